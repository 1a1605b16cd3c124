// Stand-in for an androidx notification name the first commit uses (see README, "Stand-ins"); hands on to android.graphics.drawable.Icon.
package icons;

import android.content.Context;
import android.graphics.drawable.Icon;

import androidx.core.graphics.drawable.IconCompat;

/** IconCompat.toIcon: a resource icon; with no context the package is left empty, which Android reads as the loading context's. */
public final class IconConverter {
    private IconConverter() {
    }

    public static Icon toIcon(IconCompat icon, Context context) {
        // IconCompat.toIcon uses the icon's own resource package and handles other icon types;
        // this stub always makes a resource icon with the context's package.
        return Icon.createWithResource(context != null ? context.getPackageName() : "", icon.c());
    }
}
