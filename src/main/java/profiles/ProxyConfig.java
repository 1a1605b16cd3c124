/*
 * Holds what a share-link parser returns: the link's name, its profile type and a ready sing-box
 * outbound object.
 */
package profiles;

import org.json.JSONObject;

/** A proxy share link read into a sing-box outbound. */
public final class ProxyConfig {
    public final String name;
    public final String type;
    public final JSONObject outbound;

    public ProxyConfig(String name, String type, JSONObject outbound) {
        this.name = name;
        this.type = type;
        this.outbound = outbound;
    }
}
