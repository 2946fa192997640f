package com.dralelio.speech.listener;

/**
 * Callbacks arrive on the recognizer's listener thread, except onTimeout, which runs on the main
 * thread.
 */
public interface RecognizerCallback {
    /**
     * 识别结束
     *
     * @param result 识别结果
     */
    void onEndOfSpeech(String result);

    /**
     * 识别超时
     */
    void onTimeout();

    /**
     * 开始说话
     */
    void onBeginOfSpeech();

    /**
     * 识别出现异常
     *
     * @param errCode 错误码
     * @param msg     错误信息
     */
    void onError(int errCode, String msg);
}
