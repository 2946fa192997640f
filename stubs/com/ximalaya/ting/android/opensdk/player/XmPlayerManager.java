// Stand-in for the audio open SDK (not served): keeps the play list, plays each track's URL through
// Android's MediaPlayer, follows the play mode, remembers where each track stopped and reports to the
// listeners on the main thread. It plays no audio ads.
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmPlayerManager {
    private static XmPlayerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IXmAdsStatusListener> adsListeners = new CopyOnWriteArrayList<>();
    private final List<Track> playList = new ArrayList<>();
    private final Random random = new Random();
    private final SharedPreferences history;
    private MediaPlayer player;
    /** The track the player was started for; setPlayList may replace the list under it. */
    private Track playerTrack;
    private boolean prepared;
    private boolean playing;
    private int index = -1;
    private PlayMode playMode = PlayMode.PLAY_MODEL_LIST;
    private float tempo = 1f;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!playing || player == null) {
                return;
            }
            int pos = player.getCurrentPosition();
            int duration = player.getDuration();
            saveHistory();
            for (IXmPlayerStatusListener l : listeners) {
                l.onPlayProgress(pos, duration);
            }
            handler.postDelayed(this, 1000);
        }
    };

    private XmPlayerManager(Context context) {
        history = context.getApplicationContext().getSharedPreferences("xm_play_history", Context.MODE_PRIVATE);
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager(context);
        }
        return instance;
    }

    /** Replaces the list and plays from startIndex. */
    public void playList(List<Track> list, int startIndex) {
        setPlayList(list, startIndex);
        play(startIndex);
    }

    /** Replaces the list; the sound now playing goes on, and startIndex becomes its place. */
    public void setPlayList(List<Track> list, int startIndex) {
        playList.clear();
        playList.addAll(list);
        index = startIndex;
    }

    /** Resumes the paused sound, or starts the current one. */
    public void play() {
        if (player != null && prepared) {
            if (!playing) {
                start();
            }
        } else {
            play(index);
        }
    }

    public void play(int i) {
        if (i < 0 || i >= playList.size()) {
            return;
        }
        PlayableModel last = playerTrack;
        releasePlayer();
        index = i;
        Track cur = playList.get(i);
        playerTrack = cur;
        for (IXmPlayerStatusListener l : listeners) {
            l.onSoundSwitch(last, cur);
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> onPrepared(mp));
        mp.setOnCompletionListener(p -> onComplete(mp));
        mp.setOnErrorListener((p, what, extra) -> {
            onError(mp, "MediaPlayer error " + what);
            return true;
        });
        mp.setOnBufferingUpdateListener((p, percent) -> {
            for (IXmPlayerStatusListener l : listeners) {
                l.onBufferProgress(percent);
            }
        });
        for (IXmPlayerStatusListener l : listeners) {
            l.onBufferingStart();
        }
        try {
            mp.setDataSource(cur.getPlayUrl32());
            mp.prepareAsync();
        } catch (Exception e) {
            onError(mp, String.valueOf(e.getMessage()));
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        player.pause();
        playing = false;
        saveHistory();
        for (IXmPlayerStatusListener l : listeners) {
            l.onPlayPause();
        }
    }

    public void stop() {
        if (player == null) {
            return;
        }
        releasePlayer();
        for (IXmPlayerStatusListener l : listeners) {
            l.onPlayStop();
        }
    }

    public void release() {
        releasePlayer();
    }

    /** Called once a reward video was watched in full: playback goes on. */
    public void playRewardVideoSuccess() {
        play();
    }

    public boolean hasNextSound() {
        return !playList.isEmpty() && (loops() || index + 1 < playList.size());
    }

    public boolean hasPreSound() {
        return !playList.isEmpty() && (loops() || index > 0);
    }

    public void playNext() {
        if (hasNextSound()) {
            play(step(1));
        }
    }

    public void playPre() {
        if (hasPreSound()) {
            play(step(-1));
        }
    }

    public void seekToByPercent(float percent) {
        if (player != null && prepared) {
            player.seekTo((int) (player.getDuration() * percent));
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentIndex() {
        return index;
    }

    public PlayableModel getCurrSound() {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }

    /** Milliseconds where the track last stopped, 0 if never played. */
    public int getHistoryPos(long trackId) {
        return history.getInt(String.valueOf(trackId), 0);
    }

    public float getTempo() {
        return tempo;
    }

    public void setTempo(float tempo) {
        this.tempo = tempo;
        if (playing) {
            applyTempo();
        }
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.remove(listener);
    }

    public void addAdsStatusListener(IXmAdsStatusListener listener) {
        if (listener != null && !adsListeners.contains(listener)) {
            adsListeners.add(listener);
        }
    }

    public void removeAdsStatusListener(IXmAdsStatusListener listener) {
        adsListeners.remove(listener);
    }

    private boolean loops() {
        return playMode == PlayMode.PLAY_MODEL_LIST_LOOP || playMode == PlayMode.PLAY_MODEL_RANDOM;
    }

    /** The next (1) or previous (-1) index for the play mode; wraps in the looping modes. */
    private int step(int direction) {
        int size = playList.size();
        if (playMode == PlayMode.PLAY_MODEL_RANDOM) {
            return random.nextInt(size);
        }
        return ((index + direction) % size + size) % size;
    }

    private void onPrepared(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        prepared = true;
        for (IXmPlayerStatusListener l : listeners) {
            l.onBufferingStop();
            l.onSoundPrepared();
        }
        // Starts where the track last stopped, unless it had played to its end.
        int pos = getHistoryPos(playerTrack.getDataId());
        if (pos > 0 && pos < mp.getDuration() - 1000) {
            mp.seekTo(pos);
        }
        start();
    }

    private void start() {
        applyTempo();
        player.start();
        playing = true;
        for (IXmPlayerStatusListener l : listeners) {
            l.onPlayStart();
        }
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    private void onComplete(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        saveHistory();
        playing = false;
        handler.removeCallbacks(progress);
        for (IXmPlayerStatusListener l : listeners) {
            l.onSoundPlayComplete();
        }
        if (playMode == PlayMode.PLAY_MODEL_SINGLE_LOOP) {
            play(index);
        } else if (hasNextSound()) {
            play(step(1));
        }
    }

    private void onError(MediaPlayer mp, String message) {
        if (mp != player) {
            return;
        }
        releasePlayer();
        XmPlayerException exception = new XmPlayerException(message);
        for (IXmPlayerStatusListener l : listeners) {
            l.onError(exception);
        }
    }

    private void applyTempo() {
        try {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(tempo));
        } catch (Exception ignore) {
            // the source can't change speed; it plays at 1x
        }
    }

    private void saveHistory() {
        if (player != null && prepared) {
            history.edit().putInt(String.valueOf(playerTrack.getDataId()), player.getCurrentPosition()).apply();
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progress);
        if (player != null) {
            saveHistory();
            player.release();
            player = null;
        }
        prepared = false;
        playing = false;
    }
}
