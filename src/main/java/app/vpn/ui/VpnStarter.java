package app.vpn.ui;

import kotlin.Unit;

import android.content.Context;

import app.ui.CoroutineUtilsKt;

/**
 * Runs a manual update check; the scope it is launched in decides the thread (the check blocks).
 */
public final class VpnStarter extends S1.i implements Z1.e_2 {
    public final Context context;

    public VpnStarter(Context context, Q1.d_2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((VpnStarter) k((Q1.d_2) obj2, obj)).n(Unit.INSTANCE);
    }

    @Override
    public final Q1.d_2 k(Q1.d_2 continuation, Object obj) {
        return new VpnStarter(this.context, continuation);
    }

    @Override
    public final Object n(Object obj) {
        CoroutineUtilsKt.throwOnFailure(obj);
        updater.AppUpdater.INSTANCE.checkForUpdate(this.context, true);
        return Unit.INSTANCE;
    }
}
