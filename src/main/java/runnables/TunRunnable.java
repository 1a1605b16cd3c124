/*
 * Runs a service job on a worker thread, chosen by kind. The two Object fields carry that job's
 * arguments in order.
 */
package runnables;

import java.io.FileInputStream;

import com.norvitix.app.vpn.SingBoxVpnService;
import com.norvitix.app.vpn.SstpVpnService;

import profiles.ProfileConfig;

/** The services' worker threads: kind 4 starts the sing-box core, 5 pumps the SSTP tun. */
public class TunRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public TunRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 4) {
            SingBoxVpnService.startCore((ProfileConfig) first, (SingBoxVpnService) second);
        } else {
            SstpVpnService.runTunPump((SstpVpnService) first, (FileInputStream) second);
        }
    }
}
