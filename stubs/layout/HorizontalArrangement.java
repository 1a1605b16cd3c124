// Stand-in for Compose's Arrangement: the stand-in keeps only the space between children (dp).
package layout;

public class HorizontalArrangement {
    public final float spacing;

    public HorizontalArrangement(float spacing) { this.spacing = spacing; }
}
