/*
 * A package-local profile config subtype whose constructor forwards all four arguments unchanged.
 */
package H1;

public class ProfileConfig extends app.vpn.profile.ProfileConfig {
    public ProfileConfig(String id, String name, String type, String config) {
        super(id, name, type, config);
    }
}
