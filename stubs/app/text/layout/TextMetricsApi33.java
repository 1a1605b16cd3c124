// Stand-in for Compose ui-text's API 33 boring-text measurement.
package app.text.layout;

import android.text.BoringLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

public final class TextMetricsApi33 {
    /** The text's one-line metrics, or null when it is not boring (several lines, RTL, spans). */
    public static BoringLayout.Metrics measure(CharSequence text, TextPaint paint, TextDirectionHeuristic direction) {
        return BoringLayout.isBoring(text, paint, direction, true, null);
    }
}
