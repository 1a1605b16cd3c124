/*
 * Coroutine body that runs one update check for the given context, passing true, which the class
 * comment ties to a manual check. It does no thread switching itself, so the caller's dispatcher
 * runs the whole blocking check. create copies the context into a fresh instance, so each launch
 * gets its own continuation.
 */
package app.vpn.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import android.content.Context;

import app.ui.CoroutineUtilsKt;

/**
 * Runs a manual update check; the scope it is launched in decides the thread (the check blocks).
 */
public final class UpdateCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public UpdateCheckCoroutine(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateCheckCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateCheckCoroutine(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtilsKt.throwOnFailure(obj);
        updater.AppUpdater.INSTANCE.checkForUpdate(this.context, true);
        return Unit.INSTANCE;
    }
}
