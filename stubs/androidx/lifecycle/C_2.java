// Stand-in for an androidx name the first commit uses (see README, "Stand-ins"); hands on to the Android classes.
package androidx.lifecycle;

import android.net.VpnService;

/** The API 29 VpnService.Builder option: the tun is not metered. */
public final class C_2 {
    private C_2() {
    }

    public static void e(VpnService.Builder builder) {
        builder.setMetered(false);
    }
}
