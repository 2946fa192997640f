/*
 * Fetches two kinds of video data for the player page: the detail list for one video in a
 * category, and the list of videos related to it. Each request subscribes to an ApiManager call
 * bound to the given owner through autoDispose. It wraps the outcome in ResultConvert.success or
 * ResultConvert.failure and sets it on its own LiveData, so an observer gets success and failure
 * through one stream. The getters create each LiveData on first use, and the request methods write
 * through the getters rather than the fields, so a request made before anyone observes still has a
 * holder to write to.
 */
package com.dralelio.drama.business.haotu.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.HaotuVideoDetailBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

import java.util.List;

/**
 * 好兔分类点播播放页ViewModel
 */
public class HaotuPlayerDetailVM extends BaseViewModel {
    public MutableLiveData<ResultConvert<List<HaotuVideoDetailBean>>> videoDetailData;
    public MutableLiveData<ResultConvert<List<HaotuVideoDetailBean>>> recommendVideoData;

    /**
     * Created on the first call; the same instance is returned afterward, so observers and results
     * share it.
     */
    public MutableLiveData<ResultConvert<List<HaotuVideoDetailBean>>> getRecommendVideoData() {
        if (recommendVideoData == null) {
            recommendVideoData = new MutableLiveData<>();
        }
        return recommendVideoData;
    }
    public MutableLiveData<ResultConvert<List<HaotuVideoDetailBean>>> getVideoDetailData() {
        if (videoDetailData == null) {
            videoDetailData = new MutableLiveData<>();
        }
        return videoDetailData;
    }

    /**
     * The union id comes from ConfigUtils, not from the caller; categoryId and videoId are passed
     * through as given.
     */
    public void requestHaotuVideoDetailData (LifecycleOwner owner, Integer categoryId, String videoId) {
        ApiManager.getInstance().dramaApi().getHaotuVideoPlay(
                ConfigUtils.getUnionId(), categoryId, videoId).compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner)).subscribe(new ResultCallback<List<HaotuVideoDetailBean>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        ResultConvert<List<HaotuVideoDetailBean>> failure = ResultConvert.failure(code, msg);
                        // setValue replaces the previous result, so an observer sees only the
                        // latest outcome of this request.
                        getVideoDetailData().setValue(failure);
                    }
                    @Override
                    public void onSuccess(List<HaotuVideoDetailBean> object) {
                        ResultConvert<List<HaotuVideoDetailBean>> success = ResultConvert.success(object);
                        getVideoDetailData().setValue(success);
                    }
                });
    }

    /**
     * 获取好兔推荐视频信息
     */
    public void requestHaotuVideoRecommendData(LifecycleOwner owner, String videoId) {
        ApiManager.getInstance().dramaApi().listHaotuRelations(
                ConfigUtils.getUnionId(), videoId).compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner)).subscribe(new ResultCallback<List<HaotuVideoDetailBean>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        ResultConvert<List<HaotuVideoDetailBean>> failure = ResultConvert.failure(code, msg);
                        getRecommendVideoData().setValue(failure);
                    }
                    @Override
                    public void onSuccess(List<HaotuVideoDetailBean> object) {
                        ResultConvert<List<HaotuVideoDetailBean>> success = ResultConvert.success(object);
                        getRecommendVideoData().setValue(success);
                    }
                });
    }
}
