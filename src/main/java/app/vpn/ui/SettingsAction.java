package app.vpn.ui;

import com.norvitix.app.vpn.SingBoxVpnService;

/**
 * The settings actions of app.ui.main.SettingsAction for the screens of this package, and kind 2,
 * which gives a service's connectivity manager.
 */
public final class SettingsAction implements functions.Function0 {
    private final Z1.a_2 action;

    public SettingsAction(int kind, Object service) {
        this.action = () -> SingBoxVpnService.createConnectivity((SingBoxVpnService) service);
    }

    public SettingsAction(runtime.MutableStateHolder state, int action) {
        this.action = new app.ui.main.SettingsAction((O.c0_2) state, action);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}
