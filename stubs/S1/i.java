// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package S1;

public abstract class i extends SuspendLambda {
    protected i(int arity, Q1.d_2 completion) { super(arity, completion); }

    public abstract Q1.d_2 k(Q1.d_2 completion, Object value);

    /** invokeSuspend */
    public abstract Object n(Object result);

    @Override
    public final Q1.Continuation k(Q1.Continuation completion, Object value) { return k((Q1.d_2) completion, value); }

    @Override
    public final Object invokeSuspend(Object result) { return n(result); }
}
