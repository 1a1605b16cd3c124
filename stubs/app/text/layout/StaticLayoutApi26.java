// Stand-in for Compose ui-text's API 26 StaticLayout.Builder setter.
package app.text.layout;

import android.text.StaticLayout;

public final class StaticLayoutApi26 {
    public static void setJustificationMode(StaticLayout.Builder builder, int mode) {
        builder.setJustificationMode(mode);
    }
}
