/*
 * Loads the signed-in user's profile from the drama API and the most recent watch history from the
 * local store, each into its own lazily created LiveData of ResultConvert. Both request methods
 * take a LifecycleOwner that bounds their subscription. The profile call reports failures with a
 * code and message, while the history call only ever publishes success.
 */
package com.dralelio.drama.business.personal.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.room.DramaDataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class PersonalFragmentVM extends ViewModel {
    public static final String TAG="PersonalFragmentVM";
    /**
     * Holds watch history despite its name, and is reached through getGetWatchHistoryData.
     */
    public MutableLiveData<ResultConvert<List<OperaHistory>>> highlightInfoData;
    public MutableLiveData<ResultConvert<LoginBean>> userInfoData;

    public MutableLiveData<ResultConvert<List<OperaHistory>>> getGetWatchHistoryData() {
        if (highlightInfoData == null) {
            highlightInfoData = new MutableLiveData<>();
        }
        return highlightInfoData;
    }

    public MutableLiveData<ResultConvert<LoginBean>> getUserInfoData() {
        if (userInfoData == null) {
            userInfoData = new MutableLiveData<>();
        }
        return userInfoData;
    }


    /**
     * 获取用户信息
     */
    public void requestUserInfoData(LifecycleOwner owner) {
        ApiManager.getInstance()
                .dramaApi()
                .getUserInfo()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<LoginBean>() {
                    @Override
                    public void onFailed(int code, String message) {
                        getUserInfoData().setValue(ResultConvert.failure(code, message));
                    }

                    @Override
                    public void onSuccess(LoginBean result) {
                        getUserInfoData().setValue(ResultConvert.success(result));
                    }
                });
    }

    public void requestWatchHistoryData(LifecycleOwner owner) {
        // The query runs inside the create lambda, so it happens when the chain is subscribed, on
        // whatever scheduler ioMain sets, and not at call time. 5 is passed as the limit.
        Observable.create((ObservableOnSubscribe<List<OperaHistory>>) emitter -> emitter
                .onNext(DramaDataManager.getInstance().queryOperaHistoryLimit(5)))
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(list -> {
                    // Only success reaches the LiveData. An error goes to the second handler and
                    // nothing is published, so observers see no failure state.
                    getGetWatchHistoryData().setValue(ResultConvert.success(list));
                }, throwable -> {
                    String message = "getDownLoadData: " + throwable.getMessage();
                });
    }
}
