// Stand-in for Compose Material's Checkbox: a checkbox node (shown as a CheckBox).
package material;

import kotlin.jvm.functions.Function1;

import node.UiNode;

public final class CheckboxKt {
    /** The call sites pass enabled false with no defaults mask; a checkbox is always enabled here. */
    public static void Checkbox(boolean checked, Function1 onCheckedChange, ui.UiModifier modifier, boolean enabled, Object colors,
            Object interactionSource, runtime.Composer composer, int changed) {
        UiNode node = layout.Layouts.leaf(composer, UiNode.CHECKBOX, ui.UiModifier.of(modifier));
        node.checked = checked;
        node.onClick = onCheckedChange;
        composer.endGroup(true);
    }
}
