/*
 * Generic response envelope: code, status and message plus a data payload whose type is chosen per
 * call, as Object in the tracker's callbacks. It is readable both through public fields and
 * through plain getters and setters.
 */
package com.eldatix.yblib.network;

public class YBResult<T> {
    public int code;
    public int status;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
