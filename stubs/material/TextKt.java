// Stand-in for Compose Material's Text: emits a text node (shown as a TextView).
package material;

import node.UiNode;

public final class TextKt {
    public static void Text(String text, ui.UiModifier modifier, long color, long fontSize, Object fontStyle, text.FontWeight fontWeight,
            Object fontFamily, long letterSpacing, Object decoration, Object textAlign, long lineHeight, int overflow, boolean softWrap,
            int maxLines, int minLines, Object onTextLayout, Object style, runtime.Composer composer, int changed, int changed1, int defaults) {
        // Font style, font family, letter spacing, decoration, alignment, line height, overflow,
        // soft wrap, minimum lines and style are ignored here, unlike Compose's Text.
        UiNode node = layout.Layouts.leaf(composer, UiNode.TEXT, ui.UiModifier.of(modifier));
        node.text = text;
        // An unspecified colour (0) is the theme's text colour, as Compose's content colour is.
        node.color = color != 0 ? color : ((ColorPalette) composer.consume(ColorPaletteKt.LocalColorPalette)).onBackground;
        node.fontSize = fontSize;
        node.fontWeight = fontWeight != null ? fontWeight.weight : 400;
        node.maxLines = (defaults & 8192) != 0 ? 0 : maxLines;
        composer.endGroup(true);
    }
}
