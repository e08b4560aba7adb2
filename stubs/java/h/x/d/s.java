// Stand-in for kotlin.jvm.internal.Ref.ObjectRef: a box for a captured variable.
package h.x.d;

public final class s<T> {
    public T a;
}
