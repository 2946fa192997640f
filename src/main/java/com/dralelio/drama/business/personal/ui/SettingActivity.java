/*
 * Builds the settings screen as a vertical list of menu rows and turns taps into actions: toggling
 * the stored network-playback reminder, clearing the app cache on a background thread, opening the
 * policy and account screens, and logging out. initView creates the adapter that initData then
 * fills. Item clicks are routed purely by row position, so the row order built in initData and the
 * position cases in initRc must stay in step. Logout is a round trip: the confirm dialog asks
 * SettingVM to send the request, and the LiveData observer registered in initData receives the
 * server result and ends the local session.
 */
package com.dralelio.drama.business.personal.ui;

import android.content.Intent;
import android.graphics.Color;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.CacheDataManager;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.PersonalAdapter;
import com.dralelio.drama.business.personal.vm.SettingVM;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.MenuBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.CacheDialog;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.drama.uicomponent.widget.NormalPromptDialog;
import com.dralelio.drama.uicomponent.widget.SwitchButton;
import com.dralelio.drama.uicomponent.widget.decoration.RecycleViewDivider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:系统设置
 */
public class SettingActivity extends BaseActivity {
    /**
     * Also serves as the fragment tag for both prompt dialogs.
     */
    public static final String TAG = SettingActivity.class.getSimpleName();
    public RecyclerView mRc_setting;
    public SettingVM settingVM;
    public PersonalAdapter settingAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE).setBarBackgroundColor(getResources().getColor(R.color.white))
                .setBackIcon(R.mipmap.ic_back).setCenterTitle(R.string.setting)
                .setCenterTextColor(Color.BLACK).build();
        // The RecyclerView must be found before initRc runs, and initRc creates the settingAdapter
        // that initData fills, so this setup has to come first.
        mRc_setting = findViewById(R.id.rc_setting);
        //初始化List列表
        initRc();

    }

    @Override
    public void initData() {
        //实例化viewmodel
        settingVM = new ViewModelProvider(this).get(SettingVM.class);
        //默认联网播放不提醒
        boolean is_net_play_remind = StoreImpl.getInstance().getBoolean("net_play_remind", false);
        // Row order fixes the positions the click listener switches on: 0 reminder switch, 1 clear
        // cache, 2 about us, 3 account settings, 4 log out. When logged out only three rows exist,
        // so positions 3 and 4 can never be clicked.
        List<MenuBean> menuBeans = new ArrayList<>();
        // The only row built with the five-argument constructor; its last argument is the stored
        // reminder flag.
        menuBeans.add(new MenuBean(getString(R.string.net_play_remind), R.mipmap.net_remind, true, true, is_net_play_remind));
        menuBeans.add(new MenuBean(getString(R.string.clear_cache), R.mipmap.clear_cache, true));
        menuBeans.add(new MenuBean(getString(R.string.about_us), R.mipmap.about_us, true));
        if (UserInfoManage.isLogin()) {
            menuBeans.add(new MenuBean(getString(R.string.account_settings), R.mipmap.account_settings, true));
            menuBeans.add(new MenuBean(getString(R.string.log_out), R.mipmap.log_out, true));
        }
        settingAdapter.setNewInstance(menuBeans);

        //注销登录回调
        settingVM.getLogoutInfoData().observe(this, logoutInfoConvert -> handleLogoutData(logoutInfoConvert));
    }


    /**
     * 处理注销返回结果
     *
     * @param logoutInfoConvert 服务器返回数据
     */
    private void handleLogoutData(ResultConvert<LoginBean> logoutInfoConvert) {
        // Only a result carrying data ends the session; a result with null data, whatever its
        // cause, leaves the screen open and shows no message.
        if (logoutInfoConvert.getData() != null) {
            UserInfoManage.Logout(logoutInfoConvert.getData());
            finish();
        }
    }

    /**
     * 初始化listview布局
     */
    private void initRc() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRc_setting.setLayoutManager(linearLayoutManager);
        settingAdapter = new PersonalAdapter();
        mRc_setting.setAdapter(settingAdapter);
        mRc_setting.setNestedScrollingEnabled(false);
        //分割线
        mRc_setting.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(1f), getResources().getColor(R.color.highlight_bg_color)));
        //设置item点击事件
        settingAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position 0 has no case, because the reminder row reacts only through the child click
            // on its switch, which is registered below.
            switch (position) {
                case 1:
                    showClearDialog();
                    break;
                case 2:
                    startActivity(new Intent(this, PrivacyPolicyActivity.class));
                    break;
                case 3:
                    //"个人中心"——"设置"页，点击"账号管理"埋点
                    MobclickAgent.onEvent(SettingActivity.this, "person_setting");
                    startActivity(new Intent(this, AccountSettingsActivity.class));
                    break;
                case 4:
                    showLogoutDialog();
                    break;
            }
        });
        // If the switch id were not registered, the child click listener below would never be
        // called for it.
        settingAdapter.addChildClickViewIds(R.id.switch_item);
        settingAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.switch_item:
                    MenuBean personalBean = settingAdapter.getItem(position);
                    if (personalBean != null) {
                        SwitchButton switchButton = (SwitchButton) view;
                        // Flips both the widget and the bean. For example, with false stored, a
                        // tap opens the button, sets the status to true and stores true, so
                        // initData shows it as on at the next launch.
                        if (personalBean.isSwitchStatus()) {
                            switchButton.closeButton();
                            personalBean.setSwitchStatus(false);
                        } else {
                            switchButton.openButton();
                            personalBean.setSwitchStatus(true);
                        }
                        StoreImpl.getInstance().putBoolean("net_play_remind", personalBean.isSwitchStatus());
                        // Writes the updated bean back at the same position so the adapter redraws
                        // this row with the new state.
                        settingAdapter.setData(position, personalBean);
                    }
                    break;
            }
        });
    }

    /**
     * 弹窗显示清理缓存
     */
    private void showClearDialog() {
        NormalPromptDialog.Builder builder = new NormalPromptDialog.Builder();
        NormalPromptDialog dialog = builder
                .setContent(getString(R.string.dialog_clear_cache))
                .setOptListener(new NormalPromptDialog.OnNormalPromptListener() {
                    @Override
                    public void onConfirm() {
                        //清理缓存，开启子线程，否则会阻塞UI线程 所以用Rxjava线程切换
                        clearMemory();
                    }
                }).build();
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 清理缓存
     */
    private void clearMemory() {
        // 清理缓存
        CacheDialog cacheDialog = new CacheDialog(this, getString(R.string.clearing_memory_data));
        // The progress dialog is dismissed in both the success and the error callback below.
        cacheDialog.show();
        Observable.create((ObservableEmitter<String[]> emitter) -> {
            // Count and size are read before clearAppCache runs so the toast reports what was
            // removed; reading them afterwards would describe the emptied cache.
            String fileCount = CacheDataManager.getCacheFileCount(SettingActivity.this);
            String fileSize = CacheDataManager.getTotalCacheSize(SettingActivity.this);
            CacheDataManager.clearAppCache(SettingActivity.this);
            // Emits a single pair, count at index 0 and size at index 1, matching the two format
            // arguments of delete_file_num.
            emitter.onNext(new String[]{fileCount, fileSize});
        }).compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(this))
                .subscribe(strings -> {
                    cacheDialog.dismiss();
                    ToastUtils.showShort(getString(R.string.delete_file_num, strings[0], strings[1]));
                }, throwable -> cacheDialog.dismiss());
    }


    /**
     * 弹窗显示注销登录
     */
    private void showLogoutDialog() {
        NormalPromptDialog.Builder builder = new NormalPromptDialog.Builder();
        NormalPromptDialog dialog = builder
                .setContent(getString(R.string.do_you_want_to_log_out))
                .setOptListener(new NormalPromptDialog.OnNormalPromptListener() {
                    @Override
                    public void onConfirm() {

                        // Only sends the request; the outcome arrives through the logout observer
                        // registered in initData and is handled by handleLogoutData.
                        settingVM.requestLogoutInfoData(SettingActivity.this);
                    }
                }).build();
        dialog.show(getSupportFragmentManager(), TAG);
    }
}
