/*
 * Shows the full-screen player for audio tracks from the Ximalaya SDK and keeps the player's queue
 * in step with an album's paged track list. The opening Track and Album arrive as intent extras;
 * initData wires observers on TrackVM before loadData fills the UI and asks for the current page
 * of tracks. Page results come back to fetchCurrentTrackList, which replaces the queue, or to
 * fetchMoreTrackList, which grows it at either end. The prePage, nextPage, totalPage, isNext and
 * requestLoadType fields tie each request to its reply, and curPlayList is the one list shared by
 * the player, the list dialog and these callbacks. The player's and ad SDK's status callbacks then
 * drive the buttons, seek bar, title and cover.
 */
package com.dralelio.drama.business.ximalaya;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.util.NetworkType;
import com.dralelio.drama.R;
import com.dralelio.drama.business.ximalaya.notification.XMLYPlayNotification;
import com.dralelio.drama.business.ximalaya.sub.LoadTrackListener;
import com.dralelio.drama.business.ximalaya.sub.SetupTempoDialog;
import com.dralelio.drama.business.ximalaya.sub.TrackListDialogCallback;
import com.dralelio.drama.business.ximalaya.sub.TrackPlayListDialog;
import com.dralelio.drama.business.ximalaya.vm.TrackVM;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.NotifyClickReceiver;
import com.dralelio.drama.common.XMLYAlbumHistoryManager;
import com.dralelio.drama.common.annotation.FloatingUpdateType;
import com.dralelio.drama.common.annotation.TrackLoadType;
import com.dralelio.drama.common.event.FloatingWindowEvent;
import com.dralelio.drama.common.utils.PaletteTool;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.common.utils.YbToast;
import com.dralelio.drama.model.AlbumHistory;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.player.download.M3u8LoaderManager;
import com.dralelio.ximalaya.XimalayaManager;
import com.dralelio.ximalaya.XmlyDataTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放界面
 */
public class TrackPlayActivityV2 extends BaseActivity implements View.OnClickListener, IXmAdsStatusListener,
        IXmPlayerStatusListener, TrackListDialogCallback {

    /**
     * 日志
     */
    public static final String TAG = TrackPlayActivityV2.class.getSimpleName();
    /**
     * Track
     */
    public static final String TRACK_TAG   = "track_tag";
    /**
     * Album
     */
    public static final String ALBUM_TAG   = "album_tag";
    /**
     * Corner radius for the large cover image, used each time a rounded-corner transform is built
     * for imvCoverLarge.
     */
    public final  int            CoverLargeRadius = SizeUtils.dp2px(5);
    public TextView        tvTempo;
    public TrackVM       mTrackVM;
    /**
     * 当前 Track
     */
    public Track           mTrack;
    /**
     * Album  跳转到TrackPlayActivityV2 传的参数
     */
    public Album           mAlbum;
    public ImageView       imvPlayMode;
    public SeekBar         bottomSeekProgress;
    public TextView        tvCurrent;
    public TextView        tvDuration;
    public ImageView       imvTrackPlay;
    public TextView        tvAlbumTitle;
    public TextView        tvPlayCount;
    public TextView        tvTrackTitle;
    public ImageView       imvCoverLarge;
    public ConstraintLayout rootPage;

    /**
     * Callback handed in by the play-list dialog through loadTracksByDialog; fetchMoreTrackList
     * reports each loaded page or error to it.
     */
    public LoadTrackListener mLoadTrackListener;
    //上一页为-1 下一页为+1
    public int     prePage;
    /**
     * Page number of the latest page held in curPlayList; it goes up by one before each request
     * for a later page.
     */
    public int     nextPage;
    /**
     * Page count reported with the current list; nextPage < totalPage means later pages can still
     * be fetched.
     */
    public int     totalPage;
    /**
     * Direction of the pending page request: true appends a later page, false prepends an earlier
     * one. fetchMoreTrackList reads it on both success and failure.
     */
    public boolean isNext = false;

    /**
     * Wall-clock millis taken in onResume, used as the start of the exposure span.
     */
    public long resumeTime;
    /**
     * Time in millis between the last onResume and onStop, posted to XmlyDataTracker.
     */
    public long exposureTime;

    /**
     * 拖动进度条时停止更新进度
     */
    public boolean mUpdateProgress = true;

    /**
     * 加载方式：0-弹窗列表加载，1-切换上/下一首时加载并播放
     */
    @TrackLoadType
    public int requestLoadType = TrackLoadType.normal;

    /**
     * The queue handed to the player and returned to the dialog by getCurrentTrackList. It is
     * final and changed in place, so every holder sees the same contents.
     */
    public final List<Track> curPlayList = new ArrayList<>();

    /**
     * Starts true and is set back to true in onStop, so the browse report in onResume runs on the
     * first resume and again on each resume after a stop.
     */
    public boolean isTrackData = true;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity. If the
     * activity is brought back instead of created, onNewIntent reads the extras.
     */
    public static void newInstance(Context context, Track defaultTrack, Album album) {
        Intent intent = new Intent(context, TrackPlayActivityV2.class);
        intent.putExtra(TRACK_TAG, defaultTrack);
        intent.putExtra(ALBUM_TAG, album);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Observer for the current play list. It discards the old queue, sets both page cursors to the
     * page the list came from, then plays from the position of mTrack and shows the content
     * layout.
     */
    private void fetchCurrentTrackList(ResultConvert<LastPlayTrackList> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<LastPlayTrackList>() {
            @Override
            public void onSuccess(@Nullable LastPlayTrackList data) {
                // A null result leaves the queue and the page cursors as they were.
                if (data == null) {
                    return;
                }
                //播放器中存放的播放列表
                List<Track> mTracks = curPlayList;

                mTracks.clear();

                // Both cursors start on the loaded page, e.g. page 3 of 5 gives prePage 3,
                // nextPage 3, totalPage 5. Later loads move them apart one page at a time.
                prePage = data.getPageid();
                nextPage = data.getPageid();
                totalPage = data.getTotalPage();
                //全新的数据列表
                if (mTracks.addAll(data.getTracks())) {
                    //重新播放
                    retrieveTrack(mTracks, mTrack);
                    //显示UI
                    showDataLayout();
                }
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    /**
     * Observer for one extra page of an album's tracks. It adds the page to the front or back of
     * curPlayList and then either plays from the new tracks or just refreshes the dialog and the
     * player's queue, depending on requestLoadType.
     */
    private void fetchMoreTrackList(ResultConvert<TrackList> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<TrackList>() {
            @Override
            public void onSuccess(@Nullable TrackList entity) {

                // An empty or missing page counts as a failed load for the dialog, and the queue
                // is left unchanged.
                if (entity == null || entity.getTracks() == null || entity.getTracks().size() == 0) {
                    if (mLoadTrackListener != null) {
                        mLoadTrackListener.loadError();
                    }
                    return;
                }

                //上报数据
                SensorsUtils.loadMore(getString(R.string.xmly) + "播放列表", nextPage);

                //播放器中存放的播放列表
                List<Track> mTracks = curPlayList;

                // The start index for loadPlay requests. With 20 tracks queued, a later page of 20
                // is appended and index 20 is its first track. An earlier page of 20 is prepended
                // and index 19 is its last track, the one right before the old first track.
                int index;
                if (isNext) {
                    index = mTracks.size();
                    mTracks.addAll(entity.getTracks());
                } else {
                    index = entity.getTracks().size() - 1;
                    mTracks.addAll(0, entity.getTracks());
                }

                //更新播放列表
                if (requestLoadType == TrackLoadType.loadPlay) {
                    // Set by playPre or playNext when the player has no neighbouring track, so
                    // playback continues at the track just added.
                    XimalayaManager.get().playList(mTracks, index);
                } else {
                    //更新弹窗列表
                    if (mLoadTrackListener != null) {
                        // Reports the new tracks to the dialog with whether more pages exist above
                        // (prePage > 1) and below (nextPage < totalPage).
                        mLoadTrackListener.loadTracks(entity.getTracks(), prePage > 1, nextPage < totalPage);
                    }
                    // The current track's position in the player queue before this page is added.
                    int  curIndex           = XimalayaManager.get().getCurrentIndex();
                    //从顶部加载的话索引需要加上添加的个数避免被重置到0  底部不需要
                    int  startPlayListIndex = !isNext ? curIndex + entity.getTracks().size() : curIndex;
                    XimalayaManager.get().setPlayList(mTracks, startPlayListIndex);
                }
            }

            // Undoes the cursor step made before the request, so the next attempt asks for the
            // same page again.
            @Override
            public void onFailed(int code, String message) {
                if (isNext) {
                    nextPage--;
                } else {
                    prePage++;
                }
                if (mLoadTrackListener != null) {
                    mLoadTrackListener.loadError();
                }
            }
        });
    }

    /**
     * Sets up the status bar, the action bar, view lookups and click listeners. It registers this
     * activity with the player for ad and status callbacks.
     */
    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.tracks_list_top)
                .statusBarDarkFont(false)
                .init();

        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(ColorUtils.getColor(R.color.tracks_list_top))
                .setBackIcon(R.mipmap.down_icon)
                .setCenterTitle("")
                .setCenterTextColor(ColorUtils.getColor(R.color.white))
                .build();

        //全局布局
        rootPage = findViewById(R.id.track_detail_page);
        //大图
        imvCoverLarge = findViewById(R.id.imv_cover_url_large);
        //标题
        tvTrackTitle = findViewById(R.id.tv_track_title);
        //播放列表
        ImageView imvPlayList = findViewById(R.id.imv_play_list);
        //播放模式
        imvPlayMode = findViewById(R.id.imv_play_mode);
        //进度
        bottomSeekProgress = findViewById(R.id.bottom_seek_progress);
        //当前时间
        tvCurrent = findViewById(R.id.current);
        //总时间
        tvDuration = findViewById(R.id.duration);
        //上一首
        ImageView imvTrackPlayPrevious = findViewById(R.id.imv_track_play_previous);
        //播放/暂停
        imvTrackPlay = findViewById(R.id.imv_track_play);
        //下一首
        ImageView imvTrackPlayNext = findViewById(R.id.imv_track_play_next);
        //专辑名
        tvAlbumTitle = findViewById(R.id.tv_track_album_title);
        //倍速
        TextView tvTempoTitle = findViewById(R.id.tv_tempo_title);
        tvTempo = findViewById(R.id.tv_tempo);
        //播放量
        tvPlayCount = findViewById(R.id.tv_play_count);

        // Every tappable control routes to onClick, which tells them apart by view id.
        tvTempoTitle.setOnClickListener(this);
        imvPlayMode.setOnClickListener(this);
        tvAlbumTitle.setOnClickListener(this);

        imvTrackPlay.setOnClickListener(this);
        imvTrackPlayPrevious.setOnClickListener(this);
        imvTrackPlayNext.setOnClickListener(this);
        imvPlayList.setOnClickListener(this);

        //底部seekBar
        bottomSeekProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Nothing happens while the thumb moves; seeking waits until the drag ends.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Progress updates pause during the drag and resume when the drag ends.
                mUpdateProgress = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks by the fraction of the bar reached. For example, progress 25 with max 100
                // seeks to 0.25 of the track.
                XimalayaManager.get().seekToByPercent((float) (seekBar.getProgress()) / seekBar.getMax());
                mUpdateProgress = true;
            }
        });

        // These registrations are undone in onDestroy.
        XimalayaManager.get().addAdsStatusListener(this);
        XimalayaManager.get().addPlayerStatusListener(this);

        // Hides the floating player while this screen is open; finish shows it again if audio is
        // still playing.
        EventBus.getDefault().post(new FloatingWindowEvent(FloatingUpdateType.HIDE));
    }

    /**
     * Fills the screen for one track: album title, title, cover, play count, tempo, play-state and
     * mode icons, an analytics event, the notification and the background colour. loadData passes
     * the mTrack field, so the parameter and the field refer to the same track.
     */
    @SuppressLint("SetTextI18n")
    private void fillInData(Track mTrack) {
        if (mTrack == null) {
            return;
        }

        SubordinatedAlbum mAlbumInfo = mTrack.getAlbum();

        if (mAlbumInfo != null) {
            tvAlbumTitle.setText(mAlbumInfo.getAlbumTitle());
            // When no Album came with the intent, it is restored from the album history stored as
            // JSON, keyed by the track's album id.
            if (mAlbum == null) {
                AlbumHistory albumHistory = XMLYAlbumHistoryManager.get().queryAlbumById(mAlbumInfo.getAlbumId());
                if (albumHistory != null) {
                    String albumJson = albumHistory.getAlbumJson();
                    if (!TextUtils.isEmpty(albumJson)) {
                        mAlbum = GsonUtils.fromJson(albumJson, Album.class);
                    }
                }
            }
        }

        tvTrackTitle.setText(this.mTrack.getTrackTitle());
        GlideApp.with(this)
                .load(this.mTrack.getCoverUrlLarge())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(CoverLargeRadius))))
                .into(imvCoverLarge);

        // Shortens large counts. For example, 250,000,000 gives 2亿, 35,000 gives 3万 and 9,999 is
        // shown as 9999.
        long playCount = mTrack.getPlayCount();
        long yi        = playCount / 100000000;
        if (yi > 0) {
            tvPlayCount.setText(yi + "亿");
        } else {
            long wan = playCount / 10000;
            tvPlayCount.setText(wan > 0 ? wan + "万" : playCount + "");
        }

        // The label shows the player's current speed with an x prefix, e.g. x1.5.
        float tempo = XimalayaManager.get().getTempo();
        tvTempo.setText("x" + tempo);

        // Only the playing case is set here; otherwise the icon from the layout or from earlier
        // callbacks stays.
        if (XimalayaManager.get().isPlaying()) {
            imvTrackPlay.setImageResource(R.mipmap.track_pause);
        }

        // Same mode-to-icon mapping that changePlayMode uses when it switches modes.
        switch (XimalayaManager.get().getPlayMode()) {
            case PLAY_MODEL_LIST:
                imvPlayMode.setImageResource(R.mipmap.track_play_mode_icon);
                break;
            case PLAY_MODEL_RANDOM:
                imvPlayMode.setImageResource(R.mipmap.track_play_random_icon);
                break;
            case PLAY_MODEL_LIST_LOOP:
                imvPlayMode.setImageResource(R.mipmap.track_play_list_loop_icon);
                break;
            case PLAY_MODEL_SINGLE_LOOP:
                imvPlayMode.setImageResource(R.mipmap.track_play_single_loop_icon);
                break;
            default:
                break;
        }

        // Reads the category list cached as JSON and sends the click event once for each category
        // whose id matches the track's. If nothing matches, or nothing is cached, no event is
        // sent.
        String category = StoreImpl.getInstance().getString("HOME_XMLY_CATEGORY_DATA");
        List<Category> category1 = GsonUtils.fromJson(category, new TypeToken<ArrayList<Category>>() {
        }.getType());
        if (category1 != null) {
            for (int i = 0; i < category1.size(); i++) {
                if (category1.get(i).getId() == mTrack.getCategoryId()) {
                    SensorsUtils.showonlineClick(mTrack.getTrackTitle(), mAlbumInfo != null ? mAlbumInfo.getAlbumTitle() : "", mTrack.getDuration(), category1.get(i).getCategoryName());
                }
            }
        }


        //显示通知
        if (XMLYPlayNotification.get().isInitReceiver()) {
            // Registers the notification-button receiver when the notification helper's
            // isInitReceiver returns true.
            initReceiver(getBaseContext());
        }
        // The track duration is passed twice: once as it is and once multiplied by 1000.
        XMLYPlayNotification.get().showNotification(getBaseContext(),
                mTrack.getDataId(),
                mAlbumInfo != null ? mAlbumInfo.getAlbumTitle() : "",
                mTrack.getTrackTitle(),
                mTrack.getDuration(),
                mTrack.getDuration() * 1000);

        //延迟刷新通知
        ThreadUtils.getMainHandler().postDelayed(() -> {
            // Refreshes the notification a second time one second after it is shown.
            XMLYPlayNotification.get().notifyNotification();
        }, 1000);

        // Runs last so that an mAlbum restored from history above can choose the colour.
        dynamicRefreshBackground();
    }

    /**
     * Tints the status bar, action bar and page with the colour PaletteTool returns for the album
     * id. The value -1 means no colour, and the default styling stays.
     */
    private void dynamicRefreshBackground() {
        if (mAlbum == null) {
            return;
        }
        int agb = PaletteTool.getAgb(mAlbum.getId());
        if (agb != -1) {
            ImmersionBar.with(this)
                    .statusBarColorInt(agb) //状态栏背景色
                    .statusBarDarkFont(false)
                    .init();
            getDramaActionBar().setBarBackgroundColor(agb);
            rootPage.setBackgroundColor(agb);
        }
    }

    /**
     * Observers are attached before loadData sends the first request, so the reply is sure to
     * reach fetchCurrentTrackList.
     */
    @Override
    public void initData() {
        mTrackVM = new ViewModelProvider(this).get(TrackVM.class);
        mTrackVM.getPlayTrackListData().observe(this, this::fetchCurrentTrackList);
        mTrackVM.getTrackListData().observe(this, this::fetchMoreTrackList);
        mTrack = getIntent().getParcelableExtra(TRACK_TAG);
        mAlbum = getIntent().getParcelableExtra(ALBUM_TAG);
        loadData();
    }

    /**
     * Checks run in order: with no track the empty layout is shown, and with no network the error
     * layout is shown. After that, the UI is filled, the album page holding the track is requested
     * and the storage permissions are asked for. Later calls from onNewIntent, switchHistoryAlbum
     * and noNetworkRefresh go through the same path.
     */
    private void loadData() {
        if (mTrack == null) {
            showNoDataLayout();
            return;
        }

        if (!NetworkUtils.isConnected()) {
            showNetErrorLayout();
            return;
        }

        if (mTrackVM == null) {
            return;
        }

        fillInData(mTrack);

        //获取当前播放列表
        mTrackVM.requestPlayTrackListData(mTrack);
        // Storage access is requested if missing; the request is not needed to play, and loading
        // goes on either way.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (!XXPermissions.isGranted(this, permissions)) {
            requestPermission(permissions);
        }
    }

    /**
     * A quick denial gets a toast about the file permission; the base class handles the rest.
     */
    @Override
    public void noPermission(List<String> deniedList, boolean quick) {
        super.noPermission(deniedList, quick);
        if (quick) {
            ToastUtils.showShort(R.string.file_permission_never_denied);
        }
    }

    /**
     * The player screen uses a layout named like a dialog layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_track_play_layout;
    }

    /**
     * Sends each control's click to its action, chosen by view id.
     */
    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tempo_title:
                //倍速
                new SetupTempoDialog().showAllowLossStatus(getSupportFragmentManager(), tempo -> {
                    // The dialog gives back the chosen tempo, and the label is updated to match.
                    tvTempo.setText("x" + tempo);
                });
                break;
            case R.id.imv_play_mode:
                //播放模式
                changePlayMode();
                break;
            case R.id.tv_track_album_title:
                //专辑名
                if (mAlbum != null) {
                    // The album link works only once an Album is known from the intent or from
                    // history.
                    TracksByAlbumActivity.newInstance(TrackPlayActivityV2.this, mAlbum);
                }
                break;
            case R.id.imv_track_play_previous:
                //播放上一个节目
                playPre();
                break;
            case R.id.imv_track_play:
                //播放/暂停
                if (XimalayaManager.get().isPlaying()) {
                    // Toggles playback; the icon is changed later by onPlayStart or onPlayPause,
                    // not here.
                    XimalayaManager.get().pauseTrack();
                } else {
                    XimalayaManager.get().play();
                }
                break;
            case R.id.imv_track_play_next:
                //下一个
                playNext();
                break;
            case R.id.imv_play_list:
                //播放列表
                new TrackPlayListDialog()
                        .showAllowLossStatus(getSupportFragmentManager(), prePage > 1, nextPage < totalPage);
                break;
            default:
                break;
        }
    }

    /**
     * 播放上一首
     */
    private void playPre() {
        // There are three cases. If the player has no previous track and page 1 is already loaded,
        // the user is told this is the first episode. If page 1 is not loaded yet, the earlier
        // page is fetched and played from its last track. Otherwise the player moves back itself.
        if (!XimalayaManager.get().hasPreSound() && prePage == 1) {
            YbToast.showShort(this, "已经是第一个节目了");
        } else if (!XimalayaManager.get().hasPreSound()) {
            if (prePage > 1) {
                isNext = false;
                requestLoadType = TrackLoadType.loadPlay;
                prePage--;
                // prePage is lowered before the request; fetchMoreTrackList raises it again if the
                // request fails.
                mTrackVM.requestTrackList(mTrack.getAlbum().getAlbumId(), prePage);
            }
        } else {
            XimalayaManager.get().playPre();
        }
    }

    /**
     * 播放下一首
     */
    private void playNext() {
        // The mirror of playPre. At the last page the user is told this is the last episode;
        // otherwise the next page is fetched and played from its first track, or the player moves
        // forward itself.
        if (!XimalayaManager.get().hasNextSound() && nextPage == totalPage) {
            YbToast.showShort(this, "已经是最后一个节目了");
        } else if (!XimalayaManager.get().hasNextSound()) {
            if (nextPage < totalPage) {
                isNext = true;
                requestLoadType = TrackLoadType.loadPlay;
                nextPage++;
                // nextPage is raised before the request; fetchMoreTrackList lowers it again if the
                // request fails.
                mTrackVM.requestTrackList(mTrack.getAlbum().getAlbumId(), nextPage);
            }
        } else {
            XimalayaManager.get().playNext();
        }
    }

    /**
     * 切换播放模式
     */
    private void changePlayMode() {
        // Moves through the modes in a fixed cycle: single loop, then list, random, list loop, and
        // back to single loop. The icon and toast change to match the new mode.
        String message = "";
        switch (XimalayaManager.get().getPlayMode()) {
            case PLAY_MODEL_SINGLE_LOOP:
                //设置列表切换
                imvPlayMode.setImageResource(R.mipmap.track_play_mode_icon);
                XimalayaManager.get().setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
                message = getString(R.string.track_play_mode_list);
                break;
            case PLAY_MODEL_LIST:
                //设置随机
                imvPlayMode.setImageResource(R.mipmap.track_play_random_icon);
                XimalayaManager.get().setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM);
                message = getString(R.string.track_play_mode_random);
                break;
            case PLAY_MODEL_RANDOM:
                //顺序播放
                imvPlayMode.setImageResource(R.mipmap.track_play_list_loop_icon);
                XimalayaManager.get().setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
                message = getString(R.string.track_play_mode_list_loop);
                break;
            case PLAY_MODEL_LIST_LOOP:
                //单曲循环
                imvPlayMode.setImageResource(R.mipmap.track_play_single_loop_icon);
                XimalayaManager.get().setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
                message = getString(R.string.track_play_mode_single_loop);
                break;
            default:
                break;
        }

        // With an unknown mode the message stays empty, but the toast still shows.
        YbToast.showShort(this, getString(R.string.toast_show_play_mode, message));
    }

    /**
     * 在列表中找到当前节目并从该位置播放
     */
    private void retrieveTrack(List<Track> list, Track track) {
        // Finds the track by dataId and plays the queue from the first match. If the track is not
        // in the list, nothing starts.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDataId() == track.getDataId()) {
                XimalayaManager.get().playList(list, i);
                break;
            }
        }
    }

    /**
     * When the activity is brought back with a new intent, the track and album are replaced and
     * loading runs again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mTrack = intent.getParcelableExtra(TRACK_TAG);
        mAlbum = intent.getParcelableExtra(ALBUM_TAG);

        loadData();
    }

    /**
     * The player's (what, extra) error callback does nothing; errors are handled in
     * onError(XmPlayerException).
     */
    @Override
    public void onError(int what, int extra) {
    }

    /**
     * Refreshes the notification so it shows the playing state.
     */
    @Override
    public void onPlayStart() {
        imvTrackPlay.setImageResource(R.mipmap.track_pause);
        XMLYPlayNotification.get().notifyNotification();
    }

    @Override
    public void onPlayPause() {
        imvTrackPlay.setImageResource(R.mipmap.track_play);
    }

    @Override
    public void onPlayStop() {
        imvTrackPlay.setImageResource(R.mipmap.track_play);
    }

    @Override
    public void onSoundPlayComplete() {
        imvTrackPlay.setImageResource(R.mipmap.track_play);
    }

    /**
     * Seeking is turned on once a sound is ready and turned off again while buffering.
     */
    @Override
    public void onSoundPrepared() {
        bottomSeekProgress.setEnabled(true);
    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
        // Reads the player's current sound instead of the curModel argument. Only a Track updates
        // mTrack, the stored playing track, the saved cover and the album history; a Schedule or
        // Radio changes just the title and cover.
        PlayableModel sound = XimalayaManager.get().getCurrSound();
        if (sound != null) {
            String  loadImagePath = null;
            String  title         = null;
            if (sound instanceof Track) {
                Track track = (Track) sound;
                title = track.getTrackTitle();
                loadImagePath = track.getCoverUrlLarge();
                mTrack = track;
                StoreImpl.getInstance().putObject("track_playing", mTrack);
                savePlayingBitmap();
                //记录历史记录
                XMLYAlbumHistoryManager.get().saveAlbum(track, mAlbum);
            } else if (sound instanceof Schedule) {
                Schedule scheduleM = (Schedule) sound;
                title = scheduleM.getRelatedProgram().getProgramName();
                //获取节目海报
                loadImagePath = scheduleM.getRelatedProgram().getBackPicUrl();
            } else if (sound instanceof Radio) {
                Radio radioM = (Radio) sound;
                title = radioM.getRadioName();
                //获取电台封面
                loadImagePath = radioM.getCoverUrlLarge();
            }
            //更新界面基础数据
            tvTrackTitle.setText(title);
            GlideApp.with(this)
                    .load(loadImagePath)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(CoverLargeRadius))))
                    .into(imvCoverLarge);
        }
    }

    @Override
    public void onBufferingStart() {
        bottomSeekProgress.setEnabled(false);
    }

    @Override
    public void onBufferingStop() {
        bottomSeekProgress.setEnabled(true);
    }

    @Override
    public void onBufferProgress(int percent) {
        // The percent goes straight into the bar's secondary progress.
        bottomSeekProgress.setSecondaryProgress(percent);
    }

    /**
     * Runs on each progress tick. It also refreshes the title and, for a Track, mTrack from the
     * current sound, so an unknown sound type shows an empty title.
     */
    @Override
    public void onPlayProgress(int currPos, int duration) {
        PlayableModel sound = XimalayaManager.get().getCurrSound();
        String        title = "";
        if (sound != null) {
            if (sound instanceof Track) {
                Track track = (Track) sound;
                title = track.getTrackTitle();
                mTrack = track;
            } else if (sound instanceof Schedule) {
                Schedule schedule = (Schedule) sound;
                title = schedule.getRelatedProgram().getProgramName();
            } else if (sound instanceof Radio) {
                Radio radio = (Radio) sound;
                title = radio.getRadioName();
            }
        }

        tvTrackTitle.setText(title);

        tvCurrent.setText(Util.formatTime(currPos));
        tvDuration.setText(Util.formatTime(duration));

        // Skips the update while the user drags the thumb, and when the duration is zero so there
        // is no division by zero.
        if (mUpdateProgress && duration != 0) {
            // Converts position to a percentage. For example, 30000 of 120000 gives 25.
            bottomSeekProgress.setProgress((int) ((float) (currPos * 100) / duration));
        }
    }

    /**
     * Resets the play icon and shows a network toast only when there is no connection. Returning
     * false leaves the error result as false.
     */
    @Override
    public boolean onError(XmPlayerException exception) {
        imvTrackPlay.setImageResource(R.mipmap.track_play);
        if (!NetworkType.isConnectTONetWork(this)) {
            YbToast.showShort(this, getString(R.string.net_error));
        }
        return false;
    }

    @Override
    public void onAdsStartBuffering() {

    }

    @Override
    public void onAdsStopBuffering() {

    }

    @Override
    public void onGetAdsInfo(AdvertisList advertisList) {

    }

    @Override
    public void onStartGetAdsInfo() {
        // The play and seek controls stay off while ad info loads. onStartPlayAds turns the play
        // button back on, and onCompletePlayAds turns both on.
        imvTrackPlay.setEnabled(false);
        bottomSeekProgress.setEnabled(false);
    }

    @Override
    public void onStartPlayAds(Advertis advertis, int index) {
        // Only the play button is turned back on here; seeking stays off until the ad finishes.
        imvTrackPlay.setEnabled(true);
        imvTrackPlay.setImageResource(R.mipmap.track_play);
    }

    @Override
    public void onCompletePlayAds() {
        imvTrackPlay.setEnabled(true);
        bottomSeekProgress.setEnabled(true);

        // After the ads, the real track is taken from the player, and its stored copy, saved cover
        // and large image are updated.
        PlayableModel playableModel = XimalayaManager.get().getCurrSound();
        if (playableModel instanceof Track) {
            mTrack = (Track) playableModel;
            savePlayingBitmap();
            StoreImpl.getInstance().putObject("track_playing", playableModel);

            GlideApp.with(this)
                    .load(mTrack.getCoverUrlLarge())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(CoverLargeRadius))))
                    .into(imvCoverLarge);
        }
    }

    /**
     * Downloads the small cover of mTrack as a bitmap and writes it as track_playing.png in the
     * M3U8 loader's directory. Then the notification icon is refreshed. If the download fails,
     * nothing happens.
     */
    private void savePlayingBitmap() {
        GlideApp.with(this)
                .asBitmap()
                .load(mTrack.getCoverUrlSmall())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ImageUtils.save(resource, M3u8LoaderManager.getInstance().getDirectoryPath() + File.separator + "track_playing.png", Bitmap.CompressFormat.PNG);
                        XMLYPlayNotification.get().notifyNotificationIcon();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }
                });
    }

    @Override
    public List<Track> getCurrentTrackList() {
        return curPlayList;
    }

    @Override
    public void playTrackByPosition(int pos) {
        // Positions outside the queue are ignored.
        if (pos >= 0 && pos < curPlayList.size()) {
            XimalayaManager.get().playList(curPlayList, pos);
        }
    }

    /**
     * Load request from the play-list dialog. The normal load type makes fetchMoreTrackList send
     * the page to the listener and keep the current track playing instead of jumping to the new
     * page. The cursor moves before the request and is undone if it fails.
     */
    @Override
    public void loadTracksByDialog(boolean isNext, LoadTrackListener loadTrackListener) {
        this.mLoadTrackListener = loadTrackListener;
        if (mTrackVM != null) {
            this.isNext = isNext;
            requestLoadType = TrackLoadType.normal;
            if (this.isNext) {
                nextPage++;
                mTrackVM.requestTrackList(mTrack.getAlbum().getAlbumId(), nextPage);
            } else {
                prePage--;
                mTrackVM.requestTrackList(mTrack.getAlbum().getAlbumId(), prePage);
            }
        }
    }

    @Override
    public void switchHistoryAlbum(Track track, Album album) {
        this.mTrack = track;
        this.mAlbum = album;
        loadData();
    }

    @Override
    public void noNetworkRefresh() {
        loadData();
    }

    /**
     * Plays the slide-down exit animation and shows the floating player again when audio is still
     * playing.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.column_popup_out);
        if (XimalayaManager.get().isPlaying()) {
            EventBus.getDefault().post(new FloatingWindowEvent(FloatingUpdateType.SHOW));
        }
    }

    /**
     * Removes the listeners added in initView, so the player no longer calls back into this
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        XimalayaManager.get().removeAdsStatusListener(this);
        XimalayaManager.get().removePlayerStatusListener(this);
    }

    /**
     * Measures how long the screen was visible since onResume and reports it; the span is passed
     * to postExposureData negated.
     */
    @Override
    public void onStop() {
        super.onStop();
        isTrackData = true;
        exposureTime = TimeUtils.getTimeSpan(resumeTime, TimeUtils.getNowMills(), TimeConstants.MSEC);
        XmlyDataTracker.postExposureData(mAlbum,mTrack,-exposureTime);
    }
    /**
     * Starts the exposure timer. When isTrackData is set, it also posts a browse event and an
     * exposure event with time zero.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeTime =  TimeUtils.getNowMills();
        exposureTime = 0;
        if(isTrackData){
            isTrackData = false;
            XmlyDataTracker.postBrowseData(null,mTrack);
            XmlyDataTracker.postExposureData(mAlbum,mTrack,0);// 浏览事件触发的时候，重置曝光数据的时间.
        }
    }
    /**
     * Registers a new NotifyClickReceiver for the six notification button actions. From Android 13
     * (TIRAMISU) the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from other
     * apps do not reach it.
     */
    public void initReceiver(Context context) {
        // 获取广播处理类、过滤器
        NotifyClickReceiver receiver = new NotifyClickReceiver();
        IntentFilter        filter   = new IntentFilter();
        // 监听广播Action
        filter.addAction("com.ACTION_NOTIFICATION_CLICK");
        filter.addAction("com.ACTION_PREVIOUS_CLICK");
        filter.addAction("com.ACTION_NEXT_CLICK");
        filter.addAction("com.ACTION_PLAY_CLICK");
        filter.addAction("com.ACTION_PAUSE_CLICK");
        filter.addAction("com.ACTION_CLOSE_CLICK");
        // 绑定监听：自定义广播类 及 过滤器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
