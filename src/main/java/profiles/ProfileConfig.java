/*
 * Turns a saved profile into a complete sing-box config. toConfigJson either starts from the
 * profile's own JSON, or builds a single proxy outbound from a share link or a parsed WireGuard
 * file and adds a direct outbound. It then fills in whatever is missing: a log level, and a tun
 * inbound that leaves out the excluded apps. Generated configs also get DNS and routing. The
 * settings are read from SettingsStore.prefs on every call, so the result follows the current
 * preferences and must be rebuilt after they change.
 */
package profiles;

import kotlin.collections.SetsKt;

import android.content.SharedPreferences;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AppScreensKt;
import settings.SettingsStore;

/**
 * A saved profile. config holds the profile's own text: a share link, a WireGuard file, a whole
 * sing-box config ("json"), or the JSON of an IKEv2, SSTP or OpenVPN profile.
 */
public class ProfileConfig {
    public final String id;
    public final String profileId;
    public final String name;
    public final String type;
    public final String protocol;
    public final String config;
    public final String configKey;
    public final boolean isJsonConfig;

    public ProfileConfig(String id, String name, String type, String config) {
        this.id = id;
        // profileId, protocol and configKey always hold the same values as id, type and config,
        // because they are set once here from the same arguments.
        this.profileId = id;
        this.name = name;
        this.type = type;
        this.protocol = type;
        this.config = config;
        this.configKey = config;
        // Only the exact type "json" marks a whole sing-box config; outbounds are generated for
        // every other type.
        this.isJsonConfig = "json".equals(type);
    }

    public final JSONObject toJson() {
        try {
            // Only the four constructor values are written, because every other field follows from
            // them.
            return new JSONObject().put("id", id).put("name", name).put("type", type).put("config", config);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sing-box config for this profile under the current settings. */
    public final String toConfigJson() throws JSONException {
        SharedPreferences prefs = SettingsStore.prefs;
        JSONObject root;
        JSONObject outbound;
        if (isJsonConfig) {
            // A whole config is taken as it is, so its outbounds, DNS and route are never
            // replaced. A null outbound marks this case for the steps below.
            root = new JSONObject(config);
            outbound = null;
        } else {
            root = new JSONObject();
            // wireGuardOutbound and proxyOutbound each throw IllegalArgumentException when they
            // can't build an outbound, so nothing is returned for a broken profile.
            outbound = "wireguard".equals(type) ? wireGuardOutbound(AppScreensKt.parseWireGuardConfig(config)) : proxyOutbound();
            // The DNS detour and the route's final both point at the tag "proxy", set below.
            outbound.put("tag", "proxy");
            // The direct outbound is where the bypass_iran rule sends matching traffic.
            root.put("outbounds", new JSONArray().put(outbound).put(new JSONObject().put("type", "direct").put("tag", "direct")));
        }
        // A log section that a whole config already has is kept; otherwise the level is info.
        if (!root.has("log")) root.put("log", new JSONObject().put("level", "info"));
        // If "inbounds" is missing or is not an array, optJSONArray gives null, and a fresh empty
        // array replaces it.
        JSONArray inbounds = root.optJSONArray("inbounds");
        if (inbounds == null) {
            inbounds = new JSONArray();
            root.put("inbounds", inbounds);
        }
        // The excluded apps reach only a tun inbound created here; a tun inbound the config
        // already has is left as it is.
        Set<String> excluded = prefs.getStringSet("excluded_apps", SetsKt.emptySet());
        // A config that already has any tun inbound gets no second one.
        if (!hasTun(inbounds)) {
            inbounds.put(new JSONObject().put("type", "tun").put("tag", "tun-in")
                    .put("address", new JSONArray().put("172.19.0.1/30").put("fdfe:dcba:9876::1/126"))
                    .put("mtu", 9000).put("auto_route", true).put("strict_route", true).put("stack", "system")
                    .put("exclude_package", new JSONArray(excluded)));
        }
        // DNS and route are written only for generated configs, so a whole config keeps its own
        // sections or goes without them.
        if (outbound != null) {
            String dnsServer = "manual".equals(prefs.getString("dns_mode", "auto")) ? "8.8.8.8" : "tls://1.1.1.1";
            // The remote DNS server is reached through the proxy outbound by way of its detour.
            root.put("dns", new JSONObject().put("servers", new JSONArray()
                    .put(new JSONObject().put("tag", "remote").put("address", dnsServer).put("detour", "proxy"))));
            // Traffic that matches no rule goes to proxy.
            JSONObject route = new JSONObject().put("auto_detect_interface", true).put("final", "proxy");
            if (prefs.getBoolean("bypass_iran", false)) {
                // Each rule set is a local binary file under SettingsStore.ruleSetsPath; for
                // example, the tag geoip-ir reads geoip-ir.srs there. The files must already
                // exist, since nothing here downloads them.
                JSONArray ruleSets = new JSONArray();
                for (String tag : new String[]{"geosite-ir", "geoip-ir"}) {
                    ruleSets.put(new JSONObject().put("tag", tag).put("type", "local").put("format", "binary")
                            .put("path", new File(SettingsStore.ruleSetsPath, tag + ".srs").getPath()));
                }
                // Traffic that matches either rule set goes out direct instead of through proxy.
                route.put("rule_set", ruleSets).put("rules", new JSONArray().put(new JSONObject()
                        .put("rule_set", new JSONArray().put("geosite-ir").put("geoip-ir")).put("outbound", "direct")));
            }
            root.put("route", route);
        }
        return root.toString();
    }

    private static boolean hasTun(JSONArray inbounds) {
        for (int i = 0; i < inbounds.length(); i++) {
            // Entries that are not objects are skipped, and only an exact "tun" type counts.
            JSONObject inbound = inbounds.optJSONObject(i);
            if (inbound != null && "tun".equals(inbound.optString("type"))) return true;
        }
        return false;
    }

    private JSONObject proxyOutbound() {
        ProxyConfig proxy = AppScreensKt.parseProxyConfig(config);
        // A null from parseProxyConfig means the share link could not be read as a proxy, so the
        // profile's name goes into the error.
        if (proxy == null) throw new IllegalArgumentException("Unsupported profile: " + name);
        return proxy.outbound;
    }

    private static JSONObject wireGuardOutbound(Map<String, String> conf) throws JSONException {
        // The lookups use lower-case keys such as "privatekey". A missing endpoint, private key or
        // public key stops the build.
        Endpoint endpoint = AppScreensKt.parseEndpoint(conf.get("endpoint"));
        if (endpoint == null || conf.get("privatekey") == null || conf.get("publickey") == null) {
            throw new IllegalArgumentException("Incomplete WireGuard config");
        }
        JSONArray addresses = new JSONArray();
        for (String address : String.valueOf(conf.get("address")).split(",")) {
            if (!address.trim().isEmpty() && !"null".equals(address)) addresses.put(address.trim());
        }
        JSONObject outbound = new JSONObject().put("type", "wireguard").put("server", endpoint.host)
                .put("server_port", endpoint.port).put("local_address", addresses)
                .put("private_key", conf.get("privatekey")).put("peer_public_key", conf.get("publickey"));
        // The optional fields are written only when they are present.
        if (conf.get("presharedkey") != null) outbound.put("pre_shared_key", conf.get("presharedkey"));
        // mtu must be an integer string; any other text throws a NumberFormatException.
        if (conf.get("mtu") != null) outbound.put("mtu", Integer.parseInt(conf.get("mtu")));
        return outbound;
    }
}
