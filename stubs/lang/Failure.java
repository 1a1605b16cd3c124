// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package lang;

public class Failure extends runtime.Failure {
    public Failure(Throwable exception) { super(exception); }
}
