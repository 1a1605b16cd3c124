/*
 * Forwards id, name, type and config unchanged to profiles.ProfileConfig.
 */
package app.vpn.profile;

public class ProfileConfig extends profiles.ProfileConfig {
    public ProfileConfig(String id, String name, String type, String config) {
        super(id, name, type, config);
    }
}
