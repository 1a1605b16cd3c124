/*
 * Mirrors H1.SstpConfig in package config and forwards all five constructor arguments unchanged.
 */
package config;

public class SstpConfig extends H1.SstpConfig {
    public SstpConfig(String name, String server, String username, String password, String caCert) {
        super(name, server, username, password, caCert);
    }
}
