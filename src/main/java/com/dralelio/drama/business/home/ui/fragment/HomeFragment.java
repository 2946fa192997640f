/*
 * Builds the home screen: a tab strip over a view pager whose pages come from the category list
 * that HomeVM returns, plus buttons for search, downloads, the topic list and a column picker
 * popup. initView binds the pager adapter to the categories list, which is empty at first, so the
 * pager starts with no pages. initData requests the home info; on success fillInHomeInfo fills
 * categories, puts a locally built recommend entry at index 0, notifies the adapter and attaches a
 * custom view to each tab. Position 0 becomes RecommendFragmentV2 and every later position a
 * SegmentFragment, each cached by position. Selecting a tab restyles the tabHolders entries, and
 * the RecommendHomeInfoCallback methods expose homeInfo and select a tab by category id.
 */
package com.dralelio.drama.business.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.business.home.ui.SearchDramaActivity;
import com.dralelio.drama.business.home.ui.TopicListActivity;
import com.dralelio.drama.business.home.vm.HomeVM;
import com.dralelio.drama.business.personal.ui.MyDownloadActivity;
import com.dralelio.drama.common.Constants;
import com.dralelio.drama.common.listener.RecommendHomeInfoCallback;
import com.dralelio.drama.common.utils.CommConfigManager;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.common.utils.VerUpdateUtil;
import com.dralelio.drama.model.CategoryBean;
import com.dralelio.drama.model.HomeInfo;
import com.dralelio.drama.model.TitleCategory;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseFragment;
import com.dralelio.drama.uicomponent.widget.ColumnPopupWindow;
import com.dralelio.drama.uicomponent.widget.CustomViewPager;
import com.dralelio.drama.uicomponent.widget.YBPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, RecommendHomeInfoCallback {
    /**
     * One holder per tab, stored in tab order so that updateTab can look one up by
     * tab.getPosition().
     */
    public final List<TabHolder> tabHolders = new ArrayList<>();
    /**
     * Caches page fragments by pager position, so createFragment returns the same instance each
     * time the adapter asks for that position.
     */
    public final ArrayMap<Integer, Fragment> fragmentMap = new ArrayMap<>();
    /**
     * Index 0 is the local recommend entry and the rest come from the server; the adapter count,
     * the tabs, the popup and switchCategoryFragment all read this list.
     */
    public final List<TitleCategory> categories = new ArrayList<>();
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    public TextView moreLayout;
    public TextView searchTitlePrompt;
    public View searchBg;

    public YBPagerAdapter pagerAdapter;
    /**
     * Read from CommConfigManager with the key "recommend_page" when the fragment is constructed,
     * and passed on every home-info request.
     */
    public final int limitPerPageNumber = CommConfigManager.get().getPageCount("recommend_page");
    /**
     * Sent as the last argument of requestHomeInfo; nothing in this class assigns any value other
     * than 0.
     */
    public int hotVideoType = 0;

    // 主页数据
    public HomeInfo homeInfo;

    // 用户切换过的非推荐分类位置
    public final ArrayList<Integer> fragmentByUser = new ArrayList<>();
    public HomeVM mHomeVM;
    public ColumnPopupWindow columnPopupWindow;

    @Override
    public void initView(@NonNull View rootView) {
        tabLayout = rootView.findViewById(R.id.home_top_tab);
        viewPager = rootView.findViewById(R.id.home_segment_content);
        moreLayout = rootView.findViewById(R.id.more_tab_layout);
        searchTitlePrompt = rootView.findViewById(R.id.home_search_title);
        searchBg = rootView.findViewById(R.id.home_search_bg);
        ImageView downloadImg = rootView.findViewById(R.id.home_download_manager_img);
        ImageView topicImg = rootView.findViewById(R.id.home_topic_img);
        // Must run after tabLayout and viewPager are found, because setupViewPager uses both.
        setupViewPager();
        moreLayout.setOnClickListener(this);
        searchBg.setOnClickListener(this);
        downloadImg.setOnClickListener(this);
        topicImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mHomeVM = new ViewModelProvider(this).get(HomeVM.class);
        mHomeVM.getHomeInfoData().observe(this, homeInfoResult -> handleHomeInfoData(homeInfoResult));
        loadHomeData();
        // The idle handler returns false, so it is removed after one run; the version check
        // therefore runs once, when the main queue first goes idle after the home request has been
        // sent.
        Looper.myQueue().addIdleHandler(() -> {
            VerUpdateUtil.get().requestVerUpData(HomeFragment.this);
            return false;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void noDataRefresh() {
        loadHomeData();
    }

    @Override
    public void noNetworkRefresh() {
        loadHomeData();
    }

    @Override
    public HomeInfo resultHomeInfo() {
        return homeInfo;
    }

    @NonNull
    private Fragment createFragment(int position) {
        if (categories.size() == 0 || position >= categories.size())
            return new Fragment();
        TitleCategory titleCategory = categories.get(position);
        Fragment fragment = fragmentMap.get(position);
        if (fragment == null) {
            fragment = position == 0 ? RecommendFragmentV2.newInstance() : SegmentFragment.newInstance(titleCategory.getId(), titleCategory.getCategoryName());
            fragmentMap.put(position, fragment);
        }
        return fragment;
    }

    private void fillInHomeInfo(HomeInfo homeInfo) {
        // A null or empty category list shows the no-data layout and leaves both homeInfo and
        // categories unchanged.
        if (homeInfo == null || homeInfo.getCategoryList() == null || homeInfo.getCategoryList().size() == 0) {
            showNoDataLayout();
            return;
        }
        this.homeInfo = homeInfo;
        categories.addAll(homeInfo.getCategoryList());
        // Counts the server categories before the recommend entry is added, so 4 or more server
        // categories (5 or more tabs) show the more button.
        boolean hasMoreIcon = homeInfo.getCategoryList().size() > 3;
        moreLayout.setVisibility(hasMoreIcon ? View.VISIBLE : View.GONE);
        TitleCategory home = new TitleCategory(StringUtils.getString(R.string.recommend_text));
        // Inserted after addAll, which shifts every server category up by one and makes pager
        // position 0 the recommend page.
        categories.add(0, home);
        // The adapter is notified first; setupWithViewPager makes TabLayout rebuild its tabs from
        // the adapter, so setupTabLayout then finds those tabs with getTabAt and only attaches
        // custom views to them.
        pagerAdapter.notifyDataSetChanged();
        setupTabLayout(categories);
        searchTitlePrompt.setText("搜索剧名、演员");
        showDataLayout();
    }

    private void handleHomeInfoData(ResultConvert<HomeInfo> homeInfoResult) {
        homeInfoResult.handleConvertResult(new ResultConvert.ResultCovertCallback<HomeInfo>() {
            @Override
            public void onSuccess(HomeInfo homeInfo) {
                fillInHomeInfo(homeInfo);
            }

            @Override
            public void onFailed(int failedCode, String msg) {
                showNetErrorLayout();
            }
        });
    }

    public void jumpRecommendPage() {
        if (viewPager != null) {
            // Position 0 always holds the recommend entry once data has loaded.
            viewPager.setCurrentItem(0);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_tab_layout:
                // The popup opens only when checkAgreementStatus() returns true.
                if (checkAgreementStatus())
                    showColumnPopup(categories);
                break;
            case R.id.home_search_bg:
                MobclickAgent.onEvent(mContext, "home_search");
                // Passes the prompt text currently shown to the search screen.
                SearchDramaActivity.newInstance(mContext, searchTitlePrompt.getText().toString());
                break;
            case R.id.home_download_manager_img:
                startNewActivity(mContext, MyDownloadActivity.class);
                break;
            case R.id.home_topic_img:
                SensorsUtils.homeRecommendClick("戏头条");
                startNewActivity(mContext, TopicListActivity.class);
                break;
            default:
                break;
        }
		// Runs for every click, including ids that match no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadHomeData() {
        // Without a view model yet, returns before showing the loading layout, so no request is
        // made.
        if (mHomeVM == null) return;
        showLoadingLayout();
        mHomeVM.requestHomeInfo(this, 1, 1, limitPerPageNumber, 10, Constants.homeRandomParam, hotVideoType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tabHolders.clear();
        categories.clear();
        fragmentMap.clear();
    }

    private void setupTabLayout(@NonNull List<TitleCategory> categories) {
        if (tabLayout == null || categories == null || categories.size() == 0)
            return;
        int categorySize = categories.size();
        // Reuses the tab that already exists at each index and appends one only if it is missing;
        // a fresh TabHolder is built and added to tabHolders each time.
        for (int index = 0; index < categorySize; index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab == null) {
                tab = tabLayout.newTab();
                tabLayout.addTab(tab);
            }
            TabHolder tabHolder = new TabHolder(mContext);
            if (categories.get(index) != null) {
                tabHolder.tabTitle.setText(categories.get(index).getCategoryName());
            }

            // Tab 0 starts styled as selected because the pager opens on position 0.
            if (index == 0) {
                tabHolder.tabTitle.setTextAppearance(mContext, R.style.TabLayoutTextSelected);
                tabHolder.indicator.setSelected(true);
            } else {
                tabHolder.tabTitle.setTextAppearance(mContext, R.style.TabLayoutTextUnSelected);
                tabHolder.indicator.setSelected(false);
            }
            tab.setCustomView(tabHolder.itemView);
            tabHolders.add(tabHolder);
        }
    }

    private void setupViewPager() {
        // With this behavior only the visible page's fragment reaches RESUMED. getCount reads the
        // live categories size, so the pager has 0 pages until fillInHomeInfo runs.
        pagerAdapter = new YBPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return categories.size();
            }

            @NonNull
            @Override
            public Fragment getItem(final int position) {
                return createFragment(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                HomeFragment.this.updateTab(tab);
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

    private void showColumnPopup(@NonNull List<TitleCategory> categories) {
        // The popup is created once. Its item listener maps the chosen column back to a pager
        // position with indexOf, which depends on TitleCategory equality, and ignores -1 when
        // nothing matches.
        if (columnPopupWindow == null) {
            columnPopupWindow = new ColumnPopupWindow(mContext);
            columnPopupWindow.setOnItemClickListener(column -> {
                int position = this.categories.indexOf(column);
                if (position != -1)
                    viewPager.setCurrentItem(position);
            });
            // Dismissing restores full window opacity, undoing the 0.5 dim applied after
            // showAtLocation.
            columnPopupWindow.setOnDismissListener(() -> updateWindowBg(1.0f));
        }
        columnPopupWindow.setData(categories, viewPager.getCurrentItem());
        columnPopupWindow.showAtLocation(getView(), Gravity.TOP | Gravity.START, 0, 0);
        updateWindowBg(0.5f);
    }

    private void updateTab(TabLayout.Tab tab) {
        // Ignores selections that arrive before setupTabLayout has built any holders.
        if (tab == null || tabHolders.size() == 0) return;

        // Records each position other than 0 only once, however often it is reselected.
        if (tab.getPosition() != 0) {
            if (fragmentByUser != null && !fragmentByUser.contains(tab.getPosition())) {
                fragmentByUser.add(tab.getPosition());
            }
        }

        if (tabHolders.get(tab.getPosition()).tabTitle != null) {
            String categoryName = tabHolders.get(tab.getPosition()).tabTitle.getText().toString();
            // Analytics are skipped when the title is empty or equals the literal "推荐".
            if (!TextUtils.isEmpty(categoryName) && !categoryName.equals("推荐")) {
                SensorsUtils.categoryClick("首页", categoryName);
                MobclickAgent.onEvent(getContext(), "home_recommend_category");
            }
        }

        int tabCount = tabHolders.size();
        // Styles the selected index and clears every other one, keeping exactly one tab
        // highlighted.
        for (int index = 0; index < tabCount; index++) {
            TabHolder tabHolder = tabHolders.get(index);
            if (index == tab.getPosition()) {
                tabHolder.tabTitle.setTextAppearance(mContext, R.style.TabLayoutTextSelected);
                tabHolder.indicator.setSelected(true);
            } else {
                tabHolder.tabTitle.setTextAppearance(mContext, R.style.TabLayoutTextUnSelected);
                tabHolder.indicator.setSelected(false);
            }
        }
    }

    @Override
    public void switchCategoryFragment(CategoryBean categoryBean) {
        if (categories == null || categories.size() == 0 || categoryBean == null) return;
        for (int i = 0; i < categories.size(); i++) {
            // Compares ids with !=, selects the first tab whose category id matches, and stops; if
            // no tab exists at that index, the scan continues.
            if (categoryBean.getId() != categories.get(i).getId()) continue;
            if (tabLayout != null && tabLayout.getTabAt(i) != null) {
                tabLayout.selectTab(tabLayout.getTabAt(i));
                break;
            }
        }
    }

    private void updateWindowBg(float alpha) {
        // Sets the alpha of the host activity's whole window; does nothing while the fragment is
        // detached.
        if (getActivity() == null) return;
        Window window = getActivity().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }

    /**
     * Holds the inflated custom tab view with its title and indicator; the constructor is private,
     * so only HomeFragment creates holders.
     */
    public static class TabHolder {
        public final View itemView;
        public final TextView tabTitle;
        public final View indicator;

        private TabHolder(@NonNull Context context) {
            itemView = View.inflate(context, R.layout.recommend_top_tab_item, null);
            tabTitle = itemView.findViewById(R.id.recommend_tab_name);
            indicator = itemView.findViewById(R.id.recommend_tab_indicator);
        }
    }
}
