// Stand-in for RxLife's ObservableLife: results and errors reach the main thread, and none after the
// owner is destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ObservableLife<T> {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN = Schedulers.from(MAIN_HANDLER::post);

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    private boolean alive() {
        return owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    // An exception thrown by onNext goes to onError, as Rx does.
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        // Events that arrive after the owner is destroyed are only dropped here, and the upstream
        // subscription stays active, whereas RxLife disposes the subscription when the owner is
        // destroyed. The Observer overload below behaves the same way.
        return upstream.observeOn(MAIN).subscribe(value -> {
            if (alive()) onNext.accept(value);
        }, e -> {
            if (alive()) onError.accept(e);
        });
    }

    public void subscribe(Observer<? super T> observer) {
        upstream.observeOn(MAIN).subscribe(new Observer<T>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                observer.onSubscribe(d);
            }

            // An exception thrown by onNext ends the stream and goes to onError.
            @Override
            public void onNext(T value) {
                if (!alive()) return;
                try {
                    observer.onNext(value);
                } catch (Throwable e) {
                    disposable.dispose();
                    observer.onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (alive()) observer.onError(e);
            }

            @Override
            public void onComplete() {
                if (alive()) observer.onComplete();
            }
        });
    }
}
