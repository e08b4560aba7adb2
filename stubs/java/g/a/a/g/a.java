// Stand-in for RxJava's observer as the app implements it: d = next value, then onComplete; or onError.
package g.a.a.g;

public interface a<T> {
    void d(T value);

    void onComplete();

    void onError(Throwable e);
}
