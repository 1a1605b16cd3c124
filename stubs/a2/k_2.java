// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package a2;

public abstract class k_2 extends Lambda {
    public k_2(int arity) { super(arity); }
}
