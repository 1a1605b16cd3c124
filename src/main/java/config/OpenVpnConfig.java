/*
 * Makes model.OpenVpnConfig available in package config with the same four-argument constructor.
 */
package config;

public class OpenVpnConfig extends model.OpenVpnConfig {
    public OpenVpnConfig(String name, String config, String username, String password) {
        super(name, config, username, password);
    }
}
