/*
 * A two-argument callback that renders one of five screens or sections, chosen by kind. Each
 * branch casts the first argument to O.q_2 and passes it on with arg0, arg1 and a flags value
 * built from changedFlags. Each branch also casts the second argument to Integer, ignores its
 * value and returns Unit. arg0 and arg1 change type with kind, so a construction that doesn't
 * match its kind fails with ClassCastException on invoke.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;

import app.ui.AppScreensKt;
import app.ui.CoroutineUtilsKt;
import app.vpn.Ikev2Status;
import com.norvitix.app.vpn.ConnectionStatus;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VpnScreenLambda implements Function2 {
    public final int changedFlags;
    public final Object arg0;
    public final Object arg1;
    public final int kind;

    public VpnScreenLambda(int changedFlags, int kind, Object arg0, Object arg1) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                O.q_2 composer = (O.q_2) obj;
                ((Integer) obj2).intValue();
                // The lowest bit is set before the flags go to O.d_2.U; for example, changedFlags
                // 6 becomes 7.
                int updatedState2 = O.d_2.U(changedFlags | 1);
                AppScreensKt.ProfileCard((Ikev2Status) arg0, (Function0) arg1, composer, updatedState2);
                return Unit.INSTANCE;
            case 1:
                O.q_2 composer2 = (O.q_2) obj;
                ((Integer) obj2).getClass();
                int updatedState3 = O.d_2.U(changedFlags | 1);
                String title = (String) arg0;
                // arg1 must be both a Function3 and a W.a_2, or this double cast throws.
                W.a_2 layout = (W.a_2) (Function3) arg1;
                AppScreensKt.SettingsSection(title, layout, composer2, updatedState3);
                return Unit.INSTANCE;
            case 2:
                O.q_2 composer3 = (O.q_2) obj;
                ((Integer) obj2).intValue();
                int updatedState = O.d_2.U(changedFlags | 1);
                AppScreensKt.ConnectButton((ConnectionStatus) arg0, (Function0) arg1, composer3, updatedState);
                return Unit.INSTANCE;
            case 3:
                O.q_2 composer4 = (O.q_2) obj;
                ((Integer) obj2).intValue();
                int updatedState4 = O.d_2.U(changedFlags | 1);
                AppScreensKt.ServerSelectionScreen((VpnViewModel) arg0, (List) arg1, composer4, updatedState4);
                return Unit.INSTANCE;
            // Any kind other than 0 to 3 ends up here and renders through
            // CoroutineUtilsKt.abbreviate.
            default:
                O.q_2 composer5 = (O.q_2) obj;
                ((Integer) obj2).intValue();
                int updatedState5 = O.d_2.U(changedFlags | 1);
                CoroutineUtilsKt.abbreviate((AppViewModel) arg0, (Function0) arg1, composer5, updatedState5);
                return Unit.INSTANCE;
        }
    }
}
