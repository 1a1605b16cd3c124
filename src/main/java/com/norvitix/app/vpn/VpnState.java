/*
 * Process-wide holder of MutableStateFlows that the services write and observers read: connection
 * status, traffic stats, last error message, active profile id and a log list capped at 500 lines.
 * Writers set values directly; appendLogs and reset are the only helpers that derive a new value.
 */
package com.norvitix.app.vpn;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Single source of truth for the tunnel: status, traffic stats, last error,
 * active profile and logs.
 */
public final class VpnState {
    private static final MutableStateFlow status;
    private static final MutableStateFlow stats;
    private static final MutableStateFlow lastError;
    private static final MutableStateFlow activeProfileId;
    private static final MutableStateFlow logs;
    private static final int MAX_LOG_LINES = 500;
    public static final VpnState INSTANCE = new VpnState();

    private VpnState() {
    }

    public final MutableStateFlow getStatus() {
        return status;
    }

    /**
     * Same flow as getStatus, typed as a read-only StateFlow for observers.
     */
    public final StateFlow getStatusFlow() {
        return status;
    }

    public final MutableStateFlow getStats() {
        return stats;
    }

    public final MutableStateFlow getLastError() {
        return lastError;
    }

    public final MutableStateFlow getActiveProfileId() {
        return activeProfileId;
    }

    public final MutableStateFlow getLogs() {
        return logs;
    }

    public final void appendLogs(List<String> lines) {
        Intrinsics.checkNotNullParameter(lines, "lines");
        if (lines.isEmpty()) {
            return;
        }
        MutableStateFlow logState = logs;
        // plus builds a new list, so the flow receives a new value rather than a mutated one.
        List merged = CollectionsKt.plus((Collection) logState.getValue(), lines);
        List result = merged;
        // Keep only the newest MAX_LOG_LINES lines.
        if (merged.size() > 500) {
            int size = merged.size();
            int limit = MAX_LOG_LINES;
            if (limit >= size) {
                result = CollectionsKt.toList(merged);
            } else {
                ArrayList tail = new ArrayList(limit);
                for (int i = size - limit; i < size; i++) {
                    tail.add(merged.get(i));
                }
                result = tail;
            }
        }
        logState.setValue(result);
    }

    public final void reset() {
        // Only the counters are zeroed; status, lastError, profile and logs keep their values.
        stats.setValue(new TrafficStats(0L, 0L, 0L, 0L, 15, null));
    }

    static {
        status = StateFlowKt.MutableStateFlow(ConnectionStatus.DISCONNECTED);
        stats = StateFlowKt.MutableStateFlow(new TrafficStats(0L, 0L, 0L, 0L, 15, null));
        lastError = StateFlowKt.MutableStateFlow(null);
        activeProfileId = StateFlowKt.MutableStateFlow(null);
        // Logs start empty and survive reset, so they build up across tunnels until
        // StatusClient.clearLogs empties them.
        logs = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    }
}
