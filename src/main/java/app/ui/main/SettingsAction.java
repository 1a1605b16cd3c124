/*
 * Writes a preset or toggled value into the captured state, chosen by action, and persists some of
 * them to SettingsStore.prefs. Actions 0 to 7 set fixed values (true, false, "auto" or "manual"),
 * while 8 and the default flip a Boolean. Actions 2, 3 and the default also save dns_mode or
 * bypass_iran.
 */
package app.ui.main;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import O.c0_2;

import com.norvitix.app.SettingsStore;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

public final class SettingsAction implements Function0 {

    /**
     * For action 8 and the default the state must hold a Boolean, because getValue() is cast to
     * Boolean; actions 2 and 3 store Strings in it.
     */
    public final c0_2 state;
	public final int action;

    public SettingsAction(c0_2 state, int action) {
        this.action = action;
		this.state = state;
    }

    @Override
    public final Object invoke() {
		switch (action) {
		case 0:
			state.setValue(true);
            return Unit.INSTANCE;
		case 1:
			state.setValue(false);
            return Unit.INSTANCE;
		case 2:
			// The state changes before the prefs check, so when prefs is missing the exception is
			// thrown after the in-memory value has already changed.
			state.setValue("auto");
            SharedPreferences prefs = SettingsStore.prefs;
			if (prefs == null) {
				Intrinsics.throwUninitializedPropertyAccessException("prefs");
				throw null;
			}

            prefs.edit().putString("dns_mode", "auto").apply();
            return Unit.INSTANCE;
		case 3:
			state.setValue("manual");
            prefs = SettingsStore.prefs;
			if (prefs == null) {
				Intrinsics.throwUninitializedPropertyAccessException("prefs");
				throw null;
			}

            prefs.edit().putString("dns_mode", "manual").apply();
            return Unit.INSTANCE;
		case 4:
			state.setValue(false);
            return Unit.INSTANCE;
		case 5:
			state.setValue(true);
            return Unit.INSTANCE;
		case 6:
			state.setValue(true);
            return Unit.INSTANCE;
		case 7:
			state.setValue(true);
            return Unit.INSTANCE;
		case 8:
			state.setValue((Boolean) state.getValue()?false:true);
            return Unit.INSTANCE;
		default:
			state.setValue((Boolean) state.getValue()?false:true);
            prefs = SettingsStore.prefs;
			if (prefs == null) {
				Intrinsics.throwUninitializedPropertyAccessException("prefs");
				throw null;
			}

            // Saves the value that was just flipped: a stored false becomes true and is written as
            // true.
            prefs.edit().putBoolean("bypass_iran", (Boolean) state.getValue()).apply();
            return Unit.INSTANCE;
		}
	}
}
