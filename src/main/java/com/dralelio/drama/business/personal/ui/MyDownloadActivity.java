/*
 * Lists the user's saved opera downloads in two lists, one in progress and one finished, built
 * from the database on an IO thread and shown on the main thread. Each in-progress row registers a
 * DownloadVideoManager callback that holds its list position; each download event replaces that
 * row and recomputes the bottom all-downloads button through validateRecordStatus, whose result
 * lands in optStatus. Edit mode is marked by layoutDelete being visible. While it is on, both
 * adapters are in choose mode, row taps do not open the player and bottom-button updates are
 * ignored. The delete action removes chosen rows from the loader, the database and the adapters.
 * onResume reloads the data once after the user returns logged in.
 */
package com.dralelio.drama.business.personal.ui;

import android.Manifest;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.DownloadCompleteAdapter;
import com.dralelio.drama.adapter.MyDownloadAdapter;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.home.ui.MainActivity;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.annotation.OperaStatus;
import com.dralelio.drama.common.download.DownloadVideoManager;
import com.dralelio.drama.common.download.DownloadVideoProxy;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.MyDownloadInfo;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.drama.uicomponent.widget.decoration.RecycleViewDivider;
import com.dralelio.player.download.M3u8LoaderManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = MyDownloadActivity.class.getSimpleName();

    public ImageView   imvAllDownload;
    public RecyclerView mRc_download;
    public RecyclerView mRcDownloadComplete;
    /**
     * Set when onResume finds the user logged out, so the first resume after logging in reloads
     * the lists exactly once.
     */
    public boolean      jumpByLogin;
    public ConstraintLayout mLayout_bt;
    public TextView         tvMonkeySize;
    public                    TextView            tvDownloadCompleteTitle;
    public                    ConstraintLayout    layoutDownloading;
    public                    ProgressBar         monkeyProgressBar;
    public                    MyDownloadAdapter   myDownloadAdapter;
    public                    DownloadCompleteAdapter downloadCompleteAdapter;
    /**
     * These three codes are produced by validateRecordStatus, kept in optStatus and read by
     * handleOpt: 0 starts every task, 1 pauses them all, 2 deletes them all and hides the button.
     */
    public static final       int                 START_ALL  = 0;
    public static final       int                 PAUSE_ALL  = 1;
    public static final       int                 DELETE_ALL = 2;
    /**
     * Holds the int default 0, which is START_ALL, until refreshBottomButton first stores a
     * computed status.
     */
    public                    int                 optStatus; // 下载全部视频状态
    public                    ConstraintLayout layoutDelete;
    public                    TextView         tvAllChoose;
    public                    TextView         tvAllDelete;
    /**
     * True when every row in both lists is selected. The select-all click flips it, and
     * showChooseNum recomputes it after each single toggle.
     */
    public                    boolean          isAllChoose    = false;
    @Override
    public void initData() {

        // Sorts every saved download by status. A COMPLETE row whose file exists goes to the
        // finished list. A COMPLETE row whose file is gone is reset, written back and left out of
        // both lists for this load. Any other status goes to the in-progress list.
        Observable.<MyDownloadInfo>create(emitter -> {
            List<OperaBean> downloadingOperas = DramaDataManager.getInstance().queryAllDownloadOpera();
            List<OperaHistory> allOperaHistory = DramaDataManager.getInstance().queryAllOperaHistory();
            MyDownloadInfo myDownloadInfo = new MyDownloadInfo();
            List<OperaBean> operaDownloadings = new ArrayList<>();
            List<OperaBean> operaDownloadComplete = new ArrayList<>();
            for (OperaBean operaBean : downloadingOperas) {
                boolean checkFileExists = M3u8LoaderManager.getInstance().checkFileExists(operaBean.getOperaTitle());
                if (operaBean.getDownloadStatus() == OperaStatus.COMPLETE) {
                    if (!checkFileExists) {
                        operaBean.setDownloadFlag(false);
                        operaBean.setDownloadedLen(0L);
                        operaBean.setDownloadStatus(OperaStatus.OTHER);
                        // 不存在就更新 一次数据库 重置 m3u8 已下载时长和进度
                        DramaDataManager.getInstance().insertOpera(operaBean);
                    } else {
                        operaDownloadComplete.add(operaBean);
                    }
                } else {
                    operaDownloadings.add(operaBean);
                }
            }
            // Merges play progress with a nested scan: each history entry is compared by id
            // against every row of both lists. For example, a history entry with id 7 and progress
            // 30 sets progress 30 on the row with id 7.
            for (OperaHistory operaHistory : allOperaHistory) {
                for (int i = 0; i < operaDownloadComplete.size(); i++) {
                    OperaBean operaBean = operaDownloadComplete.get(i);
                    if (operaHistory.getId() == operaBean.getId()) {
                        operaBean.setPlayProgress(operaHistory.getPlayProgress());
                        operaDownloadComplete.set(i, operaBean);
                    }
                }

                for (int i = 0; i < operaDownloadings.size(); i++) {
                    OperaBean operaBean = operaDownloadings.get(i);
                    if (operaHistory.getId() == operaBean.getId()) {
                        operaBean.setPlayProgress(operaHistory.getPlayProgress());
                        operaDownloadings.set(i, operaBean);
                    }
                }
            }
            myDownloadInfo.setDownloadingOperas(operaDownloadings);
            myDownloadInfo.setDownloadCompleteOperas(operaDownloadComplete);
            // Emits a single value with no onComplete. autoDispose ties the subscription to this
            // activity, so the result is dropped once it goes away.
            emitter.onNext(myDownloadInfo);
        }).compose(RxDispatcherTools.ioMain()).as(RxDispatcherTools.<MyDownloadInfo>autoDispose(this)).subscribe(myDownloadInfo -> {
            // A logged-out user's results are discarded here; onResume shows the no-login layout
            // instead.
            if (!UserInfoManage.isLogin()) {
                return;
            }
            // When both lists are empty, the no-data layout is shown and the sections are left
            // untouched.
            if (myDownloadInfo == null || (myDownloadInfo.getDownloadCompleteOperas().size() == 0 && myDownloadInfo.getDownloadingOperas().size() == 0)) {
                showNoDataLayout();
                return;
            }

            // 跟新数据
            myDownloadAdapter.setNewInstance(myDownloadInfo.getDownloadingOperas());

            downloadCompleteAdapter.setNewInstance(myDownloadInfo.getDownloadCompleteOperas());
            // Each section header is shown only when its own list has rows, so one list can be
            // visible while the other is hidden.
            if (myDownloadAdapter.getData() == null || myDownloadAdapter.getData().size() == 0) {
                layoutDownloading.setVisibility(View.GONE);
            } else {
                layoutDownloading.setVisibility(View.VISIBLE);
            }
            if (downloadCompleteAdapter.getData() == null || downloadCompleteAdapter.getData().size() == 0) {
                tvDownloadCompleteTitle.setVisibility(View.GONE);
            } else {
                tvDownloadCompleteTitle.setVisibility(View.VISIBLE);
            }
            // Re-queries the database on its own to pick the bottom button's state, rather than
            // reusing the lists just built.
            validateRecordStatus();
            showDataLayout();

        }, throwable -> {

        });
        // Runs right after the query is subscribed, before its result arrives, and does not depend
        // on it. The sizes are formatted into human-readable units.
        tvMonkeySize.setText("已用空间" + Formatter.formatFileSize(this, Util.getUsedMemorySize()) + ",可用空间" + Formatter.formatFileSize(this, Util.getCanUseMemorySize()));
        // The proportion from Util is used directly as the bar's progress value.
        monkeyProgressBar.setProgress(Util.getMemorySizeProportion());
    }

    @Override
    public void initView() {
        // The right-hand action bar text enters and leaves edit mode through editClick; its label
        // switches between edit and cancel.
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_RIGHT_TEXT)
              .setBarBackgroundColor(getResources().getColor(R.color.white))
              .setBackIcon(R.mipmap.ic_back).setCenterTitle(R.string.my_downloads).setCenterTextColor(Color.BLACK)
              .setRightText(R.string.edit).addClickListeners(DramaActionBar.RIGHT_TEXT_MASK,
                      (v) -> {
                          editClick();
                          SensorsDataAutoTrackHelper.trackViewOnClick(v);
                      }).build();
        setNoDataLayout(R.mipmap.download_no_data_icon, getString(R.string.no_download), getString(R.string.go_to_the_recommendation_page));
        setNoLoginLayout(R.mipmap.download_no_data_icon, getString(R.string.download_not_login), getString(R.string.go_login));
        this.mRc_download = findViewById(R.id.rc_download);
        this.mRcDownloadComplete = findViewById(R.id.rc_download_complete);
        this.imvAllDownload = findViewById(R.id.imv_all_download);
        this.mLayout_bt = findViewById(R.id.layout_bt);
        tvMonkeySize = findViewById(R.id.tv_monkey_size);
        tvDownloadCompleteTitle = findViewById(R.id.tv_download_complete_title);
        layoutDownloading = findViewById(R.id.layout_downloading);
        monkeyProgressBar = findViewById(R.id.monkey_progress);
        layoutDelete = findViewById(R.id.layout_delete);
        tvAllChoose = findViewById(R.id.tv_all_choose);
        tvAllDelete = findViewById(R.id.tv_all_delete);

        imvAllDownload.setOnClickListener(this);
        tvAllChoose.setOnClickListener(this);
        tvAllDelete.setOnClickListener(this);
        // Must run after the findViewById calls, because it attaches adapters to the RecyclerViews
        // found above.
        initRc();
        // Asks for storage read and write permission every time the view is set up.
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds both lists with the same vertical layout, the same 6dp divider and no item animator.
     * With no animator, the frequent setData calls from download callbacks redraw rows without
     * change animations.
     */
    private void initRc() {
        myDownloadAdapter = new MyDownloadAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRc_download.setLayoutManager(layoutManager);
        mRc_download.setAdapter(myDownloadAdapter);
        mRc_download.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(6), getResources().getColor(R.color.history_rc_item_line_color)));
        mRc_download.setItemAnimator(null);

        // item 点击
        myDownloadAdapter.setOnItemClickListener((adapter, view, position) -> {
            // In edit mode a tap must not open the player; selection happens only through the
            // choose view.
            if (layoutDelete.getVisibility() == View.VISIBLE) {
                return;
            }
            OperaBean data = myDownloadAdapter.getItem(position);
            // Only a COMPLETE row whose file still exists opens the player; tapping any other row
            // does nothing.
            if (data.getDownloadStatus() == OperaStatus.COMPLETE) {
                boolean fileExists = M3u8LoaderManager.getInstance().checkFileExists(data.getOperaTitle());
                if (!fileExists) {
                    ToastUtils.showShort(R.string.not_file);
                    return;
                }

                // Only rows of type NORAMAL are tracked and opened in the player.
                if (data.getItemType() == OperaItemType.NORAMAL) {
                    SensorsUtils.videoClick(data,"下载列表","我的下载页");
                    PlayerDetailActivity.newInstance(MyDownloadActivity.this, 0, null, null, data, true);
                }
            }
        });

        // item view 点击
        myDownloadAdapter.addChildClickViewIds(R.id.imv_download, R.id.layout_imv_choose);
        // The download button starts a task or stops it through startDownload. The choose area
        // flips is_choose on the row and recounts the selection.
        myDownloadAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OperaBean childData = myDownloadAdapter.getItem(position);
            if (view.getId() == R.id.imv_download) {
                startDownload(childData, position);
            }

            if (view.getId() == R.id.layout_imv_choose) {
                childData.setIs_choose(!childData.isIs_choose());
                myDownloadAdapter.setData(position, childData);
                showChooseNum();
            }

            // Runs after every child click, choose toggles included. While in edit mode,
            // refreshBottomButton ignores the result.
            validateRecordStatus();
        });

        // item 长按事件
        myDownloadAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // A long press toggles edit mode in either direction, the same as the action bar text.
            editClick();
            return false;
        });

        // 下载信息回调
        myDownloadAdapter.setOnDownloadCallbackListener((position, operaBean) -> registerCallback(position, operaBean.getOperaTitle()));

        downloadCompleteAdapter = new DownloadCompleteAdapter();
        LinearLayoutManager downCompleteLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        downCompleteLayoutManager.setSmoothScrollbarEnabled(true);
        downCompleteLayoutManager.setAutoMeasureEnabled(true);
        mRcDownloadComplete.setLayoutManager(downCompleteLayoutManager);
        mRcDownloadComplete.setAdapter(downloadCompleteAdapter);
        mRcDownloadComplete.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(6), getResources().getColor(R.color.history_rc_item_line_color)));
        mRcDownloadComplete.setItemAnimator(null);
        // item点击
        downloadCompleteAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (layoutDelete.getVisibility() == View.VISIBLE) {
                return;
            }
            OperaBean data = downloadCompleteAdapter.getItem(position);
            if (data.getDownloadStatus() == OperaStatus.COMPLETE) {
                // 文件存在才跳转到播放页面
                boolean fileExists = M3u8LoaderManager.getInstance().checkFileExists(data.getOperaTitle());
                if (!fileExists) {
                    ToastUtils.showShort(R.string.not_file);
                    return;
                }

                if (data.getItemType() == OperaItemType.NORAMAL) {
                    SensorsUtils.videoClick(data,"下载列表","下载完成页");
                    PlayerDetailActivity.newInstance(MyDownloadActivity.this, 0, null, null, data, true);
                }
            }
        });

        // 点击事件
        downloadCompleteAdapter.addChildClickViewIds(R.id.layout_imv_choose);
        // Finished rows have no download button, so choosing is their only child action.
        downloadCompleteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OperaBean childData = downloadCompleteAdapter.getItem(position);
            if (view.getId() == R.id.layout_imv_choose) {
                childData.setIs_choose(!childData.isIs_choose());
                downloadCompleteAdapter.setData(position, childData);
                showChooseNum();
            }
        });

        // 长按点击事件
        downloadCompleteAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            editClick();
            return false;
        });
    }

    /**
     * 校验缓存记录状态
     */
    private void validateRecordStatus() {
        // Picks the button state by priority. If any download is LOADING the result is PAUSE_ALL.
        // Otherwise any STOP, WAITING, PREPARE or POST_PREPARE row gives START_ALL. Otherwise the
        // result is DELETE_ALL. For example, statuses [STOP, LOADING] give PAUSE_ALL, because the
        // whole list is checked for LOADING first. A list holding only COMPLETE rows gives
        // DELETE_ALL.
        Observable.create(emitter -> {
            int operaRefresh = DELETE_ALL;
            List<OperaBean> downloadingOperas = DramaDataManager.getInstance().queryAllDownloadOpera();

            boolean isExists = false;
            for (OperaBean downloadingOpera : downloadingOperas) {
                if (downloadingOpera.getDownloadStatus() == OperaStatus.LOADING) {
                    isExists = true;
                    break;
                }
            }

            if (isExists) {
                operaRefresh = PAUSE_ALL;
            } else {
                for (OperaBean downloadingOpera : downloadingOperas) {
                    if (downloadingOpera.getDownloadStatus() == OperaStatus.STOP || downloadingOpera.getDownloadStatus() == OperaStatus.WAITING
                            || downloadingOpera.getDownloadStatus() == OperaStatus.PREPARE || downloadingOpera.getDownloadStatus() == OperaStatus.POST_PREPARE) {
                        operaRefresh = START_ALL;
                        break;
                    }
                }
            }
            emitter.onNext(operaRefresh);
        }).compose(RxDispatcherTools.ioMain()).as(RxDispatcherTools.<Object>autoDispose(this)).subscribe(status -> {
            // The emitter here is untyped, so the status arrives as an Object and is cast back to
            // Integer.
            refreshBottomButton((Integer) status);
        }, throwable -> {
        });
    }

    /**
     * 刷新item 状态并校验记录缓存状态
     */
    private void refreshData(int position, OperaBean operaBean, boolean validator) {
        // position is the one recorded when the callback was registered. If rows have shifted
        // since then, a different row gets replaced.
        if (myDownloadAdapter != null) {
            myDownloadAdapter.setData(position, operaBean);
        }

        // Wait, prepare, stop and failure events check the button state 300 ms later on the main
        // handler. Running events, which repeat during a download, check it right away each time.
        if (validator) {
            ThreadUtils.getMainHandler().postDelayed(() -> validateRecordStatus(), 300);
        } else {
            validateRecordStatus();
        }
    }

    /**
     * 注册下载回调
     */
    private void registerCallback(int position, String title) {
        // Each call creates a new proxy for the given title and position. All event types except
        // completion funnel into refreshData.
        DownloadVideoManager.get().addCallbackProxy(new DownloadVideoProxy(title) {
            @Override
            public void onTaskWait(OperaBean operaBean) {
                refreshData(position, operaBean, true);
            }

            @Override
            public void onTaskPrepare(OperaBean operaBean) {
                refreshData(position, operaBean, true);
            }

            @Override
            public void onTaskStop(OperaBean operaBean) {
                refreshData(position, operaBean, true);
            }

            @Override
            public void onTaskRunning(OperaBean operaBean) {
                refreshData(position, operaBean, false);
            }

            @Override
            public void onTaskFailed(OperaBean operaBean) {
                refreshData(position, operaBean, true);
            }

            @Override
            public void onTaskComplete(OperaBean operaBean) {
                // Completion moves the row to the finished list instead of updating it in place.
                taskComplete(operaBean);
            }
        });
    }

    /**
     * 任务完成
     */
    private void taskComplete(OperaBean operaBean) {
        // Completion drops every registered callback, then the remaining rows are registered
        // again below with their current positions.
        DownloadVideoManager.get().removeAllCallbacks();
        // Cancels the finished title with false as its second argument, whereas deletions in
        // removeDownloadItem and removeDownloadCompleteItem pass true.
        M3u8LoaderManager.getInstance().cancel(operaBean.getOperaTitle(), false);
        // 下载完成删除下载数据后添加完成列表
        if (myDownloadAdapter != null) {
            // Removing the row shifts the rows after it. The loop registers each remaining row
            // again at its new index: with three rows and row 0 done, the old rows 1 and 2 are
            // registered at 0 and 1.
            myDownloadAdapter.remove(operaBean);
            for (int i = 0; i < myDownloadAdapter.getData().size(); i++) {
                registerCallback(i, myDownloadAdapter.getItem(i).getOperaTitle());
            }
            if (myDownloadAdapter.getData().size() == 0) {
                layoutDownloading.setVisibility(View.GONE);
            }
        }

        if (downloadCompleteAdapter != null) {
            // The finished header is shown before the first row is added, because it was hidden
            // while that list was empty.
            if (downloadCompleteAdapter.getData().size() == 0) {
                tvDownloadCompleteTitle.setVisibility(View.VISIBLE);
            }
            downloadCompleteAdapter.addData(operaBean);
        }
    }

    /**
     * 初始化下载状态
     *
     * @param operaBean  当前条目
     * @param position   条目位置
     */
    private void startDownload(OperaBean operaBean, int position) {
        // A null row is ignored, since the child click passes the adapter item straight through.
        if (operaBean == null) {
            return;
        }

        String operaTitle = operaBean.getOperaTitle();

        // A running title is stopped and nothing else happens, so the same button acts as pause
        // for an active download.
        boolean running = M3u8LoaderManager.getInstance().isRunning(operaTitle);
        if (running) {
            M3u8LoaderManager.getInstance().stop(operaTitle);
            return;
        }
        // The callback is registered before the download starts, so the row receives the task's
        // first events.
        registerCallback(position, operaTitle);
        DownloadVideoManager.get().startDownloadBackstage(operaBean);
        return;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_download;
    }

    // 是否是权限未通过
    @Override
    public void noPermission(List<String> message, boolean quickCheckGet) {
        // After the base handling, a toast asks the user to turn the permission on.
        super.noPermission(message, quickCheckGet);
        ToastUtils.showShort("请打开权限");
    }

    @Override
    public void noDataRefresh() {
        // The no-data action opens MainActivity.
        MainActivity.newInstance(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping every callback stops further download events from updating this destroyed
        // activity's adapters.
        DownloadVideoManager.get().removeAllCallbacks();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_all_download:
                handleOpt();
                break;
            case R.id.tv_all_choose:
                // Select-all sets every row in both lists to the opposite of isAllChoose and
                // counts all the rows. The labels are chosen from the old value before it flips.
                // For example, with 2 finished and 3 in-progress rows and isAllChoose false, all 5
                // become chosen, the labels read 删除(5) and 取消全选, and isAllChoose becomes true.
                int chooseNum = 0;
                if (downloadCompleteAdapter != null && downloadCompleteAdapter.getData().size() != 0) {
                    for (int i = 0; i < downloadCompleteAdapter.getData().size(); i++) {
                        OperaBean item = downloadCompleteAdapter.getItem(i);
                        item.setIs_choose(!isAllChoose);
                        downloadCompleteAdapter.setData(i, item);
                    }
                    chooseNum += downloadCompleteAdapter.getData().size();
                }
                if (myDownloadAdapter != null && myDownloadAdapter.getData().size() != 0) {
                    for (int i = 0; i < myDownloadAdapter.getData().size(); i++) {
                        OperaBean item = myDownloadAdapter.getItem(i);
                        item.setIs_choose(!isAllChoose);
                        myDownloadAdapter.setData(i, item);
                    }
                    chooseNum += myDownloadAdapter.getData().size();
                }
                tvAllDelete.setText(isAllChoose ? "删除": "删除(" + chooseNum + ")");
                tvAllChoose.setText(isAllChoose ? "全选" : "取消全选");
                isAllChoose = !isAllChoose;
                break;
            case R.id.tv_all_delete:
                if (downloadCompleteAdapter != null && downloadCompleteAdapter.getData().size() != 0) {
                    // Walks backwards because each removal shrinks the list; a forward index would
                    // skip the row that slides into the removed slot.
                    for (int i = downloadCompleteAdapter.getData().size() - 1; i > -1; i--) {
                        OperaBean item = downloadCompleteAdapter.getItem(i);
                        if (item.isIs_choose()) {
                            removeDownloadCompleteItem(item);
                        }
                    }
                    // Leaves choose mode and redraws, since the adapter's rows have changed.
                    downloadCompleteAdapter.setChooseMode(false);
                    downloadCompleteAdapter.notifyDataSetChanged();
                }
                if (myDownloadAdapter != null && myDownloadAdapter.getData().size() != 0) {
                    for (int i = myDownloadAdapter.getData().size() - 1; i > -1; i--) {
                        OperaBean item = myDownloadAdapter.getItem(i);
                        if (item.isIs_choose()) {
                            removeDownloadItem(item);
                        }
                    }
                    myDownloadAdapter.setChooseMode(false);
                    myDownloadAdapter.notifyDataSetChanged();
                }
                // Closes edit mode and recomputes the bottom button now that the bar is hidden and
                // refreshBottomButton accepts updates again.
                layoutDelete.setVisibility(View.GONE);
                validateRecordStatus();
                getDramaActionBar().setRightText(R.string.edit);
                layoutDelete.setVisibility(View.GONE);
                // The no-data layout is shown only when both lists end up empty.
                if ( (downloadCompleteAdapter == null || downloadCompleteAdapter.getData().size() ==0)
                      && (myDownloadAdapter == null || myDownloadAdapter.getData().size() == 0) ) {
                    showNoDataLayout();
                }
                break;
        }
        // Each click is reported to tracking once, after the switch, whatever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 刷新底部按钮状态
     */
    private void refreshBottomButton(int status) {
        // In edit mode the status is dropped without being stored, so optStatus keeps the last
        // value set outside edit mode.
        if (layoutDelete.getVisibility() == View.VISIBLE) {
            return;
        }
        // START_ALL and PAUSE_ALL show the button with matching icons; DELETE_ALL hides it.
        optStatus = status;
        if (status == START_ALL) {
            imvAllDownload.setVisibility(View.VISIBLE);
            imvAllDownload.setImageResource(R.mipmap.all_start_download);
        } else if (status == PAUSE_ALL) {
            imvAllDownload.setVisibility(View.VISIBLE);
            imvAllDownload.setImageResource(R.mipmap.all_pause_download);
        } else if (status == DELETE_ALL) {
            imvAllDownload.setVisibility(View.GONE);
        }
    }

    /**
     * 下载逻辑控制
     */
    private void handleOpt() {
        // Acts on optStatus, the last state stored by refreshBottomButton. An empty in-progress
        // list does nothing.
        List<OperaBean> downloadingList = myDownloadAdapter.getData();
        if (downloadingList.size() == 0) {
            return;
        }

        if (optStatus == START_ALL) {
            startAllTask(downloadingList);
        } else if (optStatus == PAUSE_ALL) {
            pauseAllTask(downloadingList);
        } else if (optStatus == DELETE_ALL) {
            deleteAllTask(downloadingList);
        }
    }

    /**
     * 全部开始下载
     */
    private void startAllTask(List<OperaBean> downloadingList) {
        // Rows already COMPLETE are skipped. Each other row is started at the position indexOf
        // finds for it, which registers its callback at that index.
        for (OperaBean operaBean : downloadingList) {
            if (operaBean.getDownloadStatus() == OperaStatus.COMPLETE) {
                continue;
            }
            startDownload(operaBean, downloadingList.indexOf(operaBean));
        }
    }

    /**
     * 全部暂停/停止下载
     */
    private void pauseAllTask(List<OperaBean> downloadingList) {
        // Stops every loader task in one call rather than row by row.
        M3u8LoaderManager.getInstance().stopAllTask();
    }

    /**
     * 清除所有下载任务
     */
    private void deleteAllTask(List<OperaBean> downloadingList) {
        // Removes every loader task, deletes the listed rows from the database, empties the
        // in-progress list and then shows the no-data layout.
        M3u8LoaderManager.getInstance().removeAllTask(true);
        DramaDataManager.getInstance().deleteOpera(downloadingList.toArray(new OperaBean[]{}));
        myDownloadAdapter.setNewInstance(null);
        showNoDataLayout();
    }

    
    /**
     * Toggles edit mode based on whether layoutDelete is visible. Entering it hides the
     * all-downloads button and puts both adapters in choose mode. Leaving it reverses these steps.
     */
    private void editClick() {
        if (layoutDelete.getVisibility() == View.VISIBLE) {
            getDramaActionBar().setRightText(R.string.edit);
            layoutDelete.setVisibility(View.GONE);
            // Leaving edit mode restores the bottom button from the last computed status and then
            // re-checks it.
            refreshBottomButton(optStatus);
            validateRecordStatus();
            if (myDownloadAdapter != null) {
                myDownloadAdapter.setChooseMode(false);
                myDownloadAdapter.notifyDataSetChanged();
            }
            if (downloadCompleteAdapter != null) {
                downloadCompleteAdapter.setChooseMode(false);
                downloadCompleteAdapter.notifyDataSetChanged();
            }
        } else {
            getDramaActionBar().setRightText(R.string.cancel);
            layoutDelete.setVisibility(View.VISIBLE);
            imvAllDownload.setVisibility(View.GONE);
            if (myDownloadAdapter != null) {
                myDownloadAdapter.setChooseMode(true);
                myDownloadAdapter.notifyDataSetChanged();
            }
            if (downloadCompleteAdapter != null) {
                downloadCompleteAdapter.setChooseMode(true);
                downloadCompleteAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Clears every registered callback, cancels the task with true, deletes the database row and
     * removes the adapter row, in that order. The in-progress section is hidden once its list is
     * empty.
     */
    private void removeDownloadItem(OperaBean item) {
        DownloadVideoManager.get().removeAllCallbacks();
        M3u8LoaderManager.getInstance().cancel(item.getOperaTitle(), true);
        DramaDataManager.getInstance().deleteOpera(item);
        myDownloadAdapter.remove(item);
        if (myDownloadAdapter.getData().size() == 0) {
            layoutDownloading.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as removeDownloadItem without touching callbacks, since finished rows have none;
     * the finished header is hidden when its list is empty.
     */
    private void removeDownloadCompleteItem(OperaBean item) {
        M3u8LoaderManager.getInstance().cancel(item.getOperaTitle(), true);
        DramaDataManager.getInstance().deleteOpera(item);
        downloadCompleteAdapter.remove(item);
        if (downloadCompleteAdapter.getData().size() == 0) {
            tvDownloadCompleteTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Recounts the selection across both lists. isAllChoose starts true and is cleared by any
     * unchosen row, so with no rows at all it stays true and the label reads 取消全选. For example, 1
     * chosen out of 3 gives 删除(1) and 全选.
     */
    private void showChooseNum() {
        isAllChoose = true;
        int chooseNum = 0;
        if (downloadCompleteAdapter != null && downloadCompleteAdapter.getData().size() != 0) {
            for (int i = 0; i < downloadCompleteAdapter.getData().size(); i++) {
                if (downloadCompleteAdapter.getItem(i).isIs_choose()) {
                    chooseNum++;
                } else {
                    isAllChoose = false;
                }
            }
        }
        if (myDownloadAdapter != null && myDownloadAdapter.getData().size() != 0) {
            for (int i = 0; i < myDownloadAdapter.getData().size(); i++) {
                if (myDownloadAdapter.getItem(i).isIs_choose()) {
                    chooseNum++;
                } else {
                    isAllChoose = false;
                }
            }
        }

        tvAllDelete.setText(chooseNum == 0 ? "删除" : "删除(" + chooseNum + ")");
        tvAllChoose.setText(isAllChoose ? "取消全选" : "全选");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user sees the no-login layout, and the flag makes the next logged-in resume
        // call initData once.
        if(!UserInfoManage.isLogin()){
            showNoLoginLayout();
            jumpByLogin = true;
        }else if(jumpByLogin){
            jumpByLogin = false;
            initData();
        }
    }
}
