package com.dralelio.drama.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.Utils;
import com.dralelio.drama.TestLooper;
import com.dralelio.drama.business.home.vm.OperaFeedbackVM;
import com.dralelio.drama.business.personal.vm.PersonalFragmentVM;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.UserBehaviourBody;
import com.dralelio.drama.model.convert.ResultConvert;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.BackendServer;

/** View-model requests through YBClient, its interceptors and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelRequestsTest {
    /**
     * A lifecycle owner whose state the test sets directly through its registry, so no activity or
     * fragment is needed.
     */
    private static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    private final Owner owner = new Owner();

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // RESUMED makes the owner active, which LiveData needs before observers bound to it
        // receive values.
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
    }

    /** Forgets this test's application in utilcode, so later tests get their own. */
    @After
    public void tearDown() throws Exception {
        Field app = Utils.class.getDeclaredField("sApp");
        app.setAccessible(true);
        app.set(null, null);
    }

    /**
     * Returns the first non-null value; TestLooper.await fails the test if none comes in time.
     */
    private static <T> ResultConvert<T> await(LiveData<ResultConvert<T>> data) throws InterruptedException {
        TestLooper.await(() -> data.getValue() != null);
        return data.getValue();
    }

    /**
     * Scans from the newest request back, so the latest call to a path wins; no such request fails
     * the test.
     */
    private static BackendServer.Req last(String path) {
        for (int i = BackendServer.requests.size() - 1; i >= 0; i--) {
            if (BackendServer.requests.get(i).path.equals(path)) return BackendServer.requests.get(i);
        }
        throw new AssertionError("no request for " + path);
    }

    @Test
    public void userInfoWithoutLoginFails() throws Exception {
        PersonalFragmentVM vm = new PersonalFragmentVM();
        vm.requestUserInfoData(owner);
        ResultConvert<LoginBean> result = await(vm.getUserInfoData());
        assertFalse(result.success);
        assertEquals("not logged in", result.getMessage());
    }

    @Test
    public void historyReportReachesTheServer() throws Exception {
        UserBehaviourBody body = new UserBehaviourBody(1, "play", 7);
        OperaFeedbackVM vm = new OperaFeedbackVM();
        vm.requestUserBehaviour(owner, body);
        assertTrue(await(vm.getUserBehaviourData()).success);
        assertTrue(last("userBehaviour/report").body.contains("\"operaId\":7"));
    }
}
