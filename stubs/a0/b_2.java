// Stand-in for Compose's Alignment companion under its short names.
package a0;

public final class b_2 {
    public static final ui.Alignment m = ui.Alignments.topStart;
    public static final f_2 s = ui.Alignments.centerVertically;
    public static final ui.Alignment t = ui.Alignments.start;
}
