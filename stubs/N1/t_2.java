// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package N1;

public final class t_2 {
    /** The empty list. */
    public static final java.util.List i_2 = kotlin.collections.CollectionsKt.emptyList();
}
