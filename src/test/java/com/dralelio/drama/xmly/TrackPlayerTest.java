package com.dralelio.drama.xmly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import com.dralelio.ximalaya.XimalayaManager;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackPlayerTest {

    private static List<Track> tracks(int n) {
        List<Track> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            String url = "http://audio.example/" + i + ".mp3";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
            list.add(new Gson().fromJson("{\"id\":" + i + ",\"play_url_32\":\"" + url + "\"}", Track.class));
        }
        return list;
    }

    @Test
    public void playsPausesAndMovesOnByPlayMode() {
        Application app = RuntimeEnvironment.getApplication();
        XimalayaManager xm = XimalayaManager.get();
        xm.initPlayerManager(app);
        xm.setPlayMode(PlayMode.PLAY_MODEL_LIST);
        xm.playList(tracks(3), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(xm.isPlaying());

        xm.pauseTrack();
        assertFalse(xm.isPlaying());
        xm.play();
        assertTrue(xm.isPlaying());

        xm.playNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, xm.getCurrentIndex());

        // single loop: the finished track starts again
        xm.setPlayMode(PlayMode.PLAY_MODEL_SINGLE_LOOP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(1, xm.getCurrentIndex());
        assertTrue(xm.isPlaying());

        // list loop: after the last track comes the first
        xm.setPlayMode(PlayMode.PLAY_MODEL_LIST_LOOP);
        xm.playNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(0, xm.getCurrentIndex());

        xm.playPre();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, xm.getCurrentIndex());

        // list: the last track ends playback
        xm.setPlayMode(PlayMode.PLAY_MODEL_LIST);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(2, xm.getCurrentIndex());
        assertFalse(xm.isPlaying());
        assertTrue(xm.getHistoryPosition(3) > 4000);
    }
}
