/*
 * Builds StaticLayout objects from a parameter object and reports one layout flag according to the
 * running API level. createStaticLayout passes the text range, paint and width to a single
 * builder. It then sets direction, breaking, spacing, padding, line and indent options through
 * SystemServices helpers, applies the version-gated setters for API 26, 28 and 33, and builds the
 * layout.
 */
package app.text.layout;

import A0.SystemServices;

import android.os.Build;
import android.text.StaticLayout;

import l1.TextDirectionCompat;

public final class StaticLayoutFactory implements LayoutFactory {

    @Override
    public final boolean resolveLayoutFlag(StaticLayout staticLayout, boolean defaultValue) {
        // On API 33 and up the answer comes from the built layout itself. API 28 to 32 return the
        // caller's default, and older versions always report false.
        if (Build.VERSION.SDK_INT >= 33) {
            return StaticLayoutApi33.isFallbackLineSpacing(staticLayout);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return defaultValue;
        }
        return false;
    }

    @Override
    public StaticLayout createStaticLayout(StaticLayoutParams staticLayoutParams) {
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(staticLayoutParams.text, staticLayoutParams.start, staticLayoutParams.end, staticLayoutParams.paint, staticLayoutParams.width);
        TextDirectionCompat.setTextDirection(builder, staticLayoutParams.textDirection);
        SystemServices.setBreakStrategy(builder, staticLayoutParams.breakStrategy);
        SystemServices.setHyphenationFrequency(builder, staticLayoutParams.hyphenationFrequency);
        SystemServices.setJustificationMode(builder, staticLayoutParams.justificationMode);
        SystemServices.setUseLineSpacingFromFallbacks(builder, staticLayoutParams.useLineSpacingFromFallbacks);
        SystemServices.setLineSpacing(builder, staticLayoutParams.lineSpacingExtra, staticLayoutParams.lineSpacingMultiplier);
        SystemServices.setIncludePad(builder, staticLayoutParams.includePad);
        SystemServices.setMaxLines(builder, staticLayoutParams.maxLines);
        SystemServices.setEllipsize(builder, staticLayoutParams.ellipsize);
        SystemServices.setIndents(builder, staticLayoutParams.leftIndents, staticLayoutParams.rightIndents);
        // The gated calls run after the generic setters. On newer versions they are therefore the
        // last values written to the builder for justification and fallback line spacing.
        int i = Build.VERSION.SDK_INT;
        if (i >= 26) {
            StaticLayoutApi26.setJustificationMode(builder, staticLayoutParams.api26JustificationMode);
        }
        if (i >= 28) {
            StaticLayoutApi28.setUseLineSpacingFromFallbacks(builder, staticLayoutParams.api28LineSpacingFromFallbacks);
        }
        if (i >= 33) {
            // Line-break style and word style are applied only on API 33 and up. Earlier versions
            // ignore those two params.
            StaticLayoutApi33.setLineBreakConfig(builder, staticLayoutParams.lineBreakStyle, staticLayoutParams.lineBreakWordStyle);
        }
        return builder.build();
    }
}
