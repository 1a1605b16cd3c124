/*
 * A further subclass in app.vpn.ikev2 whose constructor forwards all eleven arguments through
 * app.vpn.Ikev2Status to model.Ikev2Status, so each instance is also of both parent types.
 */
package app.vpn.ikev2;

import java.util.List;

public class Ikev2Status extends app.vpn.Ikev2Status {
    public Ikev2Status(String username, String displayName, String token, long trafficUsed, long trafficLimit, long expiresAt,
                       List<store.Subscription> subscriptionData, List<model.WireGuardConfig> wireGuardPeers,
                       List<model.Ikev2Config> ikev2Peers, List<model.OpenVpnConfig> openVpnPeers, List<model.SstpConfig> sstpPeers) {
        super(username, displayName, token, trafficUsed, trafficLimit, expiresAt, subscriptionData, wireGuardPeers, ikev2Peers, openVpnPeers, sstpPeers);
    }
}
