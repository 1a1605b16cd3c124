// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package O0;

public final class D_2 {
    /** closeFinally */
    public static void p(java.io.Closeable closeable, Throwable cause) { kotlin.io.CloseableKt.closeFinally(closeable, cause); }
    /** coerceAtMost */
    public static int r(int value, int maximum) { return Math.min(value, maximum); }
    /** coerceAtMost */
    public static float r(float value, float maximum) { return Math.min(value, maximum); }
}
