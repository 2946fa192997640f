package com.dralelio.drama.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.Utils;
import com.dralelio.drama.business.detail.vm.PlayerDetailVM;
import com.dralelio.drama.business.home.vm.HomeVM;
import com.dralelio.drama.business.home.vm.OperaFeedbackVM;
import com.dralelio.drama.business.home.vm.SearchVM;
import com.dralelio.drama.business.home.vm.SegmentVM;
import com.dralelio.drama.business.login.vm.LoginVM;
import com.dralelio.drama.business.personal.vm.FeedbackVM;
import com.dralelio.drama.business.personal.vm.PersonalFragmentVM;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.ColumnInfo;
import com.dralelio.drama.model.HomeInfo;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.SearchBean;
import com.dralelio.drama.model.UserBehaviourBody;
import com.dralelio.drama.model.UserReq;
import com.dralelio.drama.model.VideoDetail;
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
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
    }

    /** Forgets this test's application in utilcode, so later tests get their own. */
    @After
    public void tearDown() throws Exception {
        Field app = Utils.class.getDeclaredField("sApp");
        app.setAccessible(true);
        app.set(null, null);
    }

    private static <T> ResultConvert<T> await(LiveData<ResultConvert<T>> data) throws InterruptedException {
        for (int i = 0; i < 400 && data.getValue() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    private static BackendServer.Req last(String path) {
        for (int i = BackendServer.requests.size() - 1; i >= 0; i--) {
            if (BackendServer.requests.get(i).path.equals(path)) return BackendServer.requests.get(i);
        }
        throw new AssertionError("no request for " + path);
    }

    private LoginBean login(String phone) throws InterruptedException {
        UserReq userReq = new UserReq();
        userReq.setPhone(phone);
        LoginVM vm = new LoginVM();
        vm.requestUserInfoData(owner, userReq);
        LoginBean bean = await(vm.getUserInfoData()).getData();
        UserInfoManage.saveUserInfo(bean);
        return bean;
    }

    @Test
    public void homeInfoArrivesParsedFromDecryptedQuery() throws Exception {
        HomeVM vm = new HomeVM();
        vm.requestHomeInfo(owner, 0, 1, 10, 2, "r", 0);
        HomeInfo home = await(vm.getHomeInfoData()).getData();
        assertEquals("Farewell My Concubine", home.getBannerList().get(0).getOperaTitle());
        assertEquals(2, home.getArtistList().size());
        BackendServer.Req req = last("home/index");
        assertEquals("2", req.params.get("artistLimit"));
        assertEquals("15", req.params.get("coid"));
    }

    @Test
    public void columnDataHoldsTheColumnsOperas() throws Exception {
        SegmentVM vm = new SegmentVM();
        vm.requestColumnSegmentData(owner, 2, 1, 1, 10, 0);
        ColumnInfo column = await(vm.getColumnSegmentData()).getData();
        assertEquals(2, column.getOperaList().size());
        assertEquals("The Peony Pavilion", column.getOperaList().get(0).getOperaTitle());
    }

    @Test
    public void searchFindsOperasAndEpisodesByKeyword() throws Exception {
        SearchVM vm = new SearchVM();
        vm.requestSearch(owner, "Concubine", 1, 10);
        SearchBean result = await(vm.getSearchData()).getData();
        assertEquals(2, result.getOperaList().size());
        assertEquals(1, result.getEpisodeList().size());
    }

    @Test
    public void phoneLoginSendsThePhoneEncryptedAndSignedAndGetsAToken() throws Exception {
        LoginBean bean = login("13800000001");
        assertEquals(2, bean.getUserType());
        assertFalse(bean.getToken().isEmpty());
        assertFalse(last("user/login").body.contains("13800000001"));
        PersonalFragmentVM vm = new PersonalFragmentVM();
        vm.requestUserInfoData(owner);
        assertEquals(bean.getId(), await(vm.getUserInfoData()).getData().getId());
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
    public void favouriteShowsAsCollectedOnTheOpera() throws Exception {
        login("13800000002");
        PlayerDetailVM player = new PlayerDetailVM();
        player.requestCollectionData(owner, 5);
        assertTrue(await(player.getCollectionData()).success);
        player.requestVideoDetailData(owner, 2, 3, 5, 2, 1, 10, 0, null);
        VideoDetail detail = await(player.getVedioDetailData()).getData();
        assertEquals("The Peony Pavilion", detail.getOperaTitle());
        assertTrue(detail.isCollected());
    }

    @Test
    public void historyReportReachesTheServer() throws Exception {
        UserBehaviourBody body = new UserBehaviourBody(1, "play", 7);
        OperaFeedbackVM vm = new OperaFeedbackVM();
        vm.requestUserBehaviour(owner, body);
        assertTrue(await(vm.getUserBehaviourData()).success);
        assertTrue(last("userBehaviour/report").body.contains("\"operaId\":7"));
    }

    @Test
    public void feedbackIsSaved() throws Exception {
        FeedbackVM vm = new FeedbackVM();
        vm.requestSaveFeedBackData(owner, "Sound too low", "a@example.com");
        assertTrue(await(vm.getSaveFeedBackData()).success);
        assertEquals("Sound too low", last("Feedback/SaveFeedBack").params.get("contents"));
    }
}
