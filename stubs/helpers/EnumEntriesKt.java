// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package helpers;

public final class EnumEntriesKt {
    /** from until to (exclusive) */
    public static ranges.IntProgression rangeUntil(int from, int to) { return new ranges.IntProgression(from, to - 1); }

    public static void closeFinally(java.io.Closeable closeable, Throwable cause) { O0.D_2.p(closeable, cause); }
}
