/*
 * Loads the home screen's data (home info, two recommendation lists and a category tab list) and
 * reports episode unlocks, each through the drama API obtained from ApiManager. Every request has
 * its own lazily created LiveData holder, and both callbacks of a request write only to that
 * holder. A success wraps the body with ResultConvert.success, and a failure wraps the server's
 * errorCode and message with ResultConvert.failure. The requests are independent and need no call
 * order; repeating a request overwrites that holder's previous value. Subscriptions are tied to
 * the passed LifecycleOwner through autoDispose.
 */
package com.dralelio.drama.business.home.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.HaotuCategoryBean;
import com.dralelio.drama.model.HaotuOperaBean;
import com.dralelio.drama.model.HomeInfo;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.PositionBean;
import com.dralelio.drama.model.UnlockReportBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

import java.util.List;

/**
 * @description:首页数据
 */
public class HomeVM extends BaseViewModel {
    /**
     * These fields are public but stay null until their getter runs; all callbacks write through
     * the getters, so a response never meets a null field.
     */
    public MutableLiveData<ResultConvert<HomeInfo>> homeInfoData;
    public MutableLiveData<ResultConvert<PositionBean>> positionBeanData;
    public MutableLiveData<ResultConvert<List<HaotuCategoryBean>>> haotuVideoCategoryData;
    public MutableLiveData<ResultConvert<List<OperaBean>>> intelligentRecommendData;
    public MutableLiveData<ResultConvert<List<HaotuOperaBean>>> hotRecommendData;

    /**
     * Like the other getters, the first call creates the holder and later calls return that same
     * instance, so existing observers keep working.
     */
    public MutableLiveData<ResultConvert<List<HaotuCategoryBean>>> getHaotuVideoCategoryData() {
        if (haotuVideoCategoryData == null) {
            haotuVideoCategoryData = new MutableLiveData<>();
        }
        return haotuVideoCategoryData;
    }

    public MutableLiveData<ResultConvert<HomeInfo>> getHomeInfoData() {
        if (homeInfoData == null) {
            homeInfoData = new MutableLiveData<>();
        }
        return homeInfoData;
    }

    public MutableLiveData<ResultConvert<List<HaotuOperaBean>>> getHotRecommendData() {
        if (hotRecommendData == null) {
            hotRecommendData = new MutableLiveData<>();
        }
        return hotRecommendData;
    }

    public MutableLiveData<ResultConvert<List<OperaBean>>> getIntelligentRecommendData() {
        if (intelligentRecommendData == null) {
            intelligentRecommendData = new MutableLiveData<>();
        }
        return intelligentRecommendData;
    }

    public MutableLiveData<ResultConvert<PositionBean>> getPositionBeanData() {
        if (positionBeanData == null) {
            positionBeanData = new MutableLiveData<>();
        }
        return positionBeanData;
    }

    /**
     * 首页数据接口
     *
     * @param lifecycleOwner 用于销毁判断
     * @param type           频道分类编号
     * @param pageNum        页数
     * @param pageSize       大小
     * @param sort           频道排序
     * @param genre          分类
     * @param channelId      渠道ID
     */
    public void requestHomeInfo(LifecycleOwner lifecycleOwner, int type, Integer pageNum, Integer pageSize, int sort, String genre, Integer channelId) {
        // pageNum, pageSize and channelId are boxed Integers handed to getHomeInfo unchanged, so a
        // null from the caller is forwarded as is; no defaults are filled in here.
        ApiManager.getInstance().dramaApi()
                .getHomeInfo(type, pageNum, pageSize, sort, genre, channelId)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<HomeInfo>() {
                    @Override
                    public void onSuccess(HomeInfo data) {
                        // LiveData.setValue may only be called on the main thread, which is why
                        // each chain composes ioMain() before subscribing.
                        getHomeInfoData().setValue(ResultConvert.success(data));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        getHomeInfoData().setValue(ResultConvert.failure(errorCode, errorMessage));
                    }
                });
    }

    /**
     * 解锁剧集
     *
     * @param lifecycleOwner 用于销毁判断
     * @param episodeId      剧集ID
     * @param position       位置
     */
    public void unlockReport(LifecycleOwner lifecycleOwner, int episodeId, int position) {
        // Only the episode id goes into the request body; position stays on the device.
        UnlockReportBean reportBean = new UnlockReportBean();
        reportBean.setEpisodeId(episodeId);
        ApiManager.getInstance().dramaApi()
                .reportEpisodeUnlock(reportBean)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The position is echoed back on success so the observer can tell which
                        // item was unlocked. For example, unlockReport(owner, 42, 3) posts a
                        // PositionBean built from 3. The server's response object itself is
                        // ignored.
                        PositionBean bean = new PositionBean(position);
                        getPositionBeanData().setValue(ResultConvert.success(bean));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        // A failure carries no position, so observers of getPositionBeanData
                        // cannot tell from this value alone which item failed.
                        getPositionBeanData().setValue(ResultConvert.failure(errorCode, errorMessage));
                    }
                });
    }

    /**
     * This uses the same request and result shape as
     * IntelligentRecommendVM.requestIntelligentRecommend, but it writes into this class's own
     * holder, so observers of the two view models don't see each other's results.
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
                        getIntelligentRecommendData().setValue(ResultConvert.failure(errorCode, errorMessage));
                    }
                });
    }

    /**
     * Besides the caller's paging and sort values, the request also sends
     * ConfigUtils.getUnionId(), read at the time of each call.
     */
    public void requestHotRecommend(LifecycleOwner lifecycleOwner, Integer type, int pageNum, int pageSize, int sort) {
        ApiManager.getInstance().dramaApi()
                .listHotVideoMix(type, ConfigUtils.getUnionId(), pageNum, pageSize, sort)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<HaotuOperaBean>>() {
                    @Override
                    public void onSuccess(List<HaotuOperaBean> data) {
                        getHotRecommendData().setValue(ResultConvert.success(data));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        getHotRecommendData().setValue(ResultConvert.failure(errorCode, errorMessage));
                    }
                });
    }

    /**
     * This takes no paging arguments; the tab list comes from listMeishiPageTabs with the fixed
     * argument 2 and lands in getHaotuVideoCategoryData.
     */
    public void requestHaotuVideoCategory(LifecycleOwner lifecycleOwner) {
        ApiManager.getInstance().dramaApi()
                .listMeishiPageTabs(2)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<HaotuCategoryBean>>() {
                    @Override
                    public void onSuccess(List<HaotuCategoryBean> data) {
                        getHaotuVideoCategoryData().setValue(ResultConvert.success(data));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        getHaotuVideoCategoryData().setValue(ResultConvert.failure(errorCode, errorMessage));
                    }
                });
    }
}
