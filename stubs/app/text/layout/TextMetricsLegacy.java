// Stand-in for Compose ui-text's boring-text measurement before API 33.
package app.text.layout;

import android.text.BoringLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

public final class TextMetricsLegacy {
    /** As TextMetricsApi33.measure; right-to-left text is never boring here. */
    public static BoringLayout.Metrics measure(CharSequence text, TextPaint paint, TextDirectionHeuristic direction) {
        return direction.isRtl(text, 0, text.length()) ? null : BoringLayout.isBoring(text, paint);
    }
}
