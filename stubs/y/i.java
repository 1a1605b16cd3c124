// Stand-in for Compose's Arrangement values under their short names.
package y;

public final class i {
    public static final layout.HorizontalArrangement a = layout.Arrangements.start;
    public static final layout.HorizontalArrangement c = layout.Arrangements.top;
}
