/*
 * Runs the login screen with two routes: phone number plus a locally checked captcha, and WeChat
 * authorization. Both routes fill one shared UserReq, set its login type and hand it to LoginVM.
 * initData subscribes to the view model's user-info LiveData, and handleLoginInfoData either
 * reports failure and refreshes the captcha, or stores the user, posts an update event and closes.
 * WeChat returns its auth code through a broadcast received by the inner WechatReceiver, which is
 * registered in initView and unregistered in onDestroy.
 */
package com.dralelio.drama.business.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dralelio.drama.R;
import com.dralelio.drama.business.login.vm.LoginVM;
import com.dralelio.drama.business.personal.ui.UserWebViewActivity;
import com.dralelio.drama.common.event.UpdateUserInfoEvent;
import com.dralelio.drama.common.utils.SpannableStringUtils;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.UserReq;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.drama.uicomponent.widget.ValidationCode;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "LoginActivity";
    public LoginVM loginVM;
    public EditText mEt_other_phone;
    public EditText mEt_validationCode;
    public CheckBox mCheck_agree;
    public ValidationCode mValidationCode;
    public TextView mTv_no_check_agreement;
    public WechatReceiver receiver;
    /**
     * One instance is reused across attempts: initView sets the fixed ids and channel once, and
     * each attempt overwrites the phone and login type.
     */
    public UserReq userReq;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        loginVM = new ViewModelProvider(this).get(LoginVM.class);
        // Every result posted by the view model, success or failure, goes through
        // handleLoginInfoData.
        loginVM.getUserInfoData().observe(this, loginItemsConvert -> handleLoginInfoData(loginItemsConvert));
    }

    @Override
    public void initView() {
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(getResources().getColor(R.color.white))
                .setBackIcon(R.mipmap.ic_back)
                .setCenterTitle(R.string.login)
                .setCenterTextColor(Color.BLACK)
                .build();

        mCheck_agree = findViewById(R.id.check_agree);
        mValidationCode = findViewById(R.id.validationCode);
        mEt_other_phone = findViewById(R.id.et_other_phone);
        mEt_validationCode = findViewById(R.id.et_validationCode);
        mValidationCode = findViewById(R.id.validationCode);
        mTv_no_check_agreement = findViewById(R.id.tv_no_check_agreement);
        // Starts hidden. It is shown when a login is attempted without the agreement checked, and
        // hidden again once the box is checked.
        mTv_no_check_agreement.setVisibility(View.GONE);
        TextView mTv_login = findViewById(R.id.tv_login);
        TextView mTv_agree_content = findViewById(R.id.tv_agree_content);
        LinearLayout mLayout_wechat_login = findViewById(R.id.layout_wechat_login);
        mLayout_wechat_login.setOnClickListener(this);
        mTv_login.setOnClickListener(this);
        // Builds the agreement sentence with two clickable spans. Each span opens
        // UserWebViewActivity with a URL read from the store under "user_url" or "privacy_url",
        // passing 1 for the user agreement and 0 for the privacy policy.
        mTv_agree_content.setText(SpannableStringUtils.getBuilder("")
                .append("已阅读并同意").setForegroundColor(getResources().getColor(R.color.login_private_text_color))
                .append("《用户协议》").setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        UserWebViewActivity.newInstance(LoginActivity.this, StoreImpl.getInstance().getString("user_url"),1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).setForegroundColor(getResources().getColor(R.color.login_private_text_color))
                .append("以及").setForegroundColor(getResources().getColor(R.color.login_private_text_color))
                .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        UserWebViewActivity.newInstance(LoginActivity.this, StoreImpl.getInstance().getString("privacy_url"),0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).setForegroundColor(getResources().getColor(R.color.login_private_text_color))
                .create());

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // two links would not open.
        mTv_agree_content.setMovementMethod(LinkMovementMethod.getInstance());
        mCheck_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking the box hides the warning; unchecking leaves it hidden until the
                // next attempt shows it.
                if (isChecked) {
                    mTv_no_check_agreement.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        receiver = new WechatReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dralelio.drama.WECHAT_BROADCAST");
        // From API 33 the overload with an export flag is available, and RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from this app. Older versions use the overload without the
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }


        userReq = new UserReq();
        // Fixed ids sent with every login request, along with the channel saved in the app config.
        userReq.setNcoid("3");
        userReq.setCoid("15");
        userReq.setChannel(ConfigUtils.getSavedChannel(Utils.getApp()));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                isSubmit();
                break;
            case R.id.layout_wechat_login:
                // The WeChat route checks the agreement before contacting WeChat; the phone route
                // checks it last, inside isSubmit.
                if (mCheck_agree.isChecked()) {
                    wxLogin();
                } else {
                    mTv_no_check_agreement.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // Tracking is recorded after the click has been handled, for every id including ones the
        // switch ignores.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 判断提交
     */
    private void isSubmit() {
        //读取编辑框里面的内容
        String phone = mEt_other_phone.getText().toString().trim();
        String validationCode = mEt_validationCode.getText().toString().trim();
        // The checks run in a fixed order and the first failure shows its toast and stops: empty
        // phone, bad phone format, empty code, wrong code, then the unchecked agreement.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(getString(R.string.please_enter_your_mobile_phone_number));
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort(getString(R.string.please_enter_the_correct_mobile_phone_number));
            return;
        }
        if (TextUtils.isEmpty(validationCode)) {
            ToastUtils.showShort(getString(R.string.please_enter_the_verification_code));
            return;
        }
        // The code is compared only against the ValidationCode widget on the device, ignoring
        // case, so "aB3d" matches a displayed "AB3D".
        if (!mValidationCode.isEqualsIgnoreCase(validationCode)) {
            ToastUtils.showShort(getString(R.string.please_enter_correct_verification_code));
            return;
        }
        if (!mCheck_agree.isChecked()) {
            mTv_no_check_agreement.setVisibility(View.VISIBLE);
            return;
        }
        //此处验证通过需要请求接口获取用户信息 才能进行跳转

        userReq.setPhone(phone);
        // Type "2" marks the phone route and WechatReceiver sets "3" for the WeChat route; since
        // userReq is shared, the last route used decides the value sent.
        userReq.setLogin_type("2");
        loginVM.requestUserInfoData(LoginActivity.this,userReq);

    }

    /**
     * Receives the action registered in initView, takes the auth code from the "code" extra and
     * passes it with userReq to LoginVM.getAccessToken.
     */
    public class WechatReceiver extends BroadcastReceiver {

        private WechatReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            // getStringExtra returns null when the extra is absent, and that null is passed on
            // unchanged.
            String code = intent.getStringExtra("code");

            userReq.setLogin_type("3");

            //2.获取到code后请求用户信息
            loginVM.getAccessToken(LoginActivity.this,code,userReq);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView so the activity is not leaked after it
        // is destroyed.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void wxLogin() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "com.dralelio.drama.WECHAT_BROADCAST", true);
        wxapi.registerApp("com.dralelio.drama.WECHAT_BROADCAST");
        // If WeChat is missing, only a toast is shown and no request is sent.
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShort(getString(R.string.wechat_is_not_installed));
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // Asks WeChat for user-info authorization; the reply arrives later as the broadcast
            // handled by WechatReceiver.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            wxapi.sendReq(req);
        }
    }

    /**
     * 处理返回数据
     */
    private void handleLoginInfoData(ResultConvert<LoginBean> itemsConvert) {
        // handleConvertResult sends each result to exactly one of the two callbacks below.
        itemsConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<LoginBean>() {
            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(msg);
                // Draws a new captcha after a failed login, so the user must enter a fresh code
                // before retrying.
                mValidationCode.refresh();
            }

            @Override
            public void onSuccess(LoginBean userInfo) {
                // Reads the phone field when the result arrives, so after a WeChat login it stores
                // whatever the field holds, which may be empty.
                StoreImpl.getInstance().putString("user_phone",mEt_other_phone.getText().toString().trim());
                UserInfoManage.saveUserInfo(userInfo);
                // Subscribers to UpdateUserInfoEvent are notified of the saved user before this
                // screen finishes.
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                finish();
            }

        });
    }
}
