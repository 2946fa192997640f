/*
 * Shows the browsing history in a list grouped under today, within a week and earlier headers,
 * with an edit mode for selecting and deleting rows. initData observes the view model's history
 * LiveData. Each emission goes through handleHistoryData, which either shows the empty layout with
 * a listen action in the bar or builds titled rows through initHistoryData and hands them to the
 * adapter. Selection lives in each OperaHistory's choose flag, mirrored by the chooseNum counter
 * and the isAllChoose flag, which the row click handler, onClick and isAllChoose() update
 * together. onResume switches between the login and data layouts and requests data only while the
 * list is empty.
 */
package com.dralelio.drama.business.personal.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.BrowsingHistoryAdapter;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.home.ui.MainActivity;
import com.dralelio.drama.business.personal.vm.BrowsingHistoryVM;
import com.dralelio.drama.business.ximalaya.XMLYBrowsingHistoryActivity;
import com.dralelio.drama.common.OperaDispatchManager;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.download.DownloadVideoManager;
import com.dralelio.drama.common.event.UpdateUserInfoEvent;
import com.dralelio.drama.common.tracker.PostUserBehaviour;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.model.OperaHistoryByTitle;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.drama.uicomponent.widget.decoration.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrowsingHistoryActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView mRc_browsing_history;
    public LinearLayout mLayout_choose;
    public TextView mTv_all_select;
    public TextView mTv_delete;
    public BrowsingHistoryAdapter browsingHistoryAdapter;
    public BrowsingHistoryVM browsingHistoryVM;
    /**
     * Number of rows whose choose flag is set; it is kept by hand: plus or minus one per row
     * toggle, the row count on select all, zero on clear all and on delete, and it drives the
     * delete button's enabled state and its count suffix.
     */
    public int chooseNum = 0;
    /**
     * True when every row is selected; decides whether the select-all button selects or clears,
     * and is recomputed by isAllChoose() after each single toggle.
     */
    public boolean isAllChoose = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browsing_history;
    }

    @Override
    public void initView() {
        getDramaActionBar()
                .setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_RIGHT_TEXT)
                .setBarBackgroundColor(getResources().getColor(R.color.white))
                .setBackIcon(R.mipmap.ic_back)
                .setCenterTitle(R.string.browsing_history)
                .setCenterTextColor(Color.BLACK)
                .setRightText(R.string.edit)
                .addClickListeners(DramaActionBar.RIGHT_TEXT_MASK, v -> {
                    // The right text acts as edit, cancel or listen depending on state, so
                    // editClick decides which action this tap means.
                    editClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .build();

        // Both placeholders use the same icon; the no-data button leads to noDataRefresh, which
        // opens MainActivity.
        setNoDataLayout(R.mipmap.history_no_data_icon, getString(R.string.no_history), getString(R.string.go_to_the_recommendation_page));
        setNoLoginLayout(R.mipmap.history_no_data_icon, getString(R.string.download_not_login), getString(R.string.go_login));

        mRc_browsing_history = findViewById(R.id.rc_browsing_history);
        mLayout_choose = findViewById(R.id.layout_choose);
        mTv_all_select = findViewById(R.id.tv_all_select);
        mTv_delete = findViewById(R.id.tv_delete);
        // The select/delete bar stays hidden until editClick turns edit mode on.
        mLayout_choose.setVisibility(View.GONE);
        mRc_browsing_history.setVisibility(View.VISIBLE);

        mTv_all_select.setOnClickListener(this);
        mTv_delete.setOnClickListener(this);

        initRc();
    }

    private void initRc() {
        browsingHistoryAdapter = new BrowsingHistoryAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRc_browsing_history.setLayoutManager(linearLayoutManager);
        mRc_browsing_history.setAdapter(browsingHistoryAdapter);
        mRc_browsing_history.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(2), getResources().getColor(R.color.history_rc_item_line_color)));

        // With no item animator, notifyItemChanged after a selection toggle redraws the row
        // without the default change animation.
        mRc_browsing_history.setItemAnimator(null);

        // Only these child ids reach the listener below, so a new clickable view in the row layout
        // must be added here too.
        browsingHistoryAdapter.addChildClickViewIds(R.id.layout_download, R.id.tv_ting, R.id.layout_video, R.id.imv_choose);
        browsingHistoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OperaHistoryByTitle operaHistoryByTitle = browsingHistoryAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.layout_download://下载
                    addDownloadTask(position, operaHistoryByTitle);
                    break;
                case R.id.tv_ting://听
                    startNewActivity(XMLYBrowsingHistoryActivity.class);
                    break;
                case R.id.layout_video:
                case R.id.imv_choose:
                    OperaHistory operaHistory = browsingHistoryAdapter.getItem(position).getOperaHistory();
                    // In edit mode a tap toggles the row; e.g. with chooseNum 2, tapping an
                    // unselected row sets it to 3, enables delete and labels it as delete followed
                    // by (3).
                    if (browsingHistoryAdapter.isEditMode()) {
                        if (operaHistory.isIs_choose()) {
                            operaHistory.setIs_choose(false);
                            chooseNum--;
                        } else {
                            operaHistory.setIs_choose(true);
                            chooseNum++;
                        }

                        mTv_delete.setEnabled(chooseNum != 0);
                        browsingHistoryAdapter.notifyItemChanged(position);

                        mTv_delete.setText(chooseNum == 0 ? getString(R.string.delete) : getString(R.string.delete) + "(" + chooseNum + ")");
                        isAllChoose();
                    } else {
                        // Outside edit mode the row opens the player only when the converted bean
                        // is of the NORAMAL item type; any other type does nothing.
                        OperaBean operaBean = OperaDispatchManager.get().covertOpera(operaHistory);
                        if (operaBean.getItemType() == OperaItemType.NORAMAL) {
                            SensorsUtils.videoClick(operaBean, "历史列表", "浏览历史页");
                            PlayerDetailActivity.newInstance(this, null, null, operaBean);
                        }
                    }
                    break;
            }
        });
    }

    /**
     * Without a connection only a toast is shown. Otherwise a background download starts, the
     * row's download status is set to 3 on the same history object, and setData at the same
     * position redraws that row before the download behaviour is reported.
     */
    private void addDownloadTask(int position, OperaHistoryByTitle operaHistoryByTitle) {
        if (NetworkUtils.isConnected()) {
            OperaBean operaBean = OperaDispatchManager.get().covertOpera(operaHistoryByTitle.getOperaHistory());
            DownloadVideoManager.get().startDownloadBackstage(operaBean);
            operaHistoryByTitle.getOperaHistory().setDownloadStatus(3);
            browsingHistoryAdapter.setData(position, operaHistoryByTitle);
            PostUserBehaviour.requestUserBehaviourData(this, 4, "download", operaBean.getId());
        } else {
            ToastUtils.showShort(R.string.net_error);
        }
    }

    /**
     * With rows present, each tap flips edit mode and swaps the bar text between cancel and edit;
     * leaving edit mode keeps the choose flags and chooseNum as they were. With an empty list and
     * a logged-in user, the bar shows the listen label, so the tap opens the listening history
     * screen instead.
     */
    private void editClick() {
        if (browsingHistoryAdapter != null) {
            if (browsingHistoryAdapter.getData().size() > 0 && !browsingHistoryAdapter.isEditMode()) {
                getDramaActionBar().setRightText(R.string.cancel);
                mLayout_choose.setVisibility(View.VISIBLE);
                browsingHistoryAdapter.setEditMode(true);
            } else if (browsingHistoryAdapter.getData().size() > 0 && browsingHistoryAdapter.isEditMode()) {
                getDramaActionBar().setRightText(R.string.edit);
                mLayout_choose.setVisibility(View.GONE);
                browsingHistoryAdapter.setEditMode(false);
            } else if (UserInfoManage.isLogin()) {
                startNewActivity(XMLYBrowsingHistoryActivity.class);
            }
        }
        mTv_delete.setEnabled(chooseNum != 0);
    }

    @Override
    public void initData() {
        // The view model is scoped to this activity; the observer stays active only while the
        // activity is started.
        browsingHistoryVM = new ViewModelProvider(this).get(BrowsingHistoryVM.class);
        browsingHistoryVM.getGetBrowsingHistoryData().observe(this, operaHistoryResultConvert -> {
            handleHistoryData(operaHistoryResultConvert);
        });

        // A logged-out user gets no request, and the bar text is blanked so that no edit action is
        // offered; onResume shows the login layout.
        if (UserInfoManage.isLogin()) {
            browsingHistoryVM.requestBrowsingHistoryData(this);
        } else {
            getDramaActionBar().setRightText("");
        }
    }

    /**
     * The adapter's list is emptied first, so a null or empty result leaves no stale rows behind.
     * In that case the bar turns into a listen button with its icon on the left and 20 px padding.
     * Only the result's data is read here, not a success or failure code.
     */
    private void handleHistoryData(ResultConvert<List<OperaHistory>> operaHistoryResultConvert) {
        browsingHistoryAdapter.getData().clear();
        if (operaHistoryResultConvert.getData() != null) {
            if (operaHistoryResultConvert.getData().size() == 0) {
                showNoDataLayout();
                getDramaActionBar().setRightText(getString(R.string.ting));
                Drawable drawable = getResources().getDrawable(R.mipmap.ting_track_icon);
                getDramaActionBar().getRightText().setCompoundDrawablePadding(20);//文字和图标的间距
                getDramaActionBar().getRightText().setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);//图标所在方向 左 上 右 下
            } else {
                getDramaActionBar().setRightText(R.string.edit);
                showDataLayout();
                List<OperaHistoryByTitle> newData = initHistoryData(operaHistoryResultConvert.getData());
                browsingHistoryAdapter.setNewInstance(newData);
            }
        } else {
            showNoDataLayout();
            getDramaActionBar().setRightText(getString(R.string.ting));
            Drawable drawable = getResources().getDrawable(R.mipmap.ting_track_icon);
            getDramaActionBar().getRightText().setCompoundDrawablePadding(20);//文字和图标的间距
            getDramaActionBar().getRightText().setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);//图标所在方向 左 上 右 下
        }
    }

    /**
     * Sorts each entry into one bucket, in input order: today when the preview time is set and
     * TimeUtils.isToday agrees, within a week when Util.isInWeek accepts its parsed millis,
     * otherwise earlier, which also takes entries with no time. Only the first entry of each
     * bucket carries the header flag and label, so each header appears at most once. E.g. times
     * today, today, three days ago and empty give headers on rows 0, 2 and 3. Groups come out
     * contiguous only when the input is ordered newest first.
     */
    private List<OperaHistoryByTitle> initHistoryData(List<OperaHistory> previewList) {
        List<OperaHistoryByTitle> newTitleData = new ArrayList<>();
        boolean today = true;
        boolean nearWeek = true;
        boolean earlier = true;

        for (int i = 0; i < previewList.size(); i++) {
            OperaHistory operaHistory = previewList.get(i);
            if (!TextUtils.isEmpty(operaHistory.getPreviewTime()) && TimeUtils.isToday(operaHistory.getPreviewTime())) {
                if (today) {
                    OperaHistoryByTitle operaHistoryByTitle = new OperaHistoryByTitle("今天", true, operaHistory);
                    newTitleData.add(operaHistoryByTitle);
                    today = false;
                } else {
                    OperaHistoryByTitle operaHistoryByTitle = new OperaHistoryByTitle("", false, operaHistory);
                    newTitleData.add(operaHistoryByTitle);
                }
            } else if (!TextUtils.isEmpty(operaHistory.getPreviewTime()) && Util.isInWeek(TimeUtils.string2Millis(operaHistory.getPreviewTime()))) {
                if (nearWeek) {
                    OperaHistoryByTitle operaHistoryByTitle = new OperaHistoryByTitle("一周内", true, operaHistory);
                    newTitleData.add(operaHistoryByTitle);
                    nearWeek = false;
                } else {
                    OperaHistoryByTitle operaHistoryByTitle = new OperaHistoryByTitle("", false, operaHistory);
                    newTitleData.add(operaHistoryByTitle);
                }
            } else {
                if (earlier) {
                    OperaHistoryByTitle operaHistoryByTitle = new OperaHistoryByTitle("更早", true, operaHistory);
                    newTitleData.add(operaHistoryByTitle);
                    earlier = false;
                } else {
                    OperaHistoryByTitle operaHistoryByTitle = new OperaHistoryByTitle("", false, operaHistory);
                    newTitleData.add(operaHistoryByTitle);
                }
            }
        }
        return newTitleData;
    }

    @Override
    public void noNetworkRefresh() {
        super.noNetworkRefresh();
    }

    /**
     * The empty-state button leaves this screen for MainActivity.
     */
    @Override
    public void noDataRefresh() {
        MainActivity.newInstance(this, true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_select://选择全部
                // Toggles every row at once: when all are chosen, it clears every flag, sets the
                // count to 0 and disables delete; otherwise it sets every flag, e.g. 5 rows give a
                // count of 5 and a delete label with (5). A full notifyDataSetChanged is used
                // because every row's flag changed.
                if (isAllChoose) {
                    for (int i = 0; i < browsingHistoryAdapter.getData().size(); i++) {
                        browsingHistoryAdapter.getData().get(i).getOperaHistory().setIs_choose(false);
                    }
                    mTv_delete.setText(getString(R.string.delete));
                    mTv_all_select.setText(getString(R.string.select_all));
                    chooseNum = 0;
                    mTv_delete.setEnabled(false);
                } else {
                    for (int i = 0; i < browsingHistoryAdapter.getData().size(); i++) {
                        browsingHistoryAdapter.getData().get(i).getOperaHistory().setIs_choose(true);
                    }
                    chooseNum = browsingHistoryAdapter.getData().size();
                    mTv_delete.setText(getString(R.string.delete) + "(" + chooseNum + ")");
                    mTv_all_select.setText(getString(R.string.select_all_cancel));
                    mTv_delete.setEnabled(true);
                }
                isAllChoose = !isAllChoose;
                browsingHistoryAdapter.notifyDataSetChanged();
                break;
            // The counter and button are reset before delete() runs; delete() reads the choose
            // flags, which are still set on the rows. This method does not remove any row itself.
            case R.id.tv_delete://删除
                MobclickAgent.onEvent(this, "browsing_history_delete");
                chooseNum = 0;
                mTv_delete.setText(getString(R.string.delete));
                mTv_delete.setEnabled(false);
                delete();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Gathers the chosen entries in list order into an array for the view model's delete request.
     * The delete button is disabled at a count of 0, so a tap normally sends at least one entry.
     */
    private void delete() {
        List<OperaHistory> list = new ArrayList<>();
        for (int i = 0; i < browsingHistoryAdapter.getData().size(); i++) {
            OperaHistory operaHistory = browsingHistoryAdapter.getData().get(i).getOperaHistory();
            if (operaHistory.isIs_choose()) {
                list.add(operaHistory);
            }
        }

        OperaHistory[] operaHistories = new OperaHistory[list.size()];
        for (int i = 0; i < list.size(); i++) {
            operaHistories[i] = list.get(i);
        }

        browsingHistoryVM.requestDeleteBrowsingHistoryData(this, operaHistories);
    }

    /**
     * Starts from true, and any unselected row makes it false, so an empty list counts as all
     * chosen; with no adapter the previous value and its label stay.
     */
    private void isAllChoose() {
        if (browsingHistoryAdapter != null) {
            isAllChoose = true;
            for (int i = 0; i < browsingHistoryAdapter.getData().size(); i++) {
                if (!browsingHistoryAdapter.getData().get(i).getOperaHistory().isIs_choose()) {
                    isAllChoose = false;
                }
            }
        }
        mTv_all_select.setText(isAllChoose ? getString(R.string.select_all_cancel) : getString(R.string.select_all));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscribers to UpdateUserInfoEvent are told to refresh user info each time this screen
        // is destroyed.
        EventBus.getDefault().post(new UpdateUserInfoEvent());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so returning from login switches to the data layout and,
        // because the list is still empty, triggers a fetch.
        if (!UserInfoManage.isLogin()) {
            showNoLoginLayout();
        } else {
            showDataLayout();
            if (browsingHistoryAdapter != null && browsingHistoryAdapter.getData().size() == 0) {
                browsingHistoryVM.requestBrowsingHistoryData(this);
            }
        }
    }
}
