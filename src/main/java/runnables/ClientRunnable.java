/*
 * Runs one of two service jobs on its own thread, chosen by kind. target must be the object that
 * job takes.
 */
package runnables;

import com.norvitix.app.vpn.SingBoxVpnService;
import com.norvitix.app.vpn.SstpVpnService;
import com.norvitix.app.vpn.sstp.SstpClient;

/** The services' other threads: kind 9 tears the sing-box service down, 10 runs the SSTP client. */
public class ClientRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ClientRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 9) {
            SingBoxVpnService.teardown((SingBoxVpnService) target);
        } else {
            SstpVpnService.runClient((SstpClient) target);
        }
    }
}
