// Stand-in for kotlin.Pair as the minified code names it.
package h;

public final class i_2<A, B> {
    public final A first;
    public final B second;

    public i_2(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
