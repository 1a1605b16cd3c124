/*
 * Exposes VPN status, profiles, servers and user selections to the UI as state flows, and turns
 * user actions into calls on the protocol managers. Status, stats, errors and logs come from the
 * shared VpnState singleton, and profiles and servers come from the repositories, so every
 * instance sees the same values. Selections start from SharedPreferences and are written back
 * there on change. SettingsStore.prefs must be initialised before construction and before any
 * selection or exclusion change, or these calls throw.
 */
package app.vpn.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.SetsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.Map;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import com.norvitix.app.vpn.Ikev2Manager;
import com.norvitix.app.vpn.OpenVpnManager;
import com.norvitix.app.vpn.SingBoxVpnService;
import com.norvitix.app.vpn.SstpManager;
import com.norvitix.app.vpn.VpnState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import a.SettingsStore;
import kotlin.jvm.internal.Intrinsics;

public final class VpnViewModel extends androidx.lifecycle.AndroidViewModel {
    public final MutableStateFlow status;
    public final MutableStateFlow stats;
    public final MutableStateFlow lastError;
    /**
     * These are the repositories' own flows, not copies, so updates made elsewhere show up here.
     */
    public final MutableStateFlow profiles = I1.ProfileRepository.profiles;
    public final MutableStateFlow servers = I1.ServerRepository.servers;
    public final MutableStateFlow logs;
    public final MutableStateFlow pendingImport;
    public final MutableStateFlow isBusy;
    public final MutableStateFlow pendingProfileId;
    public final MutableStateFlow selectedFilter;
    public final MutableStateFlow selectedPackages;
    public final MutableStateFlow selectedProfileId;
    public final MutableStateFlow hiddenIds;
    public final MutableStateFlow excludedApps;
    public final MutableStateFlow isLoading;

    public VpnViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");

        VpnState state = VpnState.INSTANCE;
        this.status = state.getStatus();
        this.stats = state.getStats();
        this.lastError = state.getLastError();
        state.getActiveProfileId();
        this.logs = state.getLogs();

        // Shared with the import state, which is how RestoreProfilesTask finds the waiting import.
        this.pendingImport = H1.ImportState.pending;

        Boolean bFalse = Boolean.FALSE;
        this.isBusy = StateFlowKt.MutableStateFlow(bFalse);

        this.pendingProfileId = StateFlowKt.MutableStateFlow(null);

        Map initialFilter = MapsKt.emptyMap();
        this.selectedFilter = StateFlowKt.MutableStateFlow(initialFilter);

        Set set = SetsKt.emptySet();
        this.selectedPackages = StateFlowKt.MutableStateFlow(set);

        SharedPreferences sharedPreferences = SettingsStore.prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Holds the last chosen profile id, or null when none has been saved.
        this.selectedProfileId = StateFlowKt.MutableStateFlow(sharedPreferences.getString("selected_profile", null));

        this.hiddenIds = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());

        SharedPreferences sharedPreferences2 = SettingsStore.prefs;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Falls back to an empty set both when the key is missing and when the stored value is
        // null.
        Set<String> stringSet = sharedPreferences2.getStringSet("excluded_apps", set);
        this.excludedApps = StateFlowKt.MutableStateFlow(stringSet == null ? set : stringSet);
        this.isLoading = StateFlowKt.MutableStateFlow(bFalse);
    }

    public final void connect(String profileId) {
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        // The selection is saved before the type check, so it sticks even when no connection
        // starts.
        selectProfile(profileId);

        // An unknown id gives a null profile and a null type, which falls through to the generic
        // service path at the end.
        I1.Profile profile = I1.ProfileRepository.find(profileId);
        String type = profile != null ? profile.type : null; // "openvpn", "ikev2", "sstp" or another type

        // An OpenVPN profile returns early only when the engine is not ready. When the engine is
        // ready, it falls through to the generic service path.
        if (Intrinsics.areEqual(type, "openvpn")) {
            if (!OpenVpnManager.INSTANCE.isEngineReady()) return;
        } else if (Intrinsics.areEqual(type, "ikev2")) {
            Ikev2Manager mgr = Ikev2Manager.INSTANCE;
            I1.Profile p = profile;
            H1.Ikev2Config cfg = mgr.configOf(p.configKey);
            // Nothing starts without a stored config or below API 30, and the method still returns
            // without trying another path.
            if (cfg != null && Build.VERSION.SDK_INT >= 30) {
                // start IKEv2
                mgr.start(this.getApplication(), profileId, cfg);
            }
            return;
        } else if (Intrinsics.areEqual(type, "sstp")) {
            SstpManager mgr2 = SstpManager.INSTANCE;
            H1.SstpConfig cfg = mgr2.configOf(profile.configKey);
            if (cfg != null) {
                mgr2.start(this.getApplication(), profileId, cfg);
            }
            return;
        }

        // Any other type goes through SingBoxVpnService
        SingBoxVpnService.Companion.connect(this.getApplication(), profileId);
    }

    public final void disconnect() {
        File dir = I1.ProfileRepository.directory;
        String activeId = (String) VpnState.INSTANCE.getActiveProfileId().getValue();
        // With no active profile the lookup uses an empty id. OpenVPN, unmatched and unknown types
        // all go to the generic service, matching the routing in connect.
        I1.Profile profile = I1.ProfileRepository.find(activeId == null ? "" : activeId);
        String type = profile != null ? profile.type : null;
        if (Intrinsics.areEqual(type, "ikev2")) {
            Ikev2Manager.INSTANCE.disconnect(this.getApplication());
        } else if (Intrinsics.areEqual(type, "sstp")) {
            SstpManager.INSTANCE.disconnect(this.getApplication());
        } else {
            SingBoxVpnService.Companion.disconnect(this.getApplication());
        }
    }

    public final void selectProfile(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        SharedPreferences prefs = SettingsStore.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // apply writes asynchronously, while the flow below is updated at once, so the UI does not
        // wait for disk.
        prefs.edit().putString("selected_profile", id).apply();

        // update local selectedProfileId flow
        this.selectedProfileId.setValue(id);
    }

    public final void importProfiles(boolean z) {
        List<I1.Profile> profiles = (List<I1.Profile>) this.profiles.getValue();
        // With no profiles nothing changes and no task starts; selectedPackages keeps its old
        // value.
        if (profiles.isEmpty()) return;

        // collect the profile ids into selectedPackages
        List channelIdList = new ArrayList(CollectionsKt.collectionSizeOrDefault(profiles, 10));
        Iterator it = profiles.iterator();
        while (it.hasNext()) {
            channelIdList.add(((I1.Profile) it.next()).id);
        }
        Object ids = SetsKt.emptySet();
        // One id becomes an immutable singleton. Several ids go into a LinkedHashSet, which keeps
        // first-seen order and drops duplicates. Example: ids a, b, a become the set {a, b}.
        switch (channelIdList.size()) {
            case 0:
                break;
            case 1:
                ids = Collections.singleton(channelIdList.get(0));
                Intrinsics.checkNotNullExpressionValue(ids, "singleton(...)");
                break;
            default:
                LinkedHashSet set = new LinkedHashSet(MapsKt.mapCapacity(channelIdList.size()));
                ids = set;
                CollectionsKt.toCollection(channelIdList, set);
                break;
        }
        this.selectedPackages.setValue(ids);

        // The update task receives the flag and the same profile snapshot that the ids were taken
        // from.
        BuildersKt.launch(androidx.lifecycle.J.h(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfilesUpdateTask(this, z, profiles, null));
    }

    // toggleExcludedApp
    public final void toggleExcludedApp(String pkg) {
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        // Read current value (set)
        Set newSet = CollectionsKt.toMutableSet((Iterable) this.excludedApps.getValue());
        // add returns false when the package is already present, so it is removed instead.
        // Example: {x} toggled with x becomes empty, and toggled with y becomes {x, y}.
        if (!newSet.add(pkg)) {
            newSet.remove(pkg);
        }
        this.excludedApps.setValue(newSet);
        // persist
        SharedPreferences prefs = SettingsStore.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // The new set is persisted only after the flow has been updated.
        prefs.edit().putStringSet("excluded_apps", newSet).apply();
    }

}
