/*
 * Shows a tabbed, swipeable list of video categories, one PersonalizedRecommendFragment per
 * category, opening at a position passed in the launching intent. The categories come from locally
 * stored JSON when it parses; otherwise they are fetched through HomeVM, whose LiveData result
 * handleHaotuVideoCategoryData applies and writes back to that store. The pager adapter reads the
 * shared categories field for its count and builds pages through createFragment, which caches them
 * per position. setupTabLayout gives each tab a custom TabHolder view, and updateTab restyles
 * those views on selection. The cached path calls notifyDataSetChanged without a null check, so
 * setupViewPager must have created the adapter first.
 */
package com.dralelio.drama.business.haotu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.dralelio.drama.R;
import com.dralelio.drama.business.home.vm.HomeVM;
import com.dralelio.drama.common.HaotuAutoFeedManager;
import com.dralelio.drama.model.HaotuCategoryBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.CustomViewPager;
import com.dralelio.drama.uicomponent.widget.YBPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HaotuVideoListActivity extends BaseActivity {
    /**
     * Intent extra key for the tab index to open first; initData reads it with a default of 0.
     */
    public static final String FRAGMENT_POSITION_FLAG = "FRAGMENT_POSITION_FLAG";
    public HomeVM homeVM;
    public LinearLayout backLayout;
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    public YBPagerAdapter pagerAdapter;

    /**
     * One holder per tab, appended in tab order by setupTabLayout; updateTab matches holders to
     * tabs by list index.
     */
    public final List<TabHolder> tabHolders = new ArrayList<>();
    /**
     * Fragments keyed by pager position, so a position the adapter asks for again gets the same
     * instance back.
     */
    public final ArrayMap<Integer, Fragment> fragmentMap = new ArrayMap<>();

    public int position;
    /**
     * Read by both getCount and createFragment and only ever replaced wholesale, so each
     * reassignment has to be followed by notifyDataSetChanged.
     */
    public List<HaotuCategoryBean> categories = new ArrayList<>();
    @NonNull
    private Fragment createFragment(int curPosition) {
        // An empty list or an index past the end yields a blank Fragment that is not cached; with
        // 3 categories, position 3 gets a new empty Fragment each time.
        if (categories.size() == 0 || curPosition >= categories.size())
            return new Fragment();
        HaotuCategoryBean bean = categories.get(curPosition);
        // Reuses the instance stored for this position; otherwise it builds one from the
        // category's tab id and name and stores it.
        Fragment fragment = fragmentMap.get(curPosition);
        if (fragment == null) {
            fragment = PersonalizedRecommendFragment.newInstance(bean.getTabId(), bean.getTabName());
            fragmentMap.put(curPosition, fragment);
        }
        return fragment;
    }

    /**
     * 处理分类列表请求结果
     */
    private void handleHaotuVideoCategoryData(ResultConvert<List<HaotuCategoryBean>> listResultConvert) {
        listResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<HaotuCategoryBean>>() {
            @Override
            public void onFailed(int code, String msg) {
                // Every failure shows the network-error layout, whatever the code.
                showNetErrorLayout();
            }

            @Override
            public void onSuccess(List<HaotuCategoryBean> result) {
                // A null or empty list, or a missing adapter, counts as no data; nothing is cached
                // or applied then.
                if (result == null || result.size() <= 0 || pagerAdapter == null) {
                    showNoDataLayout();
                    return;
                }
                //缓存json
                Looper.myQueue().addIdleHandler(() -> {
                    String string = GsonUtils.toJson(result);
                    StoreImpl.getInstance().putString("HOME_RECOMMEND_HAOTU_CATEGORY_DATA", string);
                    return false;
                });
                // categories is replaced before notifyDataSetChanged so getCount sees the new
                // size, and the tabs are styled afterwards so the tabs TabLayout builds from the
                // adapter exist for setupTabLayout to reuse.
                categories = result;
                pagerAdapter.notifyDataSetChanged();
                setupTabLayout(categories, position);
                showDataLayout();
            }
        });
    }

    /**
     * Despite the name it returns nothing; it launches the activity with pos as the initially
     * selected tab.
     */
    public static void newInstance(Context context, int pos) {
        Intent intent = new Intent(context, HaotuVideoListActivity.class);
        intent.putExtra(FRAGMENT_POSITION_FLAG, pos);
        context.startActivity(intent);
    }

    /**
     * 设置tabLayout
     */
    private void setupTabLayout(List<HaotuCategoryBean> categories, int pos) {
        // Does nothing when pos is out of range; with 3 categories, pos 3 is greater than 2, so
        // the tabs are left unstyled and unselected.
        if (tabLayout == null || categories == null || categories.size() == 0 || pos > categories.size() - 1)
            return;
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            // Reuses the tab already at index i and only appends one when it is missing.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                tab = tabLayout.newTab();
                tabLayout.addTab(tab);
            }
            // A fresh holder is inflated on every call, even for reused tabs, and replaces the
            // tab's custom view.
            TabHolder tabHolder = new TabHolder(this);
            if (categories.get(i) != null) {
                tabHolder.tabTitle.setText(categories.get(i).getTabName());
            }
            if (i == pos) {
                tabHolder.tabTitle.setTextAppearance(this, R.style.TabLayoutTextSelected);
                tabHolder.indicator.setSelected(true);
            } else {
                tabHolder.tabTitle.setTextAppearance(this, R.style.TabLayoutTextUnSelected);
                tabHolder.indicator.setSelected(false);
            }
            tab.setCustomView(tabHolder.itemView);
            tabHolders.add(tabHolder);
        }
        // When pos differs from the current selection, this fires the listener added in
        // setupViewPager, and the ViewPager link moves to that page.
        tabLayout.selectTab(tabLayout.getTabAt(pos));
    }

    /**
     * 初始化viewPager
     */
    private void setupViewPager() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state.
        pagerAdapter = new YBPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                // Reads the field on every call, so the count follows whichever list was last
                // assigned.
                return categories.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createFragment(position);
            }

        };

        viewPager.setAdapter(pagerAdapter);
        // Links tabs and pages, so swiping selects a tab and tapping a tab switches the page; tab
        // count and titles then follow the adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles the custom tab views, then reports the selection to the Sensors Data
                // tracker.
                updateTab(tab);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    /**
     * 更新tab状态
     */
    private void updateTab(TabLayout.Tab tab) {
        // Assumes holder index i lines up with tab position i, since setupTabLayout builds them in
        // the same order.
        if (tab == null || tabHolders.size() == 0) return;
        int size = tabHolders.size();
        for (int i = 0; i < size; i++) {
            TabHolder tabHolder = tabHolders.get(i);
            if (i == tab.getPosition()) {
                tabHolder.tabTitle.setTextAppearance(this, R.style.TabLayoutTextSelected);
                tabHolder.indicator.setSelected(true);
            } else {
                tabHolder.tabTitle.setTextAppearance(this, R.style.TabLayoutTextUnSelected);
                tabHolder.indicator.setSelected(false);
            }

        }
    }

    @Override
    public void initData() {
        position = getIntent().getIntExtra(FRAGMENT_POSITION_FLAG, 0);
        homeVM = new ViewModelProvider(this).get(HomeVM.class);
        // Every result of requestHaotuVideoCategory, including later retries, passes through
        // handleHaotuVideoCategoryData.
        homeVM.getHaotuVideoCategoryData().observe(this, listResultConvert -> handleHaotuVideoCategoryData(listResultConvert));
        String data = StoreImpl.getInstance().getString("HOME_RECOMMEND_HAOTU_CATEGORY_DATA");
        List<HaotuCategoryBean> cached = GsonUtils.fromJson(data, new TypeToken<ArrayList<HaotuCategoryBean>>() {
        }.getType());
        // A parsed cache skips the network request entirely; only the pager and the tabs are
        // updated here.
        if (cached != null) {
            categories = cached;
            pagerAdapter.notifyDataSetChanged();
            setupTabLayout(categories, position);
        } else
            homeVM.requestHaotuVideoCategory(this);
    }

    @Override
    public void initView() {
        getDramaActionBar().setVisibility(View.GONE);
        tabLayout = findViewById(R.id.haotu_list_top_tab);
        viewPager = findViewById(R.id.haotu_video_list_content);
        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Creates the adapter that initData and the success handler notify later.
        setupViewPager();
    }

    @Override
    public void noDataRefresh() {
        // homeVM is assigned in initData; before that, this retry does nothing.
        if (homeVM != null) {
            showLoadingLayout();
            homeVM.requestHaotuVideoCategory(HaotuVideoListActivity.this);
        }
    }

    @Override
    public void noNetworkRefresh() {
        // With no connection, the error layout is shown again and no request is made.
        if (!NetworkUtils.isConnected()) {
            showNetErrorLayout();
            return;
        }
        if (homeVM != null) {
            showLoadingLayout();
            homeVM.requestHaotuVideoCategory(HaotuVideoListActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases everything held by the shared HaotuAutoFeedManager instance whenever this
        // screen is destroyed.
        HaotuAutoFeedManager.getInstance().releaseAll();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_haotu_video_list;
    }

    /**
     * Custom tab view whose title text appearance and indicator selected state mark the active
     * tab.
     */
    public static class TabHolder {
        public final View itemView;
        public final TextView tabTitle;
        public final View indicator;

        private TabHolder(Context context) {
            // Inflated without a parent because the TabLayout attaches it through setCustomView.
            itemView = View.inflate(context, R.layout.recommend_top_tab_item, null);
            tabTitle = itemView.findViewById(R.id.recommend_tab_name);
            indicator = itemView.findViewById(R.id.recommend_tab_indicator);
        }
    }
}
