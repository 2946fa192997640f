/*
 * A generic result wrapper that carries either a success payload or a failure code and message,
 * and hands that outcome to a callback. The success flag is set only by the constructor that was
 * used, so it decides which callback branch runs.
 */
package com.dralelio.drama.model.convert;

import androidx.annotation.NonNull;

public final class ResultConvert<T> {

    public int code;

    public String message;

    public T data;

    /**
     * Starts true and only the two-argument constructor sets it to false. None of the setters
     * change it.
     */
    public boolean success = true;

    public ResultConvert(T data) {
        this.data = data;
    }

    public ResultConvert(int code, String message) {
        this.success = false;
        this.code = code;
        this.message = message;
    }

    public static <T> ResultConvert<T> failure(int code,
                                               String message) {
        return new ResultConvert<>(code, message);
    }

    public static <T> ResultConvert<T> success(T data) {
        return new ResultConvert<>(data);
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Calls exactly one callback method: onSuccess with the data when success is true, or onFailed
     * with the code and message otherwise.
     */
    public void handleConvertResult(@NonNull ResultCovertCallback<T> callback) {
        if (success) {
            callback.onSuccess(data);
        } else {
            callback.onFailed(code, message);
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public interface ResultCovertCallback<T> {

        void onFailed(int code, String message);

        void onSuccess(T data);
    }
}
