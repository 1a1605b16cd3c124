// Stand-in for Compose's Box.
package layout;

import runtime.Composer;

public final class BoxKt {
    /** Box(modifier, contentAlignment) { content() } */
    public static void Box(ui.UiModifier modifier, ui.Alignment alignment, kotlin.jvm.functions.Function2 content, Composer composer) {
        Layouts.layout(composer, y.m_2.e(alignment, false), ui.UiModifier.of(modifier), () -> content.invoke(composer, 0));
    }
}
