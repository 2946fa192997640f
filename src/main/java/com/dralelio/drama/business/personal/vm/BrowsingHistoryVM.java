/*
 * Loads and deletes locally stored browsing history on a background thread and publishes the list
 * through one LiveData. A delete does not publish its own result; it reloads the whole list
 * afterwards, so observers of the history list see the change.
 */
package com.dralelio.drama.business.personal.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.room.DramaDataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * 该模块请求数据 处理数据
 */
public class BrowsingHistoryVM extends ViewModel {
    public final static String TAG = "BrowsingHistoryVM";
    public MutableLiveData<ResultConvert<List<OperaHistory>>> browsingInfoData;//浏览信息数据

    /**
     * Created lazily; use this getter instead of the field, which is null until the first call.
     */
    public MutableLiveData<ResultConvert<List<OperaHistory>>> getGetBrowsingHistoryData() {
        if (browsingInfoData == null) {
            browsingInfoData = new MutableLiveData<>();
        }
        return browsingInfoData;
    }

    /**
     * 从本地数据库获取浏览历史数据
     *
     * @param owner 生命周期所有者
     */
    public void requestBrowsingHistoryData(LifecycleOwner owner) {
        //执行rxjav操作。非主线程回传，然后通知改变
        Observable.create((ObservableEmitter<List<OperaHistory>> emitter) -> {
            List<OperaHistory> list = DramaDataManager.getInstance().queryAllOperaHistory();
            // Every loaded record has its selection flag cleared, so a list shown after a reload
            // or a delete starts with nothing chosen.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIs_choose(false);
            }
            emitter.onNext(list);
        })
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(operaHistories -> getGetBrowsingHistoryData().setValue(ResultConvert.success(operaHistories)),
                        throwable -> {
                            String message = "getDownLoadData: " + throwable.getMessage();
                        });
    }

    /**
     * 从本地删除浏览历史数据
     *
     * @param owner 生命周期所有者
     */
    public void requestDeleteBrowsingHistoryData(LifecycleOwner owner, OperaHistory... operaHistory) {
        //执行rxjav操作。非主线程回传，然后通知改变
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            // Takes any number of records as varargs and deletes them in one call.
            DramaDataManager.getInstance().deleteOperaHistory(operaHistory);
            emitter.onNext(true);
        })
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(isOk -> {
                    // Reloading after the delete is how the updated list reaches the observer of
                    // getGetBrowsingHistoryData.
                    requestBrowsingHistoryData(owner);
                }, throwable -> {
                    String message = "getDownLoadData: " + throwable.getMessage();
                });
    }
}
