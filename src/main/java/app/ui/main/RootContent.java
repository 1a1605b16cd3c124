/*
 * Composable lambdas for the root UI, chosen by action. Action 0 obtains a VpnViewModel and stores
 * it on MainActivity.uiState, where the profile and consent callbacks read it. It then wraps
 * ThemedContent in AppTheme, with a dark flag taken from the saved theme. Action 1 shows a
 * NavItem's label, and any other value shows the captured String. Each case first checks the
 * change mask: when the low two bits are 2 and composer.y() returns true, it calls composer.N()
 * instead of building content.
 */
package app.ui.main;

import kotlin.jvm.functions.Function2;

import A0.i0_2;

import app.vpn.ui.NavItem;
import app.vpn.ui.VpnViewModel;

import L.e1_2;

import kotlin.Unit;

import O.q_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import b.k_2;

import com.norvitix.app.MainActivity;
import com.norvitix.app.SettingsStore;

import app.ui.AppScreensKt;

import app.ui.theme.ThemeKt;

public final class RootContent implements Function2 {

	public final Object captured;
	public final int action;

	public RootContent(int action, Object captured) {
		this.action = action;
		this.captured = captured;
	}

	@Override
	public final Object invoke(Object arg1, Object arg2) {
		switch (action) {
		case 0: {
			q_2 composer = (q_2) arg1;
			// Example: a mask of 6 gives 6 & 3 = 2, so the composer.y() result decides. A mask of
			// 1 gives 1, so the content is built.
			if ((((Number) arg2).intValue() & 3) == 2 && composer.y()) {
				composer.N();
			} else {
				composer.T(1729797275);
				ViewModelStoreOwner owner = y1.b_2.a(composer);
				if (owner == null) {
					throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
				}

				// Owners that implement HasDefaultViewModelProviderFactory supply their own
				// extras; other owners use x1.a_2.b.
				x1.b_2 extras = owner instanceof HasDefaultViewModelProviderFactory ? ((k_2) (HasDefaultViewModelProviderFactory) owner).d() : x1.a_2.b;

				ViewModel viewModel = w0.a_2.e(Reflection.getOrCreateKotlinClass(VpnViewModel.class), owner, extras, composer);
				composer.q(false);
				VpnViewModel vm = (VpnViewModel) viewModel;
				MainActivity activity = (MainActivity) captured;
				activity.uiState = vm;
				SharedPreferences prefs = SettingsStore.prefs;
				// SettingsStore.prefs must be set before this composes, otherwise an
				// UninitializedPropertyAccessException is thrown.
				if (prefs == null) {
					Intrinsics.throwUninitializedPropertyAccessException("prefs");
					throw null;
				}

				String theme = prefs.getString("theme", "system");
				if (theme == null) {
					theme = "system";
				}

				composer.S(-1802384198);
				// "system" follows the device's night mode
				boolean dark = theme.equals("dark")
						|| !theme.equals("light") && (((Configuration) composer.l(i0_2.a)).uiMode & 0x30) == 32;
				composer.q(false);
				ThemeKt.AppTheme(dark, W.f_2.c(386762733, new ThemedContent(activity, 0, vm), composer), composer, 48);
			}

			return Unit.INSTANCE;
		}
		case 1: {
			q_2 composer = (q_2) arg1;
			if ((((Number) arg2).intValue() & 3) == 2 && composer.y()) {
				composer.N();
			} else {
				e1_2.b(AppScreensKt.stringResource(((NavItem) captured).labelRes, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
			}

			return Unit.INSTANCE;
		}
		default: {
			q_2 composer = (q_2) arg1;
			if ((((Number) arg2).intValue() & 3) == 2 && composer.y()) {
				composer.N();
			} else {
				e1_2.b((String) captured, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
			}

			return Unit.INSTANCE;
		}
		}
	}
}
