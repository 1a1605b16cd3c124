// Stand-in for Compose Material's OutlinedTextField: an input node (shown as an EditText).
package material;

import node.UiNode;

public final class TextFieldKt {
    /**
     * OutlinedTextField(value, onValueChange, modifier, label, password, keyboardActions onDone):
     * onValueChange gets the new text, onDone (may be null) gets an E.W_2 when the IME action is done.
     */
    public static void TextField(String value, kotlin.jvm.functions.Function1 onValueChange, ui.UiModifier modifier, String label,
            boolean password, kotlin.jvm.functions.Function1 onDone, runtime.Composer composer) {
        UiNode node = layout.Layouts.leaf(composer, UiNode.INPUT, ui.UiModifier.of(modifier));
        node.text = value;
        // The label is a plain hint string here, where Compose's OutlinedTextField takes a
        // composable label.
        node.label = label;
        node.checked = password;
        node.color = ((ColorPalette) composer.consume(ColorPaletteKt.LocalColorPalette)).onSurface;
        node.onClick = onValueChange;
        node.onDone = onDone;
        composer.endGroup(true);
    }
}
