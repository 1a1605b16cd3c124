// Stand-in for Compose's RoundedCornerShape.
package shape;

public final class RoundedShapes {
    public final float radius;

    private RoundedShapes(float radius) { this.radius = radius; }

    /**
     * Compose's Int overload takes a percent of size; this stub stores it as a radius.
     */
    public static RoundedShapes rounded(int radius) { return new RoundedShapes(radius); }
}
