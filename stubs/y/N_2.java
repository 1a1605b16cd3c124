// Stand-in for Compose's row measure policy under its short name.
package y;

public class N_2 extends layout.RowMeasurePolicy {
    public N_2(layout.HorizontalArrangement arrangement, ui.Alignment alignment) { super(arrangement, alignment); }
}
