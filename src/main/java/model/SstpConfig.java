package model;

import org.json.JSONObject;

/** An SSTP profile: server ("host" or "host:port"), credentials and CA certificate (PEM). */
public class SstpConfig {
    public final String name;
    public final String server;
    public final String username;
    public final String password;
    public final String caCert;

    public SstpConfig(String name, String server, String username, String password, String caCert) {
        this.name = name;
        this.server = server;
        this.username = username;
        this.password = password;
        this.caCert = caCert;
    }

    /** The stored form that SstpManager.configOf reads back. */
    public final JSONObject toJson() {
        try {
            return new JSONObject().put("name", name).put("server", server).put("username", username)
                    .put("password", password).put("caCert", caCert);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
