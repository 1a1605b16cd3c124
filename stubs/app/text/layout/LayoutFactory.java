// Stand-in for Compose ui-text's StaticLayoutFactory contract; the platform StaticLayout does the work.
package app.text.layout;

import android.text.StaticLayout;

public interface LayoutFactory {
    StaticLayout createStaticLayout(StaticLayoutParams params);

    boolean resolveLayoutFlag(StaticLayout layout, boolean defaultValue);
}
