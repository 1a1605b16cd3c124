/*
 * Puts one of two zero-argument actions behind a single Function0. The service constructor casts
 * its argument to SingBoxVpnService only when the action runs, so a wrong type fails at invoke,
 * not at construction.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function0;

import com.norvitix.app.vpn.SingBoxVpnService;

/**
 * The settings actions of app.ui.main.SettingsAction for the screens of this package, and kind 2,
 * which gives a service's connectivity manager.
 */
public final class SettingsAction implements Function0 {
    private final Function0 action;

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
