/*
 * Adapts the traffic-stats callback to a Kotlin one-argument function, and forwards each sample to
 * SingBoxVpnService.updateTrafficStats.
 */
package tasks;

import kotlin.jvm.functions.Function1;

import com.norvitix.app.vpn.SingBoxVpnService;
import com.norvitix.app.vpn.TrafficStats;

/** StatusClient's stats callback: kind 2 pushes each sample into VpnState. */
public final class StatusListener implements Function1 {
    public final int kind;

    public StatusListener(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object stats) {
        // stats must be a TrafficStats, or the cast throws a ClassCastException. The result of
        // updateTrafficStats is returned as it is.
        return SingBoxVpnService.updateTrafficStats((TrafficStats) stats);
    }
}
