// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package a2;

public final class j_2 extends Intrinsics {
    public static void e(Object value, String name) { checkNotNullParameter(value, name); }
    public static void d(Object value, String expression) { checkNotNullExpressionValue(value, expression); }
    public static void h(String name) { throwUninitializedPropertyAccessException(name); }
    public static boolean a(Object first, Object second) { return areEqual(first, second); }
    public static void b(Object value) { checkNotNull(value); }
}
