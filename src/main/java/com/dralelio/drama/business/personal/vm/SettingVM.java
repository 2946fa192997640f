/*
 * Builds a signed logout request and publishes its outcome to a lazily created LiveData. The
 * request fields are filled first, then a timestamp, and the signature last, because the signature
 * is computed from a map of the whole request object.
 */
package com.dralelio.drama.business.personal.vm;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.common.utils.AESUtil;
import com.dralelio.drama.common.utils.SignUtil;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.UserReq;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

public class SettingVM extends BaseViewModel {
    public MutableLiveData<ResultConvert<LoginBean>> logoutData;

    public MutableLiveData<ResultConvert<LoginBean>> getLogoutInfoData() {
        if (logoutData == null) {
            logoutData = new MutableLiveData<>();
        }
        return logoutData;
    }

    /**
     * 注销
     */
    public void requestLogoutInfoData(LifecycleOwner owner) {
        // The same fixed ncoid and coid values, plus the saved channel, are sent on every logout.
        UserReq userReq=new UserReq();
        userReq.setNcoid("3");
        userReq.setCoid("15");
        userReq.setChannel(ConfigUtils.getSavedChannel(Utils.getApp()));
        // Device identifiers are attached only when no union id is stored; when one is stored,
        // they stay unset.
        if (TextUtils.isEmpty(ConfigUtils.getUnionId())){
            userReq.setOaid(ConfigUtils.getOaid());
            userReq.setImei(ConfigUtils.getDeviceImei());
            userReq.setAndroidId(ConfigUtils.getAndroidId(Utils.getApp()));
        }
        // Phone and password are encrypted only when non-empty, so empty fields are never passed
        // to AESUtil.
        try {
            if(!TextUtils.isEmpty(userReq.getPhone())){
                userReq.setPhone(AESUtil.encrypt(userReq.getPhone(), AESUtil.aesKey));
            }
            if(!TextUtils.isEmpty(userReq.getPassword())){
                userReq.setPassword(AESUtil.encrypt(userReq.getPassword(),AESUtil.aesKey));
            }
            userReq.setTimestamp(String.valueOf(System.currentTimeMillis()));
            // Must stay after every other setter, because a field changed after this line would
            // not be covered by the sign.
            userReq.setSign(SignUtil.createSign(Util.getObjectToMap(userReq)));
        } catch (Exception e) {
            // A failure here is only printed. The logout request below is still sent with whatever
            // fields were set before the exception.
            e.printStackTrace();
        }
        ApiManager.getInstance().dramaApi().logoutUser(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<LoginBean>() {
                    @Override
                    public void onFailed(int code, String message) {
                        getLogoutInfoData().setValue(ResultConvert.failure(code, message));
                    }

                    @Override
                    public void onSuccess(LoginBean result) {
                        getLogoutInfoData().setValue(ResultConvert.success(result));
                    }
                });
    }

}
