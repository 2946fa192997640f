/*
 * Shows a vertical list of topics loaded from TopicListVM in pages of 8, and opens a topic's
 * detail screen when an item is tapped. initData subscribes handleOperaTopicList to the view
 * model's LiveData and then loads page 1; each load-more gesture increments the shared page
 * counter and asks for the next page. The result callback reads that counter to decide whether to
 * replace the list, append to it, or roll the counter back after a failure.
 */
package com.dralelio.drama.business.home.ui;

import android.graphics.Color;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.TopicListAdapter;
import com.dralelio.drama.business.detail.ui.TopicDetailActivity;
import com.dralelio.drama.business.home.vm.TopicListVM;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.OperaTopic;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.drama.uicomponent.widget.decoration.RecycleViewDivider;

import java.util.List;

public class TopicListActivity extends BaseActivity {
    /**
     * One-based page number of the most recent request; fetchData resets it to 1, load-more
     * increments it, and a failed load-more decrements it again.
     */
    public int page = 1;
    /**
     * Page size sent with every request and also the "full page" threshold: any page shorter than
     * this ends paging.
     */
    public final int limit = 8;
    public SmartRefreshLayout mSmartRefreshLayout;
    public TopicListVM topicListVM;
    public TopicListAdapter topicListAdapter;

    @Override
    public void initData() {
        topicListVM = new ViewModelProvider(this).get(TopicListVM.class);
        topicListVM.getOperaTopicListData().observe(this, result -> handleOperaTopicList(result));
        fetchData();
    }

    @Override
    public void initView() {
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE).setBarBackgroundColor(Color.WHITE).setCenterTitle(R.string.topic_text).build();
        setNoDataLayout(R.mipmap.comment_no_data_icon, getString(R.string.no_data_available), getString(R.string.refresh));
        mSmartRefreshLayout = findViewById(R.id.topic_refresh_layout);
        RecyclerView topicRv = findViewById(R.id.topic_list_recycler);
        topicRv.setLayoutManager(new LinearLayoutManager(TopicListActivity.this, LinearLayoutManager.VERTICAL, false));
        topicRv.addItemDecoration(new RecycleViewDivider(TopicListActivity.this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(1), getResources().getColor(R.color.main_bg_color)));
        topicRv.setAdapter(topicListAdapter = new TopicListAdapter());
        topicListAdapter.setOnItemClickListener(((adapter, view, position) -> {
            OperaTopic operaTopic = topicListAdapter.getItem(position);
            // Opens the detail screen with the tapped topic's id, then records the click with both
            // analytics services.
            TopicDetailActivity.newInstance(TopicListActivity.this, operaTopic.getId());
            MobclickAgent.onEvent(TopicListActivity.this, "topic_list_item");
            SensorsUtils.dramanewsClick(operaTopic.getTitle());
        }));
        // Pull-to-refresh is disabled, so fetchData (the initial load and the retry buttons of the
        // empty or error layouts) is the only way to reload from page 1.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            // Passes 2 as the last argument, whereas fetchData passes 1 for the first page.
            topicListVM.requestOperaTopicList(TopicListActivity.this, page, limit, 2);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    public void noDataRefresh() {
        fetchData();
    }

    @Override
    public void noNetworkRefresh() {
        fetchData();
    }

    private void fetchData() {
        resetPage();
        showLoadingLayout();
        topicListVM.requestOperaTopicList(TopicListActivity.this, page, limit, 1);
    }

    private void handleOperaTopicList(ResultConvert<List<OperaTopic>> result) {
        TopicListAdapter adapter = topicListAdapter;
        SmartRefreshLayout refreshLayout = mSmartRefreshLayout;
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<List<OperaTopic>>() {
            @Override
            public void onSuccess(List<OperaTopic> o) {
                // A page-1 result replaces the adapter's contents; later pages are appended below
                // them.
                if (page == 1) {
                    if (o == null || o.size() == 0) {
                        showNoDataLayout();
                        return;
                    }
                    // A first page shorter than limit means there is nothing more to load, e.g. 5
                    // topics against a limit of 8.
                    if (o.size() < limit) refreshLayout.finishLoadMoreWithNoMoreData();
                    adapter.setNewInstance(o);
                } else {
                    // Example: page 3 returning 3 items (fewer than 8) marks the end of paging,
                    // and those 3 items are still appended.
                    if (o == null || o.size() < limit) refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.finishLoadMore(true);
                    if (o != null) adapter.addData(o);
                }
                showDataLayout();
            }

            @Override
            public void onFailed(int failedCode, String msg) {
                if (page == 1) showNetErrorLayout();
                else {
                    // Rolls page back so the next load-more requests the same page again; e.g. a
                    // failure on page 3 leaves page at 2.
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void resetPage() {
        this.page = 1;
    }
}
