/*
 * Keeps at most one pending import in a shared state flow and builds it from an import link.
 * fromLink reads each query value through the given function and uses nameOf to name a lone link.
 * Each call replaces whatever import was pending before.
 */
package H1;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function1;

import java.util.Collections;

/** The import waiting to be restored; null when none. */
public final class ImportState {
    public static final MutableStateFlow pending = StateFlowKt.MutableStateFlow(null);

    /**
     * Fills pending from an import link's query parameters, read through param: "config" and
     * "servers" (sources to fetch), "username" and "password" (an SSTP login), "link" (one config).
     */
    public static void fromLink(Function1 param) {
        String link = (String) param.invoke("link");
        // With no "link" the raw list is empty. With a link but no "name", nameOf supplies the
        // name. The other config lists are always empty here.
        pending.setValue(new ImportData(
                link == null ? Collections.emptyList() : Collections.singletonList(new RawConfig(param.invoke("name") != null ? (String) param.invoke("name") : nameOf(link), link)),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                valueOf(param.invoke("username")), valueOf(param.invoke("password")), valueOf(param.invoke("config")), valueOf(param.invoke("servers"))));
    }

    /** A nameless link's own name where it has one, else its type. */
    private static String nameOf(String link) {
        // Trimming first lets a link with surrounding whitespace still parse. When neither parser
        // recognises the text, the link text itself becomes the name.
        String text = link.trim();
        profiles.ProxyConfig proxy = app.ui.AppScreensKt.parseProxyConfig(text);
        if (proxy != null && !proxy.name.isEmpty()) return proxy.name;
        String type = store.CacheFiles.typeOf(text);
        return type == null ? text : type;
    }

    private static String valueOf(Object value) {
        // An absent parameter becomes the empty string, so ImportData never holds null in these
        // four fields.
        return value == null ? "" : (String) value;
    }

    private ImportState() {
    }
}
