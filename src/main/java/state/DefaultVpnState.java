/*
 * Keeps the session's account in a shared StateFlow, and save writes it to preferences before
 * publishing it.
 */
package state;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.content.SharedPreferences;

/** The session: the logged-in account (null when none) and the "session" preferences it is saved in. */
public class DefaultVpnState {
    public static final MutableStateFlow accountHolder = StateFlowKt.MutableStateFlow(null);
    /**
     * INSTANCE is the same flow object, so collectors of either one see every update.
     */
    public static final MutableStateFlow INSTANCE = accountHolder;
    /**
     * sessionPrefs must be assigned before save is called, or save throws a NullPointerException.
     */
    public static SharedPreferences sessionPrefs;

    /** Saves the account for the next start and publishes it. */
    public static void save(model.Ikev2Status account) throws org.json.JSONException {
        // apply writes asynchronously, so the flow can show the new account before it reaches
        // disk.
        sessionPrefs.edit().putString("account", account.toJson().toString()).apply();
        accountHolder.setValue(account);
    }
}
