// Stand-in for Compose Material's CircularProgressIndicator under its short name.
package L;

public final class F0_2 {
    public static void a(ui.UiModifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, runtime.Composer composer,
            int changed, int defaults) {
        material.ProgressIndicatorKt.CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap, composer, changed, defaults);
    }
}
