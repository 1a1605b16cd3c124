// Stand-in for Compose ui-text's LetterSpacingSpanPx: letter spacing in pixels.
package L0;

import android.text.TextPaint;

public class f_2 extends e_2 {
    public f_2(float letterSpacingPx) { super(letterSpacingPx); }

    @Override
    protected float spacingFor(TextPaint paint) {
        return paint.getTextSize() == 0f ? 0f : letterSpacing / paint.getTextSize();
    }
}
