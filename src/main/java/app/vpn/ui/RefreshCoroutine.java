package app.vpn.ui;

import kotlin.Unit;

import app.ui.CoroutineUtilsKt;
import profiles.SubscriptionStore;

/**
 * Runs one subscription refresh and always completes with a value, either RefreshSuccess or
 * RefreshError, instead of throwing.
 */
public final class RefreshCoroutine extends S1.i implements Z1.e_2 {
    public Object scope;

    public RefreshCoroutine(int arity, Q1.d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        RefreshCoroutine refreshCoroutine = new RefreshCoroutine(2, (Q1.d_2) obj2);
        refreshCoroutine.scope = (j2.B_2) obj;
        return refreshCoroutine.n(Unit.INSTANCE);
    }

    @Override
    public final Q1.d_2 k(Q1.d_2 continuation, Object obj) {
        RefreshCoroutine refreshCoroutine = new RefreshCoroutine(2, continuation);
        refreshCoroutine.scope = obj;
        return refreshCoroutine;
    }

    @Override
    public final Object n(Object obj) {
        Object failure;
        String message;
        R1.a_2 coroutineSingletons = R1.a_2.COROUTINE_SUSPENDED;
        CoroutineUtilsKt.throwOnFailure(obj);
        j2.B_2 coroutineScope = (j2.B_2) this.scope;
        // Any Throwable from the refresh is kept as a failure value.
        try {
            failure = new RefreshSuccess(SubscriptionStore.refresh());
        } catch (Throwable th) {
            failure = CoroutineUtilsKt.toFailure(th);
        }
        Throwable exception = M1.j_2.a(failure);
        // A null exception message becomes "Refresh failed"; success passes through unchanged.
        return exception != null ? new RefreshError((message = exception.getMessage()) == null ? "Refresh failed" : message) : failure;
    }
}
