// Stand-in for Compose's LayoutWeightElement (RowScope/ColumnScope.weight).
package androidx.compose.foundation.layout;

public final class LayoutWeightElement extends a0.o_2 {
    /**
     * Drops fill, which in Compose stretches the child.
     */
    public LayoutWeightElement(float weight, boolean fill) { this.weight = weight; }
}
