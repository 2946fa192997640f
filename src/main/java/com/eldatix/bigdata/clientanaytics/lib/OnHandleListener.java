/*
 * Callbacks that HttpController fires when an activation request is sent, succeeds or fails.
 */
package com.eldatix.bigdata.clientanaytics.lib;

public interface OnHandleListener {
    //请求开始
    void onRequestSend();

    //请求成功
    void onRequestSuccess();

    //请求失败
    void onRequestFail();
}
