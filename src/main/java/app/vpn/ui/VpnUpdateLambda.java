/*
 * A two-argument callback that renders a fixed section chosen by kind. It passes the composer
 * taken from the first argument and a flags value built from changedFlags with its lowest bit set.
 * Kind 0 renders AboutSection and kind 1 renders SettingsDnsSection. Every other kind, including 2
 * and 3, renders UpdateScreen.
 */
package app.vpn.ui;

import app.ui.AppScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VpnUpdateLambda implements Function2 {
    public final int changedFlags;
    public final int kind;

    /**
     * The parameters run flags first, then kind; swapping them at a call site would render the
     * wrong section.
     */
    public VpnUpdateLambda(int i, int i2) {
        this.kind = i2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                O.q_2 composer = (O.q_2) obj;
                ((Integer) obj2).intValue();
                // Unlike the calls in VpnScreenLambda, these calls take the flags before the
                // composer.
                AppScreensKt.AboutSection(O.d_2.U(changedFlags | 1), composer);
                return Unit.INSTANCE;
            case 1:
                O.q_2 composer2 = (O.q_2) obj;
                ((Integer) obj2).intValue();
                AppScreensKt.SettingsDnsSection(O.d_2.U(changedFlags | 1), composer2);
                return Unit.INSTANCE;
            case 2:
                O.q_2 composer3 = (O.q_2) obj;
                ((Integer) obj2).intValue();
                AppScreensKt.UpdateScreen(O.d_2.U(changedFlags | 1), composer3);
                return Unit.INSTANCE;
            case 3:
                O.q_2 composer4 = (O.q_2) obj;
                ((Integer) obj2).intValue();
                AppScreensKt.UpdateScreen(O.d_2.U(changedFlags | 1), composer4);
                return Unit.INSTANCE;
            default:
                O.q_2 composer5 = (O.q_2) obj;
                ((Integer) obj2).intValue();
                AppScreensKt.UpdateScreen(O.d_2.U(changedFlags | 1), composer5);
                return Unit.INSTANCE;
        }
    }
}
