// Stand-in for Compose ui-text's StaticLayout.Builder setters (the version-gated ones hand on to StaticLayoutApi26/28).
package A0;

import android.os.Build;
import android.text.StaticLayout;
import android.text.TextUtils;

import app.text.layout.StaticLayoutApi26;
import app.text.layout.StaticLayoutApi28;

public final class SystemServices {
    public static void setBreakStrategy(StaticLayout.Builder builder, int strategy) { builder.setBreakStrategy(strategy); }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int frequency) { builder.setHyphenationFrequency(frequency); }

    public static void setJustificationMode(StaticLayout.Builder builder, int mode) {
        if (Build.VERSION.SDK_INT >= 26) StaticLayoutApi26.setJustificationMode(builder, mode);
    }

    public static void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean use) {
        if (Build.VERSION.SDK_INT >= 28) StaticLayoutApi28.setUseLineSpacingFromFallbacks(builder, use);
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float extra, float multiplier) { builder.setLineSpacing(extra, multiplier); }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) { builder.setIncludePad(includePad); }

    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) { builder.setMaxLines(maxLines); }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt where) { builder.setEllipsize(where); }

    public static void setIndents(StaticLayout.Builder builder, int[] left, int[] right) { builder.setIndents(left, right); }
}
