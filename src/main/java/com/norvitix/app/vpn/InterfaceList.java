/*
 * Single-pass iterator that hands libbox the interfaces of a fixed list in order. index only moves
 * forward and is never reset.
 */
package com.norvitix.app.vpn;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import libbox.NetworkInterface;
import libbox.NetworkInterfaceIterator;

public final class InterfaceList implements NetworkInterfaceIterator {
    private final List<NetworkInterface> items;
    private int index;

    public InterfaceList(List<NetworkInterface> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.size();
    }

    @Override
    public NetworkInterface next() {
        // Calling past the end fails with the list's IndexOutOfBoundsException, so callers check
        // hasNext first.
        return items.get(index++);
    }
}
