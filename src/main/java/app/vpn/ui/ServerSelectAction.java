package app.vpn.ui;

import kotlin.Unit;

public final class ServerSelectAction implements Z1.c_2 {
    public final AppInfo $item;
    public final VpnViewModel $viewModel;

    public ServerSelectAction(VpnViewModel vpnViewModel, AppInfo appInfo) {
        this.$viewModel = vpnViewModel;
        this.$item = appInfo;
    }

    @Override
    public final Object j(Object obj) {
        ((Boolean) obj).booleanValue();
        this.$viewModel.toggleExcludedApp(this.$item.packageName);
        return Unit.INSTANCE;
    }
}
