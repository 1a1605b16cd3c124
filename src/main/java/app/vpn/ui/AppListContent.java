/*
 * Runs as the LazyColumn content lambda: it adds ScreenContent's header, then takes one snapshot
 * of the apps state and registers that many items, whose content is an AppListItem built over the
 * same list, view model and excluded set.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fills the LazyColumn with a header first, then one item per listed app.
 */
public final class AppListContent implements Function1 {
    public final O.U0_2 apps;
    public final Set<String> excludedPackages;
    public final VpnViewModel viewModel;

    public AppListContent(O.c0_2 appsState, VpnViewModel vpnViewModel, Set<String> set) {
        this.apps = appsState;
        this.viewModel = vpnViewModel;
        this.excludedPackages = set;
    }

    @Override
    public final Object invoke(Object obj) {
        z.h_2 lazyListScope = (z.h_2) obj;
        Intrinsics.checkNotNullParameter(lazyListScope, "$this$LazyColumn");
        s.d_2.n(lazyListScope, ScreenContent.listHeaderContent);
        // Read once so that the item count, keys and item content all come from the same list.
        List<AppInfo> list = (List) this.apps.getValue();
        AppListItem appListItem = new AppListItem(list, this.viewModel, this.excludedPackages);
        W.a_2 composableLambda = new W.a_2(-632812321, true, appListItem);
        // Each item's key is taken by applying ItemKeySelector(1) to the profile at that index.
        lazyListScope.a.a(list.size(), new z.g_2(new ListItemRenderer(new ItemKeySelector(1), list, 0), new I.I_2(1, list), composableLambda));
        return Unit.INSTANCE;
    }
}
