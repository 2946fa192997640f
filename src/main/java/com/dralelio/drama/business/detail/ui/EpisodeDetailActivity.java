/*
 * Shows one episode's cover, name and introduction above a paged list of opera items, and mixes an
 * ad placeholder into each page after the first. The EpisodeBean from the launching Intent
 * supplies the id: initData asks EpisodeDetailVM for page 1, and the load-more listener asks for
 * each later page. Both replies arrive through one observer, which uses dataType to decide whether
 * to fill the header or append to the list. page and dataType are shared state; a failed append
 * rolls page back. Feed ads are loaded, resumed and cleared through AutoFeedManager under this
 * class's TAG.
 */
package com.dralelio.drama.business.detail.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.AdOperaVerticalAdapter;
import com.dralelio.drama.business.detail.vm.EpisodeDetailVM;
import com.dralelio.drama.common.AutoFeedManager;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.listener.UpdateRenderFeedListener;
import com.dralelio.drama.common.utils.CommConfigManager;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.EpisodeBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.CollapsibleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧目详情
 */
public class EpisodeDetailActivity extends BaseActivity {
    public static final String TAG = EpisodeDetailActivity.class.getSimpleName();
    public static final String EPISODE_INFO_TAG = "EPISODE_INFO_TAG";

    public NestedScrollView mScroll;
    public LinearLayout backLayout;
    public ImageView episodeIcon;
    public TextView episodeName;
    public CollapsibleTextView collapsibleTextView;
    public RecyclerView recyclerView;

    public int page = 1;
    /**
     * Read once from config when the activity is constructed. Used both as the page size sent to
     * the view model and as the threshold that ends paging.
     */
    public final int limit = CommConfigManager.get().getPageCount("artist_detail_page");

    public AdOperaVerticalAdapter operaAdapter;
    public SmartRefreshLayout mSmartRefreshLayout;

    public ConstraintLayout layoutTitle;
    public TextView tvTitle;
    public EpisodeDetailVM episodeDetailVM;
    public EpisodeBean episodeBean;

    public TextView detailIntroductionTitle;

    /**
     * Set before each request so the single shared observer knows whether the reply is the first
     * page or an appended one.
     */
    public int dataType = -1;//-1 无 1 首页 2 加载更多

    @Override
    public int getLayoutId() {
        return R.layout.activity_artist_detail;
    }

    /**
     * View.setOnScrollChangeListener, used below, exists only from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        getDramaActionBar().setVisibility(View.GONE);

        mScroll = findViewById(R.id.scroll);
        episodeIcon = findViewById(R.id.artist_detail_icon);
        episodeName = findViewById(R.id.artist_detail_name);
        collapsibleTextView = findViewById(R.id.artist_detail_introuce);
        recyclerView = findViewById(R.id.artist_detail_recycler);
        mSmartRefreshLayout = findViewById(R.id.artist_detail_refresh_layout);
        layoutTitle = findViewById(R.id.layout_title);
        tvTitle = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.back_layout);
        detailIntroductionTitle = findViewById(R.id.artist_detail_introuce_title);
        tvTitle.setText(getString(R.string.episode_detail_title));
        detailIntroductionTitle.setText(getString(R.string.episode_introduction_title));
        // Catching NoClassDefFoundError lets initView go on to set up paging and the list even if
        // the scroll-listener setup fails to link.
        try {
            layoutTitle.setBackgroundColor(getResources().getColor(R.color.white));
            layoutTitle.getBackground().setAlpha(0);
            tvTitle.setTextColor(Color.argb(0, 0, 0, 0));
            mScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The title bar stays fully transparent for the first 70dp of scroll, fades in
                    // linearly between 70dp and 140dp, and is opaque beyond that.
                    if (scrollY < SizeUtils.dp2px(70)) {
                        layoutTitle.getBackground().setAlpha(0);
                        tvTitle.setTextColor(Color.argb(0, 0, 0, 0));
                    } else if (scrollY < SizeUtils.dp2px(140) && scrollY > SizeUtils.dp2px(70)) {
                        int alaphMax = 255;
                        float scrollMidRange = 70f;
                        // Example at density 3: 70dp is 210px, so scrollY 315 gives (315 - 210) /
                        // 210 * 255 = 127, about half opacity.
                        int alaph = (int) (((float) (scrollY - SizeUtils.dp2px(scrollMidRange)) / SizeUtils.dp2px(scrollMidRange)) * alaphMax);
                        layoutTitle.getBackground().setAlpha(alaph);
                        tvTitle.setTextColor(Color.argb(alaph, 0, 0, 0));
                    } else if (scrollY > SizeUtils.dp2px(140)) {
                        int finalValue = 255;
                        layoutTitle.getBackground().setAlpha(finalValue);
                        tvTitle.setTextColor(Color.argb(finalValue, 0, 0, 0));
                    }
                }
            });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

        // Pull-to-refresh is off. Only pulling past the bottom loads more, and that is the only
        // path that fetches pages after the first.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            dataType = 2;
            if (episodeDetailVM != null) {
                // page is incremented before the request so the reply can be handled as the new
                // page. onFailed undoes this.
                episodeDetailVM.requestEpisodeDetail(this, episodeBean.getId(), ++page, limit);
            }
        });
        backLayout.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setupRecyclerView();
    }

    @Override
    public void initData() {
        // If the extra is missing this is null, no request is sent, and the loading layout shown
        // below stays up.
        episodeBean = getIntent().getParcelableExtra(EPISODE_INFO_TAG);

        episodeDetailVM = new ViewModelProvider(this).get(EpisodeDetailVM.class);
        // Observed with the activity as owner, so replies are delivered only while it is active,
        // and the observer is removed when it is destroyed.
        episodeDetailVM.getEpisodeDetailData().observe(this, this::handleEpisodeDetailData);

        dataType = 1;
        showLoadingLayout();
        if (episodeBean != null) {
            episodeDetailVM.requestEpisodeDetail(this, episodeBean.getId(), page, limit);
        }
    }

    @Override
    public void noNetworkRefresh() {
        if (!NetworkUtils.isConnected()) {
            showNetErrorLayout();
        } else {
            // Retries only when the first page is what failed. It resets page to 1 and shows the
            // loading layout again. A failed append is retried by pulling again.
            if (dataType == 1) {
                showLoadingLayout();
                page = 1;
                episodeDetailVM.requestEpisodeDetail(this, episodeBean.getId(), page, limit);
            }
        }
    }

    private void handleEpisodeDetailData(ResultConvert<EpisodeBean> resultConvert) {
        // Runs before the outcome is known, so the adapter's load-more state is reset on both
        // success and failure.
        operaAdapter.getLoadMoreModule().loadMoreComplete();
        resultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<EpisodeBean>() {
            @Override
            public void onFailed(int code, String msg) {
                if (dataType == 1) {
                    showNetErrorLayout();
                } else {
                    // Undoes the increment from the load-more listener, so the next pull asks for
                    // the same page again. finishLoadMore(false) marks the attempt as failed.
                    page--;
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(EpisodeBean result) {
                fillInArtistDetail(result);
            }
        });
    }


    private void fillInArtistDetail(EpisodeBean result) {
        // Returns before any layout change. On the first page this leaves the loading layout
        // showing.
        if (result == null) {
            return;
        }
        List<OperaBean> dataList = result.getOperaList();
        if (dataType == 1) {
            // Circle-cropped cover, with the portrait image used both while loading and on error.
            Glide.with(this).load(result.getCoverUrl()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_personalpage_portrait).error(R.mipmap.ic_personalpage_portrait)).into(episodeIcon);
            episodeName.setText(result.getEpisodeName());
            collapsibleTextView.setDesc(result.getIntroduce(), TextView.BufferType.NORMAL, false, "#000000");
            // An empty first page leaves the adapter as it is, but the data layout is still shown.
            if (dataList != null && dataList.size() > 0) {
                List<OperaBean> data = insertFeedAdFlow(dataList);
                operaAdapter.setNewInstance(data);
                // A short page means there are no more pages. For example, with limit 20 and 12
                // items returned, load-more is turned off.
                if (result.getOperaList().size() < limit) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            showDataLayout();
        } else {
            mSmartRefreshLayout.finishLoadMore(true);
            // On appended pages, a null list or one with fewer than limit items ends paging, the
            // same as the first page. Appending a null list adds nothing, because insertFeedAdFlow
            // returns an empty list.
            if (dataList == null || dataList.size() < limit) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            List<OperaBean> data = insertFeedAdFlow(dataList);
            operaAdapter.addData(data);
            // Reports the load-more event to analytics with the page just appended.
            SensorsUtils.loadMore(getString(R.string.episode_detail_title), page);
        }
    }

    /**
     * 插入信息流广告 逻辑
     * 非首页时在列表首位插入一个广告占位
     */
    private List<OperaBean> insertFeedAdFlow(List<OperaBean> dataList) {
        // Always returns a new list, which is empty for null or empty input. For page 2 or later,
        // a placeholder with id -1 and ADVERTISING type is inserted at index 0 of the passed list
        // itself, and then every item is copied. For example, page 2 with 3 operas gives 4 items
        // with the ad first. Page 1 gets a plain copy.
        List<OperaBean> data = new ArrayList<>();
        if (!CollectionUtils.isEmpty(dataList)) {
            // Depends on page having been incremented before the request, so an appended page is
            // already greater than 1 here.
            if (page > 1) {
                OperaBean adOperaData = new OperaBean();
                adOperaData.setId(-1);
                adOperaData.setItemType(OperaItemType.ADVERTISING);
                dataList.add(0, adOperaData);
                for (int i = 0; i < dataList.size(); i++) {
                    OperaBean operaBeanData = dataList.get(i);
                    if (i == 0) {
                        data.add(operaBeanData);
                    } else {
                        data.add(operaBeanData);
                    }
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    OperaBean operaBeanData = dataList.get(i);
                    data.add(operaBeanData);
                }
            }
        }
        return data;
    }

    /**
     * Registered as the adapter's load-auto-feed listener. It forwards the adapter's prefix tag
     * and render callback to AutoFeedManager.
     */
    private void loadAutoFeedAd(String prefixTag, UpdateRenderFeedListener updateRenderFeedListener) {
        AutoFeedManager.getInstance().randomLoadAd(this, this, false, prefixTag, updateRenderFeedListener);
    }

    /**
     * Static launcher. The EpisodeBean travels as a Parcelable extra under EPISODE_INFO_TAG and is
     * read back in initData.
     */
    public static void newInstance(Context context, EpisodeBean episodeBean) {
        Intent intent = new Intent(context, EpisodeDetailActivity.class);
        intent.putExtra(EPISODE_INFO_TAG, episodeBean);
        context.startActivity(intent);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built with TAG, the same prefix used in onResume and onDestroy to resume
        // and clear this screen's ads.
        AdOperaVerticalAdapter adapter = new AdOperaVerticalAdapter(TAG);
        recyclerView.setAdapter(adapter);
        operaAdapter = adapter;

        // The adapter's own load-more is disabled. Paging is driven only by the SmartRefreshLayout
        // listener.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Clicks do nothing until checkAgreementStatus passes.
            if (!checkAgreementStatus()) return;
            MobclickAgent.onEvent(this, "artist_home_page_video_item");
            OperaBean operaBeanData = adapter.getItem(position);
            // 0 为普通视频条目
            if (operaBeanData.getItemType() == OperaItemType.NORAMAL) {
                SensorsUtils.videoClick(operaBeanData, "剧目视频", "剧目详情页");
                // The player opens only when the episode has a category id, which is parsed as an
                // int. Ad placeholders never reach this point because of the item-type check.
                if (!TextUtils.isEmpty(episodeBean.getCategoryId())) {
                    PlayerDetailActivity.newInstance(this, Integer.parseInt(episodeBean.getCategoryId()), episodeBean.getId(), false, episodeBean.isLocked(), operaBeanData, 2);
                }
            }
        });

        // The close icon must be registered as a child click view for the child-click listener to
        // receive it.
        adapter.addChildClickViewIds(R.id.imv_ad_close);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            OperaBean operaBeanData = adapter.getItem(position);
            if (view.getId() == R.id.imv_ad_close) {
                // The ad is dropped from AutoFeedManager by its tag and then removed from the
                // list.
                AutoFeedManager.getInstance().removeSpecify(operaBeanData.getAdTag());
                adapter.remove(operaBeanData);
            }
        });
        adapter.setOnLoadAutoFeedListener(this::loadAutoFeedAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every ad registered under this screen's TAG prefix, then releases the adapter's
        // listeners.
        AutoFeedManager.getInstance().removeSpecifyPrefixTag(TAG);
        if (operaAdapter != null) {
            operaAdapter.releaseListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the ads registered under this screen's TAG each time the screen returns to the
        // foreground.
        AutoFeedManager.getInstance().resumeAdGdt(TAG);
    }
}
