// Stand-in for Compose's Arrangement.spacedBy.
package layout;

public class SpacedArrangement extends HorizontalArrangement {
    public SpacedArrangement(float spacing) { super(spacing); }
}
