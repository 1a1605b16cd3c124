/*
 * Runs as a coroutine body that takes the pending import off the shared view-model flow and writes
 * its contents through the profile repository. Raw, IKEv2, profile and SSTP configs are saved in
 * that order. Each item has its own try block, so one failing save does not stop the rest. Present
 * credentials add one more SSTP profile. The busy flow then decides whether RemoteImportTask may
 * be launched with the computed flags.
 */
package app.vpn.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

// Saves every config of the pending import, then starts the follow-up import when something is still missing.
public final class RestoreProfilesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies the pending-import and busy flows that this task reads and writes.
     */
    public final VpnViewModel viewModel;

    public RestoreProfilesTask(VpnViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        RestoreProfilesTask task = (RestoreProfilesTask) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RestoreProfilesTask(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any state is touched.
        ResultKt.throwOnFailure(obj);

        VpnViewModel vpnViewModel = viewModel;

        H1.ImportData importData = (H1.ImportData) vpnViewModel.pendingImport.getValue();
        // A null value means nothing is waiting, and the task does nothing.
        if (importData != null) {
            // Each import is restored once: it stops waiting as this restore takes it.
            vpnViewModel.pendingImport.compareAndSet(importData, null);
            List rawConfigs = importData.rawConfigs;
            for (H1.RawConfig rawConfig : (List<H1.RawConfig>) rawConfigs) {
                // A save error is caught and turned into a failure value that is not kept, so that
                // entry is skipped and the loop goes on.
                try {
                    File dir = I1.ProfileRepository.directory;
                    I1.ProfileRepository.saveRaw(rawConfig.name, rawConfig.content);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
            for (H1.Ikev2Config ikev2Config : (List<H1.Ikev2Config>) importData.ikev2Configs) {
                try {
                    File dir = I1.ProfileRepository.directory;
                    String name = ikev2Config.name;
                    String server = ikev2Config.server;
                    // Structured configs are serialized to JSON text before saving. IKEv2 also
                    // passes its server separately.
                    String json = ikev2Config.toJson().toString();
                    Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                    I1.ProfileRepository.saveIkev2(name, server, json);
                } catch (Throwable th2) {
                    ResultKt.createFailure(th2);
                }
            }
            for (H1.ProfileConfig profileConfig : (List<H1.ProfileConfig>) importData.profileConfigs) {
                try {
                    File dir = I1.ProfileRepository.directory;
                    String name = profileConfig.name;
                    String json = profileConfig.toJson().toString();
                    Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                    I1.ProfileRepository.saveProfileConfig(name, json);
                } catch (Throwable th3) {
                    ResultKt.createFailure(th3);
                }
            }
            for (H1.SstpConfig sstpConfig : (List<H1.SstpConfig>) importData.sstpConfigs) {
                try {
                    File dir = I1.ProfileRepository.directory;
                    String name = sstpConfig.name;
                    String json = sstpConfig.toJson().toString();
                    Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                    I1.ProfileRepository.saveSstp(name, json);
                } catch (Throwable th4) {
                    ResultKt.createFailure(th4);
                }
            }
            String username = importData.username;
            String password = importData.password;
            // Both credentials must be non-blank. If either one is blank, this extra profile is
            // skipped.
            if (!StringsKt.isBlank(username) && !StringsKt.isBlank(password)) {
                try {
                    File dir = I1.ProfileRepository.directory;
                    // The profile always uses the fixed name SSTP, a fixed server and an empty CA
                    // certificate field. Only the username and password come from the import.
                    JSONObject sstpJson =
                        new JSONObject()
                            .put("name", "SSTP")
                            .put("server", "sstp.provider.example:444")
                            .put("username", username)
                            .put("password", password)
                            .put("caCert", "");
                    Intrinsics.checkNotNullExpressionValue(sstpJson, "put(...)");
                    String json = sstpJson.toString();
                    Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                    I1.ProfileRepository.saveSstp("SSTP", json);
                } catch (Throwable th5) {
                    ResultKt.createFailure(th5);
                }
            }
            MutableStateFlow busy = vpnViewModel.isBusy;
            // Checking busy first stops a second follow-up import from starting while one is
            // marked in progress.
            if (!((Boolean) busy.getValue()).booleanValue()) {
                boolean rawConfigsEmpty = rawConfigs.isEmpty();
                String configSource = importData.configSource;
                // Example: no raw configs plus a non-blank config source gives needsConfigs true.
                // A non-blank server source with an empty server list gives needsServers true.
                // Either one is enough to launch.
                boolean needsConfigs = rawConfigsEmpty && !StringsKt.isBlank(configSource);
                String serverSource = importData.serverSource;
                boolean needsServers = !StringsKt.isBlank(serverSource) && ((List) I1.ServerRepository.servers.getValue()).isEmpty();
                if (needsConfigs || needsServers) {
                    // Busy is set before launching, so the flag is already true for the next
                    // check.
                    busy.setValue(Boolean.TRUE);
                    BuildersKt.launch(androidx.lifecycle.J.h(vpnViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoteImportTask(vpnViewModel, needsConfigs, needsServers, importData, null));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
