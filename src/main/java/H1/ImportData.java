/*
 * Holds one import and builds it from JSON as lists of raw, IKEv2, profile and SSTP configs, plus
 * a username and password. parse is the only path from JSON. It fills four fresh lists in a fixed
 * order and then passes them, with the top-level credentials, to the constructor. The two source
 * strings do not come from the JSON; the caller supplies them. The constructor stores the lists it
 * is given by reference, including the empty lists that ImportState.fromLink passes in.
 */
package H1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An import: configs given inline, credentials for an SSTP profile, and where to fetch more
 * configs (configSource, an ImportData JSON) and servers (serverSource, a profiles JSON array).
 */
public final class ImportData {
    public final List<RawConfig> rawConfigs;
    public final List<Ikev2Config> ikev2Configs;
    public final List<ProfileConfig> profileConfigs;
    public final List<SstpConfig> sstpConfigs;
    public final String username;
    public final String password;
    public final String configSource;
    public final String serverSource;

    public ImportData(List<RawConfig> rawConfigs, List<Ikev2Config> ikev2Configs, List<ProfileConfig> profileConfigs,
                      List<SstpConfig> sstpConfigs, String username, String password, String configSource, String serverSource) {
        this.rawConfigs = rawConfigs;
        this.ikev2Configs = ikev2Configs;
        this.profileConfigs = profileConfigs;
        this.sstpConfigs = sstpConfigs;
        this.username = username;
        this.password = password;
        this.configSource = configSource;
        this.serverSource = serverSource;
    }

    /** Reads {"configs": [{name, content}], "ikev2": [...], "profiles": [...], "sstp": [...], "username", "password"}. */
    public static ImportData parse(JSONObject o, String configSource, String serverSource) throws JSONException {
        List<RawConfig> raw = new ArrayList<>();
        List<Ikev2Config> ikev2 = new ArrayList<>();
        List<ProfileConfig> profiles = new ArrayList<>();
        List<SstpConfig> sstp = new ArrayList<>();
        // The null check in each loop condition skips an absent array, so a missing key leaves
        // that list empty. An entry without a required field (name, content or server) makes
        // getString throw JSONException, which fails the whole parse. A missing optional field,
        // such as username or caCert, becomes the empty string through optString.
        JSONArray array = o.optJSONArray("configs");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject c = array.getJSONObject(i);
            raw.add(new RawConfig(c.getString("name"), c.getString("content")));
        }
        array = o.optJSONArray("ikev2");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject c = array.getJSONObject(i);
            ikev2.add(new config.Ikev2Config(c.getString("name"), c.getString("server"), c.optString("username"),
                    c.optString("password"), c.optString("remoteId"), c.optString("caCert")));
        }
        array = o.optJSONArray("profiles");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Profile entries go through parseProfile, so each entry needs id, name, type and
            // config.
            profiles.add(app.ui.CoroutineUtilsKt.parseProfile(array.getJSONObject(i)));
        }
        array = o.optJSONArray("sstp");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject c = array.getJSONObject(i);
            sstp.add(new config.SstpConfig(c.getString("name"), c.getString("server"), c.optString("username"),
                    c.optString("password"), c.optString("caCert")));
        }
        return new ImportData(raw, ikev2, profiles, sstp, o.optString("username"), o.optString("password"), configSource, serverSource);
    }
}
