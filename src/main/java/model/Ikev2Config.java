/*
 * Holds one IKEv2 profile as immutable strings and writes it as JSON under the key names its
 * reader expects. host repeats server, so the same value can be reached under either name.
 */
package model;

import org.json.JSONObject;

/** An IKEv2 profile: server, EAP credentials, remote id and CA certificate (PEM). */
public class Ikev2Config {
    public final String name;
    public final String server;
    /** The server under the name the peer-list writer uses. */
    public final String host;
    public final String username;
    public final String password;
    public final String remoteId;
    public final String caCert;

    public Ikev2Config(String name, String server, String username, String password, String remoteId, String caCert) {
        this.name = name;
        this.server = server;
        // host is always equal to server, because it is set only here and from the same argument.
        this.host = server;
        this.username = username;
        this.password = password;
        this.remoteId = remoteId;
        this.caCert = caCert;
    }

    /** The stored form that Ikev2Manager.configOf reads back. */
    public final JSONObject toJson() {
        try {
            // A null field is left out of the object, because org.json's put removes the key when
            // it is given a null value.
            return new JSONObject().put("name", name).put("server", server).put("username", username)
                    .put("password", password).put("remoteId", remoteId).put("caCert", caCert);
        } catch (org.json.JSONException e) {
            // Wrapping the checked JSONException keeps it out of toJson's signature. With fixed
            // keys and string values, put is not expected to throw it.
            throw new IllegalStateException(e);
        }
    }
}
