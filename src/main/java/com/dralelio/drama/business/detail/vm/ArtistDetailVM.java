/*
 * Fetches one artist's detail data through the drama API and publishes the outcome to observers as
 * a ResultConvert in a single lazily created LiveData. A screen calls requestArtistDetail with its
 * lifecycle owner and the filter and paging values, then observes getArtistDetailData(). Both the
 * failure callback and the success callback write through that getter, so each completed request
 * leaves exactly one value for observers.
 */
package com.dralelio.drama.business.detail.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.ArtistDetail;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

public class  ArtistDetailVM extends BaseViewModel {

    /**
     * Public but null until getArtistDetailData() first runs, so read it through the getter, as
     * the callbacks do, rather than through the field.
     */
    public MutableLiveData<ResultConvert<ArtistDetail>> artistDetailData;

    public MutableLiveData<ResultConvert<ArtistDetail>> getArtistDetailData() {
        if (artistDetailData == null) {
            artistDetailData = new MutableLiveData<>();
        }
        return artistDetailData;
    }

    /**
     * // artistId	Number	Y <演员id>
     * // type	Number	Y 1：自制，2：翻拍
     * // sortType	Number	Y排序字段：1 创建时间/2 点赞/3 播放量
     * // pageNum	Number	Y 页数
     * // pageSize	Number	Y 单页数据
     *
     * @param lifecycleOwner lifecycleOwner
     */
    public void requestArtistDetail(LifecycleOwner lifecycleOwner,
                                    Integer artistId,
                                    int type,
                                    int pageNum,
                                    Integer pageSize,
                                    Integer sortType,
                                    int days
    ) {
        // Values go to getArtistDetail in parameter order (artistId, type, pageNum, pageSize,
        // sortType, days), not in the order the doc comment lists them. Every request writes into
        // the same LiveData, so if two calls overlap, the response that arrives last decides the
        // value observers are left with.
        ApiManager.getInstance()
                .dramaApi()
                .getArtistDetail(artistId, type, pageNum, pageSize, sortType, days)
                .compose(RxDispatcherTools.ioMain())
                 .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                    .subscribe(
                        new ResultCallback<ArtistDetail>() {
                            @Override
                            public void onFailed(int code, String msg) {
                                getArtistDetailData().setValue(ResultConvert.failure(code, msg));
                            }

                            @Override
                            public void onSuccess(ArtistDetail o) {
                                getArtistDetailData().setValue(ResultConvert.success(o));
                            }
                        });
    }
}
