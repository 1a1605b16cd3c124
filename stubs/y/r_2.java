// Stand-in for Compose's column measure policy under its short name.
package y;

public class r_2 extends layout.ColumnMeasurePolicy {
    public r_2(layout.HorizontalArrangement arrangement, ui.Alignment alignment) { super(arrangement, alignment); }
}
