/*
 * Exercises App.onCreate against state written just before it: the saved session and the profiles
 * and subscriptions files in the files directory. The first test checks that all three reach the
 * shared holders, that rule-set files are put in place and that the default locale is set; the
 * second shows that one malformed subscription empties the whole list.
 */
package com.norvitix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Writes the whole file as UTF-8 text, replacing any earlier content.
     */
    private static void write(File file, String text) {
        kotlin.io.FilesKt.writeText(file, text, java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    public void startRestoresAccountProfilesAndSubscriptions() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("session", 0).edit().putString("account",
                "{\"username\":\"sara\",\"display_name\":\"Sara\",\"token\":\"t1\",\"traffic_used\":5,\"traffic_limit\":9}").commit();
        write(new File(app.getFilesDir(), "profiles.json"),
                "[{\"id\":\"p1\",\"name\":\"One\",\"type\":\"vless\",\"config\":\"vless://u@h:1#One\"}]");
        write(new File(app.getFilesDir(), "subscriptions.json"), "[{\"id\":\"s1\",\"name\":\"Sub\",\"url\":\"http://127.0.0.1/s\"}]");
        // Robolectric has already created the application, so onCreate is called again to read the
        // state written above.
        app.onCreate();

        model.Ikev2Status account = (model.Ikev2Status) state.DefaultVpnState.accountHolder.getValue();
        assertEquals("Sara", account.displayName);
        assertEquals("p1", ((List<I1.Profile>) store.CacheFiles.profilesHolder.getValue()).get(0).id);
        assertEquals("http://127.0.0.1/s", ((List<store.Subscription>) store.SubscriptionStore.subscriptionsHolder.getValue()).get(0).url);
        assertTrue(new File(settings.SettingsStore.ruleSetsPath, "geoip-ir.srs").exists());
        // With only the session stored here, onCreate leaves the default locale's language as fa.
        assertEquals("fa", java.util.Locale.getDefault().getLanguage());
    }

    @Test
    public void subscriptionWithoutUrlEmptiesTheSubscriptions() {
        App app = (App) RuntimeEnvironment.getApplication();
        write(new File(app.getFilesDir(), "subscriptions.json"),
                "[{\"id\":\"s1\",\"name\":\"Sub\",\"url\":\"http://127.0.0.1/s\"},{\"id\":\"s2\",\"name\":\"Broken\"}]");
        app.onCreate();
        // The entry without a url does not just drop out: the whole list comes back empty, the
        // valid first entry included.
        assertTrue(((List<?>) store.SubscriptionStore.subscriptionsHolder.getValue()).isEmpty());
    }
}
