// Stand-in for Compose's padding modifiers: f all sides, h horizontal and vertical.
package androidx.compose.foundation.layout;

import ui.UiModifier;

public final class b_2 {
    public static a0.o_2 f(UiModifier modifier, float all) {
        return h(modifier, all, all, 0);
    }

    /** Default bits: 1 horizontal, 2 vertical (0 each). */
    public static a0.o_2 h(UiModifier modifier, float horizontal, float vertical, int defaults) {
        // Negative padding passes here; Compose rejects it.
        a0.o_2 copy = modifier.copy();
        copy.padStart += (defaults & 1) != 0 ? 0 : horizontal;
        copy.padEnd += (defaults & 1) != 0 ? 0 : horizontal;
        copy.padTop += (defaults & 2) != 0 ? 0 : vertical;
        copy.padBottom += (defaults & 2) != 0 ? 0 : vertical;
        return copy;
    }
}
