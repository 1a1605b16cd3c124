// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package M1;

/** A Result box. */
public final class j_2 {
    public final Object i;

    public j_2(Object value) { this.i = value; }

    /** exceptionOrNull */
    public static Throwable a(Object value) { return value instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) value).exception : null; }
}
