// Stand-in for Compose's row measure policy: shown as a horizontal LinearLayout.
package layout;

public class RowMeasurePolicy extends x0.G_2 {
    public RowMeasurePolicy(HorizontalArrangement arrangement, ui.Alignment alignment) { super(arrangement, alignment); }
}
