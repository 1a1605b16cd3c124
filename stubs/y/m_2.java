// Stand-in for Compose's box measure policy (maybeCachedBoxMeasurePolicy).
package y;

public final class m_2 {
    public static x0.G_2 e(ui.Alignment alignment, boolean propagateMinConstraints) {
        // propagateMinConstraints is ignored here, whereas Compose's box passes its minimum
        // constraints on to its children when it is true.
        return new x0.G_2(layout.Arrangements.start, alignment);
    }
}
