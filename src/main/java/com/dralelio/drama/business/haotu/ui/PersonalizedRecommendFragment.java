/*
 * Shows a paged, pull-to-refresh list of videos for one category, with an ad placeholder added
 * after every fourth video. Each load path (first resume, pull-down, retry, load-more) sets
 * dataType and currentPage and then calls renewRequestData, which asks HtPersonalizedRecommendVM
 * for data. The result comes back through the one LiveData observed in initData, and
 * handleHaotuVideoListInfoData routes it to fillInColumnInfo. That method reads dataType when the
 * result arrives to decide whether to replace or append rows, so dataType must be set before each
 * request. haotuVideoDetailBeans mirrors the loaded videos so an item click can find the full
 * detail bean.
 */
package com.dralelio.drama.business.haotu.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.AdHtPersonalizedRecommendAdapter;
import com.dralelio.drama.business.haotu.vm.HtPersonalizedRecommendVM;
import com.dralelio.drama.common.HaotuAutoFeedManager;
import com.dralelio.drama.common.OperaDispatchManager;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.listener.OnLoadAutoFeedListener;
import com.dralelio.drama.common.listener.UpdateRenderFeedListener;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.HaotuOperaBean;
import com.dralelio.drama.model.HaotuVideoDetailBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseFragment;
import com.dralelio.drama.uicomponent.widget.CacheDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 好兔个性化数据列表
 */
public class PersonalizedRecommendFragment extends BaseFragment {
    public static final String CATEGORY_ID_TAG = "CATEGORY_ID_TAG";
    public static final String CATEGORY_NAME_TAG = "CATEGORY_NAME_TAG";
    /**
     * Read from the arguments in initView, falling back to -1 when the argument is absent. It is
     * sent with every request and written onto the bean opened by a click.
     */
    public int categoryId;
    /**
     * Used to build the adapter and as the prefix under which HaotuAutoFeedManager ads are removed
     * and resumed, so it must be read before setupRecyclerView builds the adapter.
     */
    public String categoryName;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public AdHtPersonalizedRecommendAdapter operaAdapter;
    /**
     * Lets onResume start the initial load only on the first resume.
     */
    public boolean firstLoad = true;

    public HtPersonalizedRecommendVM htPersonalizedRecommendVM;       //推荐页数据接口ViewModel
    public List<HaotuVideoDetailBean> haotuVideoDetailBeans;
    /**
     * Set to 2 for the first load and the retry screens, 1 for pull-to-refresh and 0 for
     * load-more. fillInColumnInfo treats 1 and 2 alike as a replacing load and 0 as an append.
     */
    public int dataType = -1;                  //列表数据加载方式
    /**
     * Counts videos added since the last ad row. It carries across pages and is reset to 0 on
     * refresh and retry.
     */
    public int adIntervalNum = 0;              //广告间隔
    /**
     * Not part of the request. It is only advanced on load-more, rolled back when that load fails,
     * and passed to SensorsUtils.loadMore.
     */
    public int currentPage = 1;                //当前数据页码
    public CacheDialog cacheDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personalized_recommend;
    }

    /**
     * Stores the id and name in the arguments bundle so they survive re-creation; initView reads
     * them back under the same keys.
     */
    public static PersonalizedRecommendFragment newInstance(int categoryId,String categoryName) {
        PersonalizedRecommendFragment fragment = new PersonalizedRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_ID_TAG, categoryId);
        bundle.putString(CATEGORY_NAME_TAG,categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableUMTracker() {
        return false;
    }

    //ViewModel初始化和数据监听
    @Override
    public void initData() {
        // The observer is bound to the fragment, so every response from requestHaotuVideoListInfo,
        // whatever its dataType, arrives at handleHaotuVideoListInfoData.
        htPersonalizedRecommendVM = new ViewModelProvider(this).get(HtPersonalizedRecommendVM.class);
        htPersonalizedRecommendVM.getHaotuVideoListInfoData().observe(this, result -> handleHaotuVideoListInfoData(result));
    }

    //初始化控件、布局和样式
    @Override
    public void initView(View view) {
        // Arguments are read before setupRecyclerView because the adapter is constructed with
        // categoryName.
        if (getArguments() != null) {
            categoryId = getArguments().getInt(CATEGORY_ID_TAG, -1);
            categoryName = getArguments().getString(CATEGORY_NAME_TAG);
        }
        refreshLayout = view.findViewById(R.id.segment_refresh);
        recyclerView = view.findViewById(R.id.segment_recycler);
        setupRecyclerView();        //初始化RecyclerView
        refreshLayout.setEnableRefresh(true);

        SmartRefreshLayout smartRefreshLayout = refreshLayout;
        //添加滚动监听方便RefreshLayout逻辑处理
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only while the list sits at the very top (scroll
                // offset 0), so a downward drag in mid-list scrolls instead of refreshing.
                if (smartRefreshLayout != null) smartRefreshLayout.setEnableRefresh(recyclerView.computeVerticalScrollOffset() == 0);
            }
        });

        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            // Drops the ads cached under this category's prefix and resets the ad counter, so the
            // refreshed list starts a fresh four-video spacing.
            HaotuAutoFeedManager.getInstance().removeSpecifyPrefixTag(categoryName);
            adIntervalNum = 0;
            dataType = 1;
            currentPage = 1;
            renewRequestData();
        });

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            // The page is advanced before the request; onFailed decrements it again if this load
            // fails.
            dataType = 0;
            currentPage++;
            renewRequestData();
        });
    }

    @Override
    public void noNetworkRefresh() {
        showLoadingLayout();
        adIntervalNum = 0;
        dataType = 2;
        currentPage = 1;
        renewRequestData();
    }

    @Override
    public void noDataRefresh() {
        showLoadingLayout();
        adIntervalNum = 0;
        dataType = 2;
        currentPage = 1;

        renewRequestData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ads kept under this category and the adapter's resources when the fragment
        // goes away.
        HaotuAutoFeedManager.getInstance().removeSpecifyPrefixTag(categoryName);
        if (operaAdapter != null) operaAdapter.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
            dataType = 2;
            showLoadingLayout();
            renewRequestData();
        }
        // Runs on every resume, not only the first, so this category's ads are resumed whenever
        // the page comes back.
        HaotuAutoFeedManager.getInstance().resumeAdGdt(categoryName);
    }


    private void renewRequestData() {
        // dataType is sent as the request type; the page number is not part of the call.
        htPersonalizedRecommendVM.requestHaotuVideoListInfo(this, ConfigUtils.getUnionId(), dataType, categoryId, 2);
    }


    //设置RecyclerView相关
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        AdHtPersonalizedRecommendAdapter operaAdapter = new AdHtPersonalizedRecommendAdapter(categoryName);
        // The field and the local variable refer to the same adapter; the listeners below use the
        // local copy.
        recyclerView.setAdapter(this.operaAdapter = operaAdapter);
        this.operaAdapter.setAnimationEnable(true);
        operaAdapter.setHeaderWithEmptyEnable(true);

        operaAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicks are ignored until checkAgreementStatus passes.
            if (!checkAgreementStatus()) return;
            OperaBean adInfo = operaAdapter.getItem(position);
            // Only normal video rows open the player; ad rows do nothing here.
            if (adInfo.getItemType() == OperaItemType.HAOTU_NORAMAL) {
                SensorsUtils.videoClick(adInfo, "好兔个性化列表",categoryName);
                HaotuVideoDetailBean detailBean = null;
                if (haotuVideoDetailBeans != null) {
                    // Matches the row's video_id against the loaded detail beans. With duplicate
                    // ids the last match wins, and if none matches nothing opens.
                    for (int i = 0; i < haotuVideoDetailBeans.size(); i++) {
                        if (haotuVideoDetailBeans.get(i).getVideo_id().equals(adInfo.getVideo_id())) {
                            detailBean = haotuVideoDetailBeans.get(i);
                        }
                    }
                }
                if (detailBean != null) {
                    // The category id is written onto the bean before it is handed to
                    // HaotuVideoPlayerActivity.
                    detailBean.setChannelId(categoryId);
                    HaotuVideoPlayerActivity.newInstance(mContext,detailBean);
                }

            }
        });

        operaAdapter.addChildClickViewIds(R.id.imv_ad_close);
        operaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OperaBean operaBean = operaAdapter.getItem(position);
            if (view.getId() == R.id.imv_ad_close) {//删除广告
                // Closing an ad removes it from HaotuAutoFeedManager by its tag as well as from
                // the list.
                HaotuAutoFeedManager.getInstance().removeSpecify(operaBean.getAdTag());
                operaAdapter.remove(operaBean);
            }

        });
        operaAdapter.setOnLoadAutoFeedListener(new OnLoadAutoFeedListener() {
            @Override
            public void onLoadAutoFeed(String adTag, @NonNull @NotNull UpdateRenderFeedListener listener) {
                // Ad rows ask for content by tag; the tag and the row's listener are passed on to
                // HaotuAutoFeedManager.randomLoadAd.
                loadAutoFeedAd(adTag, listener);
            }

        });

    }




    private void handleHaotuVideoListInfoData(ResultConvert<List<HaotuVideoDetailBean>> haotuVideoListBeans) {
        haotuVideoListBeans.handleConvertResult(new ResultConvert.ResultCovertCallback<List<HaotuVideoDetailBean>>() {
            @Override
            public void onFailed(int code, String msg) {
                // A failed load-more undoes the page increment and closes only the footer. A
                // failed first load or refresh closes the header and shows the error layout.
                if (dataType == 0) {
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                    showNetErrorLayout();
                }
            }

            @Override
            public void onSuccess(List<HaotuVideoDetailBean> data) {
                fillInColumnInfo(data);
            }
        });
    }

    private void fillInColumnInfo(List<HaotuVideoDetailBean> haotuVideoListBeans) {
        BaseQuickAdapter operaAdapter = this.operaAdapter;
        SmartRefreshLayout refreshLayout = this.refreshLayout;
        // A null list counts as no data: replacing loads show the no-data layout and load-more
        // marks the end of data. A non-null list clears the no-more-data flag.
        if (haotuVideoListBeans == null) {
            if (dataType == 2 || dataType == 1) {
                refreshLayout.finishRefresh(true);
                showNoDataLayout();
            } else {
                refreshLayout.setNoMoreData(true);
            }
            return;
        } else {
            refreshLayout.setNoMoreData(false);
        }

        boolean isEmpty;
        // For a replacing load (dataType 1 or 2), an empty page shows the no-data layout.
        // Otherwise the adapter rows and haotuVideoDetailBeans are both replaced, keeping click
        // lookups in step with the rows.
        if (dataType == 2 || dataType == 1) {
            refreshLayout.finishRefresh(true);
            isEmpty = haotuVideoListBeans.size() == 0;
            if (isEmpty) {
                refreshLayout.finishRefresh(true);
                showNoDataLayout();
                return;
            }
            List<HaotuOperaBean> operaList = insertFeedAdFlow(haotuVideoListBeans);
            this.haotuVideoDetailBeans = haotuVideoListBeans;
            operaAdapter.setNewInstance(operaList);
        } else {
            // For load-more, an empty page marks the end of data and keeps the existing rows.
            // Otherwise rows and detail beans are appended, which relies on haotuVideoDetailBeans
            // already holding a list from a replacing load.
            isEmpty = haotuVideoListBeans == null || haotuVideoListBeans.size() == 0;
            if (isEmpty) {
                refreshLayout.setNoMoreData(true);
                return;
            }
            SensorsUtils.loadMore(getString(R.string.haotu) + categoryName, currentPage);
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(true);
            List<HaotuOperaBean> operaList = insertFeedAdFlow(haotuVideoListBeans);
            this.haotuVideoDetailBeans.addAll(haotuVideoListBeans);
            operaAdapter.addData(operaList);
        }
        showDataLayout();
    }

    /**
     * Converts each non-null video into a list row through OperaDispatchManager and adds an
     * ADVERTISING placeholder with id -1 after every fourth video. The counter is the field
     * adIntervalNum, so spacing continues across pages: starting from 0, a page of 6 videos gets
     * an ad after its 4th and leaves the counter at 2, so the next page gets its ad after its 2nd
     * video.
     */
    private List<HaotuOperaBean> insertFeedAdFlow(List<HaotuVideoDetailBean> haotuVideoListBeans) {
        List<HaotuOperaBean> haotuOperaBeans = new ArrayList<>();

        if (!CollectionUtils.isEmpty(haotuVideoListBeans)) {
            for(int i = 0; i < haotuVideoListBeans.size(); ++i) {
                HaotuVideoDetailBean vod = haotuVideoListBeans.get(i);
                // Null entries are skipped and do not count toward the ad spacing.
                if (vod != null) {
                    vod.setCategory(categoryName);
                    haotuOperaBeans.add((HaotuOperaBean) OperaDispatchManager.covertOpera(vod));
                    ++this.adIntervalNum;
                    if (this.adIntervalNum == 4) {
                        HaotuOperaBean ad = new HaotuOperaBean();
                        ad.setId(-1);
                        ad.setItemType(OperaItemType.ADVERTISING);
                        haotuOperaBeans.add(ad);
                        this.adIntervalNum = 0;
                    }
                }
            }
        }
        return haotuOperaBeans;
    }


    /**
     * Hands the tag and listener to HaotuAutoFeedManager.randomLoadAd together with this fragment
     * and its context; the boolean argument is always false here.
     */
    private void loadAutoFeedAd(String adTag, UpdateRenderFeedListener listener) {
        HaotuAutoFeedManager.getInstance().randomLoadAd(this, mContext, false, adTag, listener);
    }

}
