/*
 * Enumerates click behaviours, each tied to a fixed integer code exposed by code and getCode().
 */
package com.sigmob.sdk.videoAd;

public enum ClickAction {
    BrowserType(1), //使用浏览器打开url
    DownloadType(2), //下载app
    DownloadOpenDeepLinkType(3);

    public final int code;

    ClickAction(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
