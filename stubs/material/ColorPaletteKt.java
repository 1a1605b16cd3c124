// Stand-in for Compose Material's LocalColorScheme (light colours when no theme provides one).
package material;

public final class ColorPaletteKt {
    public static final runtime.CompositionKey LocalColorPalette = new runtime.CompositionKey(
            new L.D_2(0xFF1565C0L, 0xFFFFFFFFL, 0xFFFFFFFFL, 0xFF1C1B1FL, 0xFFFFFFFFL, 0xFF1C1B1FL, 0xFF49454FL, 0xFFB3261EL));
}
