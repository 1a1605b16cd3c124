package app.vpn.ui;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import app.vpn.DefaultVpnState;
import kotlin.jvm.internal.Intrinsics;

public final class AppViewModel extends AndroidViewModel {
    /**
     * Every view model refers to the same DefaultVpnState.INSTANCE.
     */
    public final m2.K_2 defaultState = DefaultVpnState.INSTANCE;
    /**
     * Starts as not connecting, with no error message.
     */
    public final m2.K_2 isConnecting = m2.x_2.b(Boolean.FALSE);
    public final m2.K_2 errorMessage = m2.x_2.b(null);

    public AppViewModel(Application context) {
        super(context);
        // A null argument throws, naming the parameter "app".
        Intrinsics.checkNotNullParameter(context, "app");
    }
}
