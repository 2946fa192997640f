/*
 * Backs the player screen with six lazily created LiveData holders, each fed by its own request
 * method. Covers the episode list, the video detail, episode unlock reports, adding and removing
 * favorites, and likes. Every request method follows the same path: build a drama API call, apply
 * ioMain() and bind it to the caller's LifecycleOwner, then wrap the failure (code, msg) or the
 * success payload in a ResultConvert. Each request writes only to its own holder, so overlapping
 * calls of the same kind overwrite one another in the order their responses arrive.
 */
package com.dralelio.drama.business.detail.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.R;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.UnlockReportBean;
import com.dralelio.drama.model.UserLikes;
import com.dralelio.drama.model.VideoDetail;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerDetailVM extends BaseViewModel {

    /**
     * Holds the result of requestEpisodeDetailData. Like the other holders, it is null until its
     * getter first runs.
     */
    public MutableLiveData<ResultConvert<List<OperaBean>>> episodeDetailData;

    public MutableLiveData<ResultConvert<List<OperaBean>>> getEpisodeDetailData() {
        if (episodeDetailData == null) {
            episodeDetailData = new MutableLiveData<>();
        }
        return episodeDetailData;
    }

    /**
     * Shared by both branches of requestVideoDetailData, so an observer cannot tell from the value
     * alone which endpoint produced it.
     */
    public MutableLiveData<ResultConvert<VideoDetail>> vedioDetailData;

    public MutableLiveData<ResultConvert<VideoDetail>> getVedioDetailData() {
        if (vedioDetailData == null) {
            vedioDetailData = new MutableLiveData<>();
        }
        return vedioDetailData;
    }

    /**
     * Receives the result of unlockReport; the success payload is whatever Object the API returns.
     */
    public MutableLiveData<ResultConvert<Object>> positionBeanData;

    public MutableLiveData<ResultConvert<Object>> getPositionBeanData() {
        if (positionBeanData == null) {
            positionBeanData = new MutableLiveData<>();
        }
        return positionBeanData;
    }

    /**
     * Add-favorite results only; removals report through cancelCollectionData instead, so the two
     * outcomes can be told apart.
     */
    public MutableLiveData<ResultConvert<Object>> collectionData;

    public MutableLiveData<ResultConvert<Object>> getCollectionData() {
        if (collectionData == null) {
            collectionData = new MutableLiveData<>();
        }
        return collectionData;
    }

    public MutableLiveData<ResultConvert<Object>> cancelCollectionData;

    public MutableLiveData<ResultConvert<Object>> getCancelCollectionData() {
        if (cancelCollectionData == null) {
            cancelCollectionData = new MutableLiveData<>();
        }
        return cancelCollectionData;
    }

    public MutableLiveData<ResultConvert<String>> likeData;

    /**
     * Lazy getter for likeData, like the other get methods, and the holder that
     * requestUserLikesData writes to.
     */
    public MutableLiveData<ResultConvert<String>> postLikeData() {
        if (likeData == null) {
            likeData = new MutableLiveData<>();
        }
        return likeData;
    }

    /**
     * 获取剧集列表，返回 null 时按无数据处理
     *
     * @param lifecycleOwner lifecycleOwner
     */
    public void requestEpisodeDetailData(LifecycleOwner lifecycleOwner,
                                         Integer time
    ) {
        // time is the only value sent to getEpisodeOperas.
        ApiManager.getInstance()
                .dramaApi()
                .getEpisodeOperas(time)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(
                        new ResultCallback<List<OperaBean>>() {
                            @Override
                            public void onFailed(int code, String msg) {
                                getEpisodeDetailData().setValue(ResultConvert.failure(code, msg));
                            }

                            @Override
                            public void onSuccess(List<OperaBean> vos) {
                                // A null list becomes a failure with code 0 and the no_data
                                // string. An empty, non-null list still counts as success, so
                                // observers must check for emptiness themselves.
                                if (vos != null) {
                                    getEpisodeDetailData().setValue(ResultConvert.success(vos));
                                } else {
                                    getEpisodeDetailData().setValue(
                                            ResultConvert.failure(0, StringUtils.getString(R.string.no_data)));
                                }
                            }
                        });
    }


    /**
     * // operaId	        Number	Y	剧id
     * // operaEpisodeId	Number	Y	分集id
     * // type	            Number	Y	0 滑动列表  1 直接点击列表 2 按照时间获取剧列表
     * // pageNum	        Number	N	页码
     * // sortType	        Number	N	排序字段 1：创建时间 2：被点赞次数 3：副键片源 4：按评论量 5集数排序
     *
     * @param lifecycleOwner lifecycleOwner
     */
    public void requestVideoDetailData(LifecycleOwner lifecycleOwner,
                                       Integer episodeId,
                                       Integer operaId,
                                       int type,
                                       int pageNum,
                                       int pageSize,
                                       int sortType,
                                       int mode,
                                       Integer scrollId
    ) {
        // mode 2 selects the scroll-based endpoint. For example, mode 2 with scrollId 7 calls
        // getEpisodePlay(type, 7, pageNum, pageSize, sortType) and ignores episodeId and operaId.
        // Any other mode calls getVideoDetail with episodeId and operaId and ignores scrollId.
        if(mode==2){
            ApiManager.getInstance()
                    .dramaApi()
                    .getEpisodePlay(type,scrollId, pageNum, pageSize, sortType)
                    .compose(RxDispatcherTools.ioMain())
                     .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                     .subscribe(
                            new ResultCallback<VideoDetail>() {
                                @Override
                                public void onFailed(int code, String msg) {
                                    getVedioDetailData().setValue(ResultConvert.failure(code, msg));
                                }

                                @Override
                                public void onSuccess(VideoDetail o) {
                                    getVedioDetailData().setValue(ResultConvert.success(o));
                                }
                            });
        }else{
        // The non-scroll branch also passes type, pageNum, pageSize and sortType, but here they
        // follow episodeId and operaId.
        ApiManager.getInstance()
                .dramaApi()
                .getVideoDetail(episodeId, operaId, type, pageNum, pageSize, sortType)
                .compose(RxDispatcherTools.ioMain())
                 .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                 .subscribe(
                        new ResultCallback<VideoDetail>() {
                            @Override
                            public void onFailed(int code, String msg) {
                                getVedioDetailData().setValue(ResultConvert.failure(code, msg));
                            }

                            @Override
                            public void onSuccess(VideoDetail o) {
                                getVedioDetailData().setValue(ResultConvert.success(o));
                            }
                        });
    }
    }


    /**
     * 解锁集数
     *
     * @param lifecycleOwner lifecycleOwner
     */
    public void unlockReport(LifecycleOwner lifecycleOwner,
                             int episodeId
    ) {
        // The request body carries only the episode id; unlockReportBean sets no other field here.
        UnlockReportBean unlockReportBean = new UnlockReportBean();
        unlockReportBean.setEpisodeId(episodeId);
        ApiManager.getInstance()
                .dramaApi()
                .reportEpisodeUnlock(unlockReportBean)
                .compose(RxDispatcherTools.ioMain())
                 .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(
                        new ResultCallback<Object>() {
                            @Override
                            public void onFailed(int code, String msg) {
                                // Outcomes go to the positionBeanData holder, so observers of
                                // getPositionBeanData() are the ones that learn whether the unlock
                                // report succeeded.
                                getPositionBeanData().setValue(ResultConvert.failure(code, msg));
                            }

                            @Override
                            public void onSuccess(Object o) {
                                getPositionBeanData().setValue(ResultConvert.success(o));
                            }
                        });
    }


    /**
     * 添加收藏
     *
     * @param lifecycleOwner lifecycleOwner
     */
    public void requestCollectionData(LifecycleOwner lifecycleOwner,
                                      Integer operaId
    ) {
        // A single opera id is sent under the key "operaId", while the cancel call below takes a
        // list under "operaIds". A null operaId is still put into the map.
        Map<String, Integer> map = new HashMap<>();
        map.put("operaId", operaId);
        ApiManager.getInstance()
                .dramaApi()
                .saveOperaFavorite(map)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(
                        new ResultCallback<Object>() {
                            @Override
                            public void onFailed(int code, String msg) {
                                getCollectionData().setValue(ResultConvert.failure(code, msg));
                            }

                            @Override
                            public void onSuccess(Object o) {
                                getCollectionData().setValue(ResultConvert.success(o));
                            }
                        });
    }

    /**
     * 取消收藏
     *
     * @param lifecycleOwner lifecycleOwner
     */
    public void requestCancelCollectionData(LifecycleOwner lifecycleOwner,
                                            List<Integer> operaIds) {
        // The whole list goes under one key, so several favorites can be removed in one call. The
        // list is put into the map as given; it is not copied or checked for being empty.
        Map<String, List<Integer>> map = new HashMap<>();
        map.put("operaIds", operaIds);
        ApiManager.getInstance()
                .dramaApi()
                .cancelOperaFavorite(map)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(
                        new ResultCallback<Object>() {
                            @Override
                            public void onFailed(int code, String msg) {
                                getCancelCollectionData().setValue(ResultConvert.failure(code, msg));
                            }

                            @Override
                            public void onSuccess(Object o) {
                                getCancelCollectionData().setValue(ResultConvert.success(o));
                            }
                        });
    }

    /**
     * 添加喜欢
     *
     * @param lifecycleOwner lifecycleOwner
     */
    public void requestUserLikesData(LifecycleOwner lifecycleOwner,
                                     OperaBean operaBean,
                                     int type
    ) {
        // userId is set only when UserInfoManage returns a logged-in user. Otherwise the request
        // goes out with whatever default UserLikes holds for that field.
        UserLikes userLikes = new UserLikes();
        LoginBean loginBean = UserInfoManage.getUserInfo();
        if (loginBean != null) {
            userLikes.setUserId(String.valueOf(loginBean.getId()));
        }
        // operaBean must be non-null, because getId() is called on it without a check. Its id is
        // sent as a string, for example 42 becomes "42".
        userLikes.setOperaId(String.valueOf(operaBean.getId()));
        userLikes.setType(type);
        // The String data from a successful response is passed to observers unchanged.
        ApiManager.getInstance()
                .dramaApi()
                .reportVideo(userLikes)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(
                        new ResultCallback<String>() {
                            @Override
                            public void onFailed(int code, String msg) {
                                postLikeData().setValue(ResultConvert.failure(code, msg));
                            }

                            @Override
                            public void onSuccess(String data) {
                                postLikeData().setValue(ResultConvert.success(data));
                            }
                        });
    }
}
