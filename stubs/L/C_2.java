// Stand-in for Compose Material's Checkbox under its short name.
package L;

import kotlin.jvm.functions.Function1;

public final class C_2 {
    public static void a(boolean checked, Function1 onCheckedChange, ui.UiModifier modifier, boolean enabled, Object colors,
            Object interactionSource, runtime.Composer composer, int changed) {
        material.CheckboxKt.Checkbox(checked, onCheckedChange, modifier, enabled, colors, interactionSource, composer, changed);
    }
}
