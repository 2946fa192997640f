/*
 * Pages through the user's favorited titles from the server, fills in each title's play progress
 * from local history, and can remove favorites by id. A successful page does not go straight to
 * the LiveData: requestCollectionInfoData hands a non-null list to
 * requestCollectionPlayProgressData, which looks up history on a background thread and only then
 * publishes. Fetch results and delete results use separate LiveData objects, each created on first
 * access through its getter.
 */
package com.dralelio.drama.business.personal.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.common.OperaDispatchManager;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.room.DramaDataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该模块请求数据 处理数据
 */
public class MyCollectionVM extends ViewModel {
    public final static String TAG = "MyCollectionVM";
    public MutableLiveData<ResultConvert<List<OperaBean>>> collectionInfoData; //收藏数据
    public MutableLiveData<ResultConvert<Object>> cancelCollectionData;//取消收藏

    /**
     * Created lazily; the field is null until the first call, so observers and callbacks must go
     * through this getter.
     */
    public MutableLiveData<ResultConvert<Object>> getCancelCollectionData() {
        if (cancelCollectionData == null) {
            cancelCollectionData = new MutableLiveData<>();
        }
        return cancelCollectionData;
    }

    public MutableLiveData<ResultConvert<List<OperaBean>>> getCollectionInfoData() {
        if (collectionInfoData == null) {
            collectionInfoData = new MutableLiveData<>();
        }
        return collectionInfoData;
    }

    /**
     * 内容列表
     */
    public void requestCollectionInfoData(LifecycleOwner owner, int page, int size) {
        // page and size are passed to the server unchanged; this class keeps no paging state of
        // its own.
        ApiManager.getInstance().dramaApi().listOperaFavorites(page, size)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<List<OperaBean>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        getCollectionInfoData().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(List<OperaBean> data) {
                        // A non-null list is published only after progress has been merged in. A
                        // null list is posted as a success with null data, so observers must
                        // handle that case.
                        if (data != null) {
                            requestCollectionPlayProgressData(owner, data);
                        } else {
                            getCollectionInfoData().setValue(ResultConvert.success(data));
                        }
                    }
                });
    }

    /**
     * 从本地查询播放历史，获得播放进度
     *
     * @param owner 生命周期所有者
     */
    public void requestCollectionPlayProgressData(LifecycleOwner owner, List<OperaBean> list) {
        Observable.create((ObservableEmitter<List<OperaBean>> emitter) -> {
            List<OperaBean> mOperaBeanList = new ArrayList<>();
            // A new list holding the same OperaBean objects, so setting progress below also
            // changes the beans in the list passed in.
            mOperaBeanList.addAll(list);

            for (int i = 0; i < mOperaBeanList.size(); i++) {
                OperaBean bean = mOperaBeanList.get(i);
                //根据id查询OperaHistory
                OperaHistory operaHistory = DramaDataManager.getInstance().queryOperaHistoryById(mOperaBeanList.get(i).getId());
                if (operaHistory != null) {
                    // History is converted through OperaDispatchManager and only its play progress
                    // is copied; a conversion that yields null leaves the bean unchanged.
                    OperaBean operaBean = OperaDispatchManager.get().covertOpera(operaHistory);
                    if (operaBean != null) {
                        bean.setPlayProgress(operaBean.getPlayProgress());
                    }
                }
            }
            emitter.onNext(mOperaBeanList);
        })
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(operaBeans1 -> getCollectionInfoData().setValue(ResultConvert.success(operaBeans1)),
                        throwable -> {
                        });

    }

    /**
     * 删除收藏
     */
    public void requestDeleteCollectionData(LifecycleOwner owner, List<Integer> operaIds) {
        // The server receives a body keyed "operaIds"; for example, ids 3 and 8 become
        // {"operaIds": [3, 8]}.
        Map<String, List<Integer>> parameters = new HashMap<>();
        parameters.put("operaIds", operaIds);

        ApiManager.getInstance().dramaApi().cancelOperaFavorite(parameters)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<Object>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        getCancelCollectionData().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Results go to cancelCollectionData, not to the collection list, and this
                        // method does not reload the list itself.
                        getCancelCollectionData().setValue(ResultConvert.success(data));
                    }
                });
    }

}
