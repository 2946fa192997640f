/*
 * Handles taps on the playback notification's buttons. Each broadcast action either opens the
 * player screen for the stored playing track or drives the shared player singleton to play, pause,
 * skip forward or back, or close. Closing also cancels the notification and posts an event that
 * hides the floating window.
 */
package com.dralelio.drama.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.dralelio.drama.business.ximalaya.TrackPlayActivityV2;
import com.dralelio.drama.business.ximalaya.notification.XMLYPlayNotification;
import com.dralelio.drama.common.annotation.FloatingUpdateType;
import com.dralelio.drama.common.event.FloatingWindowEvent;
import com.dralelio.drama.common.utils.NotificationsUtils;
import com.dralelio.drama.model.AlbumHistory;
import com.dralelio.ximalaya.XimalayaManager;

import org.greenrobot.eventbus.EventBus;

public class NotifyClickReceiver extends BroadcastReceiver {


    public static final String TAG = NotifyClickReceiver.class.getSimpleName();


    /**
     * Rebuilds the player screen from persisted state. The playing track comes from the key-value
     * store and its album from the saved album history JSON, so both must have been stored
     * earlier. Any exception along the way is swallowed, and the tap then does nothing.
     */
    private void openTrackPage(Context context) {

        try {
            Track track = StoreImpl.getInstance().getObject("track_playing", Track.class);

            AlbumHistory albumHistory = XMLYAlbumHistoryManager.get().queryAlbumById(track.getAlbum().getAlbumId());
            if (track != null) {
                // A running track is paused before the page is launched, and the status bar is
                // collapsed afterwards.
                if (XimalayaManager.get().isPlaying()) {
                    XimalayaManager.get().pauseTrack();
                }
                TrackPlayActivityV2.newInstance(context, track, GsonUtils.fromJson(albumHistory.getAlbumJson(), Album.class));
                NotificationsUtils.collapseStatusBar(context);

            }
        } catch (Exception e) {
        }

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);  // 神策
        String action = intent.getAction();
        switch (action) {
            case "com.ACTION_NOTIFICATION_CLICK"://播放界面
                openTrackPage(context);
                break;
            case "com.ACTION_PLAY_CLICK":
                XimalayaManager.get().play();
                break;
            case "com.ACTION_PAUSE_CLICK":
                if (XimalayaManager.get().isPlaying()) {
                    XimalayaManager.get().pauseTrack();
                }
                break;
            // Close pauses without checking isPlaying, unlike the pause action above, and also
            // removes the notification and the floating window.
            case "com.ACTION_CLOSE_CLICK":
                XMLYPlayNotification.get().cancelNotification();
                XimalayaManager.get().pauseTrack();
                EventBus.getDefault().post(new FloatingWindowEvent(FloatingUpdateType.HIDE));
                break;
            case "com.ACTION_NEXT_CLICK":
                XimalayaManager.get().playNext();

                break;
            case "com.ACTION_PREVIOUS_CLICK":
                XimalayaManager.get().playPre();

        }

    }


}
