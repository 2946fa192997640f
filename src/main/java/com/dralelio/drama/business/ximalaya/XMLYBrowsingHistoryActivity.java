/*
 * Lists the user's stored album listening history and lets rows be multi-selected and deleted. The
 * rows come from XMLYAlbumHistoryManager and are loaded in onResume once the user is logged in and
 * the adapter is empty. The action bar's right text toggles an edit mode in the adapter and shows
 * the choose bar. In edit mode, row taps tick items, while chooseNum and isAllChoose track the
 * count and the select-all state and drive the delete and select-all labels. Outside edit mode, a
 * tap pauses any playing track and opens the player for the stored track and album.
 */
package com.dralelio.drama.business.ximalaya;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.XMLYBrowsingHistoryAdapter;
import com.dralelio.drama.business.home.ui.MainActivity;
import com.dralelio.drama.common.XMLYAlbumHistoryManager;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.AlbumHistory;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.ximalaya.XimalayaManager;

import java.util.ArrayList;
import java.util.List;

public class XMLYBrowsingHistoryActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView mRc_browsing_history;
    public XMLYBrowsingHistoryAdapter browsingHistoryAdapter;
    public LinearLayout mLayout_choose;
    public TextView mTv_all_select;
    public TextView mTv_delete;
    public TextView tvTing;
    /**
     * Number of ticked rows; it drives the delete button's enabled state and its count label.
     */
    public int chooseNum = 0;
    /**
     * Whether every row is ticked; decides whether the select-all button ticks or clears all rows.
     */
    public boolean isAllChoose = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xmly_browsing_history;
    }

    @Override
    public void initView() {
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_RIGHT_TEXT)
                .setBarBackgroundColor(getResources().getColor(R.color.white))
                .setBackIcon(R.mipmap.ic_back)
                .setCenterTitle(R.string.ting_history)
                .setCenterTextColor(Color.BLACK)
                .setRightText(R.string.edit)
                .addClickListeners(DramaActionBar.RIGHT_TEXT_MASK, v -> {
                    // editClick toggles edit mode; the click is then reported to the analytics
                    // helper.
                    editClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .build();
        setNoDataLayout(R.mipmap.track_history_no_data_icon, getString(R.string.no_track_history),
                getString(R.string.go_to_the_xmly_page));
        setNoLoginLayout(R.mipmap.track_history_no_data_icon, getString(R.string.download_not_login),
                getString(R.string.go_login));
        mRc_browsing_history = findViewById(R.id.rv_history);
        mLayout_choose = findViewById(R.id.layout_choose);
        mTv_all_select = findViewById(R.id.tv_all_select);
        mTv_delete = findViewById(R.id.tv_delete);
        tvTing = findViewById(R.id.tv_ting);
        // The choose bar starts hidden and appears only in edit mode.
        mLayout_choose.setVisibility(View.GONE);
        mRc_browsing_history.setVisibility(View.VISIBLE);
        mTv_all_select.setOnClickListener(this);
        mTv_delete.setOnClickListener(this);
        tvTing.setOnClickListener(this);
        initRc();

    }

    @Override
    public void initData() {

    }


    private void editClick() {
        if (browsingHistoryAdapter != null) {
            // Edit mode only toggles when there are rows; with an empty list a tap changes nothing
            // but the delete button state.
            if (browsingHistoryAdapter.getData().size() > 0 && !browsingHistoryAdapter.isEditMode()) {//编辑
                getDramaActionBar().setRightText(R.string.cancel);
                mLayout_choose.setVisibility(View.VISIBLE);
                browsingHistoryAdapter.setEditMode(true);
            } else if (browsingHistoryAdapter.getData().size() > 0 && browsingHistoryAdapter.isEditMode()) {//取消编辑
                getDramaActionBar().setRightText(R.string.edit);
                mLayout_choose.setVisibility(View.GONE);
                browsingHistoryAdapter.setEditMode(false);
            }
        }
        // Keeps the delete button in step with the count, which can be non-zero from ticks made
        // before edit mode was left.
        if (chooseNum == 0) {
            mTv_delete.setEnabled(false);
        } else {
            mTv_delete.setEnabled(true);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ting:
                // The listen button closes this screen.
                finish();
                break;
            case R.id.tv_all_select:
                if (!isAllChoose) {
                    for (int i = 0; i < browsingHistoryAdapter.getData().size(); i++) {
                        AlbumHistory audioInfoBeans = browsingHistoryAdapter.getData().get(i);
                        audioInfoBeans.setChecked(true);
                    }
                    // For example, with 5 rows select-all sets chooseNum to 5 and the delete label
                    // shows that count in brackets.
                    chooseNum = browsingHistoryAdapter.getData().size();
                    mTv_delete.setText(getString(R.string.delete) + "(" + chooseNum + ")");
                    mTv_all_select.setText(getString(R.string.select_all_cancel));
                    mTv_delete.setEnabled(true);
                } else {
                    for (int i = 0; i < browsingHistoryAdapter.getData().size(); i++) {
                        AlbumHistory audioInfoBeans = browsingHistoryAdapter.getData().get(i);
                        audioInfoBeans.setChecked(false);
                    }
                    mTv_delete.setText(getString(R.string.delete));
                    mTv_all_select.setText(getString(R.string.select_all));
                    chooseNum = 0;
                    mTv_delete.setEnabled(false);
                }
                // The flag flips after the branch, so the next press does the opposite action.
                isAllChoose = !isAllChoose;
                browsingHistoryAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                MobclickAgent.onEvent(this, "browsing_history_delete");
                // Count and label are reset before delete() because the list is reloaded from
                // storage and no row stays ticked.
                chooseNum = 0;
                mTv_delete.setText(getString(R.string.delete));
                mTv_delete.setEnabled(false);
                delete();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private List<AlbumHistory> getHistory() {
        // Reads the rows straight from the history store each time it is called.
        return XMLYAlbumHistoryManager.get().queryAlbumHistories();
    }

    private void initRc() {
        browsingHistoryAdapter = new XMLYBrowsingHistoryAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRc_browsing_history.setLayoutManager(layoutManager);
        mRc_browsing_history.setAdapter(browsingHistoryAdapter);
        // With no item animator, notifyItemChanged redraws the ticked row without the default
        // change animation.
        mRc_browsing_history.setItemAnimator(null);
        browsingHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            AlbumHistory history = browsingHistoryAdapter.getItem(position);
            if (browsingHistoryAdapter.isEditMode()) {
                // A tap flips the row's tick and moves the count by one: with 3 ticked, unticking
                // one leaves 2 and the label shows 2.
                if (history.isChecked()) {
                    history.setChecked(false);
                    chooseNum--;
                } else {
                    history.setChecked(true);
                    chooseNum++;
                }
                mTv_delete.setEnabled(chooseNum != 0);
                browsingHistoryAdapter.notifyItemChanged(position);
                mTv_delete.setText(chooseNum == 0 ? getString(R.string.delete) :
                        (getString(R.string.delete) + "(" + chooseNum + ")"));

                // Recomputes the select-all state, so ticking the last row by hand turns the
                // button into its cancel label.
                isAllChoose();
            } else {
                openTrackPage(history);
                // Called right after starting the player so the transition applies to that launch.
                overridePendingTransition(R.anim.column_popup_in, R.anim.bottom_silent);
            }
        });
    }


    private void isAllChoose() {
        if (browsingHistoryAdapter != null) {
            // Starts true and is cleared by any unticked row; with no rows it stays true.
            isAllChoose = true;
            for (int i = 0; i < browsingHistoryAdapter.getData().size(); i++) {
                AlbumHistory history = browsingHistoryAdapter.getData().get(i);
                if (!history.isChecked()) {
                    isAllChoose = false;
                }
            }
        }
        mTv_all_select.setText(isAllChoose ? getString(R.string.select_all_cancel) : getString(R.string.select_all));
    }


    private void delete() {
        List<AlbumHistory> list = new ArrayList<>();
        for (int i = 0; i < browsingHistoryAdapter.getData().size(); i++) {
            AlbumHistory audioInfoBeans = browsingHistoryAdapter.getData().get(i);
            if (audioInfoBeans.isChecked()) {
                list.add(audioInfoBeans);
            }
        }

        // The store is only called when at least one row is ticked; the list is reloaded from
        // storage either way.
        if (list.size() > 0) {
            XMLYAlbumHistoryManager.get().delete(list.toArray(new AlbumHistory[0]));
        }
        browsingHistoryAdapter.setNewInstance(getHistory());
        // Once nothing is left, the choose bar is hidden, the empty layout is shown and the edit
        // text is blanked.
        if (getHistory() == null || getHistory().size() <= 0) {
            mLayout_choose.setVisibility(View.GONE);
            showNoDataLayout();
            getDramaActionBar().setRightText("");
        }
    }


    @Override
    public void noDataRefresh() {
        // The empty-state action opens the main screen on the Listen tab.
        MainActivity.newInstance(this, MainActivity.PageIndex.online);
    }

    @Override
    public void noNetworkRefresh() {
        // Defers to the base class's retry.
        super.noNetworkRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user sees the login prompt and no history is loaded.
        if (!UserInfoManage.isLogin()) {
            showNoLoginLayout();
            return;
        }
        showDataLayout();
        // History is loaded only when the adapter is empty, so a filled list and its ticks are
        // kept across resumes.
        if (browsingHistoryAdapter != null && browsingHistoryAdapter.getData().size() == 0) {
            browsingHistoryAdapter.setNewInstance(getHistory());
            if (getHistory() == null || getHistory().size() <= 0) {
                mLayout_choose.setVisibility(View.GONE);
                showNoDataLayout();
                getDramaActionBar().setRightText("");
            }
        }
    }

    private void openTrackPage(AlbumHistory history) {
        // Any exception, such as one from parsing the stored JSON, is swallowed, so the tap then
        // opens nothing.
        try {
            //判断是否在播放中
            if (XimalayaManager.get().isPlaying()) {
                // Playback is paused before the player page opens for the chosen track.
                XimalayaManager.get().pauseTrack();
            }
            TrackPlayActivityV2.newInstance(this, GsonUtils.fromJson(history.getTrackJson(), Track.class), GsonUtils.fromJson(history.getAlbumJson(), Album.class));
        } catch (Exception ignore) {
        }
    }


}
