// Stand-in for Compose Material's ColorScheme under its short name (s_3 = onSurfaceVariant).
package L;

public class D_2 extends material.ColorPalette {
    public final long s_3;

    /**
     * Eight colours, unlike Material 3's fuller ColorScheme.
     */
    public D_2(long primary, long onPrimary, long background, long onBackground, long surface, long onSurface, long onSurfaceVariant, long error) {
        super(primary, onPrimary, background, onBackground, surface, onSurface, onSurfaceVariant, error);
        this.s_3 = onSurfaceVariant;
    }
}
