// Stand-in for Compose's size modifiers: a fillMaxWidth, b height, d heightIn, h size, k width.
package androidx.compose.foundation.layout;

import ui.UiModifier;

public final class c_2 {
    public static final FillElement a = new FillElement();

    public static a0.o_2 b(UiModifier modifier, float height) {
        a0.o_2 copy = modifier.copy();
        copy.height = height;
        return copy;
    }

    /** heightIn(min, max); the stand-in keeps only the maximum. */
    public static a0.o_2 d(UiModifier modifier, float min, float max, int defaults) {
        // Ignores defaults; Compose treats a defaulted bound as unspecified.
        a0.o_2 copy = modifier.copy();
        copy.maxHeight = max;
        return copy;
    }

    public static a0.o_2 h(UiModifier modifier, float size) {
        a0.o_2 copy = modifier.copy();
        copy.width = size;
        copy.height = size;
        return copy;
    }

    public static a0.o_2 k(float width) {
        a0.o_2 copy = ui.ModifierCompanion.INSTANCE.copy();
        copy.width = width;
        return copy;
    }
}
