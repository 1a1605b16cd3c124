// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package S1;

public abstract class i extends SuspendLambda {
    protected i(int arity, Q1.d_2 completion) { super(arity, completion); }

    /** Subclasses taking kotlin's Continuation under its own name. */
    protected i(int arity, kotlin.coroutines.Continuation completion) { super(arity, (Q1.Continuation) (Object) completion); }

    /** create; a subclass overrides this or the form below that takes kotlin's Continuation. */
    public Q1.d_2 k(Q1.d_2 completion, Object value) { return (Q1.d_2) k((kotlin.coroutines.Continuation) completion, value); }

    public kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object value) { throw new AbstractMethodError("create"); }

    /** invokeSuspend */
    public abstract Object n(Object result);

    @Override
    public final Q1.Continuation k(Q1.Continuation completion, Object value) { return k((Q1.d_2) completion, value); }

    @Override
    public final Object invokeSuspend(Object result) { return n(result); }
}
