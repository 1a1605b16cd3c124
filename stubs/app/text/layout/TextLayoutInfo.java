// Stand-in for Compose ui-text's TextLayout, as far as TextRangeFinder reads it.
package app.text.layout;

import android.text.Layout;
import android.text.TextPaint;

import java.util.Locale;

public final class TextLayoutInfo {
    public final Layout layout;
    /** The paint the grapheme cluster finder measures with. */
    public final TextPaint finderClass;

    public TextLayoutInfo(Layout layout) {
        this.layout = layout;
        this.finderClass = layout.getPaint();
    }

    public Locale getLocale() {
        return finderClass.getTextLocale();
    }
}
