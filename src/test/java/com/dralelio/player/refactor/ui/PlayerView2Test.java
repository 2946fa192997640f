/*
 * Plays a generated 60-second WAV, served by a local HttpServer, through PlayerView2 and its
 * ExoPlayerHelperImpl, and checks playback state, the play/pause icon, seeking, speed, a switch to
 * another stream at the current position, and the end of playback. Playback moves only while await
 * idles the main looper, so each state change is waited for rather than read at once.
 */
package com.dralelio.player.refactor.ui;

import android.app.Activity;
import android.os.Looper;

import com.dralelio.player.R;
import com.dralelio.player.refactor.helper.impl.ExoPlayerHelperImpl;
import com.google.android.exoplayer2.Player;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerView2Test {
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        // 60 s of A-law WAV: ExoPlayer extracts it, and with no A-law decoder here it plays on its
        // standalone clock, which follows Robolectric's clock.
        int rate = 8000, length = rate * 60;
        // A 44-byte WAV header followed by 8000 × 60 = 480,000 data bytes: the RIFF size is 36
        // plus the data length, then a 16-byte fmt chunk with format tag 6, one channel, 8000
        // samples/s, a byte rate of 8000, block align 1 and 8 bits per sample, all little-endian
        // as WAV requires.
        byte[] media = ByteBuffer.allocate(44 + length).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes()).putInt(36 + length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 6).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(length).array();
        // Port 0 lets the system choose a free port, which is read back into url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every path gets the same bytes, so the "?hd" URL below serves identical media.
            exchange.sendResponseHeaders(200, media.length);
            exchange.getResponseBody().write(media);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/episode.wav";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void playPauseSeekSpeedAndClarityChangeThePlayerState() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerView2 view = new PlayerView2(activity);
        activity.setContentView(view);
        ExoPlayerHelperImpl helper = (ExoPlayerHelperImpl) view.playHelper;

        view.loadByUrl(url, "Episode 1", 0);
        await(() -> view.playState == PlayerView2.PLAY_READY);
        assertTrue(helper.isPlaying());
        // The duration follows from the header: 480,000 bytes at 8000 bytes per second is 60,000
        // ms.
        assertEquals(60_000, view.getDuration());
        assertEquals(R.mipmap.pause_icon, playIcon(view));

        view.playOrPause(false);
        await(() -> !helper.isPlaying());
        assertEquals(R.mipmap.play_icon, playIcon(view));

        view.onSeekTo(30_000);
        // Waiting for isPlaying shows that a seek made while paused resumes playback.
        await(helper::isPlaying);
        assertTrue(view.getCurrentPosition() >= 30_000);
        assertEquals(R.mipmap.pause_icon, playIcon(view));

        view.setSpeed(1.5f);
        assertEquals(1.5f, helper.exoPlayer.getPlaybackParameters().speed, 0f);

        // A clarity switch loads the other stream from the current position.
        long position = view.getCurrentPosition();
        view.loadByUrl(url + "?hd", "Episode 1", position);
        await(() -> helper.exoPlayer.getPlaybackState() == Player.STATE_READY);
        assertEquals(url + "?hd", helper.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(view.getCurrentPosition() >= position);

        view.onSeekTo(60_000);
        // Seeking to the full 60,000 ms is expected to set PLAY_ENDED at once, with no await.
        assertEquals(PlayerView2.PLAY_ENDED, view.playState);
    }

    private static int playIcon(PlayerView2 view) {
        // Runs the icon updates posted to the main looper before the drawable is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(view.playerControlView.playImg.getDrawable()).getCreatedFromResId();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each advancing Robolectric's clock by 10 ms and sleeping 5 ms of real
        // time so other threads can run; that is about 5 s of simulated time before the final
        // assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }
}
