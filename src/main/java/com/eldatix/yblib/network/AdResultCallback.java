/*
 * Turns a SplashAdResult response into one of two outcomes, whether it arrives through a Retrofit
 * Callback or an RxJava Observer: onSuccess with the detail payload, or onFailed with a code and
 * message. Transport errors and a body status other than 200 report code -1. A failed HTTP
 * response reports its own HTTP code and message.
 */
package com.eldatix.yblib.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AdResultCallback<T> implements Observer<SplashAdResult<T>>, Callback<SplashAdResult<T>> {

    //ConnectException, SocketTimeoutException ....
    @Override
    public void onFailure(@NotNull Call<SplashAdResult<T>> call, Throwable t) {
        onFailed(-1, t.getMessage());
    }

    @Override
    public void onResponse(@NotNull Call<SplashAdResult<T>> call, Response<SplashAdResult<T>> response) {
        // On the Callback path only HTTP success and a non-null body are checked. The body's
        // status field is examined only in onNext.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body().getDetail());
        } else {
            onFailed(response.code(), response.message());
        }
    }

    @Override
    public void onNext(SplashAdResult<T> result) {
        if (result != null && result.getStatus() == 200) {
            onSuccess(result.getDetail());
        } else {
            onFailed(-1, "SplashAdResult is null or (code != 200)");
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailed(-1, e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public abstract void onSuccess(T t);

    public abstract void onFailed(int code, String message);
}
