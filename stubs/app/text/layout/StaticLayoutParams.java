// Stand-in for Compose ui-text's StaticLayoutParams: what a StaticLayout.Builder is given.
package app.text.layout;

import android.text.TextPaint;
import android.text.TextUtils;

public final class StaticLayoutParams {
    public final CharSequence text;
    public final TextPaint paint;
    public final int width;
    public int start;
    public int end;
    /** One of TextDirections' codes. */
    public int textDirection = 2;
    public int breakStrategy;
    public int hyphenationFrequency;
    public int justificationMode;
    public boolean useLineSpacingFromFallbacks = true;
    public float lineSpacingExtra;
    public float lineSpacingMultiplier = 1f;
    public boolean includePad = true;
    public int maxLines = Integer.MAX_VALUE;
    public TextUtils.TruncateAt ellipsize;
    public int[] leftIndents;
    public int[] rightIndents;
    public int api26JustificationMode;
    public boolean api28LineSpacingFromFallbacks = true;
    public int lineBreakStyle;
    public int lineBreakWordStyle;

    public StaticLayoutParams(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        // No checks here; Compose rejects a negative width or maxLines and start or end outside
        // the text.
        this.end = text.length();
    }
}
