/*
 * Drives voice search on RecognitionActivity from start to finish. setUp starts BackendServer,
 * initialises the two ad SDKs and grants RECORD_AUDIO before building the activity. Each test then
 * either sets the speech.text system property or leaves it unset, taps the microphone and waits
 * for the view that marks the outcome. The spoken test checks the recorded search/voice request
 * and the adapter rows, and the silent test checks the no-result state.
 */
package com.dralelio.drama.business.home.ui;

import static com.dralelio.drama.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.dralelio.drama.R;
import com.eldatix.adlib.ad.AdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/** Voice search: what the user says (the speech stand-in's speech.text) is searched and shown. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionActivityTest {

    private RecognitionActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AdManager.getInstance().initTTSdk(RuntimeEnvironment.getApplication());
        AdManager.getInstance().initGDTSdk(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(RecognitionActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared after every test so a test that sets no text never inherits the previous test's
        // speech.
        System.clearProperty("speech.text");
    }

    /**
     * Which view turns visible tells the outcome. The click's posted work runs when the main
     * looper idles, and await then polls until the given view shows.
     */
    private void speakUntil(int shownViewId) throws InterruptedException {
        activity.findViewById(R.id.recognition_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> activity.findViewById(shownViewId).getVisibility() == View.VISIBLE);
    }

    @Test
    public void spokenTextIsSearchedAndItsResultsShow() throws Exception {
        System.setProperty("speech.text", "Concubine");
        speakUntil(R.id.recognizer_result_recycler);
        // The loop keeps the last search/voice request recorded, so an earlier voice search in the
        // shared request log does not mask this one. The keyword and the first page are read from
        // it.
        BackendServer.Req req = null;
        for (BackendServer.Req r : BackendServer.requests) {
            if (r.path.equals("search/voice")) req = r;
        }
        assertEquals("Concubine", req.params.get("keyword"));
        assertEquals("1", req.params.get("page"));
        // The server's answer for this keyword yields two rows, and the first title must contain
        // the spoken word.
        assertEquals(2, activity.recognizerResultAdapter.getData().size());
        assertTrue(activity.recognizerResultAdapter.getData().get(0).getOperaTitle().contains("Concubine"));
    }

    @Test
    public void noSpeechShowsTheRetryState() throws Exception {
        speakUntil(R.id.recognizer_no_result_view);
        // With nothing heard, the status view is gone while the no-result view is showing.
        assertEquals(View.GONE, activity.findViewById(R.id.recognizer_status_view).getVisibility());
    }
}
