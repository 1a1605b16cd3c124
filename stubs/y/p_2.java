// Stand-in for Compose's columnMeasurePolicy under its short name.
package y;

public final class p_2 {
    public static r_2 a(layout.HorizontalArrangement arrangement, ui.Alignment alignment, runtime.Composer composer, int changed) {
        return (r_2) layout.ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
