/*
 * Adapts YBResult responses from either a Retrofit Callback or an RxJava Observer into onSuccess
 * with the data payload, or onFailed with a code and message. Network exceptions and rejected
 * results report -1. An unsuccessful HTTP response reports its HTTP code and message.
 */
package com.eldatix.yblib.network;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResultCallback<T> implements Observer<YBResult<T>>, Callback<YBResult<T>> {

    //ConnectException, SocketTimeoutException ....
    @Override
    public void onFailure(@NonNull Call<YBResult<T>> call, @NonNull Throwable t) {
        onFailed(-1, t.getMessage());
    }

    @Override
    public void onResponse(@NonNull Call<YBResult<T>> call, @NonNull Response<YBResult<T>> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body().getData());
        } else {
            onFailed(response.code(), response.message());
        }
    }

    @Override
    public void onNext(YBResult<T> result) {
        // Either field alone marks success. A result with code 0 and status 500 still succeeds,
        // and so does one with code 3 and status 200.
        if (result != null && (result.getCode() == 0 || result.getStatus() == 200)) {
            onSuccess(result.getData());
        } else {
            // The server's own message is passed on whenever a result exists; only a null result
            // gets the fixed text.
            onFailed(-1, result != null ? result.getMessage() : "result is null.");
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
