// Stand-in for Compose ui-text's API 28 StaticLayout.Builder setter.
package app.text.layout;

import android.text.StaticLayout;

public final class StaticLayoutApi28 {
    public static void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean use) {
        builder.setUseLineSpacingFromFallbacks(use);
    }
}
