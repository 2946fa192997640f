/*
 * Checks the two startup calls against BackendServer. InitUnionIdTask must fetch a union id from
 * uid.service.example once and then reuse it. ChannelInfoManager must run its callback both after
 * a server answer and after a failed connection. setUp nulls UnionIdPrefsUtil.instance so each
 * test starts without a cached union-id helper. The Owner class supplies a lifecycle pinned in
 * RESUMED for the channel call.
 */
package com.dralelio.drama.common;

import static com.dralelio.drama.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.blankj.utilcode.util.Utils;
import com.eldatix.unionid.utils.UnionIdPrefsUtil;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/** The splash's union id and channel calls against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnionIdAndChannelTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        UnionIdPrefsUtil.instance = null;
    }

    @Test
    public void unionIdIsRequestedOnceThenReadFromTheStore() throws Exception {
        // The activity is only constructed, with no lifecycle calls, since the task just needs it
        // as a host.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        int before = uidRequests();
        InitUnionIdTask.init(activity);
        await(() -> !TextUtils.isEmpty(ConfigUtils.getUnionId()));
        String unionId = ConfigUtils.getUnionId();
        assertEquals(before + 1, uidRequests());

        // With the stored UNION_ID_TAG emptied, the second init still ends with the same id, and
        // the request count stays at before + 1, so the id is restored without a second fetch.
        StoreImpl.getInstance().putString("UNION_ID_TAG", "");
        InitUnionIdTask.init(activity);
        await(() -> !TextUtils.isEmpty(ConfigUtils.getUnionId()));
        assertEquals(unionId, ConfigUtils.getUnionId());
        assertEquals(before + 1, uidRequests());
    }

    @Test
    public void channelCallbackFiresAfterAnswerAndAfterFailure() throws Exception {
        Owner owner = new Owner();
        AtomicInteger finished = new AtomicInteger();
        long before = channelRequests();
        // Each finished callback bumps the counter, so reaching 1 and later 2 marks one callback
        // per request.
        ChannelInfoManager.get().requestChannelInfo(owner, finished::incrementAndGet);
        await(() -> finished.get() == 1);
        assertEquals(before + 1, channelRequests());
        // A successful answer stores the app's configured channel under CHANNEL_ID_TAG.
        assertEquals(ConfigUtils.getChannel(RuntimeEnvironment.getApplication()), StoreImpl.getInstance().getString("CHANNEL_ID_TAG"));

        try (ServerSocket closed = new ServerSocket(0)) {
            // The proxy port is pointed at a freed port and the socket is closed early so nothing
            // listens there. Evicting the OkHttp pool stops a kept-alive connection from still
            // reaching BackendServer.
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            closed.close();
            ((OkHttpClient) YBClient.getInstance().mRetrofit.callFactory()).connectionPool().evictAll();
            ChannelInfoManager.get().requestChannelInfo(owner, finished::incrementAndGet);
            await(() -> finished.get() == 2);
        } finally {
            BackendServer.start();
        }
        // The failed request never reached the server, yet the callback still fired a second time.
        assertEquals(before + 1, channelRequests());
    }

    private static long channelRequests() {
        return BackendServer.requests.stream().filter(r -> r.path.equals("mobileInstallChannel/getChannelAndTime")).count();
    }

    /**
     * Counts only requests to the uid host and its device/uid path, so other traffic in the shared
     * log is ignored.
     */
    private static int uidRequests() {
        return (int) BackendServer.requests.stream().filter(r -> r.host.equals("uid.service.example") && r.path.equals("device/uid")).count();
    }

    /**
     * A minimal LifecycleOwner whose registry is moved to RESUMED in the constructor and never
     * changed.
     */
    private static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
