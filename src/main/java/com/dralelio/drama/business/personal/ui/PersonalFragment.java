/*
 * Builds the personal center screen: a header with the user's avatar and name, a horizontal
 * watch-history list, and a vertical menu of eight fixed rows. initView creates both adapters and
 * wires the clicks, and initData then fills the menu and starts observing PersonalFragmentVM. User
 * info and history are requested again on resume, when the fragment is un-hidden, and on an
 * UpdateUserInfoEvent, and each LiveData result redraws the header or the list. Two menu rows
 * start longer flows: a reward-ad flow that records an ad-free period, and a version-update flow.
 * In the update flow, the fragment registers as an Aria download listener and tracks the update
 * task through the isUpdate flag.
 */
package com.dralelio.drama.business.personal.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.XXPermissions;
import com.eldatix.adlib.ad.impl.AdFactory;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.HistoryAdapter;
import com.dralelio.drama.adapter.PersonalAdapter;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.login.ui.LoginActivity;
import com.dralelio.drama.business.personal.vm.PersonalFragmentVM;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.OperaDispatchManager;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.download.NewVerDownloadManager;
import com.dralelio.drama.common.event.UpdateUserInfoEvent;
import com.dralelio.drama.common.utils.ClearAdTimeManage;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.common.utils.VerUpdateUtil;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.MenuBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.model.VerUpdateBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseFragment;
import com.dralelio.drama.uicomponent.widget.CacheDialog;
import com.dralelio.drama.uicomponent.widget.ClearPlayerAdDialog;
import com.dralelio.drama.uicomponent.widget.HorizontalRecyclerView;
import com.dralelio.drama.uicomponent.widget.VerUpdateDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心 Fragment
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener, DownloadTaskListener {
    public static final String TAG = "PersonalFragment";

    public LinearLayout mLayout_browsing_history;
    public HorizontalRecyclerView mRc_browsing_history;
    public RecyclerView mRc_personal_menu;
    public RelativeLayout layoutPersonal;

    public HistoryAdapter historyAdapter;
    public PersonalAdapter personalAdapter;

    /**
     * Loading dialog shown while a reward ad loads; it is created only in the clear-ad dialog's
     * loadRewardAd callback, so it stays null until that row has been used.
     */
    public CacheDialog cacheDialog;
    /**
     * Latest user info, from a successful request or, when the request fails, the copy cached by
     * UserInfoManage; setUserInfo reads it.
     */
    public LoginBean loginBean;

    public TextView tvUserName;
    public TextView tvUserId;
    public TextView tvPersonalHomepage;
    public ImageView useIcon;

    public PersonalFragmentVM personalFragmentVM;

    /**
     * Update config read in initData; a null value means no update is offered, and the download
     * callbacks compare its URL with each task's key.
     */
    public VerUpdateBean verUpdateBean;

    /**
     * Set true in onTaskStart and false on failure or completion of the update task; menu row 7
     * checks it so a second update dialog is not opened mid-download.
     */
    public boolean isUpdate = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so receiveUpdateUserInfo only receives events
        // while this fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Cancels the update task by the id kept in NewVerDownloadManager, then detaches this
        // fragment from Aria's callbacks; this is the counterpart of the register() call in
        // startLoad.
        Aria.download(this)
                .load(NewVerDownloadManager.get().taskId)
                .cancel();
        Aria.download(this).unRegister();
    }

    @Override
    public void initData() {
        // The ViewModel is scoped to this fragment, and both observers use the fragment as
        // lifecycle owner, so results are delivered only while it is active.
        personalFragmentVM = new ViewModelProvider(this).get(PersonalFragmentVM.class);
        personalFragmentVM.getUserInfoData().observe(this, this::handleLoginInfoData);
        personalFragmentVM.getGetWatchHistoryData().observe(this, this::handleHistoryData);

        // Only history is requested here; user info is first requested in onResume.
        personalFragmentVM.requestWatchHistoryData(this);

        verUpdateBean = VerUpdateUtil.get().getAdvertConfigData(this);

        // Row order is significant: the item click switch in initRecyclerView matches rows by
        // position 0 to 7, so adding or reordering rows means changing those cases too.
        List<MenuBean> data = new ArrayList<>();
        data.add(new MenuBean(getString(R.string.my_collection), R.mipmap.personal_my_collection, true, "", false));
        data.add(new MenuBean(getString(R.string.my_downloads), R.mipmap.personal_my_down_icon, true, "", false));
        data.add(new MenuBean(getString(R.string.clear_ad), R.mipmap.personal_clear_ad_icon, true, "", false));
        data.add(new MenuBean(getString(R.string.feedback), R.mipmap.personal_opinion_icon, true, "", false));
        data.add(new MenuBean(getString(R.string.setting), R.mipmap.personal_setting_icon, true, "", false));
        data.add(new MenuBean(getString(R.string.sdk_share_declare), R.mipmap.sdk_share_icon, true, "", false));
        data.add(new MenuBean(getString(R.string.collection_personal_info_manifest), R.mipmap.collection_info_icon, true, "", false));
        // verCode is a string parsed as an int; for example, verCode "12" with installed code 10
        // adds the update row with the new version name and a true last flag, while "10" adds the
        // plain row. A non-numeric verCode makes parseInt throw.
        if (verUpdateBean != null && Integer.parseInt(verUpdateBean.getVerCode()) > AppUtils.getAppVersionCode()) {
            data.add(new MenuBean(getString(R.string.app_version_update), R.mipmap.personal_update_icon, true, getString(R.string.ver_new_name, verUpdateBean.getVerName()), true));
        } else {
            data.add(new MenuBean(getString(R.string.app_version_update), R.mipmap.personal_update_icon, true, getString(R.string.new_version), false));
        }
        // Replaces the adapter's list; personalAdapter must already have been created by
        // initRecyclerView.
        personalAdapter.setNewInstance(data);
    }

    @Override
    public void initView(View view) {
        mLayout_browsing_history = view.findViewById(R.id.layout_browsing_history);
        mRc_browsing_history = view.findViewById(R.id.rc_browsing_history);
        mRc_personal_menu = view.findViewById(R.id.rc_personal_menu);
        tvUserName = view.findViewById(R.id.tv_username);
        tvUserId = view.findViewById(R.id.tv_userid);
        tvPersonalHomepage = view.findViewById(R.id.tv_personal_homepage);
        useIcon = view.findViewById(R.id.user_icon);

        layoutPersonal = view.findViewById(R.id.layout_personal);

        // Only these two views use this fragment as click listener, and onClick tells them apart
        // by id.
        mLayout_browsing_history.setOnClickListener(this);
        layoutPersonal.setOnClickListener(this);

        initRecyclerView();

    }

    private void initRecyclerView() {
        //浏览历史
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRc_browsing_history.setLayoutManager(layoutManager);
        historyAdapter = new HistoryAdapter();
        mRc_browsing_history.setAdapter(historyAdapter);
        // History items are converted to OperaBean, and only the NORAMAL item type opens the
        // player with a tracking event; taps on other types do nothing.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            OperaBean operaBean = OperaDispatchManager.get().covertOpera(historyAdapter.getItem(position));
            if (operaBean.getItemType() == OperaItemType.NORAMAL) {
                SensorsUtils.videoClick(operaBean, "历史列表", "个人中心页");
                PlayerDetailActivity.newInstance(mContext, null, null, operaBean);
            }
        });

        //功能列表
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRc_personal_menu.setLayoutManager(manager);
        personalAdapter = new PersonalAdapter();
        mRc_personal_menu.setAdapter(personalAdapter);
        mRc_personal_menu.setNestedScrollingEnabled(false);
        personalAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Debounces rapid repeated taps by returning early.
            if (Util.isFastClick()) {
                return;
            }

            switch (position) {
                case 0://我的收藏
                    startActivity(new Intent(mContext, MyCollectionActivity.class));
                    break;
                case 1://我的下载
                    MobclickAgent.onEvent(getContext(), "personal_my_download");
                    startActivity(new Intent(mContext, MyDownloadActivity.class));
                    break;
                case 2://清除广告
                    // While a previously earned ad-free period is still running, the remaining
                    // time is shown instead of offering another reward ad.
                    if (ClearAdTimeManage.get().isOnEffectiveTime()) {
                        ToastUtils.showShort(getString(R.string.surplus_clear_ad_time, ClearAdTimeManage.get().getEffectiveTimeString()));
                    } else {
                        showClearPlayerAdDialog();
                    }
                    break;
                case 3://意见反馈
                    startActivity(new Intent(getContext(), FeedbackActivity.class));
                    break;
                case 4://系统设置
                    startActivity(new Intent(getContext(), SettingActivity.class));
                    break;
                case 5:
                    // Rows 5 and 6 open fixed web pages, passing type codes 2 and 3 to
                    // UserWebViewActivity.
                    UserWebViewActivity.newInstance(getContext(), "http://agreement.example/newdoc/app/163/platform.html", 2);
                    break;
                case 6:
                    UserWebViewActivity.newInstance(mContext, "http://agreement.example/newdoc/app/178/information.html", 3);
                    break;
                case 7://版本更新
                    MobclickAgent.onEvent(getContext(), "ver_update");
                    // The return leaves the listener lambda, so no dialog opens while the update
                    // download is running.
                    if (isUpdate) {
                        ToastUtils.showShort(getString(R.string.ver_downloading));
                        return;
                    }
                    // Uses the same version comparison as initData; if no newer version exists,
                    // the tap only logs the analytics event.
                    if (verUpdateBean != null && Integer.parseInt(verUpdateBean.getVerCode()) > AppUtils.getAppVersionCode()) {
                        showVerUpdateDialog(verUpdateBean);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 加载激励视频广告
     */
    private void requestLoadRewardAd() {
        // The ad loader needs the host activity, so nothing is requested while the fragment is
        // detached from it.
        if (getActivity() == null) return;
        AdFactory.getInstance().loadRewardAd(this, mContext, getActivity(), "drama_reward_video_clear_ad", new AdLoadListener() {
            /**
             * 广告加载错误的回调
             */
            @Override
            public void loadAdError(String code, String message) {
                // Both the error and success callbacks close the loading dialog; a failure is also
                // tracked as a declined ad-free reward.
                if (cacheDialog != null) cacheDialog.dismiss();
                SensorsUtils.rewardVideoAdFree(false, "我的页面");
            }

            /**
             * 广告加载成功的回调
             */
            @Override
            public void loadAdSuccess(View view) {
                if (cacheDialog != null) cacheDialog.dismiss();
            }

            /**
             * 获得奖励的回调
             */
            @Override
            public void onReward(Map<String, Object> data) {
                // Saving the effective time starts the ad-free period that isOnEffectiveTime later
                // checks for menu row 2.
                ToastUtils.showShort("清理成功");

                // 保存时间
                ClearAdTimeManage.get().saveEffectiveTime();

                SensorsUtils.rewardVideoAdFree(true, "我的页面");
            }
        });
    }

    private void setUserInfo() {
        // Both the login flag and a loaded loginBean are required; otherwise the logged-out
        // placeholders are shown and the homepage link is hidden.
        if (UserInfoManage.isLogin() && loginBean != null) {
            // CircleCrop rounds the avatar, and the default portrait is used as both placeholder
            // and error image.
            GlideApp.with(mContext)
                    .load(TextUtils.isEmpty(loginBean.getAvatarUrl()) ? "" : loginBean.getAvatarUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.ic_personalpage_portrait).error(R.mipmap.ic_personalpage_portrait))
                    .into(useIcon);
            tvUserName.setText(TextUtils.isEmpty(loginBean.getNickname()) ? getString(R.string.nickname_please_add_nickname) : loginBean.getNickname());
            tvUserId.setText(String.valueOf(loginBean.getId()));
            tvPersonalHomepage.setVisibility(View.VISIBLE);
        } else {
            useIcon.setImageResource(R.mipmap.ic_personalpage_portrait);
            tvUserName.setText(getString(R.string.click_login));
            tvUserId.setText(getString(R.string.experience_more_wonderful_content_after_login));
            tvPersonalHomepage.setVisibility(View.GONE);
        }
    }

    /**
     * 显示清理广告对话框
     */
    private void showClearPlayerAdDialog() {
        // Skips showing the dialog when the fragment has been detached; the dialog is shown
        // through the child fragment manager with state loss allowed.
        if (isDetached()) return;
        ClearPlayerAdDialog dialog = ClearPlayerAdDialog.newInstance();
        dialog.setUnlockingDialogListener(new ClearPlayerAdDialog.OnClearPlayerAdDialogListener() {
            @Override
            public void dismiss() {
                // Closing the dialog without watching is tracked as an ad-free request that did
                // not succeed.
                SensorsUtils.rewardVideoAdFree(false, "我的页面");
            }

            @Override
            public void loadRewardAd() {
                // A new loading dialog is created for each request; requestLoadRewardAd's load
                // callbacks dismiss it.
                cacheDialog = new CacheDialog(getActivity(), getString(R.string.loading_text));
                cacheDialog.show();
                requestLoadRewardAd();
            }
        });
        dialog.showAllowStatusLoss(getChildFragmentManager());
    }

    /**
     * 显示版本更新
     */
    private void showVerUpdateDialog(VerUpdateBean bean) {
        if (isDetached()) return;
        VerUpdateDialog dialog = VerUpdateDialog.newInstance(bean);
        dialog.setUpdateDialogListener(new VerUpdateDialog.OnUpdateDialogListener() {
            @Override
            public void dismiss() {
                SensorsUtils.verUpdateClick("以后再说");
                MobclickAgent.onEvent(getContext(), "ver_update_dialog_cancel");
            }

            @Override
            public void startLoad() {
                // With storage permission, the fragment only registers for Aria callbacks and logs
                // the choice; without it, the request goes through the base class and nothing is
                // registered on this tap.
                String[] PERMISSIONS_STORAGE = {
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"};
                if (XXPermissions.isGranted(getContext(), PERMISSIONS_STORAGE)) {
                    Aria.download(PersonalFragment.this).register();
                    SensorsUtils.verUpdateClick("立即升级");
                    MobclickAgent.onEvent(getContext(), "ver_update_dialog_determine");
                } else {
                    requestPermission(PERMISSIONS_STORAGE);
                }
            }
        });
        dialog.showAllowStatusLoss(getChildFragmentManager());
    }

    @Override
    public void noPermission(List<String> denied, boolean quick) {
        super.noPermission(denied, quick);
        // When quick is true, the file_permission_never_denied message is shown in addition to the
        // base class handling.
        if (quick) {
            ToastUtils.showShort(R.string.file_permission_never_denied);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (Util.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_browsing_history://跳转到浏览记录界面
                MobclickAgent.onEvent(getContext(), "person_browsing_history");
                Intent historyIntent = new Intent(getContext(), BrowsingHistoryActivity.class);
                startActivity(historyIntent);
                break;

            case R.id.layout_personal:
                MobclickAgent.onEvent(getContext(), "personal_home_page");
                // Logged-in users open their own page; others are sent to login, and the login
                // click is tracked with this page as its source.
                if (UserInfoManage.isLogin()) {
                    Intent userIntent = new Intent(getContext(), PersonalActivity.class);
                    startActivity(userIntent);
                } else {
                    Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                    startActivity(loginIntent);
                    SensorsUtils.loginClick("个人中心");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made in screens opened from here, such as
        // login or profile edits.
        personalFragmentVM.requestUserInfoData(this);
        personalFragmentVM.requestWatchHistoryData(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // A fragment shown again through hide/show does not get onResume, so the same refresh runs
        // when it becomes visible.
        if (!hidden) {
            personalFragmentVM.requestUserInfoData(this);
            personalFragmentVM.requestWatchHistoryData(this);
        }
    }

    private void handleLoginInfoData(ResultConvert<LoginBean> resultConvert) {
        // On success the info is cached and displayed; on failure the cached copy from
        // UserInfoManage is shown instead, which may be null and then gives the logged-out header.
        resultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                UserInfoManage.saveUserInfo(loginBean);
                PersonalFragment.this.loginBean = loginBean;
                setUserInfo();
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                PersonalFragment.this.loginBean = UserInfoManage.getUserInfo();
                setUserInfo();
            }
        });
    }

    private void handleHistoryData(ResultConvert<List<OperaHistory>> resultConvert) {
        // A null list keeps the previous items, while an empty list clears them.
        if (resultConvert.getData() != null) {
            historyAdapter.setNewInstance(resultConvert.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpdateUserInfo(UpdateUserInfoEvent event) {
        // The event can arrive after onCreate registration but before initData creates the
        // ViewModel, hence the null check.
        if (personalFragmentVM != null) {
            personalFragmentVM.requestUserInfoData(this);
            personalFragmentVM.requestWatchHistoryData(this);
        }
    }

    /**
     * Empty callbacks that DownloadTaskListener requires; only start, fail, complete and running
     * react, and each of those reacts only to the update task.
     */
    @Override
    public void onPre(DownloadTask task) {

    }

    @Override
    public void onTaskPre(DownloadTask task) {

    }

    @Override
    public void onTaskStart(DownloadTask task) {
        // Matching the task key with the update URL makes other Aria tasks leave isUpdate
        // untouched.
        if (task != null && task.getKey().equals(verUpdateBean.getUrl())) {
            isUpdate = true;
            ToastUtils.showShort(getString(R.string.backstage_downloading));
        }
    }

    @Override
    public void onTaskResume(DownloadTask task) {

    }

    @Override
    public void onTaskStop(DownloadTask task) {

    }

    @Override
    public void onTaskCancel(DownloadTask task) {

    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // Clearing isUpdate lets menu row 7 open the update dialog again after a failed download.
        if (task != null && task.getKey().equals(verUpdateBean.getUrl())) {
            isUpdate = false;
            ToastUtils.showShort(getString(R.string.download_failed), AppUtils.getAppName());
        }
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        if (task != null && task.getKey().equals(verUpdateBean.getUrl())) {
            isUpdate = false;
            // Installs the downloaded package from NewVerDownloadManager's path on the UI thread,
            // then cancels the task record by its id.
            ThreadUtils.runOnUiThread(() -> AppUtils.installApp(NewVerDownloadManager.get().path));

            Aria.download(this)
                    .load(NewVerDownloadManager.get().taskId)
                    .cancel();
        }
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        if (task != null && task.getKey().equals(verUpdateBean.getUrl())) {
            String percent = "isRunning ===" + task.getPercent();
        }
    }

    @Override
    public void onWait(DownloadTask task) {

    }

    @Override
    public void onNoSupportBreakPoint(DownloadTask task) {

    }
}
