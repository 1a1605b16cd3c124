// Stand-in for Compose's Row and rowMeasurePolicy.
package layout;

import runtime.Composer;

public final class RowKt {
    /**
     * New policy each call; Compose's remembers it or shares a default.
     */
    public static RowMeasurePolicy rowMeasurePolicy(HorizontalArrangement arrangement, ui.Alignment alignment, Composer composer, int changed) {
        return new y.N_2(arrangement, alignment);
    }

    /** Row(modifier, arrangement, alignment) { content(RowScope) } */
    public static void Row(ui.UiModifier modifier, HorizontalArrangement arrangement, ui.Alignment alignment, kotlin.jvm.functions.Function3 content, Composer composer) {
        Layouts.layout(composer, rowMeasurePolicy(arrangement, alignment, composer, 0), ui.UiModifier.of(modifier),
                () -> content.invoke(RowScopeImpl.INSTANCE, composer, 0));
    }
}
