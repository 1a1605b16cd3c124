// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package i2;

public final class l_2 {
    /** trim */
    public static CharSequence H0(CharSequence text) { return kotlin.text.StringsKt.trim(text); }
    /** isBlank */
    public static boolean m0(CharSequence text) { return kotlin.text.StringsKt.isBlank(text); }
    /** substringBefore */
    public static String E0(String text, String delimiter) { return kotlin.text.StringsKt.substringBefore(text, delimiter, text); }
    /** substringAfter */
    public static String A0(String text, String delimiter, String missing) { return kotlin.text.StringsKt.substringAfter(text, delimiter, missing); }
    /** toIntOrNull */
    public static Integer G0(String text) { return kotlin.text.StringsKt.toIntOrNull(text); }
}
