/*
 * Two RxJava helpers. ioMain subscribes on the IO scheduler and delivers results on the Android
 * main thread. autoDispose ties a subscription to a LifecycleOwner, so it is disposed at the
 * matching lifecycle end event.
 */
package com.eldatix.yblib.network.rx;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxDispatcherTools {

    public static <T> AutoDisposeConverter<T> autoDispose(LifecycleOwner owner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner));
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return (upstream) -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
