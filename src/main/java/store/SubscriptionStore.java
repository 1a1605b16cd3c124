/*
 * Keeps the subscriptions in a StateFlow and in subscriptions.json, and turns each subscription's
 * fetched body into saved profiles. refresh reads the current list, fetches each URL in turn, and
 * hands each readable share link to CacheFiles.saveRaw, so a refreshed profile replaces one with
 * the same name. prune replaces the whole list with the session's list and rewrites the file.
 */
package store;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AppScreensKt;

/** The subscriptions: subscriptions.json (App assigns its file) and their flow. */
public class SubscriptionStore {
    public static File subscriptionsFile;
    public static File directory;
    public static final MutableStateFlow subscriptionsHolder = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());

    /**
     * Fetches every subscription and saves each share link it lists as a profile; the body may be
     * the links or their base64. Returns the number of profiles saved.
     */
    public static int refresh() throws Exception {
        int saved = 0;
        for (Subscription subscription : (List<Subscription>) subscriptionsHolder.getValue()) {
            // A fetch or decode failure ends refresh with the exception. Profiles already saved
            // from earlier subscriptions stay saved.
            String body = fetch(subscription.url).trim();
            // A body with no "://" is taken as base64. The MIME decoder ignores line breaks and
            // other characters outside the base64 alphabet, so wrapped base64 decodes too.
            if (!body.contains("://")) body = new String(Base64.getMimeDecoder().decode(body), StandardCharsets.UTF_8);
            int index = 0;
            for (String line : body.split("\\r?\\n")) {
                profiles.ProxyConfig proxy = AppScreensKt.parseProxyConfig(line.trim());
                if (proxy == null) continue;
                // index counts only readable links, so unnamed ones are numbered within their
                // subscription. For example, the second readable link of subscription Main becomes
                // "Main 2".
                index++;
                String name = proxy.name.isEmpty() ? subscription.name + " " + index : proxy.name;
                // saveRaw classifies the line again. Two links with the same name leave a single
                // profile, because the second replaces the first, yet saved counts both.
                CacheFiles.saveRaw(name, line.trim());
                saved++;
            }
        }
        return saved;
    }

    /** Keeps the subscriptions the session lists; returns how many it removed. */
    public static synchronized int prune(List<Subscription> listed) throws JSONException {
        // Subscriptions are compared by id only, so a listed one with a changed name or url still
        // counts as kept.
        Set<String> ids = new HashSet<>();
        JSONArray array = new JSONArray();
        for (Subscription s : listed) {
            ids.add(s.id);
            array.put(new JSONObject().put("id", s.id).put("name", s.name).put("url", s.url));
        }
        int removed = 0;
        for (Subscription s : (List<Subscription>) subscriptionsHolder.getValue()) {
            // removed counts the current entries whose id is no longer listed; for example,
            // current [a, b, c] and listed [b, d] give 2.
            if (!ids.contains(s.id)) removed++;
        }
        // The file and the flow always end up equal to listed, newly listed entries included.
        kotlin.io.FilesKt.writeText(subscriptionsFile, array.toString(), StandardCharsets.UTF_8);
        subscriptionsHolder.setValue(new ArrayList<>(listed));
        return removed;
    }

    /** The body of a GET of url. */
    public static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both waits are capped at 12 seconds; a timeout throws a SocketTimeoutException, which
        // propagates out of refresh.
        connection.setConnectTimeout(12_000);
        connection.setReadTimeout(12_000);
        // getInputStream throws for an HTTP error status, so an error page never becomes a body.
        try (InputStream input = connection.getInputStream()) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            // disconnect runs after a failure as well as after success, so the connection is
            // always released.
            connection.disconnect();
        }
    }
}
