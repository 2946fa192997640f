/*
 * Builds the home recommend tab: a vertical hot-video list topped by three header views (a
 * category grid, a horizontal guess-you-like strip and a hot-video title). Three HomeVM requests
 * feed these, and their LiveData results can arrive in any order. Each result handler fills a
 * header and re-attaches it at a fixed index, so the order stays category, recommendations, title.
 * Paging state lives in currentPage: pull refresh resets it to 1 and load-more advances it. A
 * two-second timer reveals the content even if no header data arrives, and taps open player,
 * artist or category screens or start a reward-ad flow that grants ad-free time.
 */
package com.dralelio.drama.business.home.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.adlib.ad.impl.AdFactory;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.AdHtPersonalizedRecommendAdapter;
import com.dralelio.drama.adapter.HomeHaotuCategoryAdapter;
import com.dralelio.drama.adapter.IntelligentRecommendAdapterV2;
import com.dralelio.drama.business.detail.ui.ArtistDetailActivity;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.haotu.ui.HaotuVideoListActivity;
import com.dralelio.drama.business.haotu.ui.HaotuVideoPlayerActivity;
import com.dralelio.drama.business.home.ui.IntelligentRecommendActivity;
import com.dralelio.drama.business.home.vm.HomeVM;
import com.dralelio.drama.common.AutoFeedManager;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.OperaDispatchManager;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.event.RefreshIntelligentRecommendDataEvent;
import com.dralelio.drama.common.listener.OnLoadAutoFeedListener;
import com.dralelio.drama.common.listener.UpdateRenderFeedListener;
import com.dralelio.drama.common.utils.ClearAdTimeManage;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.ArtistInfo;
import com.dralelio.drama.model.HaotuCategoryBean;
import com.dralelio.drama.model.HaotuOperaBean;
import com.dralelio.drama.model.HaotuVideoDetailBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseFragment;
import com.dralelio.drama.uicomponent.widget.CacheDialog;
import com.dralelio.drama.uicomponent.widget.ClearPlayerAdDialog;
import com.dralelio.drama.uicomponent.widget.HorizontalRecyclerView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class RecommendFragmentV2 extends BaseFragment {
    public static final String TAG = RecommendFragmentV2.class.getSimpleName();
    /**
     * Tag passed to the list adapter; refresh passes it to removeSpecifyPrefixTag and onResume
     * passes it to resumeAdGdt.
     */
    public static final String LIST_AD_TAG = "recommend";
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CacheDialog cacheDialog;
    /**
     * Set to false on the first onResume.
     */
    public boolean showGuidePage = true;

    /**
     * One-based page of the hot list last requested. handleHotRecommendData reads it to tell a
     * first page (1) from a load-more, and a failed load-more steps it back.
     */
    public int currentPage = 1;
    /**
     * Page size used to detect the last page: a response with fewer items, e.g. 5 when 8 are
     * expected, turns further loading off.
     */
    public final int limitPerPageNumber = 8;

    //是否跳转过其他页面
    public boolean isJumpPage;
    public HomeHaotuCategoryAdapter homeHaotuCategoryAdapter;
    public AdHtPersonalizedRecommendAdapter operaAdapter;
    public IntelligentRecommendAdapterV2 intelligentRecommendAdapter;
    public HomeVM homeVM;
    /**
     * Handle of the fallback timer from startTimer; stopTimer disposes it and sets it to null, so
     * a second call does nothing.
     */
    public Disposable mDisposable;
    /**
     * Header views inflated in setupRecyclerView and attached to operaAdapter as headers at
     * indexes 0, 1 and 2.
     */
    public View htVideoCategoryLayout;
    public View hotOperaLayout;
    public View homeIntelligentRecommend;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public boolean enableUMTracker() {
        return false;
    }

    @Override
    public void initData() {
        // Each LiveData stream feeds one handler, observed with the fragment as lifecycle owner.
        homeVM = new ViewModelProvider(this).get(HomeVM.class);

        homeVM.getIntelligentRecommendData().observe(this, this::handleIntelligentRecommendData);
        homeVM.getHaotuVideoCategoryData().observe(this, this::handleHaotuVideoCategoryData);
        homeVM.getHotRecommendData().observe(this, this::handleHotRecommendData);

        // The loading layout stays until a header handler or the timer calls showDataLayout.
        showLoadingLayout();

        homeVM.requestIntelligentRecommend(this, 1);
        homeVM.requestHaotuVideoCategory(this);
        // The hot list starts at currentPage, which is 1 here. The third argument is 2 here and in
        // the retry paths, 1 on pull refresh and 0 on load-more.
        homeVM.requestHotRecommend(this, currentPage, 2, 2339, 2);

        // Fallback: if neither header arrives within two seconds, the timer shows the content
        // anyway.
        startTimer();
    }

    private void fillHomeRecommendInfo(List<HaotuOperaBean> list) {
        BaseQuickAdapter baseQuickAdapter = operaAdapter;
        // Rebuilds the header order from scratch: category at 0, recommendations at 1, hot title
        // at 2. The header handlers later re-add their views at the same indexes.
        if (currentPage == 1) {
            baseQuickAdapter.removeAllHeaderView();
            baseQuickAdapter.setHeaderView(htVideoCategoryLayout, 0);
            baseQuickAdapter.setHeaderView(homeIntelligentRecommend, 1);
            //设置头部数据
            baseQuickAdapter.setHeaderView(hotOperaLayout, 2);
        }

        if (list != null && list.size() > 0) {
            // Items get their view type here before reaching the adapter, so the click handlers
            // can branch on item type.
            List<HaotuOperaBean> data = insertFeedAdFlow(list);
            if (data != null && data.size() != 0) {
                baseQuickAdapter.setNewInstance(data);
                // The JSON snapshot is written to StoreImpl once the current looper's queue is
                // idle, not during the update that shows the list. Returning false removes the
                // idle handler after its single run.
                Looper.myQueue().addIdleHandler(() -> {
                    String json = GsonUtils.toJson(data);
                    StoreImpl.getInstance().putString("HOME_RECOMMEND_HOT_DATA", json);
                    return false;
                });
            } else {
                baseQuickAdapter.setNewInstance(null);
                baseQuickAdapter.setEmptyView(R.layout.layout_empty);
            }

            //检查是否还有下一页数据
            //当前页返回总数小于limitPerPageNumber,则视为已经到了最后一页
            if (list.size() < limitPerPageNumber) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }

            // The hot title header is shown only when the page has items; the empty branch hides
            // it and shows layout_empty instead.
            hotOperaLayout.setVisibility(View.VISIBLE);
        } else {
            baseQuickAdapter.setNewInstance(null);
            baseQuickAdapter.setEmptyView(R.layout.layout_empty);
            // An empty first page also ends paging, so load-more is not offered.
            refreshLayout.setNoMoreData(true);
            hotOperaLayout.setVisibility(View.GONE);
        }
    }

    private void handleHaotuVideoCategoryData(ResultConvert<List<HaotuCategoryBean>> convert) {
        // On success, drops disabled categories, caches them, shows at most ten in the grid, then
        // reattaches the header and leaves the loading state. Failures are ignored and the timer
        // reveals the content.
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<HaotuCategoryBean>>() {
            @Override
            public void onSuccess(List<HaotuCategoryBean> list) {
                // Returns early on an empty list or if the views built in setupRecyclerView do not
                // exist yet.
                if (list == null || list.size() <= 0 || homeHaotuCategoryAdapter == null || operaAdapter == null
                        || htVideoCategoryLayout == null) {
                    return;
                }

                List<HaotuCategoryBean> data = fillHaotuCategoryInfo(list);
                Looper.myQueue().addIdleHandler(() -> {
                    String json = GsonUtils.toJson(data);
                    StoreImpl.getInstance().putString("HOME_RECOMMEND_HAOTU_CATEGORY_DATA", json);
                    return false;
                });
                // Capped at ten: with 13 categories only the first ten show, while the idle
                // handler still serializes all 13.
                homeHaotuCategoryAdapter.setNewInstance(data.size() > 10 ? data.subList(0, 10) : data);

                // A View can have only one parent, so the header is detached from wherever it sits
                // before addHeaderView; adding a view that still has a parent would throw.
                ViewGroup tagParent = (ViewGroup) htVideoCategoryLayout.getParent();
                if (tagParent != null) {
                    tagParent.removeView(htVideoCategoryLayout);
                }
                operaAdapter.addHeaderView(htVideoCategoryLayout, 0);
                // Data arrived, so the fallback timer is no longer needed.
                stopTimer();

                showDataLayout();
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * Removes the categories whose default tab is disabled.
     */
    private List<HaotuCategoryBean> fillHaotuCategoryInfo(List<HaotuCategoryBean> data) {
        // Iterates backwards so removing index i does not shift items still to be checked. With
        // flags [1,0,0], indexes 2 then 1 are removed, leaving one item. The list passed in is
        // changed in place and returned.
        for (int i = data.size() - 1; i > -1; i--) {
            if (data.get(i).getEnableDefaultTab() == 0) {
                data.remove(i);
            }
        }

        return data;
    }

    private void handleHotRecommendData(ResultConvert<List<HaotuOperaBean>> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<HaotuOperaBean>>() {
            @Override
            public void onSuccess(List<HaotuOperaBean> list) {
                // The branch is chosen by currentPage when the response arrives: refresh and first
                // load set it to 1, and load-more raises it first.
                if (currentPage == 1) { //refresh
                    refreshLayout.finishRefresh(true);
                    fillHomeRecommendInfo(list);
                } else {//load more data
                    refreshLayout.finishLoadMore(true);
                    SensorsUtils.loadMore("推荐页", currentPage);
                    handleMoreOperaData(list);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Nothing is updated once the fragment is detached.
                if (isDetached()) {
                    return;
                }

                if (currentPage == 1) {
                    refreshLayout.finishRefresh(false);
                    ToastUtils.showShort(R.string.net_error);
                } else {
                    refreshLayout.finishLoadMore(false);
                    // The failed page is given back, so the next load-more asks for it again. A
                    // failure on page 3 leaves currentPage at 2, and the retry requests 3 again.
                    currentPage--;
                }
            }
        });
    }

    private void handleMoreOperaData(List<HaotuOperaBean> items) {
        //refresh load more view
        boolean hasNoMore = (items == null || items.size() == 0);
        if (hasNoMore) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        List<HaotuOperaBean> data = insertFeedAdFlow(items);
        if (operaAdapter != null) {
            operaAdapter.addData(data);
        }

        if (items.size() < limitPerPageNumber) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Sets the list item type of each entry from its server type and copies the display fields.
     */
    private List<HaotuOperaBean> insertFeedAdFlow(List<HaotuOperaBean> data) {
        // The returned list is new, but it holds the same beans, which are changed in place. An
        // empty or null input gives an empty list.
        List<HaotuOperaBean> list = new ArrayList<>();

        if (CollectionUtils.isEmpty(data)) {
            return list;
        }

        // Type 0 copies cover, counts, duration and author from the Haotu fields into the shared
        // display fields. Type 1 becomes an ad slot with id -1, and type 2 takes its id from
        // operaId. Any other type keeps its item type as it was.
        for (int i = 0; i < data.size(); i++) {
            HaotuOperaBean info = data.get(i);
            if (info.getType() == 0) {
                info.setItemType(OperaItemType.HAOTU_NORAMAL);
                info.setOperaSurfacePlot(info.getVideo_cover());
                info.setPlayNumber(info.getPlay_num());
                info.setPraised(info.getLike_num());
                info.setAllTime(info.getDuration());
                if (info.getMedia() != null) {
                    info.setArtistName(info.getMedia().getName());
                    info.setArtistFace(info.getMedia().getAvatar());
                }
            } else if (info.getType() == 1) {
                info.setId(-1);
                info.setItemType(OperaItemType.ADVERTISING);
            } else if (info.getType() == 2) {
                info.setId(info.getOperaId());
                info.setItemType(OperaItemType.NORAMAL);
            }
        }

        list.addAll(data);
        return list;
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // No item animator, so header re-insertion and data swaps redraw without animation.
        recyclerView.setItemAnimator(null);
        operaAdapter = new AdHtPersonalizedRecommendAdapter(LIST_AD_TAG);
        recyclerView.setAdapter(operaAdapter);
        // Headers stay visible while the empty view is shown.
        operaAdapter.setHeaderWithEmptyEnable(true);
        // The adapter's own load-more is off; paging comes from SmartRefreshLayout's load-more
        // listener set in initView.
        operaAdapter.getLoadMoreModule().setEnableLoadMore(false);

        operaAdapter.setOnItemClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(getContext(), "home_recommend_hot_video");
            OperaBean info = operaAdapter.getItem(position);
            SensorsUtils.videoClick(info, "热门视频列表", "推荐页");
            SensorsUtils.homeRecommendClick("热门视频");

            // Only drama items (NORAMAL) and Haotu videos (HAOTU_NORAMAL) open a player; ad items
            // only send the analytics events above.
            if (info.getItemType() == OperaItemType.NORAMAL) {
                PlayerDetailActivity.newInstance(mContext, null, null, info);
                isJumpPage = true;

            } else if (info.getItemType() == OperaItemType.HAOTU_NORAMAL) {//播放海兔视频
                // The converter can return null, in which case the tap does nothing more.
                HaotuVideoDetailBean haotuVideoDetailBean = OperaDispatchManager.covertHaotuVideo(info);
                if (haotuVideoDetailBean != null) {
                    haotuVideoDetailBean.setChannelId(haotuVideoDetailBean.getChannelId());
                    HaotuVideoPlayerActivity.newInstance(mContext, haotuVideoDetailBean);
                }

            }
        });

        // Child views routed to the listener below: the ad close button, the clear-ad button and
        // the artist icon.
        operaAdapter.addChildClickViewIds(R.id.imv_ad_close, R.id.tv_clear_ad,R.id.imv_opera_artist_icon);/*短剧跳转主播页*/
        operaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            HaotuOperaBean info = (HaotuOperaBean) operaAdapter.getItem(position);
            // Closing an ad removes it both from AutoFeedManager, by its ad tag, and from the
            // list.
            if (view.getId() == R.id.imv_ad_close) {
                //移除该广告
                AutoFeedManager.getInstance().removeSpecify(info.getAdTag());
                operaAdapter.remove(info);

                return;
            }

            if (view.getId() == R.id.tv_clear_ad) {
                // While an earlier reward is still in effect, the remaining time is shown instead
                // of offering another reward ad.
                if (ClearAdTimeManage.get().isOnEffectiveTime()) {
                    ToastUtils.showLong(getString(R.string.surplus_clear_ad_time, ClearAdTimeManage.get().getEffectiveTimeString()));
                } else {
                    showClearPlayerAdDialog();
                }

                return;
            }

            if (view.getId() == R.id.imv_opera_artist_icon) {
                // Only drama items open the artist page; other item types ignore the icon tap.
                if (info.getItemType() == OperaItemType.NORAMAL) {
                    ArtistInfo artistInfo = new ArtistInfo();
                    artistInfo.setId(info.getArtistId());
                    artistInfo.setArtistName(info.getArtistName());
                    artistInfo.setArtistFace(info.getArtistFace());
                    ArtistDetailActivity.newInstance(mContext, info.getCategoryId(), artistInfo);
                }

                return;
            }
        });

        //初始化分类
        htVideoCategoryLayout = View.inflate(mContext, R.layout.home_category_list_layout, null);
        RecyclerView categoryRecycler = htVideoCategoryLayout.findViewById(R.id.rv_category_type_list);
        categoryRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildAdapterPosition(view);
                int right = outRect.right;
                // Adds 4dp on the right of every item whose position plus one is not a multiple of
                // 4: positions 0 to 2 get it, 3 does not, and 4 to 6 get it again. The grid itself
                // has 5 columns.
                if ((position + 1) % 4 != 0) {
                    right = right + SizeUtils.dp2px(4f);
                }
                outRect.set(outRect.left, outRect.top, right, outRect.bottom);
            }
        });
        categoryRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        homeHaotuCategoryAdapter = new HomeHaotuCategoryAdapter();
        categoryRecycler.setAdapter(homeHaotuCategoryAdapter);
        homeHaotuCategoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            HaotuCategoryBean haotuCategoryBean = homeHaotuCategoryAdapter.getItem(position);
            if (haotuCategoryBean != null) {
                SensorsUtils.homeRecommendClick(haotuCategoryBean.getTabName());
            }
            // The list screen receives the tapped position, not a category id.
            HaotuVideoListActivity.newInstance(mContext, position);
        });

        //猜你喜欢
        homeIntelligentRecommend = View.inflate(mContext, R.layout.home_intelligent_recommend_list_layout_v2, null);
        TextView moreItemLayout = homeIntelligentRecommend.findViewById(R.id.layout_more);
        HorizontalRecyclerView intelligentRecyclerView = homeIntelligentRecommend.findViewById(R.id.intelligent_recommend_recycler);
        intelligentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // No offsets are added until the adapter exists and has data.
                if (intelligentRecommendAdapter == null
                        || intelligentRecommendAdapter.getData() == null) {
                    return;
                }

                int position = parent.getChildAdapterPosition(view);
                int left = outRect.left;
                // Every item gets 4dp on the right, and the first one also gets 4dp on the left,
                // so the strip has a gap at both ends.
                if (position == 0) {
                    left = left + SizeUtils.dp2px(4f);
                }

                int right = outRect.right + SizeUtils.dp2px(4f);
                outRect.set(left, outRect.top, right, outRect.bottom);
            }
        });
        LinearLayoutManager recommendManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        intelligentRecyclerView.setLayoutManager(recommendManager);
        intelligentRecommendAdapter = new IntelligentRecommendAdapterV2();
        intelligentRecyclerView.setAdapter(intelligentRecommendAdapter);
        moreItemLayout.setOnClickListener(v -> {
            startNewActivity(getContext(), IntelligentRecommendActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        intelligentRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps do nothing until checkAgreementStatus passes.
            if (!checkAgreementStatus()) {
                return;
            }
            OperaBean operaInfo = intelligentRecommendAdapter.getItem(position);
            // Only drama items open the player; other item types ignore the tap.
            if (operaInfo.getItemType() == OperaItemType.NORAMAL) {
                SensorsUtils.videoClick(operaInfo, "猜你喜欢", "推荐页");
                SensorsUtils.homeRecommendClick("猜你喜欢");
                PlayerDetailActivity.newInstance(mContext, null,null,operaInfo);
            }
        });

        //热门
        hotOperaLayout = View.inflate(mContext, R.layout.column_title_item_view, null);
        TextView columnTitle = hotOperaLayout.findViewById(R.id.column_title_text);
        columnTitle.setText(R.string.hot_video_text);
        // When the adapter needs a feed ad for a slot, it asks through this listener, which
        // forwards the slot's tag to AutoFeedManager.
        operaAdapter.setOnLoadAutoFeedListener(new OnLoadAutoFeedListener() {
            @Override
            public void onLoadAutoFeed(String adTag, @NonNull @NotNull UpdateRenderFeedListener updateListener) {
                loadAutoFeedAd(adTag, updateListener);
            }
        });
    }

    private void loadAutoFeedAd(final String adTag, final UpdateRenderFeedListener updateRenderFeedListener) {
        AutoFeedManager.getInstance().randomLoadAd(this, mContext, false, adTag, updateRenderFeedListener);
    }

    public static RecommendFragmentV2 newInstance() {
        return new RecommendFragmentV2();
    }

    @Override
    public void initView(View root) {
        refreshLayout = root.findViewById(R.id.recommend_refresh_layout);
        recyclerView = root.findViewById(R.id.recommend_recycler_view);

        // The adapter and header views must exist before the refresh and load-more listeners below
        // can use them.
        setupRecyclerView();

        SmartRefreshLayout refreshTemp = refreshLayout;
        // Pull-to-refresh is allowed only while the list is at its very top, so a downward drag
        // mid-list scrolls instead of refreshing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                boolean isTop = recyclerView.computeVerticalScrollOffset() == 0;
                refreshTemp.setEnableRefresh(isTop);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //移除列表广告
            AutoFeedManager.getInstance().removeSpecifyPrefixTag(LIST_AD_TAG);

            // Resetting to page 1 makes handleHotRecommendData treat the reply as a first page and
            // rebuild the headers; all three sections are reloaded.
            currentPage = 1;
            homeVM.requestIntelligentRecommend(this, 1);
            homeVM.requestHaotuVideoCategory(this);
            homeVM.requestHotRecommend(this, currentPage, 1, 2339, 2);
        });

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            MobclickAgent.onEvent(getContext(), "home_recommend_hot_video_more");
            requestLoadMoreData();
        });


    }

    private void requestLoadMoreData() {
        if (homeVM != null) {
            // Pre-increment: with currentPage 2 this stores and requests 3, so the reply is
            // handled as a load-more.
            homeVM.requestHotRecommend(this, ++currentPage, 0, 2339, 2);
        }
    }

    @Override
    public void noNetworkRefresh() {
        // Retry after a network failure: back to the first page and all three sections reloaded.
        currentPage = 1;
        homeVM.requestHotRecommend(this, currentPage, 2, 2339, 2);
        homeVM.requestIntelligentRecommend(this, 1);
        homeVM.requestHaotuVideoCategory(this);
    }

    @Override
    public void noDataRefresh() {
        // Same reload as noNetworkRefresh, used when the empty-data view is retried.
        currentPage = 1;
        homeVM.requestHotRecommend(this, currentPage, 2, 2339, 2);
        homeVM.requestIntelligentRecommend(this, 1);
        homeVM.requestHaotuVideoCategory(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so receiveIntelligentRecommend gets
        // events for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Image requests are paused only while the host activity is still alive.
        if (mContext != null
                && !getActivity().isDestroyed()) {
            GlideApp.with(mContext).pauseAllRequests();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (operaAdapter != null) {
            operaAdapter.release();
        }

        // Disposes the fallback timer if it is still pending.
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (showGuidePage) {
            showGuidePage = false;
        }

        // onStop sets isJumpPage as well as the player tap, so any return after the fragment was
        // hidden reloads the recommendations once.
        if (isJumpPage) {
            homeVM.requestIntelligentRecommend(this, 1);
            isJumpPage = false;
        }

        //恢复列表广告
        AutoFeedManager.getInstance().resumeAdGdt(LIST_AD_TAG);
    }

    @Override
    public void onStop() {
        super.onStop();

        isJumpPage = true;
    }

    /**
     * 收到刷新事件时更新猜你喜欢数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIntelligentRecommend(RefreshIntelligentRecommendDataEvent event) {
        // The event is ignored until the strip's adapter exists and the event carries a list.
        if (intelligentRecommendAdapter == null
                || event == null
                || event.getList() == null) {
            return;
        }

        List<OperaBean> data = event.getList();
        // At most four items show, the same cap as in handleIntelligentRecommendData.
        intelligentRecommendAdapter.setNewInstance(data.size() > 4 ? data.subList(0, 4) : data);
    }

    /**
     * 猜你喜欢
     */
    private void handleIntelligentRecommendData(ResultConvert<List<OperaBean>> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<OperaBean>>() {
            @Override
            public void onSuccess(List<OperaBean> list) {
                // A null list hides the section. An empty list, or missing views, returns with
                // nothing changed.
                if (list == null || list.size() <= 0 || intelligentRecommendAdapter == null
                        || operaAdapter == null || homeIntelligentRecommend == null) {
                    if (list == null && homeIntelligentRecommend != null) {//无数据时不展示该区域
                        homeIntelligentRecommend.setVisibility(View.GONE);
                    }
                    return;
                }

                // Only the first four show; with 9 results, items 0 to 3 appear.
                intelligentRecommendAdapter.setNewInstance(list.size() > 4 ? list.subList(0, 4) : list);
                // Detached first for the same reason as the category header, then re-added at
                // index 1 so it sits under the categories.
                ViewGroup recommendParent = (ViewGroup) homeIntelligentRecommend.getParent();
                if (recommendParent != null) {
                    recommendParent.removeView(homeIntelligentRecommend);
                }
                operaAdapter.addHeaderView(homeIntelligentRecommend, 1);
                // Either header arriving ends the fallback timer and leaves the loading state.
                stopTimer();

                showDataLayout();
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    private void showClearPlayerAdDialog() {
        // No dialog is shown once the fragment is detached.
        if (isDetached()) {
            return;
        }

        ClearPlayerAdDialog dialog = ClearPlayerAdDialog.newInstance();
        // Dismissing only records analytics. Choosing the reward ad shows a loading dialog and
        // then requests the ad.
        dialog.setUnlockingDialogListener(new ClearPlayerAdDialog.OnClearPlayerAdDialogListener() {
            @Override
            public void dismiss() {
                //关闭清除广告
                SensorsUtils.rewardVideoAdFree(false, "首页推荐页面");
            }

            @Override
            public void loadRewardAd() {
                //显示加载框
                cacheDialog = new CacheDialog(mContext, getString(R.string.loading_text));
                cacheDialog.show();

                //加载激励广告
                requestLoadRewardAd();
            }
        });
        dialog.showAllowStatusLoss(getChildFragmentManager());
    }

    private void requestLoadRewardAd() {
        // A detached fragment reports the ad-free attempt as failed and loads nothing.
        if (isDetached()) {
            SensorsUtils.rewardVideoAdFree(false, "首页推荐页面");
            return;
        }

        AdFactory.getInstance().loadRewardAd(this, mContext, getActivity(),
                "drama_reward_video_clear_ad", new AdLoadListener() {
                    @Override
                    public void loadAdError(String code, String msg) {
                        // Both load outcomes close the loading dialog; only onReward grants
                        // ad-free time.
                        if (cacheDialog != null) {
                            cacheDialog.dismiss();
                        }
                    }

                    @Override
                    public void loadAdSuccess(View view) {
                        if (cacheDialog != null) {
                            cacheDialog.dismiss();
                        }
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        ToastUtils.showShort("清理成功");

                        //保存清除广告有效时间
                        ClearAdTimeManage.get().saveEffectiveTime();

                        SensorsUtils.rewardVideoAdFree(true, "首页推荐页面");
                    }
                });
    }

    private void startTimer() {
        // Emits once after two seconds; success and error both call showDataLayout, so the loading
        // layout is left even if the requests never answer. AutoDispose ends the subscription with
        // the fragment's lifecycle.
        mDisposable = Flowable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()) //工作线程处理
                .observeOn(AndroidSchedulers.mainThread()) //主线程显示结果
                /* 加入LifeCycle，界面销毁时停止发射事件 */
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(aLong -> showDataLayout(), throwable -> showDataLayout());
    }

    private void stopTimer() {
        // Called by both header handlers and onDestroy; the null check makes repeated calls
        // harmless.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
