// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): set-up, config check, command server and client.
package libbox;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Libbox {
    public static final int CommandLog = 0;
    public static final int CommandStatus = 1;

    /** What the app set up, as recorded. */
    public static volatile SetupOptions setupOptions;
    public static volatile String locale;
    public static volatile boolean memoryLimit;

    private Libbox() {
    }

    /**
     * Real setup configures the core's paths and process options; this stub only stores them.
     */
    public static void setup(SetupOptions options) {
        setupOptions = options;
    }

    public static void setLocale(String value) {
        locale = value;
    }

    /**
     * The flag is only stored here; no memory limit is applied.
     */
    public static void setMemoryLimit(boolean enabled) {
        memoryLimit = enabled;
    }

    public static void checkConfig(String config) throws Exception {
        // Unlike libbox, which builds the whole service to check it, this stub checks only the
        // JSON shape: typed outbounds, typed inbounds and parsable tun inbounds.
        parse(config);
    }

    public static CommandServer newCommandServer(CommandServerHandler handler, PlatformInterface platform) {
        return new CommandServer(handler, platform);
    }

    public static CommandClient newCommandClient(CommandClientHandler handler, CommandClientOptions options) {
        return new CommandClient(handler, options);
    }

    /** The config's root, or an Exception saying why it is not a sing-box config. */
    static JSONObject parse(String config) throws Exception {
        JSONObject root;
        try {
            root = new JSONObject(config);
        } catch (JSONException | NullPointerException e) {
            throw new Exception("decode config: " + e.getMessage());
        }
        JSONArray outbounds = root.optJSONArray("outbounds");
        // Real sing-box accepts a config with no outbounds and adds a direct one; this stub
        // rejects it.
        if (outbounds == null) throw new Exception("missing outbounds");
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject outbound = outbounds.optJSONObject(i);
            if (outbound == null || outbound.optString("type").isEmpty()) throw new Exception("outbounds[" + i + "]: missing type");
        }
        JSONArray inbounds = root.optJSONArray("inbounds");
        for (int i = 0; inbounds != null && i < inbounds.length(); i++) {
            JSONObject inbound = inbounds.optJSONObject(i);
            if (inbound == null || inbound.optString("type").isEmpty()) throw new Exception("inbounds[" + i + "]: missing type");
            if ("tun".equals(inbound.optString("type"))) tun(inbound, root);
        }
        return root;
    }

    static TunOptions tun(JSONObject inbound, JSONObject root) throws Exception {
        return new TunOptions(inbound, root.optJSONObject("dns"));
    }

    static RoutePrefixIterator prefixes(List<RoutePrefix> list) {
        Iterator<RoutePrefix> it = list.iterator();
        return new RoutePrefixIterator() {
            @Override public boolean hasNext() { return it.hasNext(); }
            @Override public RoutePrefix next() { return it.next(); }
        };
    }

    static StringIterator strings(List<String> list) {
        Iterator<String> it = list.iterator();
        return new StringIterator() {
            @Override public boolean hasNext() { return it.hasNext(); }
            @Override public String next() { return it.next(); }
        };
    }

    static LogIterator logs(List<String> lines) {
        Iterator<String> it = lines.iterator();
        return new LogIterator() {
            @Override public boolean hasNext() { return it.hasNext(); }
            @Override public LogEntry next() { return new LogEntry(it.next()); }
        };
    }
}
