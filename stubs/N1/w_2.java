// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package N1;

public final class w_2 {
    /** createFailure */
    public static Object p(Throwable exception) { return kotlin.ResultKt.createFailure(exception); }
    /** throwOnFailure */
    public static void P(Object value) { kotlin.ResultKt.throwOnFailure(value); }
    /** Whether the text holds a span of the class. */
    public static boolean G(android.text.Spanned text, Class<?> type) { return text.nextSpanTransition(-1, text.length(), type) != text.length(); }
}
