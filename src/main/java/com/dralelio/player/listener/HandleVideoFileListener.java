/*
 * Optional callbacks for video file encryption, decryption and error reports; each defaults to an
 * empty body.
 */
package com.dralelio.player.listener;

public interface HandleVideoFileListener {
    /**
     * 加密视频文件
     */
    default void onEncrypt(String filePath) {
    }

    /**
     * 解密视频文件
     */
    default void onDecrypt(String filePath) {
    }

    /**
     * 发生异常
     * */
    default void handlerError(String error) {
    }
}
