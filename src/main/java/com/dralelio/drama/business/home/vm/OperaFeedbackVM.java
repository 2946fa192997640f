/*
 * Sends two kinds of reports to the drama API: opera feedback, whose result is discarded, and user
 * behaviour, whose result goes into a lazily created LiveData. Both calls compose ioMain() and are
 * tied to the caller's LifecycleOwner with autoDispose.
 */
package com.dralelio.drama.business.home.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.OperaFeedbackBody;
import com.dralelio.drama.model.UserBehaviourBody;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

public class OperaFeedbackVM extends BaseViewModel {

    /**
     * This holds only the outcome of requestUserBehaviour; operaFeedback never writes here.
     */
    public MutableLiveData<ResultConvert<Object>> userBehaviourData;

    public MutableLiveData<ResultConvert<Object>> getUserBehaviourData() {
        if (userBehaviourData==null){
            userBehaviourData=new MutableLiveData<>();
        }
        return userBehaviourData;
    }

    /**
     * 反馈上报接口，结果不做处理
     *
     * @param lifecycleOwner 用于销毁判断
     * @param operaId        反馈请求体
     */
    public void operaFeedback(LifecycleOwner lifecycleOwner, OperaFeedbackBody operaId) {
        // Both callbacks below are empty, so nothing is posted to userBehaviourData or anywhere
        // else, and callers get no signal of success or failure.
        ApiManager.getInstance().dramaApi()
                .saveOperaFeedback(operaId)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                    }
                });
    }

    public void requestUserBehaviour(LifecycleOwner lifecycleOwner,UserBehaviourBody body){
        ApiManager.getInstance().dramaApi()
                .reportUserBehaviour(body)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The response is passed through as an untyped Object, so observers have
                        // to cast it themselves.
                        getUserBehaviourData().setValue(ResultConvert.success(data));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        // Unlike in operaFeedback, failures here reach observers with the server's
                        // code and message.
                        getUserBehaviourData().setValue(ResultConvert.failure(errorCode,errorMessage));
                    }
                });
    }
}
