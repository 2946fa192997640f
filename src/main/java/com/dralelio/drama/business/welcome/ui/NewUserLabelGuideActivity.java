/*
 * Lets a new user pick preferred opera labels, split into a south tab and a north tab, and submits
 * the chosen label ids through NewUserLabelGuideVM before opening MainActivity. initView binds the
 * views and builds both adapters. initData relies on those adapters: it fills the two tabs,
 * observes the view model and requests the labels. Fetched labels are sorted into southLabelList
 * and northLabelList, and the grid shows one of them at a time. Each tap flips an item's choose
 * flag and keeps the labels id list in step; Submit sends labels, while Skip marks the guide as
 * shown and leaves.
 */
package com.dralelio.drama.business.welcome.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.GuideOperaLabelAdapter;
import com.dralelio.drama.adapter.LabelNorthSouthAdapter;
import com.dralelio.drama.business.home.ui.MainActivity;
import com.dralelio.drama.business.welcome.vm.NewUserLabelGuideVM;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.GuideOperaLabelBean;
import com.dralelio.drama.model.MenuBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页标签选择
 */
public class NewUserLabelGuideActivity extends BaseActivity implements View.OnClickListener {
    public TextView tvSkip, tvSubmit;
    public RecyclerView rvUserLabel, rvNorthSouth;
    /**
     * Filled only by handleOperaLabelInfoData and never cleared, so each successful load appends
     * to what is already here.
     */
    public List<GuideOperaLabelBean> northLabelList;//北
    public List<GuideOperaLabelBean> southLabelList;//南
    /**
     * Ids of the currently chosen labels, with no duplicates. addLabels is its only writer, and
     * submit sends it as is.
     */
    public List<Integer> labels = new ArrayList<>();
    public GuideOperaLabelAdapter guideOperaLabelAdapter;
    public LabelNorthSouthAdapter labelNorthSouthAdapter;
    public NewUserLabelGuideVM newUserLabelGuideVM;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_user_label_guide;
    }

    @Override
    public void initView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.color_transparent);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        getDramaActionBar().setVisibility(View.GONE);
        tvSkip = findViewById(R.id.tv_skip);
        tvSubmit = findViewById(R.id.tv_submit);
        rvUserLabel = findViewById(R.id.rv_user_label);
        rvNorthSouth = findViewById(R.id.rv_north_south);
        tvSkip.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        southLabelList = new ArrayList<>();
        northLabelList = new ArrayList<>();
        initRecycler();
    }

    @Override
    public void initData() {
        // Uses labelNorthSouthAdapter from initRecycler, so this must run after initView;
        // otherwise that adapter is still null.
        AddLabelCategoryData();
        newUserLabelGuideVM = new ViewModelProvider(this).get(NewUserLabelGuideVM.class);
        newUserLabelGuideVM.getGuideOperaLabelData().observe(this, listResultConvert -> {
            handleOperaLabelInfoData(listResultConvert);
        });
        newUserLabelGuideVM.getSaveOperaLabelData().observe(this, listResultConvert -> {
            handleSaveOperaLabelData(listResultConvert);
        });
        newUserLabelGuideVM.requestGuideOperaLabelData(this);
    }

    private void AddLabelCategoryData() {
        ArrayList<MenuBean> labelCategoryList = new ArrayList<>();
        // South is added first and preselected. This matches the tab click handler, where position
        // 0 shows southLabelList, and the grid showing the south list first.
        labelCategoryList.add(new MenuBean(getString(R.string.south), true));
        labelCategoryList.add(new MenuBean(getString(R.string.north), false));
        labelNorthSouthAdapter.setNewInstance(labelCategoryList);
    }

    private void initRecycler() {
        // 设置网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvUserLabel.setLayoutManager(gridLayoutManager);
        guideOperaLabelAdapter = new GuideOperaLabelAdapter();
        rvUserLabel.setAdapter(guideOperaLabelAdapter);
        guideOperaLabelAdapter.setOnItemClickListener((adapter, view, position) -> {
            GuideOperaLabelBean item = (GuideOperaLabelBean) adapter.getItem(position);
            if (null != item) {
                // The flag is flipped first, so addLabels receives the new state: choosing adds
                // the id and unchoosing removes it.
                item.setChoose(!item.isChoose());
                //添加/减去标签
                addLabels(item.getId(), item.isChoose());
                guideOperaLabelAdapter.setData(position, item);
                // Both lists are scanned, not just the visible one, so the submit button keeps its
                // active style while a label is chosen on the other tab. For example, one south
                // label chosen and none north still gives isChoose true.
                boolean isChooseSouth = false;
                boolean isChooseNorth = false;
                for (int i = 0; i < northLabelList.size(); i++) {
                    GuideOperaLabelBean l = northLabelList.get(i);
                    if (l.isChoose()) {
                        isChooseNorth = true;
                        break;
                    }
                }
                for (int i = 0; i < southLabelList.size(); i++) {
                    GuideOperaLabelBean l = southLabelList.get(i);
                    if (l.isChoose()) {
                        isChooseSouth = true;
                        break;
                    }
                }
                boolean isChoose = isChooseNorth || isChooseSouth;
                tvSubmit.setBackgroundResource(isChoose ? R.drawable.shape_new_user_guide_submit : R.drawable.shape_new_user_guide_submit_nor);
                tvSubmit.setTextColor(ColorUtils.getColor(isChoose ? R.color.white : R.color.black));
            }
        });

        GridLayoutManager gridLayoutManagerNorth = new GridLayoutManager(this, 2);
        rvNorthSouth.setLayoutManager(gridLayoutManagerNorth);
        labelNorthSouthAdapter = new LabelNorthSouthAdapter();
        rvNorthSouth.setAdapter(labelNorthSouthAdapter);
        labelNorthSouthAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Marks only the tapped tab as chosen and clears the other before redrawing the row.
            for (int i = 0; i < labelNorthSouthAdapter.getData().size(); i++) {
                MenuBean item = labelNorthSouthAdapter.getItem(i);
                if (position == i) {
                    item.setChoose(true);
                } else {
                    item.setChoose(false);
                }
            }
            labelNorthSouthAdapter.notifyDataSetChanged();
            // Positions follow the order in AddLabelCategoryData: 0 is south and 1 is north.
            if (position == 0) {
                guideOperaLabelAdapter.setNewInstance(southLabelList);
            } else if (position == 1) {
                guideOperaLabelAdapter.setNewInstance(northLabelList);
            }
        });
    }

    private void handleOperaLabelInfoData(ResultConvert<List<GuideOperaLabelBean>> listResultConvert) {
        listResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<GuideOperaLabelBean>>() {
            @Override
            public void onFailed(int code, String message) {
                showNetErrorLayout();
            }

            @Override
            public void onSuccess(List<GuideOperaLabelBean> result) {
                // A null or empty result shows the no-data layout; noDataRefresh below requests
                // the labels again.
                if (null == result || result.size() == 0) {
                    showNoDataLayout();
                } else {
                    for (GuideOperaLabelBean labelBean : result) {
                        // North is tested first, so a category name containing both strings goes
                        // north. A name containing neither is dropped and appears on no tab.
                        if (labelBean.getCategoryTypeName().contains(getString(R.string.north))) {
                            northLabelList.add(labelBean);
                        } else if (labelBean.getCategoryTypeName().contains(getString(R.string.south))) {
                            southLabelList.add(labelBean);
                        }
                    }
                    // South is shown first to match the preselected south tab.
                    guideOperaLabelAdapter.setNewInstance(southLabelList);
                    showDataLayout();
                }
            }
        });
    }

    private void handleSaveOperaLabelData(ResultConvert<String> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<String>() {
            @Override
            public void onFailed(int code, String message) {
                // Submit was disabled while the save was in flight; enabling it again on failure
                // lets the user retry.
                tvSubmit.setEnabled(true);
            }

            @Override
            public void onSuccess(String result) {
                startNewActivity(MainActivity.class);
                finish();
            }
        });
    }

    @Override
    public void noDataRefresh() {
        super.noDataRefresh();
        newUserLabelGuideVM.requestGuideOperaLabelData(this);
    }

    @Override
    public void noNetworkRefresh() {
        super.noNetworkRefresh();
        newUserLabelGuideVM.requestGuideOperaLabelData(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                // Skip reports a declined hobby choice with no tags and marks the label guide as
                // shown before leaving.
                SensorsUtils.hobbyPopupClick(false, "");
                ConfigUtils.markNewUserLabelGuideShown();
                startNewActivity(MainActivity.class);
                finish();
                break;
            case R.id.tv_submit:
                // With no labels loaded there is nothing to pick, so submit just opens
                // MainActivity.
                if (null != guideOperaLabelAdapter && guideOperaLabelAdapter.getData().size() != 0) {
                    // Joins the chosen names, south first then north, each followed by a comma.
                    // For example, chosen A and B give "A,B,", and the substring below trims it to
                    // "A,B" for the analytics call.
                    StringBuffer tagBuffer = new StringBuffer();
                    int i = 0;
                    while (i < southLabelList.size()) {
                        GuideOperaLabelBean l = southLabelList.get(i);
                        if (l.isChoose()) {
                            tagBuffer.append(l.getCategoryName() + ",");
                        }
                        i++;
                    }
                    int i1 =0;
                    while (i1 < northLabelList.size()) {
                        GuideOperaLabelBean l = northLabelList.get(i1);
                        if (l.isChoose()) {
                            tagBuffer.append(l.getCategoryName() + ",");
                        }
                        i1++;
                    }
                    // The request is gated on labels, the id list, not on the name buffer. When it
                    // is empty, a toast asks for at least one label and nothing is sent.
                    if (labels.size() != 0) {
                        // Disabled to block repeat submits. handleSaveOperaLabelData enables it
                        // again only on failure, because success finishes the activity.
                        tvSubmit.setEnabled(false);
                        String tabsString = tagBuffer.substring(0, tagBuffer.length() - 1);
                        SensorsUtils.hobbyPopupClick(true, tabsString);
                        newUserLabelGuideVM.requestSaveOperaLabelData(this, labels);
                    } else {
                        ToastUtils.showShort("请至少选择一种标签");
                    }
                } else {
                    startNewActivity(MainActivity.class);
                    finish();
                }
                break;
        }
    }

    /**
     * id is a boxed Integer, so labels.remove(id) calls remove(Object) and deletes that value;
     * with an int it would remove by index instead.
     */
    private void addLabels(Integer id, boolean isChoose) {
        if (isChoose) {
            // The contains check keeps each id in the list at most once, even if the same label is
            // reported chosen twice.
            if (!labels.contains(id)) {
                labels.add(id);
            }
        } else {
            if (labels.contains(id)) {
                labels.remove(id);
            }
        }
    }
}
