/*
 * Coroutine body that, depending on two flags, refreshes cached VPN configurations for a session
 * and prunes its stored subscription data. With clearRecords set it fetches WireGuard, IKEv2,
 * OpenVPN and SSTP peer lists with the session token, passes each entry to CacheFiles and saves a
 * copy of the session that holds the four lists. With clearFiles set it passes the session's
 * subscriptionData to SubscriptionStore.prune. Each branch catches every Throwable on its own, so
 * a failure in the first never stops the second, and the task ends with Unit. invoke builds a
 * fresh instance through create before running it.
 */
package app.vpn.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.SharedPreferences;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import app.ui.AppScreensKt;
import app.ui.CoroutineUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import model.DefaultVpnState;
import model.Ikev2Config;
import model.Ikev2Status;
import model.OpenVpnConfig;
import model.SstpConfig;
import model.WireGuardConfig;
import storage.CacheFiles;
import storage.SubscriptionStore;

public final class SessionCleanupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * When true, invokeSuspend runs the SubscriptionStore.prune step.
     */
    public final boolean clearFiles;
    /**
     * When true, invokeSuspend runs the fetch-and-cache step and may save an updated session.
     */
    public final boolean clearRecords;
    public Object coroutineScope;
    /**
     * Supplies the token for the fetches, the subscription data for pruning and the base for the
     * saved copy.
     */
    public final Ikev2Status session;

    /**
     * The first flag goes to clearRecords and the second to clearFiles, so callers must keep this
     * order; create passes them back in the same order.
     */
    public SessionCleanupTask(boolean z, boolean z2, Ikev2Status ikev2Status, Continuation continuation) {
        super(2, continuation);
        this.clearRecords = z;
        this.clearFiles = z2;
        this.session = ikev2Status;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        SessionCleanupTask sessionCleanupTask = (SessionCleanupTask) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is discarded, and the caller always receives Unit.
        sessionCleanupTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SessionCleanupTask sessionCleanupTask = new SessionCleanupTask(this.clearRecords, this.clearFiles, this.session, continuation);
        sessionCleanupTask.coroutineScope = obj;
        return sessionCleanupTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtilsKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.coroutineScope;
        if (this.clearRecords) {
            try {
                String str = this.session.token;
                // A null token throws here, before any fetch; the catch below absorbs it, so no
                // cache call or save happens for that run.
                Intrinsics.checkNotNullParameter(str, "token");
                List list = AppScreensKt.fetchWireGuardPeers(str);
                List list2 = AppScreensKt.fetchIkev2Peers(str);
                List list3 = AppScreensKt.fetchOpenVpnPeers(str);
                List list4 = AppScreensKt.fetchSstpPeers(str);
                // WireGuard entries go to CacheFiles.deleteEntry with their name and config text.
                // The other three kinds are turned into JSON strings and passed to their own write
                // methods, IKEv2 together with its host.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    WireGuardConfig wireGuardConfig = (WireGuardConfig) it.next();
                    File cacheDir = CacheFiles.directory;
                    CacheFiles.deleteEntry(wireGuardConfig.name, wireGuardConfig.config);
                }
                it = list2.iterator();
                while (it.hasNext()) {
                    Ikev2Config ikev2Config = (Ikev2Config) it.next();
                    File cacheDir2 = CacheFiles.directory;
                    String str2 = ikev2Config.name;
                    String str3 = ikev2Config.host;
                    String jsonObject = ikev2Config.toJson().toString();
                    Intrinsics.checkNotNullExpressionValue(jsonObject, "toString(...)");
                    CacheFiles.writeIkev2(str2, str3, jsonObject);
                }
                Iterator it2 = list3.iterator();
                while (it2.hasNext()) {
                    OpenVpnConfig openVpnConfig = (OpenVpnConfig) it2.next();
                    File cacheDir3 = CacheFiles.directory;
                    String str4 = openVpnConfig.name;
                    String jsonObject2 = openVpnConfig.toJson().toString();
                    Intrinsics.checkNotNullExpressionValue(jsonObject2, "toString(...)");
                    CacheFiles.writeOpenVpn(str4, jsonObject2);
                }
                Iterator it3 = list4.iterator();
                while (it3.hasNext()) {
                    SstpConfig sstpConfig = (SstpConfig) it3.next();
                    File cacheDir4 = CacheFiles.directory;
                    String str5 = sstpConfig.name;
                    String jsonObject3 = sstpConfig.toJson().toString();
                    Intrinsics.checkNotNullExpressionValue(jsonObject3, "toString(...)");
                    CacheFiles.writeSstp(str5, jsonObject3);
                }
                // The session is saved only when at least one list is non-empty, so an all-empty
                // fetch leaves the stored session as it was. If a throw happens partway, the cache
                // calls already made stay in effect and the save is skipped.
                if (!list.isEmpty() || !list2.isEmpty() || !list3.isEmpty() || !list4.isEmpty()) {
                    SharedPreferences vpnPrefs = DefaultVpnState.sessionPrefs;
                    DefaultVpnState.save(Ikev2Status.copy$default(this.session, null, list, list2, list3, list4, 4351));
                }
            } catch (Throwable th) {
                CoroutineUtilsKt.wrapFailure(th);
            }
        }
        if (this.clearFiles) {
            try {
                File storeDir = SubscriptionStore.directory;
                // The count returned by prune is not used any further.
                int prune = SubscriptionStore.prune(this.session.subscriptionData);
                new Integer(prune);
            } catch (Throwable th2) {
                CoroutineUtilsKt.wrapFailure(th2);
            }
        }
        return Unit.INSTANCE;
    }
}
