// Stand-in for Compose's Spacer.
package layout;

public final class SpacerKt {
    public static void Spacer(runtime.Composer composer, ui.UiModifier modifier) {
        Layouts.leaf(composer, node.UiNode.SPACER, modifier);
        composer.endGroup(true);
    }
}
