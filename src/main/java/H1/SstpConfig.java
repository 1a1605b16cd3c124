/*
 * A package-local SSTP config subtype whose constructor forwards every argument unchanged.
 */
package H1;

public class SstpConfig extends model.SstpConfig {
    public SstpConfig(String name, String server, String username, String password, String caCert) {
        super(name, server, username, password, caCert);
    }
}
