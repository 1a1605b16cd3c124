package app.ui.main;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import app.vpn.ui.VpnViewModel;


import Y.m_2;

import kotlin.jvm.internal.Intrinsics;

import com.norvitix.app.MainActivity;

import java.util.ArrayList;

/**
 * Handles the VPN consent result for MainActivity. On -1 (Activity.RESULT_OK) it connects the
 * profile id parked in activity.pendingProfileId. removePending casts the same target to a different type.
 */
public final class VpnPermissionCallback implements e.b_2 {

    public final Object target;

    public VpnPermissionCallback(Object target) {
        this.target = target;
    }

    // Removes the first occurrence of the target callback from the shared list.
    public void removePending() {
        Function2 callback = (Function2) this.target;
        synchronized (m_2.b) {
            Iterable callbacks = m_2.g;
            boolean removeFirstDone = false;
            Intrinsics.checkNotNullParameter(callbacks, "<this>");
            // Builds a fresh list and swaps it in under the lock, so the previous list object is
            // never modified. Only the first equal entry is dropped; later duplicates stay.
            ArrayList remaining = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(callbacks, 10));

            for (Object element : callbacks) {
                if (removeFirstDone || !Intrinsics.areEqual(element, callback)) {
                    remaining.add(element);
                } else {
                    removeFirstDone = true;
                }
            }

            m_2.g = remaining;
        }
    }

    @Override
    public void b(Object p0) {
        e.a_2 result = (e.a_2) p0;
        MainActivity activity = (MainActivity) this.target;
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.i == -1) {
            String profileId = activity.pendingProfileId;
            if (profileId != null) {
                VpnViewModel viewModel = activity.uiState;
                if (viewModel != null) {
                    viewModel.connect(profileId);
                }
            }
        }

        // Cleared whether or not consent was given, so a later result can't connect a stale
        // profile.
        activity.pendingProfileId = null;
    }
}
