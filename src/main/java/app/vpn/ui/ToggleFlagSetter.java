/*
 * Callback that sets the held state to true only when isChecked is false; when isChecked is true
 * it leaves the state unchanged, and it returns Unit either way.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import runtime.MutableStateHolder;

public final class ToggleFlagSetter implements Function0 {
    public final MutableStateHolder flagState;
    public final boolean isChecked;

    public ToggleFlagSetter(boolean z, MutableStateHolder mutableState) {
        this.isChecked = z;
        this.flagState = mutableState;
    }

    @Override
    public final Object invoke() {
        if (!this.isChecked) {
            this.flagState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
