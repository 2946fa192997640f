// Stand-in for the iFlytek speech SDK (not served): recognizes the text a run or test hands it.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No microphone here: "speech" is the text in the system property speech.text; without it a
 * session ends with the SDK's no-speech error.
 */
public class SpeechRecognizer {

    /** System property holding what the user "says". */
    public static final String SPOKEN_TEXT = "speech.text";
    /** The SDK's code for a session in which nobody spoke. */
    public static final int ERROR_NO_SPEECH = 10118;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening;

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return recognizer;
    }

    /**
     * Parameters are ignored and always accepted here; the SDK applies them to the next session.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public boolean isListening() {
        return listening;
    }

    /** Reports the session's events on the main looper, as the SDK does. */
    public int startListening(RecognizerListener listener) {
        listening = true;
        String text = System.getProperty(SPOKEN_TEXT);
        handler.post(() -> {
            listener.onBeginOfSpeech();
            if (text == null || text.isEmpty()) {
                listener.onVolumeChanged(0, new byte[0]);
                listening = false;
                listener.onError(new SpeechError(ERROR_NO_SPEECH, "no speech"));
                return;
            }
            listener.onVolumeChanged(20, new byte[0]);
            listener.onEndOfSpeech();
            listening = false;
            listener.onResult(new RecognizerResult(toJson(1, false, text)), false);
            listener.onResult(new RecognizerResult(toJson(2, true, null)), true);
        });
        return 0;
    }

    /**
     * Drops the pending session so no result arrives; the SDK stops recording and still delivers
     * the result.
     */
    public void stopListening() {
        handler.removeCallbacksAndMessages(null);
        listening = false;
    }

    /** One result in the SDK's shape: sentence number, last flag and words with candidates. */
    private static String toJson(int sn, boolean last, String word) {
        try {
            JSONArray ws = new JSONArray();
            if (word != null) {
                JSONArray cw = new JSONArray().put(new JSONObject().put("sc", 0).put("w", word));
                ws.put(new JSONObject().put("bg", 0).put("cw", cw));
            }
            return new JSONObject().put("sn", sn).put("ls", last).put("bg", 0).put("ed", 0)
                    .put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
