/*
 * Shows a two-column feed of recommended opera items, loaded 8 per request, with feed ads mixed in
 * as full-width rows. Pull-to-refresh, the no-data and no-network retry hooks and an EventBus
 * RefreshIntelligentRecommendEvent each reset currentPage to 1 and request again, while load-more
 * increments it before requesting. Every response comes back through one LiveData observer, which
 * uses currentPage to choose between replacing the list (fillRecommendInfo) and appending to it
 * (handleMoreOperaData). Both paths pass the items through insertFeedAdFlow, which assigns each
 * item a left or right column and adds ad beans. The adapter's auto-feed requests are routed to
 * AutoFeedManager, and this screen's ads are released on refresh and destroy and resumed in
 * onResume.
 */
package com.dralelio.drama.business.home.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.AdOperaAdapter;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.home.vm.IntelligentRecommendVM;
import com.dralelio.drama.common.AutoFeedManager;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.event.RefreshIntelligentRecommendDataEvent;
import com.dralelio.drama.common.event.RefreshIntelligentRecommendEvent;
import com.dralelio.drama.common.listener.OnLoadAutoFeedListener;
import com.dralelio.drama.common.listener.UpdateRenderFeedListener;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.drama.uicomponent.widget.decoration.OperaGridDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 功能描述：猜你喜欢
 */
public class IntelligentRecommendActivity extends BaseActivity {
    /**
     * Passed to the adapter and to AutoFeedManager's removeSpecifyPrefixTag and resumeAdGdt calls,
     * so this screen's ads are grouped under one key.
     */
    public static final String TAG = IntelligentRecommendActivity.class.getSimpleName();
    /**
     * 每页最多展示8组数据
     */
    public final int limitPerPageNumber = 8;
    /**
     * One-based index of the last requested page; refresh paths reset it to 1 and load-more
     * increments it before requesting.
     */
    public int currentPage = 1;
    public IntelligentRecommendVM intelligentRecommendVM;
    public RecyclerView rvIntelligentRecommend;
    public SmartRefreshLayout refreshLayout;
    public AdOperaAdapter operaAdapter;
    /**
     * Set by receiveIntelligentRecommend so the next first-page result is also posted on the
     * EventBus; cleared once posted.
     */
    public boolean showVideoDislike = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligent_recommend;
    }

    @Override
    public void initData() {
        // The view model and observer are created even when offline, so the retry hooks, which
        // skip their request while it is null, can use it later.
        intelligentRecommendVM = new ViewModelProvider(this).get(IntelligentRecommendVM.class);
        intelligentRecommendVM.getIntelligentRecommendData().observe(this, resource -> {
            handleIntelligentRecommendData(resource);
        });
        if (!NetworkUtils.isConnected()) {
            showNetErrorLayout();
            return;
        }
        intelligentRecommendVM.requestIntelligentRecommend(this, currentPage);
    }

    /**
     * 处理猜你喜欢的数据列表
     *
     * @param convert convert
     */
    private void handleIntelligentRecommendData(ResultConvert<List<OperaBean>> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<OperaBean>>() {
            @Override
            public void onSuccess(List<OperaBean> list) {
                // currentPage at delivery decides the path: page 1 ends the pull-to-refresh and
                // replaces the list, any other page ends load-more, logs the page number and
                // appends.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh(true);
                    fillRecommendInfo(list);
                } else {
                    refreshLayout.finishLoadMore(true);
                    SensorsUtils.loadMore(IntelligentRecommendActivity.this.getString(R.string.guess_you_like_it), currentPage);
                    handleMoreOperaData(list);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure that arrives after the activity is destroyed must not touch the
                // refresh layout or switch layouts.
                if (isDestroyed()) {
                    return;
                }

                if (currentPage == 1) {
                    refreshLayout.finishRefresh(false);
                    showNetErrorLayout();
                } else {
                    refreshLayout.finishLoadMore(false);
                    // Rolls back the load-more increment so the next pull-up asks for the same
                    // page again, e.g. a failure on page 4 leaves currentPage at 3.
                    --currentPage;
                }
            }
        });
    }

    @Override
    public void initView() {
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(Color.WHITE)
                .setCenterTitle(R.string.intelligent_recommendation)
                .build();
        refreshLayout = findViewById(R.id.recommend_refresh_layout);
        rvIntelligentRecommend = findViewById(R.id.rv_intelligent_recommend);
        initRecycler();
        // Local reference captured by the scroll listener below.
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        rvIntelligentRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the list sits at the very top (scroll
                // offset 0), so a downward drag in mid-list scrolls instead of refreshing.
                smartRefreshLayout.setEnableRefresh(recyclerView.computeVerticalScrollOffset() == 0);
            }
        });
        //下拉刷新
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Releases the ads held for this screen before reloading, because the list and its ad
            // slots are rebuilt from page 1.
            AutoFeedManager.getInstance().removeSpecifyPrefixTag(TAG);
            if (intelligentRecommendVM != null) {
                currentPage = 1;
                showLoadingLayout();
                intelligentRecommendVM.requestIntelligentRecommend(IntelligentRecommendActivity.this, currentPage);
            }
        });
        //加载更多
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (intelligentRecommendVM != null) {
                // Pre-increment: currentPage already holds the new page number when the response
                // arrives, which is what routes it to the append path.
                intelligentRecommendVM.requestIntelligentRecommend(IntelligentRecommendActivity.this, (++currentPage));
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvIntelligentRecommend.setLayoutManager(layoutManager);
        rvIntelligentRecommend.addItemDecoration(new OperaGridDecoration(false));
        operaAdapter = new AdOperaAdapter(TAG);
        rvIntelligentRecommend.setAdapter(operaAdapter);
        // Paging is driven by the SmartRefreshLayout's load-more, so the adapter's own load-more
        // module is switched off.
        operaAdapter.getLoadMoreModule().setEnableLoadMore(false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions are shifted by the header count; header rows (negative index) span
                // both columns.
                int newPos = position - operaAdapter.getHeaderLayoutCount();
                if (newPos < 0) {
                    return 2;
                }
                OperaBean bean = operaAdapter.getItem(newPos);
                // 广告项占满一行
                if (bean != null && bean.getItemType() == OperaItemType.ADVERTISING) {
                    return 2;
                }
                return 1;
            }
        });
        // Tapping an ad's close button releases that bean's ad in AutoFeedManager by its ad tag
        // and removes the row from the list.
        operaAdapter.addChildClickViewIds(R.id.imv_ad_close);
        operaAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            OperaBean operaBean = operaAdapter.getItem(position);
            if (view.getId() == R.id.imv_ad_close) {
                AutoFeedManager.getInstance().removeSpecify(operaBean.getAdTag());
                operaAdapter.remove(operaBean);
            }
        });
        operaAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Taps return early while checkAgreementStatus() is false; after that only normal
            // items open the player, so taps on ad rows do nothing here.
            if (!checkAgreementStatus()) {
                return;
            }
            OperaBean operaBean = operaAdapter.getItem(position);
            if (operaBean.getItemType() == OperaItemType.NORAMAL) {
                SensorsUtils.videoClick(operaBean, "猜你喜欢", "猜你喜欢页");
                PlayerDetailActivity.newInstance(this, null, null, operaBean);
            }
        });
        // When the adapter asks for an ad to render under a tag, the request goes to
        // AutoFeedManager with this activity as context.
        operaAdapter.setOnLoadAutoFeedListener(new OnLoadAutoFeedListener() {
            @Override
            public void onLoadAutoFeed(String tag, @NonNull @NotNull UpdateRenderFeedListener listener) {
                loadAutoFeedAd(tag, listener);
            }
        });
    }

    private void loadAutoFeedAd(String tag, UpdateRenderFeedListener listener) {
        AutoFeedManager.getInstance().randomLoadAd(IntelligentRecommendActivity.this,
                this, false, tag, listener);
    }

    /***
     * 首页展示数据
     * @param list 列表
     */
    private void fillRecommendInfo(List<OperaBean> list) {
        refreshLayout.finishRefresh(true);
        // An empty first page shows the empty layout and leaves the adapter's previous data as it
        // was.
        if (list == null || list.size() == 0) {
            showNoDataLayout();
            return;
        }
        showDataLayout();
        // The list is posted before insertFeedAdFlow builds the display list, and it holds no ad
        // beans.
        if (showVideoDislike) {
            EventBus.getDefault().post(new RefreshIntelligentRecommendDataEvent(list));
            showVideoDislike = false;
        }
        List<OperaBean> operaBeans = insertFeedAdFlow(list);
        operaAdapter.setNewInstance(operaBeans);
        // Fewer than 8 items on page 1 turns load-more off; a full page turns it back on, which
        // matters when a refresh follows an earlier end-of-data state.
        if (list.size() < limitPerPageNumber) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * 处理更多的短剧列表数据
     *
     * @param list list
     */
    private void handleMoreOperaData(List<OperaBean> list) {
        // An empty later page ends paging without changing the list or rolling back currentPage.
        if (list == null || list.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            List<OperaBean> operaBeans = insertFeedAdFlow(list);
            if (operaAdapter != null) {
                operaAdapter.addData(operaBeans);
            }
            // Paging stops after a short page or once currentPage passes 9, so page 10 is the last
            // one requested and ends load-more even when it is full.
            if (list.size() < limitPerPageNumber || currentPage > 9) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /***
     * 将广告混合到短剧之间
     * @param list opera list
     */
    @NotNull
    private List<OperaBean> insertFeedAdFlow(List<OperaBean> list) {
        // Returns a new list; a null or empty input gives an empty list with no ad.
        List<OperaBean> insertResult = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            // From page 3 on, each page starts with an ad row inserted into the caller's list,
            // e.g. 8 items give 9 entries: the ad at index 0 with no column set, then items at
            // index 1 on the left and index 2 on the right, alternating.
            if (currentPage > 2) {
                //单独处理第一个广告在左边还是右侧使用 position=0 还是 1
                OperaBean bean = new OperaBean();
                bean.setId(-1);
                bean.setItemType(OperaItemType.ADVERTISING);
                //最顶部的位置
                list.add(0, bean);
                for (int index = 0; index < list.size(); index++) {
                    OperaBean beanNormal = list.get(index);
                    if (index == 0) {
                        insertResult.add(beanNormal);
                    } else {
                        //因为已经在最顶部插入了一个，所以左右位置与下标奇偶相反
                        beanNormal.setShowPosition(index % 2 == 1 ? 0 : 1);
                        insertResult.add(beanNormal);
                    }
                }
            } else {
                //初始正常的list
                for (int i = 0; i < list.size(); i++) {
                    OperaBean bean = list.get(i);
                    //0 表示左侧，1表示右侧
                    bean.setShowPosition(i % 2 == 0 ? 0 : 1);
                    insertResult.add(bean);
                }
                // On page 1, 8 items give 9 entries: items at even indexes on the left, odd on the
                // right, and the ad bean last, which the span lookup turns into a full-width row;
                // page 2 gets no ad.
                if (currentPage == 1) {
                    //最底部插入一个广告
                    OperaBean bean = new OperaBean();
                    bean.setId(-1);
                    bean.setItemType(OperaItemType.ADVERTISING);
                    insertResult.add(bean);
                }
            }
        }
        return insertResult;
    }

    @Override
    public void noDataRefresh() {
        // Both retry hooks restart from page 1 with the loading layout, but only once initData has
        // created the view model.
        super.noDataRefresh();
        if (intelligentRecommendVM != null) {
            currentPage = 1;
            showLoadingLayout();
            intelligentRecommendVM.requestIntelligentRecommend(this, currentPage);
        }
    }

    @Override
    public void noNetworkRefresh() {
        // Does the same restart as noDataRefresh; when initData found no network the view model
        // was already created, so the retry goes ahead.
        super.noNetworkRefresh();
        if (intelligentRecommendVM != null) {
            currentPage = 1;
            showLoadingLayout();
            intelligentRecommendVM.requestIntelligentRecommend(this, currentPage);
        }
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so receiveIntelligentRecommend only runs
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this screen's feed ads along with the EventBus subscription.
        AutoFeedManager.getInstance().removeSpecifyPrefixTag(TAG);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the ads held under this screen's tag each time the activity returns to the
        // foreground.
        AutoFeedManager.getInstance().resumeAdGdt(TAG);
    }

    /**
     * 接收事件，刷新猜你喜欢数据
     *
     * @param event 接收到的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIntelligentRecommend(RefreshIntelligentRecommendEvent event) {
        // Reloads page 1 and sets showVideoDislike so fillRecommendInfo posts the new list; the
        // literal 1 matches the currentPage just reset.
        if (intelligentRecommendVM != null) {
            //重新拉取第一页数据
            currentPage = 1;
            showVideoDislike = true;
            intelligentRecommendVM.requestIntelligentRecommend(this, 1);
        }
    }
}
