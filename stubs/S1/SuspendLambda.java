// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package S1;

public abstract class SuspendLambda extends lambdas.SuspendLambdaBase {
    protected SuspendLambda(int arity, Q1.Continuation completion) { super(arity, completion); }

    /** create */
    public abstract Q1.Continuation k(Q1.Continuation completion, Object value);

    @Override
    public final continuation.Continuation create(continuation.Continuation completion, Object value) {
        return k((Q1.Continuation) completion, value);
    }
}
