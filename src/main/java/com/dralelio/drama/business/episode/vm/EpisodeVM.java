/*
 * Loads the episode list of a series and reports episode unlocks, publishing each outcome into its
 * own lazily created LiveData. requestEpisodeListData feeds getEpisodeListData and turns a null
 * body into a no-data failure. unlockReport feeds getPositionBeanData and, once the server accepts
 * the report, echoes back the index the caller passed. Both requests share the same threading and
 * lifecycle-bound subscription.
 */
package com.dralelio.drama.business.episode.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.R;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.EpisodeBean;
import com.dralelio.drama.model.PositionBean;
import com.dralelio.drama.model.UnlockReportBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

import java.util.List;

public class EpisodeVM extends BaseViewModel {

    /**
     * Holds the episode list result despite its name; getEpisodeListData is its only creator, so
     * it is null until that getter runs.
     */
    public MutableLiveData<ResultConvert<List<EpisodeBean>>> highlightInfoData;
    /**
     * Holds the outcome of the latest unlock report; it is null until getPositionBeanData is first
     * called.
     */
    public MutableLiveData<ResultConvert<PositionBean>> positionBeanData;

    public MutableLiveData<ResultConvert<List<EpisodeBean>>> getEpisodeListData() {
        if (highlightInfoData == null) {
            highlightInfoData = new MutableLiveData<>();
        }
        return highlightInfoData;
    }

    public MutableLiveData<ResultConvert<PositionBean>> getPositionBeanData() {
        if (positionBeanData == null) {
            positionBeanData = new MutableLiveData<>();
        }
        return positionBeanData;
    }

    /**
     * 获取剧集列表数据
     *
     * @param lifecycleOwner lifecycleOwner - 上下文
     * @param seriesId       seriesId - 序列id
     * @param seriesType     seriesType - 序列类型
     */
    public void requestEpisodeListData(LifecycleOwner lifecycleOwner, Integer seriesId, Integer seriesType) {
        ApiManager.getInstance().dramaApi()
                .listEpisodes(seriesId, seriesType)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<EpisodeBean>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // Passes the server's code through unchanged, so observers can branch on
                        // it.
                        getEpisodeListData()
                                .setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(List<EpisodeBean> result) {
                        // A null body becomes a failure with code 0 and the localized no-data
                        // text, so success is only published with a non-null list; an empty list
                        // still counts as success.
                        if(result != null)
                            getEpisodeListData().setValue(ResultConvert.success(result));
                        else
                            getEpisodeListData().setValue(ResultConvert.failure(0, StringUtils.getString(R.string.no_data)));
                    }
                });
    }

    /**
     * 解锁上报，成功时发布传入的位置
     *
     * @param lifecycleOwner lifecycleOwner
     * @param curId          当前集的id
     * @param nextIndex      当前集在列表中的位置
     */
    public void unlockReport(LifecycleOwner lifecycleOwner, int curId, int nextIndex) {
        // The report body carries only the episode id; no other UnlockReportBean fields are set
        // here.
        UnlockReportBean unlockReportBean = new UnlockReportBean();
        unlockReportBean.setEpisodeId(curId);
        ApiManager.getInstance()
                .dramaApi()
                .reportEpisodeUnlock(unlockReportBean)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<Object>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure no PositionBean is produced, only the code and message.
                        getPositionBeanData().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The response body is ignored and success just republishes nextIndex; for
                        // example, a call with nextIndex 4 yields PositionBean(4) for the observer
                        // once the unlock is recorded.
                        PositionBean positionBean = new PositionBean(nextIndex);
                        getPositionBeanData().setValue(ResultConvert.success(positionBean));
                    }
                });
    }
}
