// Stand-in for Compose Material's Icon under its short name.
package L;

public final class T_2 {
    public static void a(n0.f_2 icon, String contentDescription, ui.UiModifier modifier, long tint, runtime.Composer composer, int changed, int defaults) {
        material.IconKt.Icon(icon, contentDescription, modifier, tint, composer, changed, defaults);
    }
}
