// Stand-in for kotlin.TuplesKt (the `to` pair builder) as the minified code names it.
package h;

public final class m {
    public static <A, B> i_2<A, B> a(A first, B second) {
        return new i_2<>(first, second);
    }
}
