// Stand-in for Compose's MeasurePolicy; a policy that is neither row nor column shows as a box.
package x0;

public class G_2 {
    public final layout.HorizontalArrangement arrangement;
    public final ui.Alignment alignment;

    public G_2(layout.HorizontalArrangement arrangement, ui.Alignment alignment) {
        this.arrangement = arrangement;
        this.alignment = alignment;
    }
}
