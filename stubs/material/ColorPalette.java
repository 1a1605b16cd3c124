// Stand-in for Compose Material's ColorScheme (colours as ARGB longs).
package material;

public class ColorPalette {
    /**
     * Only eight colours; Material's ColorScheme also has secondary and tertiary.
     */
    public final long primary, onPrimary, background, onBackground, surface, onSurface, onSurfaceVariant, error;

    public ColorPalette(long primary, long onPrimary, long background, long onBackground, long surface, long onSurface,
            long onSurfaceVariant, long error) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.background = background;
        this.onBackground = onBackground;
        this.surface = surface;
        this.onSurface = onSurface;
        this.onSurfaceVariant = onSurfaceVariant;
        this.error = error;
    }
}
