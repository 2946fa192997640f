/*
 * Runs one SpeechManager recognition session under Robolectric with a callback that records each
 * event as a string. It then advances the main looper's clock past the session to see which events
 * were delivered and in what order.
 */
package com.dralelio.speech.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralelio.speech.listener.RecognizerCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeechManagerTest {

    /**
     * Events are kept in arrival order, and the assertion compares the whole list, so any extra
     * event, such as a late timeout, fails the test.
     */
    private final List<String> events = new ArrayList<>();
    private final RecognizerCallback callback = new RecognizerCallback() {
        @Override
        public void onEndOfSpeech(String result) {
            events.add("end:" + result);
        }

        @Override
        public void onTimeout() {
            events.add("timeout");
        }

        @Override
        public void onBeginOfSpeech() {
            events.add("begin");
        }

        @Override
        public void onError(int errCode, String msg) {
            events.add("error:" + errCode);
        }
    };

    /** Nothing said: the session ends in an error, and its timeout must not fire afterwards. */
    @Test
    public void anErrorEndsTheSessionsTimeout() {
        SpeechManager.getInstance().init(RuntimeEnvironment.getApplication());
        SpeechManager.getInstance().startRecognition(callback);
        // Runs every main-thread task due within the next 11 s, so a timeout still posted in that
        // span would show up in events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(List.of("begin", "error:10118"), events);
    }
}
