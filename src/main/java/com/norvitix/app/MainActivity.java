/*
 * An activity that applies the saved language to its context and hosts the RootContent composable.
 * attachBaseContext reads SettingsStore.prefs, which App.onCreate assigns, and swaps in a context
 * set to that locale. The constructor registers two result launchers. onCreate passes a fresh
 * launch's data URI to the import state, asks for the notification permission on Android 13 and
 * later, and puts the content into a ComposeContainer.
 */
package com.norvitix.app;

import launcher.ResultLauncher;

import platform.ComposeContainer;
import platform.PermissionCallback;

import app.ui.main.RootContent;
import app.ui.main.VpnPermissionCallback;

import app.vpn.ui.VpnViewModel;

import settings.SettingsStore;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewTreeOwners;

import activity.ComponentActivity;

import layout.LayoutHolder;

import contract.Contracts;

import composable.ComposableLambda;

import java.util.Locale;

public final class MainActivity extends ComponentActivity {
	public static final int DEFAULT_FLAG = 0;
	public final ResultLauncher vpnPermissionLauncher;
	public final ResultLauncher notificationPermissionLauncher;

	@Override
	public final void attachBaseContext(Context newBase) {
		// This runs before onCreate, and the application's onCreate has already assigned
		// SettingsStore.prefs.
		Intrinsics.checkNotNullParameter(newBase, "newBase");
		SharedPreferences languagePrefs = SettingsStore.prefs;
		Locale locale = null;
		if (languagePrefs == null) { Intrinsics.throwUninitializedPropertyAccessException("prefs"); throw null; }
		String language = languagePrefs.getString("language", "fa");
		if (language == null) {
			language = "fa";
		}
		if (language.equals("fa")) {
			locale = new Locale("fa");
		} else if (language.equals("en")) {
			locale = new Locale("en");
		}
		if (locale != null) {
			Locale.setDefault(locale);
			// A copy of the current configuration keeps every other setting; only locale and
			// layout direction change, so "fa" gives right-to-left layout and "en" left-to-right.
			Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
			configuration.setLocale(locale);
			configuration.setLayoutDirection(locale);
			newBase = newBase.createConfigurationContext(configuration);
			Intrinsics.checkNotNullExpressionValue(newBase, "createConfigurationContext(...)");
		}
		// For a language other than "fa" or "en" the original context is passed on unchanged.
		super.attachBaseContext(newBase);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An import link (norvitix://import?...) becomes the pending import; a recreation keeps the
		// intent but does not import it again.
		if (savedInstanceState == null && getIntent().getData() != null) {
			H1.ImportState.fromLink(new app.ui.main.ProfileAction(1, getIntent().getData()));
		}
		// Notification posting needs a runtime grant from API 33, and this request is made on
		// every onCreate, recreations included; PermissionCallback(1) gets the result.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
		}
			ComposableLambda content = new ComposableLambda(304833257, true, new RootContent(0, this));
			ViewGroup root = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
			View firstChild = root.getChildAt(0);
			ComposeContainer existingView;
			// When the content root already holds a ComposeContainer, only its content is
			// replaced, so no second view is added.
			if (firstChild instanceof ComposeContainer) {
				existingView = (ComposeContainer) firstChild;
			} else {
				existingView = null;
			}
			if (existingView != null) {
				existingView.setParentCompositionContext(null);
				existingView.setContent(content);
			} else {
				ComposeContainer composeView = new ComposeContainer(this);
				composeView.setParentCompositionContext(null);
				composeView.setContent(content);
				View decor = getWindow().getDecorView();
				// Each owner is set on the decor view only when none is found there, so owners set
				// elsewhere are kept.
				if (ViewTreeOwners.findLifecycleOwner(decor) == null) {
					ViewTreeOwners.setLifecycleOwner(decor, this);
				}
				if (ViewTreeOwners.findViewModelStoreOwner(decor) == null) {
					decor.setTag(2131296441, this);
				}
				if (SettingsStore.getOwner(decor) == null) {
					SettingsStore.setOwner(decor, this);
				}
				setContentView(composeView, LayoutHolder.layoutParams);
			}
	}

	public String pendingProfileId;
	public VpnViewModel uiState;

	public MainActivity() {
		// Registration happens in the constructor, so both launchers exist before onCreate
		// launches the notification request; the Contracts(1) result goes to VpnPermissionCallback
		// with this activity.
		ResultLauncher registerForActivityResult = registerForActivityResult(new Contracts(1), new VpnPermissionCallback(this));
		Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResult(...)");
		this.vpnPermissionLauncher = registerForActivityResult;
		ResultLauncher registerForActivityResult2 = registerForActivityResult(new Contracts(0), new PermissionCallback(1));
		Intrinsics.checkNotNullExpressionValue(registerForActivityResult2, "registerForActivityResult(...)");
		this.notificationPermissionLauncher = registerForActivityResult2;
	}
}
