/*
 * Runs the personal area's screens under Robolectric against BackendServer, checking both what the
 * screens show and which requests were recorded. Most tests first sign in through tryLogin, and
 * UserInfoManage then holds that user for every later step of the same test. Each test uses its
 * own phone number. Counts taken before and after a step keep requests left by earlier tests out
 * of the result. A test that installs an in-memory Room database into the DramaDataManager
 * singleton has it closed and cleared again by tearDown.
 */
package com.dralelio.drama.business.personal;

import static com.dralelio.drama.TestLooper.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.dralelio.drama.R;
import com.dralelio.drama.business.home.ui.MainActivity;
import com.dralelio.drama.business.login.ui.LoginActivity;
import com.dralelio.drama.business.personal.ui.BrowsingHistoryActivity;
import com.dralelio.drama.business.personal.ui.DeleteAccountActivity;
import com.dralelio.drama.business.personal.ui.FeedbackActivity;
import com.dralelio.drama.business.personal.ui.MyCollectionActivity;
import com.dralelio.drama.business.personal.ui.MyMessageActivity;
import com.dralelio.drama.business.personal.ui.PersonalActivity;
import com.dralelio.drama.business.personal.ui.PersonalFragment;
import com.dralelio.drama.business.personal.ui.SettingActivity;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.common.download.NewVerDownloadManager;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.common.utils.VerUpdateUtil;
import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.model.VerUpdateBean;
import com.dralelio.drama.room.DramaDataBase;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.drama.uicomponent.widget.CameraDialog;
import com.dralelio.drama.uicomponent.widget.NormalPromptDialog;
import com.dralelio.drama.uicomponent.widget.ValidationCode;
import com.dralelio.drama.uicomponent.widget.VerUpdateDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import standin.BackendServer;

/** The personal area's jobs, run from their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Skipped when no database was installed; nulling the field keeps a closed database from
        // reaching the next test.
        if (DramaDataManager.getInstance().dramaDataBase != null) {
            DramaDataManager.getInstance().dramaDataBase.close();
            DramaDataManager.getInstance().dramaDataBase = null;
        }
    }

    /**
     * Counts recorded requests whose path equals the given one exactly. Tests compare two such
     * counts, so requests recorded earlier do not matter.
     */
    private static long reached(String path) {
        return BackendServer.requests.stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * Reads the text of the most recent Toast through the android.R.id.message TextView in its
     * view. A toast must have been shown before this is called.
     */
    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    private static void type(Activity activity, int id, CharSequence text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Signs in from a fresh LoginActivity and returns it so callers can await isFinishing. A null
     * code means the code field of the on-screen ValidationCode widget is typed, which is the
     * right answer. Any other string, such as "0000", is typed as given. The agreement box is
     * ticked and the main looper idled after the click so the login's posted work runs.
     */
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
    public void loginTakesTheCodeShownFillsThePersonalTabAndRefusesAWrongCode() throws Exception {
        // The count taken here proves the wrong code is refused on the device: it stays the same
        // after the attempt, so no user/login request went out.
        long logins = reached("user/login");
        LoginActivity wrong = tryLogin("13800000021", "0000");
        assertEquals(wrong.getString(R.string.please_enter_correct_verification_code), toastText());
        assertEquals(logins, reached("user/login"));

        LoginActivity login = tryLogin("13800000021", null);
        await(login::isFinishing);
        assertTrue(UserInfoManage.isLogin());
        assertEquals("13800000021", UserInfoManage.getUserInfo().getPhone());

        MyMessageActivity host = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // commitNow attaches PersonalFragment at once, so its views exist for the lookup that
        // follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
        TextView id = host.findViewById(R.id.tv_userid);
        // The shown id only matches once the fragment has read the signed-in user, so this is
        // polled rather than checked once.
        await(() -> String.valueOf(UserInfoManage.getUserInfo().getId()).equals(id.getText().toString()));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_personal_homepage).getVisibility());
    }

    @Test
    public void profileNicknameAndIntroductionReachTheServer() throws Exception {
        await(tryLogin("13800000022", null)::isFinishing);
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        type(page, R.id.name, "Mei");
        type(page, R.id.introduction, "Listens to Kunqu");
        page.findViewById(R.id.tv_submit).performClick();
        // The page finishes after a successful submit. By then the stored user carries the new
        // nickname and introduction.
        await(page::isFinishing);
        assertEquals("Mei", UserInfoManage.getUserInfo().getNickname());
        assertEquals("Listens to Kunqu", UserInfoManage.getUserInfo().getIntroduction());
    }

    /**
     * Native graphics give real pixel work, so the PNG written below and the avatar decoded at the
     * end hold actual image data.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarPickedFromTheGalleryIsCroppedUploadedAndServed() throws Exception {
        await(tryLogin("13800000023", null)::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        page.findViewById(R.id.personal_iv).performClick();
        ((CameraDialog) ShadowDialog.getLatestDialog()).camera_tv1.performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(page.getCacheDir(), "picked.png");
        // A 300 by 200 red picture is written to the cache and returned as the picked file's Uri.
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The picked image leads the page to start UCrop. That intent is run in a real
        // UCropActivity, which must finish loading its bitmap before the crop menu item can be
        // clicked.
        Intent cropIntent = shadowOf(page).getNextStartedActivity();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        UCropView cropView = crop.findViewById(com.yalantis.ucrop.R.id.ucrop);
        await(() -> cropView.getCropImageView().getViewBitmap() != null);
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        await(crop::isFinishing);
        // Feeding the crop result back to the page triggers the upload. The new avatar URL
        // contains "upload" once the server has stored it.
        shadowOf(page).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        await(() -> UserInfoManage.getUserInfo().getAvatarUrl().contains("upload"));

        // The bytes served at the avatar URL must equal the cropped file, and the decoded image
        // must be square even though the source was 300 by 200.
        byte[] cropped = Files.readAllBytes(new File(UCrop.getOutput(shadowOf(crop).getResultIntent()).getPath()).toPath());
        try (InputStream in = new URL(UserInfoManage.getUserInfo().getAvatarUrl()).openStream()) {
            byte[] served = in.readAllBytes();
            assertArrayEquals(cropped, served);
            Bitmap avatar = BitmapFactory.decodeByteArray(served, 0, served.length);
            assertEquals(avatar.getWidth(), avatar.getHeight());
        }
    }

    /**
     * Idles first so the list is laid out, since findViewHolderForAdapterPosition returns null for
     * a row that is not. Idles again so the click's posted work runs.
     */
    private static void clickRow(Activity activity, int list, int position) {
        RecyclerView rc = activity.findViewById(list);
        shadowOf(Looper.getMainLooper()).idle();
        rc.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutAndAccountDeletionClearTheUser() throws Exception {
        await(tryLogin("13800000024", null)::isFinishing);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The row at position 4 opens a NormalPromptDialog under SettingActivity.TAG. Confirming
        // it signs the user out and finishes the page.
        clickRow(setting, R.id.rc_setting, 4);
        NormalPromptDialog prompt = (NormalPromptDialog) setting.getSupportFragmentManager().findFragmentByTag(SettingActivity.TAG);
        prompt.getView().findViewById(R.id.prompt_confirm).performClick();
        await(setting::isFinishing);
        assertFalse(UserInfoManage.isLogin());

        await(tryLogin("13800000025", null)::isFinishing);
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        // A first tap without the reminder box only shows a toast. A second tap with the box
        // ticked deletes the account, clears the user and starts MainActivity.
        delete.findViewById(R.id.tv_delete_account_determine).performClick();
        assertEquals(delete.getString(R.string.please_check_reminder), toastText());
        ((CheckBox) delete.findViewById(R.id.check_delete_account)).setChecked(true);
        delete.findViewById(R.id.tv_delete_account_determine).performClick();
        await(() -> !UserInfoManage.isLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectionListsAndCancels() throws Exception {
        await(tryLogin("13800000026", null)::isFinishing);
        for (int id : new int[]{1, 2}) {
            // Two favourites, operaId 1 and 2, are saved straight through the API and blocked on,
            // so the list page finds exactly two when it loads.
            ApiManager.getInstance().dramaApi().saveOperaFavorite(Collections.singletonMap("operaId", id)).blockingFirst();
        }
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        await(() -> collection.myCollectionAdapter.getData().size() == 2);
        // The action bar's right text switches to editing, then select all and delete cancel both.
        // The wait needs the cancel request and the empty layout, and the server's first page of 8
        // must then be empty.
        collection.getDramaActionBar().getRightText().performClick();
        collection.findViewById(R.id.tv_all_select).performClick();
        collection.findViewById(R.id.tv_delete).performClick();
        await(() -> reached("favorite/opera/cancel") > 0 && collection.noDataRootLayout.getVisibility() == View.VISIBLE);
        assertTrue(ApiManager.getInstance().dramaApi().listOperaFavorites(1, 8).blockingFirst().getData().isEmpty());
    }

    @Test
    public void historyListsAndDeletes() throws Exception {
        // An in-memory database allowing main-thread queries is installed before the two rows are
        // inserted and before the page reads them.
        DramaDataManager.getInstance().dramaDataBase = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DramaDataBase.class)
                .allowMainThreadQueries().build();
        DramaDataManager.getInstance().insertOperaHistory(history(1), history(2));
        await(tryLogin("13800000027", null)::isFinishing);
        BrowsingHistoryActivity history = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
        await(() -> history.browsingHistoryAdapter.getData().size() == 2);
        history.getDramaActionBar().getRightText().performClick();
        history.findViewById(R.id.tv_all_select).performClick();
        history.findViewById(R.id.tv_delete).performClick();
        await(() -> history.browsingHistoryAdapter.getData().isEmpty());
        assertTrue(DramaDataManager.getInstance().queryAllOperaHistory().isEmpty());
    }

    /**
     * Builds a history row with the given id, title "Opera <id>" and the current time as its
     * preview time.
     */
    private static OperaHistory history(int id) {
        OperaHistory history = new OperaHistory();
        history.setId(id);
        history.setOperaTitle("Opera " + id);
        history.setPreviewTime(TimeUtils.getNowString());
        return history;
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        // No sign-in is needed. The content field empties after a successful submit, and the
        // request must carry both typed values under contents and email.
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
    public void aNewerVersionIsOfferedFromThePersonalTabDownloadedAndInstalled() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyMessageActivity host = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // The update config is absent at first and arrives asynchronously from the server, so it
        // is awaited before the tab is opened.
        assertNull(VerUpdateUtil.get().getAdvertConfigData(host));
        await(() -> VerUpdateUtil.get().getAdvertConfigData(host) != null);
        PersonalFragment personal = new PersonalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, personal).commitNow();
        // Menu row 7 of the personal tab opens a VerUpdateDialog in the fragment's child manager,
        // tagged with its class's simple name.
        clickRow(host, R.id.rc_personal_menu, 7);

        VerUpdateDialog dialog = (VerUpdateDialog) personal.getChildFragmentManager().findFragmentByTag(VerUpdateDialog.class.getSimpleName());
        assertEquals("V2.0.0", ((TextView) dialog.getView().findViewById(R.id.tv_ver_name)).getText().toString());
        // Tapping update downloads to NewVerDownloadManager's path. The wait needs a non-empty
        // file and a started activity, which must be a view intent with the APK mime type.
        dialog.getView().findViewById(R.id.tv_update).performClick();
        File apk = new File(NewVerDownloadManager.get().path);
        await(() -> apk.length() > 0 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(reached("img/apk/" + host.getPackageName() + ".apk") > 0);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
