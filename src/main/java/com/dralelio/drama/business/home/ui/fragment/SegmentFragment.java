/*
 * Shows one content category as a header-topped, two-column grid of items with feed ads mixed in,
 * and loads its data page by page through SegmentVM. Every request sets currentPage and dataType
 * first; the LiveData observer registered in initData passes each ResultConvert to
 * handleColumnInfoData and then fillInColumnInfo. Those two read dataType back: 1 rebuilds the
 * headers and replaces the list, 2 appends the page. Requests come from the first onResume,
 * pull-to-refresh, load-more, hot-type tab changes and the base class's retry hooks, and all of
 * them use segmentVM, which initData creates.
 */
package com.dralelio.drama.business.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.AdOperaAdapter;
import com.dralelio.drama.adapter.ArtistSegmentAdapter;
import com.dralelio.drama.adapter.OperaAdapter;
import com.dralelio.drama.adapter.SegmentEpisodeAdapter;
import com.dralelio.drama.adapter.segment.ArtistIconSegment;
import com.dralelio.drama.business.detail.ui.ArtistDetailActivity;
import com.dralelio.drama.business.detail.ui.EpisodeDetailActivity;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.episode.ui.EpisodeListActivity;
import com.dralelio.drama.business.home.ui.ArtistListActivity;
import com.dralelio.drama.business.home.vm.SegmentVM;
import com.dralelio.drama.common.AutoFeedManager;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.listener.OnLoadAutoFeedListener;
import com.dralelio.drama.common.listener.UpdateRenderFeedListener;
import com.dralelio.drama.common.utils.CommConfigManager;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.ArtistInfo;
import com.dralelio.drama.model.ColumnInfo;
import com.dralelio.drama.model.EpisodeBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseFragment;
import com.dralelio.drama.uicomponent.widget.decoration.HorizontalDecoration;
import com.dralelio.drama.uicomponent.widget.decoration.OperaGridDecoration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SegmentFragment extends BaseFragment {

    /**
     * Bundle keys that newInstance writes and initView reads back.
     */
    public static final String CATEGORY_ID_TAG = "CATEGORY_ID_TAG";
    public static final String CATEGORY_NAME_TAG = "CATEGORY_NAME_TAG";
    //视频分类id
    public int categoryId;
    //分类名称
    public String categoryName;

    /**
     * Labels for the hot-video tabs; a label's index is both the tab position and the hotVideoType
     * value that updateTab sends, 0 to 2.
     */
    public final String[] hotVideoTypeStrings = new String[]{
            StringUtils.getString(R.string.hot_default),
            StringUtils.getString(R.string.hot_all), StringUtils.getString(R.string.hot_part)};
    /**
     * One holder per tab, added by setupTabLayout in tab order, so updateTab can recolor titles by
     * tab position.
     */
    public final List<TabHolder> tabHolders = new ArrayList<>();

    public SegmentVM segmentVM;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AdOperaAdapter operaAdapter;
    public ArtistIconSegment mArtistIconSegment;
    public SegmentEpisodeAdapter segmentEpisodeAdapter;
    public OperaGridDecoration operaGridDecoration;

    /**
     * Stays true until the first onResume starts the initial request, so later resumes don't
     * reload the list.
     */
    public boolean firstLoad = true;
    public View columnTitleView;
    public TabLayout tabHotVideoType;
    /**
     * 1-based page index. Load-more increments it before requesting, and a failed load-more
     * decrements it again so the next attempt asks for the same page.
     */
    public int currentPage = 1;
    /**
     * Page size read from config; a load-more page shorter than this marks the end of the data.
     */
    public final int limitPerPageNumber = CommConfigManager.get().getPageCount("category_segment_page");

    //当前的请求类型
    public int dataType = -1;
    /**
     * Tab filter sent with every request, including pull-to-refresh, so a refresh keeps the chosen
     * hot-video type.
     */
    public int hotVideoType = 0;
    public View episodeView;
    public TextView moreText;
    /**
     * Set after an empty refresh removed operaGridDecoration, so a later non-empty refresh adds
     * the decoration back exactly once.
     */
    public boolean isEmptyData = false;

    /**
     * Passes category id and name through the arguments bundle so they are restored with the
     * fragment.
     */
    public static SegmentFragment newInstance(int categoryId, String categoryName) {
        SegmentFragment segmentFragment = new SegmentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_ID_TAG, categoryId);
        bundle.putString(CATEGORY_NAME_TAG, categoryName);
        segmentFragment.setArguments(bundle);
        return segmentFragment;
    }

    /**
     * Full reload from page 1 behind the loading layout. The literal 1 passed as request type
     * matches dataType = 1, which tells fillInColumnInfo to replace the list instead of appending
     * to it.
     */
    private void renewRequestData() {
        currentPage = 1;
        dataType = 1;
        showLoadingLayout();
        segmentVM.requestColumnSegmentData(this, categoryId, 1, currentPage, limitPerPageNumber, this.hotVideoType);
    }

    /**
     * On failure, a load-more (dataType 2) rolls back currentPage and keeps the current list; any
     * other request shows the network-error layout.
     */
    private void handleColumnInfoData(ResultConvert<ColumnInfo> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<ColumnInfo>() {
            @Override
            public void onFailed(int code, String message) {
                if (dataType == 2) {
                    --currentPage;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                    showNetErrorLayout();
                }
            }

            @Override
            public void onSuccess(ColumnInfo columnInfo) {
                fillInColumnInfo(columnInfo);
            }
        });
    }

    /**
     * A null result ends paging: on a refresh it shows the no-data layout, on a load-more it only
     * sets the no-more-data flag. A non-null result clears that flag first, so a refresh reopens
     * load-more.
     */
    private void fillInColumnInfo(ColumnInfo columnInfo) {
        AdOperaAdapter adapter = this.operaAdapter;
        SmartRefreshLayout refreshLayout = this.refreshLayout;
        if (columnInfo == null) {
            if (dataType == 1) {
                refreshLayout.finishRefresh(true);
                showNoDataLayout();
            } else {
                refreshLayout.setNoMoreData(true);
            }
            return;
        }
        refreshLayout.setNoMoreData(false);

        //加载数据
        List<OperaBean> list = columnInfo.getOperaList();

        //全部刷新
        if (dataType == 1) {
            refreshLayout.finishRefresh(true);
            //艺人列表
            List<ArtistInfo> artistInfos = columnInfo.getArtistList();
            //判断没有艺人和热门列表数据的情况下 显示空布局
            boolean isNoData = false;
            //如果艺人和列表数据都为空 则显示空页面
            if ((artistInfos == null || artistInfos.size() == 0) && (list == null || list.size() == 0)) {
                // Only when both artists and operas are missing; a result holding only episodes
                // still counts as no data here.
                isNoData = true;
            }

            // Returns before the headers are touched, so the adapter keeps the previous headers
            // while the no-data layout covers them.
            if (isNoData) {
                refreshLayout.finishRefresh(true);
                showNoDataLayout();
                return;
            }


            // Headers use fixed indexes: artists at 0, episodes at 1 and the hot-video title at 2.
            // Removing every header first stops a second refresh from stacking duplicates or
            // keeping the artists of an earlier result.
            adapter.removeAllHeaderView();
            //艺人列表
            if (artistInfos != null && artistInfos.size() > 0) {
                // The artist header is added only for a non-empty list. Its more button is only
                // ever switched on here, never off.
                mArtistIconSegment.addHeader(adapter, 0);
                if (columnInfo.showMoreButton()) {
                    mArtistIconSegment.setMoreVisible(true);
                }
                mArtistIconSegment.setArtistList(artistInfos);
            }
            List<EpisodeBean> episodeList = columnInfo.getEpisodeList();
            if (episodeList != null && episodeList.size() > 0) {
                segmentEpisodeAdapter.setNewInstance(episodeList);
                // The episode header view is built once in setupRecyclerView and reused; moreText
                // starts GONE there and is only made visible here.
                adapter.setHeaderView(episodeView, 1);
                if (columnInfo.isMoreEpisode()) {//选集是否展示更多
                    moreText.setVisibility(View.VISIBLE);
                }
            }
            // The title view and its tabs are built once and reused, so the listener and tabs are
            // set up a single time and later refreshes just re-add the view at index 2.
            if (columnTitleView == null) {
                columnTitleView = View.inflate(mContext, R.layout.column_title_item_view, null);
                TextView hotTitle = columnTitleView.findViewById(R.id.column_title_text);
                hotTitle.setText(R.string.hot_video_text);
                tabHotVideoType = columnTitleView.findViewById(R.id.hot_video_type_layout);
                tabHotVideoType.setVisibility(View.VISIBLE);
                tabHotVideoType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        updateTab(tab);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                setupTabLayout();
            }
            adapter.setHeaderView(columnTitleView, 2);

            // A refresh runs with currentPage 1, so no ad item is inserted; insertFeedAdFlow only
            // assigns left/right positions.
            List<OperaBean> insertAutoFeeds = insertFeedAdFlow(list);

            //判断是否没有剧
            if (insertAutoFeeds == null || insertAutoFeeds.size() == 0) {
                // With no items, the grid decoration is removed while the empty view shows below
                // the headers; isEmptyData records that it must be added back.
                recyclerView.removeItemDecoration(operaGridDecoration);
                adapter.setNewInstance(null);
                adapter.setEmptyView(R.layout.layout_empty);
                refreshLayout.setNoMoreData(true);
                isEmptyData = true;
            } else {
                //之前是空页面时，恢复列表间隔
                if (isEmptyData) {
                    recyclerView.addItemDecoration(operaGridDecoration);
                    isEmptyData = false;
                }
                adapter.setNewInstance(insertAutoFeeds);
            }

        } else {
            // Load-more path: an empty page only sets the no-more-data flag and leaves the list as
            // it is.
            if (list == null || list.size() == 0) {
                refreshLayout.setNoMoreData(true);
                return;
            }
            SensorsUtils.loadMore(categoryName, currentPage);
            // Example: with a page size of 20, a page of 12 items sets no-more-data, and a full
            // page of 20 keeps load-more enabled.
            if (list.size() < limitPerPageNumber) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            refreshLayout.finishLoadMore(true);
            // currentPage is above 1 here, so the appended block starts with a full-width ad item.
            adapter.addData(insertFeedAdFlow(list));
        }
        // Reached after every successful refresh or append that didn't return early.
        showDataLayout();
    }

    /**
     * Builds a new list and never returns null; null or empty input gives an empty list. For
     * load-more pages it also changes the caller's list by inserting a placeholder ad (id -1) at
     * index 0. Positions alternate so that each page's first real item gets 0: page 1 [a,b,c]
     * gives 0,1,0; a later page [ad,a,b,c] gives a=0, b=1, c=0.
     */
    private List<OperaBean> insertFeedAdFlow(List<OperaBean> list) {
        List<OperaBean> insertAutoFeeds = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            //加载更多时在列表开头插入一个广告条目，其余条目设置左右显示位置
            if (currentPage > 1) {//加载更多
                OperaBean operaBean = new OperaBean();
                operaBean.setId(-1);
                operaBean.setItemType(OperaItemType.ADVERTISING);
                //插入到列表第一个位置
                list.add(0, operaBean);
                // The ad takes index 0, so odd indexes are the first, third, and so on real items
                // and get position 0.
                for (int i = 0; i < list.size(); i++) {
                    OperaBean operaInfo = list.get(i);
                    if (i == 0) {//第一个是广告，不设置显示位置
                        insertAutoFeeds.add(operaInfo);
                    } else {
                        //广告占首位后，奇数下标显示位置为0，偶数为1
                        operaInfo.setShowPosition(i % 2 == 1 ? 0 : 1);
                        insertAutoFeeds.add(operaInfo);
                    }
                }
            } else {//刷新
                for (int i = 0; i < list.size(); i++) {
                    OperaBean operaInfo = list.get(i);
                    operaInfo.setShowPosition(i % 2 == 0 ? 0 : 1);
                    insertAutoFeeds.add(operaInfo);
                }
            }

        }
        return insertAutoFeeds;
    }


    @Override
    public void initData() {
        // The ViewModel is scoped to this fragment, and the observer follows the fragment's
        // lifecycle; every result it delivers goes to handleColumnInfoData.
        segmentVM = new ViewModelProvider(this).get(SegmentVM.class);
        segmentVM.getColumnSegmentData().observe(this, this::handleColumnInfoData);
    }

    @Override
    public void initView(View view) {
        // A bundle without the id key gives -1; with no arguments at all, categoryId stays 0 and
        // categoryName stays null.
        if (getArguments() != null) {
            categoryId = getArguments().getInt(CATEGORY_ID_TAG, -1);
            categoryName = getArguments().getString(CATEGORY_NAME_TAG);
        }
        refreshLayout = view.findViewById(R.id.segment_refresh);
        recyclerView = view.findViewById(R.id.segment_recycler);

        setupRecyclerView();
        //判断是否归顶，处理能否下拉刷新逻辑
        SmartRefreshLayout smartRefreshLayout = refreshLayout;
        // Pull-to-refresh is enabled only when the list is scrolled fully to the top (offset 0),
        // so a downward drag mid-list scrolls the list instead of refreshing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnableRefresh(recyclerView.computeVerticalScrollOffset() == 0);
                }
            }
        });

        //第一次默认可以下拉刷新
        smartRefreshLayout.setEnableRefresh(true);
        // Before reloading, drops the AutoFeedManager ad entries whose tag starts with this
        // category's name, so the new list loads its ads again.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            AutoFeedManager.getInstance().removeSpecifyPrefixTag(categoryName);
            renewRequestData();
        });
        smartRefreshLayout.setEnableLoadMore(true);
        // dataType is set before the request so the response is appended. The page is
        // pre-incremented here and restored by onFailed if the request fails.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            dataType = 2;
            if (segmentVM != null) {
                segmentVM.requestColumnSegmentData(SegmentFragment.this, categoryId, 2, ++currentPage, limitPerPageNumber, hotVideoType);
            }
        });
    }

    /**
     * 设置分类列表UI
     */
    private void setupRecyclerView() {
        //设置艺人显示
        mArtistIconSegment = new ArtistIconSegment(mContext, this, categoryName);
        // The artist header opens the full artist list from its more button and an artist's detail
        // page via openArtistDetail.
        mArtistIconSegment.setLayoutVisible(true);
        mArtistIconSegment.setMorePageCallback(() -> ArtistListActivity.newInstance(mContext, categoryId)
        );
        mArtistIconSegment.setCallback(this::openArtistDetail);
        // The episode header row is inflated once here and re-attached at header index 1 by each
        // refresh that has episodes.
        episodeView = View.inflate(mContext, R.layout.episode_view_list_layout, null);
        moreText = episodeView.findViewById(R.id.layout_more);
        moreText.setVisibility(View.GONE);
        RecyclerView episodeRecycler = episodeView.findViewById(R.id.episode_recycler);
        episodeRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        episodeRecycler.addItemDecoration(new HorizontalDecoration(8, 5));
        segmentEpisodeAdapter = new SegmentEpisodeAdapter();
        episodeRecycler.setAdapter(segmentEpisodeAdapter);
        moreText.setOnClickListener(view -> {
            EpisodeListActivity.newInstance(mContext, categoryId);
        });
        segmentEpisodeAdapter.setOnItemClickListener((adapter, view, position) -> {
            EpisodeBean item = segmentEpisodeAdapter.getItem(position);
            if (item != null) {
                EpisodeDetailActivity.newInstance(mContext, item);
            }
        });
        //这里recyclerView用的是GridLayoutManager管理器(网格布局，2列显示)
        //设置header布局时，在GridLayoutManager管理器设置setSpanSizeLookup占满列数
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        // Two columns; the span lookup below decides which rows take both columns.
        recyclerView.setLayoutManager(gridLayoutManager);
        operaGridDecoration = new OperaGridDecoration(false);
        recyclerView.addItemDecoration(operaGridDecoration);
        operaAdapter = new AdOperaAdapter(categoryName);

        recyclerView.setAdapter(operaAdapter);
        //数据为空时仍显示头部
        operaAdapter.setHeaderWithEmptyEnable(true);
        AdOperaAdapter finalAdapter = operaAdapter;
        //头部和广告条目占满两列，其余条目占一列
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                List<OperaBean> data = finalAdapter.getData();
                // With no data, every position (headers and empty view) spans both columns.
                if (data == null || finalAdapter.getData().size() == 0) {
                    return 2;
                }
                // Adapter positions count headers first. Example with 3 headers: position 2 gives
                // -1 and is a header; position 3 gives data index 0.
                int headerLayoutCount = position - finalAdapter.getHeaderLayoutCount();
                //小于0为header条目，占满列数
                if (headerLayoutCount < 0) {
                    return 2;
                }
                OperaBean item = finalAdapter.getItem(headerLayoutCount);
                if (item != null) {
                    if (item.getItemType() == OperaItemType.ADVERTISING) {
                        return 2;
                    }
                }
                return 1;
            }
        });
        // Clicks open the player only for normal items, and only if checkAgreementStatus passes;
        // ad items ignore clicks.
        operaAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!checkAgreementStatus()) {
                return;
            }
            OperaBean bean = finalAdapter.getItem(position);
            if (bean.getItemType() == OperaItemType.NORAMAL) {
                SensorsUtils.videoClick(bean, "热门列表", categoryName);
                PlayerDetailActivity.newInstance(mContext, categoryId, null, bean);
            }

        });
        // The ad close button removes that ad's entry from AutoFeedManager by its tag and removes
        // the item from the list.
        operaAdapter.addChildClickViewIds(R.id.imv_ad_close);
        operaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OperaBean bean = finalAdapter.getItem(position);
            if (view.getId() == R.id.imv_ad_close) {
                AutoFeedManager.getInstance().removeSpecify(bean.getAdTag());
                finalAdapter.remove(bean);
            }
        });
        // The adapter asks for a feed ad per tag; the request goes to AutoFeedManager with this
        // fragment and the render listener.
        operaAdapter.setOnLoadAutoFeedListener(new OnLoadAutoFeedListener() {
            @Override
            public void onLoadAutoFeed(String tag, @NonNull @NotNull UpdateRenderFeedListener updateRenderFeedListener) {
                loadAutoFeedAd(tag, updateRenderFeedListener);
            }
        });
    }

    private void loadAutoFeedAd(String tag, UpdateRenderFeedListener updateRenderFeedListener) {
        AutoFeedManager.getInstance().randomLoadAd(this, mContext, false, tag, updateRenderFeedListener);
    }

    /**
     * Views for one custom tab: the inflated item and its title text.
     */
    public static class TabHolder {
        public final View itemView;
        public final TextView tabTitle;

        private TabHolder(Context context) {
            itemView = View.inflate(context, R.layout.hot_video_type_item, null);
            tabTitle = itemView.findViewById(R.id.tv_type_title);
        }

    }

    /**
     * Reuses existing tabs by index and creates missing ones, then colors the first title as
     * selected. Adding the first tab to an empty TabLayout selects it and calls the listener
     * registered just before. updateTab then returns early because its holder isn't in tabHolders
     * yet, so setup makes no extra request.
     */
    private void setupTabLayout() {
        if (hotVideoTypeStrings == null || hotVideoTypeStrings.length == 0) {
            return;
        }
        tabHolders.clear();
        for (int i = 0, len = hotVideoTypeStrings.length; i < len; i++) {
            TabLayout.Tab tab = tabHotVideoType.getTabAt(i);
            if (tab == null) {
                tab = tabHotVideoType.newTab();
                tabHotVideoType.addTab(tab);
            }
            TabHolder tabHolder = new TabHolder(getContext());
            tabHolder.tabTitle.setText(hotVideoTypeStrings[i]);
            if (i == 0) {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.hot_video_type_sel));
            } else {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.summary_text_color));
            }

            tab.setCustomView(tabHolder.itemView);
            tabHolders.add(tabHolder);

        }
    }

    /**
     * Recolors every title against the selected position, stores the matching hotVideoType, and
     * reloads page 1 as a refresh. Unlike renewRequestData, it shows no loading layout, so the
     * current list stays visible until the response replaces it.
     */
    private void updateTab(TabLayout.Tab tab) {
        if (tab == null || tabHolders.size() == 0) {
            return;
        }
        if (hotVideoTypeStrings == null || hotVideoTypeStrings.length == 0) {
            return;
        }
        for (int i = 0, len = tabHolders.size(); i < len; i++) {
            TabHolder tabHolder = tabHolders.get(i);
            if (i == tab.getPosition()) {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.hot_video_type_sel));
            } else {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.summary_text_color));
            }
        }


        if (segmentVM == null) {
            return;
        }
        // A position outside 0 to 2 keeps the previous hotVideoType but still reloads.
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
        }
        currentPage = 1;
        dataType = 1;
        segmentVM.requestColumnSegmentData(SegmentFragment.this, categoryId, 1, currentPage, limitPerPageNumber, hotVideoType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_segment;
    }

    @Override
    public void noNetworkRefresh() {
        // Retries only when currentPage is 1, the page a refresh error leaves it on.
        if (currentPage == 1) {
            renewRequestData();
        }
    }

    @Override
    public void noDataRefresh() {
        // The no-data retry always reloads from page 1.
        renewRequestData();
    }

    @Override
    public boolean enableUMTracker() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this category's ad entries and releases the adapter when the fragment is
        // destroyed.
        AutoFeedManager.getInstance().removeSpecifyPrefixTag(categoryName);
        if (operaAdapter != null) {
            operaAdapter.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The initial load waits for the first resume, not for view creation; ads for this
        // category are resumed on every resume.
        if (firstLoad) {
            firstLoad = false;
            renewRequestData();
        }
        AutoFeedManager.getInstance().resumeAdGdt(categoryName);
    }

    public void openArtistDetail(ArtistSegmentAdapter adapter, ArtistInfo item) {
        // Opens the artist page together with this fragment's categoryId.
        ArtistDetailActivity.newInstance(mContext, categoryId, item);
    }
}
