package app.vpn.ui;

import kotlin.Unit;

import java.util.Collection;

import app.ui.CoroutineUtilsKt;

/**
 * Coroutine body that starts a server-list load only when none is loaded or running.
 */
public final class ServerListLoader extends S1.i implements Z1.e_2 {
    public final VpnViewModel $viewModel;

    public ServerListLoader(VpnViewModel vpnViewModel, Q1.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = vpnViewModel;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ServerListLoader) k((Q1.d_2) obj2, (j2.B_2) obj)).n(Unit.INSTANCE);
    }

    @Override
    public final Q1.d_2 k(Q1.d_2 continuation, Object obj) {
        return new ServerListLoader(this.$viewModel, continuation);
    }

    @Override
    public final Object n(Object obj) {
        R1.a_2 coroutineSingletons = R1.a_2.COROUTINE_SUSPENDED;
        CoroutineUtilsKt.throwOnFailure(obj);
        VpnViewModel vpnViewModel = this.$viewModel;
        // Start a load only while nothing is loaded and no load is running
        if (((Collection) vpnViewModel.servers.getValue()).isEmpty() && !((Boolean) vpnViewModel.isLoading.getValue()).booleanValue()) {
            // The flag is set before the launch, so a second call arriving in the meantime sees a
            // running load and skips.
            vpnViewModel.isLoading.k(null, Boolean.TRUE);
            // The load runs as a separate coroutine; this body returns without waiting for it.
            j2.D_2.r(androidx.lifecycle.J.h(vpnViewModel), null, null, new LoadServersCoroutine(vpnViewModel, null), 3);
        }
        return Unit.INSTANCE;
    }
}
