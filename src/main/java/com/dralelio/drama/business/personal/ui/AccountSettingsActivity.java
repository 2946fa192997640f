/*
 * Shows the account settings screen as a three-row menu and routes taps on each row. The stored
 * user's phone decides whether the phone row is marked and which masked number it shows. Deleting
 * the account goes through a bottom dialog whose confirm button runs a ten-second countdown. Phone
 * binding results come back through the view model's LiveData, which initData observes.
 */
package com.dralelio.drama.business.personal.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.PersonalAdapter;
import com.dralelio.drama.business.personal.vm.AccountSettingsVM;
import com.dralelio.drama.common.utils.MyCountDownTimer;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.MenuBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.drama.uicomponent.widget.NormalPromptDialog;
import com.dralelio.drama.uicomponent.widget.decoration.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class AccountSettingsActivity extends BaseActivity {
    public RecyclerView mRc_account_settings;
    public PersonalAdapter accountSettingAdapter;
    /**
     * Stays empty when no user is stored. It may become null if the stored user has no phone,
     * which the TextUtils.isEmpty checks below tolerate.
     */
    public String phone = "";
    /**
     * Countdown shown on the delete confirm button, held here so the dialog's dismiss listener can
     * cancel it.
     */
    public MyCountDownTimer timer;
    public AccountSettingsVM accountSettingsVM;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_settings;
    }

    @Override
    public void initData() {
        // The observer uses this activity as its lifecycle owner, so binding results reach
        // handleBindingPhoneData only while the activity is active.
        accountSettingsVM = new ViewModelProvider(this).get(AccountSettingsVM.class);
        accountSettingsVM.getBindingPhoneData().observe(this, this::handleBindingPhoneData);
        LoginBean userInfo = UserInfoManage.getUserInfo();
        if(userInfo != null){
            phone = userInfo.getPhone();
        }
        // Row order here must match the positions handled by the click listener in initRc: 0 edits
        // the profile, 1 deletes the account, 2 is phone binding.
        List<MenuBean> data = new ArrayList<>();
        data.add(new MenuBean(getString(R.string.editing_materials), R.mipmap.edit_personal,true));
        data.add(new MenuBean(getString(R.string.cancel_account), R.mipmap.cancel_account,true));
        // The flag is true when a phone is known. The middle digits are masked only when phone has
        // more than 10 characters: for 13812345678 it keeps indexes 0 to 2 and 7 to 10, giving
        // 138****5678. Shorter numbers show an empty string.
        data.add(new MenuBean(getString(R.string.binding_mobile_phone), R.mipmap.binding_mobile_phone,!TextUtils.isEmpty(phone),!TextUtils.isEmpty(phone)&&phone.length()>10?phone.substring(0,3)+"****"+phone.substring(7,11):""));
        // Uses the adapter created in initRc, so initView must have run before this.
        accountSettingAdapter.setNewInstance(data);

    }

    @Override
    public void initView() {
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(getResources().getColor(R.color.white))
                .setBackIcon(R.mipmap.ic_back)
                .setCenterTitle(R.string.account_settings)
                .setCenterTextColor(Color.BLACK)
                .build();
        mRc_account_settings = findViewById(R.id.rc_account_settings);
        initRc();
    }

    private void initRc() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRc_account_settings.setLayoutManager(linearLayoutManager);
        accountSettingAdapter = new PersonalAdapter();
        mRc_account_settings.setAdapter(accountSettingAdapter);
        mRc_account_settings.setNestedScrollingEnabled(false);
        // Draws a 1 dp divider in the highlight background colour between rows.
        mRc_account_settings.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(1), getResources().getColor(R.color.highlight_bg_color)));
        accountSettingAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position){
                case 0:
                    startActivity(new Intent(AccountSettingsActivity.this, PersonalActivity.class));
                    break;
                case 1:
                    MobclickAgent.onEvent(this, "delete_account");
                    showLogoutDialog();
                    break;
                // The phone row only shows a toast; it does not start binding.
                case 2:
                    ToastUtils.showShort(getString(R.string.bind_mobile_phone));
                    break;
            }
        });
    }

    private void showBindingDialog() {
        new NormalPromptDialog.Builder().setContent(getString(R.string.do_you_want_to_binding_mobile_phone)+phone+"?")
                .setOptListener(new NormalPromptDialog.OnNormalPromptListener(){
                    @Override
                    public void onConfirm() {
                        accountSettingsVM.requestBindingPhoneData(AccountSettingsActivity.this,phone);
                    }
                }).build().show(getSupportFragmentManager(), null);
    }

    private void showLogoutDialog() {
        // A new dialog and a new timer are built each time the delete row is tapped.
        Dialog mBottomDialog = new Dialog(this, R.style.DialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_layout_delete_account, null);
        TextView tv_delete_account_cancel = dialogView.findViewById(R.id.tv_delete_account_cancel);
        TextView tv_delete_account_determine = dialogView.findViewById(R.id.tv_delete_account_determine);
        // Confirm first closes the dialog, which cancels the countdown through the dismiss
        // listener, and then opens the delete account screen.
        tv_delete_account_determine.setOnClickListener(v -> {
            mBottomDialog.dismiss();
            startActivity(new Intent(this, DeleteAccountActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_delete_account_cancel.setOnClickListener(v -> {
            mBottomDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBottomDialog.setContentView(dialogView);
        Window window = mBottomDialog.getWindow();
        // With no window the method returns before showing the dialog or starting the timer.
        if(window == null){
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        if(lp != null){
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(lp);
        mBottomDialog.show();
        // Registered after show but still in place for any later dismiss. It cancels and clears
        // the timer so the timer stops updating the button.
        mBottomDialog.setOnDismissListener(dialog -> {
            if(timer != null){
                timer.cancel();
                timer = null;
            }
        });
        // The countdown runs for 10 000 ms with 1000 ms ticks on the confirm button and uses the
        // determine string as its label.
        timer = new MyCountDownTimer(tv_delete_account_determine, 10 * 1000, 1000,getResources().getString(R.string.determine));
        timer.start();
    }

    /**
     * Shows a success toast, or the message passed to onFailed when binding fails.
     */
    private void handleBindingPhoneData(ResultConvert<LoginBean> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                ToastUtils.showShort(getString(R.string.binding_mobile_phone_success));
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
