// Stand-in for Compose's Column and columnMeasurePolicy.
package layout;

import runtime.Composer;

public final class ColumnKt {
    /**
     * New policy each call; Compose's version remembers it or shares a default.
     */
    public static ColumnMeasurePolicy columnMeasurePolicy(HorizontalArrangement arrangement, ui.Alignment alignment, Composer composer, int changed) {
        return new y.r_2(arrangement, alignment);
    }

    /** Column(modifier, arrangement, alignment) { content(ColumnScope) } */
    public static void Column(ui.UiModifier modifier, HorizontalArrangement arrangement, ui.Alignment alignment, kotlin.jvm.functions.Function3 content, Composer composer) {
        Layouts.layout(composer, columnMeasurePolicy(arrangement, alignment, composer, 0), ui.UiModifier.of(modifier),
                () -> content.invoke(ColumnScopeImpl.INSTANCE, composer, 0));
    }
}
