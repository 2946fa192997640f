/*
 * Fetches highlight info for one drama from the drama API and publishes the outcome through a
 * lazily created LiveData. requestHighlightData passes the call through
 * RxDispatcherTools.ioMain(), ties the subscription to the given lifecycle owner, and wraps either
 * the data or the error code and message in a ResultConvert. Observers read that same LiveData
 * through getGetHighlightInfoData.
 */
package com.dralelio.drama.business.highlight.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.HighlightInfo;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

public class HighlightVM extends BaseViewModel {

    public MutableLiveData<ResultConvert<HighlightInfo>> highlightInfoData;

    /**
     * Creates the LiveData on first use and returns the same instance afterwards, so an observer
     * attached before a request sees its later result.
     */
    public MutableLiveData<ResultConvert<HighlightInfo>> getGetHighlightInfoData() {
        if (highlightInfoData == null) {
            highlightInfoData = new MutableLiveData<>();
        }
        return highlightInfoData;
    }

    public void requestHighlightData(LifecycleOwner lifecycleOwner, Integer dramaId, Integer curTimestamp, int perNoiseSilentDuration) {
        ApiManager.getInstance().dramaApi()
                .getHighlightInfo(dramaId, curTimestamp, perNoiseSilentDuration)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<HighlightInfo>() {
                    @Override
                    public void onSuccess(HighlightInfo data) {
                        // Both callbacks go through the getter rather than the field, so the
                        // LiveData exists even if no one has asked for it yet.
                        getGetHighlightInfoData().setValue(ResultConvert.success(data));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        getGetHighlightInfoData().setValue(ResultConvert.failure(code, message));
                    }
                });
    }
}
