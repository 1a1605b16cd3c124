package H1;

import java.util.Collections;

/** The import waiting to be restored; null when none. */
public final class ImportState {
    public static final m2.K_2 pending = m2.x_2.b(null);

    /**
     * Fills pending from an import link's query parameters, read through param: "config" and
     * "servers" (sources to fetch), "username" and "password" (an SSTP login), "link" (one config).
     */
    public static void fromLink(Z1.c_2 param) {
        String link = (String) param.j("link");
        pending.setValue(new ImportData(
                link == null ? Collections.emptyList() : Collections.singletonList(new RawConfig(param.j("name") != null ? (String) param.j("name") : nameOf(link), link)),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                valueOf(param.j("username")), valueOf(param.j("password")), valueOf(param.j("config")), valueOf(param.j("servers"))));
    }

    /** A nameless link's own name where it has one, else its type. */
    private static String nameOf(String link) {
        String text = link.trim();
        profiles.ProxyConfig proxy = app.ui.AppScreensKt.parseProxyConfig(text);
        if (proxy != null && !proxy.name.isEmpty()) return proxy.name;
        String type = store.CacheFiles.typeOf(text);
        return type == null ? text : type;
    }

    private static String valueOf(Object value) {
        return value == null ? "" : (String) value;
    }

    private ImportState() {
    }
}
