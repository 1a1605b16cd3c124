/*
 * Adapts a Java list of strings to libbox's StringIterator by moving an index forward. The list is
 * referenced, not copied, so later changes to it are visible. Callers must check hasNext first,
 * because next past the end throws IndexOutOfBoundsException from List.get.
 */
package com.norvitix.app.vpn;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import libbox.StringIterator;

/**
 * Single-pass iterator over the given strings for libbox; like InterfaceList it cannot rewind.
 */
public final class StringList implements StringIterator {
    private final List<String> items;
    private int index;

    public StringList(List<String> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.size();
    }

    @Override
    public String next() {
        return items.get(index++);
    }
}
