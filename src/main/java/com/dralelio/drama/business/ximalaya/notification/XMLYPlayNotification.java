/*
 * Keeps one ongoing playback-control notification (id 0) for the Ximalaya player, shared through a
 * lazily created singleton. showNotification has to run first: it checks that notifications are
 * allowed, builds the RemoteViews with broadcast click intents, creates the channel on Android O
 * and later, posts the notification and registers both listeners. After that, the listeners change
 * the shared views field in place and repost it through notifyNotification. cancelNotification
 * removes the notification and unregisters both listeners, and the views, intents, dark-bar flag
 * and context fields are shared state across all of these calls.
 */
package com.dralelio.drama.business.ximalaya.notification;

import static android.app.PendingIntent.FLAG_UPDATE_CURRENT;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.dralelio.drama.R;
import com.dralelio.drama.common.XMLYAlbumHistoryManager;
import com.dralelio.drama.common.utils.NotificationsUtils;
import com.dralelio.ximalaya.XMLYUtil;
import com.dralelio.ximalaya.XimalayaManager;

import java.io.File;

/**
 * Holds one notification and its RemoteViews for the whole process; every update edits the same
 * views object and reposts it under id 0.
 */
public class XMLYPlayNotification {

  public static final String TAG = "XMLYPlayNotification";

  /**
   * Both intents are built once in showNotification and are swapped onto the same play button
   * depending on whether the player is running.
   */
  public PendingIntent playIntent;
  public PendingIntent pauseIntent;

  /**
   * Null until showNotification builds it; the listeners dereference it directly, so they are only
   * registered after it exists.
   */
  public RemoteViews views;

  public Notification notification = null;
  /**
   * Chooses between the two icon sets for the play button in every state change below.
   */
  public boolean isDarkNotification;
  public NotificationManager mNotificationManager;
  public NotificationCompat.Builder notificationBuilder;

  /**
   * Computed once at class load from the package name, so the channel id stays the same for the
   * life of the process.
   */
  public static String CHANNEL_ID = AppUtils.getAppPackageName() + ".trackPlay";

  /**
   * Stored by showNotification and used later by the ads listener to collapse the status bar.
   */
  public Context context;
  /**
   * Last percentage computed in onPlayProgress, from 0 to 100 when the position does not exceed
   * the duration.
   */
  public int progress = 0;

  /**
   * Initialization-on-demand holder: the instance is created when get() first touches Holder, and
   * class loading makes that single creation thread-safe.
   */
  public static class Holder {
    public static final XMLYPlayNotification XIMALAYA_NOTIFICATION = new XMLYPlayNotification();
  }

  public static XMLYPlayNotification get() {
    return Holder.XIMALAYA_NOTIFICATION;
  }

  /**
   * Undoes showNotification: cancels id 0 and detaches both listeners, so later player events no
   * longer change or repost the views.
   */
  public void cancelNotification() {
    if (mNotificationManager != null) {
      mNotificationManager.cancel(0);
    }
    if (mPlayerStatusListener != null) {
      XimalayaManager.get().removePlayerStatusListener(mPlayerStatusListener);
    }
    if (mAdsListener != null) {
      XimalayaManager.get().removeAdsStatusListener(mAdsListener);
    }
  }

  /**
   * True while either the manager or the built notification is missing, which is exactly the case
   * in which showNotification rebuilds everything.
   */
  public boolean isInitReceiver() {
    return mNotificationManager == null || notification == null;
  }

  /**
   * Does nothing until showNotification has built the notification; listeners call this after
   * editing views so the system shows the new contents, and any exception from notify is only
   * printed.
   */
  public void notifyNotification() {
    if (mNotificationManager != null && notification != null) {
      try {
        mNotificationManager.notify(0, notification);
        PushAutoTrackHelper.onNotify(mNotificationManager, 0, notification);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Reloads the cover image from drama/track_playing.png under external storage and applies it
   * with corner radius dp2px(0). It only edits views, so a notifyNotification call is needed
   * afterwards for the change to appear.
   */
  public void notifyNotificationIcon() {
    if (ImageUtils.getBitmap(FileUtils.getFileByPath(
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "drama"
                + File.separator + "track_playing.png")) != null) {
      if (views != null) {
        views.setImageViewBitmap(R.id.imv_icon,
                ImageUtils.toRoundCorner(ImageUtils.getBitmap(FileUtils.getFileByPath(
                        Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator
                            + "drama"
                            + File.separator
                            + "track_playing.png")), SizeUtils.dp2px(0)));
      }
    }
  }

  /**
   * Builds the notification only on the first successful call, or after the manager or
   * notification is missing. Later calls reuse the existing views and post them again, so on those
   * calls the title, duration and history arguments have no effect.
   */
  public void showNotification(Context context, long trackId, String albumTitle, String trackTitle,
                               long trackDuration, int historyDuration) {
    this.context = context;

    // When notifications are disabled the method returns before building, posting or registering
    // listeners, so player events cannot touch the null views.
    boolean isEnableNotification = NotificationsUtils.isNotificationEnabled(context);
    if (!isEnableNotification) {
      // The persisted flag limits the hint toast to the first time notifications are found
      // disabled; later calls return silently.
      boolean isRequestPermission = StoreImpl.getInstance().getBoolean("request_notification_permission", false);
      if (!isRequestPermission) {
        StoreImpl.getInstance().putBoolean("request_notification_permission", true);
        ToastUtils.showShort("系统检测未开启通知栏，建议您开启");
      }
      return;
    }
    if (mNotificationManager == null || notification == null) {

      if (NotificationsUtils.isDarkNotificationBar(context)) {
        isDarkNotification = true;
        // 白色通知栏
        views = new RemoteViews(AppUtils.getAppPackageName(), R.layout.white_layout_nitification);
      } else {
        isDarkNotification = false;
        // 暗色通知栏
        views = new RemoteViews(AppUtils.getAppPackageName(), R.layout.dark_layout_nitification);
      }

      // Every button broadcast uses request code 1, but each Intent has a different action, so the
      // system keeps them as separate PendingIntents instead of letting FLAG_UPDATE_CURRENT
      // overwrite one with another.
      Intent btnIntent1 = new Intent("com.ACTION_CLOSE_CLICK");
      PushAutoTrackHelper.hookIntentGetBroadcast(context, 1, btnIntent1, FLAG_UPDATE_CURRENT);
      PendingIntent closeClickIntent =
              PendingIntent.getBroadcast(context, 1, btnIntent1, FLAG_UPDATE_CURRENT);
      PushAutoTrackHelper.hookPendingIntentGetBroadcast(closeClickIntent, context, 1, btnIntent1, FLAG_UPDATE_CURRENT);
      views.setOnClickPendingIntent(R.id.imv_close, closeClickIntent);

      Intent prevClickIntent1 = new Intent("com.ACTION_PREVIOUS_CLICK");
      PushAutoTrackHelper.hookIntentGetBroadcast(context, 1, prevClickIntent1, FLAG_UPDATE_CURRENT);
      PendingIntent prevClickIntent =
              PendingIntent.getBroadcast(context, 1, prevClickIntent1, FLAG_UPDATE_CURRENT);
      PushAutoTrackHelper.hookPendingIntentGetBroadcast(prevClickIntent, context, 1, prevClickIntent1, FLAG_UPDATE_CURRENT);
      views.setOnClickPendingIntent(R.id.imv_track_play_previous, prevClickIntent);

      Intent nextClickIntent1 = new Intent("com.ACTION_NEXT_CLICK");
      PushAutoTrackHelper.hookIntentGetBroadcast(context, 1, nextClickIntent1, FLAG_UPDATE_CURRENT);
      PendingIntent nextClickIntent =
              PendingIntent.getBroadcast(context, 1, nextClickIntent1, FLAG_UPDATE_CURRENT);
      PushAutoTrackHelper.hookPendingIntentGetBroadcast(nextClickIntent, context, 1, nextClickIntent1, FLAG_UPDATE_CURRENT);
      views.setOnClickPendingIntent(R.id.imv_track_play_next, nextClickIntent);

      Intent playClickIntent1 = new Intent("com.ACTION_PLAY_CLICK");
      PushAutoTrackHelper.hookIntentGetBroadcast(context, 1, playClickIntent1, FLAG_UPDATE_CURRENT);
      // playIntent and pauseIntent are created here but attached to the button below; only one of
      // them is bound at a time.
      playIntent = PendingIntent.getBroadcast(context, 1, playClickIntent1, FLAG_UPDATE_CURRENT);
      PushAutoTrackHelper.hookPendingIntentGetBroadcast(playIntent, context, 1, playClickIntent1, FLAG_UPDATE_CURRENT);

      Intent pauseClickIntent1 = new Intent("com.ACTION_PAUSE_CLICK");
      PushAutoTrackHelper.hookIntentGetBroadcast(context, 1, pauseClickIntent1, FLAG_UPDATE_CURRENT);
      pauseIntent = PendingIntent.getBroadcast(context, 1, pauseClickIntent1, FLAG_UPDATE_CURRENT);
      PushAutoTrackHelper.hookPendingIntentGetBroadcast(pauseIntent, context, 1, pauseClickIntent1, FLAG_UPDATE_CURRENT);

      views.setOnClickPendingIntent(R.id.imv_track_play, playIntent);

      Intent notificationClickIntent1 = new Intent("com.ACTION_NOTIFICATION_CLICK");
      PushAutoTrackHelper.hookIntentGetBroadcast(context, 1, notificationClickIntent1, FLAG_UPDATE_CURRENT);
      PendingIntent layoutClickIntent =
              PendingIntent.getBroadcast(context, 1, notificationClickIntent1, FLAG_UPDATE_CURRENT);
      PushAutoTrackHelper.hookPendingIntentGetBroadcast(layoutClickIntent, context, 1, notificationClickIntent1, FLAG_UPDATE_CURRENT);
      views.setOnClickPendingIntent(R.id.layout_notification, layoutClickIntent);

      // The first binding follows the player's current state: while playing, the button shows
      // pause and sends the pause broadcast, otherwise it shows play.
      if (XimalayaManager.get().isPlaying()) {
        views.setOnClickPendingIntent(R.id.imv_track_play, pauseIntent);
        views.setImageViewResource(R.id.imv_track_play,
                isDarkNotification ? R.mipmap.track_pause : R.mipmap.dark_track_pause);
      } else {
        views.setOnClickPendingIntent(R.id.imv_track_play, playIntent);
        views.setImageViewResource(R.id.imv_track_play,
                isDarkNotification ? R.mipmap.track_play : R.mipmap.dark_track_play);
      }

      views.setTextViewText(R.id.tv_album_title, albumTitle);
      views.setTextViewText(R.id.tv_track_title, trackTitle);
      views.setTextViewText(R.id.tv_track_duration, XMLYUtil.secToTime(trackDuration));

      // The saved position is shown as a share of historyDuration, so both values have to use the
      // same unit. Example: position 30 of 120 gives (30/120)*100 = 25, shown as "25%".
      int historyPosition = XimalayaManager.get().getHistoryPosition(trackId);
      if (historyPosition > 0 && historyDuration > 0) {
        views.setViewVisibility(R.id.tv_process, View.VISIBLE);
        int percent = (int) ((((float) historyPosition / historyDuration) * 100));
        // A nonzero position that truncates to 0, for example 1 of 200 (0.5), is shown as 1% so
        // that started playback never reads as 0%.
        if (percent == 0) {
          views.setTextViewText(R.id.tv_process,
                  StringUtils.getString(R.string.track_play_process, "1" + "%"));
        } else if (percent > 99) {
          views.setTextViewText(R.id.tv_process, StringUtils.getString(R.string.track_play_finish));
        } else {
          views.setTextViewText(R.id.tv_process,
                  StringUtils.getString(R.string.track_play_process, percent + "%"));
        }
      } else {
        // With no saved position or a zero duration, the progress label is hidden, which also
        // prevents division by zero.
        views.setViewVisibility(R.id.tv_process, View.GONE);
      }

      // The cover is applied only when the cached file decodes to a bitmap; otherwise the layout's
      // own image stays.
      if (ImageUtils.getBitmap(FileUtils.getFileByPath(
              Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "drama"
                  + File.separator + "track_playing.png")) != null) {
        views.setImageViewBitmap(R.id.imv_icon,
                ImageUtils.toRoundCorner(ImageUtils.getBitmap(FileUtils.getFileByPath(
                        Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator
                            + "drama"
                            + File.separator
                            + "track_playing.png")), SizeUtils.dp2px(0)));
      }

      mNotificationManager =
              (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel mChannel;
        Notification.Builder builder = null;

        // On Android O and later the notification has to belong to a channel; low importance keeps
        // it without sound.
        mChannel = new NotificationChannel(CHANNEL_ID, AppUtils.getAppName() + "播放器", NotificationManager.IMPORTANCE_LOW);
        mChannel.toString();
        mNotificationManager.createNotificationChannel(mChannel);
        builder = new Notification.Builder(context)
                .setChannelId(CHANNEL_ID)
                .setCustomBigContentView(views)
                .setAutoCancel(false)
                .setOngoing(true)
                .setTicker("播放器通知")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowWhen(false);

        // The whole-notification tap uses request code 2, so this PendingIntent stays separate
        // from the layout click intent that has the same action under code 1.
        Intent notificationClickIntent = new Intent("com.ACTION_NOTIFICATION_CLICK");
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 2, notificationClickIntent, FLAG_UPDATE_CURRENT);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 2, notificationClickIntent, FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pIntent, context, 2, notificationClickIntent, FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pIntent);
        notification = builder.build();

      } else {
        // Before O there are no channels; the same views fill both the collapsed and the expanded
        // content, and the builder is kept in a field.
        notificationBuilder = new NotificationCompat.Builder(context)
                .setContent(views)
                .setCustomBigContentView(views)
                .setAutoCancel(false)
                .setOngoing(true)
                .setTicker("播放器通知")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowWhen(false)
                .setVisibility(Notification.VISIBILITY_PUBLIC);

        Intent notificationClickIntent = new Intent("com.ACTION_NOTIFICATION_CLICK");
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 2, notificationClickIntent, FLAG_UPDATE_CURRENT);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 2, notificationClickIntent, FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pIntent, context, 2, notificationClickIntent, FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pIntent);
        notification = notificationBuilder.build();
      }
    }
    // Runs on every call, both after a fresh build and when an existing notification is reused;
    // the manager cannot be null here because either it already existed or it was just assigned.
    mNotificationManager.notify(0, notification);
    PushAutoTrackHelper.onNotify(mNotificationManager, 0, notification);
    // The listeners are removed before being added again, so a repeated showNotification call
    // re-registers them instead of stacking a second copy.
    if (mPlayerStatusListener != null) {
      XimalayaManager.get().removePlayerStatusListener(mPlayerStatusListener);
    }
    if (mAdsListener != null) {
      XimalayaManager.get().removeAdsStatusListener(mAdsListener);
    }
    XimalayaManager.get().addPlayerStatusListener(mPlayerStatusListener);
    XimalayaManager.get().addAdsStatusListener(mAdsListener);
  }

  /**
   * Keeps the play button and texts in step with the player. Every handler edits the shared views
   * in place, and only some of them repost right away.
   */
  public final IXmPlayerStatusListener mPlayerStatusListener =
          new IXmPlayerStatusListener() {

            @Override
            public void onPlayStart() {
              // Once playback has started, the button shows pause and sends the pause broadcast.
              views.setImageViewResource(R.id.imv_track_play,
                      isDarkNotification ? R.mipmap.track_pause : R.mipmap.dark_track_pause);
              views.setOnClickPendingIntent(R.id.imv_track_play, pauseIntent);
              notifyNotification();
            }

            @Override
            public void onPlayPause() {
              // Pause and stop both put the button back to play with the play broadcast.
              views.setImageViewResource(R.id.imv_track_play,
                      isDarkNotification ? R.mipmap.track_play : R.mipmap.dark_track_play);
              views.setOnClickPendingIntent(R.id.imv_track_play, playIntent);
              notifyNotification();
            }

            @Override
            public void onPlayStop() {
              views.setImageViewResource(R.id.imv_track_play,
                      isDarkNotification ? R.mipmap.track_play : R.mipmap.dark_track_play);
              views.setOnClickPendingIntent(R.id.imv_track_play, playIntent);
              notifyNotification();
            }

            @Override
            public void onSoundPlayComplete() {
              ToastUtils.showShort("播放完成");
              // The button returns to play, but nothing is reposted here, so the change appears on
              // the next notifyNotification call.
              views.setImageViewResource(R.id.imv_track_play,
                      isDarkNotification ? R.mipmap.track_play : R.mipmap.dark_track_play);
              views.setOnClickPendingIntent(R.id.imv_track_play, playIntent);

            }

            @Override
            public void onSoundPrepared() {
            }

            @Override
            public void onSoundSwitch(PlayableModel lastModel, final PlayableModel curModel) {
              String msg = "onSoundSwitch index:" + curModel;

              // Reads the player's current sound rather than curModel, and acts only when it is a
              // Track: it stores the track under "track_playing", records it in album history, and
              // refreshes the titles, duration and cover.
              PlayableModel model = XimalayaManager.get().getCurrSound();
              if (model != null && model instanceof Track) {
                Track track = (Track) model;
                StoreImpl.getInstance().putObject("track_playing", track);
                XMLYAlbumHistoryManager.get().saveAlbum(track, null);
                views.setTextViewText(R.id.tv_album_title, track.getAlbum().getAlbumTitle());
                views.setTextViewText(R.id.tv_track_title, track.getTrackTitle());
                views.setTextViewText(R.id.tv_track_duration,
                        XMLYUtil.secToTime(track.getDuration()));
                if (ImageUtils.getBitmap(FileUtils.getFileByPath(
                        Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                            + "drama" + File.separator + "track_playing.png")) != null) {
                  views.setImageViewBitmap(R.id.imv_icon, ImageUtils.toRoundCorner(
                          ImageUtils.getBitmap(FileUtils.getFileByPath(
                                  Environment.getExternalStorageDirectory().getAbsolutePath()
                                      + File.separator
                                      + "drama"
                                      + File.separator
                                      + "track_playing.png")), SizeUtils.dp2px(0)));
                }
              }
              // Calls the empty updateButtonStatus; like the play-complete handler, this handler
              // changes views without reposting.
              updateButtonStatus();
            }

            @Override
            public void onBufferingStart() {
            }

            @Override
            public void onBufferingStop() {
            }

            @Override
            public void onBufferProgress(int position) {
              String msg = "onBufferProgress   " + position;
            }

            @Override
            public void onPlayProgress(int currPos, int duration) {

              String albumName = "";
              // The title line follows the type of the current sound: album title for a Track,
              // related program name for a Schedule, radio name for a Radio, and empty otherwise.
              PlayableModel hisPlayableModel = XimalayaManager.get().getCurrSound();
              if (hisPlayableModel != null) {
                if (hisPlayableModel instanceof Track) {
                  albumName = ((Track) hisPlayableModel).getAlbum().getAlbumTitle();
                } else if (hisPlayableModel instanceof Schedule) {
                  Schedule schedule = (Schedule) hisPlayableModel;
                  albumName = (schedule).getRelatedProgram().getProgramName();
                } else if (hisPlayableModel instanceof Radio) {
                  albumName = ((Radio) hisPlayableModel).getRadioName();
                }
              }
              // A zero duration skips the percentage and avoids division by zero; currPos and
              // duration have to share a unit.
              if (duration != 0) {
                // Example: position 45000 of 90000 gives 4500000/90000 = 50, which is a multiple
                // of 5, so the label updates; 47000 gives 52 and nothing is reposted.
                progress = (int) ((float) (currPos * 100) / (float) duration);
                // refresh the notification only at every 5 percent step
                if (progress % 5 == 0) {
                  views.setViewVisibility(R.id.tv_process, View.VISIBLE);
                  views.setTextViewText(R.id.tv_process,
                          StringUtils.getString(R.string.track_play_process, progress + "%"));
                  views.setTextViewText(R.id.tv_album_title, albumName);
                  notifyNotification();
                }
              }
              if (hisPlayableModel instanceof Track) {
                Track track = (Track) hisPlayableModel;
                String msg = "onPlayProgress  " + currPos + "   " + duration + "   " + track.getDuration();
              }
            }

            @Override
            public boolean onError(XmPlayerException exception) {
              String msg = "MainFragmentActivity.onError   " + exception;
              // On a player error the button shows play with the play broadcast; the views are not
              // reposted here.
              views.setImageViewResource(R.id.imv_track_play,
                      isDarkNotification ? R.mipmap.track_play : R.mipmap.dark_track_play);
              views.setOnClickPendingIntent(R.id.imv_track_play, playIntent);
              return false;
            }

            private void updateButtonStatus() {
            }
          };

  /**
   * Reacts to ad playback, using the context stored by showNotification and the same shared views.
   */
  public final IXmAdsStatusListener mAdsListener =
          new IXmAdsStatusListener() {

            @Override
            public void onStartGetAdsInfo() {
            }

            @Override
            public void onGetAdsInfo(AdvertisList advertisList) {
            }

            @Override
            public void onAdsStartBuffering() {
              // Collapses the status bar when an ad starts buffering; this depends on context
              // having been set by an earlier showNotification call.
              NotificationsUtils.collapseStatusBar(context);
            }

            @Override
            public void onAdsStopBuffering() {
            }

            @Override
            public void onStartPlayAds(Advertis ad, int position) {
              // While an ad plays, the button shows play and sends the play broadcast, with no
              // repost.
              views.setImageViewResource(R.id.imv_track_play,
                      isDarkNotification ? R.mipmap.track_play : R.mipmap.dark_track_play);
              views.setOnClickPendingIntent(R.id.imv_track_play, playIntent);
            }

            @Override
            public void onCompletePlayAds() {
              // Once the ad has finished, the current Track is stored under "track_playing" and
              // its titles and duration are written back into the views; any other sound type is
              // left alone.
              PlayableModel model = XimalayaManager.get().getCurrSound();
              if (model instanceof Track) {
                Track track = (Track) model;
                StoreImpl.getInstance().putObject("track_playing", model);
                views.setTextViewText(R.id.tv_album_title, track.getAlbum().getAlbumTitle());
                views.setTextViewText(R.id.tv_track_title, track.getTrackTitle());
                views.setTextViewText(R.id.tv_track_duration,
                        XMLYUtil.secToTime(track.getDuration()));
              }
            }

            @Override
            public void onError(int what, int extra) {
              String msg = "onError what:" + what + ", extra:" + extra;
            }
          };

}
