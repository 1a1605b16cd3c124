// Stand-in for Compose's VectorKt defaults.
package vector;

public final class VectorDefaults {
    /** PathFillType.NonZero */
    public static final int defaultFillType = 0;
}
