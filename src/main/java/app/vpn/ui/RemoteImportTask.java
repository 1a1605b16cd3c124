/*
 * Completes a pending import by fetching its remote parts on a dedicated thread, then hands
 * control back to the view model. invokeSuspend starts the thread and returns immediately, so the
 * coroutine ends before any network work does. fetch fills the server repository first, then
 * parses the remote configs into a new pending import. Any failure becomes a message in the shared
 * last-error state. Afterwards busy is cleared whatever happened, and a RestoreProfilesTask is
 * launched in the view model's scope only after a successful config fetch.
 */
package app.vpn.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.CoroutineUtilsKt;
import com.norvitix.app.vpn.VpnState;
import store.SubscriptionStore;

/**
 * Fetches what an import still lacks: the configs of its configSource, handed back to a new
 * restore, and the server list of its serverSource. Busy is cleared when it ends.
 */
public final class RemoteImportTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VpnViewModel viewModel;
    public final boolean needsConfigs;
    public final boolean needsServers;
    public final H1.ImportData importData;

    public RemoteImportTask(VpnViewModel viewModel, boolean needsConfigs, boolean needsServers, H1.ImportData importData, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.needsConfigs = needsConfigs;
        this.needsServers = needsServers;
        this.importData = importData;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoteImportTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemoteImportTask(viewModel, needsConfigs, needsServers, importData, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtilsKt.throwOnFailure(obj);
        // The fetches block, so they run off the view model's main-thread scope.
        new Thread(this::fetch, "remote-import").start();
        return Unit.INSTANCE;
    }

    private void fetch() {
        // Stays false unless the configs were parsed and stored, so a failed or skipped config
        // fetch never starts a restore.
        boolean restore = false;
        try {
            if (needsServers) {
                JSONArray array = new JSONArray(SubscriptionStore.fetch(importData.serverSource));
                List<I1.Profile> servers = new ArrayList<>();
                // Every element must be a JSON object. A bad element throws before the list is
                // published, so the repository keeps its old servers.
                for (int i = 0; i < array.length(); i++) servers.add(CoroutineUtilsKt.parseProfile(array.getJSONObject(i)));
                I1.ServerRepository.servers.setValue(servers);
            }
            // Both fetches share one try, so a failed server fetch skips the config fetch as well.
            if (needsConfigs) {
                H1.ImportData fetched = H1.ImportData.parse(new JSONObject(SubscriptionStore.fetch(importData.configSource)), "", importData.serverSource);
                // The fetched configs replace the pending import; its source is spent, so the
                // restore that saves them does not fetch again.
                viewModel.pendingImport.setValue(fetched);
                restore = true;
            }
        } catch (Throwable th) {
            String message = th.getMessage();
            // A throwable without a message is shown through its toString instead.
            VpnState.INSTANCE.getLastError().setValue("Import failed: " + (message == null ? th : message));
        }
        // Runs after the try on every path, so busy covers both fetches and is cleared even after
        // an error, before the restore is launched.
        viewModel.isBusy.setValue(Boolean.FALSE);
        if (restore) {
            BuildersKt.launch(androidx.lifecycle.J.h(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestoreProfilesTask(viewModel, null));
        }
    }
}
