/*
 * Saves a user through UserInfoManage and the privacy flag through ConfigUtils, and checks that
 * both read back through their own getters. It then opens the app's "yb_store" SharedPreferences
 * directly to show where the values land: the token, the user id as a string, and the agreement
 * flag, each under its key.
 */
package com.eldatix.yblib.utils.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.LoginBean;
import com.eldatix.yblib.utils.ConfigUtils;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreImplTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedUserAndFlagsAreKeptInTheAppPreferences() {
        // isLogin must be false before any user is saved, or the later true result proves nothing.
        assertFalse(UserInfoManage.isLogin());
        LoginBean user = new LoginBean();
        user.setId(7);
        user.setToken("t-7");
        user.setNickname("Li");
        user.setUserType(2);
        UserInfoManage.saveUserInfo(user);
        ConfigUtils.markPrivacyAgreed();
        // Read once here and again after the other reads; the two values must match, so the value
        // stays the same across calls.
        String firstLink = ConfigUtils.getFirstLinkTime();

        assertTrue(UserInfoManage.isLogin());
        assertEquals("Li", UserInfoManage.getUserInfo().getNickname());
        assertEquals(firstLink, ConfigUtils.getFirstLinkTime());

        SharedPreferences file = RuntimeEnvironment.getApplication()
                .getSharedPreferences("yb_store", Context.MODE_PRIVATE);
        assertEquals("t-7", file.getString("Opera-Master-Token", null));
        // The int id 7 is stored as the string "7", so it is read with getString.
        assertEquals("7", file.getString("user_id", null));
        assertTrue(file.getBoolean("AGREEMENT_PRIVACY_TAG", false));
    }
}
