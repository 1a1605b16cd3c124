// Stand-in for Compose's column measure policy: shown as a vertical LinearLayout.
package layout;

public class ColumnMeasurePolicy extends x0.G_2 {
    public ColumnMeasurePolicy(HorizontalArrangement arrangement, ui.Alignment alignment) { super(arrangement, alignment); }
}
