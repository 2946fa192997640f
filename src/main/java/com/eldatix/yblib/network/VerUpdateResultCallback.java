/*
 * Adapts VerUpdateResult responses from a Retrofit Callback or an RxJava Observer into onSuccess
 * with the apkList payload, or onFailed with a code and message. The Rx path requires status 200,
 * while the Callback path checks only HTTP success and a non-null body. Transport errors and
 * rejected results report -1; HTTP failures report their own code.
 */
package com.eldatix.yblib.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class VerUpdateResultCallback<T> implements Observer<VerUpdateResult<T>>, Callback<VerUpdateResult<T>> {

    @Override
    public void onFailure(@NotNull Call<VerUpdateResult<T>> call, Throwable t) {
        onFailed(-1, t.getMessage());
    }

    @Override
    public void onResponse(@NotNull Call<VerUpdateResult<T>> call, Response<VerUpdateResult<T>> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body().getDetail());
        } else {
            onFailed(response.code(), response.message());
        }
    }

    @Override
    public void onNext(VerUpdateResult<T> result) {
        if (result != null && result.getStatus() == 200) {
            onSuccess(result.getDetail());
        } else {
            // A null result and a non-200 status share this fixed message, so the server's
            // statusText is not passed on.
            onFailed(-1, "VerUpdateResult is null or (code != 200)");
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
