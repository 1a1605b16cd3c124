// Stand-in for Compose Material's Icon: an icon node (shown as an ImageView named after the icon).
package material;

import node.UiNode;

public final class IconKt {
    public static void Icon(vector.VectorIcon icon, String contentDescription, ui.UiModifier modifier, long tint, runtime.Composer composer,
            int changed, int defaults) {
        // Only the name and tint are stored; the path data is never drawn, unlike Compose's Icon.
        UiNode node = layout.Layouts.leaf(composer, UiNode.ICON, ui.UiModifier.of(modifier));
        node.text = contentDescription != null ? contentDescription : icon.name;
        node.color = tint;
        composer.endGroup(true);
    }
}
