/*
 * Keeps the saved profiles in memory as a StateFlow and on disk as a JSON array, and rewrites the
 * whole file on each save. Every public save path classifies or tags the text and then goes
 * through the synchronized save. That method replaces a profile with the same name in place, or
 * appends a new one with a random UUID. find looks an id up first among the saved profiles, then
 * in I1.ServerRepository.servers. profilesFile must be set before any save.
 */
package store;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AppScreensKt;
import app.ui.CoroutineUtilsKt;

/**
 * The saved profiles: profiles.json (App assigns its file) and the flow every screen reads. A
 * profile saved under a name already taken replaces that profile and keeps its id and its place.
 */
public class CacheFiles {
    public static File profilesFile;
    public static File directory;
    /**
     * The flow starts empty. save replaces the list with a new one rather than changing it in
     * place, so a snapshot a collector holds does not change under it.
     */
    public static final MutableStateFlow profilesHolder = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    /**
     * profiles is the same flow object as profilesHolder.
     */
    public static final MutableStateFlow profiles = profilesHolder;

    public static I1.Profile find(String id) {
        // A saved profile wins over a server that has the same id.
        for (I1.Profile profile : (List<I1.Profile>) profilesHolder.getValue()) {
            if (profile.id.equals(id)) return profile;
        }
        // A server from the provider's list connects like a saved profile.
        for (I1.Profile server : (List<I1.Profile>) I1.ServerRepository.servers.getValue()) {
            if (server.id.equals(id)) return server;
        }
        return null;
    }

    public static I1.Profile load(String id) {
        return find(id);
    }

    /** Saves a share link, a WireGuard file or a whole sing-box config; anything else is refused. */
    public static I1.Profile saveRaw(String name, String content) {
        // Trimming first means that leading blank lines don't stop a sing-box config from being
        // recognised by its "{".
        String text = content.trim();
        String type = typeOf(text);
        if (type == null) throw new IllegalArgumentException("Unsupported config: " + name);
        return save(name, type, text);
    }

    /** The profile type saveRaw gives a trimmed config text; null for one it refuses. */
    public static String typeOf(String text) {
        // The checks run in order. A leading "{" always means json, even if the JSON is broken.
        // Text containing "[Interface]" is taken as WireGuard before share-link parsing is tried.
        if (text.startsWith("{")) return "json";
        if (text.contains("[Interface]")) return "wireguard";
        profiles.ProxyConfig proxy = AppScreensKt.parseProxyConfig(text);
        return proxy == null ? null : proxy.type;
    }

    public static I1.Profile deleteEntry(String name, String config) {
        return saveRaw(name, config);
    }

    public static I1.Profile saveIkev2(String name, String server, String json) {
        return save(name, "ikev2", json);
    }

    public static I1.Profile writeIkev2(String name, String host, String json) {
        return saveIkev2(name, host, json);
    }

    public static I1.Profile writeOpenVpn(String name, String json) {
        return save(name, "openvpn", json);
    }

    public static I1.Profile saveSstp(String name, String json) {
        return save(name, "sstp", json);
    }

    public static I1.Profile writeSstp(String name, String json) {
        return saveSstp(name, json);
    }

    /** Saves a profile in its toJson form under the given name. */
    public static I1.Profile saveProfileConfig(String name, String json) throws JSONException {
        // The JSON must carry type and config as ProfileConfig.toJson writes them. Its own name
        // and id are not kept, because the profile is saved under the given name.
        I1.Profile profile = CoroutineUtilsKt.parseProfile(new JSONObject(json));
        return save(name, profile.type, profile.config);
    }

    /**
     * Being synchronized means two saves can't both copy the old list and lose each other's
     * change.
     */
    private static synchronized I1.Profile save(String name, String type, String config) {
        List<I1.Profile> list = new ArrayList<>((List<I1.Profile>) profilesHolder.getValue());
        // A new profile gets a random id; if the name is already taken, the old profile's id is
        // kept instead.
        String id = UUID.randomUUID().toString();
        int index = list.size();
        for (int i = 0; i < list.size(); i++) {
            // Names are compared exactly, case included, and only the first match is replaced. For
            // example, saving "Work" into [Home, Work, Cafe] removes Work at index 1 and puts the
            // new profile back at index 1 with the same id.
            if (list.get(i).name.equals(name)) {
                id = list.remove(i).id;
                index = i;
                break;
            }
        }
        I1.Profile profile = new I1.Profile(id, name, type, config);
        // When no name matched, index equals the list's size, so the profile is appended.
        list.add(index, profile);
        JSONArray array = new JSONArray();
        for (I1.Profile p : list) array.put(p.toJson());
        // The file is written before the flow is updated, so if the write throws, the in-memory
        // list stays as it was.
        kotlin.io.FilesKt.writeText(profilesFile, array.toString(), java.nio.charset.StandardCharsets.UTF_8);
        profilesHolder.setValue(list);
        return profile;
    }
}
