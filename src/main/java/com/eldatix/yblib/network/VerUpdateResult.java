/*
 * Response envelope for version-update calls. The payload is kept in apkList but is read and
 * written through getDetail and setDetail, which VerUpdateResultCallback uses.
 */
package com.eldatix.yblib.network;

public class VerUpdateResult<T> {
    public int status;
    public String statusText;
    public T apkList;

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
        return apkList;
    }

    public void setDetail(T apkList) {
        this.apkList = apkList;
    }
}
