// Stand-in for Compose Material's CircularProgressIndicator (shown as a ProgressBar).
package material;

public final class ProgressIndicatorKt {
    public static void CircularProgressIndicator(ui.UiModifier modifier, long color, float strokeWidth, long trackColor, int strokeCap,
            runtime.Composer composer, int changed, int defaults) {
        // Colour, stroke width, track colour and stroke cap are ignored here.
        layout.Layouts.leaf(composer, node.UiNode.PROGRESS, ui.UiModifier.of(modifier));
        composer.endGroup(true);
    }
}
