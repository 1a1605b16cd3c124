/*
 * Both lists are Kotlin's immutable empty list, so adding to either throws.
 */
package app.ui;

import kotlin.collections.CollectionsKt;

import java.util.List;

/** The shared empty lists. */
public final class EmptyLists {
    public static final List EMPTY = CollectionsKt.emptyList();
    public static final List<String> strings = CollectionsKt.emptyList();

    private EmptyLists() {
    }
}
