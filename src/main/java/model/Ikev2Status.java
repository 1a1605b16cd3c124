/*
 * Holds the logged-in provider account as immutable fields and turns it into the JSON kept in the
 * session preferences. copy$default builds an app.vpn.ikev2.Ikev2Status from an existing status
 * and new peer lists. The identity, traffic, expiry, token and subscriptions carry over, and the
 * four given lists replace the old peers. toJson nests the toJson of each peer type, except
 * WireGuard peers, which it writes inline.
 */
package model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The provider account of the session: who it is, its traffic and expiry (seconds since the epoch;
 * 0 for none), its token, the subscriptions it lists and its peer lists per VPN type.
 */
public class Ikev2Status {
    public final String username;
    public final String displayName;
    public final String token;
    public final long trafficUsed;
    public final long trafficLimit;
    public final long expiresAt;
    public final List<store.Subscription> subscriptionData;
    public final List<WireGuardConfig> wireGuardPeers;
    public final List<Ikev2Config> ikev2Peers;
    public final List<OpenVpnConfig> openVpnPeers;
    public final List<SstpConfig> sstpPeers;

    public Ikev2Status(String username, String displayName, String token, long trafficUsed, long trafficLimit, long expiresAt,
                       List<store.Subscription> subscriptionData, List<WireGuardConfig> wireGuardPeers, List<Ikev2Config> ikev2Peers,
                       List<OpenVpnConfig> openVpnPeers, List<SstpConfig> sstpPeers) {
        this.username = username;
        this.displayName = displayName;
        this.token = token;
        this.trafficUsed = trafficUsed;
        this.trafficLimit = trafficLimit;
        this.expiresAt = expiresAt;
        this.subscriptionData = subscriptionData;
        this.wireGuardPeers = wireGuardPeers;
        this.ikev2Peers = ikev2Peers;
        this.openVpnPeers = openVpnPeers;
        this.sstpPeers = sstpPeers;
    }

    /** A copy with the four peer lists replaced; the rest (mask bits) stays as it was. */
    public static app.vpn.ikev2.Ikev2Status copy$default(Ikev2Status status, Object unused, List wireGuardPeers, List ikev2Peers,
                                                         List openVpnPeers, List sstpPeers, int mask) {
        // The copy always takes the four lists exactly as they are passed. It shares the
        // original's subscriptionData list object instead of copying it.
        return new app.vpn.ikev2.Ikev2Status(status.username, status.displayName, status.token, status.trafficUsed,
                status.trafficLimit, status.expiresAt, status.subscriptionData, wireGuardPeers, ikev2Peers, openVpnPeers, sstpPeers);
    }

    /** The stored form that SettingsStore.parseAccount reads back. */
    public final JSONObject toJson() throws JSONException {
        // Subscriptions are written under the same id, name and url keys that
        // SubscriptionStore.prune writes to subscriptions.json.
        JSONArray subscriptions = new JSONArray();
        // Every list must be non-null here; if one is null, its loop throws a
        // NullPointerException.
        for (store.Subscription s : subscriptionData) {
            subscriptions.put(new JSONObject().put("id", s.id).put("name", s.name).put("url", s.url));
        }
        JSONArray wireGuard = new JSONArray();
        // WireGuardConfig has no toJson of its own, so only its name and config are written, built
        // here.
        for (WireGuardConfig peer : wireGuardPeers) wireGuard.put(new JSONObject().put("name", peer.name).put("config", peer.config));
        JSONArray ikev2 = new JSONArray();
        for (Ikev2Config peer : ikev2Peers) ikev2.put(peer.toJson());
        JSONArray openVpn = new JSONArray();
        for (OpenVpnConfig peer : openVpnPeers) openVpn.put(peer.toJson());
        JSONArray sstp = new JSONArray();
        for (SstpConfig peer : sstpPeers) sstp.put(peer.toJson());
        // For example, an account with no expiry writes "expires_at":0. All four peer arrays are
        // written even when they are empty, as [].
        return new JSONObject().put("username", username).put("display_name", displayName).put("token", token)
                .put("traffic_used", trafficUsed).put("traffic_limit", trafficLimit).put("expires_at", expiresAt)
                .put("subscriptions", subscriptions).put("wireguard", wireGuard).put("ikev2", ikev2)
                .put("openvpn", openVpn).put("sstp", sstp);
    }
}
