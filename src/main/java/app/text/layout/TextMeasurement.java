/*
 * Measures one piece of text with one paint and direction. It computes boring-layout metrics and a
 * width lazily and caches both on the instance. getWidth builds on getMetrics and falls back to
 * the desired width when no usable metrics exist.
 */
package app.text.layout;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

public final class TextMeasurement {
    public final TextPaint paint;
    public final CharSequence text;
    public final int textDirection;
    /**
     * NaN means not yet computed. Any real result, including zero, is cached.
     */
    public float cachedWidth = Float.NaN;
    public float cachedHeight = Float.NaN;
    /**
     * A separate flag is needed because a null metrics result must also be cached, so null cannot
     * mean "not computed".
     */
    public boolean metricsComputed = false;
    public BoringLayout.Metrics metrics = null;

    public TextMeasurement(CharSequence text, TextPaint paint, int textDirection) {
        this.text = text;
        this.paint = paint;
        this.textDirection = textDirection;
    }

    public final BoringLayout.Metrics getMetrics() {
        if (!this.metricsComputed) {
            // The direction int is turned into a heuristic. API 33 and up use a different
            // measuring path from older versions.
            TextDirectionHeuristic directionHeuristic = TextDirections.heuristicOf(this.textDirection);
            this.metrics = Build.VERSION.SDK_INT >= 33
                    ? TextMetricsApi33.measure(this.text, this.paint, directionHeuristic)
                    : TextMetricsLegacy.measure(this.text, this.paint, directionHeuristic);
            this.metricsComputed = true;
        }
        return this.metrics;
    }

    public final float getWidth() {
        if (!Float.isNaN(this.cachedWidth)) {
            return this.cachedWidth;
        }

        BoringLayout.Metrics boringMetrics = getMetrics();
        // Missing metrics map to -1, so the negative check below covers both null metrics and a
        // negative width.
        float width = boringMetrics != null ? boringMetrics.width : -1;
        TextPaint p = this.paint;
        CharSequence c = this.text;

        if (width < 0) {
            // Example: a desired width of 10.2 is rounded up to 11.
            width = (float) Math.ceil(Layout.getDesiredWidth(c, 0, c.length(), p));
        }
        // Half a pixel extra when the text carries these spans or letter spacing.
        if (width != 0) {
            if (c instanceof Spanned) {
                Spanned spanned = (Spanned) c;
                if (!N1.w_2.G(spanned, L0.f_2.class)) {
                    if (N1.w_2.G(spanned, L0.e_2.class)) {
                        width +=  0.5f;
                    } else if (p.getLetterSpacing() != 0.0f) {
                        width +=  0.5f;
                    }
                } else {
                    width +=  0.5f;
                }
            } else if (p.getLetterSpacing() != 0.0f) {
                width +=  0.5f;
            }
        }

        this.cachedWidth = width;
        return width;
    }
}
