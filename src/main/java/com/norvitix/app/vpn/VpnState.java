package com.norvitix.app.vpn;

import N1.l_2;
import N1.t_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import m2.I_2;
import m2.K_2;
import m2.s_2;
import m2.x_2;

/**
 * Single source of truth for the tunnel: status, traffic stats, last error,
 * active profile and logs.
 */
public final class VpnState {
    private static final s_2 status;
    private static final s_2 stats;
    private static final s_2 lastError;
    private static final s_2 activeProfileId;
    private static final s_2 logs;
    /**
     * Upper bound on retained log lines; older lines are dropped first.
     */
    private static final int MAX_LOG_LINES = 500;
    public static final VpnState INSTANCE = new VpnState();

    private VpnState() {
    }

    public final s_2 getStatus() {
        return status;
    }

    public final I_2 getStatusFlow() {
        return status;
    }

    public final s_2 getStats() {
        return stats;
    }

    public final s_2 getLastError() {
        return lastError;
    }

    public final s_2 getActiveProfileId() {
        return activeProfileId;
    }

    public final s_2 getLogs() {
        return logs;
    }

    /**
     * An empty batch leaves the state untouched. Otherwise the new lines go after the existing
     * ones, and only the newest 500 are kept. For example, 498 existing lines plus 5 new ones
     * gives 503, so the oldest 3 are dropped.
     */
    public final void appendLogs(List<String> lines) {
        Intrinsics.checkNotNullParameter(lines, "lines");
        if (lines.isEmpty()) {
            return;
        }
        K_2 logState = (K_2) logs;
        List merged = l_2.F0((Collection) logState.getValue(), lines);
        List result = merged;
        // Keep only the newest MAX_LOG_LINES lines.
        if (merged.size() > 500) {
            int size = merged.size();
            int limit = MAX_LOG_LINES;
            if (limit >= size) {
                result = l_2.K0(merged);
            } else {
                ArrayList tail = new ArrayList(limit);
                for (int i = size - limit; i < size; i++) {
                    tail.add(merged.get(i));
                }
                result = tail;
            }
        }
        logState.k(null, result);
    }

    /**
     * Resets traffic counters only; status, error and profile are left as they are.
     */
    public final void reset() {
        ((K_2) stats).k(null, new TrafficStats(0L, 0L, 0L, 0L, 15, null));
    }

    static {
        // Starts DISCONNECTED with no error and no active profile.
        status = x_2.b(ConnectionStatus.DISCONNECTED);
        stats = x_2.b(new TrafficStats(0L, 0L, 0L, 0L, 15, null));
        lastError = x_2.b(null);
        activeProfileId = x_2.b(null);
        logs = x_2.b(t_2.i_2);
    }
}
