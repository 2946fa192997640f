/*
 * Process-wide singleton over the audio SDK's request client and player manager. init sets up
 * CommonRequest with the app key; initPlayerManager stores the SDK player, and every player method
 * forwards only when that is set. Until then commands return without effect and queries give fixed
 * defaults: not playing, no next or previous, index -1, null sound, history position 0, tempo 1
 * and list play mode. The two init calls are independent, so the player wrappers depend only on
 * initPlayerManager.
 */
package com.dralelio.ximalaya;

import android.content.Context;

import com.dralelio.ximalaya.bean.XMLYConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.List;

/**
 * The app's one door to the audio SDK: init of requests and player, and every player command the
 * screens, adapters and the notification use. Before initPlayerManager the player calls do nothing
 * and the queries answer "nothing playing".
 */
public class XimalayaManager {

    /**
     * Null until initPlayerManager runs. Because it is public, code can reach the SDK player
     * directly and bypass the null checks below.
     */
    public XmPlayerManager playerManager;

    /**
     * Holder idiom: the JVM builds INSTANCE once, the first time get() touches Holder, with no
     * explicit locking.
     */
    public static class Holder {
        public static final XimalayaManager INSTANCE = new XimalayaManager();
    }

    public static XimalayaManager get() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        CommonRequest.getInstanse().init(context, XMLYConstants.appKey);
    }

    /**
     * Must run before any player call here, otherwise those calls are dropped without notice.
     */
    public void initPlayerManager(Context context) {
        playerManager = XmPlayerManager.getInstance(context);
    }

    public boolean isPlaying() {
        return playerManager != null && playerManager.isPlaying();
    }

    public void play() {
        if (playerManager != null) {
            playerManager.play();
        }
    }

    public void pauseTrack() {
        if (playerManager != null) {
            playerManager.pause();
        }
    }

    public void stopTrack() {
        if (playerManager != null) {
            playerManager.stop();
        }
    }

    /**
     * playerManager stays set after release, so later calls still reach the same SDK object.
     */
    public void release() {
        if (playerManager != null) {
            playerManager.release();
        }
    }

    public void playNext() {
        if (playerManager != null) {
            playerManager.playNext();
        }
    }

    public void playPre() {
        if (playerManager != null) {
            playerManager.playPre();
        }
    }

    public boolean hasNextSound() {
        return playerManager != null && playerManager.hasNextSound();
    }

    public boolean hasPreSound() {
        return playerManager != null && playerManager.hasPreSound();
    }

    /**
     * The tracks and index go to the SDK unchanged; no bounds check happens here.
     */
    public void playList(List<Track> tracks, int index) {
        if (playerManager != null) {
            playerManager.playList(tracks, index);
        }
    }

    public void setPlayList(List<Track> tracks, int index) {
        if (playerManager != null) {
            playerManager.setPlayList(tracks, index);
        }
    }

    /**
     * -1 before init stands for no current position.
     */
    public int getCurrentIndex() {
        return playerManager == null ? -1 : playerManager.getCurrentIndex();
    }

    public PlayableModel getCurrSound() {
        return playerManager == null ? null : playerManager.getCurrSound();
    }

    /**
     * The current sound when it is a track, else null.
     */
    public Track getCurrentTrack() {
        PlayableModel sound = getCurrSound();
        // The instanceof test turns both a null sound and a model that is not a Track into null.
        return sound instanceof Track ? (Track) sound : null;
    }

    public int getHistoryPosition(long trackId) {
        // 0 is the answer before init, whatever the track's history.
        return playerManager == null ? 0 : playerManager.getHistoryPos(trackId);
    }

    public float getTempo() {
        // 1f, normal speed, when no player exists.
        return playerManager == null ? 1f : playerManager.getTempo();
    }

    public void setTempo(float tempo) {
        if (playerManager != null) {
            playerManager.setTempo(tempo);
        }
    }

    public XmPlayListControl.PlayMode getPlayMode() {
        // List mode is a fixed default before init, not read from any saved setting.
        return playerManager == null ? XmPlayListControl.PlayMode.PLAY_MODEL_LIST : playerManager.getPlayMode();
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        if (playerManager != null) {
            playerManager.setPlayMode(mode);
        }
    }

    /**
     * The percent is passed through unchecked; this method imposes no range.
     */
    public void seekToByPercent(float percent) {
        if (playerManager != null) {
            playerManager.seekToByPercent(percent);
        }
    }

    /**
     * Listeners added before initPlayerManager are dropped, not queued, so screens must register
     * after init.
     */
    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (playerManager != null) {
            playerManager.addPlayerStatusListener(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        if (playerManager != null) {
            playerManager.removePlayerStatusListener(listener);
        }
    }

    public void addAdsStatusListener(IXmAdsStatusListener listener) {
        if (playerManager != null) {
            playerManager.addAdsStatusListener(listener);
        }
    }

    public void removeAdsStatusListener(IXmAdsStatusListener listener) {
        if (playerManager != null) {
            playerManager.removeAdsStatusListener(listener);
        }
    }
}
