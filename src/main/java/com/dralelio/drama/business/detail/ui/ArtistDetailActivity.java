/*
 * Shows one artist's profile and a paged list of their works, with feed ads mixed in. newInstance
 * packs the ArtistInfo and category id into the Intent; initData reads them, observes
 * ArtistDetailVM's LiveData and requests page 1, and every response then passes through
 * handleArtistDetailData and fillInArtistDetail. dataType records which request is in flight (1
 * for the first page, 2 for load-more), and page is incremented before each load-more and rolled
 * back on failure. Scrolling fades in the title bar, and ad items are tracked by AutoFeedManager
 * under TAG and removed in onDestroy.
 */
package com.dralelio.drama.business.detail.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.AdOperaVerticalAdapter;
import com.dralelio.drama.business.detail.vm.ArtistDetailVM;
import com.dralelio.drama.business.home.ui.ArtistListActivity;
import com.dralelio.drama.common.AutoFeedManager;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.listener.UpdateRenderFeedListener;
import com.dralelio.drama.common.utils.CommConfigManager;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.ArtistDetail;
import com.dralelio.drama.model.ArtistInfo;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.CollapsibleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名家页面
 */
public class ArtistDetailActivity extends BaseActivity {
    /**
     * Simple name of ArtistListActivity, passed to the adapter and to AutoFeedManager as the key
     * for this screen's ads.
     */
    public static final String TAG = ArtistListActivity.class.getSimpleName();
    public NestedScrollView mScroll;
    public ImageView artistIcon;
    public TextView artistName;
    public TextView artistTime;
    public CollapsibleTextView collapsibleTextView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout mSmartRefreshLayout;
    public ArtistDetailVM artistDetailVM;
    public LinearLayout backLayout;
    public ConstraintLayout layoutTitle;
    public TextView tvTitle;

    public static final String ARTIST_INFO_TAG = "ARTIST_INFO_TAG";
    public static final String CATEGORY_ID_TAG = "CATEGORY_ID_TAG";
    /**
     * Holds null when the intent value is -1, so the request then carries no category.
     */
    public Integer categoryId;//分类id，未传时为null

    public AdOperaVerticalAdapter operaAdapter;
    /**
     * One-based page index; the load-more listener increments it before requesting, and onFailed
     * decrements it again.
     */
    public int page = 1;
    public ArtistInfo artistInfo;
    /**
     * Page size read from shared config under the "artist_detail_page" key; a page shorter than
     * this ends load-more.
     */
    public final int limit = CommConfigManager.get().getPageCount("artist_detail_page");
    /**
     * -1 until initData runs, then 1 for the first-page request or 2 for a load-more request.
     * Response handling branches on it.
     */
    public int dataType = -1;

    public static void newInstance(Context context, int categoryId
            , ArtistInfo artistInfo) {
        // categoryId is a primitive int here, so the extra is always present; callers without a
        // category pass -1, which initData turns into null.
        Intent intent = new Intent(context, ArtistDetailActivity.class);
        intent.putExtra(ARTIST_INFO_TAG, artistInfo);
        intent.putExtra(CATEGORY_ID_TAG, categoryId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_artist_detail;
    }

    @Override
    public void initData() {
        // The -1 default covers an intent that lacks the extra; together with the check below it
        // makes -1 mean "no category".
        categoryId = getIntent().getIntExtra(CATEGORY_ID_TAG, -1);
        artistInfo = getIntent().getParcelableExtra(ARTIST_INFO_TAG);
        if (categoryId == -1) {
            categoryId = null;
        }
        artistDetailVM = new ViewModelProvider(this).get(ArtistDetailVM.class);
        // The observer is registered before the first request, so the first response is not
        // missed.
        artistDetailVM.getArtistDetailData().observe(this,
                (ResultConvert<ArtistDetail> convert) -> {
                    handleArtistDetailData(convert);
                });

        dataType = 1;
        showLoadingLayout();
        // With no ArtistInfo no request is sent, and the loading layout set just above stays
        // shown.
        if (artistInfo != null) {
            artistDetailVM.requestArtistDetail(this, categoryId, artistInfo.getId(),
                    1, page, limit, 2);
        }
    }

    @RequiresApi(api = 23)
    @Override
    public void initView() {
        getDramaActionBar().setVisibility(View.GONE);
        mScroll = findViewById(R.id.scroll);
        artistIcon = findViewById(R.id.artist_detail_icon);
        artistName = findViewById(R.id.artist_detail_name);
        artistTime = findViewById(R.id.artist_detail_time);
        collapsibleTextView = findViewById(R.id.artist_detail_introuce);
        recyclerView = findViewById(R.id.artist_detail_recycler);
        mSmartRefreshLayout = findViewById(R.id.artist_detail_refresh_layout);
        layoutTitle = findViewById(R.id.layout_title);
        tvTitle = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.back_layout);

        // A NoClassDefFoundError thrown while setting up the fading title bar is only logged, so
        // the rest of initView still runs.
        try {
            layoutTitle.setBackgroundColor(getResources().getColor(R.color.white));
            // Title bar background and text start fully transparent and appear only as the page
            // scrolls.
            layoutTitle.getBackground().setAlpha(0);
            tvTitle.setTextColor(Color.argb(0, 0, 0, 0));

            mScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // Fade band is 70dp to 140dp of scroll. For example, at density 3 the band is
                    // 210px to 420px, and scrollY 315 gives scale 105/210 = 0.5 and alpha 127. A
                    // scrollY exactly on 70dp or 140dp matches no branch, so the previous alpha
                    // stays.
                    if (scrollY < SizeUtils.dp2px(70)) {// 头部的标题栏透明
                        layoutTitle.getBackground().setAlpha(0);
                        tvTitle.setTextColor(Color.argb(0, 0, 0, 0));
                    } else if (scrollY < SizeUtils.dp2px(140) && scrollY > SizeUtils.dp2px(70)) {// 滑动过程中，头部的标题栏颜色逐渐加深
                        float scale = (float) (scrollY - SizeUtils.dp2px(70)) / SizeUtils.dp2px(70);// 算出滑动距离在渐变区间内的比例
                        float alpha = (255 * scale);// 得到透明度
                        layoutTitle.getBackground().setAlpha((int) alpha);//  设置头部颜色
                        tvTitle.setTextColor(Color.argb((int) alpha, 0, 0, 0));// 设置标题栏字体的颜色
                    } else if (scrollY > SizeUtils.dp2px(140)) {
                        layoutTitle.getBackground().setAlpha(255);//全部变色
                        tvTitle.setTextColor(Color.argb(255, 0, 0, 0));
                    }
                }
            });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

        // Paging uses SmartRefreshLayout's load-more; pull-to-refresh is off, and the adapter's
        // own load-more is disabled in setupRecyclerView.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            dataType = 2;
            if (artistDetailVM != null) {
                // The page is advanced before the request so the view model fetches the next page;
                // onFailed undoes this so a retry asks for the same page.
                page++;
                artistDetailVM.requestArtistDetail(ArtistDetailActivity.this, categoryId, artistInfo.getId(),
                        2, page, limit, 2);
            }
        });

        backLayout.setOnClickListener(v -> {
            finish();
        });

        setupRecyclerView();
    }

    /**
     * 刷新网络数据
     */
    @Override
    public void noNetworkRefresh() {
        // Without a connection the error layout is shown again and nothing is requested.
        if (!NetworkUtils.isConnected()) {
            showNetErrorLayout();
            return;
        }

        // Only a failed first load is retried here; load-more failures are left to the load-more
        // gesture.
        if (dataType == 1) {
            showLoadingLayout();
            artistDetailVM.requestArtistDetail(this, categoryId, artistInfo.getId(),
                    1, page, limit, 2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this screen's ads from AutoFeedManager, since their keys start with TAG.
        AutoFeedManager.getInstance().removeSpecifyPrefixTag(TAG);
        if (operaAdapter != null) {
            operaAdapter.releaseListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes this screen's ads, found by TAG, each time the activity comes back to the
        // foreground.
        AutoFeedManager.getInstance().resumeAdGdt(TAG);
    }

    /**
     * 填充名家详情
     */
    private void fillInArtistDetail(ArtistDetail artistDetail) {
        if (artistDetail == null) return;
        List<OperaBean> operaList = artistDetail.getOperaList();
        // On the first page the header is filled and the list is replaced; on later pages items
        // are appended.
        if (dataType == 1) {
            Glide.with(this).load(artistDetail.getArtistFace())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.mipmap.ic_personalpage_portrait)
                            .error(R.mipmap.ic_personalpage_portrait))
                    .into(artistIcon);
            artistName.setText(artistDetail.getArtistName());
            collapsibleTextView.setDesc(artistDetail.getIntroduce(),
                    TextView.BufferType.NORMAL,
                    false,
                    "#000000");
            if (operaList != null && operaList.size() > 0) {
                List<OperaBean> newOperaList = insertFeedAdFlow(operaList);
                operaAdapter.setNewInstance(newOperaList);
                // With limit 20, a first page of 12 works ends load-more straight away.
                if (artistDetail.getOperaList().size() < limit) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            showDataLayout();
        } else {
            // The row count is checked before insertFeedAdFlow runs, because on later pages that
            // method prepends an ad item to this same list. An empty or null page stops load-more
            // and appends nothing.
            mSmartRefreshLayout.finishLoadMore(true);
            // Load-more stops when a later page returns fewer than limit items, the same as the
            // first page.
            if (operaList == null || operaList.size() < limit) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            List<OperaBean> newOperaList = insertFeedAdFlow(operaList);
            operaAdapter.addData(newOperaList);
            SensorsUtils.loadMore(getString(R.string.artist_detail), page);
        }
    }

    /**
     * 处理名家详情数据
     */
    private void handleArtistDetailData(ResultConvert<ArtistDetail> convert) {
        // Resets the adapter's load-more state on every response, success or failure.
        operaAdapter.getLoadMoreModule().loadMoreComplete();

        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<ArtistDetail>() {
            @Override
            public void onFailed(int code, String msg) {
                if (dataType == 1) {//失败
                    showNetErrorLayout();
                } else {
                    // Undoes the increment made in the load-more listener, so the next load-more
                    // requests the same page again.
                    page--;
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(ArtistDetail artistDetail) {
                fillInArtistDetail(artistDetail);
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        operaAdapter = new AdOperaVerticalAdapter(TAG);
        recyclerView.setAdapter(operaAdapter);
        // Turned off so that only SmartRefreshLayout drives paging.
        operaAdapter.getLoadMoreModule().setEnableLoadMore(false);
        operaAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicks are ignored until checkAgreementStatus passes.
            if (!checkAgreementStatus()) return;
            MobclickAgent.onEvent(this, "artist_home_page_video_item");
            OperaBean operaBean = operaAdapter.getItem(position);
            // Only NORAMAL rows open the player; ad rows do nothing on click.
            if (operaBean.getItemType() == OperaItemType.NORAMAL) {
                SensorsUtils.videoClick(operaBean, "名家作品",
                        "名家详情页");

                PlayerDetailActivity.newInstance(ArtistDetailActivity.this, categoryId, artistInfo.getId(), operaBean);
            }
        });

        operaAdapter.addChildClickViewIds(R.id.imv_ad_close);
        operaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OperaBean operaBean = operaAdapter.getItem(position);
            if (view.getId() == R.id.imv_ad_close) {
                // Closing an ad removes it from AutoFeedManager by its ad tag and from the
                // adapter, so it is not shown again.
                AutoFeedManager.getInstance().removeSpecify(operaBean.getAdTag());
                operaAdapter.remove(operaBean);
            }
        });
        // The adapter calls loadAutoFeedAd with an ad tag whenever it needs an ad filled in.
        operaAdapter.setOnLoadAutoFeedListener(this::loadAutoFeedAd);
    }

    /**
     * 插入广告
     */
    private List<OperaBean> insertFeedAdFlow(List<OperaBean> operaList) {
        List<OperaBean> newOperaList = new ArrayList<>();
        // An empty or null input gives a new empty list, so addData appends nothing.
        if (CollectionUtils.isEmpty(operaList)) {
            return newOperaList;
        }

        // From page 2 on, a placeholder ad row (id -1, ADVERTISING type) is prepended to the
        // passed-in list itself, which the caller therefore sees changed. A second page of 20
        // works becomes 21 rows with the ad first.
        if (page > 1) {//第一页不插入广告
            OperaBean operaBean = new OperaBean();
            operaBean.setId(-1);
            operaBean.setItemType(OperaItemType.ADVERTISING);
            operaList.add(0, operaBean);

            // Copies every row, including the prepended ad, in order into the returned list.
            for (int i = 0; i < operaList.size(); i++) {
                OperaBean operaData = operaList.get(i);
                if (i == 0) {
                    newOperaList.add(operaData);
                } else {
                    newOperaList.add(operaData);
                }
            }
        } else {
            for (int i = 0; i < operaList.size(); i++) {
                OperaBean operaData = operaList.get(i);
                newOperaList.add(operaData);
            }
        }
        return newOperaList;
    }

    private void loadAutoFeedAd(String adTag, final UpdateRenderFeedListener updateListener) {
        // Loads an ad for the given tag through AutoFeedManager, which reports the rendered feed
        // back through updateListener.
        AutoFeedManager.getInstance().randomLoadAd(this, this, false, adTag
                , updateListener);
    }

}
