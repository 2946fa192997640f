/*
 * Shows a paged, staggered two-column feed of opera items with pull-to-refresh and load-more, and
 * opens the player for tapped items of the normal type. initData gets a HighlightVM and observes
 * its result LiveData. initView and initRecycler wire refresh and load-more, both calling
 * requestHighlightData with the shared page and limit. handleGetHighlightInfoData reads page to
 * decide between replacing and appending rows. onResume loads the first page only for a logged-in
 * user with an empty list.
 */
package com.dralelio.drama.business.highlight.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.HighlightAdapter;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.highlight.vm.HighlightVM;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.HighlightInfo;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseFragment;

public class HighlightFragment extends BaseFragment implements OnRefreshListener {

    /**************************** UI组件，如RecyclerView适配器等 **************************/
    public RecyclerView mRc_highlight;
    public HighlightAdapter highlightAdapter;
    public SmartRefreshLayout mHighlight_refresh;

    /**************************** 内部变量，如分页参数、标识符等 **************************/
    public final int limit = 12;
    /**
     * Number of the page last requested, starting at 1; raised before each load-more request and
     * lowered again if it fails.
     */
    public int page = 1;

    /****************************** VM 对象 ********************************/
    public HighlightVM highlightVM;

    /**
     * Android recreates fragments through a public no-argument constructor, so one must exist.
     */
    public HighlightFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_highlight;
    }

    @Override
    public void initData() {
        highlightVM = new ViewModelProvider(this).get(HighlightVM.class);

        // Observing with the fragment as owner delivers results only while it is active.
        highlightVM.getGetHighlightInfoData().observe(this, this::handleGetHighlightInfoData);
    }

    @Override
    public void initView(View view) {
        mRc_highlight = view.findViewById(R.id.rc_highlight);
        mHighlight_refresh = view.findViewById(R.id.highlight_refresh);

        mHighlight_refresh.setOnRefreshListener(this);

        initRecycler();


        // 设置页面属性
        setNoDataLayout(R.mipmap.history_no_data_icon, getString(R.string.no_data_available), getString(R.string.refresh));
        setNoLoginLayout(R.mipmap.highlight_no_login, getString(R.string.no_login_context), getString(R.string.go_login));
    }

    private void initRecycler() {
        // The staggered layout lets items of different heights fill two vertical columns without
        // row alignment.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        mRc_highlight.setLayoutManager(staggeredGridLayoutManager);
        highlightAdapter = new HighlightAdapter();
        mRc_highlight.setAdapter(highlightAdapter);

        //监听滚动
        mRc_highlight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(mHighlight_refresh != null){
                    // Refresh is enabled only at scroll offset 0, so dragging down mid-list
                    // scrolls instead of starting a refresh.
                    mHighlight_refresh.setEnableRefresh(recyclerView.computeVerticalScrollOffset() == 0 ? true : false);
                }
            }
        });

        highlightAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // page is raised before the call, so the request after the first page asks for page 2; the
        // last argument 2 is passed unchanged here and on refresh.
        highlightAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> highlightVM.requestHighlightData(this, ++page, limit, 2));

        highlightAdapter.setOnItemClickListener((adapter, view, position) -> {
            OperaBean item = highlightAdapter.getItem(position);
            // Only items of type NORAMAL open the player, with null for the first two arguments
            // and the item itself; taps on any other type do nothing.
            if(item.getItemType() == OperaItemType.NORAMAL){
                PlayerDetailActivity.newInstance(mContext, null, null, item);
            }
        });

    }

    /**
     * 处理精彩片段列表数据
     */
    private void handleGetHighlightInfoData(ResultConvert<HighlightInfo> resultConvert) {
        BaseLoadMoreModule loadMoreModule = highlightAdapter.getLoadMoreModule();
        // Resets the footer's loading state before the branches below may mark it ended or failed.
        loadMoreModule.loadMoreComplete();
        resultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<HighlightInfo>() {
            //失败
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failed first page has no rows to keep, so the network-error layout replaces
                // the page.
                if(page == 1) {
                    mHighlight_refresh.finishRefresh();
                    showNetErrorLayout();
                } else {
                    // Restores page so the next load-more asks for the same page again: a failed
                    // page 4 leaves page at 3.
                    page --;
                    loadMoreModule.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(HighlightInfo highlightInfo) {
                if(page == 1){
                    mHighlight_refresh.finishRefresh();
                    // A null or empty first page shows the no-data layout and returns before
                    // showDataLayout, leaving the adapter's rows unchanged.
                    if(highlightInfo.getOperaList() == null || highlightInfo.getOperaList().size() == 0) {
                        showNoDataLayout();
                        return;
                    } else if(highlightInfo.getOperaList().size()<limit) {
                        // Fewer items than limit means no more pages: 5 of 12 ends load-more,
                        // while a full 12 keeps it open.
                        loadMoreModule.loadMoreEnd();
                    }
                    // Page 1 replaces any earlier rows instead of appending to them.
                    highlightAdapter.setNewInstance(highlightInfo.getOperaList());
                } else {
                    // A later page that is null or short ends load-more; the null check below
                    // keeps a null page from being added.
                    if(highlightInfo.getOperaList() == null || highlightInfo.getOperaList().size()<limit) {
                        loadMoreModule.loadMoreEnd();
                    }
                    if(highlightInfo.getOperaList() != null) {
                        highlightAdapter.addData(highlightInfo.getOperaList());
                    }
                }
                // Reached for any non-empty first page and for every later page, including an
                // empty one.
                showDataLayout();
            }
        });

    }

    /**
     * This override and the next only delegate to the base class.
     */
    @Override
    public void setNoDataLayout(Integer image, String text, String button) {
        super.setNoDataLayout(image, text, button);
    }

    @Override
    public void setNoLoginLayout(Integer image, String text, String button) {
        super.setNoLoginLayout(image, text, button);
    }

    @Override
    public void noNetworkRefresh() {
        super.noNetworkRefresh();
        // Both retry buttons restart from page 1, the same as a pull-to-refresh.
        onRefresh(mHighlight_refresh);

    }

    @Override
    public void noDataRefresh() {
        super.noDataRefresh();
        onRefresh(mHighlight_refresh);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page first makes the result handler replace the list rather than append to it.
        page = 1;
        highlightVM.requestHighlightData(this, page, limit, 2);
    }


    @Override
    public void onResume() {
        super.onResume();
        // When rows are already loaded nothing is requested, so returning to this screen keeps the
        // current feed.
        if(!UserInfoManage.isLogin()) {
            showNoLoginLayout();
        } else if(highlightAdapter.getData().size() == 0){
            showLoadingLayout();
            onRefresh(mHighlight_refresh);
        }
    }
}
