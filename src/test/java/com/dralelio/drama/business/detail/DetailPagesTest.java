/*
 * Robolectric tests that open the player, artist, series and topic pages against a local
 * BackendServer, then check what the screens show and which requests reach that server. Each test
 * builds its activity from an Intent. It then polls with TestLooper.await while advancing the main
 * looper's clock, because page loads, the pre-roll countdown and playback progress only move when
 * that looper runs. setUp prepares every test the same way: the ad SDKs, an in-memory Room
 * database and the stored flags. reached reads the server's recorded requests, episode and
 * openEpisode build an episode-mode player, and awaitVideo waits past the pre-roll until a url is
 * loaded.
 */
package com.dralelio.drama.business.detail;

import static com.dralelio.drama.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.dralelio.drama.R;
import com.dralelio.drama.business.detail.ui.ArtistDetailActivity;
import com.dralelio.drama.business.detail.ui.EpisodeDetailActivity;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.detail.ui.TopicDetailActivity;
import com.dralelio.drama.business.episode.ui.EpisodeActivity;
import com.dralelio.drama.business.login.vm.LoginVM;
import com.dralelio.drama.business.personal.ui.MyDownloadActivity;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.ArtistInfo;
import com.dralelio.drama.model.EpisodeBean;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.UserReq;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.room.DramaDataBase;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.drama.uicomponent.widget.DownloadWarningDialog;
import com.dralelio.drama.uicomponent.widget.FullScreenMoreWindow;
import com.dralelio.drama.uicomponent.widget.VideoDislikeDialog;
import com.dralelio.player.download.M3u8LoaderManager;
import com.dralelio.player.refactor.helper.impl.ExoPlayerHelperImpl;
import com.eldatix.adlib.ad.AdManager;
import com.eldatix.adlib.ad.impl.AdFactory;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.BackendServer;

/** Player, artist and topic pages against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    @Before
    public void setUp() throws Exception {
        // The server starts before any page is built, so the first requests a page sends in
        // onCreate already reach it and land in BackendServer.requests.
        BackendServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AdManager.getInstance().initTTSdk(RuntimeEnvironment.getApplication());
        AdManager.getInstance().initGDTSdk(RuntimeEnvironment.getApplication());
        // The ad factory is a process-wide singleton, so its map is emptied here and each test
        // starts from the same ad settings.
        AdFactory.getInstance().switchDetailMap.clear();
        // The splash opens the database; these pages start without it, and history and downloads need it.
        DramaDataManager.getInstance().dramaDataBase = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
                DramaDataBase.class).allowMainThreadQueries().build();
        // Privacy agreed; no mobile-data prompt and no first-run guide in front of the player.
        StoreImpl.getInstance().putBoolean("net_play_remind", true);
        ConfigUtils.markNewUserVideoGuide();
        ConfigUtils.markPrivacyAgreed();
    }

    /**
     * True when any recorded request has exactly this path and its printed form contains the text
     * as a substring. For example, ("favorite/opera/cancel", "[1]") matches a cancel request whose
     * body lists opera 1.
     */
    private static boolean reached(String path, String text) {
        return BackendServer.requests.stream().anyMatch(r -> r.path.equals(path) && r.toString().contains(text));
    }

    /**
     * Builds an episode-mode player Intent: the id selects the series whose episode list the page
     * requests, and locked marks the episode as needing an unlock. Id 99 is used where that list
     * request fails.
     */
    private static Intent episode(int episodeId, boolean locked) {
        return new Intent(RuntimeEnvironment.getApplication(), PlayerDetailActivity.class)
                .putExtra(PlayerDetailActivity.EPISODE_TAG, true)
                .putExtra(PlayerDetailActivity.EPISODE_ID_TAG, episodeId)
                .putExtra(PlayerDetailActivity.EPISODE_IS_LOCK, locked);
    }

    /**
     * setup() runs the activity through create, start and resume before the wait begins.
     */
    private static PlayerDetailActivity openEpisode(int episodeId, boolean locked) throws InterruptedException {
        PlayerDetailActivity activity = Robolectric.buildActivity(PlayerDetailActivity.class, episode(episodeId, locked)).setup().get();
        // An empty ending matches any url, since every string ends with "", so this only waits for
        // the first url after the pre-roll ad.
        awaitVideo(activity, "");
        return activity;
    }

    /** Waits for the player to load a url ending so, while time passes: the pre-roll ad in front of each video plays to its end. */
    private static void awaitVideo(PlayerDetailActivity activity, String end) throws InterruptedException {
        // Each poll advances the main looper by one second, so the ad countdown can finish and the
        // player can start. The null check comes first because endsWith on a null url would throw.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.playerView.videoUrl != null && activity.playerView.videoUrl.endsWith(end);
        });
    }

    @Test
    public void thePreRollCountsDownThenStartsTheVideoWhenSkippedOrAtItsEnd() throws Exception {
        Intent intent = episode(1, false);
        PlayerDetailActivity skipped = Robolectric.buildActivity(PlayerDetailActivity.class, intent).setup().get();
        // The pre-roll is on screen once the flag is set and its countdown text is visible. Skip
        // must be disabled at that point.
        await(() -> skipped.isShowBeforePlayingAd && skipped.mVideoDetailAdHelper.durationText.isShown());
        TextView skip = skipped.mVideoDetailAdHelper.skipText;
        assertFalse(skip.isEnabled());
        // Skip turns on after its delay of four ticks, while the countdown runs; no video before that.
        await(skip::isEnabled);
        // The countdown reads as whole seconds followed by " s".
        assertTrue(skipped.mVideoDetailAdHelper.durationText.getText().toString().matches("\\d+ s"));
        assertNull(skipped.playerView.videoUrl);
        skip.performClick();
        // A skip loads the first episode's playlist at once and clears the ad flag, with no extra
        // looper time.
        assertEquals(BackendServer.VIDEO + "1.m3u8", skipped.playerView.videoUrl);
        assertFalse(skipped.isShowBeforePlayingAd);

        // Left to run, the video starts at the ad's end; the ad stands still while the page is left.
        ActivityController<PlayerDetailActivity> page = Robolectric.buildActivity(PlayerDetailActivity.class, intent).setup();
        PlayerDetailActivity ended = page.get();
        await(() -> ended.isShowBeforePlayingAd);
        // Advances to one second short of the ad's full length, so the ad is still running when
        // the page pauses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NativeUnifiedADData.VIDEO_MS - 1000));
        page.pause();
        // Five paused seconds would pass the ad's end if the countdown kept going, so a null url
        // proves it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(ended.playerView.videoUrl);
        page.resume();
        // The one remaining second after resume reaches the ad's end, and the video starts then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BackendServer.VIDEO + "1.m3u8", ended.playerView.videoUrl);
    }

    @Test
    public void playerPlaysTheEpisodeThenTheChosenOneAtTheChosenSpeed() throws Exception {
        PlayerDetailActivity activity = openEpisode(1, false);
        assertEquals(BackendServer.VIDEO + "1.m3u8", activity.playerView.videoUrl);
        // The series behind id 1 has two episodes, one tab each.
        assertEquals(2, activity.tabEpisode.getTabCount());

        // Selecting the second tab loads that episode's playlist and replaces mOperaBean with
        // opera 2.
        activity.tabEpisode.selectTab(activity.tabEpisode.getTabAt(1));
        awaitVideo(activity, "/2.m3u8");
        assertEquals(2, activity.mOperaBean.getId());

        // Full-screen "more" window: speed 1.5 goes to the player; a listed opera plays next.
        activity.selectionSpeed();
        FullScreenMoreWindow speeds = (FullScreenMoreWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 2 of the speed list is the 1.5x entry, and the click goes through the adapter's own
        // listener.
        speeds.morePageSpeedAdapter.getOnItemClickListener().onItemClick(speeds.morePageSpeedAdapter, speeds.recyclerView, 2);
        // The speed is read from ExoPlayer's playback parameters with a zero tolerance, so it must
        // be exactly 1.5.
        assertEquals(1.5f, ((ExoPlayerHelperImpl) activity.playerView.playHelper).exoPlayer.getPlaybackParameters().speed, 0f);
        activity.selectionVideo();
        FullScreenMoreWindow more = (FullScreenMoreWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first listed opera is captured before the click so that the wait can match its id in
        // the next url.
        OperaBean next = more.morePageVideoAdapter.getItem(0);
        more.morePageVideoAdapter.getOnItemClickListener().onItemClick(more.morePageVideoAdapter, more.recyclerView, 0);
        awaitVideo(activity, "/" + next.getId() + ".m3u8");
    }

    @Test
    public void downloadAsksForLoginThenCollectAndDownloadWorkSignedIn() throws Exception {
        PlayerDetailActivity activity = openEpisode(1, false);
        // Storage permissions are granted so the download click reaches the login check instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.player_detail_download_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While signed out, the download click shows DownloadWarningDialog under the page's TAG
        // and starts no download.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(PlayerDetailActivity.TAG) instanceof DownloadWarningDialog);

        UserReq req = new UserReq();
        req.setPhone("13800000011");
        LoginVM login = new LoginVM();
        // The login goes through the real view model and the server. Saving the returned LoginBean
        // signs in the collect and download requests below.
        login.requestUserInfoData(activity, req);
        await(() -> login.getUserInfoData().getValue() != null);
        UserInfoManage.saveUserInfo((LoginBean) login.getUserInfoData().getValue().getData());

        // Collect toggles: the first click saves the opera and the button shows the collected
        // text.
        activity.playerDetailCollection.performClick();
        await(() -> activity.mVideoDetail.isCollected());
        assertTrue(reached("favorite/opera/save", "\"operaId\":1"));
        assertEquals(activity.getString(R.string.collected), activity.playerDetailCollection.getText().toString());

        // A second click cancels, and the cancel request carries the opera id in a list.
        activity.playerDetailCollection.performClick();
        await(() -> !activity.mVideoDetail.isCollected());
        assertTrue(reached("favorite/opera/cancel", "[1]"));

        M3u8LoaderManager.getInstance().register(); // as MainActivity does
        activity.findViewById(R.id.player_detail_download_icon).performClick();
        // Polls Room until opera 1 is stored with download status 1. The in-memory database from
        // setUp is the one this query reads.
        await(() -> {
            OperaBean saved = DramaDataManager.getInstance().queryOperaById(1);
            return saved != null && saved.getDownloadStatus() == 1;
        });

        // My downloads lists it with the size of the file written (the phone's disk figures set first).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        MyDownloadActivity downloads = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        await(() -> downloads.downloadCompleteAdapter.getData().size() == 1);
        // The list is measured and laid out so that its row view holders exist;
        // findViewHolderForAdapterPosition returns null before layout.
        downloads.mRcDownloadComplete.measure(0, 0);
        downloads.mRcDownloadComplete.layout(0, 0, 320, 2000);
        TextView size = downloads.mRcDownloadComplete.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_download_size);
        // The shown size must equal Util.getNetFileSize of the length of the file actually written
        // at the stored path.
        assertEquals(Util.getNetFileSize(new File(DramaDataManager.getInstance().queryOperaById(1).getFilePath()).length()), size.getText().toString());

        // Played from there, the file plays; an opera picked from "More videos" then plays from the network.
        downloads.mRcDownloadComplete.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The activity the downloads page tried to start is built from its recorded Intent.
        PlayerDetailActivity local = Robolectric.buildActivity(PlayerDetailActivity.class, shadowOf(downloads).getNextStartedActivity()).setup().get();
        await(() -> local.playerView.videoUrl != null && local.mVideoDetail != null);
        // A played download loads the local file, not a network playlist.
        assertFalse(local.playerView.videoUrl.endsWith(".m3u8"));
        await(() -> local.playerView.getTotalTime() == 620);   // the merged file's length, as its playlist gave it
        local.selectionVideo();
        FullScreenMoreWindow more = (FullScreenMoreWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        OperaBean next = more.morePageVideoAdapter.getItem(0);
        more.morePageVideoAdapter.getOnItemClickListener().onItemClick(more.morePageVideoAdapter, more.recyclerView, 0);
        awaitVideo(local, "/" + next.getId() + ".m3u8");
    }

    @Test
    public void feedbackDialogSendsTheChosenReason() throws Exception {
        PlayerDetailActivity activity = openEpisode(1, false);
        activity.findViewById(R.id.player_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoDislikeDialog dialog = (VideoDislikeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(VideoDislikeDialog.class.getSimpleName());
        dialog.rvFeedbackContent.getChildAt(1).performClick(); // a reason row drawn in the dialog
        dialog.btSubmit.performClick();
        // Waits until the feedback save request carries the reason text of the row clicked above.
        await(() -> reached("operaFeedback/save", "画面不清晰,"));

        // "Boring" sent, then the dialog closed before the answer: a failed answer no longer crashes the page.
        activity.findViewById(R.id.player_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoDislikeDialog closed = (VideoDislikeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(VideoDislikeDialog.class.getSimpleName());
        closed.checkBoring.setChecked(true);
        closed.btSubmit.performClick();
        closed.imvClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A failure is posted straight to the closed dialog's LiveData. The test passes only if
        // the page survives it without an exception.
        closed.operaFeedbackVM.getUserBehaviourData().setValue(ResultConvert.failure(500, "server down"));
    }

    @Test
    public void aFailedRequestLeavesTheErrorLayoutOrAWorkingPanel() throws Exception {
        // An episode list that fails shows the network error layout, not the loading one for good.
        PlayerDetailActivity noEpisode = Robolectric.buildActivity(PlayerDetailActivity.class, episode(99, false)).setup().get();
        // The failed episode list for id 99 must end on the network error layout.
        await(() -> noEpisode.netRootLayout.isShown());

        // A downloaded opera whose detail fails still opens the full-screen "More videos" panel.
        OperaBean gone = new OperaBean();
        gone.setId(99);
        gone.setFilePath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone").getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerDetailActivity.class)
                .putExtra(PlayerDetailActivity.OPERA_TAG, gone).putExtra(PlayerDetailActivity.LOCAL_PLAY_TAG, true);
        PlayerDetailActivity local = Robolectric.buildActivity(PlayerDetailActivity.class, intent).setup().get();
        // The main layout still shows, and the full-screen panel opens even though no detail
        // arrived.
        await(() -> local.mainLayout.isShown());
        local.selectionVideo();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof FullScreenMoreWindow);
    }

    @Test
    public void lockedEpisodeAsksToUnlockAt60sThenPlaysOnToTheNextEpisode() throws Exception {
        // Episode 2 opened as locked plays until the unlock point.
        PlayerDetailActivity activity = openEpisode(2, true);
        ExoPlayerHelperImpl player = (ExoPlayerHelperImpl) activity.playerView.playHelper;
        // The stand-in's video has no track a renderer here decodes: it plays on the player's clock.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Polls in half-second steps until the unlock dialog has been created.
            return activity.episodeUnlockingDialog != null;
        });
        // At the dialog the position is at least 60 000 ms and the player is paused. The control
        // bar's time therefore starts with the minute "01:".
        assertTrue(activity.playerView.getCurrentPosition() >= 60_000);
        assertFalse(player.isPlaying());
        assertTrue(activity.playerView.playerControlView.currentTimeText.getText().toString().startsWith("01:"));
        // The dialog's unlock button starts the reward flow, and episodeIsLock turns false once it
        // completes.
        activity.episodeUnlockingDialog.getView().findViewById(R.id.tv_unlocking).performClick();
        // The reward video "plays" on the main looper's clock once its answer is in.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !activity.episodeIsLock;
        });
        // The unlock is reported with the episode id in the request body.
        assertTrue(reached("episode/report", "\"episodeId\":2"));

        // Unlocked, it plays on; at its end the series' next episode follows.
        activity.playerView.onSeekTo(activity.playerView.getDuration() - 1000);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return activity.playerView.videoUrl.endsWith("/4.m3u8");
        });
        assertEquals(BackendServer.VIDEO + "4.m3u8", activity.playerView.videoUrl);
    }

    @Test
    public void artistAndSeriesPagesListTheirOperas() throws Exception {
        ArtistInfo artist = new ArtistInfo();
        artist.setId(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArtistDetailActivity.class)
                .putExtra(ArtistDetailActivity.ARTIST_INFO_TAG, artist);
        ArtistDetailActivity artistPage = Robolectric.buildActivity(ArtistDetailActivity.class, intent).setup().get();
        // Waits for the list, because the name and operas arrive in separate answers from the
        // server.
        await(() -> artistPage.operaAdapter.getData().size() > 0);
        assertEquals("Mei Lan", artistPage.artistName.getText().toString());
        assertEquals(Arrays.asList("The Drunken Concubine", "Farewell My Concubine"), titles(artistPage.operaAdapter.getData()));

        EpisodeBean series = new EpisodeBean();
        series.setId(1);
        intent = new Intent(RuntimeEnvironment.getApplication(), EpisodeDetailActivity.class)
                .putExtra(EpisodeDetailActivity.EPISODE_INFO_TAG, series);
        EpisodeDetailActivity seriesPage = Robolectric.buildActivity(EpisodeDetailActivity.class, intent).setup().get();
        await(() -> seriesPage.operaAdapter.getData().size() > 0);
        assertEquals("Concubine stories", seriesPage.episodeName.getText().toString());
        assertEquals(Arrays.asList("The Drunken Concubine", "Farewell My Concubine"), titles(seriesPage.operaAdapter.getData()));
    }

    /**
     * Keeps the adapter's order, so the list assertions also check the order of the operas.
     */
    private static List<String> titles(List<OperaBean> operas) {
        return operas.stream().map(OperaBean::getOperaTitle).collect(Collectors.toList());
    }

    @Test
    public void seriesListGroupsByCategoryAndOpensThePlayerInEpisodeMode() throws Exception {
        EpisodeActivity activity = Robolectric.buildActivity(EpisodeActivity.class).setup().get();
        await(() -> activity.episodeAdapter.getData().size() > 0);
        // Position 0 carries id -1 rather than a series id. The series with id 1 follows at
        // position 1, so the click below opens series 1.
        assertEquals(-1, activity.episodeAdapter.getData().get(0).getId());
        assertEquals(1, activity.episodeAdapter.getData().get(1).getId());

        activity.episodeAdapter.getOnItemClickListener().onItemClick(activity.episodeAdapter, activity.recyclerEpisode, 1);
        // Nothing starts here; the Intent is read from the application's record of started
        // activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(PlayerDetailActivity.EPISODE_TAG, false));
        assertEquals(1, next.getIntExtra(PlayerDetailActivity.EPISODE_ID_TAG, 0));
    }

    @Test
    public void topicPageShowsItsOperasAndPlaysItsVideo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra(TopicDetailActivity.TOPIC_ID_TAG, 1);
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        await(() -> activity.playerView.videoUrl != null);
        assertEquals("Great dan roles", activity.detailTitle.getText().toString());
        assertEquals(BackendServer.VIDEO + "1.m3u8", activity.playerView.videoUrl);
        // The topic's description text must be filled in, whatever its content.
        assertFalse(activity.contentText2.getText().toString().isEmpty());
    }
}
