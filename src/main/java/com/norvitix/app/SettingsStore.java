/*
 * Static holder for app-wide settings values, plus helpers that the settings screens and the
 * account code share. prefs and ruleSetsPath are plain static slots, so reading them before they
 * are assigned yields null. trailingIcon builds its vector icon on first use and caches it.
 * parseAccount turns an account JSON object into an Ikev2Status and collects each protocol's
 * configs from an optional array.
 */
package com.norvitix.app;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The app's settings: the "settings" preferences App assigns, the rule-set folder, and the account format. */
public class SettingsStore {
    public static SharedPreferences prefs;
    public static String ruleSetsPath;
    /** The excluded-apps row's icon, built on first use. */
    public static vector.VectorIcon appsIcon;
    private static vector.VectorIcon chevron;

    /** The settings rows' trailing arrow. */
    public static vector.VectorIcon trailingIcon() {
        // Cached after the first call, so later rows share one icon instance.
        if (chevron == null) {
            // Outline of a right-pointing chevron with its tip at (16,12), in the units of the
            // 24-by-24 viewport given below.
            runtime.PathBuilder path = new runtime.PathBuilder(1);
            path.moveTo(10.0f, 6.0f);
            path.lineTo(8.59f, 7.41f);
            path.lineTo(13.17f, 12.0f);
            path.lineTo(8.59f, 16.59f);
            path.lineTo(10.0f, 18.0f);
            path.lineTo(16.0f, 12.0f);
            path.close();
            vector.VectorIconBuilder builder = new vector.VectorIconBuilder("Filled.ChevronRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            vector.VectorIconBuilder.addPath(builder, path.nodes, new graphics.SolidBrush(graphics.Colors.black));
            chevron = builder.build();
        }
        return chevron;
    }

    /** The saved-state owner found up the view tree from view; null when none is set. */
    public static Object getOwner(android.view.View view) {
        return androidx.lifecycle.ViewTreeOwners.findSavedStateOwner(view);
    }

    public static void setOwner(android.view.View view, Object owner) {
        androidx.lifecycle.ViewTreeOwners.setSavedStateOwner(view, owner);
    }

    /** Reads an account as the provider sends it and DefaultVpnState saves it. */
    public static app.vpn.ikev2.Ikev2Status parseAccount(JSONObject o) throws JSONException {
        // Each config list starts empty and stays empty when its key is absent, because objects
        // then returns no elements.
        List<store.Subscription> subscriptions = new ArrayList<>();
        List<model.WireGuardConfig> wireGuard = new ArrayList<>();
        List<model.Ikev2Config> ikev2 = new ArrayList<>();
        List<model.OpenVpnConfig> openVpn = new ArrayList<>();
        List<model.SstpConfig> sstp = new ArrayList<>();
        for (JSONObject s : objects(o, "subscriptions")) {
            // id, name and url are required. A subscription missing any of them makes getString
            // throw JSONException, and the whole account parse fails.
            subscriptions.add(new store.Subscription(s.getString("id"), s.getString("name"), s.getString("url")));
        }
        for (JSONObject p : objects(o, "wireguard")) wireGuard.add(new model.WireGuardConfig(p.getString("name"), p.getString("config")));
        for (JSONObject p : objects(o, "ikev2")) {
            // Only name and server are required here; optString supplies a default instead of
            // throwing for missing credentials and certificates.
            ikev2.add(new config.Ikev2Config(p.getString("name"), p.getString("server"), p.optString("username"),
                    p.optString("password"), p.optString("remoteId"), p.optString("caCert")));
        }
        for (JSONObject p : objects(o, "openvpn")) {
            openVpn.add(new config.OpenVpnConfig(p.getString("name"), p.getString("config"), p.optString("username"), p.optString("password")));
        }
        for (JSONObject p : objects(o, "sstp")) {
            sstp.add(new config.SstpConfig(p.getString("name"), p.getString("server"), p.optString("username"),
                    p.optString("password"), p.optString("caCert")));
        }
        // username and token are required. display_name falls back to username, and the traffic
        // and expiry numbers default to 0 when absent, because optLong returns 0 for a missing
        // key.
        return new app.vpn.ikev2.Ikev2Status(o.getString("username"), o.optString("display_name", o.getString("username")),
                o.getString("token"), o.optLong("traffic_used"), o.optLong("traffic_limit"), o.optLong("expires_at"),
                subscriptions, wireGuard, ikev2, openVpn, sstp);
    }

    /**
     * Collects the objects of an optional array. A missing or non-array key gives an empty list,
     * but an element that is not an object throws JSONException.
     */
    private static List<JSONObject> objects(JSONObject o, String key) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = o.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }
}
