/*
 * Checkbox callback for one excluded-apps row; the argument must be a Boolean or the cast throws,
 * and each call sends the row's package name to toggleExcludedApp.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ExcludedAppToggle implements Function1 {
    public final AppInfo $item;
    public final VpnViewModel $viewModel;

    public ExcludedAppToggle(VpnViewModel vpnViewModel, AppInfo appInfo) {
        this.$viewModel = vpnViewModel;
        this.$item = appInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        this.$viewModel.toggleExcludedApp(this.$item.packageName);
        return Unit.INSTANCE;
    }
}
