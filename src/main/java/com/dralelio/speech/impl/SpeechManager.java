/*
 * Wraps the iFlytek cloud recognizer as a lazily created singleton that is itself the recognizer
 * listener. init must run first; startRecognition then opens a session with a caller's callback.
 * Partial results collect in resultBuilder until the final one is delivered. A ten-second
 * main-thread timeout is armed at speech start and cancelled by loud enough volume, a final
 * result, an error or stop.
 */
package com.dralelio.speech.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.dralelio.speech.listener.RecognizerCallback;
import com.dralelio.speech.utils.JsonParser;

public class SpeechManager implements RecognizerListener {

    private static final String TAG = "SpeechManager";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SpeechManager instance;
    private SpeechRecognizer recognizer;
    /**
     * Cleared at each new start and after a final result is delivered.
     */
    private StringBuilder resultBuilder = new StringBuilder();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecognizerCallback callback;

    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();
                }
            }
        }
        return instance;
    }

    /**
     * Notifies before stopping because stopRecognition nulls the callback.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onTimeout();
            }
            stopRecognition();
        }
    };


    public void init(Context context) {
        // 设置你申请的应用appid
        SpeechUtility.createUtility(context, "appid=" + "YOUR_APP_ID");
        // 创建 SpeechRecognizer 对象
        recognizer = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
            }
        });
        // 设置参数
        recognizer.setParameter("cloud_grammar", null);
        recognizer.setParameter("subject", null);
        recognizer.setParameter("result_type", "json");
        recognizer.setParameter("engine_type", "cloud");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");
        recognizer.setParameter("vad_bos", "10000");//静音超时时间，即用户多长时间不说话则当做超时处理
        // vad_eos ends the utterance after 2000 ms of trailing silence.
        recognizer.setParameter("vad_eos", "2000");
        recognizer.setParameter("asr_ptt", "0");//关闭标点
    }

    public void startRecognition(@NonNull RecognizerCallback callback) {
        if (recognizer == null) {
            return;
        }
        // A call made while already listening is ignored, keeping the first callback and the
        // collected text.
        if (!recognizer.isListening()) {
            resultBuilder.delete(0, resultBuilder.length());
            this.callback = callback;
            recognizer.startListening(this);
        }
    }

    public void stopRecognition() {
        if (recognizer == null) {
            return;
        }
        recognizer.stopListening();
        mainHandler.removeCallbacks(timeoutRunnable);
        // With the callback gone, a later onResult still appends text but reports nothing until
        // the next start clears it.
        callback = null;
    }

    @Override
    public void onVolumeChanged(int i, byte[] bytes) {
        // Volume 10 or more counts as talking and cancels the timeout, which nothing here re-arms.
        if (i >= 10) {
            mainHandler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void onBeginOfSpeech() {
        if (callback != null) {
            callback.onBeginOfSpeech();
        }
        mainHandler.postDelayed(timeoutRunnable, 10 * 1000);//十秒超时
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean b) {
        if (recognizerResult == null) {
            return;
        }
        //是否是最后一个
        boolean last = JsonParser.isLastResult(recognizerResult.getResultString());
        // Finality comes from the parsed JSON; the SDK's boolean b is ignored.
        String result = JsonParser.parseResult(recognizerResult.getResultString());
        resultBuilder.append(result);
        // E.g. fragments A then final B deliver "AB" once, then the buffer clears.
        if (callback != null && last) {
            callback.onEndOfSpeech(resultBuilder.toString());
            resultBuilder.delete(0, resultBuilder.length());
            mainHandler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void onError(SpeechError speechError) {
        // The session is over, so its timeout must not fire into a later one.
        mainHandler.removeCallbacks(timeoutRunnable);
        // Unlike a timeout, an error keeps the callback and does not call stopListening.
        if (callback != null) {
            callback.onError(speechError.getErrorCode(), speechError.getMessage());
        }
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }
}
