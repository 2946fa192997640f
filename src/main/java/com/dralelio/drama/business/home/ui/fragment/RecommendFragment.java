/*
 * Builds the home page's recommendation tab as a single two-column grid. The grid's header views
 * hold categories, an AI recommendation strip, watch history, classic episodes and a hot-video
 * title with type tabs, and feed items stream below them. Data comes from HomeVM LiveData: page
 * results go through loadMoreOperaData, which routes by currentPage to a full rebuild
 * (fillHomeRecommendInfo) or an append (handleMoreOperaData). On every load-more page,
 * insertFeedAdFlow puts a full-width ad placeholder in front of the items. currentPage,
 * hotVideoType and isEmptyData are shared by the refresh, load-more and tab paths, and each of
 * those paths resets or advances the page before it requests data.
 */
package com.dralelio.drama.business.home.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.AdOperaAdapter;
import com.dralelio.drama.adapter.GuestLikeOperaAdapter;
import com.dralelio.drama.adapter.HomeCategoryAdapter;
import com.dralelio.drama.adapter.HomeEpisodeAdapter;
import com.dralelio.drama.adapter.IntelligentRecommendAdapter;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.episode.ui.EpisodeActivity;
import com.dralelio.drama.business.home.ui.IntelligentRecommendActivity;
import com.dralelio.drama.business.home.vm.HomeVM;
import com.dralelio.drama.common.AutoFeedManager;
import com.dralelio.drama.common.Constants;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.OperaDispatchManager;
import com.dralelio.drama.common.annotation.EpisodeItemType;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.event.RefreshIntelligentRecommendDataEvent;
import com.dralelio.drama.common.event.UnlockingEpisodeEvent;
import com.dralelio.drama.common.listener.OnLoadAutoFeedListener;
import com.dralelio.drama.common.listener.RecommendHomeInfoCallback;
import com.dralelio.drama.common.listener.UpdateRenderFeedListener;
import com.dralelio.drama.common.utils.CommConfigManager;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.CategoryBean;
import com.dralelio.drama.model.EpisodeBean;
import com.dralelio.drama.model.HomeInfo;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.model.OrderColumns;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.drama.uicomponent.base.BaseFragment;
import com.dralelio.drama.uicomponent.widget.decoration.HorizontalDecoration;
import com.dralelio.drama.uicomponent.widget.decoration.OperaGridDecoration;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class RecommendFragment extends BaseFragment {

    public final static String TAG = RecommendFragment.class.getSimpleName();

    /**
     * Tag passed to AdOperaAdapter and AutoFeedManager; the refresh listener removes feed ads by
     * this prefix, and onResume resumes ads under it.
     */
    public static final String LIST_AD_TAG = "recommend";

    public boolean showGuidePage = true;
    /**
     * One-based page index. Load-more increments it before requesting; a failed load-more
     * decrements it again, and refresh, tab switches and the no-data and no-network retries reset
     * it to 1.
     */
    public int currentPage = 1;

    /**
     * Page size sent with every home request. A page that returns fewer items than this is treated
     * as the last one, so load-more is switched off.
     */
    public final int limitPerPageNumber = CommConfigManager.get().getPageCount("recommend_page");
    public SmartRefreshLayout refreshLayout;
    public AdOperaAdapter operaAdapter;
    public OperaGridDecoration operaGridDecoration;
    public HomeVM homeVM;
    public HomeInfo mHomeInfo;
    /**
     * Hot list filter sent with every home request; updateTab sets it to the selected tab index
     * (0, 1 or 2), so it must stay aligned with hotVideoTypeStrings.
     */
    public int hotVideoType = 0;
    public View homeIntelligentRecommend;
    public IntelligentRecommendAdapter intelligentRecommendAdapter;
    public GuestLikeOperaAdapter guestLikeOperaAdapter;
    public View guestLikeLayout;
    /* 热榜视频布局 */
    public View hotOperaLayout;
    /* 经典剧集 */
    public View classicSeriesLayout;
    public HomeEpisodeAdapter episodeAdapter;
    /**
     * Set when the user leaves for another screen (a detail click or onStop); onResume then
     * reloads history and AI recommendations once and clears it.
     */
    public boolean isJumpPage;
    public final String[] hotVideoTypeStrings = new String[] {
            StringUtils.getString(R.string.hot_default), StringUtils.getString(R.string.hot_all),
            StringUtils.getString(R.string.hot_part)
    };

    /**
     * One holder per hot-video tab, in tab order, so index i here is the tab at position i that
     * updateTab recolours.
     */
    public final List<TabHolder> tabHolders = new ArrayList<>();

    public RecyclerView recyclerView;

    public View categoryLayout;
    public HomeCategoryAdapter homeCategoryAdapter;
    public RecommendHomeInfoCallback recommendHomeInfoCallback;
    /**
     * True after an empty result has removed the grid decoration; it lets the decoration be
     * re-added exactly once when data returns, since adding it twice would double the item
     * offsets.
     */
    public boolean isEmptyData = false;
    /**
     * Fallback timer subscription from startTimer; kept so that stopTimer can cancel it once the
     * AI strip has loaded.
     */
    public Disposable mDisposable;
    public TabLayout tabHotVideoType;

    /**
     * 填充首页推荐数据
     */
    private void fillHomeRecommendInfo(HomeInfo homeInfo) {
        // Page 1 rebuilds every header from scratch: all headers are removed and re-added at slots
        // 0 to 4. The classic-series slot is filled only when episodes exist, and the category
        // header is hidden when its list is empty.
        if (currentPage == 1) { // 加载第一页
            // 删除相关的HeaderView
            operaAdapter.removeAllHeaderView();
            // 分类布局
            List<CategoryBean> recommendCategoryList = homeInfo.getRecommendCategoryList();
            if (!CollectionUtils.isEmpty(recommendCategoryList)) {
                homeCategoryAdapter.setNewInstance(recommendCategoryList);
                operaAdapter.setHeaderView(categoryLayout, 0);
                categoryLayout.setVisibility(View.VISIBLE);
            } else {
                categoryLayout.setVisibility(View.GONE);
            }

            // AI智能推荐
            operaAdapter.setHeaderView(homeIntelligentRecommend, 1);
            // 猜你在追
            operaAdapter.setHeaderView(guestLikeLayout, 2);
            // 精选剧集
            List<EpisodeBean> episodeBeans = homeInfo.getEpisodeList();
            if (!CollectionUtils.isEmpty(episodeBeans)) {
                episodeAdapter.setNewInstance(episodeBeans);
                operaAdapter.setHeaderView(classicSeriesLayout, 3);
            }
            // 热榜视频布局
            operaAdapter.setHeaderView(hotOperaLayout, 4);

        }

        // Only the first order column feeds the grid. A null or empty column list leaves the grid
        // and the no-more-data flag untouched.
        List<OrderColumns> orderColumnsList = homeInfo.getOrderColumns();
        if (null != orderColumnsList && orderColumnsList.size() > 0) {
            OrderColumns orderColumns1 = orderColumnsList.get(0);
            List<OperaBean> operaList = orderColumns1.getOperaList();
            if (operaList != null && operaList.size() > 0) {
                // 处理信息流广告
                final List<OperaBean> dataList = insertFeedAdFlow(operaList);
                // An empty result removes the grid decoration and shows the empty layout, and
                // isEmptyData remembers that the decoration must be restored later.
                if (dataList == null || dataList.size() == 0) {
                    recyclerView.removeItemDecoration(operaGridDecoration);
                    operaAdapter.setNewInstance(null);
                    operaAdapter.setEmptyView(R.layout.layout_empty);
                    isEmptyData = true;
                } else {
                    if (isEmptyData) {
                        recyclerView.addItemDecoration(operaGridDecoration);
                        isEmptyData = false;
                    }
                    operaAdapter.setNewInstance(dataList);
                    // Returning false makes this a one-shot idle handler: the list is serialised
                    // to JSON and cached under HOME_RECOMMEND_HOT_DATA once the main looper has no
                    // pending messages, so the cache write does not delay the list update.
                    Looper.myQueue().addIdleHandler(() -> {
                        String dataResult = GsonUtils.toJson(dataList);
                        StoreImpl.getInstance().putString("HOME_RECOMMEND_HOT_DATA", dataResult);
                        return false;
                    });
                }

                /* 滑动到底部 没有更多数据*/
                if (orderColumnsList.get(0).getOperaList().size() < limitPerPageNumber) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                // 热榜布局
                hotOperaLayout.setVisibility(View.VISIBLE);
            } else {
                hotOperaLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载AI智能推荐数据
     *
     * @param data {@link OperaBean}
     */
    private void handleIntelligentRecommendData(ResultConvert<List<OperaBean>> data) {
        // Shows at most four recommendations. It re-attaches the strip header if it was detached,
        // then cancels the fallback timer and reveals the content layout at once. Failures are
        // ignored, which leaves the timer to reveal the page after two seconds.
        data.handleConvertResult(new ResultConvert.ResultCovertCallback<List<OperaBean>>() {
            @Override
            public void onSuccess(List<OperaBean> operaBeans) {
                if (operaBeans == null || operaBeans.size() <= 0
                        || intelligentRecommendAdapter == null || operaAdapter == null
                        || homeIntelligentRecommend == null) {
                    return;
                }
                // subList keeps only the first four items; for example, 7 results show indices 0
                // to 3, while 3 results are shown as they are.
                intelligentRecommendAdapter
                        .setNewInstance(operaBeans.size() > 4 ? operaBeans.subList(0, 4) : operaBeans);
                // A view that already has a parent cannot be added again, so the header is set
                // only when the strip is not already in the header layout.
                if (homeIntelligentRecommend.getParent() == null) {
                    operaAdapter.setHeaderView(homeIntelligentRecommend, 1);
                }
                stopTimer();
                showDataLayout();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 加载更多剧目列表
     *
     * @param data {@link HomeInfo}
     */
    private void handleMoreOperaData(HomeInfo data) {
        // A null result or empty column list ends paging. Otherwise the first column's items, with
        // the ad slot prepended, are appended to the grid.
        final boolean emptyData =
                data == null || data.getOrderColumns() == null || data.getOrderColumns().size() == 0;
        if (emptyData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        OrderColumns orderColumns = data.getOrderColumns().get(0);
        List<OperaBean> operaList = orderColumns.getOperaList();
        final List<OperaBean> localBeans = insertFeedAdFlow(operaList);
        if (operaAdapter != null) {
            operaAdapter.addData(localBeans);
        }
        // Runs after insertFeedAdFlow, which has already inserted the ad placeholder into this
        // same list on pages after the first.
        if (operaList.size() < limitPerPageNumber) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 加载更多的时候加载自渲染
     *
     * @param operaList 视频列表
     * @return 带有广告位置的列表
     */
    private List<OperaBean> insertFeedAdFlow(List<OperaBean> operaList) {
        // Returns a new list but also changes the input: on pages after the first it inserts the
        // placeholder into operaList itself. Every real item gets a showPosition that alternates
        // 0, 1, 0, … from the first real item. For example, page 3 with items A, B, C gives [ad,
        // A=0, B=1, C=0], and page 1 with A, B gives [A=0, B=1].
        List<OperaBean> localBeans = new ArrayList<>();
        if (!CollectionUtils.isEmpty(operaList)) {
            if (currentPage > 1) {
                OperaBean operaBean = new OperaBean();
                // The placeholder is marked only by id -1 and the ADVERTISING item type. The span
                // lookup makes it full width, and click handling ignores it because it is not
                // NORAMAL.
                operaBean.setId(-1);
                operaBean.setItemType(OperaItemType.ADVERTISING);
                operaList.add(0, operaBean);
                for (int i = 0; i < operaList.size(); i++) {
                    OperaBean localBean = operaList.get(i);
                    // 前面到一个位置是广告位,所以第一条广告位
                    if (i == 0) {
                        localBeans.add(localBean);
                    } else {
                        localBean.setShowPosition(i % 2 == 1 ? 0 : 1);
                        localBeans.add(localBean);
                    }
                }
            } else {
                for (int i = 0; i < operaList.size(); i++) {
                    OperaBean localBean = operaList.get(i);
                    localBean.setShowPosition(i % 2 == 0 ? 0 : 1);
                    localBeans.add(localBean);
                }
            }
        }
        return localBeans;
    }

    /**
     * Called by the adapter's feed listener when an ad slot needs content; the fragment, context,
     * tag and render listener are handed to AutoFeedManager.
     */
    private void loadAutoFeedAd(String tag, UpdateRenderFeedListener mUpdateRenderListener) {
        AutoFeedManager.getInstance()
                       .randomLoadAd(this, mContext, false, tag, mUpdateRenderListener);
    }

    /**
     * Handles every home-info result, for both refresh and load-more, and decides which it is by
     * currentPage. On success it first finishes the matching refresh or load-more indicator. On
     * failure, page 1 shows the network-error layout, and later pages roll back the increment made
     * by requestLoadMoreData (a failed request for page 4 returns currentPage to 3).
     */
    private void loadMoreOperaData(ResultConvert<HomeInfo> data) {
        data.handleConvertResult(new ResultConvert.ResultCovertCallback<HomeInfo>() {
            @Override
            public void onSuccess(HomeInfo homeInfo) {
                if (currentPage == 1) {
                    refreshLayout.finishRefresh(true);
                    fillHomeRecommendInfo(homeInfo);
                } else {
                    refreshLayout.finishLoadMore(true);
                    handleMoreOperaData(homeInfo);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A callback that arrives after the fragment is detached must not touch the views
                // or the page counter.
                if (isDetached()) {
                    return;
                }
                if (currentPage == 1) {
                    refreshLayout.finishRefresh(false);
                    showNetErrorLayout();
                } else {
                    refreshLayout.finishLoadMore(false);
                    currentPage--;
                }
            }
        });
    }

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public boolean enableUMTracker() {
        return false;
    }

    private void refreshOperaHistory() {
        // Reads at most five history rows from DramaDataManager. An empty or null result hides the
        // watch-history header; otherwise the rows are shown and the header is re-attached at slot
        // 2 if needed. Errors are swallowed, and autoDispose ties the subscription to the
        // fragment's lifecycle.
        Observable.create(emitter -> {
            List<OperaHistory> operaHistories =
                    DramaDataManager.getInstance().queryOperaHistoryLimit(5);
            emitter.onNext(operaHistories);
        }).g(200, TimeUnit.MILLISECONDS)
         .compose(RxDispatcherTools.ioMain())
         .as(RxDispatcherTools.autoDispose(this))
         .subscribe(operaHistories -> {
             if (operaHistories == null || operaHistories.size() == 0) {
                 guestLikeLayout.setVisibility(View.GONE);
             } else {
                 guestLikeLayout.setVisibility(View.VISIBLE);
                 guestLikeOperaAdapter.setNewInstance(operaHistories);
                 if (guestLikeLayout.getParent() == null) {
                     operaAdapter.setHeaderView(guestLikeLayout, 2);
                 }
             }
         }, throwable -> {
         });
    }

    /**
     * Pre-increments currentPage so that the request asks for the next page; loadMoreOperaData
     * undoes this if the request fails. The second argument is 2 here, while first-page requests
     * pass 1.
     */
    private void requestLoadMoreData() {
        if (homeVM != null) {
            homeVM.requestHomeInfo(this, 2, ++currentPage, limitPerPageNumber,
                    10, Constants.homeRandomParam, hotVideoType);
        }

    }

    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        operaGridDecoration = new OperaGridDecoration(false);
        recyclerView.addItemDecoration(operaGridDecoration);

        operaAdapter = new AdOperaAdapter(LIST_AD_TAG);
        recyclerView.setAdapter(operaAdapter);
        operaAdapter.setHeaderWithEmptyEnable(true);
        AdOperaAdapter adOperaAdapter = operaAdapter;
        // Adapter positions include the header rows, so the header count is subtracted before the
        // data list is looked up. With 5 headers, position 7 maps to item 2. Headers, an empty
        // list and ad placeholders take both columns; every other item takes one.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                List<OperaBean> ops = adOperaAdapter.getData();
                if (ops == null || adOperaAdapter.getData().size() == 0) {
                    return 2;
                }
                int realPos = position - adOperaAdapter.getHeaderLayoutCount();
                if (realPos < 0) {
                    return 2;
                }
                OperaBean operaBean = (OperaBean) adOperaAdapter.getItem(realPos);
                return operaBean != null && operaBean.getItemType() == OperaItemType.ADVERTISING ? 2 : 1;
            }
        });
        operaAdapter.setOnItemClickListener((adapter, view13, position) -> {

            MobclickAgent.onEvent(getContext(), "home_recommend_hot_video");

            final OperaBean item = adOperaAdapter.getItem(position);
            // Only NORAMAL items open the player, so a tap on an ad placeholder only sends the
            // analytics event.
            if (item.getItemType() == OperaItemType.NORAMAL) {
                SensorsUtils.videoClick(item, "热门视频列表", "推荐页");
                SensorsUtils.homeRecommendClick("热门视频");
                PlayerDetailActivity.newInstance(mContext, null, null, item);
                isJumpPage = true;
            }
        });
        operaAdapter.addChildClickViewIds(R.id.imv_ad_close);
        // The close button on an ad cell drops that ad's tag from AutoFeedManager and removes its
        // placeholder from the grid.
        operaAdapter.setOnItemChildClickListener((adapter, view12, position) -> {
            final OperaBean item = adOperaAdapter.getItem(position);
            int id = view12.getId();
            if (id == R.id.imv_ad_close) {
                AutoFeedManager.getInstance().removeSpecify(item.getAdTag());
                adOperaAdapter.remove(item);
            }
        });

        categoryLayout = View.inflate(mContext, R.layout.home_category_list_layout, null);
        RecyclerView categoryRecyclerView =
                categoryLayout.findViewById(R.id.rv_category_type_list);
        categoryRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int pos = parent.getChildAdapterPosition(view);
                int right = outRect.right;
                // Four-column grid: every cell except the last in a row gets 4dp of extra right
                // spacing. For example, positions 0 to 2 get it and position 3 does not.
                if ((pos + 1) % 4 != 0) {
                    right += SizeUtils.dp2px(4);
                }
                outRect.set(outRect.left, outRect.top, right, outRect.bottom);
            }
        });
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        homeCategoryAdapter = new HomeCategoryAdapter();
        categoryRecyclerView.setAdapter(homeCategoryAdapter);
        homeCategoryAdapter.setOnItemClickListener((adapter, view1, position) -> {
            CategoryBean categoryBean = homeCategoryAdapter.getItem(position);
            // Category clicks are handed to the parent fragment through the callback, so they do
            // nothing when the parent does not supply one.
            if (recommendHomeInfoCallback != null && categoryBean != null) {
                recommendHomeInfoCallback.switchCategoryFragment(categoryBean);
                SensorsUtils.homeRecommendClick("戏曲分类");
            }
        });
        homeIntelligentRecommend =
                View.inflate(mContext, R.layout.home_intelligent_recommend_list_layout, null);
        TextView moreView = homeIntelligentRecommend.findViewById(R.id.layout_more);
        RecyclerView intelligentRecyclerView =
                homeIntelligentRecommend.findViewById(R.id.intelligent_recommend_recycler);
        intelligentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                int right = outRect.right;
                // Two-column grid: only even positions, the left column, get 4dp of extra right
                // spacing to form the gap between columns.
                if (pos % 2 == 0) {
                    right += SizeUtils.dp2px(4);
                }
                outRect.set(outRect.left, outRect.top, right, outRect.bottom);
            }
        });
        intelligentRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        intelligentRecommendAdapter = new IntelligentRecommendAdapter();
        intelligentRecyclerView.setAdapter(intelligentRecommendAdapter);
        moreView.setOnClickListener(view1 -> {
            startNewActivity(getContext(), IntelligentRecommendActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        intelligentRecommendAdapter.setOnItemClickListener((adapter, view14, position) -> {
            // 判断协议是否已同意，隐私协议没同意不进入播放详情页
            if (!checkAgreementStatus()) {
                return;
            }
            OperaBean localBean = intelligentRecommendAdapter.getItem(position);
            if (localBean.getItemType() == OperaItemType.NORAMAL) {
                SensorsUtils.videoClick(localBean, "猜你喜欢", "推荐页");
                SensorsUtils.homeRecommendClick("猜你喜欢");
                PlayerDetailActivity.newInstance(mContext, null, null, localBean);
            }
        });
        // 猜你在追
        guestLikeLayout = View.inflate(mContext, R.layout.guest_like_layout, null);
        RecyclerView guestLikeRecyclerView = guestLikeLayout.findViewById(R.id.guest_recycler);
        guestLikeRecyclerView
                .setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        guestLikeRecyclerView.addItemDecoration(new HorizontalDecoration(0, 4));
        guestLikeOperaAdapter = new GuestLikeOperaAdapter();
        guestLikeRecyclerView.setAdapter(guestLikeOperaAdapter);
        guestLikeOperaAdapter.setOnItemClickListener((adapter, view15, position) -> {
            MobclickAgent.onEvent(getContext(), "home_recommend_history");

            OperaHistory operaHistory = guestLikeOperaAdapter.getItem(position);
            // History rows are converted to OperaBean before the type check. isJumpPage is set
            // even when no detail page opens, unlike the hot-list click.
            OperaBean operaBean = OperaDispatchManager.get().covertOpera(operaHistory);
            if (operaBean.getItemType() == OperaItemType.NORAMAL) {
                SensorsUtils.videoClick(operaBean, "猜你在追", "推荐页");
                SensorsUtils.homeRecommendClick("猜你在追");
                PlayerDetailActivity.newInstance(mContext, null, null, operaBean);
            }
            isJumpPage = true;
        });
        // 经典剧集
        classicSeriesLayout = View.inflate(mContext, R.layout.classic_series_layout, null);
        TextView classicSeriesMoreView =
                classicSeriesLayout.findViewById(R.id.layout_classic_series_more);
        RecyclerView classicSeriesRecyclerView =
                classicSeriesLayout.findViewById(R.id.classic_series_recycler);
        classicSeriesRecyclerView.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        classicSeriesRecyclerView.addItemDecoration(new HorizontalDecoration(0, 4));
        episodeAdapter = new HomeEpisodeAdapter();
        classicSeriesRecyclerView.setAdapter(episodeAdapter);
        classicSeriesMoreView.setOnClickListener(view16 -> {
            MobclickAgent.onEvent(getContext(), "home_episode_more");
            startNewActivity(getContext(), EpisodeActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(view16);
        });

        episodeAdapter.setOnItemClickListener((adapter, view17, position) -> {
            // 判断协议是否已同意，隐私协议没同意不进入播放详情页
            if (!checkAgreementStatus()) {
                return;
            }

            EpisodeBean episode = episodeAdapter.getData().get(position);
            if (episode.getItemType() == EpisodeItemType.NORAMAL) {
                SensorsUtils.episodeClick(episode.getEpisodeName(), episode.isLocked());
                SensorsUtils.homeRecommendClick("经典剧集");
                if (episode.isLocked()) {
                    MobclickAgent.onEvent(getContext(), "episode_unlocking");
                }
                // The episode's category id must be a numeric string, because it is parsed with
                // Integer.parseInt before the player is opened.
                PlayerDetailActivity.newInstance(mContext, Integer.parseInt(episode.getCategoryId()),
                        episode.getId(), true, episode.isLocked(), null, 0);
            }
        });

        hotOperaLayout = View.inflate(mContext, R.layout.column_title_item_view, null);
        TextView textView = hotOperaLayout.findViewById(R.id.column_title_text);
        textView.setText(R.string.hot_video_text);

        tabHotVideoType = hotOperaLayout.findViewById(R.id.hot_video_type_layout);
        tabHotVideoType.setVisibility(View.VISIBLE);
        // Only a new selection triggers updateTab; tapping the tab that is already selected does
        // nothing.
        tabHotVideoType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTab(tab);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Must run after tabHotVideoType is found, because it reads and fills that TabLayout.
        setupTabLayout();

        adOperaAdapter.setOnLoadAutoFeedListener(new OnLoadAutoFeedListener() {
            @Override
            public void onLoadAutoFeed(String tag,
                                       @NonNull @NotNull UpdateRenderFeedListener listener) {
                RecommendFragment.this.loadAutoFeedAd(tag, listener);
            }
        });
    }

    private void setupTabLayout() {

        // Reuses any tabs the layout already declares and creates the missing ones. Each tab gets
        // a new custom view whose text holds the label, and the first tab is highlighted as the
        // default. tabHolders is cleared first, so a repeated call does not add duplicate holders.
        if (hotVideoTypeStrings == null || hotVideoTypeStrings.length == 0) {
            return;
        }
        tabHolders.clear();
        for (int i = 0, size = hotVideoTypeStrings.length; i < size; ++i) {
            TabLayout.Tab tabItem = tabHotVideoType.getTabAt(i);
            if (tabItem == null) {
                tabItem = tabHotVideoType.newTab();
                tabHotVideoType.addTab(tabItem);
            }
            final TabHolder tabHolder = new TabHolder(getContext());
            tabHolder.tabTitle.setText(hotVideoTypeStrings[i]);
            if (i == 0) {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.hot_video_type_sel));
            } else {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.summary_text_color));
            }
            tabItem.setCustomView(tabHolder.itemView);
            tabHolders.add(tabHolder);
        }
    }

    private void startTimer() {
        // Fallback that reveals the content layout two seconds after loading starts, whether or
        // not the AI strip has arrived; an error also reveals it. AutoDispose cancels it with the
        // fragment's lifecycle.
        mDisposable = Flowable.timer(2000, TimeUnit.MILLISECONDS)
                              .subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(aLong -> {
                    showDataLayout();
                }, throwable -> showDataLayout());
    }

    private void stopTimer() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * 视频类型进行更新
     *
     * @param tab {@link com.google.android.material.tabs.TabLayout.Tab}
     */
    private void updateTab(TabLayout.Tab tab) {
        // Recolours every tab title so that only the selected position is highlighted. When the
        // view model exists, it stores the position as hotVideoType and reloads page 1, and
        // fillHomeRecommendInfo then rebuilds the headers and grid for the new type.
        if (null == tab || tabHolders.size() == 0 || hotVideoTypeStrings == null
                || hotVideoTypeStrings.length == 0) {
            return;
        }
        for (int i = 0, size = tabHolders.size(); i < size; ++i) {
            final TabHolder tabHolder = tabHolders.get(i);
            if (i == tab.getPosition()) {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.hot_video_type_sel));
            } else {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.summary_text_color));
            }
        }

        if (homeVM != null) {
            switch (tab.getPosition()) {
                case 0:
                    hotVideoType = 0;
                    break;
                case 1:
                    hotVideoType = 1;
                    break;
                case 2:
                    hotVideoType = 2;
                    break;
                default:
                    break;
            }
            currentPage = 1;
            homeVM.requestHomeInfo(this, 1, currentPage, limitPerPageNumber,
                    10, Constants.homeRandomParam, hotVideoType);
        }
    }

    @Override
    public void initData() {
        // 填充历史数据
        refreshOperaHistory();
        // The view model is set up before the cached data check, so refresh listeners can always
        // use it.
        homeVM = new ViewModelProvider(this).get(HomeVM.class);
        // 推荐数据返回
        homeVM.getHomeInfoData()
              .observe(this, homeInfoResultConvert -> loadMoreOperaData(homeInfoResultConvert));
        // AI智能推荐数据返回
        homeVM.getIntelligentRecommendData().observe(this, convert -> {
            handleIntelligentRecommendData(convert);
        });
        // Cached home info from the parent fragment fills the page before any request goes out. If
        // the parent gives null, the no-data layout is shown and no request goes out here.
        if (recommendHomeInfoCallback != null) {
            HomeInfo localHomeInfo = recommendHomeInfoCallback.resultHomeInfo();
            if (null == localHomeInfo) {
                showNoDataLayout();
                return;
            }
            mHomeInfo = localHomeInfo;
            fillHomeRecommendInfo(localHomeInfo);
        }

        // Runs after the cached fill, so the loading layout stays visible until the AI strip
        // arrives or the two-second timer fires, and then showDataLayout reveals the cached page.
        showLoadingLayout();
        // 获取AI智能推荐数据
        homeVM.requestIntelligentRecommend(this, 1);

        startTimer();
    }

    @Override
    public void initView(View view) {
        // Both views must be found before setupRecyclerView, which reads recyclerView.
        refreshLayout = view.findViewById(R.id.recommend_refresh_layout);
        recyclerView = view.findViewById(R.id.recommend_recycler_view);
        setupRecyclerView();
        SmartRefreshLayout smartRefreshLayout = refreshLayout;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the list sits at its very top (scroll
                // offset 0), so a downward drag in the middle of the list scrolls instead of
                // refreshing.
                final boolean topEnableRefresh = recyclerView.computeVerticalScrollOffset() == 0;
                smartRefreshLayout.setEnableRefresh(topEnableRefresh);
            }
        });
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Asks AutoFeedManager to remove the feed ads registered under this list's tag prefix
            // before page 1 is reloaded, so that fresh ads are loaded for the new list.
            AutoFeedManager.getInstance().removeSpecifyPrefixTag(LIST_AD_TAG);
            currentPage = 1;
            homeVM.requestHomeInfo(RecommendFragment.this, 1, 1, limitPerPageNumber,
                    10, Constants.homeRandomParam, hotVideoType);
            homeVM.requestIntelligentRecommend(RecommendFragment.this, 1);
        });
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            MobclickAgent.onEvent(getContext(), "home_recommend_hot_video_more");
            requestLoadMoreData();
        });
    }

    @Override
    public void noDataRefresh() {
        // Retry from the no-data layout. Like the network retry below, it reloads page 1 with the
        // current hot type and the AI strip.
        currentPage = 1;
        homeVM.requestHomeInfo(this, 1, 1, limitPerPageNumber,
                10, Constants.homeRandomParam, hotVideoType);
        homeVM.requestIntelligentRecommend(this, 1);
    }

    @Override
    public void noNetworkRefresh() {
        currentPage = 1;
        homeVM.requestHomeInfo(this, 1, 1, limitPerPageNumber,
                10, Constants.homeRandomParam, hotVideoType);
        homeVM.requestIntelligentRecommend(this, 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null parent gives a null callback, which the callers check for. A parent that does not
        // implement RecommendHomeInfoCallback makes this cast throw.
        recommendHomeInfoCallback = (RecommendHomeInfoCallback) getParentFragment();
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Image requests are paused only while a context exists and the host activity is not yet
        // destroyed.
        if (mContext != null && !getActivity().isDestroyed()) {
            GlideApp.with(mContext).pauseAllRequests();
        }
        super.onDestroy();
        // 取消EventBus的注册
        EventBus.getDefault().unregister(this);
        if (operaAdapter != null) {
            operaAdapter.release();
        }

        stopTimer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshOperaHistory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showGuidePage) {
            showGuidePage = false;
        }
        // Refreshes history and AI recommendations once after the user comes back from another
        // screen, then clears the flag so that plain resumes skip the reload.
        if (isJumpPage) {
            refreshOperaHistory();
            homeVM.requestIntelligentRecommend(RecommendFragment.this, 1);
            isJumpPage = false;
        }
        AutoFeedManager.getInstance().resumeAdGdt(LIST_AD_TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any stop, such as leaving the app or opening another activity, arranges a history and
        // recommendation reload on the next resume.
        isJumpPage = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIntelligentRecommend(RefreshIntelligentRecommendDataEvent event) {
        if (intelligentRecommendAdapter == null) {
            return;
        }
        // Applies the same four-item cap as handleIntelligentRecommendData. A null event or list
        // leaves the strip unchanged.
        if (event != null && event.getList() != null) {
            List<OperaBean> list = event.getList();
            intelligentRecommendAdapter.setNewInstance(list.size() > 4 ? list.subList(0, 4) : list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUnlockingEpisode(UnlockingEpisodeEvent episodeEvent) {
        if (episodeAdapter == null || episodeAdapter.getData() == null) {
            return;
        }
        // Every classic-episode item whose id matches the unlocked episode is marked unlocked and
        // redrawn alone; a null episode in the event changes nothing.
        for (int i = 0; i < episodeAdapter.getData().size(); i++) {
            EpisodeBean item = episodeAdapter.getItem(i);
            if (episodeEvent.getEpisodeBean() != null && item != null
                    && episodeEvent.getEpisodeBean().getId() == item.getId()) {
                episodeAdapter.getItem(i).setLocked(false);
                episodeAdapter.notifyItemRangeChanged(i, 1);
            }
        }
    }

    /**
     * Holds a tab's inflated custom view and its title text; the private constructor limits
     * creation to this fragment.
     */
    public static class TabHolder {
        public final View itemView;
        public final TextView tabTitle;

        private TabHolder(Context context) {
            itemView = View.inflate(context, R.layout.hot_video_type_item, null);
            tabTitle = itemView.findViewById(R.id.tv_type_title);
        }
    }
}
