/*
 * Shows a paged, three-column grid of artists for either a category id or a search keyword taken
 * from the launch Intent, and the keyword wins when both are present. initData checks the extras
 * and connectivity, then creates the view model, subscribes handleArtistList to its LiveData and
 * requests page 1. The adapter built in initView requests each further page from its load-more
 * callback. All results come through that one observer, and the shared page counter decides
 * whether a result replaces the list, is appended, or how a failure is reported. The refresh hooks
 * reset or reuse that counter.
 */
package com.dralelio.drama.business.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.ArtistIconAdapter;
import com.dralelio.drama.business.detail.ui.ArtistDetailActivity;
import com.dralelio.drama.business.home.vm.ArtistListVM;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.ArtistInfo;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;

import java.util.List;

public class ArtistListActivity extends BaseActivity {
    public static final String CATEGORY_ID_TAG = "CATEGORY_ID_TAG";
    public static final String KEYWORD_TAG = "KEYWORD_TAG";

    public ArtistListVM mArtistListVM;
    public int page = 1;
    /**
     * Page size sent with every request; a response shorter than this is taken as the last page.
     */
    public final int pageLimit = 8;
    public ArtistIconAdapter artistAdapter;
    public int categoryId;
    public String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_artist_list;
    }

    @Override
    public void initData() {
        // -1 is the default when no category extra was supplied, and it is the value the checks
        // below treat as "no category".
        categoryId = getIntent().getIntExtra(CATEGORY_ID_TAG, -1);
        keyword = getIntent().getStringExtra(KEYWORD_TAG);
        // With nothing to query, the empty layout is shown and no view model is created, so
        // mArtistListVM stays null; noDataRefresh repeats this same check before it uses the view
        // model.
        if (categoryId == -1 && TextUtils.isEmpty(keyword)) {
            showNoDataLayout();
            return;
        }
        if (!NetworkUtils.isConnected()) {
            showNetErrorLayout();
            return;
        }
        // This one observer handles page 1 and every load-more result, so what it does depends on
        // the value of page when the data is delivered.
        mArtistListVM = new ViewModelProvider(this).get(ArtistListVM.class);
        mArtistListVM.getArtistInfoData().observe(this, resource -> {
            handleArtistList(resource);
        });
        // The keyword query is preferred over the category query; the load-more listener and both
        // refresh hooks make the same choice, so every page comes from one query.
        if (!TextUtils.isEmpty(keyword)) {
            mArtistListVM.requestArtistListForKeyWord(this, keyword, page, pageLimit);
        } else {
            mArtistListVM.requestArtistList(this, categoryId, page, pageLimit);
        }
    }

    /**
     * 处理艺人信息列表
     *
     * @param convert 返回数据结构
     */
    private void handleArtistList(ResultConvert<List<ArtistInfo>> convert) {
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<ArtistInfo>>() {
            @Override
            public void onSuccess(List<ArtistInfo> list) {
                fillInArtistInfo(list);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A first-page failure has no list to keep, so the whole screen switches to the
                // network error layout.
                if (page == 1) {
                    showNetErrorLayout();
                } else {
                    // Undoes the pre-increment made by the load-more listener so the next attempt
                    // asks for the same page, e.g. a failure on page 3 puts page back to 2 and the
                    // retry requests 3 again.
                    page--;
                    if (artistAdapter != null) {
                        artistAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * 填充艺人列表信息数据
     *
     * @param list 艺人列表数据
     */
    private void fillInArtistInfo(List<ArtistInfo> list) {
        if (artistAdapter == null) {
            return;
        }
        // Clears the loading state first, so the loadMoreEnd call below can still mark the end of
        // data.
        artistAdapter.getLoadMoreModule().loadMoreComplete();
        // Page 1 replaces the adapter's data (first load or refresh); later pages are appended and
        // log a load-more analytics event with the page number.
        if (page == 1) {
            artistAdapter.setNewInstance(list);
        } else {
            artistAdapter.addData(list);
            SensorsUtils.loadMore(this.getString(R.string.hot_artist_title), page);
        }
        // A short page ends paging: 5 of 8 items stops load-more, while a full page of 8 leaves it
        // on, and if the next page comes back empty its size 0 ends it then.
        if (list.size() < pageLimit) {
            artistAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void initView() {
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(Color.WHITE)
                .setCenterTitle(R.string.hot_artist_title)
                .build();
        RecyclerView artistRecyle = findViewById(R.id.artist_recyler);
        // Three artist icons per row.
        artistRecyle.setLayoutManager(new GridLayoutManager(this, 3));
        artistAdapter = new ArtistIconAdapter(R.layout.artist_item_view);
        artistRecyle.setAdapter(artistAdapter);
        artistAdapter.setOnItemClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(ArtistListActivity.this, "category_artist_list");
            ArtistInfo info = artistAdapter.getItem(position);
            ArtistDetailActivity.newInstance(ArtistListActivity.this, -1, info);
            SensorsUtils.creatorClick("名家列表", info.getArtistName());
        });
        // Requests are only sent once the view model exists; page is incremented before the call
        // and rolled back in onFailed if that page fails.
        artistAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (mArtistListVM != null) {
                if (!TextUtils.isEmpty(keyword)) {
                    mArtistListVM.requestArtistListForKeyWord(this, keyword, ++page, pageLimit);
                } else {
                    mArtistListVM.requestArtistList(this, categoryId, ++page, pageLimit);
                }
            }
        });
    }

    @Override
    public void noDataRefresh() {
        if (categoryId == -1 && TextUtils.isEmpty(keyword)) {
            showNoDataLayout();
            return;
        }
        // Restarting from page 1 makes fillInArtistInfo replace the list rather than append to it.
        page = 1;
        if (!TextUtils.isEmpty(keyword)) {
            mArtistListVM.requestArtistListForKeyWord(this, keyword, page, pageLimit);
        } else {
            mArtistListVM.requestArtistList(this, categoryId, page, pageLimit);
        }
    }

    @Override
    public void noNetworkRefresh() {
        // 首次进入时无网络，ViewModel 尚未创建，需要重新初始化
        if (mArtistListVM == null) {
            initData();
            return;
        }
        // When the view model exists, only a first-page retry is sent; while a later page is
        // loaded, nothing is requested here.
        if (page == 1) {
            if (!TextUtils.isEmpty(keyword)) {
                mArtistListVM.requestArtistListForKeyWord(this, keyword, page, pageLimit);
            } else {
                mArtistListVM.requestArtistList(this, categoryId, page, pageLimit);
            }
        }
    }

    /**
     * Starts the screen for a category; no keyword extra is added, so initData uses the category
     * query.
     */
    public static void newInstance(Context context, int categoryId) {
        Intent artistListIntent = new Intent(context, ArtistListActivity.class);
        artistListIntent.putExtra(CATEGORY_ID_TAG, categoryId);
        context.startActivity(artistListIntent);
    }

    /**
     * Starts the screen for a keyword search; the category extra is missing and reads as -1, but
     * the non-empty keyword is what gets queried.
     */
    public static void newInstance(Context context, String keyword) {
        Intent artistListIntent = new Intent(context, ArtistListActivity.class);
        artistListIntent.putExtra(KEYWORD_TAG, keyword);
        context.startActivity(artistListIntent);
    }
}
