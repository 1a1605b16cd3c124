/*
 * Holds three flows for the UI: the shared DefaultVpnState flow, a connecting flag that starts
 * false, and an error message that starts null.
 */
package app.vpn.ui;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import app.vpn.DefaultVpnState;
import kotlin.jvm.internal.Intrinsics;

public final class AppViewModel extends AndroidViewModel {
    public final MutableStateFlow defaultState = DefaultVpnState.INSTANCE;
    public final MutableStateFlow isConnecting = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow errorMessage = StateFlowKt.MutableStateFlow(null);

    public AppViewModel(Application context) {
        super(context);
        // The null check follows super(context) because Java requires the super call to come
        // first.
        Intrinsics.checkNotNullParameter(context, "app");
    }
}
