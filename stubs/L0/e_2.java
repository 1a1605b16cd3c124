// Stand-in for Compose ui-text's LetterSpacingSpanEm: letter spacing in ems.
package L0;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class e_2 extends MetricAffectingSpan {
    public final float letterSpacing;

    public e_2(float letterSpacing) { this.letterSpacing = letterSpacing; }

    protected float spacingFor(TextPaint paint) { return letterSpacing; }

    @Override
    public void updateDrawState(TextPaint paint) { paint.setLetterSpacing(spacingFor(paint)); }

    @Override
    public void updateMeasureState(TextPaint paint) { paint.setLetterSpacing(spacingFor(paint)); }
}
