/*
 * Shows a paged two-column grid of episodes with a full-width category title row before each
 * group, and opens the player when an episode is tapped. initData attaches observers to the view
 * model and then asks for page 1; onLoadMore advances currentPage and asks for the next page. Each
 * list result goes through handlerEpisodeListData to fillInEpisodeInfo, where currentPage decides
 * between replacing and appending, and judgeData inserts the title rows. categoryId is kept across
 * pages, so a page that continues the previous category gets no new title. Unlock events from
 * EventBus clear the locked flag on matching rows, and a position result from the view model is
 * turned into such an event.
 */
package com.dralelio.drama.business.episode.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.EpisodeAdapter;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.episode.vm.EpisodeVM;
import com.dralelio.drama.common.annotation.EpisodeItemType;
import com.dralelio.drama.common.event.UnlockingEpisodeEvent;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.EpisodeBean;
import com.dralelio.drama.model.PositionBean;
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

public class EpisodeActivity extends BaseActivity implements OnLoadMoreListener {

    /**
     * Page size sent with every list request.
     */
    public static final int limitPerPageNumber = 8;

    public RecyclerView recyclerEpisode;
    public EpisodeAdapter episodeAdapter;

    public SmartRefreshLayout smartRefreshLayout;

    /**
     * After page 1 this is the whole adapter list; after a later page it is only that page's
     * batch, because it is reassigned rather than extended.
     */
    public List<EpisodeBean> mDataList = new ArrayList<>();

    /**
     * One-based page counter. It is raised before a load-more request and lowered again when that
     * request fails, so the next pull retries the same page.
     */
    public int currentPage = 1;

    public EpisodeVM episodeVM;

    /**
     * Category of the last row judgeData looked at, carried over from one page to the next.
     */
    public String categoryId = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_episode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so receiveUnlockingEpisode keeps
        // receiving events for the activity's whole life, even while it is not in front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(Color.WHITE)
                .setCenterTitle(R.string.selected)
                .build();

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        recyclerEpisode = findViewById(R.id.recycler_episode);
        initRecyclerView();

        smartRefreshLayout.setOnLoadMoreListener(this);
        // Only pull-up loading is enabled; page 1 is reloaded through noDataRefresh.
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void initData() {
        episodeVM = new ViewModelProvider(this).get(EpisodeVM.class);
        episodeVM.getEpisodeListData()
                .observe(this, this::handlerEpisodeListData);
        episodeVM.getPositionBeanData().observe(this, this::handleUnlockReportData);

        // Runs after the observers are attached, so the first result has a receiver.
        noDataRefresh();
    }

    @Override
    public void noDataRefresh() {
        currentPage = 1;
        // Skips the request when called before initData has created the view model.
        if (episodeVM != null) {
            showLoadingLayout();
            episodeVM.requestEpisodeListData(this, currentPage, limitPerPageNumber);
        }
    }

    @Override
    public void noNetworkRefresh() {
        noDataRefresh();
    }

    private void initRecyclerView() {
        // Two columns; rows with id -1 span both through calculationSpanSize.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return calculationSpanSize(position);
            }
        });
        recyclerEpisode.setLayoutManager(gridLayoutManager);
        recyclerEpisode.addItemDecoration(new OperaGridDecoration(false));

        episodeAdapter = new EpisodeAdapter();
        recyclerEpisode.setAdapter(episodeAdapter);

        episodeAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if(!checkAgreementStatus()){
                return;
            }
            EpisodeBean dramaSeries = (EpisodeBean) adapter.getData().get(position);
            // Title rows are not clickable; only normal episodes open the player.
            if (dramaSeries.getItemType() == EpisodeItemType.NORAMAL) {
                SensorsUtils.episodeClick(dramaSeries.getEpisodeName(), dramaSeries.isLocked());
                if (dramaSeries.isLocked()) {
                    MobclickAgent.onEvent(this, "episode_unlocking");
                }

                // The string category id is parsed to an int for the player screen.
                PlayerDetailActivity.newInstance(this
                        , Integer.parseInt(dramaSeries.getCategoryId())
                        , dramaSeries.getId(), true
                        , dramaSeries.isLocked()
                        , null, 0);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
        currentPage += 1;
        if (episodeVM != null) {
            episodeVM.requestEpisodeListData(this, currentPage, limitPerPageNumber);
        }
    }

    private void handlerEpisodeListData(ResultConvert<List<EpisodeBean>> stringResultConvert) {
        stringResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<EpisodeBean>>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                // A failed later page rolls the counter back and ends the load-more spinner as
                // failed. A failed page 1 shows the error layout instead.
                if (currentPage > 1) {
                    currentPage -= 1;
                    smartRefreshLayout.finishLoadMore(false);
                } else {
                    EpisodeActivity.this.showNetErrorLayout();
                    smartRefreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onSuccess(List<EpisodeBean> seriesBeans) {
                fillInEpisodeInfo(seriesBeans);
            }
        });
    }

    private int calculationSpanSize(int position) {
        if (episodeAdapter == null) {
            return 1;
        }

        // Adapter positions count header views, so the header count is subtracted to get the data
        // index. With one header, position 1 maps to item 0.
        EpisodeBean episodeBean = episodeAdapter.getItem(position - episodeAdapter.getHeaderLayoutCount());
        return episodeBean != null && episodeBean.getId() == -1 ? 2 : 1;
    }

    private void fillInEpisodeInfo(List<EpisodeBean> seriesBeans) {
        List<EpisodeBean> episodeBeans;
        // Page 1 replaces the whole adapter list, and title rows are built as for a fresh list.
        if (currentPage == 1) {
            showDataLayout();
            mDataList.clear();
            episodeBeans = seriesBeans;
            // judgeData inserts title rows into the received list itself and returns that same
            // list.
            episodeBeans = judgeData(true, episodeBeans);
            mDataList = episodeBeans;
            episodeAdapter.setNewInstance(mDataList);
        } else {
            // An empty later page ends loading with no more data and adds nothing.
            if (seriesBeans.size() == 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            smartRefreshLayout.finishLoadMore(true);
            episodeBeans = seriesBeans;
            episodeBeans = judgeData(false, episodeBeans);
            mDataList = episodeBeans;
            // Only the new batch is appended, with any title rows judgeData added to it.
            episodeAdapter.addData(mDataList);
        }
    }

    // Inserts a full-width header item (id -1) before each new category in the list
    private List<EpisodeBean> judgeData(boolean isFirst, List<EpisodeBean> episodeBeans) {
        EpisodeBean bean;
        if (episodeBeans != null && episodeBeans.size() > 0) {
            // A fresh list always starts with a title for its first item's category. categoryId is
            // then read back from index 0, which is now the new title bean, and no category id is
            // set on it here; the loop below refills categoryId from the first row that has a
            // non-empty one.
            if (isFirst) {
                bean = new EpisodeBean();
                bean.setId(-1);
                bean.setCategoryName(episodeBeans.get(0).getCategoryName() + "剧集");
                bean.setItemType(EpisodeItemType.TITLE);
                episodeBeans.add(0, bean);
                categoryId = episodeBeans.get(0).getCategoryId();
            }

            for (int i = 0; i < episodeBeans.size(); i++) {
                if (TextUtils.isEmpty(categoryId)) {
                    categoryId = episodeBeans.get(i).getCategoryId();
                }

                // When a row's category differs, a title is inserted at i and the row moves to i +
                // 1. The next pass sees that row with categoryId already updated, so it gets only
                // one title. Example: for [A1, B1], a title is inserted at index 1, giving [A1,
                // titleB, B1], and B1 then matches B. Rows with a null category id never trigger a
                // title.
                if (episodeBeans.get(i).getCategoryId() != null && !episodeBeans.get(i).getCategoryId().equals(categoryId)) {
                    categoryId = episodeBeans.get(i).getCategoryId();
                    bean = new EpisodeBean();
                    bean.setId(-1);
                    bean.setCategoryName(episodeBeans.get(i).getCategoryName() + "剧集");
                    bean.setItemType(EpisodeItemType.TITLE);
                    episodeBeans.add(i, bean);
                }
            }
        }
        return episodeBeans;
    }


    /**
     * 准备开始解锁剧集
     *
     * @param unlockingEpisodeEvent 准备开始解锁剧集
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUnlockingEpisode(UnlockingEpisodeEvent unlockingEpisodeEvent) {
        if (episodeAdapter == null) {
            return;
        }

        EpisodeBean dramaEpisodeBean = unlockingEpisodeEvent.getEpisodeBean();
        if (dramaEpisodeBean == null) {
            return;
        }

        List<EpisodeBean> episodeBeanList = episodeAdapter.getData();
        for (int i = 0; i < episodeBeanList.size(); i++) {
            EpisodeBean episodeBean = episodeBeanList.get(i);
            // The loop does not stop at the first match; every row with this id is unlocked.
            if (episodeBean != null && episodeBean.getId() == dramaEpisodeBean.getId()) {
                episodeBean.setLocked(false);
                int index = episodeBeanList.indexOf(episodeBean);
                if (index != -1) {
                    // Replaces the element at index and refreshes only that row.
                    episodeAdapter.setData(index, episodeBean);
                }
            }
        }
    }

    private void handleUnlockReportData(ResultConvert<PositionBean> positionBeanResultConvert) {
        positionBeanResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<PositionBean>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(PositionBean positionBean) {
                if (episodeAdapter != null) {
                    // The reported position is used directly as an index into the adapter data,
                    // with no header offset. The posted event also reaches this activity's own
                    // receiveUnlockingEpisode.
                    EpisodeBean episodeBean = episodeAdapter.getData().get(positionBean.getPosition());
                    if (episodeBean != null) {
                        UnlockingEpisodeEvent unlockingEpisodeEvent = new UnlockingEpisodeEvent(episodeBean);
                        EventBus.getDefault().post(unlockingEpisodeEvent);
                    }
                }
            }
        });
    }
}
