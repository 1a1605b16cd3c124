/*
 * Body of the excluded-apps area, run with a composer and change flags. It reads the flag state
 * and the list state on each pass to pick a branch, emits either a placeholder box node or a lazy
 * list, and keeps the list's AppListContent cached against the objects it was built from. The list
 * branch never reads the list value beyond its emptiness check; AppListContent reads it again when
 * the lazy list runs it.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import L.F0_2;

import O.U0_2;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

// Shows a placeholder box while the flag is set and the list is empty, else the lazy list of apps.
public final class ExcludedAppsContent implements Function2 {
    public final U0_2 profilesState;
    public final Set excludedApps;
    public final VpnViewModel viewModel;
    public final U0_2 showEmptyState;

    /**
     * Arguments arrive as list, view model, set, flag; the flag comes last, so callers must not
     * swap the two O.c0_2 states.
     */
    public ExcludedAppsContent(O.c0_2 listState, VpnViewModel vpnViewModel, Set set, O.c0_2 flagState) {
        this.profilesState = listState;
        this.viewModel = vpnViewModel;
        this.excludedApps = set;
        this.showEmptyState = flagState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.q_2 composer = (O.q_2) obj;
        // With flags 2 the composer may skip the whole body; flags 3 sets bit 0 and forces it to
        // run, and flags 0 leaves it to run as well.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
            composer.N();
        } else {
            boolean showEmpty = (Boolean) this.showEmptyState.getValue();
            U0_2 profiles = this.profilesState;
            // The placeholder appears only while the flag is set and the list is empty; the flag
            // with items present still shows the list.
            if (showEmpty && ((List) profiles.getValue()).isEmpty()) {
                // Each branch opens a group with its own key, so switching between placeholder and
                // list replaces one group with the other rather than reusing it.
                composer.S(1570301437);
                a0.o_2 boxModifier = androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.a, 120);
                x0.G_2 boxPolicy = y.m_2.e(a0.b_2.m, false);
                int compositeKey = composer.P_3;
                O.n0_2 localMap = composer.n();
                a0.o_2 materialized = a0.a_2.d(composer, boxModifier);
                z0.j_2.g.getClass();
                z0.n_2 nodeFactory = z0.i.b;
                // Nodes can only be emitted into the expected applier; otherwise this throws.
                if (!(composer.a instanceof O.e_2)) {
                    O.d_2.G();
                    throw null;
                }
                composer.W();
                // A new box node is created while inserting; otherwise the existing one is reused.
                if (composer.O_3) {
                    composer.m(nodeFactory);
                } else {
                    composer.f0();
                }
                O.d_2.R(composer, z0.i.e, boxPolicy);
                O.d_2.R(composer, z0.i.d, localMap);
                z0.h_2 compositeKeyUpdater = z0.i.f;
                // The composite key is written only when inserting or when it differs from the
                // stored one.
                if (composer.O_3 || !Intrinsics.areEqual(composer.I(), compositeKey)) {
                    s.d_2.q(compositeKey, composer, compositeKey, compositeKeyUpdater);
                }
                O.d_2.R(composer, z0.i.c, materialized);
                F0_2.a(null, 0L, 0.0F, 0L, 0, composer, 0, 31);
                // Closes the box node.
                composer.q(true);
            } else {
                composer.S(1570527861);
                a0.o_2 listModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.a, 0.0F,
                        420, 1);
                composer.S(50664562);
                // The list content is rebuilt when the profile state, the view model or the
                // excluded set is a different object; otherwise the remembered one is reused.
                boolean changed = composer.g(profiles) | composer.i(this.viewModel) | composer.i(this.excludedApps);
                Object content = composer.I();
                if (changed || content == O.m_2.a) {
                    // The field was stored from an O.c0_2 in the constructor, so this downcast
                    // always succeeds.
                    content = new AppListContent((O.c0_2) profiles, this.viewModel, this.excludedApps);
                    composer.c0(content);
                }
                Function1 listContent = (Function1) content;
                composer.q(false);
                // The content is run with the lazy list scope that AppListContent checks as its
                // $this$LazyColumn receiver.
                x.g_2.a(listModifier, null, null, false, null, null, null, false, listContent, composer, 6, 254);
            }
            // Ends the group opened by whichever branch ran.
            composer.q(false);
        }
        return Unit.INSTANCE;
    }
}
