/*
 * Runs the drama search screen, moving between an idle state (hot keywords and search history) and
 * a result state (a paged list with artist and episode headers, or an empty view with suggested
 * keywords). Every search path (search button, keyboard action, history chip, hot keyword,
 * suggestion) resets currentPage to 0 and then calls searchKeyword, which increments the page and
 * asks SearchVM for data. The answers come back through the LiveData observers registered in
 * initData, and handlers such as handleSearchData decide what is visible. currentPage,
 * searchedKeyword and headIndex are shared between these handlers and must stay in step with the
 * requests that are in flight.
 */
package com.dralelio.drama.business.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.AdOperaVerticalAdapter;
import com.dralelio.drama.adapter.ArtistSegmentAdapter;
import com.dralelio.drama.adapter.SearchKeyAfterRecommendAdapter;
import com.dralelio.drama.adapter.SearchKeyRecommendFrameAdapter;
import com.dralelio.drama.adapter.SegmentEpisodeAdapter;
import com.dralelio.drama.adapter.segment.ArtistIconSegment;
import com.dralelio.drama.business.detail.ui.ArtistDetailActivity;
import com.dralelio.drama.business.detail.ui.EpisodeDetailActivity;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.episode.ui.EpisodeListActivity;
import com.dralelio.drama.business.home.vm.SearchVM;
import com.dralelio.drama.common.AutoFeedManager;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.listener.OnLoadAutoFeedListener;
import com.dralelio.drama.common.listener.UpdateRenderFeedListener;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.common.utils.YbToast;
import com.dralelio.drama.model.ArtistInfo;
import com.dralelio.drama.model.EpisodeBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.OperaTitle;
import com.dralelio.drama.model.SearchBean;
import com.dralelio.drama.model.SearchHistory;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.AutoFlowLayout;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.drama.uicomponent.widget.decoration.HorizontalDecoration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * initData must run after initView, because the observers it registers write into views and
 * adapters that initView and setupRecyclerView create.
 */
public class SearchDramaActivity extends BaseActivity {

    public static final String HINT_TEXT_TAG = "HINT_TEXT_TAG";

    public static final String TAG = SearchDramaActivity.class.getSimpleName();
    /**
     * Number of history chips shown while the list is collapsed; a longer history gets an extra
     * expand or collapse toggle chip.
     */
    public static final int DEFAULT_RECORD_SHOW_NUMBER = 3;

    public LinearLayout allNetLayout;
    public AutoFlowLayout historyContent;
    public ConstraintLayout historyLayout;
    public TextView allNetWatchTitle;
    public RecyclerView allNetRecyclerView;
    public ConstraintLayout layoutSearchResultEmpty;
    public RecyclerView rvSearchAfterRecommend;
    public ConstraintLayout layoutSearchAfterRecommend;
    public RecyclerView searchResultRecyclerView;
    public View episodeView;
    public TextView episodeViewTitle;
    public TextView moreEpisodeText;
    public SegmentEpisodeAdapter segmentEpisodeAdapter;
    public boolean showMoreHistory = false;
    /**
     * Number of the last page requested: 0 means no search is active, 1 is the first page of a new
     * search, and each load-more raises it by one.
     */
    public int currentPage = 0;
    public final int perPageLimitNumber = 10;
    /**
     * Header slot counter used when results are laid out. handleArtistList places its header at
     * the current value, and handleEpisodeList increments it before each header it adds.
     */
    public int headIndex = 0;
    /**
     * Sentinel createTime that marks the synthetic toggle entry in mSearchShowHistories, so the
     * chip click handler can tell it apart from a real history record.
     */
    public String moreTextTag = "-1000000000";
    public AdOperaVerticalAdapter searchAdapter;
    public SearchKeyRecommendFrameAdapter recommendFrameAdapter;
    public List<SearchHistory> mSearchAllHistories;
    /**
     * Histories currently rendered as chips, in the same order as the child views of
     * historyContent, so a chip's click position indexes straight into this list.
     */
    public List<SearchHistory> mSearchShowHistories = new ArrayList<>();
    public SearchVM searchVM;
    public String currentKeyword;
    /**
     * Keyword of the search whose pages are being shown. It is set only when page 1 is requested,
     * so load-more keeps using it even after the edit text changes.
     */
    private String searchedKeyword;
    public SearchKeyAfterRecommendAdapter searchKeyAfterRecommendAdapter;
    /**
     * Hint from the launching Intent; it is only shown in the edit box and is never searched by
     * itself.
     */
    public String mHitText;

    /**
     * Starts the screen with hitText as the search box hint; a null hint is passed through
     * unchanged.
     */
    public static void newInstance(Context context, String hitText) {
        Intent intent = new Intent(context, SearchDramaActivity.class);
        intent.putExtra(HINT_TEXT_TAG, hitText);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_drama;
    }

    @Override
    public void initData() {
        mHitText = getIntent().getStringExtra(HINT_TEXT_TAG);
        getDramaActionBar().setSearchEditHit(mHitText);
        // The view model is scoped to this activity, so its LiveData outlives configuration
        // changes while the observers below are tied to this activity's lifecycle.
        searchVM = new ViewModelProvider(SearchDramaActivity.this).get(SearchVM.class);
        searchVM.getHistoryData().observe(SearchDramaActivity.this, this::handleHistory);
        searchVM.getDeleteData().observe(SearchDramaActivity.this, this::handleDeleteResult);
        searchVM.getKeywordDataBefore().observe(SearchDramaActivity.this, this::handleKeywordBeforeData);
        searchVM.getKeywordDataAfter().observe(SearchDramaActivity.this, this::handleKeywordAfterData);
        searchVM.getSearchData().observe(SearchDramaActivity.this, this::handleSearchData);
        // Hot keywords and stored history load at once, so the idle state is filled before the
        // user types anything.
        searchVM.requestKeywordListBefore(this);
        searchVM.requestSearchHistory(this);
    }

    @Override
    public void initView() {
        ImmersionBar bar = ImmersionBar.with(SearchDramaActivity.this);
        bar.statusBarColor(R.color.white);
        bar.init();
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.SEARCH)
                .setBarBackgroundColor(Color.WHITE)
                .setSearchEditLayoutBackground(R.mipmap.search_bg)
                .setBackIcon(R.mipmap.ic_back)
                .setRightText(R.string.search_text)
                .setRightTextColor(Color.BLACK)
                .addClickListeners(DramaActionBar.RIGHT_TEXT_MASK, v -> {
                    // Resetting to 0 makes searchKeyword request page 1, which handleSearchData
                    // treats as a fresh search that replaces the list and rebuilds the headers.
                    currentPage = 0;
                    if (!TextUtils.isEmpty(currentKeyword)) {
                        SensorsUtils.searchbarSearch(currentKeyword, false, "搜索点击");
                    }
                    // The button reads the edit box directly, while the keyboard action below uses
                    // currentKeyword, which onEditChange keeps in sync with the text.
                    searchKeyword(getDramaActionBar().getSearchEdit());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).setOnEditChangeListener(new DramaActionBar.OnEditChangeListener() {
                    @Override
                    public void onEditChange(String keyword) {
                        // Keeps the latest text so the keyboard search action and the analytics
                        // label can use it without reading the edit view again.
                        currentKeyword = keyword;
                    }

                    @Override
                    public void onClickKeyboardSearch() {
                        currentPage = 0;
                        if (!TextUtils.isEmpty(currentKeyword)) {
                            SensorsUtils.searchbarSearch(currentKeyword, false, "搜索点击");
                        }
                        searchKeyword(currentKeyword);
                    }
                }).build();
        layoutSearchResultEmpty = findViewById(R.id.layout_search_result_empty);
        historyLayout = findViewById(R.id.search_history_layout);
        historyContent = findViewById(R.id.history_content);
        ImageView clearHistoryIcon = findViewById(R.id.clear_history_icon);
        allNetLayout = findViewById(R.id.net_recommend_hot_layout);
        allNetWatchTitle = findViewById(R.id.watch_title);
        allNetRecyclerView = findViewById(R.id.all_net_recycler);
        searchResultRecyclerView = findViewById(R.id.search_result_recycler);
        rvSearchAfterRecommend = findViewById(R.id.rv_search_after_recommend);
        layoutSearchAfterRecommend = findViewById(R.id.layout_search_after_recommend);
        // Starts hidden; handleKeywordAfterData shows it only when a page-1 search returns nothing
        // and suggestions exist.
        layoutSearchAfterRecommend.setVisibility(View.GONE);
        setupRecyclerView();
        // Passing true asks for all history to be deleted; a true result then reloads the history
        // through handleDeleteResult.
        clearHistoryIcon.setOnClickListener(v -> {
            searchVM.deleteSearchHistory(this, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        historyContent.setOnItemClickListener((position, view) -> {
            // Positions beyond the list are ignored, so a chip whose index no longer matches the
            // list does nothing.
            if (mSearchShowHistories == null) return;
            if (position < mSearchShowHistories.size()) {
                SearchHistory history = mSearchShowHistories.get(position);
                // The toggle chip flips between collapsed and expanded and redraws the chips,
                // without running a search.
                if (history.getCreateTime().equals(moreTextTag)) {
                    showMoreHistory = !showMoreHistory;
                    addHistoryContentItemView();
                } else {
                    String title = history.getTitle();
                    getDramaActionBar().setSearchEdit(title);
                    // The tapped keyword is recorded again here; searchKeyword records it a second
                    // time when it requests page 1.
                    recordKeyword(title);
                    currentPage = 0;
                    SensorsUtils.searchbarSearch(title, false, "搜索历史");
                    searchKeyword(title);
                }
            }
        });
    }

    /**
     * Back or finish from the result or empty state returns to the idle state instead of closing;
     * only a finish from the idle state really closes the activity.
     */
    @Override
    public void finish() {
        if ((searchResultRecyclerView != null && searchResultRecyclerView.getVisibility() == View.VISIBLE) || layoutSearchResultEmpty.getVisibility() == View.VISIBLE) {
            // History is reloaded because searches made on the result screen have added records
            // since the chips were last drawn.
            searchVM.requestSearchHistory(this);
            getDramaActionBar().setSearchEdit("");
            searchAdapter.setNewInstance(null);
            layoutSearchResultEmpty.setVisibility(View.GONE);
            searchResultRecyclerView.setVisibility(View.GONE);
            allNetLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            super.finish();
        }
    }

    /**
     * Creates every list on the screen: the vertical hot-keyword list, the horizontal episode
     * strip inflated as a detached header view, the paged result list, and the two-column
     * suggestion grid for empty results.
     */
    private void setupRecyclerView() {
        LinearLayoutManager allNetLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        allNetRecyclerView.setLayoutManager(allNetLayoutManager);
        recommendFrameAdapter = new SearchKeyRecommendFrameAdapter();
        allNetRecyclerView.setAdapter(recommendFrameAdapter);
        recommendFrameAdapter.setOnItemClickListener((adapter, view, position) -> {
            OperaTitle item = recommendFrameAdapter.getItem(position);
            SensorsUtils.searchbarSearch(item.getKeyword(), false, "搜索推荐");
            getDramaActionBar().setSearchEdit(item.getKeyword());
            recordKeyword(item.getKeyword());
            currentPage = 0;
            searchKeyword(item.getKeyword());
        });
        // The episode strip is inflated once and reused; handleEpisodeList attaches it as a header
        // of searchAdapter only when a search returns episodes.
        episodeView = View.inflate(this, R.layout.episode_view_list_layout, null);
        moreEpisodeText = episodeView.findViewById(R.id.layout_more);
        moreEpisodeText.setVisibility(View.GONE);
        episodeViewTitle = episodeView.findViewById(R.id.layout_title);
        RecyclerView vodRecyclerView = episodeView.findViewById(R.id.episode_recycler);
        LinearLayoutManager episodeRecyLayoutManger = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        vodRecyclerView.setLayoutManager(episodeRecyLayoutManger);
        vodRecyclerView.addItemDecoration(new HorizontalDecoration(8, 5));
        segmentEpisodeAdapter = new SegmentEpisodeAdapter();
        vodRecyclerView.setAdapter(segmentEpisodeAdapter);
        moreEpisodeText.setOnClickListener(v -> {
            // The "more" link searches with searchedKeyword, the keyword of the shown results, not
            // whatever is typed now.
            EpisodeListActivity.newInstance(SearchDramaActivity.this, searchedKeyword, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        segmentEpisodeAdapter.setOnItemClickListener((adapter, view, position) -> {
            EpisodeBean item = segmentEpisodeAdapter.getItem(position);
            if (item == null) return;
            EpisodeDetailActivity.newInstance(SearchDramaActivity.this, item);
        });
        LinearLayoutManager searchResultLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        searchResultRecyclerView.setLayoutManager(searchResultLayoutManager);
        searchAdapter = new AdOperaVerticalAdapter(TAG);
        searchResultRecyclerView.setAdapter(searchAdapter);
        // Item animations are turned off for the result list, so removing an ad row or replacing
        // the data does not animate.
        searchResultRecyclerView.setItemAnimator(null);
        GridLayoutManager searchAfterGridManager = new GridLayoutManager(this, 2);
        rvSearchAfterRecommend.setLayoutManager(searchAfterGridManager);
        searchKeyAfterRecommendAdapter = new SearchKeyAfterRecommendAdapter();
        rvSearchAfterRecommend.setAdapter(searchKeyAfterRecommendAdapter);
        searchKeyAfterRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            String item = searchKeyAfterRecommendAdapter.getItem(position);
            getDramaActionBar().setSearchEdit(item);
            recordKeyword(item);
            currentPage = 0;
            SensorsUtils.searchbarSearch(item, false, "无结果页");
            searchKeyword(item);
        });
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(SearchDramaActivity.this, "home_search_result_list_item");
            OperaBean recommendData = searchAdapter.getItem(position);
            // Only normal rows open the player; clicks on advertising rows are still counted by
            // the event above but lead nowhere.
            if (recommendData.getItemType() == OperaItemType.NORAMAL) {
                SensorsUtils.videoClick(recommendData, "搜索结果列表","搜索页");
                PlayerDetailActivity.newInstance(this, recommendData, 1);
            }
        });
        searchAdapter.addChildClickViewIds(R.id.imv_ad_close);
        // The ad close button drops the ad from AutoFeedManager by its tag and removes the row
        // from the adapter.
        searchAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OperaBean operaBean = (OperaBean) adapter.getItem(position);
            int viewId = view.getId();
            if (viewId == R.id.imv_ad_close) {
                //关闭广告
                AutoFeedManager.getInstance().removeSpecify(operaBean.getAdTag());
                searchAdapter.remove(operaBean);
            }
        });
        // searchKeyword advances currentPage itself. If no keyword is stored it returns with a
        // toast and no request, so the load-more state is completed here, otherwise the spinner
        // would never stop.
        searchAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            searchKeyword(searchedKeyword);
            if (TextUtils.isEmpty(searchedKeyword)) {
                searchAdapter.getLoadMoreModule().loadMoreComplete();
            }
        });
        // Advertising rows ask for their ad through this listener, which hands the request to
        // loadAutoFeedAd.
        searchAdapter.setOnLoadAutoFeedListener(new OnLoadAutoFeedListener() {
            @Override
            public void onLoadAutoFeed(String tag, @NonNull @NotNull UpdateRenderFeedListener onUpdateRenderFeedListener) {
                loadAutoFeedAd(tag, onUpdateRenderFeedListener);
            }
        });
    }

    /**
     * Settles the load-more spinner first, then branches on currentPage. Page 1 replaces all
     * content and headers, while later pages append or end paging. Both branches end by showing
     * the result list over the idle layouts, except where an empty later page returns early.
     */
    private void handleSearchData(ResultConvert<SearchBean> result) {
        searchAdapter.getLoadMoreModule().loadMoreComplete();
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<SearchBean>() {
            @Override
            public void onSuccess(SearchBean oriData) {
                boolean isEmpty = false;
                // A response counts as empty only when both the opera list and the artist list are
                // null or empty. Episodes alone do not prevent the empty path.
                if (oriData == null || (!(oriData.getOperaList() != null && oriData.getOperaList().size() != 0) && !(oriData.getArtistList() != null && oriData.getArtistList().size() != 0))) {
                    isEmpty = true;
                }
                // currentPage still holds the page that searchKeyword just requested, so 1 here
                // means this answer is for a fresh search.
                if (currentPage == 1) {
                    if (isEmpty) {
                        searchAdapter.removeAllHeaderView();
                        searchAdapter.setNewInstance(null);
                        //请求搜索后推荐接口
                        if (searchVM != null) {
                            // The empty layout and the suggestions are shown later in
                            // handleKeywordAfterData. Until then the code below makes the now
                            // empty result list visible.
                            searchVM.requestKeywordListAfter(SearchDramaActivity.this);
                        }
                    } else {
                        // Artists must be handled before episodes, because handleArtistList
                        // removes all headers first and handleEpisodeList then adds its own.
                        handleArtistList(oriData, oriData.getArtistList());
                        handleEpisodeList(oriData, oriData.getEpisodeList());
                        if (oriData.getOperaList() != null && oriData.getOperaList().size() != 0) {
                            List<OperaBean> datas = insertFeedAdFlow(oriData.getOperaList());
                            searchAdapter.setNewInstance(datas);
                        } else {
                            YbToast.showShort(SearchDramaActivity.this, R.string.no_opera_data);
                            // Artists or episodes were found but no operas, so paging is ended at
                            // once and only the headers remain.
                            searchAdapter.getLoadMoreModule().loadMoreEnd();
                            searchAdapter.setNewInstance(null);
                        }
                        searchResultRecyclerView.scrollToPosition(0);
                        layoutSearchResultEmpty.setVisibility(View.GONE);
                    }
                } else {
                    // An empty later page ends paging and returns before the visibility changes
                    // below, leaving the current list as it is.
                    if (isEmpty || CollectionUtils.isEmpty(oriData.getOperaList())) {
                        searchAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    } else {
                        // 加载更多埋点上报
                        SensorsUtils.loadMore("搜索页",currentPage);
                        // A short page means the server has no more. For example, with a limit of
                        // 10, a page 2 that returns 7 operas ends paging and still appends those 7
                        // rows plus one ad row.
                        if (oriData.getOperaList().size() < perPageLimitNumber) {
                            searchAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        List<OperaBean> datas = insertFeedAdFlow(oriData.getOperaList());
                        searchAdapter.addData(datas);
                    }
                }
                searchResultRecyclerView.setVisibility(View.VISIBLE);
                allNetLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                YbToast.showShort(SearchDramaActivity.this, R.string.net_error);
                // The failed page number is taken back, so the next load-more asks for the same
                // page again. Failing page 1 brings it back to 0 and hides the result list.
                --currentPage;
                if (currentPage == 0) {
                    searchResultRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Handles suggestions requested after an empty first page. Success always swaps the result
     * list for the empty layout, and the grid appears only when at least one keyword came back.
     */
    private void handleKeywordAfterData(ResultConvert<List<String>> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> keywordList) {
                layoutSearchResultEmpty.setVisibility(View.VISIBLE);
                searchResultRecyclerView.setVisibility(View.GONE);
                if (keywordList == null || keywordList.size() == 0) {
                    layoutSearchAfterRecommend.setVisibility(View.GONE);
                } else {
                    layoutSearchAfterRecommend.setVisibility(View.VISIBLE);
                    searchKeyAfterRecommendAdapter.setNewInstance(keywordList);
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                // On failure only the suggestion grid is hidden; the empty layout and the result
                // list keep their current visibility.
                layoutSearchAfterRecommend.setVisibility(View.GONE);
            }
        });
    }

    private void handleKeywordBeforeData(ResultConvert<List<OperaTitle>> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<List<OperaTitle>>() {
            @Override
            public void onSuccess(List<OperaTitle> data) {
                // With no hot keywords the section keeps its current visibility and its old data.
                if (data == null || data.size() == 0) {
                    return;
                }
                recommendFrameAdapter.setNewInstance(data);
                allNetLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
            }
        });
    }

    private void handleDeleteResult(ResultConvert<Boolean> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // True means the deletion changed stored history, so the chips are rebuilt from a
                // fresh query.
                if (data) {
                    searchVM.requestSearchHistory(SearchDramaActivity.this);
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
            }
        });
    }

    /**
     * Stores the full history and redraws the chips, or hides the history section when nothing is
     * stored. Only getData is read, so a failed result looks the same as an empty history.
     */
    private void handleHistory(ResultConvert<List<SearchHistory>> result) {
        mSearchAllHistories = result.getData();
        if (mSearchAllHistories == null || mSearchAllHistories.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            addHistoryContentItemView();
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the chips from mSearchAllHistories. For example, with 5 stored records and the list
     * collapsed, it shows records 0 to 2 and adds a toggle at position 3; expanded, it shows all 5
     * and puts the toggle at position 5.
     */
    private void addHistoryContentItemView() {
        if (mSearchAllHistories == null || mSearchAllHistories.size() == 0) return;
        mSearchShowHistories.clear();
        mSearchShowHistories.addAll(mSearchAllHistories);
        boolean isHisotryMore = mSearchAllHistories.size() > DEFAULT_RECORD_SHOW_NUMBER;
        if (!showMoreHistory && isHisotryMore) {
            // In the collapsed state the field is replaced with a view of its first three entries,
            // so the clear and addAll above must run on the full list first.
            mSearchShowHistories = mSearchShowHistories.subList(0, DEFAULT_RECORD_SHOW_NUMBER);
        }
        historyContent.clearViews();
        for (SearchHistory item : mSearchShowHistories) {
            View view = View.inflate(SearchDramaActivity.this, R.layout.new_search_history_item, null);
            TextView historyItemV = view.findViewById(R.id.history_item);
            historyItemV.setText(item.getTitle());
            historyContent.addView(view);
        }
        // The toggle chip is added only when there are more than three records, whether the list
        // is expanded or collapsed.
        if (isHisotryMore) {
            addHistoryMoreView(mSearchShowHistories);
        }
    }

    private void addHistoryMoreView(List<SearchHistory> searchHistories) {
        // The sentinel entry is added to the list at the same time as its view, keeping list
        // positions and chip positions matched for the click handler.
        searchHistories.add(new SearchHistory("", moreTextTag));
        View moreView = View.inflate(SearchDramaActivity.this, R.layout.new_search_history_item, null);
        TextView historyItemV = moreView.findViewById(R.id.history_item);
        ImageView marIv = moreView.findViewById(R.id.imv_more);
        historyItemV.setVisibility(View.GONE);
        marIv.setVisibility(View.VISIBLE);
        // The arrow shows the action a tap will take: up collapses the expanded list, down expands
        // the collapsed one.
        if (showMoreHistory) {
            marIv.setImageResource(R.mipmap.history_item_up);
        } else {
            marIv.setImageResource(R.mipmap.history_item_down);
        }
        historyContent.addView(moreView);
    }

    /**
     * Stores the keyword with the current time as its createTime, then calls the view model's
     * delete with false. A true result on the delete LiveData triggers a history reload.
     */
    private void recordKeyword(String content) {
        SearchHistory searchHistory = new SearchHistory(content, TimeUtils.getNowString());
        DramaDataManager.getInstance().insertSearchHistory(searchHistory);
        searchVM.deleteSearchHistory(SearchDramaActivity.this, false);
    }

    /**
     * The single entry point for running a search. Blank or whitespace-only keywords are rejected
     * with a toast before currentPage changes, so a rejected call leaves paging untouched.
     */
    private void searchKeyword(String keyword) {
        if (searchVM == null) return;
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            YbToast.showShort(this, R.string.keyword_not_empty);
            return;
        }
        if (KeyboardUtils.isSoftInputVisible(SearchDramaActivity.this)) {
            KeyboardUtils.hideSoftInput(SearchDramaActivity.this);
        }
        // The page is raised before the request, so handleSearchData reads the number of the page
        // it is answering. Callers reset it to 0 for a new search and leave it alone for
        // load-more.
        currentPage++;
        searchVM.requestSearch(SearchDramaActivity.this, keyword, currentPage, perPageLimitNumber);
        // Only a fresh search stores the keyword and writes history; load-more pages do neither.
        if (currentPage == 1) {
            searchedKeyword = keyword;
            recordKeyword(keyword);
        }
    }

    /**
     * Adds the episode strip and then the opera title header, raising headIndex before each one.
     * When no operas came back it only refreshes the adapter, so the strip and the artist header
     * appear without a title.
     */
    private void handleEpisodeList(SearchBean oriData, List<EpisodeBean> data) {
        String keyWord = searchedKeyword;
        // Long keywords are cut for the header titles: a 20-character keyword becomes its first 15
        // characters followed by "...", 18 characters in all.
        if (!TextUtils.isEmpty(keyWord) && keyWord.length() > 15) {
            keyWord = keyWord.substring(0, 15) + "...";
        }
        headIndex++;
        if (data != null && data.size() > 0) {
            segmentEpisodeAdapter.setNewInstance(data);
            searchAdapter.setHeaderView(episodeView, headIndex);
            episodeViewTitle.setText(StringUtils.getString(R.string.search_episode_format, keyWord));
            if (oriData.isMoreEpisode()) {
                moreEpisodeText.setVisibility(View.VISIBLE);
            } else {
                moreEpisodeText.setVisibility(View.GONE);
            }
        }
        // The opera title header is added only when operas exist, matching the page-1 branch that
        // then sets those operas as the adapter's data.
        if (oriData.getOperaList() == null || oriData.getOperaList().size() == 0) {
            searchAdapter.notifyDataSetChanged();
        } else {
            headIndex++;
            View allNetWTitle = View.inflate(this, R.layout.search_video_title, null);
            TextView searchOperaTitle = allNetWTitle.findViewById(R.id.search_opera_title);
            searchOperaTitle.setText(StringUtils.getString(R.string.search_opera_format, keyWord));
            searchAdapter.setHeaderView(allNetWTitle, headIndex);
        }
    }

    /**
     * Clears every header from the result adapter and, if artists came back, adds an artist
     * segment at headIndex and then raises the counter. When there are no artists it only shows a
     * toast and adds no header.
     */
    private void handleArtistList(SearchBean oriData, List<ArtistInfo> data) {
        searchAdapter.removeAllHeaderView();
        String keyWord = searchedKeyword;
        if (!TextUtils.isEmpty(keyWord) && keyWord.length() > 15) {
            keyWord = keyWord.substring(0, 15) + "...";
        }
        if (data != null && data.size() > 0) {
            ArtistIconSegment vipTimelineSegment = new ArtistIconSegment(SearchDramaActivity.this, SearchDramaActivity.this, "搜索");
            vipTimelineSegment.setLayoutVisible(true);
            vipTimelineSegment.updatePadding();
            // The more link only ever gets switched on here; it stays in its default state when
            // the response says there are no more artists.
            if (oriData.isMoreArtist()) {
                vipTimelineSegment.setMoreVisible(true);
            }
            vipTimelineSegment.setArtistList(data);
            vipTimelineSegment.setTitle(StringUtils.getString(R.string.search_artist_format, keyWord));
            vipTimelineSegment.addHeader(searchAdapter, headIndex);
            // The more callback opens the artist list for searchedKeyword, the keyword of the
            // shown results.
            vipTimelineSegment.setMorePageCallback(() -> ArtistListActivity.newInstance(SearchDramaActivity.this, searchedKeyword));
            vipTimelineSegment.setCallback(this::openArtistDetail);
            headIndex++;
        } else {
            YbToast.showShort(SearchDramaActivity.this, R.string.no_artist_data);
        }
    }

    /**
     * Releases the flow layout, drops every feed ad whose tag starts with this screen's TAG (the
     * tag the result adapter was built with), and releases the adapter's listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (historyContent != null) {
            historyContent.release();
        }
        AutoFeedManager.getInstance().removeSpecifyPrefixTag(TAG);
        if (searchAdapter != null) {
            searchAdapter.releaseListener();
        }
    }

    /**
     * Every advertising row is filled by AutoFeedManager for the position name the adapter passes
     * in, and the result is sent back through the given listener.
     */
    private void loadAutoFeedAd(String positionName, UpdateRenderFeedListener listener) {
        AutoFeedManager.getInstance().randomLoadAd(SearchDramaActivity.this, this, false, positionName, listener);
    }

    /**
     * 插入广告刷新推荐流
     */
    private List<OperaBean> insertFeedAdFlow(List<OperaBean> list) {
        // Builds a new list for the adapter. Page 1 is copied as it is; from page 2 on, a
        // placeholder with id -1 and the advertising type is first inserted at index 0 of the
        // given list and then copied with the rest. A null or empty input gives an empty list.
        List<OperaBean> operaBeanList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            if (currentPage > 1) {
                OperaBean feedAdBean = new OperaBean();
                feedAdBean.setId(-1);
                feedAdBean.setItemType(OperaItemType.ADVERTISING);
                list.add(0, feedAdBean);
                for (int index = 0; index < list.size(); index++) {
                    OperaBean operaBean = list.get(index);
                    if (index == 0) {
                        operaBeanList.add(operaBean);
                    } else {
                        operaBeanList.add(operaBean);
                    }
                }
            } else {
                for (int index = 0; index < list.size(); index++) {
                    OperaBean operaBean = list.get(index);
                    operaBeanList.add(operaBean);
                }
            }
        }
        return operaBeanList;
    }

    /**
     * Matches the callback shape the artist segment expects; the adapter argument is ignored and
     * -1 is passed as the detail screen's second argument.
     */
    public void openArtistDetail(ArtistSegmentAdapter adapter, ArtistInfo artistInfo) {
        ArtistDetailActivity.newInstance(SearchDramaActivity.this, -1, artistInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads filtered by this screen's TAG are resumed each time the activity returns to the
        // foreground.
        AutoFeedManager.getInstance().resumeAdGdt(TAG);
    }
}
