// Stand-in for Compose's rowMeasurePolicy under its short name.
package y;

public final class M_2 {
    public static N_2 a(layout.HorizontalArrangement arrangement, ui.Alignment alignment, runtime.Composer composer, int changed) {
        return (N_2) layout.RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
