/*
 * Checks that VpnState.appendLogs caps the shared log list at the newest 500 lines.
 */
package com.norvitix.app.vpn;

import kotlin.collections.CollectionsKt;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class VpnStateTest {
    @Test
    public void appendLogsKeepsTheNewest500() {
        VpnState state = VpnState.INSTANCE;
        // VpnState is a singleton, so its log list is emptied first to make the counts exact.
        state.getLogs().setValue(CollectionsKt.emptyList());
        List<String> first = new ArrayList<>();
        for (int i = 0; i < 498; i++) first.add("line " + i);
        state.appendLogs(first);
        state.appendLogs(Arrays.asList("a", "b", "c", "d", "e"));
        List<?> logs = (List<?>) state.getLogs().getValue();
        assertEquals(500, logs.size());
        assertEquals("line 3", logs.get(0));
        assertEquals("e", logs.get(499));
        // An empty batch leaves the full list unchanged.
        state.appendLogs(new ArrayList<>());
        assertEquals(500, ((List<?>) state.getLogs().getValue()).size());
    }
}
