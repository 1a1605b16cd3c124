/*
 * Coroutine body that starts a server list load on the view model when needed. It reads servers
 * and isLoading, sets isLoading to true, and launches LoadServersCoroutine in the scope that
 * androidx.lifecycle.J.h returns for the view model. This body returns right after the launch
 * without waiting for the load to finish.
 */
package app.vpn.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.Collection;

import app.ui.CoroutineUtilsKt;

public final class ServerListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VpnViewModel $viewModel;

    public ServerListLoader(VpnViewModel vpnViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = vpnViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ServerListLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the view model is carried over, and the scope argument is ignored.
        return new ServerListLoader(this.$viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtilsKt.throwOnFailure(obj);
        VpnViewModel vpnViewModel = this.$viewModel;
        // Start a load only while nothing is loaded and no load is running
        if (((Collection) vpnViewModel.servers.getValue()).isEmpty() && !((Boolean) vpnViewModel.isLoading.getValue()).booleanValue()) {
            // isLoading is set before the launch, so a second run that arrives while this load is
            // still pending sees true and does not start a duplicate.
            vpnViewModel.isLoading.setValue(Boolean.TRUE);
            BuildersKt.launch(androidx.lifecycle.J.h(vpnViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadServersCoroutine(vpnViewModel, null));
        }
        return Unit.INSTANCE;
    }
}
