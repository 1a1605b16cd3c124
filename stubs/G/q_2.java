// Stand-in for Compose ui-text's API 34 outlines: the grapheme cluster SegmentFinder.
package G;

import android.os.Build;
import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public final class q_2 {
    /** Checks the platform has segment finders (API 34). */
    public static void m() {
        if (Build.VERSION.SDK_INT < 34) throw new UnsupportedOperationException("SegmentFinder needs API 34");
    }

    public static Object g(CharSequence text, TextPaint paint) {
        return new GraphemeClusterSegmentFinder(text, paint);
    }
}
