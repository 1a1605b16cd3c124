// Stand-in for Compose's sp under its short name.
package O0;

public final class n_2 {
    public static long E(int value) { return unit.TextUnits.sp(value); }
}
