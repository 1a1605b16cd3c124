// Stand-in for an androidx notification name the first commit uses (see README, "Stand-ins"); hands on to android.graphics.drawable.Icon.
package androidx.core.graphics.drawable;

/** IconCompat of a resource: b makes one, c gives its resource id. */
public final class IconCompat {
    private final int resId;

    private IconCompat(int resId) {
        this.resId = resId;
    }

    public static IconCompat b(int resId) {
        return new IconCompat(resId);
    }

    public int c() {
        return resId;
    }
}
