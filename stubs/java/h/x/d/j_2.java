// Stand-in for the Kotlin intrinsics (kotlin.jvm.internal.Intrinsics) as the minified code calls them.
package h.x.d;

public class j_2 {
    public static boolean a(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static void b(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static void d(Object value, String expression) {
        b(value, expression);
    }

    public static void e(Object value, String parameter) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
    }
}
