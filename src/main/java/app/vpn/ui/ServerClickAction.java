/*
 * Click handler bound to one list item. Action 0 treats the item as an AppInfo and passes its
 * package name to toggleExcludedApp, and any other action treats it as a ProfileConfig and selects
 * its profileId.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import profiles.ProfileConfig;

public final class ServerClickAction implements Function0 {
    public final int action;
    public final VpnViewModel viewModel;
    public final Object item;

    public ServerClickAction(VpnViewModel vpnViewModel, Object obj, int i) {
        this.action = i;
        this.viewModel = vpnViewModel;
        this.item = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // The item's runtime type must match the action, or the cast throws
                // ClassCastException.
                this.viewModel.toggleExcludedApp(((AppInfo) this.item).packageName);
                break;
            default:
                this.viewModel.selectProfile(((ProfileConfig) this.item).profileId);
                break;
        }
        return Unit.INSTANCE;
    }
}
