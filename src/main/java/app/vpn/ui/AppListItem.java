/*
 * Draws one entry of the excluded-apps list for the index the LazyColumn passes in. It first folds
 * the caller's change flags with the composer's own comparisons to decide whether the item can be
 * skipped; otherwise it looks up the AppInfo, builds or reuses a ServerClickAction for the row and
 * an ExcludedAppToggle for the checkbox, and emits a row node holding the checkbox and a weighted
 * column of two text lines. Both nodes go through the same sequence of factory, policy, locals,
 * key and modifier updates.
 */
package app.vpn.ui;

import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import L.e1_2;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

// One list item: a clickable row with an exclusion checkbox, the app label and its package name.
public final class AppListItem extends kotlin.jvm.internal.Lambda implements Function4 {
    /**
     * The same list object AppListContent used for the item count, so count and lookup agree even
     * if the apps state changes later.
     */
    public final List $items;
    public final Set $excludedPackages;
    public final VpnViewModel $viewModel;

    public AppListItem(List list, VpnViewModel vpnViewModel, Set set) {
        // Arity 4 matches invoke's item scope, index, composer and change-flag arguments.
        super(4);
        this.$items = list;
        this.$viewModel = vpnViewModel;
        this.$excludedPackages = set;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        z.c_2 itemScope = (z.c_2) obj;
        int index = ((Number) obj2).intValue();
        O.q_2 composer = (O.q_2) obj3;
        int changed = ((Number) obj4).intValue();
        // Bits 1 and 2 record whether itemScope changed (4 means changed, 2 means unchanged); bits
        // 4 and 5 do the same for index with 32 and 16.
        if ((changed & 6) == 0) {
            changed |= composer.g(itemScope) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changed |= composer.e(index) ? 32 : 16;
        }
        // 147 masks both argument fields plus the force bit; 146 means neither changed, so the
        // item is skipped if the composer allows it.
        if ((changed & 147) == 146 && composer.y()) {
            composer.N();
        } else {
            // The index must lie within $items, or get throws.
            AppInfo appInfo = (AppInfo) this.$items.get(index);
            composer.S(1033074323);
            FillElement fillElement = androidx.compose.foundation.layout.c_2.a;
            composer.S(2111536190);
            VpnViewModel vpnViewModel = this.$viewModel;
            // The click handler is remembered and rebuilt only on first composition or when the
            // view model or the app entry changes.
            boolean rowActionChanged = composer.i(vpnViewModel) | composer.g(appInfo);
            Object rowAction = composer.I();
            O.W_2 empty = O.m_2.a;
            if (rowActionChanged || rowAction == empty) {
                // The same ServerClickAction class is built with kind 1 and a ProfileConfig in
                // ProfileListItems; here it gets kind 0 and the AppInfo.
                rowAction = new ServerClickAction(vpnViewModel, appInfo, 0);
                composer.c0(rowAction);
            }
            Function0 onClick = (Function0) rowAction;
            composer.q(false);
            a0.o_2 rowModifier = androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.a_2.c(fillElement, false, null, onClick, 7), 0.0F, 10, 1);
            a0.f_2 verticalAlignment = a0.b_2.s;
            y.N_2 rowPolicy = y.M_2.a(y.i.a, verticalAlignment, composer, 48);
            int rowKey = composer.P_3;
            O.n0_2 rowLocals = composer.n();
            a0.o_2 rowMaterialized = a0.a_2.d(composer, rowModifier);
            z0.j_2.g.getClass();
            // The same node factory and the four updaters below serve both the row and the inner
            // column.
            z0.n_2 nodeFactory = z0.i.b;
            // Checked once and reused for the inner column, since both nodes are emitted into the
            // same applier.
            boolean hasApplier = composer.a instanceof O.e_2;
            // Nodes can only be emitted into the expected applier; otherwise this throws.
            if (!hasApplier) {
                O.d_2.G();
                throw null;
            }
            composer.W();
            // A new node is created while inserting; otherwise the existing node is reused.
            if (composer.O_3) {
                composer.m(nodeFactory);
            } else {
                composer.f0();
            }
            z0.h_2 measurePolicyUpdater = z0.i.e;
            O.d_2.R(composer, measurePolicyUpdater, rowPolicy);
            z0.h_2 localMapUpdater = z0.i.d;
            O.d_2.R(composer, localMapUpdater, rowLocals);
            z0.h_2 compositeKeyUpdater = z0.i.f;
            // The composite key is written only when inserting or when it differs from the stored
            // one.
            if (composer.O_3 || !Intrinsics.areEqual(composer.I(), rowKey)) {
                s.d_2.q(rowKey, composer, rowKey, compositeKeyUpdater);
            }
            z0.h_2 modifierUpdater = z0.i.c;
            O.d_2.R(composer, modifierUpdater, rowMaterialized);
            String packageName = appInfo.packageName;
            // The checkbox state comes from the set passed in, so it changes only when the caller
            // recomposes with a new set.
            boolean excluded = this.$excludedPackages.contains(packageName);
            composer.S(-296560515);
            // Cached the same way as the click handler, keyed on the view model and the app entry.
            boolean toggleChanged = composer.i(vpnViewModel) | composer.g(appInfo);
            Object toggle = composer.I();
            if (toggleChanged || toggle == empty) {
                toggle = new ExcludedAppToggle(vpnViewModel, appInfo);
                composer.c0(toggle);
            }
            Function1 onCheckedChange = (Function1) toggle;
            composer.q(false);
            L.C_2.a(excluded, onCheckedChange, null, false, null, null, composer, 0);
            y.c_2.a(composer, androidx.compose.foundation.layout.c_2.k(8));
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString());
            }
            // A weight of 1 makes the text column take the row's remaining width.
            LayoutWeightElement weightElement = new LayoutWeightElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
            y.r_2 columnPolicy = y.p_2.a(y.i.c, a0.b_2.t, composer, 0);
            // Read afresh after the row node is open, so the column stores its own value rather
            // than rowKey.
            int columnKey = composer.P_3;
            O.n0_2 columnLocals = composer.n();
            a0.o_2 columnMaterialized = a0.a_2.d(composer, weightElement);
            if (!hasApplier) {
                O.d_2.G();
                throw null;
            }
            composer.W();
            if (composer.O_3) {
                composer.m(nodeFactory);
            } else {
                composer.f0();
            }
            // Updates run in the same order as for the row: measure policy, locals, composite key,
            // then modifier.
            O.d_2.R(composer, measurePolicyUpdater, columnPolicy);
            O.d_2.R(composer, localMapUpdater, columnLocals);
            if (composer.O_3 || !Intrinsics.areEqual(composer.I(), columnKey)) {
                s.d_2.q(columnKey, composer, columnKey, compositeKeyUpdater);
            }
            O.d_2.R(composer, modifierUpdater, columnMaterialized);
            String label = appInfo.label;
            // The label is drawn first so it sits above the package name in the column.
            e1_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 0, 3120, 120830);
            // The package name is drawn at 11 sp in the theme's secondary color, under the label.
            long fontSize = O0.n_2.E(11);
            long secondaryColor = ((L.D_2) composer.l(L.F_2.a)).s_3;
            e1_2.b(appInfo.packageName, null, secondaryColor, fontSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 3072, 3120, 120818);
            // The two true closes end the column node and then the row node; the false ends the
            // group opened for the item.
            composer.q(true);
            composer.q(true);
            composer.q(false);
        }
        // Unit is returned whether the item was skipped or drawn.
        return Unit.INSTANCE;
    }
}
