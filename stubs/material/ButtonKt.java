// Stand-in for Compose Material's Button: a clickable node around its content (a Button view when the content is one text).
package material;

import node.UiNode;

public final class ButtonKt {
    /** Button(onClick, modifier, enabled, shape, colors, elevation, border, padding, interaction) { content(RowScope) } */
    public static void Button(Object onClick, ui.UiModifier modifier, boolean enabled, Object shape, Object colors, Object elevation,
            Object border, Object contentPadding, Object interactionSource, Object content, runtime.Composer composer, int changed, int defaults) {
        // Shape, colours, elevation, border, content padding and interaction source are ignored
        // here, unlike Compose's Button, which draws with them.
        UiNode node = layout.Layouts.leaf(composer, UiNode.BUTTON, ui.UiModifier.of(modifier));
        node.onClick = enabled || (defaults & 4) != 0 ? onClick : null;
        ((kotlin.jvm.functions.Function3) content).invoke(layout.RowScopeImpl.INSTANCE, composer, 6);
        composer.endGroup(true);
    }
}
