/*
 * Requests a list of recommended operas, sized by num, from the drama API. It publishes the
 * outcome into one lazily created LiveData, either as a ResultConvert success or as a failure with
 * the server's code and message. The subscription is tied to the caller's LifecycleOwner through
 * autoDispose.
 */
package com.dralelio.drama.business.home.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

import java.util.List;

public class IntelligentRecommendVM extends BaseViewModel {

    public MutableLiveData<ResultConvert<List<OperaBean>>> intelligentRecommendData;

    /**
     * The public field is null until this runs once; both callbacks go through here, so a result
     * always has a holder to land in.
     */
    public MutableLiveData<ResultConvert<List<OperaBean>>> getIntelligentRecommendData() {
        if (intelligentRecommendData == null) {
            intelligentRecommendData=new MutableLiveData<>();
        }
        return intelligentRecommendData;
    }

    /**
     * num is a boxed Integer passed to listRecommendOperas unchanged, so a null is forwarded
     * without a default.
     */
    public void requestIntelligentRecommend(LifecycleOwner lifecycleOwner, Integer num) {
        ApiManager.getInstance().dramaApi()
                .listRecommendOperas(num)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<OperaBean>>() {
                    @Override
                    public void onSuccess(List<OperaBean> data) {
                        getIntelligentRecommendData().setValue(ResultConvert.success(data));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        getIntelligentRecommendData().setValue(ResultConvert.failure(errorCode,errorMessage));
                    }
                });

    }
}
