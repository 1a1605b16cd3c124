/*
 * Composable lambdas chosen by action, with captured and extra carrying the data for each case.
 * Action 0, built by RootContent inside AppTheme, gets an AppViewModel and shows a loading screen
 * until a remembered ready flag turns true. After that it shows an error screen when the
 * AppViewModel status is null, and the main screen otherwise, handing that screen the VpnViewModel
 * from extra plus callbacks from ProfileAction and RecreateAction. Action 1 draws the icon mapped
 * to a NavItem. Any other value shows either an empty-list message or a lazy list of profiles.
 */
package app.ui.main;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import app.vpn.ui.AppViewModel;
import app.vpn.ui.NavItem;
import app.vpn.ui.VpnViewModel;

import app.vpn.ikev2.Ikev2Status;

import L.D_2;
import L.F_2;
import L.T_2;
import L.e1_2;

import app.ui.AppScreensKt;
import app.ui.CoroutineUtilsKt;

import O.U0_2;
import O.W_2;
import O.c0_2;
import O.m_2;
import O.q_2;

import a0.o_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import b.k_2;

import com.norvitix.app.MainActivity;

import java.util.List;
import java.util.Map;

import x.g_2;

public final class ThemedContent implements Function2 {

	/**
	 * For action 0, captured is MainActivity and extra is the VpnViewModel. For action 1 they are
	 * a Map keyed by NavItem and the NavItem. For any other action they are a z.w_2 passed to the
	 * list and the profile list state.
	 */
	public final Object captured;
	public final int action;
	public final Object extra;

	public ThemedContent(Object captured, int action, Object extra) {
		this.action = action;
		this.captured = captured;
		this.extra = extra;
	}

	@Override
	public final Object invoke(Object arg1, Object arg2) {
		switch (action) {
		case 0: {
			q_2 composer = (q_2) arg1;
			if ((((Number) arg2).intValue() & 3) == 2 && composer.y()) {
				composer.N();
			} else {
				composer.T(1729797275);
				ViewModelStoreOwner owner = y1.b_2.a(composer);
				if (owner == null) {
					throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
				}

				x1.b_2 extras = owner instanceof HasDefaultViewModelProviderFactory ? ((k_2) (HasDefaultViewModelProviderFactory) owner).d() : x1.a_2.b;

				ViewModel viewModel = w0.a_2.e(Reflection.getOrCreateKotlinClass(AppViewModel.class), owner, extras, composer);
				composer.q(false);
				AppViewModel appViewModel = (AppViewModel) viewModel;
				U0_2 status = O.d_2.u(appViewModel.defaultState, composer);
				composer.S(-807229172);
				// The ready flag is created once with FALSE and stored with composer.c0, so later
				// compositions read back the same state object instead of resetting it.
				Object remembered = composer.I();
				W_2 empty = m_2.a;
				if (remembered == empty) {
					remembered = O.d_2.K(Boolean.FALSE, W_2.n);
					composer.c0(remembered);
				}

				c0_2 readyState = (c0_2) remembered;
				composer.q(false);
				if (!(Boolean) readyState.getValue()) {
					composer.S(-807225546);
					composer.S(-807224865);
					Object onReady = composer.I();
					if (onReady == empty) {
						// SettingsAction action 0 sets the flag to true, so once LoadingScreen
						// invokes it the next composition takes the ready branch.
						onReady = new SettingsAction(readyState, 0);
						composer.c0(onReady);
					}

					Function0 onRetry = (Function0) onReady;
					composer.q(false);
					CoroutineUtilsKt.LoadingScreen(onRetry, composer, 6);
				} else {
					Ikev2Status value = (Ikev2Status) status.getValue();
					MainActivity activity = (MainActivity) captured;
					if (value == null) {
						composer.S(-807222119);
						composer.S(-807218824);
						// The cached callback is rebuilt when composer.i(activity) reports a
						// change or when the slot still equals m_2.a, so it is tied to the current
						// activity.
						boolean changed = composer.i(activity);
						Object recreate = composer.I();
						if (changed || recreate == empty) {
							recreate = new RecreateAction(activity, 0);
							composer.c0(recreate);
						}

						Function0 onRecreate = (Function0) recreate;
						composer.q(false);
						CoroutineUtilsKt.ErrorScreen(appViewModel, onRecreate, composer, 0);
					} else {
						composer.S(-807216528);
						composer.S(-807213417);
						boolean changed = composer.i(activity);
						Object select = composer.I();
						if (changed || select == empty) {
							select = new ProfileAction(0, activity);
							composer.c0(select);
						}

						Function1 onProfileSelected = (Function1) select;
						composer.q(false);
						composer.S(-807210536);
						boolean activityChanged = composer.i(activity);
						Object recreate = composer.I();
						if (activityChanged || recreate == empty) {
							recreate = new RecreateAction(activity, 1);
							composer.c0(recreate);
						}

						Function0 onRecreate = (Function0) recreate;
						composer.q(false);
						// extra must be the VpnViewModel given by RootContent, the same object
						// that ProfileAction reads back through activity.uiState.
						AppScreensKt.MainScreen((VpnViewModel) extra, onProfileSelected, onRecreate, composer, 8);
					}
				}

				composer.q(false);
			}

			return Unit.INSTANCE;
		}
		case 1: {
			q_2 composer = (q_2) arg1;
			if ((((Number) arg2).intValue() & 3) == 2 && composer.y()) {
				composer.N();
			} else {
				Object icon = ((Map) captured).get((NavItem) extra);
				// A NavItem missing from the map makes checkNotNull throw a NullPointerException.
				Intrinsics.checkNotNull(icon);
				T_2.a((n0.f_2) icon, null, null, 0L, composer, 48, 12);
			}

			return Unit.INSTANCE;
		}
		default: {
			q_2 composer = (q_2) arg1;
			if ((((Number) arg2).intValue() & 3) == 2 && composer.y()) {
				composer.N();
			} else {
				U0_2 profiles = (U0_2) extra;
				if (((List) profiles.getValue()).isEmpty()) {
					composer.S(-1471043457);
					e1_2.b(AppScreensKt.stringResource(2131624013, composer), null, ((D_2) composer.l(F_2.a)).s_3, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
				} else {
					composer.S(-1470902097);
					o_2 modifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.a, 0.0F, 440, 1);
					composer.S(1892217498);
					// The list content is rebuilt whenever composer.g(profiles) reports a change.
					// extra is cast to c0_2 here and read later by ProfileAction action 2 as a
					// U0_2, so the object must satisfy both casts.
					boolean changed = composer.g(profiles);
					Object content = composer.I();
					if (changed || content == m_2.a) {
						content = new ProfileAction(2, (c0_2) profiles);
						composer.c0(content);
					}

					Function1 listContent = (Function1) content;
					composer.q(false);
					g_2.a(modifier, (z.w_2) captured, null, false, null, null, null, false, listContent, composer, 6, 252);
				}

				composer.q(false);
			}

			return Unit.INSTANCE;
		}
		}
	}
}
