/*
 * Runs SubscriptionStore.refresh() as a coroutine body and turns the outcome into a UI result: a
 * RefreshSuccess wrapping the returned value, or a RefreshError carrying the thrown exception's
 * message. invoke builds a fresh instance with the scope and runs it at once, while create builds
 * one without running it.
 */
package app.vpn.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import app.ui.CoroutineUtilsKt;
import profiles.SubscriptionStore;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public RefreshCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshCoroutine refreshCoroutine = new RefreshCoroutine(2, (Continuation) obj2);
        refreshCoroutine.scope = (CoroutineScope) obj;
        return refreshCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RefreshCoroutine refreshCoroutine = new RefreshCoroutine(2, continuation);
        refreshCoroutine.scope = obj;
        return refreshCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object failure;
        String message;
        CoroutineUtilsKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            failure = new RefreshSuccess(SubscriptionStore.refresh());
        } catch (Throwable th) {
            // Any Throwable, errors included, becomes a failure value instead of escaping the
            // coroutine.
            failure = CoroutineUtilsKt.toFailure(th);
        }
        Throwable exception = M1.j_2.a(failure);
        // A null exception message falls back to "Refresh failed". When no exception is found, the
        // RefreshSuccess object is returned as is.
        return exception != null ? new RefreshError((message = exception.getMessage()) == null ? "Refresh failed" : message) : failure;
    }
}
