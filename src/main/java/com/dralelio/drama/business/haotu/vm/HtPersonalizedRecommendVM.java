/*
 * Loads one batch of the category feed and publishes it through a single LiveData. The caller's
 * union id, load type, category id and count go straight to listUgcFeed. The outcome is wrapped in
 * ResultConvert, so one observer receives both success and failure.
 */
package com.dralelio.drama.business.haotu.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.HaotuVideoDetailBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

import java.util.List;

/**
 * 好兔个性化数据列表ViewModel
 */

public class HtPersonalizedRecommendVM extends BaseViewModel {
    public MutableLiveData<ResultConvert<List<HaotuVideoDetailBean>>> haotuVideoListInfoData;

    /**
     * Created on first use; the fragment's observer and every response share this one instance.
     */
    public MutableLiveData<ResultConvert<List<HaotuVideoDetailBean>>> getHaotuVideoListInfoData() {
        if (null == haotuVideoListInfoData) {
            haotuVideoListInfoData = new MutableLiveData<>();
        }
        return haotuVideoListInfoData;
    }


    /**
     * Results of every load type land on the same LiveData, so the caller must remember which type
     * it asked for; a newer response replaces an older one.
     */
    public void requestHaotuVideoListInfo(LifecycleOwner owner, String unionId, int type, int categoryId, int num) {
        ApiManager.getInstance().dramaApi().listUgcFeed(
                unionId, type, categoryId, num).compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner)).subscribe(new ResultCallback<List<HaotuVideoDetailBean>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        ResultConvert<List<HaotuVideoDetailBean>> failure = ResultConvert.failure(code, msg);
                        getHaotuVideoListInfoData().setValue(failure);
                    }

                    @Override
                    public void onSuccess(List<HaotuVideoDetailBean> object) {
                        ResultConvert<List<HaotuVideoDetailBean>> success = ResultConvert.success(object);
                        getHaotuVideoListInfoData().setValue(success);
                    }
                });

    }
}
