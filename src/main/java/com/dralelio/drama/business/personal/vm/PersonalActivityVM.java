/*
 * Sends profile edits and avatar uploads to the drama API and publishes each outcome as a
 * ResultConvert in its own lazily created LiveData. Callers observe the getter's LiveData, then
 * call a request method with a LifecycleOwner that the subscription is bound to. The failure
 * callback wraps the code and message, the success callback wraps the result, and either one sets
 * it on that LiveData.
 */
package com.dralelio.drama.business.personal.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.convert.ResultConvert;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PersonalActivityVM extends ViewModel {
    /**
     * Null until getEditUserInfoData is first called. The request callbacks go through the
     * getters, so observers should use them too and not read this field directly.
     */
    public MutableLiveData<ResultConvert<LoginBean>> EditUserInfoData;
    public MutableLiveData<ResultConvert<String>> uploadAvatarData;

    public MutableLiveData<ResultConvert<LoginBean>> getEditUserInfoData() {
        if (EditUserInfoData == null) {
            EditUserInfoData = new MutableLiveData<>();
        }
        return EditUserInfoData;
    }

    public MutableLiveData<ResultConvert<String>> getUploadAvatarData() {
        if (uploadAvatarData == null) {
            uploadAvatarData = new MutableLiveData<>();
        }
        return uploadAvatarData;
    }

    /**
     * Only nickname and introduction are set on a fresh LoginBean; every other field keeps
     * whatever the LoginBean constructor gives it.
     */
    public void requestEitUserInfoData(LifecycleOwner owner, String userNick, String userDescribe) {
        LoginBean loginBean = new LoginBean();
        loginBean.setNickname(userNick);
        loginBean.setIntroduction(userDescribe);
        ApiManager.getInstance().dramaApi().editUserInfo(loginBean)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<LoginBean>() {
                    @Override
                    public void onFailed(int code, String message) {
                        // The callback uses setValue and not postValue, so it has to run on the
                        // main thread.
                        getEditUserInfoData().setValue(ResultConvert.failure(code, message));
                    }

                    @Override
                    public void onSuccess(LoginBean result) {
                        getEditUserInfoData().setValue(ResultConvert.success(result));
                    }
                });
    }

    public void requestUploadAvatarData(LifecycleOwner owner, File file) {
        Map<String, String> map = new HashMap<>();
        // The Base64 text gets a JPEG data-URI header. Every CRLF pair is then stripped, so
        // line-wrapped encoder output becomes one continuous string before it is sent under the
        // key imgStr.
        String result = Util.encodeBase64File(file);
        String header = "data:image/jpg;base64," + result;
        header = header.replace("\r\n", "");
        map.put("imgStr", header);
        ApiManager.getInstance().dramaApi().uploadAvatar(map)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void onFailed(int code, String message) {
                        getUploadAvatarData().setValue(ResultConvert.failure(code, message));
                    }

                    @Override
                    public void onSuccess(String result) {
                        getUploadAvatarData().setValue(ResultConvert.success(result));
                    }
                });
    }
}
