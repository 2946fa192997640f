/*
 * Runs the splash-screen requests: it loads the agreements, logs the user in from stored
 * credentials, and fetches user labels. Agreement and login results go to lazily created LiveData.
 * Label results go only into StoreImpl as one comma-joined string, and label failures are dropped.
 * Device identifiers are added to the label and login requests only when ConfigUtils.getUnionId is
 * empty. The login request is filled in, encrypted, timestamped and signed in that order before it
 * is sent. A successful login starts a common-config refresh before the result is published.
 */
package com.dralelio.drama.business.welcome.vm;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.common.utils.AESUtil;
import com.dralelio.drama.common.utils.CommConfigManager;
import com.dralelio.drama.common.utils.SignUtil;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.AgreementsBean;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.UserLabelBean;
import com.dralelio.drama.model.UserReq;
import com.dralelio.drama.model.convert.ResultConvert;

import java.util.List;

/**
 * 启动页面viewmodel
 */
public class SplashVM extends ViewModel {

    /**
     * Null until getAgreementsBeanData is first called, so use the getter.
     */
    public MutableLiveData<ResultConvert<AgreementsBean>> AgreementsBeanData;

    public MutableLiveData<ResultConvert<LoginBean>> userInfoData;

    public MutableLiveData<ResultConvert<AgreementsBean>> getAgreementsBeanData() {
        if (AgreementsBeanData == null) {
            AgreementsBeanData = new MutableLiveData<>();
        }
        return AgreementsBeanData;
    }

    public MutableLiveData<ResultConvert<LoginBean>> getUserInfoData() {
        if (userInfoData == null) {
            userInfoData = new MutableLiveData<>();
        }
        return userInfoData;
    }

    /**
     * Publishes nothing to observers; its only effect is writing the joined label text under
     * "userTag".
     */
    public void getUserLabel(LifecycleOwner lifecycleOwner) {
        // device identifiers are only sent when no union id is available
        (TextUtils.isEmpty(ConfigUtils.getUnionId())
                ? ApiManager.getInstance().dramaApi().getUserLabels(ConfigUtils.getDeviceImei(), Build.MANUFACTURER)
                : ApiManager.getInstance().dramaApi().getUserLabels(null, null))
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<UserLabelBean>>() {
            @Override
            public void onSuccess(List<UserLabelBean> bean) {
                // A null list leaves the stored value untouched. An empty list joins to "", which
                // the emptiness check also skips, so any earlier tags survive.
                if(bean!=null){
                    StringBuilder sb = new StringBuilder();
                    for(UserLabelBean userLabelBean:bean){
                        sb.append(userLabelBean.getLabelText());
                        // Every label is followed by a comma, including the last, so labels "A"
                        // and "B" are stored as "A,B,".
                        sb.append(",");
                    }
                    String textSb=sb.toString();
                    if(!TextUtils.isEmpty(textSb)){
                        StoreImpl.getInstance().putString("userTag",textSb);
                    }
                }
            }

            // Errors are ignored here, so a failed fetch keeps whatever tags were stored before.
            @Override
            public void onFailed(int reason, String msg) {

            }
        });
    }

    /**
     * Requests the agreements and posts the wrapped result or failure to getAgreementsBeanData.
     */
    public void requestAgreementsBeanData(LifecycleOwner lifecycleOwner) {
        ApiManager.getInstance().dramaApi().getAgreements()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<AgreementsBean>() {
                    @Override
                    public void onSuccess(AgreementsBean bean) {
                        getAgreementsBeanData().setValue(ResultConvert.success(bean));
                    }

                    @Override
                    public void onFailed(int reason, String msg) {
                        getAgreementsBeanData().setValue(ResultConvert.failure(reason, msg));
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void requestUserInfoData(LifecycleOwner lifecycleOwner) {
        // Stored phone, union id and open id default to "" when absent, which the emptiness checks
        // below treat as missing.
        UserReq userReq = new UserReq();
        userReq.setCoid("15");
        userReq.setNcoid("3");
        userReq.setChannel(ConfigUtils.getSavedChannel(Utils.getApp()));
        String phoneNum = StoreImpl.getInstance().getString("user_phone", "");
        String unionid = StoreImpl.getInstance().getString("user_unionid", "");
        String openid = StoreImpl.getInstance().getString("user_openid", "");
        userReq.setPhone(phoneNum);
        userReq.setUnionId(unionid);
        userReq.setOpenId(openid);
        // login type: "3" with WeChat ids, "2" with a phone number, "1" otherwise
        if (TextUtils.isEmpty(unionid) && TextUtils.isEmpty(openid)) {
            if (!TextUtils.isEmpty(phoneNum)) {
                userReq.setLogin_type("2");
            } else {
                userReq.setLogin_type("1");
            }

        } else {
            // Either stored union id or open id on its own selects type "3", even when a phone
            // number is also stored.
            userReq.setLogin_type("3");
        }

        // Checks ConfigUtils.getUnionId, not the stored "user_unionid" read above, so the two can
        // disagree on whether device ids are sent.
        if (TextUtils.isEmpty(ConfigUtils.getUnionId())) {
            userReq.setOaid(ConfigUtils.getOaid());
            userReq.setImei(ConfigUtils.getDeviceImei());
            userReq.setAndroidId(ConfigUtils.getAndroidId(Utils.getApp()));
        }
        try {
            // The phone is encrypted in place before signing, so the signature covers the
            // encrypted value and not the plain one.
            if (!TextUtils.isEmpty(userReq.getPhone())) {
                userReq.setPhone(AESUtil.encrypt(userReq.getPhone(), AESUtil.aesKey));
            }
            if (!TextUtils.isEmpty(userReq.getPassword())) {
                userReq.setPassword(AESUtil.encrypt(userReq.getPassword(), AESUtil.aesKey));
            }
            // Set before the sign so that the timestamp is part of the signed field map.
            userReq.setTimestamp(String.valueOf(System.currentTimeMillis()));
            // Signs a map of the request's fields, so any field changed after this line would not
            // match the signature.
            userReq.setSign(SignUtil.createSign(Util.getObjectToMap(userReq)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiManager.getInstance().dramaApi().loginUser(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        // Starts the common-config refresh before observers see the login success.
                        CommConfigManager.get().requestCommConfigData();
                        getUserInfoData().setValue(ResultConvert.success(bean));
                    }

                    @Override
                    public void onFailed(int reason, String msg) {
                        // A login failure is published with its reason and message; no config
                        // refresh is started.
                        getUserInfoData().setValue(ResultConvert.failure(reason, msg));
                    }
                });
    }
}
