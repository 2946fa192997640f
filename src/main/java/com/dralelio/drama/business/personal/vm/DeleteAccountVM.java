/*
 * Cancels the user's account on the server and, once that succeeds, wipes all local browsing
 * history. The cancellation request carries channel and device data, and its outcome is posted to
 * a LiveData. The local wipe runs as a separate background job whose result is not reported.
 */
package com.dralelio.drama.business.personal.vm;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.LogoutInfo;
import com.dralelio.drama.model.UserReq;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.room.DramaDataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class DeleteAccountVM extends ViewModel {
    public final static String TAG = "DeleteAccountVM";
    public MutableLiveData<ResultConvert<LogoutInfo>> cancellationData;

    /**
     * Created on the first call; go through this getter, as the field is null until then.
     */
    public MutableLiveData<ResultConvert<LogoutInfo>> getCancellationData() {
        if (cancellationData == null) {
            cancellationData = new MutableLiveData<>();
        }
        return cancellationData;
    }

    /**
     * 注销接口
     */
    public void requestCancellationData(LifecycleOwner owner, Context context) {
        UserReq userReq = new UserReq();
        userReq.setCoid("15");
        userReq.setNcoid("3");
        // The channel comes from the context passed in, while the Android ID below uses the
        // application context from Utils.getApp().
        userReq.setChannel(ConfigUtils.getSavedChannel(context));

        // Device identifiers are added only when no union id is saved; when one is present, the
        // request carries just the fixed ids and the channel.
        if (TextUtils.isEmpty(ConfigUtils.getUnionId())) {
            userReq.setOaid(ConfigUtils.getOaid());
            userReq.setImei(ConfigUtils.getDeviceImei());
            userReq.setAndroidId(ConfigUtils.getAndroidId(Utils.getApp()));
        }

        ApiManager.getInstance().dramaApi().cancelUser(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<LogoutInfo>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        getCancellationData().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(LogoutInfo data) {
                        // The wipe is only started here and runs on its own, so the success value
                        // is posted without waiting for local history to be removed.
                        requestDeleteBrowsingHistoryData(owner);
                        getCancellationData().setValue(ResultConvert.success(data));
                    }
                });
    }

    /**
     * 从本地删除浏览历史数据
     *
     * @param owner 生命周期所有者
     */
    public void requestDeleteBrowsingHistoryData(LifecycleOwner owner) {
        //执行rxjav操作。非主线程回传，然后通知改变
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            // Removes every history record, unlike the per-record delete in BrowsingHistoryVM.
            DramaDataManager.getInstance().deleteAllOperaHistory();
            emitter.onNext(true);
        })
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(isOk -> {

                }, throwable -> {
                });
    }
}
