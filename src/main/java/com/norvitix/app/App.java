/*
 * Startup work that fills the process-wide state before any screen runs. It binds the "settings"
 * and "session" preference files to static fields, reloads the saved account, profiles and
 * subscriptions from storage into their state flows, and copies two bundled rule-set files into
 * private storage. It then applies the saved language as the JVM default locale, prepares base,
 * working and temp directories for Libbox.setup, and on Android O and later registers a
 * notification channel. Code elsewhere that reads these static fields depends on this having run,
 * because each prefs read throws when the field is still null.
 */
package com.norvitix.app;

import kotlin.text.Charsets;
import kotlin.ranges.RangesKt;
import kotlin.ranges.IntRange;
import kotlin.io.FilesKt;
import kotlin.io.CloseableKt;
import kotlin.collections.IntIterator;

import platform.NotificationChannels;
import platform.SystemServices;

import state.DefaultVpnState;

import store.CacheFiles;
import store.Subscription;
import store.SubscriptionStore;

import kotlin.Result.Failure;

import app.ui.AppScreensKt;
import app.ui.CoroutineUtilsKt;
import app.ui.EmptyLists;
import app.ui.RangeUtils;



import settings.SettingsStore;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Build;


import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import libbox.Libbox;
import libbox.SetupOptions;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.json.JSONArray;
import org.json.JSONObject;

public final class App extends Application {

	@Override
	public final void onCreate() {
		super.onCreate();

		// Mode 0 is private mode, and both prefs must be assigned before anything below reads
		// them.
		SettingsStore.prefs = getSharedPreferences("settings", 0);
		DefaultVpnState.sessionPrefs = getSharedPreferences("session", 0);

		// Restore the saved account; a failed parse leaves it unset.
		MutableStateFlow accountHolder = DefaultVpnState.accountHolder;
		Object accountResult;
		try {
			SharedPreferences sessionPrefs = DefaultVpnState.sessionPrefs;
			if (sessionPrefs == null) { Intrinsics.throwUninitializedPropertyAccessException("prefs"); throw null; }
			String accountStr = sessionPrefs.getString("account", null);
			if (accountStr != null) {
				// A missing "account" key gives null without an exception, so an absent account
				// and an unreadable one both end as null.
				accountResult = SettingsStore.parseAccount(new JSONObject(accountStr));
			} else {
				accountResult = null;
			}
		} catch (Throwable exception) {
			accountResult = CoroutineUtilsKt.toFailure(exception);
		}
		if (accountResult instanceof Failure) {
			accountResult = null;
		}
		accountHolder.setValue(accountResult);

		CacheFiles.profilesFile = new File(getFilesDir(), "profiles.json");

		Object profilesResult;
		try {
			if (!CacheFiles.profilesFile.exists()) {
				profilesResult = EmptyLists.EMPTY;
			} else {
				File profilesFile = CacheFiles.profilesFile;
				if (profilesFile == null) { Intrinsics.throwUninitializedPropertyAccessException("file"); throw null; }
				JSONArray array = new JSONArray(FilesKt.readText(profilesFile, Charsets.UTF_8));
				IntRange indices = RangesKt.until(0, array.length());
				// The capacity is the element count: an array of 3 gives indices 0 until 3 and a
				// list sized for 3.
				int profilesCapacity = RangeUtils.rangeSize(indices);
				ArrayList<Object> profiles = new ArrayList<>(profilesCapacity);
				profilesResult = profiles;
				IntIterator iter = indices.iterator();
				while (iter.hasNext()) {
					int idx = iter.nextInt();
					JSONObject obj = array.getJSONObject(idx);
					Intrinsics.checkNotNullExpressionValue(obj, "getJSONObject(...)");
					profiles.add(CoroutineUtilsKt.parseProfile(obj));
				}
			}
		} catch (Throwable exception) {
			profilesResult = CoroutineUtilsKt.toFailure(exception);
		}
		// Any exception, whether a read error, bad JSON or a throw from parseProfile on one entry,
		// discards the whole list, not just the bad entry.
		if (profilesResult instanceof Failure) {
			profilesResult = EmptyLists.EMPTY;
		}
		CacheFiles.profilesHolder.setValue(profilesResult);

		SubscriptionStore.subscriptionsFile = new File(getFilesDir(), "subscriptions.json");

		Object subsResult;
		try {
			if (!SubscriptionStore.subscriptionsFile.exists()) {
				subsResult = EmptyLists.EMPTY;
			} else {
				File subsFile = SubscriptionStore.subscriptionsFile;
				if (subsFile == null) { Intrinsics.throwUninitializedPropertyAccessException("file"); throw null; }
				JSONArray array = new JSONArray(FilesKt.readText(subsFile, Charsets.UTF_8));
				IntRange indices = RangesKt.until(0, array.length());
				int subsCapacity = RangeUtils.rangeSize(indices);
				ArrayList<Subscription> subs = new ArrayList<>(subsCapacity);
				subsResult = subs;
				IntIterator iter = indices.iterator();
				while (iter.hasNext()) {
					int idx = iter.nextInt();
					JSONObject obj = array.getJSONObject(idx);
					Intrinsics.checkNotNullExpressionValue(obj, "getJSONObject(...)");
					// Each entry must carry string fields "id", "name" and "url"; getString throws
					// on a missing key, which empties the whole subscription list through the
					// Failure check below.
					String subId = obj.getString("id");
					Intrinsics.checkNotNullExpressionValue(subId, "getString(...)");
					String subName = obj.getString("name");
					Intrinsics.checkNotNullExpressionValue(subName, "getString(...)");
					String subUrl = obj.getString("url");
					Intrinsics.checkNotNullExpressionValue(subUrl, "getString(...)");
					subs.add(new Subscription(subId, subName, subUrl));
				}
			}
		} catch (Throwable exception) {
			subsResult = CoroutineUtilsKt.toFailure(exception);
		}
		if (subsResult instanceof Failure) {
			subsResult = EmptyLists.EMPTY;
		}
		SubscriptionStore.subscriptionsHolder.setValue(subsResult);

		// Copy the bundled rule sets from the assets; a failed copy is ignored.
		File ruleSetDir = new File(getFilesDir(), "rule_sets");
		ruleSetDir.mkdirs();
		// Each file has its own try, so a missing asset only skips that file and the loop still
		// copies the other.
		for (String fileName : AppScreensKt.listOfOrEmpty(new String[]{"geosite-ir.srs", "geoip-ir.srs"})) {
			try {
				InputStream input = getAssets().open(fileName);
				try {
					OutputStream output = new FileOutputStream(new File(ruleSetDir, fileName));
					try {
						Intrinsics.checkNotNull(input);
						// The copy goes in 8 KB chunks until read returns -1; FileOutputStream
						// truncates, so each start overwrites the earlier copy.
						byte[] buffer = new byte[8192];
						while (true) {
							int bytesRead = input.read(buffer);
							if (bytesRead < 0) {
								break;
							}
							output.write(buffer, 0, bytesRead);
						}
					} catch (Throwable e) {
						try {
							throw e;
						} catch (Throwable e2) {
							// closeFinally attaches a close error to the pending exception instead
							// of replacing it, and the output stream is closed before the input.
							CloseableKt.closeFinally(output, e);
							throw e2;
						}
					}
					CloseableKt.closeFinally(output, null);
				} catch (Throwable e) {
					CloseableKt.closeFinally(input, e);
					throw e;
				}
				CloseableKt.closeFinally(input, null);
			} catch (Throwable exception) {
				CoroutineUtilsKt.toFailure(exception);
			}
		}
		// The path is published even when both copies failed, so readers may find the directory
		// empty.
		SettingsStore.ruleSetsPath = ruleSetDir.getAbsolutePath();

		SharedPreferences languagePrefs = SettingsStore.prefs;
		if (languagePrefs == null) { Intrinsics.throwUninitializedPropertyAccessException("prefs"); throw null; }
		// Unset defaults to "fa"; any stored value other than "fa" or "en" leaves the JVM default
		// locale untouched.
		String language = languagePrefs.getString("language", "fa");
		if (language == null) {
			language = "fa";
		}
		Locale targetLocale = null;
		if (language.equals("fa")) {
			targetLocale = new Locale("fa");
		} else if (language.equals("en")) {
			targetLocale = new Locale("en");
		}
		if (targetLocale != null) {
			Locale.setDefault(targetLocale);
		}

		File basePath = getFilesDir();
		File workingDir = new File(getFilesDir(), "work");
		workingDir.mkdirs();
		File cacheDir = getCacheDir();
		File tempDir = new File(cacheDir, "tmp");
		tempDir.mkdirs();

		// The directories were created above so the paths exist: base is the files dir, working is
		// files/work, temp is cache/tmp.
		SetupOptions options = new SetupOptions();
		options.setBasePath(basePath.getAbsolutePath());
		options.setWorkingPath(workingDir.getAbsolutePath());
		options.setTempPath(tempDir.getAbsolutePath());
		options.setFixAndroidStack(true);

		// Setup runs before the locale and memory-limit calls below.
		Libbox.setup(options);

		SharedPreferences libboxPrefs = SettingsStore.prefs;
		if (libboxPrefs == null) { Intrinsics.throwUninitializedPropertyAccessException("prefs"); throw null; }
		// Unlike the JVM locale above, the raw stored string goes to Libbox, so a value other than
		// "fa" or "en" passes through unchanged.
		String libLanguage = libboxPrefs.getString("language", "fa");
		if (libLanguage == null) {
			libLanguage = "fa";
		}
		Libbox.setLocale(libLanguage);
		Libbox.setMemoryLimit(true);

		// Notification channels exist only from API 26; the channel gets its name from a string
		// resource and is registered with the system notification manager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannels.ensureSupported();
			NotificationChannel channel = NotificationChannels.create(
				getString(2131623966)
			);
			NotificationChannels.register(channel);
			Object notificationManager = SystemServices.notificationManager(this);
			((NotificationManager) notificationManager).createNotificationChannel(channel);
		}
	}
}
