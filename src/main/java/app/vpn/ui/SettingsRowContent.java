/*
 * Callback that calls AppScreensKt.SettingsRow again with the expiry time and two flags it holds,
 * using the composer it receives. The int argument is read and ignored, and the stored
 * changedFlags, with bit 1 set, are passed through updateChangedFlags.
 */
package app.vpn.ui;

import app.ui.AppScreensKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import runtime.Composer;
import runtime.ComposerKt;

public final class SettingsRowContent implements Function2 {
    public final int changedFlags;
    public final Long expiryTime;
    public final boolean isEnabled;
    public final boolean isHighlighted;

    public SettingsRowContent(Long l, boolean z, boolean z2, int i) {
        this.expiryTime = l;
        this.isEnabled = z;
        this.isHighlighted = z2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Setting bit 1 means even stored flags of 0 reach updateChangedFlags with that bit
        // present.
        AppScreensKt.SettingsRow(this.expiryTime, this.isEnabled, this.isHighlighted, (Composer) obj, ComposerKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
