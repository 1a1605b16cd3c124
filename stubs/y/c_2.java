// Stand-in for Compose's Spacer under its short name.
package y;

public final class c_2 {
    public static void a(runtime.Composer composer, ui.UiModifier modifier) { layout.SpacerKt.Spacer(composer, modifier); }
}
