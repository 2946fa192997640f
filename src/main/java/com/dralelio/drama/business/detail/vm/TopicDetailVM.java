/*
 * Fetches one opera topic's detail by its id and publishes the outcome to observers as a
 * ResultConvert in a single lazily created LiveData. requestOperaDetail starts the call, and both
 * of its callbacks store through getOperaTopDetailData(), which creates the holder on first use.
 */
package com.dralelio.drama.business.detail.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.OperaTopDetail;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

public class TopicDetailVM extends BaseViewModel {

    /**
     * Public and null until getOperaTopDetailData() first runs; observers should obtain it from
     * that getter.
     */
    public MutableLiveData<ResultConvert<OperaTopDetail>> operaTopDetailData;

    public MutableLiveData<ResultConvert<OperaTopDetail>> getOperaTopDetailData() {
        if (operaTopDetailData == null) {
            operaTopDetailData = new MutableLiveData<>();
        }
        return operaTopDetailData;
    }

    /**
     *  //topId	Number	Y	id
     * @param lifecycleOwner lifecycleOwner
     */
    public void requestOperaDetail(LifecycleOwner lifecycleOwner, int topicId) {
        // topicId is passed straight to findOperaTopic. A failure stores the server's code and
        // message, and a success stores the OperaTopDetail as received, so each response replaces
        // the previous value.
        ApiManager.getInstance()
                .dramaApi()
                .findOperaTopic(topicId)
                .compose(RxDispatcherTools.ioMain())
                 .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(
                        new ResultCallback<OperaTopDetail>() {
                            @Override
                            public void onFailed(int code, String msg) {
                                getOperaTopDetailData().setValue(ResultConvert.failure(code, msg));
                            }

                            @Override
                            public void onSuccess(OperaTopDetail o) {
                                getOperaTopDetailData().setValue(ResultConvert.success(o));
                            }
                        });
    }
}
