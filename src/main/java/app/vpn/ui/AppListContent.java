package app.vpn.ui;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;
import java.util.Set;

import profiles.ProfileConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fills the LazyColumn with a header first, then one item per listed app.
 */
public final class AppListContent implements Function1 {
    public final O.U0_2 $filteredProfiles;
    public final Set<String> $selectedIds;
    public final VpnViewModel $viewModel;

    public AppListContent(O.c0_2 profilesState, VpnViewModel vpnViewModel, Set<String> set) {
        this.$filteredProfiles = profilesState;
        this.$viewModel = vpnViewModel;
        this.$selectedIds = set;
    }

    @Override
    public final Object invoke(Object obj) {
        z.h_2 lazyListScope = (z.h_2) obj;
        Intrinsics.checkNotNullParameter(lazyListScope, "$this$LazyColumn");
        s.d_2.n(lazyListScope, ScreenContent.listHeaderContent);
        // Read once so that the item count, keys and item content all come from the same list.
        List<ProfileConfig> list = (List) this.$filteredProfiles.getValue();
        AppListItem profileListLambda = new AppListItem(list, this.$viewModel, this.$selectedIds);
        W.a_2 composableLambda = new W.a_2(-632812321, true, profileListLambda);
        // Each item's key is taken by applying ItemKeySelector(1) to the profile at that index.
        lazyListScope.a.a(list.size(), new z.g_2(new ListItemRenderer(new ItemKeySelector(1), list, 0), new I.I_2(1, list), composableLambda));
        return Unit.INSTANCE;
    }
}
