// Stand-in for Compose's materializeModifier: the stand-in's modifiers need no materializing.
package ui;

public final class ModifierMaterializer {
    public static UiModifier materialize(runtime.Composer composer, UiModifier modifier) {
        return modifier;
    }
}
