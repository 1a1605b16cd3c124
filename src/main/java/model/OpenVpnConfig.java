/*
 * Holds one OpenVPN profile's .ovpn text and credentials, and turns them into the four-key JSON
 * object that its reader parses.
 */
package model;

import org.json.JSONObject;

/** An OpenVPN profile: its .ovpn text and credentials. */
public class OpenVpnConfig {
    public final String name;
    public final String config;
    public final String username;
    public final String password;

    public OpenVpnConfig(String name, String config, String username, String password) {
        this.name = name;
        this.config = config;
        this.username = username;
        this.password = password;
    }

    /** The stored form that OpenVpnManager.configOf reads back. */
    public final JSONObject toJson() {
        try {
            // A null field is dropped rather than stored, because org.json's put removes the key
            // when given null.
            return new JSONObject().put("name", name).put("config", config).put("username", username).put("password", password);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
