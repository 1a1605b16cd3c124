/*
 * The profile type that parseProfile builds; its constructor forwards all four fields unchanged.
 */
package I1;

public class Profile extends H1.ProfileConfig {
    public Profile(String id, String name, String type, String config) {
        super(id, name, type, config);
    }
}
