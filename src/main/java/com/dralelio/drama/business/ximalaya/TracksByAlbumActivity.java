/*
 * Shows one audio album passed in through the launching Intent: a header with cover, title, tags,
 * play count and intro, and a paged track list fetched from the Ximalaya open SDK. initData fills
 * the header and requests page 1. Later pages are requested by the adapter's load-more callback,
 * which increments the shared page field. Changing the sort order or retrying from an empty or
 * error layout resets page to 1. Cover colours tint the bars, an insert-screen ad may load once,
 * back presses are ignored briefly after opening, and browse and exposure events are posted as the
 * page resumes and stops.
 */
package com.dralelio.drama.business.ximalaya;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.adlib.ad.impl.AdFactory;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.XMLYTracksListAdapter;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.utils.PaletteTool;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.AutoFlowLayout;
import com.dralelio.drama.uicomponent.widget.CollapsibleTextView;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.ximalaya.XimalayaManager;
import com.dralelio.ximalaya.XmlyDataTracker;

import java.util.HashMap;
import java.util.Map;

public class TracksByAlbumActivity extends BaseActivity {

    /**
     * Intent extra key under which newInstance stores the Album and initData reads it back.
     */
    public static final String XMLY_TRACKS_TAG = "XMLY_TRACKS_TAG";

    /**
     * Milliseconds after openPageTime during which both the action-bar back button and the
     * hardware back key are ignored.
     */
    public static final int LIMIT_TIME = 1500;

    public AppBarLayout appbarLayout;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public CoordinatorLayout layoutTracksByAlbum;
    public ImageView imvAlbumIcon;
    public TextView tvAlbumTitle;
    public AutoFlowLayout autoLayoutFlag;
    public TextView tvPlayCount;
    public TextView tvEstimatedTrackCount;
    public ImageView imvSort;
    public RecyclerView rvTracksList;
    public CollapsibleTextView collapsibleTextView;

    /**
     * Page size sent as the "count" parameter; a response with fewer tracks than this is taken as
     * the last page.
     */
    public final int count = 20;
    /**
     * One-based page number shared by the sort toggle, the load-more listener, the refresh
     * callbacks and the error handler that steps it back.
     */
    public int page = 1;
    /**
     * Either "asc" or "desc", sent as the "sort" parameter and toggled by the sort icon.
     */
    public String sort = "asc";

    public Album album;

    public XMLYTracksListAdapter tracksListAdapter;

    /**
     * True when the next onResume should post browse and exposure events; onResume clears it and
     * onStop sets it again, so each return to the foreground posts once.
     */
    public boolean isTrackData = true;

    // 页面启动时间戳（毫秒），启动后短时间内屏蔽返回操作
    public long openPageTime = System.currentTimeMillis();

    // 页面是否处于暂停状态
    public boolean isPaused;

    /**
     * 进入详情页
     */
    public static void newInstance(Context context, Album album) {
        // The album travels as a Parcelable extra and is read back with getParcelableExtra in
        // initData.
        Intent intent = new Intent(context, TracksByAlbumActivity.class);
        intent.putExtra(XMLY_TRACKS_TAG, album);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tracks_by_album;
    }

    @Override
    public void initData() {
        // album may be null here, and setAlbumInfo, getTracks and dynamicRefreshBackground each
        // return early in that case.
        album = getIntent().getParcelableExtra(XMLY_TRACKS_TAG);
        setAlbumInfo();
        // getTracks uses tracksListAdapter, which initRecycler creates from initView, so the views
        // and adapter must already exist when this runs.
        getTracks();
        showInsertScreen();
    }

    @Override
    public void initView() {
        // The centre title starts empty and is set to the album title in setAlbumInfo;
        // initRecycler then makes it transparent so it fades in on scroll.
        getDramaActionBar()
                .setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(ColorUtils.getColor(R.color.tracks_list_top))
                .setBackIcon(R.mipmap.ic_back_white)
                .setCenterTitle("")
                .setCenterTextColor(ColorUtils.getColor(R.color.white))
                .build();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.tracks_list_top);
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        TextView centerTitle = getDramaActionBar().getCenterTitle();
        // Marquee scrolling needs a fixed width and the selected state; a repeat limit of -1 makes
        // it scroll indefinitely.
        centerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        centerTitle.setMarqueeRepeatLimit(-1);
        centerTitle.setWidth(SizeUtils.dp2px(250f));
        centerTitle.setSelected(true);
        appbarLayout = findViewById(R.id.appbar_layout);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        layoutTracksByAlbum = findViewById(R.id.layout_tracks_by_album);
        imvAlbumIcon = findViewById(R.id.imv_album_icon);
        tvAlbumTitle = findViewById(R.id.tv_album_title);
        autoLayoutFlag = findViewById(R.id.auto_layout_flag);
        tvPlayCount = findViewById(R.id.tv_play_count);
        imvSort = findViewById(R.id.imv_sort);
        tvEstimatedTrackCount = findViewById(R.id.tv_estimated_track_count);
        rvTracksList = findViewById(R.id.rv_tracks_list);
        collapsibleTextView = findViewById(R.id.collapsible_text);
        initRecycler();
        // Toggling the order resets page to 1 so the request replaces the list from the first page
        // instead of appending.
        imvSort.setOnClickListener(v -> {
            if (sort.equals("asc")) {
                sort = "desc";
                imvSort.setImageResource(R.mipmap.sort_desc);
            } else if (sort.equals("desc")) {
                sort = "asc";
                imvSort.setImageResource(R.mipmap.sort_asc);
            }
            page = 1;
            getTracks();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 设置专辑头部信息
     */
    private void setAlbumInfo() {
        if (album == null) {
            return;
        }
        // 封面数据
        GlideApp.with(this).asBitmap().load(album.getCoverUrlMiddle())
                .placeholder(R.mipmap.artist_icon).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(5))))
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        dynamicRefreshBackground(resource);
                        return false;
                    }
                }).into(imvAlbumIcon);
        // 标题
        if (album.getIsFinished() == 2) {
            SpanUtils.with(tvAlbumTitle)
                    .appendImage(R.mipmap.album_finish_status_icon, 2)
                    .appendSpace(5)
                    .append(album.getAlbumTitle())
                    .create();
        } else {
            SpanUtils.with(tvAlbumTitle)
                    .append(album.getAlbumTitle())
                    .create();
        }
        getDramaActionBar().setCenterTitle(album.getAlbumTitle());
        // Tag
        if (!TextUtils.isEmpty(album.getAlbumTags()) ) {
            autoLayoutFlag.clearViews();
            // length grows by the total number of tags on each pass, not by the length of the
            // current tag. With four tags it is 12 at i == 2, so only two tags are shown. With
            // three tags it is 9 at i == 2, so all three are shown. No more than three tags are
            // ever added.
            String[] tags = album.getAlbumTags().split(",");
            int length = 0;
            for (int i = 0; i < tags.length; i++) {
                length += tags.length;
                if (i > 2 || (i == 2 && length > 9)) {
                    break;
                }
                View view = View.inflate(this, R.layout.album_label, null);
                TextView tvName = view.findViewById(R.id.tv_album_label_name);
                tvName.setText(tags[i]);
                autoLayoutFlag.addView(view);
            }
        }
        // 播放量
        if (album.getPlayCount() / 100000000L > 0L) {
            SpanUtils.with(tvPlayCount)
                    .append("播放量").setForegroundColor(ColorUtils.getColor(R.color.track_white)).setFontSize(SizeUtils.sp2px(8))
                    .appendSpace(10)
                    .append(album.getPlayCount() / 100000000L + "亿次")
                    .create();
        } else {
            SpanUtils.with(tvPlayCount)
                    .append("播放量").setForegroundColor(ColorUtils.getColor(R.color.track_white)).setFontSize(SizeUtils.sp2px(8))
                    .appendSpace(10)
                    .append(album.getPlayCount() / 10000L > 0L ? album.getPlayCount() / 10000L + "万次" : album.getPlayCount() + "次")
                    .create();
        }
        // 简介
        String intro = album.getAlbumIntro();
        if (!TextUtils.isEmpty(intro)) {
            // With no intro, the collapsible text view is hidden rather than left empty.
            collapsibleTextView.setDesc(intro, TextView.BufferType.NORMAL, false, "#FFFFFF");
        } else {
            collapsibleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取专辑剧集列表
     */
    private void getTracks() {
        if (album == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("album_id", album.getId() + "");
        map.put("sort", sort);
        map.put("page", page + "");
        map.put("count", count + "");
        // The callback branches on the current page field. Page 1 replaces the adapter data, and
        // later pages are appended.
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(@Nullable TrackList object) {
                // A null response or a null track list shows the no-data layout whatever the page.
                if (object == null || object.getTracks() == null) {
                    showNoDataLayout();
                    return;
                }
                if (page == 1) {
                    tvEstimatedTrackCount.setText(StringUtils.getString(R.string.track_list_count, object.getTotalCount()));
                    if (object.getTracks() != null && object.getTracks().size() > 0) {
                        showDataLayout();
                        tracksListAdapter.setNewInstance(object.getTracks());
                        // A first page shorter than count means there is nothing more to load, so
                        // the load-more footer is ended at once.
                        if (object.getTracks().size() < count) {
                            tracksListAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    } else {
                        showNoDataLayout();
                    }
                } else {
                    // An empty later page ends loading more without touching the list or reporting
                    // a load-more event.
                    if (object.getTracks() == null || object.getTracks().size() == 0) {
                        tracksListAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    if (tracksListAdapter != null) {
                        tracksListAdapter.addData(object.getTracks());
                        SensorsUtils.loadMore(getString(R.string.xmly) + "专辑详情页", page);
                    }
                    if (object.getTracks().size() < count) {
                        tracksListAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        tracksListAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isDestroyed()) return;
                if (page == 1) {
                    showNetErrorLayout();
                } else {
                    tracksListAdapter.getLoadMoreModule().loadMoreFail();
                    // page is stepped back because the load-more listener already incremented it,
                    // so the next attempt requests the same page again.
                    page--;
                }
            }
        });
    }

    private void initRecycler() {
        // The title starts fully transparent and becomes visible only through the offset listener
        // below.
        getDramaActionBar().setCenterTextColor(Color.argb(0, 255, 255, 255));
        appbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset is zero or negative as the app bar collapses, so it is negated into a
            // positive scroll distance.
            int offset = -verticalOffset;
            if (offset - SizeUtils.dp2px(30) > 0) {
                if (offset - SizeUtils.dp2px(30) < SizeUtils.dp2px(120)) {
                    // The title fades in over 120dp after the first 30dp of collapse. At 90dp of
                    // offset, (90 − 30) / 120 × 255 gives alpha 127, and from 150dp onward it
                    // stays fully opaque.
                    int alpha = (int)((float)(offset - SizeUtils.dp2px(30)) / SizeUtils.dp2px(120) * 255);
                    getDramaActionBar().setCenterTextColor(Color.argb(alpha, 255, 255, 255));
                } else {
                    getDramaActionBar().setCenterTextColor(Color.argb(255, 255, 255, 255));
                }
            } else {
                getDramaActionBar().setCenterTextColor(Color.argb(0, 255, 255, 255));
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvTracksList.setLayoutManager(linearLayoutManager);
        tracksListAdapter = new XMLYTracksListAdapter();
        rvTracksList.setAdapter(tracksListAdapter);
        // Each load-more request advances page before fetching; onError undoes the step if the
        // request fails.
        tracksListAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            getTracks();
        });
        tracksListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Track track = tracksListAdapter.getItem(position);
            if (track != null) {
                // Any current playback is paused before the player screen opens for the chosen
                // track and its album.
                if (XimalayaManager.get().isPlaying()) {
                    XimalayaManager.get().pauseTrack();
                }
                TrackPlayActivityV2.newInstance(this, track, album);
                overridePendingTransition(R.anim.column_popup_in, R.anim.bottom_silent);
            }
        });
    }

    private void dynamicRefreshBackground(Bitmap bitmap) {
        if (album == null) {
            return;
        }
        // Only barRgb from the palette callback is applied: to the status bar, the action bar, the
        // root layout and the collapsing toolbar. The null checks skip views that are not set.
        PaletteTool.pickUp(album.getId(), bitmap, (rgb, barRgb) -> {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColorInt(barRgb);
            immersionBar.statusBarDarkFont(false);
            immersionBar.init();
            if (getDramaActionBar() != null) {
                getDramaActionBar().setBarBackgroundColor(barRgb);
            }
            if (collapsingToolbarLayout != null && layoutTracksByAlbum != null) {
                layoutTracksByAlbum.setBackgroundColor(barRgb);
                collapsingToolbarLayout.setBackgroundColor(barRgb);
            }
        });
    }

    @Override
    public void noDataRefresh() {
        // A retry from the empty layout starts again from the first page.
        page = 1;
        getTracks();
    }

    @Override
    public void noNetworkRefresh() {
        // A retry from the network-error layout also starts again from the first page.
        page = 1;
        getTracks();
    }

    @Override
    public void clickActionBarBack() {
        // openPageTime is set when the activity object is created, so taps within LIMIT_TIME of
        // creation are ignored.
        if (System.currentTimeMillis() - openPageTime > LIMIT_TIME) {
            super.clickActionBarBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key-down within LIMIT_TIME, so the activity does not
        // finish; other keys and later presses go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && System.currentTimeMillis() - openPageTime <= LIMIT_TIME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after the superclass teardown, once the activity no longer needs SDK requests.
        CommonRequest.release();
    }

    private void showInsertScreen() {
        // 插屏广告未展示过且页面未暂停时加载
        if (XMLYFragment.online_insert_ad_toggle || isPaused) {
            return;
        }
        // The ad is requested as a square of the screen width in dp minus 60, used for both width
        // and height.
        int insertScreenWidth = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 60;
        AdFactory.getInstance().loadInsertScreenAd(this, this, this, "drama_express_xmly_album", insertScreenWidth, insertScreenWidth, new AdLoadListener() {
            @Override
            public void loadAdSuccess(View view) {
                // Setting the shared flag only on success leaves a failed load free to retry the
                // next time this page opens.
                XMLYFragment.online_insert_ad_toggle = true;
            }

            @Override
            public void loadAdError(String code, String msg) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * Wall-clock milliseconds at the latest onResume, used by onStop to measure how long the page
     * was in the foreground.
     */
    public long resumeTime;
    /**
     * Zero when posted on resume; on stop it holds the milliseconds since resumeTime, and that
     * value is posted negated.
     */
    public long exposureTime;

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        if (tracksListAdapter != null) {
            // The list is refreshed on every resume, including the first, when the adapter may
            // still be empty.
            tracksListAdapter.refresh();
        }
        // 处于前台
        resumeTime = TimeUtils.getNowMills();
        exposureTime = 0;
        if (isTrackData) {
            isTrackData = false;
            // Browse data and a zero exposure are posted only on the first resume after creation
            // or after an onStop.
            XmlyDataTracker.postBrowseData(album, null);
            XmlyDataTracker.postExposureData(album, null, exposureTime);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isTrackData = true;
        // Measures the time since the latest onResume in milliseconds and re-arms isTrackData so
        // the next resume posts again.
        exposureTime = TimeUtils.getTimeSpan(resumeTime, TimeUtils.getNowMills(), TimeConstants.MSEC);
        XmlyDataTracker.postExposureData(album, null, -exposureTime);
    }
}
