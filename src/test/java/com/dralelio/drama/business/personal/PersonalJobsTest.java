package com.dralelio.drama.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.dralelio.drama.R;
import com.dralelio.drama.business.login.ui.LoginActivity;
import com.dralelio.drama.business.personal.ui.FeedbackActivity;
import com.dralelio.drama.business.personal.ui.MyMessageActivity;
import com.dralelio.drama.business.personal.ui.PersonalActivity;
import com.dralelio.drama.common.download.NewVerDownloadManager;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.common.utils.VerUpdateUtil;
import com.dralelio.drama.model.VerUpdateBean;
import com.dralelio.drama.uicomponent.widget.ValidationCode;
import com.dralelio.drama.uicomponent.widget.VerUpdateDialog;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/** The personal area's jobs, run from their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static long reached(String path) {
        return BackendServer.requests.stream().filter(r -> r.path.equals(path)).count();
    }

    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    private static void type(Activity activity, int id, CharSequence text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static LoginActivity tryLogin(String phone, String code) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_other_phone, phone);
        type(login, R.id.et_validationCode, code != null ? code : ((ValidationCode) login.findViewById(R.id.validationCode)).code);
        ((CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void loginTakesTheCodeShownAndRefusesAWrongOne() throws Exception {
        long logins = reached("user/login");
        LoginActivity wrong = tryLogin("13800000021", "0000");
        assertEquals(wrong.getString(R.string.please_enter_correct_verification_code), toastText());
        assertEquals(logins, reached("user/login"));

        LoginActivity login = tryLogin("13800000021", null);
        await(login::isFinishing);
        assertTrue(UserInfoManage.isLogin());
        assertEquals("13800000021", UserInfoManage.getUserInfo().getPhone());
    }

    @Test
    public void profileAvatarAndNicknameReachTheServer() throws Exception {
        await(tryLogin("13800000022", null)::isFinishing);
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        File crop = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg");
        Files.write(crop.toPath(), new byte[]{1, 2, 3});
        page.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(crop)));
        await(() -> UserInfoManage.getUserInfo().getAvatarUrl() != null);

        type(page, R.id.name, "Mei");
        type(page, R.id.introduction, "Listens to Kunqu");
        page.findViewById(R.id.tv_submit).performClick();
        await(page::isFinishing);
        assertEquals("Mei", UserInfoManage.getUserInfo().getNickname());
        assertEquals("Listens to Kunqu", UserInfoManage.getUserInfo().getIntroduction());
        assertTrue(UserInfoManage.getUserInfo().getAvatarUrl().contains("avatar/"));
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(feedback, R.id.ed_feedback_content, "Subtitles lag behind");
        type(feedback, R.id.ed_feedback_phone, "fan@example.com");
        feedback.findViewById(R.id.tv_submit).performClick();
        TextView content = feedback.findViewById(R.id.ed_feedback_content);
        await(() -> content.getText().length() == 0);
        assertTrue(BackendServer.requests.stream().anyMatch(r -> r.path.equals("Feedback/SaveFeedBack")
                && "Subtitles lag behind".equals(r.params.get("contents")) && "fan@example.com".equals(r.params.get("email"))));
    }

    @Test
    public void aNewerVersionIsOfferedAndItsFileDownloaded() throws Exception {
        MyMessageActivity host = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertNull(VerUpdateUtil.get().getAdvertConfigData(host));
        await(() -> VerUpdateUtil.get().getAdvertConfigData(host) != null);
        VerUpdateBean bean = VerUpdateUtil.get().getAdvertConfigData(host);
        assertEquals("2.0.0", bean.getVerName());

        VerUpdateDialog dialog = VerUpdateDialog.newInstance(bean);
        dialog.showAllowStatusLoss(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("V2.0.0", ((TextView) dialog.getView().findViewById(R.id.tv_ver_name)).getText().toString());
        dialog.getView().findViewById(R.id.tv_update).performClick();
        File apk = new File(NewVerDownloadManager.get().path);
        await(() -> apk.length() > 0);
        assertTrue(reached("img/apk/" + host.getPackageName() + ".apk") > 0);
    }
}
