// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package N1;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class l_2 {
    /** plus */
    public static List F0(Collection first, Iterable second) { return kotlin.collections.CollectionsKt.plus(first, second); }
    /** toList */
    public static List K0(Iterable items) { return kotlin.collections.CollectionsKt.toList(items); }
    /** toCollection */
    public static Collection J0(Iterable items, Collection destination) { return kotlin.collections.CollectionsKt.toCollection(items, destination); }
    /** toMutableSet */
    public static Set M0(Iterable items) { return kotlin.collections.CollectionsKt.toMutableSet(items); }
}
