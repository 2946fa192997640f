/*
 * Exercises ad loading end to end under Robolectric: AdFactory and AutoFeedManager make requests
 * that BackendServer records, and the TT and GDT SDKs set up in setUp answer with placeholder ad
 * views. The tests cover the AdvActivity splash with its Skip button and log request, a splash
 * whose switch is off, reuse and removal of a list row's feed ad, and a reward video's reward
 * callback.
 */
package com.eldatix.adlib.ad;

import static com.dralelio.drama.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.dralelio.drama.R;
import com.dralelio.drama.business.personal.ui.AdvActivity;
import com.dralelio.drama.common.AutoFeedManager;
import com.dralelio.drama.common.listener.UpdateRenderFeedListener;
import com.eldatix.adlib.ad.impl.AdFactory;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.impl.auto.GdtAutoRenderFeedImpl;
import com.eldatix.adlib.ad.listener.AdLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import standin.BackendServer;

/** Ads against the backend stand-in's switch and the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        // BackendServer.requests is what logged and the switch assertion read, so the server
        // starts before any ad load.
        BackendServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AdManager.getInstance().initTTSdk(RuntimeEnvironment.getApplication());
        AdManager.getInstance().initGDTSdk(RuntimeEnvironment.getApplication());
        // Clears cached switch details so one test's switch answers are not reused by the next.
        AdFactory.getInstance().switchDetailMap.clear();
    }

    /**
     * Searches depth-first for the first TextView whose text equals text, and returns null if
     * there is none; contentEquals compares against the CharSequence, so styled text matches too.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * True once a Stat/AdverLog request was sent for the drama_splash_change position with the
     * given Type; the splash test expects Type "0".
     */
    private static boolean logged(String type) {
        return BackendServer.requests.stream().anyMatch(r -> r.path.equals("Stat/AdverLog")
                && "drama_splash_change".equals(r.params.get("PositionID")) && type.equals(r.params.get("Type")));
    }

    @Test
    public void splashAdShowsAndItsSkipLeadsOn() throws Exception {
        AdvActivity activity = Robolectric.buildActivity(AdvActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.fragment_ad);
        await(() -> find(container, "Skip") != null);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The log request goes out later than the view appears, so it is awaited rather than
        // checked once.
        await(() -> logged("0"));

        find(container, "Skip").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchedOffAdFailsWithoutShowing() throws Exception {
        // The stand-in's data has no entry for the launch splash code, so its switch is off.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // One-element array so the anonymous listener can hand back the message; the failure
        // arrives later, hence the await.
        String[] error = new String[1];
        AdFactory.getInstance().loadSplashAd(activity, activity, activity, container, "drama_splash", 320, 480,
                new AdLoadListener() {
                    @Override
                    public void loadAdError(String code, String msg) {
                        error[0] = msg;
                    }
                });
        await(() -> error[0] != null);
        // The container stays empty, and the switch request shows that the ad code was looked up
        // before the load failed.
        assertEquals(0, container.getChildCount());
        assertTrue(BackendServer.requests.stream().anyMatch(r -> r.path.equals("AdsSwitch/GetSwitch")
                && "drama_splash".equals(r.params.get("AdsCode"))));
    }

    @Test
    public void listRowKeepsItsFeedAdUntilRemoved() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdInterface<?>[] shown = new AdInterface<?>[1];
        UpdateRenderFeedListener row = new UpdateRenderFeedListener() {
            @Override
            public void updateFeed(AdInterface<?> adInterface) {
                shown[0] = adInterface;
            }

            @Override
            public void updateFeedFailed() {
            }
        };
        // The first load for row tag "list0" is answered later, hence the await.
        AutoFeedManager.getInstance().randomLoadAd(activity, activity, false, "list0", row);
        await(() -> shown[0] != null);
        GdtAutoRenderFeedImpl ad = (GdtAutoRenderFeedImpl) shown[0];
        // The title is "Ad " plus the code id, so this checks which code AutoFeedManager used for
        // the row.
        assertEquals("Ad drama_information_list_15", ad.getAdEntity().getTitle());

        shown[0] = null;
        AutoFeedManager.getInstance().randomLoadAd(activity, activity, false, "list0", row);
        // A second load with the same tag hands back the same instance at once, so no await is
        // needed.
        assertSame(ad, shown[0]);

        // Every tag starting with "list", including "list0", is dropped, and the dropped ad's
        // entity is cleared.
        AutoFeedManager.getInstance().removeSpecifyPrefixTag("list");
        assertNull(ad.getAdEntity());
        shown[0] = null;
        AutoFeedManager.getInstance().randomLoadAd(activity, activity, false, "list0", row);
        await(() -> shown[0] != null);
        // With the tag removed, the same row gets a new load and a different instance.
        assertNotSame(ad, shown[0]);
    }

    @Test
    public void watchedRewardVideoGrantsTheReward() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // GDT answers the clear-ad code; TT's unlocking reward is DetailPagesTest's.
        int[] rewards = new int[1];
        AdFactory.getInstance().loadRewardAd(activity, activity, activity, "drama_reward_video_clear_ad", new AdLoadListener() {
            @Override
            public void onReward(Map<String, Object> map) {
                rewards[0]++;
            }
        });
        // The reward video is shown in a dialog; waiting for it to be showing means playback has
        // begun.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Five seconds matches AdPlaceholder.PLAY_MS, and the assertion expects exactly one reward
        // after that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, rewards[0]);
    }
}
