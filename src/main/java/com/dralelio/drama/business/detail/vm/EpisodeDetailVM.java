/*
 * Loads the detail of a single episode and hands the result to observers through one lazily
 * created LiveData that holds a ResultConvert. requestEpisodeDetail starts the call, and both of
 * its callbacks write through getEpisodeDetailData(), so the holder exists before any response is
 * stored.
 */
package com.dralelio.drama.business.detail.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.EpisodeBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

public class EpisodeDetailVM extends BaseViewModel {

    /**
     * Stays null until getEpisodeDetailData() runs, so observers should get the holder from that
     * getter.
     */
    public MutableLiveData<ResultConvert<EpisodeBean>> episodeDetailData;

    public MutableLiveData<ResultConvert<EpisodeBean>> getEpisodeDetailData() {
        if (episodeDetailData == null) {
            episodeDetailData = new MutableLiveData<>();
        }
        return episodeDetailData;
    }

    /**
     * 获取分集详情
     *
     * @param lifecycleOwner lifecycleOwner
     */
    public void requestEpisodeDetail(
            LifecycleOwner lifecycleOwner,
            Integer operaId,
            Integer episodeId,
            Integer time
    ) {
        // time goes through unchanged as the third argument. LiveData.setValue must run on the
        // main thread, so the callbacks below depend on the ioMain() transformer delivering
        // results there.
        ApiManager.getInstance()
                .dramaApi()
                .getEpisodeDetail(operaId, episodeId,time)
                .compose(RxDispatcherTools.ioMain())
               .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(
                        new ResultCallback<EpisodeBean>() {
                            @Override
                            public void onFailed(int code, String msg) {
                                getEpisodeDetailData().setValue(ResultConvert.failure(code, msg));
                            }

                            @Override
                            public void onSuccess(EpisodeBean o) {
                                getEpisodeDetailData().setValue(ResultConvert.success(o));
                            }
                        });
    }
}
