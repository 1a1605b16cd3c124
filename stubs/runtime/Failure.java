// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package runtime;

public class Failure extends result.Failure {
    public Failure(Throwable exception) { super(exception); }
}
