package app.vpn.ui;

import kotlin.text.StringsKt;

import app.ui.AppScreensKt;
import app.ui.CoroutineUtilsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body with two inputs: sourceName is trimmed before use, while
 * targetName is passed on unchanged.
 */
public final class VpnRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String targetName;
    public Object scope;
    public final String sourceName;

    public VpnRequestCoroutine(String s, String str, Continuation continuation) {
        super(2, continuation);
        this.sourceName = s;
        this.targetName = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // create builds a fresh instance bound to this scope, so each invoke runs on its own copy
        // rather than on this one.
        return ((VpnRequestCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VpnRequestCoroutine vpnRequestCoroutine = new VpnRequestCoroutine(this.sourceName, this.targetName, continuation);
        vpnRequestCoroutine.scope = obj;
        return vpnRequestCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtilsKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        String str = this.sourceName;
        String str2 = this.targetName;
        try {
            // Any Throwable, including one from converting sourceName, is caught and returned as a
            // failure value, so n does not rethrow it.
            obj = AppScreensKt.loginAndFetchAccount(StringsKt.trim(str).toString(), str2);
        } catch (Throwable th) {
            obj = CoroutineUtilsKt.resultFailure(th);
        }
        return new M1.j_2(obj);
    }
}
