// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package N1;

public final class k_2 {
    /** byte-array plus */
    public static byte[] R(byte[] first, byte[] second) { return kotlin.collections.ArraysKt.plus(first, second); }
}
