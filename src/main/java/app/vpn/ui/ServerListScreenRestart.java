/*
 * Recomposition callback that redraws the server list screen with the controller, servers, status
 * and event handler captured at construction. The second argument is read and ignored. The stored
 * flags, with the lowest bit forced on and passed through O.d_2.U, are what the screen receives.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function1;

import app.ui.AppScreensKt;
import com.norvitix.app.vpn.ConnectionStatus;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes ServerListScreen with the same captured arguments and flags.
 */
public final class ServerListScreenRestart implements Function2 {
    public final VpnViewModel controller;
    public final int changedFlags;
    public final List servers;
    public final ConnectionStatus status;
    public final Function1 onEvent;

    public ServerListScreenRestart(VpnViewModel vpnController, List list, ConnectionStatus connectionStatus, Function1 function1, int i) {
        this.controller = vpnController;
        this.servers = list;
        this.status = connectionStatus;
        this.onEvent = function1;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be the composer of the recomposition in progress; any other type
        // fails here with ClassCastException.
        O.q_2 composer = (O.q_2) obj;
        ((Integer) obj2).intValue();
        // The lowest bit of the stored flags is always set before they are passed on.
        int updatedState2 = O.d_2.U(this.changedFlags | 1);
        AppScreensKt.ServerListScreen(this.controller, this.servers, this.status, this.onEvent, composer, updatedState2);
        return Unit.INSTANCE;
    }
}
