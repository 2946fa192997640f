/*
 * Runs SplashActivity through three starts: a first start that asks for privacy consent, a start
 * without network, and a start whose server calls cannot connect. Each start must end in
 * MainActivity once the user agrees, retries or moves on. mainStarted drains started intents and
 * remembers the last one, so it can be polled by await until MainActivity appears. asked checks
 * the shared request log by path suffix.
 */
package com.dralelio.drama.business.welcome;

import static com.dralelio.drama.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.dralelio.drama.R;
import com.dralelio.drama.business.home.ui.MainActivity;
import com.dralelio.drama.business.welcome.ui.SplashActivity;
import com.dralelio.drama.uicomponent.widget.PrivacyPolicyDialog;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.utils.ConfigUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import standin.BackendServer;

/** The splash: consent on a first start, then the backend stand-in's data, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {

    private Application app;
    /**
     * getNextStartedActivity consumes each intent, so the last one seen is kept here across polls.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private boolean mainStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            started = next;
        }
        // True only when the remembered intent names MainActivity; any other started screen gives
        // false.
        return started != null && MainActivity.class.getName().equals(started.getComponent().getClassName());
    }

    private static boolean asked(String path) {
        return BackendServer.requests.stream().anyMatch(r -> r.path.endsWith(path));
    }

    @Test
    public void firstStartAsksConsentAndAgreeingLeadsToMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) splash.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        assertTrue(dialog != null && dialog.isVisible());
        assertFalse(ConfigUtils.isPrivacyAgreed());

        // The log is cleared so that asked only sees requests made after agreeing.
        BackendServer.requests.clear();
        dialog.requireView().findViewById(R.id.privacy_agree).performClick();
        assertTrue(ConfigUtils.isPrivacyAgreed());
        await(this::mainStarted);
        assertTrue(asked("user/login") && asked("user/userLabel"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noNetworkShowsRetryAndRetryGoesOn() throws Exception {
        // Marking consent given keeps the dialog from appearing, so only the network check decides
        // what shows.
        ConfigUtils.markPrivacyAgreed();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved to be restored before retrying. Removing it makes the splash
        // show its network layout.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.netRootLayout.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        splash.tvNetworkRefresh.performClick();
        // After the retry with the network back, the main layout shows and the splash proceeds to
        // MainActivity.
        assertEquals(View.VISIBLE, splash.mainLayout.getVisibility());
        // Consent was given before, so the splash goes straight on.
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"));
        await(this::mainStarted);
    }

    @Test
    public void failedUserInfoShowsNoDataAndRefreshGoesOn() throws Exception {
        ConfigUtils.markPrivacyAgreed();
        String port = System.getProperty("http.proxyPort");
        // A socket bound to port 0 receives a free port and is closed again, so http.proxyPort
        // then names a port with no listener and the splash's calls fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // A new client, so no kept-alive connection to the stand-in answers.
        YBClient.ybClient = null;
        SplashActivity splash;
        try {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            await(() -> splash.noDataRootLayout.getVisibility() == View.VISIBLE);
        } finally {
            // Restored even when the wait fails. Dropping the client again makes later calls build
            // one with the original port.
            System.setProperty("http.proxyPort", port);
            YBClient.ybClient = null;
        }
        // While the no-data layout is up, no MainActivity may have started. The recommendation
        // button then carries on to it.
        assertFalse(mainStarted());

        splash.tvGoRecommendation.performClick();
        await(this::mainStarted);
    }
}
