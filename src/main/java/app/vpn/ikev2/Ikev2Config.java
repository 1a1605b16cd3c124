/*
 * Forwards its six connection values unchanged to model.Ikev2Config and adds nothing.
 */
package app.vpn.ikev2;

public class Ikev2Config extends model.Ikev2Config {
    public Ikev2Config(String name, String server, String username, String password, String remoteId, String caCert) {
        super(name, server, username, password, remoteId, caCert);
    }
}
