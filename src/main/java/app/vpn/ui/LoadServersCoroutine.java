package app.vpn.ui;

import kotlin.Unit;

import java.util.List;

import app.ui.AppScreensKt;
import app.ui.CoroutineUtilsKt;

/**
 * Coroutine body that loads the provider's server list into the server repository. An error goes
 * to lastError; the loading flag is cleared either way.
 */
public final class LoadServersCoroutine extends S1.i implements Z1.e_2 {
    public final VpnViewModel $viewModel;

    public LoadServersCoroutine(VpnViewModel vpnViewModel, Q1.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = vpnViewModel;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((LoadServersCoroutine) k((Q1.d_2) obj2, (j2.B_2) obj)).n(Unit.INSTANCE);
    }

    @Override
    public final Q1.d_2 k(Q1.d_2 continuation, Object obj) {
        return new LoadServersCoroutine(this.$viewModel, continuation);
    }

    @Override
    public final Object n(Object obj) {
        CoroutineUtilsKt.throwOnFailure(obj);
        VpnViewModel vpnViewModel = this.$viewModel;
        // The fetch blocks, so it runs off the view model's main-thread scope.
        new Thread(() -> load(vpnViewModel), "load-servers").start();
        return Unit.INSTANCE;
    }

    private static void load(VpnViewModel vpnViewModel) {
        try {
            List<I1.Profile> servers = AppScreensKt.fetchServers();
            I1.ServerRepository.servers.setValue(servers);
        } catch (Throwable th) {
            vpnViewModel.lastError.setValue(th.getMessage());
        } finally {
            vpnViewModel.isLoading.setValue(Boolean.FALSE);
        }
    }
}
