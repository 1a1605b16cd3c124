// Stand-in for Compose Material's IconButton: a clickable box around its content.
package material;

import node.UiNode;

public final class IconButtonKt {
    public static void IconButton(Object onClick, ui.UiModifier modifier, boolean enabled, Object colors, Object interactionSource,
            Object shape, Object a, Object b, Object c, Object content, runtime.Composer composer, int changed, int defaults) {
        // Colours, shape, ripple and minimum touch size are ignored, unlike Material's.
        UiNode node = layout.Layouts.leaf(composer, UiNode.LAYOUT, ui.UiModifier.of(modifier));
        node.policy = y.m_2.e(ui.Alignments.topStart, false);
        node.onClick = enabled || (defaults & 4) != 0 ? onClick : null;
        ((kotlin.jvm.functions.Function2) content).invoke(composer, 6);
        composer.endGroup(true);
    }
}
