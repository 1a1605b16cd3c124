// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package M1;

public class i extends lang.Failure {
    public i(Throwable exception) { super(exception); }
}
