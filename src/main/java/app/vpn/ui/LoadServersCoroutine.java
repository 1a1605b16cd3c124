/*
 * Starts the server fetch on a new thread named load-servers and completes at once; the thread
 * writes either the fetched list or the error message into shared state and clears isLoading last.
 * create and invoke follow the SuspendLambda pattern, building a fresh instance per call that
 * carries only the view model.
 */
package app.vpn.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.List;

import app.ui.AppScreensKt;
import app.ui.CoroutineUtilsKt;

/**
 * Coroutine body that loads the provider's server list into the server repository. An error goes
 * to lastError; the loading flag is cleared either way.
 */
public final class LoadServersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VpnViewModel $viewModel;

    public LoadServersCoroutine(VpnViewModel vpnViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = vpnViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadServersCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadServersCoroutine(this.$viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtilsKt.throwOnFailure(obj);
        VpnViewModel vpnViewModel = this.$viewModel;
        // The fetch blocks, so it runs off the view model's main-thread scope.
        new Thread(() -> load(vpnViewModel), "load-servers").start();
        // The coroutine finishes before the fetch does, so its completion does not mean the
        // servers are loaded; only isLoading turning false marks the end.
        return Unit.INSTANCE;
    }

    private static void load(VpnViewModel vpnViewModel) {
        try {
            List<I1.Profile> servers = AppScreensKt.fetchServers();
            I1.ServerRepository.servers.setValue(servers);
        } catch (Throwable th) {
            // A failure leaves the previous server list in place, and the stored message can be
            // null.
            vpnViewModel.lastError.setValue(th.getMessage());
        } finally {
            vpnViewModel.isLoading.setValue(Boolean.FALSE);
        }
    }
}
