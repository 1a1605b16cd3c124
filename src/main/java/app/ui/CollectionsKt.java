/*
 * Java-callable forwarders to the Kotlin standard library's toMutableSet, toList and sortedWith.
 * Each passes its arguments straight through, and the private constructor prevents instances.
 */
package app.ui;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class CollectionsKt {
    public static <T> Set<T> toMutableSet(Iterable<T> items) { return kotlin.collections.CollectionsKt.toMutableSet(items); }

    public static <T> List<T> toList(Iterable<T> items) { return kotlin.collections.CollectionsKt.toList(items); }

    public static <T> List<T> sortedWith(Iterable<T> items, Comparator<? super T> comparator) { return kotlin.collections.CollectionsKt.sortedWith(items, comparator); }

    private CollectionsKt() {
    }
}
