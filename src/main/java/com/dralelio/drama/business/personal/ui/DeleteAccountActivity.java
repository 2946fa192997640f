/*
 * Confirms account cancellation. The confirm button sends the request through DeleteAccountVM only
 * when the agreement checkbox is ticked, and initData observes the view model's result. On success
 * it posts UpdateUserInfoEvent, writes the returned token and identity into the stored login info
 * through handleLogoutData, then opens MainActivity; on failure it shows a toast.
 */
package com.dralelio.drama.business.personal.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.business.home.ui.MainActivity;
import com.dralelio.drama.business.personal.vm.DeleteAccountVM;
import com.dralelio.drama.common.event.UpdateUserInfoEvent;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.LogoutInfo;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;

import org.greenrobot.eventbus.EventBus;

public class DeleteAccountActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = DeleteAccountActivity.class.getSimpleName();
    public CheckBox mCheck_delete_account;
    public TextView mTv_delete_account_cancel;
    public TextView mTv_delete_account_determine;
    public DeleteAccountVM deleteAccountVM;

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    @Override
    public void initView() {
        getDramaActionBar()
                .setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(getResources().getColor(R.color.white))
                .setBackIcon(R.mipmap.ic_back)
                .setCenterTitle(R.string.cancel_account)
                .setCenterTextColor(Color.BLACK)
                .build();


        mCheck_delete_account = findViewById(R.id.check_delete_account);
        mTv_delete_account_cancel = findViewById(R.id.tv_delete_account_cancel);
        mTv_delete_account_determine = findViewById(R.id.tv_delete_account_determine);

        mTv_delete_account_cancel.setOnClickListener(this);
        mTv_delete_account_determine.setOnClickListener(this);
    }

    @Override
    public void initData() {
        deleteAccountVM = new ViewModelProvider(this).get(DeleteAccountVM.class);
        deleteAccountVM.getCancellationData().observe(this, logoutInfoResultConvert -> {
            handleCancellationData(logoutInfoResultConvert);
        });
    }

    /**
     * On success the event is posted, then the login info is rewritten, then MainActivity is
     * started, all in that order inside the callback.
     */
    private void handleCancellationData(ResultConvert<LogoutInfo> logoutInfoResultConvert) {
        logoutInfoResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<LogoutInfo>() {
            @Override
            public void onSuccess(LogoutInfo data) {
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                handleLogoutData(data);
                startNewActivity(MainActivity.class);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(R.string.logout_failed_prompt);
                String message = "onFailed: code=" + code + "   message: " + msg;
            }
        });
    }

    /**
     * A null result changes nothing. A non-empty token is saved under the Opera-Master-Token key,
     * while an empty one is skipped there but still copied into the login bean. The bean's user
     * type and id are replaced before UserInfoManage.Logout receives it, and with no stored login
     * bean only the token store is touched.
     */
    private void handleLogoutData(LogoutInfo data) {
        if (data == null) {
            return;
        }

        String token = data.getToken();
        if (!TextUtils.isEmpty(token)) {
            StoreImpl.getInstance().putString("Opera-Master-Token", token);
        }
        LoginBean loginBean = UserInfoManage.getUserInfo();
        if (loginBean != null) {
            loginBean.setToken(token);
            loginBean.setUserType(data.getUserType());
            loginBean.setId(data.getId());
            UserInfoManage.Logout(loginBean);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_account_cancel:
                finish();
                break;
            case R.id.tv_delete_account_determine:
                // The confirm event is logged on every tap, including taps where the checkbox is
                // unticked and no request is sent.
                MobclickAgent.onEvent(this, "delete_account_confirm");
                if (mCheck_delete_account.isChecked()) {
                    deleteAccountVM.requestCancellationData(this, this);
                } else {
                    ToastUtils.showShort(getString(R.string.please_check_reminder));
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
