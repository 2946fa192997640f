/*
 * Lists episodes in a three-column grid, either for a category id or for a search keyword, loading
 * 16 per page through the adapter's load-more module. The two newInstance overloads put the
 * extras; initData reads them and shows the no-data layout, the network error layout, or creates
 * the view model and asks for page 1. Results pass through handleEpisodeList to fillInArtistInfo.
 * The shared page counter is raised before each load-more request, lowered when that request
 * fails, and set back to 1 by both refresh paths, where page 1 means the adapter list is replaced.
 */
package com.dralelio.drama.business.episode.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.EpisodeListIconAdapter;
import com.dralelio.drama.business.detail.ui.EpisodeDetailActivity;
import com.dralelio.drama.business.episode.vm.EpisodeListVM;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.EpisodeBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;

import java.util.List;

public class EpisodeListActivity extends BaseActivity {

    /**
     * Intent extra keys written by newInstance and read in initData.
     */
    public static final String CATEGORY_ID_TAG = "CATEGORY_ID_TAG";
    public static final String KEYWORD_TAG = "KEYWORD_TAG";
    public static final String FROM_SEARCH_TAG = "FROM_SEARCH_TAG";

    public int page = 1;
    public final int pageLimit = 16;
    public EpisodeListVM episodeListVM;
    public EpisodeListIconAdapter episodeListIconAdapter;

    /**
     * Holds -1 when the extra is missing; together with an empty keyword that means there is
     * nothing to query.
     */
    public int categoryId;
    public String keyword;
    public boolean isFromSearch;

    /**
     * Puts no keyword, so keyword reads back as null.
     */
    public static void newInstance(Context context, int categoryId) {
        Intent intent = new Intent(context, EpisodeListActivity.class);
        intent.putExtra(CATEGORY_ID_TAG, categoryId);
        context.startActivity(intent);
    }

    /**
     * Puts no category id, so categoryId reads back as -1.
     */
    public static void newInstance(Context context, String keyword, boolean isFromSearch) {
        Intent intent = new Intent(context, EpisodeListActivity.class);
        intent.putExtra(KEYWORD_TAG, keyword);
        intent.putExtra(FROM_SEARCH_TAG, isFromSearch);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_artist_list;
    }

    @Override
    public void initView() {
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE).setBarBackgroundColor(Color.WHITE).setCenterTitle(R.string.episode_title).build();
        RecyclerView recyclerView = findViewById(R.id.artist_recyler);
        recyclerView.setLayoutManager(new GridLayoutManager(EpisodeListActivity.this, 3));
        recyclerView.setAdapter(episodeListIconAdapter = new EpisodeListIconAdapter());

        episodeListIconAdapter.setOnItemClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(this, "category_artist_list");
            EpisodeBean episodeBean = episodeListIconAdapter.getItem(position);
            if (episodeBean != null) {
                EpisodeDetailActivity.newInstance(this, episodeBean);
            }
        });

        episodeListIconAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (episodeListVM != null) {
                // The page is raised before the request, so the result handler sees the number of
                // the page being loaded.
                episodeListVM.requestSegmentEpisodeList(this, categoryId, ++page, pageLimit, keyword, isFromSearch);
            }
        });
    }

    @Override
    public void initData() {
        categoryId = getIntent().getIntExtra(CATEGORY_ID_TAG, -1);
        keyword = getIntent().getStringExtra(KEYWORD_TAG);
        isFromSearch = getIntent().getBooleanExtra(FROM_SEARCH_TAG, false);

        // With neither a category nor a keyword, no request is made.
        if (categoryId == -1 && TextUtils.isEmpty(keyword)) {
            showNoDataLayout();
        } else if (!NetworkUtils.isConnected()) {
            showNetErrorLayout();
        } else {
            if (isFromSearch && !TextUtils.isEmpty(keyword)) {
                // Search results show the keyword in the title.
                getDramaActionBar().setCenterTitle(StringUtils.getString(R.string.search_episode_format, keyword));
            }

            episodeListVM = new ViewModelProvider(this).get(EpisodeListVM.class);
            episodeListVM.getSegmentEpisodeListData().observe(this, this::handleEpisodeList);
            episodeListVM.requestSegmentEpisodeList(this, categoryId, page, pageLimit, keyword, isFromSearch);
        }
    }

    private void handleEpisodeList(ResultConvert<List<EpisodeBean>> listResultConvert) {
        listResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<EpisodeBean>>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                // A failed first page shows the error layout. A failed later page restores the
                // page counter and marks load-more failed, so the next load-more retries it.
                if (page == 1) {
                    showNetErrorLayout();
                } else {
                    page -= 1;
                    episodeListIconAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(List<EpisodeBean> episodeBeans) {
                fillInArtistInfo(episodeBeans);
            }
        });
    }

    private void fillInArtistInfo(List<EpisodeBean> episodeBeans) {
        if (episodeListIconAdapter == null) {
            return;
        }

        // The load-more state is reset first, so loadMoreEnd below can still override it for a
        // short page.
        episodeListIconAdapter.getLoadMoreModule().loadMoreComplete();
        if (page == 1) {
            episodeListIconAdapter.setNewInstance(episodeBeans);
        } else {
            // Analytics are reported only for later pages.
            SensorsUtils.loadMore(getString(R.string.episode_title), page);
            episodeListIconAdapter.addData(episodeBeans);
        }

        // A short page is treated as the last one. Example: 16 are asked for and 10 return, so
        // loading ends. A final page of exactly 16 leads to one more request, which returns fewer
        // and ends it.
        if (episodeBeans.size() < pageLimit) {
            episodeListIconAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void noDataRefresh() {
        // Repeats the no-query check from initData; otherwise restarts from page 1.
        if (categoryId == -1 && TextUtils.isEmpty(keyword)) {
            showNoDataLayout();
        } else {
            page = 1;
            episodeListVM.requestSegmentEpisodeList(this, categoryId, page, pageLimit, keyword, isFromSearch);
        }
    }

    @Override
    public void noNetworkRefresh() {
        // The view model is not created yet when the first load found no network
        if (episodeListVM == null) {
            initData();
            return;
        }
        page = 1;
        episodeListVM.requestSegmentEpisodeList(this, categoryId, page, pageLimit, keyword, isFromSearch);
    }
}
