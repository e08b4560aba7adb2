// Stand-in for RxLife's observable: runs the request on a background thread, delivers on the main thread.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class f_2<T> {
    public interface Consumer<V> {
        void accept(V value) throws Exception;
    }

    private final Callable<T> work;
    private h_2 scope;

    public f_2(Callable<T> work) {
        this.work = work;
    }

    public f_2<T> g(h_2 scope) {
        this.scope = scope;
        return this;
    }

    public void c(g.a.a.g.a<T> observer) {
        a(value -> {
            observer.d(value);
            observer.onComplete();
        }, observer::onError);
    }

    // An exception thrown by onNext goes to onError, as Rx does.
    public void a(Consumer<T> onNext, Consumer<Throwable> onError) {
        new Thread(() -> {
            T value = null;
            Throwable failure = null;
            try {
                value = work.call();
            } catch (Throwable e) {
                failure = e;
            }
            T result = value;
            Throwable error = failure;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (scope.destroyed()) return;
                Throwable err = error;
                if (err == null) {
                    try {
                        onNext.accept(result);
                    } catch (Throwable e) {
                        err = e;
                    }
                }
                if (err != null) {
                    try {
                        onError.accept(err);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }).start();
    }
}
