// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package functions;

/** Function3. */
public interface Function0Wrapper extends Z1.f_2 {
}
