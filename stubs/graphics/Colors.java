// Stand-in for Compose's Color values: ARGB in a long.
package graphics;

public final class Colors {
    public static final long black = 0xFF000000L;
}
