// Stand-in for Compose Material's LocalColorScheme under its short name.
package L;

public final class F_2 {
    public static final runtime.CompositionKey a = material.ColorPaletteKt.LocalColorPalette;
}
