// Stand-in for Compose's TextUnit: the stand-in packs a size in sp as a plain long.
package unit;

public final class TextUnits {
    /**
     * Compose packs the float bits with a unit tag, but this keeps the bare number, so sp(14) is
     * just 14.
     */
    public static long sp(int value) { return value; }
}
