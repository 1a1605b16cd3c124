// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package N1;

public final class v_2 {
    /** The empty set. */
    public static final java.util.Set i_2 = kotlin.collections.SetsKt.emptySet();
}
