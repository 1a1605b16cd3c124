/*
 * A no-argument callback whose action depends on kind. Kind 0 launches an update-check coroutine
 * in the scope held in payload. Every other kind sets payload, as a NavItem, as the value of the
 * object held in context.
 */
package app.vpn.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ActionLambda implements Function0 {
    public final Object payload;
    public final int kind;
    public final Object context;

    public ActionLambda(Object payload, int kind, Object context) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // payload and context change type with kind, so these casts throw ClassCastException if
        // the constructor arguments don't match the kind.
        switch (kind) {
            case 0:
                Context context = (Context) this.context;
                BuildersKt.launch((CoroutineScope) this.payload, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateCheckCoroutine(context, null));
                return Unit.INSTANCE;
            default:
                ((O.c0_2) this.context).setValue((NavItem) this.payload);
                return Unit.INSTANCE;
        }
    }
}
