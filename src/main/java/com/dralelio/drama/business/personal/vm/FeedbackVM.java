/*
 * Sends the user's feedback text and a contact to the server as a flat string map. It then
 * publishes the server's reply, or its error code and message, through a LiveData.
 */
package com.dralelio.drama.business.personal.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eldatix.yblib.network.AdResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.convert.ResultConvert;

import java.util.HashMap;
import java.util.Map;

/**
 * 该模块请求数据 处理数据
 */
public class FeedbackVM extends ViewModel {

    public MutableLiveData<ResultConvert<String>> saveFeedBackData;//意见反馈数据

    /**
     * Created on the first call; the field stays null until then, so read it through this getter.
     */
    public MutableLiveData<ResultConvert<String>> getSaveFeedBackData() {
        if (saveFeedBackData == null) {
            saveFeedBackData = new MutableLiveData<>();
        }
        return saveFeedBackData;
    }

    /**
     * 意见反馈
     */
    public void requestSaveFeedBackData(LifecycleOwner owner, String content, String contacts) {
        Map<String, String> map = new HashMap<>();
        // The package name is sent as a fixed string, not read from the running app.
        map.put("packageName", "com.dralelio.drama");
        map.put("contents", content);
        map.put("email", contacts);
        LoginBean userInfo = UserInfoManage.getUserInfo();
        // The uid is added only when stored user info exists, so feedback from a guest is sent
        // without it. For example, id 42 is sent as "42".
        if (userInfo != null) {
            int uid = userInfo.getId();
            map.put("uid", String.valueOf(uid));
        }
        // Uses AdResultCallback rather than the ResultCallback used by the other view models here;
        // its onFailed and onSuccess feed the LiveData in the same way.
        ApiManager.getInstance().dramaApi().saveFeedback(map)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new AdResultCallback<String>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        getSaveFeedBackData().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(String data) {
                        getSaveFeedBackData().setValue(ResultConvert.success(data));
                    }
                });
    }
}
