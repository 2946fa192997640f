/*
 * Binds a phone number to the account through the server and publishes the outcome as a
 * ResultConvert in LiveData for the screen to observe.
 */
package com.dralelio.drama.business.personal.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.convert.ResultConvert;

/**
 * 该模块请求数据 处理数据
 */
public class AccountSettingsVM extends ViewModel {

    public MutableLiveData<ResultConvert<LoginBean>> bindingPhoneData;

    /**
     * The LiveData is created on the first call; callers should use this getter rather than the
     * field, which stays null until then.
     */
    public MutableLiveData<ResultConvert<LoginBean>> getBindingPhoneData() {
        if (bindingPhoneData == null) {
            bindingPhoneData = new MutableLiveData<>();
        }
        return bindingPhoneData;
    }

    /**
     * 绑定手机号
     */
    public void requestBindingPhoneData(LifecycleOwner owner, String phone) {
        // Both outcomes go through setValue, which must run on the main thread, so delivery relies
        // on ioMain. A failure carries the server's code and message.
        ApiManager.getInstance().dramaApi().bindPhone(phone)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<LoginBean>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        getBindingPhoneData().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(LoginBean data) {
                        getBindingPhoneData().setValue(ResultConvert.success(data));
                    }
                });
    }
}
