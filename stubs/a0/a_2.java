// Stand-in for Compose's materializeModifier under its short name.
package a0;

public final class a_2 {
    public static o_2 d(runtime.Composer composer, ui.UiModifier modifier) {
        return (o_2) ui.ModifierMaterializer.materialize(composer, modifier);
    }
}
