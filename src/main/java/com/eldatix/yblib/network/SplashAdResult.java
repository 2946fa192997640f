/*
 * Response envelope for splash-ad calls: a numeric status, its text and a generic detail payload.
 * AdResultCallback treats status 200 as success and passes detail on.
 */
package com.eldatix.yblib.network;

public class SplashAdResult<T> {
    public int status;
    public String statusText;
    public T detail;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public T getDetail() {
        return detail;
    }

    public void setDetail(T detail) {
        this.detail = detail;
    }
}
