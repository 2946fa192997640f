/*
 * Shows a paged two-column grid of categories with pull-to-refresh and load-more, and opens an
 * artist list for the tapped category. initData gets a CategoryVM and observes its result
 * LiveData. initView wires the list, the refresh and the load-more listeners, which all call
 * requestCategoryListData with the shared page and limit fields. Every result comes back through
 * handleCategoryListData, which reads page to tell a first-page reload from an appended page.
 * onResume starts the first load only for a logged-in user whose list is still empty.
 */
package com.dralelio.drama.business.category.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.CategoryAdapter;
import com.dralelio.drama.business.category.vm.CategoryVM;
import com.dralelio.drama.business.home.ui.ArtistListActivity;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.CategoryBean;
import com.dralelio.drama.model.CategoryList;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseFragment;

public class CategoryFragment extends BaseFragment implements OnRefreshListener {
    /**************************** UI组件，如RecyclerView适配器等 **************************/
    public SmartRefreshLayout mCategory_refresh;
    public RecyclerView recyclerView;
    public CategoryAdapter categoryAdapter;


    /**************************** 内部变量，如分页参数、标识符等 **************************/
    public final int limit = 12;
    /**
     * Number of the page last requested, starting at 1; load-more increments it before the request
     * and a failed load-more steps it back.
     */
    public int page = 1;

    /****************************** VM 对象 ********************************/
    public CategoryVM categoryVM;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initData() {
        categoryVM = new ViewModelProvider(this).get(CategoryVM.class);

        // The fragment is the lifecycle owner, so results are delivered only while it is active.
        categoryVM.getCategoryListData().observe(this, this::handleCategoryListData);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.category_recycler);
        mCategory_refresh =  view.findViewById(R.id.highlight_refresh);

        mCategory_refresh.setOnRefreshListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);

        recyclerView.setLayoutManager(gridLayoutManager);
        categoryAdapter = new CategoryAdapter();
        recyclerView.setAdapter(categoryAdapter);

        //监听滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(mCategory_refresh!=null){
                    // Pull-to-refresh is enabled only at scroll offset 0, so a downward drag in
                    // the middle of the list scrolls the list instead of refreshing.
                    mCategory_refresh.setEnableRefresh(recyclerView.computeVerticalScrollOffset() == 0 ? true : false);
                }
            }
        });

        categoryAdapter.setOnItemClickListener((adapter, view1, position) -> {
            CategoryBean item = categoryAdapter.getItem(position);
            // Only the tapped category's id is passed to the artist list screen.
            ArtistListActivity.newInstance(mContext, item.getId());
        });

        // 设置页面属性
        setNoDataLayout(R.mipmap.history_no_data_icon, getString(R.string.no_data_available), getString(R.string.refresh));
        setNoLoginLayout(R.mipmap.category_no_login, getString(R.string.no_login_context), getString(R.string.go_login));

        categoryAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // ++page runs before the call, so after the first page the next request asks for page 2.
        categoryAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> categoryVM.requestCategoryListData(this, ++page, limit));
    }

    /**
     * 处理分类列表数据
     */
    private void handleCategoryListData(ResultConvert<CategoryList> resultConvert) {
        BaseLoadMoreModule loadMoreModule = categoryAdapter.getLoadMoreModule();
        // Clears the footer's loading state first; the branches below may then switch it to ended
        // or failed.
        loadMoreModule.loadMoreComplete();
        resultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<CategoryList>() {
            //失败
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failed first page has no earlier rows to fall back on, so the whole page shows
                // the network-error layout.
                if(page == 1) {
                    mCategory_refresh.finishRefresh();
                    showNetErrorLayout();
                } else {
                    // Undoes the increment from the load-more listener so the retry asks for the
                    // same page: a failed page 3 leaves page at 2, and the next load-more requests
                    // 3 again.
                    page --;
                    loadMoreModule.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(CategoryList categoryList) {
                if(page == 1){
                    mCategory_refresh.finishRefresh();
                    // A null or empty first page shows the no-data layout and returns early,
                    // skipping showDataLayout and leaving the adapter's rows as they were.
                    if(categoryList.getCategoryList() == null || categoryList.getCategoryList().size() == 0) {
                        showNoDataLayout();
                        return;
                    } else if(categoryList.getCategoryList().size()<limit) {
                        // A short page is treated as the last one: 7 items with limit 12 ends
                        // load-more, while exactly 12 keeps it open.
                        loadMoreModule.loadMoreEnd();
                    }
                    // Replaces the rows rather than appending, since page 1 is a full reload.
                    categoryAdapter.setNewInstance(categoryList.getCategoryList());
                } else {
                    // A later page that is null or shorter than limit ends load-more; a null page
                    // also adds nothing below.
                    if(categoryList.getCategoryList() == null || categoryList.getCategoryList().size()<limit) {
                        loadMoreModule.loadMoreEnd();
                    }
                    if(categoryList.getCategoryList() != null) {
                        categoryAdapter.addData(categoryList.getCategoryList());
                    }
                }
                showDataLayout();
            }
        });

    }

    @Override
    public void noNetworkRefresh() {
        super.noNetworkRefresh();
        // Both retry buttons restart from page 1 through the same path as a pull-to-refresh.
        onRefresh(mCategory_refresh);
    }

    @Override
    public void noDataRefresh() {
        super.noDataRefresh();
        onRefresh(mCategory_refresh);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page before the request makes the result handler treat the response as a full
        // reload.
        page = 1;
        categoryVM.requestCategoryListData(this, page, limit);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If rows are already loaded nothing is fetched, so coming back to this screen keeps the
        // current list.
        if(!UserInfoManage.isLogin()) {
            showNoLoginLayout();
        } else if(categoryAdapter.getData().size() == 0){
            showLoadingLayout();
            onRefresh(mCategory_refresh);
        }
    }
}
