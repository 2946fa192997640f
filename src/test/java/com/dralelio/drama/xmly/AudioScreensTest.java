/*
 * Robolectric tests drive the audio tab, the album track list, the track player and the
 * browsing-history screen against a local BackendServer that is started before each test. The
 * tests build activities or fragments directly and use TestLooper.await to wait for asynchronous
 * loads. They then check adapter data, player state, album history records and the requests the
 * backend recorded. Each track URL is registered with ShadowMediaPlayer at a fixed duration, so
 * timing checks depend only on how far the main looper is idled. trackPage builds the player
 * intent from Track and Album objects parsed from JSON with Gson.
 */
package com.dralelio.drama.xmly;

import static com.dralelio.drama.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.dralelio.drama.R;
import com.dralelio.drama.business.home.ui.MainActivity;
import com.dralelio.drama.business.ximalaya.TrackPlayActivityV2;
import com.dralelio.drama.business.ximalaya.TracksByAlbumActivity;
import com.dralelio.drama.business.ximalaya.XMLYAlbumListFragment;
import com.dralelio.drama.business.ximalaya.XMLYBrowsingHistoryActivity;
import com.dralelio.drama.business.ximalaya.XMLYFragment;
import com.dralelio.drama.business.ximalaya.notification.GlobalDeclare;
import com.dralelio.drama.business.ximalaya.notification.XMLYPlayNotification;
import com.dralelio.drama.common.LibraryManager;
import com.dralelio.drama.common.XMLYAlbumHistoryManager;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.room.DramaDataBase;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.ximalaya.XimalayaManager;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.Predicate;

import standin.BackendServer;

/** The audio tab and the track player against the audio SDK stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AudioScreensTest {
    /**
     * The Robolectric application, used for initialisation, intents and shadow lookups in every
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The backend starts first, so anything set up in the following calls already has a server
        // to talk to.
        BackendServer.start();
        Utils.init(app);
        LibraryManager.initLib(app); // as the splash does once agreed
        XimalayaManager.get().init(app);
        XimalayaManager.get().initPlayerManager(app);
        // Swapping in an in-memory Room database gives each test an empty store;
        // allowMainThreadQueries is needed because Robolectric runs the test on the main thread,
        // where Room would otherwise reject queries.
        DramaDataManager.getInstance().dramaDataBase = Room.inMemoryDatabaseBuilder(app, DramaDataBase.class).allowMainThreadQueries().build();
    }

    @Test
    public void audioTabListsWhitelistedCategoriesAndTheFirstOnesAlbums() throws Exception {
        // A bare AppCompatActivity hosts the fragment so that only XMLYFragment's own loading
        // runs, and commitNow attaches it synchronously before the wait below.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        XMLYFragment fragment = new XMLYFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Categories arrive asynchronously from the backend, so the checks below wait until the
        // list is non-empty.
        await(() -> fragment.albumCategories.size() > 0);
        // 音乐 is not on the whitelist; the rest come in the whitelist's order, the first one chosen
        assertEquals(3, fragment.albumCategories.size());
        assertEquals("相声评书", fragment.albumCategories.get(0).getCategory().getCategoryName());
        assertTrue(fragment.albumCategories.get(0).isChoose());
        assertEquals("戏曲", fragment.albumCategories.get(1).getCategory().getCategoryName());

        // Calls the adapter's click listener as a tap on the second category would; the fragment
        // then marks position 1 as chosen, and the page at index 1 of its fragments loads albums.
        fragment.albumCategoryAdapter.getOnItemClickListener().onItemClick(fragment.albumCategoryAdapter, fragment.rvCategoryName, 1);
        assertTrue(fragment.albumCategories.get(1).isChoose());
        XMLYAlbumListFragment albums = (XMLYAlbumListFragment) fragment.fragments.get(1);
        // The album adapter stays null until that page's view is created, so the wait checks for
        // null before it checks the size.
        await(() -> albums.xmlyAlbumAdapter != null && albums.xmlyAlbumAdapter.getData().size() > 0);
        assertEquals("Arias of the old school", albums.xmlyAlbumAdapter.getData().get(0).getAlbumTitle());
        assertEquals(2, albums.xmlyAlbumAdapter.getData().size());

        // an album opens on its track list
        albums.xmlyAlbumAdapter.getOnItemClickListener().onItemClick(albums.xmlyAlbumAdapter, albums.recyclerView, 0);
        // The album click only records an intent, which is then replayed to build the track page
        // with the same extras.
        Intent open = shadowOf(app).getNextStartedActivity();
        TracksByAlbumActivity page = Robolectric.buildActivity(TracksByAlbumActivity.class, open).setup().get();
        await(() -> page.tracksListAdapter.getData().size() > 0);
        assertEquals(3, page.tracksListAdapter.getData().size());
        assertEquals("Aria of the moon", page.tracksListAdapter.getData().get(0).getTrackTitle());
    }

    @Test
    public void albumPageReportsItsBrowseAndExposure() throws Exception {
        // The current request count is saved so that the match below only considers requests sent
        // after this point.
        int before = BackendServer.requests.size();
        Intent intent = new Intent(app, TracksByAlbumActivity.class)
                .putExtra(TracksByAlbumActivity.XMLY_TRACKS_TAG, new Gson().fromJson("{\"id\":101,\"album_title\":\"Arias of the old school\"}", Album.class));
        Robolectric.buildActivity(TracksByAlbumActivity.class, intent).setup();
        // A request counts only if its path is the named collector endpoint and its text carries
        // album_id 101.
        Predicate<String> arrived = path -> BackendServer.requests.subList(before, BackendServer.requests.size()).stream()
                .anyMatch(r -> r.path.equals("openapi-collector-app/" + path) && r.toString().contains("\"album_id\":101"));
        await(() -> arrived.test("album_browse_records") && arrived.test("batch_exposure_record"));
    }

    @Test
    public void trackPlaysWithItsListModesNotificationAndHistory() throws Exception {
        // Tracks 1001 to 1005 each get 5000 ms of media and no preparation delay, so playback
        // starts as soon as a track is chosen.
        for (int id = 1001; id <= 1005; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://api.ximalaya.service.example/audio/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        TrackPlayActivityV2 activity = trackPage(1002, 101);
        XimalayaManager xm = XimalayaManager.get();

        // the page that holds the track becomes the play list and playback starts at the track
        await(xm::isPlaying);
        // The album page holds three tracks, and all of them become the play list.
        assertEquals(3, activity.curPlayList.size());
        assertEquals(1002, xm.getCurrentTrack().getDataId());
        // Just starting playback is enough to record track 1002 as album 101's last track in the
        // history.
        assertEquals(1002, XMLYAlbumHistoryManager.get().queryAlbumById(101).getTrackId());

        activity.findViewById(R.id.imv_track_play).performClick();
        assertFalse(xm.isPlaying());
        // a drag on the paused bar seeks there, and the bar follows playback again afterwards
        SeekBar bar = activity.bottomSeekProgress;
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() / 2);
        drag.onStopTrackingTouch(bar);
        activity.findViewById(R.id.imv_track_play).performClick();
        await(xm::isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:03", activity.tvCurrent.getText().toString()); // 2.5 s of 5 s, then 1 s on
        assertEquals(70, bar.getProgress());
        // A tap on next moves from track 1002 to 1004 in list order.
        activity.findViewById(R.id.imv_track_play_next).performClick();
        await(xm::isPlaying);
        assertEquals(1004, xm.getCurrentTrack().getDataId());

        // list -> random -> list loop: after the last track comes the first
        activity.findViewById(R.id.imv_play_mode).performClick();
        activity.findViewById(R.id.imv_play_mode).performClick();
        // After two mode taps, idling 5.5 s lets the 5 s track 1004 finish, and the looping list
        // wraps to 1001, its first track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(1001, xm.getCurrentTrack().getDataId());
        // The automatic track change updates the album history just as a manual one does.
        assertEquals(1001, XMLYAlbumHistoryManager.get().queryAlbumById(101).getTrackId());

        // the notification's buttons reach the player through NotifyClickReceiver
        XMLYPlayNotification.get().pauseIntent.send();
        // Idling the main looper delivers the broadcast sent by the PendingIntent before the state
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(xm.isPlaying());
        XMLYPlayNotification.get().playIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(xm.isPlaying());
        // each button acts once, and a tap on the notification pauses and opens the track page
        app.sendBroadcast(new Intent(GlobalDeclare.ACTION_NEXT_CLICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1002, xm.getCurrentTrack().getDataId());
        // Clearing earlier launches means the check below sees only the activity opened by the
        // notification tap.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(GlobalDeclare.ACTION_NOTIFICATION_CLICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(xm.isPlaying());
        assertEquals(TrackPlayActivityV2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTrackKeepsItsOwnPlaceWhenATrackOfAnotherAlbumPlays() throws Exception {
        // Both tracks are 240000 ms long, so neither ends during the 25 s of idling.
        for (int id : new int[]{1001, 1003}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://api.ximalaya.service.example/audio/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(240000, 0));
        }
        XimalayaManager xm = XimalayaManager.get();
        trackPage(1001, 101);
        await(xm::isPlaying);
        // Track 1001 plays for 25 s before a track from album 102 replaces it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        trackPage(1003, 102);
        await(() -> xm.isPlaying() && xm.getCurrentTrack().getDataId() == 1003);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the history resumes each where it stopped: the first at 00:25, the new one from its start
        assertEquals(25, xm.getHistoryPosition(1001) / 1000);
        // The second track has played for the 1 s idled after it started, so 1000 ms
        // integer-divided by 1000 gives 1.
        assertEquals(1, xm.getHistoryPosition(1003) / 1000);
        // Played again, the first is stored in its album's history at its place, not its size.
        trackPage(1001, 101);
        await(() -> xm.getCurrentTrack().getDataId() == 1001);
        // This read goes through DramaDataManager's Room table rather than
        // XMLYAlbumHistoryManager; dividing by 1000 turns the stored milliseconds into seconds, so
        // 25000 gives 25.
        assertEquals(25, DramaDataManager.getInstance().queryAlbumById(101).getTrackPlayTime() / 1000);
    }

    /**
     * The Track's subordinated_album and the ALBUM_TAG extra carry the same album id; setup takes
     * the activity through create and resume, and playback starts there.
     */
    private TrackPlayActivityV2 trackPage(int trackId, int albumId) {
        String album = "{\"id\":" + albumId + "}";
        Intent intent = new Intent(app, TrackPlayActivityV2.class)
                .putExtra(TrackPlayActivityV2.TRACK_TAG, new Gson().fromJson("{\"id\":" + trackId + ",\"subordinated_album\":" + album + "}", Track.class))
                .putExtra(TrackPlayActivityV2.ALBUM_TAG, new Gson().fromJson(album, Album.class));
        return Robolectric.buildActivity(TrackPlayActivityV2.class, intent).setup().get();
    }

    @Test
    public void anEmptyListenHistoryReturnsToTheOneMainScreenOnTheListenTab() throws Exception {
        // A user of type 2 is saved before MainActivity is built, so the main screen starts with
        // that user in place.
        LoginBean user = new LoginBean();
        user.setUserType(2);
        UserInfoManage.saveUserInfo(user);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        XMLYBrowsingHistoryActivity history = Robolectric.buildActivity(XMLYBrowsingHistoryActivity.class).setup().get();
        history.findViewById(R.id.tv_go_recommendation).performClick();
        // The button's intent is only recorded here and is not launched, which lets its launch
        // mode be inspected.
        Intent started = shadowOf(history).getNextStartedActivity();
        // singleTask: the running main screen gets the intent; no second one stacks on the screens between.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(started.getComponent(), 0).launchMode);
        // newIntent hands the intent to the main screen that is already running, as the system
        // does for singleTask, and the screen then switches to the online page.
        main.newIntent(started);
        assertEquals(MainActivity.PageIndex.online, main.get().currentPageIndex);
    }
}
