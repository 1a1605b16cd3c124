// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package lambdas;

import kotlin.coroutines.CoroutineContext;

/** kotlin's SuspendLambda, with create(continuation, value) and invokeSuspend as the subclasses write them. */
public abstract class SuspendLambdaBase extends kotlin.coroutines.jvm.internal.SuspendLambda implements Q1.d_2<Object> {
    protected SuspendLambdaBase(int arity, kotlin.coroutines.Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract continuation.Continuation create(continuation.Continuation completion, Object value);

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        Object scope = value instanceof kotlinx.coroutines.CoroutineScope && !(value instanceof j2.B_2)
                ? new Scope((kotlinx.coroutines.CoroutineScope) value) : value;
        return create(completion instanceof Q1.d_2 ? (Q1.d_2) completion : new Completion(completion), scope);
    }

    /** The coroutine's scope under the names the subclasses cast it to. */
    private static final class Scope implements j2.B_2 {
        private final kotlinx.coroutines.CoroutineScope scope;

        Scope(kotlinx.coroutines.CoroutineScope scope) { this.scope = scope; }

        @Override
        public CoroutineContext getCoroutineContext() { return scope.getCoroutineContext(); }
    }

    /** The caller's continuation under the names the subclasses take. */
    private static final class Completion implements Q1.d_2<Object> {
        private final kotlin.coroutines.Continuation<Object> completion;

        @SuppressWarnings("unchecked")
        Completion(kotlin.coroutines.Continuation<?> completion) { this.completion = (kotlin.coroutines.Continuation<Object>) completion; }

        @Override
        public CoroutineContext getContext() { return completion.getContext(); }

        @Override
        public void resumeWith(Object result) { completion.resumeWith(result); }
    }
}
