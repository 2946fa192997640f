/*
 * Shows the signed-in user's collection as a paged list and offers an edit mode for selecting and
 * removing entries. initData asks the view model for page 1, and each result arrives in
 * handleCollectionData, which either replaces the list or appends to it depending on currentPage.
 * Load-more raises currentPage before it requests, and a failed later page lowers it again.
 * Selection state is spread over each OperaBean's is_choose flag, the chooseNum counter and the
 * isAllChoose flag, and the click handlers keep all three in step with the delete button's label.
 * Deleting drops the selected rows locally first and then sends their ids, and the delete result
 * only decides which layout to show.
 */
package com.dralelio.drama.business.personal.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.MyCollectionAdapter;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.home.ui.MainActivity;
import com.dralelio.drama.business.personal.vm.MyCollectionVM;
import com.dralelio.drama.business.ximalaya.XMLYBrowsingHistoryActivity;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.event.UpdateUserInfoEvent;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page size sent with every request, and also the end-of-list test: a page with fewer than 8
     * items stops further loading.
     */
    public static final int limitPerPageNumber = 8;
    public MyCollectionVM myCollectionVM;
    public LinearLayout mLayout_choose;
    public TextView mTv_all_select;
    public TextView mTv_delete;
    public RecyclerView mRc_browsing_history;
    public MyCollectionAdapter myCollectionAdapter;
    /**
     * Number of loaded items whose is_choose flag is set; it enables the delete button and
     * supplies the "(n)" in its label.
     */
    public int chooseNum = 0;
    /**
     * True when every loaded item is selected; it picks the text of the select-all button and
     * which branch onClick takes.
     */
    public boolean isAllChoose = false;
    /**
     * 1-based page counter; while it is 1, a successful result replaces the list instead of
     * appending to it.
     */
    public int currentPage = 1;

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle bundle) {
        super.onCreate(bundle);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册EventBus
        EventBus.getDefault().unregister(this);
    }
    /**
     * A user-info change reloads the list from page 1. It is skipped while the view model is still
     * null, that is, before initData has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpdateUserInfo(UpdateUserInfoEvent event) {
        if (myCollectionVM != null) {
            currentPage = 1;
            myCollectionVM.requestCollectionInfoData(this, currentPage, limitPerPageNumber);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_browsing_history;
    }

    @Override
    public void initData() {
        // The view model is scoped to this activity, and both observers are bound to its
        // lifecycle.
        myCollectionVM = new ViewModelProvider(this).get(MyCollectionVM.class);
        //观察我的收藏数据
        myCollectionVM.getCollectionInfoData().observe(this, this::handleCollectionData);
        //观察删除收藏数据
        myCollectionVM.getCancelCollectionData().observe(this, this::handleDeleteCollectionData);
        // When signed out, no request is made, and the right action text is blanked so the edit
        // action shows no label.
        if (UserInfoManage.isLogin()) {
            showLoadingLayout();
            myCollectionVM.requestCollectionInfoData(this, currentPage, limitPerPageNumber);
        } else {
            showNoLoginLayout();
            getDramaActionBar().setRightText("");
        }
    }

    @Override
    public void initView() {
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_RIGHT_TEXT)
                .setBarBackgroundColor(getResources().getColor(R.color.white))
                .setBackIcon(R.mipmap.ic_back)
                .setCenterTitle(R.string.my_collection)
                .setCenterTextColor(Color.BLACK)
                .setRightText(R.string.edit)
                .addClickListeners(DramaActionBar.RIGHT_TEXT_MASK, v -> {
                    // The right text works as the edit / cancel toggle.
                    editClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).build();
        setNoDataLayout(R.mipmap.history_no_data_icon, getString(R.string.no_collection_data), getString(R.string.go_to_the_recommendation_page));
        setNoLoginLayout(R.mipmap.history_no_data_icon, getString(R.string.download_not_login), getString(R.string.go_login));
        mRc_browsing_history = findViewById(R.id.rc_browsing_history);
        mLayout_choose = findViewById(R.id.layout_choose);
        mTv_all_select = findViewById(R.id.tv_all_select);
        mTv_delete = findViewById(R.id.tv_delete);
        // The selection bar stays hidden until edit mode is entered.
        mLayout_choose.setVisibility(View.GONE);
        mRc_browsing_history.setVisibility(View.VISIBLE);
        mTv_all_select.setOnClickListener(this);
        mTv_delete.setOnClickListener(this);
        initRc();
    }

    /**
     * 编辑按钮事件
     */
    private void editClick() {
        if (myCollectionAdapter != null) {
            if (myCollectionAdapter.getData().size() > 0 && !myCollectionAdapter.isChooseMode()) {
                getDramaActionBar().setRightText(R.string.cancel);
                mLayout_choose.setVisibility(View.VISIBLE);
                myCollectionAdapter.setChooseMode(true);
            } else if (myCollectionAdapter.getData().size() > 0 && myCollectionAdapter.isChooseMode()) {
                getDramaActionBar().setRightText(R.string.edit);
                mLayout_choose.setVisibility(View.GONE);
                myCollectionAdapter.setChooseMode(false);
            } else {
                if (UserInfoManage.isLogin()) {
                    startNewActivity(XMLYBrowsingHistoryActivity.class);
                }
            }
        }
        // Runs on every tap, so the delete button follows the current count; for example,
        // chooseNum 0 disables it.
        mTv_delete.setEnabled(chooseNum != 0 ? true : false);
    }

    private void initRc() {
        myCollectionAdapter = new MyCollectionAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRc_browsing_history.setLayoutManager(linearLayoutManager);
        mRc_browsing_history.setAdapter(myCollectionAdapter);
        // Disables item animations, so the notifyItemChanged calls after a selection toggle redraw
        // the row without the default change animation.
        mRc_browsing_history.setItemAnimator(null);
        // The whole row and its check icon are both registered, and the listener below treats them
        // the same.
        myCollectionAdapter.addChildClickViewIds(R.id.layout_video, R.id.imv_choose);
        myCollectionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OperaBean operaBean = myCollectionAdapter.getItem(position);
            int id1 = view.getId();
            if (id1 == R.id.imv_choose || id1 == R.id.layout_video) {
                if (myCollectionAdapter.isChooseMode()) {
                    // Toggles one item and keeps the count in step. For example, with a count of
                    // 2, tapping a selected item gives 1 and the label ends in "(1)"; at 0 the
                    // label loses its suffix and the button is disabled.
                    if (operaBean.isIs_choose()) {
                        //取消选中
                        operaBean.setIs_choose(false);
                        chooseNum = chooseNum - 1;
                    } else {
                        //选中
                        operaBean.setIs_choose(true);
                        chooseNum = chooseNum + 1;

                    }
                    mTv_delete.setEnabled(chooseNum != 0 ? true : false);
                    myCollectionAdapter.notifyItemChanged(position);
                    mTv_delete.setText(chooseNum == 0 ? getString(R.string.cancel_collection) : getString(R.string.cancel_collection) + "(" + chooseNum + ")");
                    // Recomputes isAllChoose after every toggle, so manually selecting the last
                    // item also flips the select-all text.
                    isAllChoose();
                } else {
                    // Outside choose mode, only items of the NORAMAL type open the player; any
                    // other type does nothing.
                    if (operaBean.getItemType() == OperaItemType.NORAMAL) {
                        SensorsUtils.videoClick(operaBean, "收藏列表", "我的收藏页");
                        PlayerDetailActivity.newInstance(this, null, null, operaBean);
                    }
                }
            }
        });
        // The page is advanced before the request is sent; handleCollectionData undoes this if the
        // request fails.
        myCollectionAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (myCollectionVM != null) {
                currentPage = currentPage + 1;
                myCollectionVM.requestCollectionInfoData(this, currentPage, limitPerPageNumber);
            }
        });
    }

    /**
     * The selected rows were already removed in delete(). On success, the layout is chosen by how
     * many rows remain, and the edit text is blanked when none are left.
     */
    private void handleDeleteCollectionData(ResultConvert<Object> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<Object>() {
            @Override
            public void onFailed(int code, String message) {
                showDataLayout();
                ToastUtils.showShort("移除收藏失败，请重试");
            }

            @Override
            public void onSuccess(Object data) {
                if (myCollectionAdapter != null && myCollectionAdapter.getData() != null && myCollectionAdapter.getData().size() > 0) {
                    showDataLayout();
                } else {
                    showNoDataLayout();
                    getDramaActionBar().setRightText("");
                }
            }
        });
    }

    /**
     * On failure, page 1 shows the network-error layout. A later page lowers currentPage so the
     * next load-more asks for the same page again; for example, page 3 fails, the counter returns
     * to 2, and the next scroll requests 3.
     */
    private void handleCollectionData(ResultConvert<List<OperaBean>> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<List<OperaBean>>() {
            @Override
            public void onFailed(int code, String message) {
                if (currentPage == 1) {
                    showNetErrorLayout();
                    getDramaActionBar().setRightText("");
                } else {
                    currentPage--;
                    myCollectionAdapter.getLoadMoreModule().loadMoreFail();
                    ToastUtils.showShort(R.string.net_error);
                }
            }

            @Override
            public void onSuccess(List<OperaBean> data) {
                // A non-empty page also restores the "edit" text. A full page of 8 keeps paging
                // open, while a page of 5 ends it.
                if (data != null && data.size() != 0) {
                    getDramaActionBar().setRightText(R.string.edit);
                    showDataLayout();
                    if (currentPage == 1) {
                        myCollectionAdapter.setNewInstance(data);
                    } else {
                        SensorsUtils.loadMore("我的收藏", currentPage);
                        myCollectionAdapter.addData(data);
                    }
                    if (data.size() < limitPerPageNumber) {
                        myCollectionAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        myCollectionAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    // An empty first page means the collection is empty; an empty later page just
                    // closes paging.
                    if (currentPage == 1) {
                        showNoDataLayout();
                        getDramaActionBar().setRightText("");
                    } else {
                        myCollectionAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }
        });
    }

    @Override
    public void noNetworkRefresh() {
        if (myCollectionVM != null) {
            currentPage = 1;
            myCollectionVM.requestCollectionInfoData(this, currentPage, limitPerPageNumber);
        }
    }

    @Override
    public void noDataRefresh() {
        MainActivity.newInstance(this,true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_select:
                // Flips between clearing every flag and setting every flag. When selecting all,
                // the count becomes the list size; for example, 12 loaded items give "(12)".
                if (isAllChoose) {
                    for (int i = 0; i < myCollectionAdapter.getData().size(); i++) {
                        OperaBean operaBean = myCollectionAdapter.getData().get(i);
                        operaBean.setIs_choose(false);
                    }
                    mTv_delete.setText(getString(R.string.cancel_collection));
                    mTv_all_select.setText(getString(R.string.select_all));
                    chooseNum = 0;
                    mTv_delete.setEnabled(false);
                } else {
                    for (int i = 0; i < myCollectionAdapter.getData().size(); i++) {
                        OperaBean operaBean = myCollectionAdapter.getData().get(i);
                        operaBean.setIs_choose(true);
                    }
                    chooseNum = myCollectionAdapter.getData().size();
                    mTv_delete.setText(getString(R.string.cancel_collection) + "(" + chooseNum + ")");
                    mTv_all_select.setText(getString(R.string.select_all_cancel));
                    mTv_delete.setEnabled(true);
                }
                isAllChoose = !isAllChoose;
                // Every row's flag may have changed, so the whole list is redrawn.
                myCollectionAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                MobclickAgent.onEvent(this, "browsing_history_delete");
                // The counter and label are reset here because delete() removes every selected
                // item.
                chooseNum = 0;
                mTv_delete.setText(getString(R.string.cancel_collection));
                mTv_delete.setEnabled(false);
                delete();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 是否是全选
     */
    private void isAllChoose() {
        // Starts from true and clears it on the first unselected item. An empty list therefore
        // leaves it true.
        if (myCollectionAdapter != null) {
            isAllChoose = true;
            for (int i = 0; i < myCollectionAdapter.getData().size(); i++) {
                OperaBean operaBean = myCollectionAdapter.getData().get(i);
                if (!operaBean.isIs_choose()) {
                    isAllChoose = false;
                }
            }
        }
        mTv_all_select.setText(getString(isAllChoose ? R.string.select_all_cancel : R.string.select_all));
    }

    /**
     * 删除数据
     */
    private void delete() {
        List<Integer> data_ids = new ArrayList<>();
        // Walks backward so that removing an item does not shift the indexes still to be visited.
        // For example, with items 0 and 2 selected, 2 is removed first and then 0.
        for (int i = myCollectionAdapter.getData().size() - 1; i > -1; i--) {
            OperaBean operaBean = myCollectionAdapter.getData().get(i);
            if (operaBean.isIs_choose()) {
                data_ids.add(operaBean.getId());
                //删除
                myCollectionAdapter.remove(operaBean);
            }
        }
        // The ids are in reverse list order. The loading layout stays until
        // handleDeleteCollectionData picks the next layout.
        myCollectionVM.requestDeleteCollectionData(this, data_ids);
        showLoadingLayout();
    }
}
