/*
 * Fetches artist lists from the drama API, either by artist type or by keyword search, and
 * publishes each outcome into one shared LiveData as a ResultConvert success or failure. Both
 * request methods write to the same holder, so whichever response arrives last is what observers
 * see. Each request is composed with RxDispatcherTools.ioMain() and tied to the caller's
 * LifecycleOwner through autoDispose before subscribing.
 */
package com.dralelio.drama.business.home.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.ArtistInfo;
import com.dralelio.drama.model.ArtistList;
import com.dralelio.drama.model.SearchBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

import java.util.List;

public class ArtistListVM extends BaseViewModel {

    /**
     * The field is public but created lazily, so code that reads it before any getter call gets
     * null; observers should go through getArtistInfoData().
     */
    public MutableLiveData<ResultConvert<List<ArtistInfo>>> artistInfoData;

    /**
     * After the first call this returns the same instance every time, so observers registered
     * early keep receiving results from later requests.
     */
    public MutableLiveData<ResultConvert<List<ArtistInfo>>> getArtistInfoData() {
        if (artistInfoData == null) {
            artistInfoData = new MutableLiveData<>();
        }
        return artistInfoData;
    }

    /**
     * 艺人列表接口
     *
     * @param lifecycleOwner 用于销毁判断
     * @param pageNum        第几页
     * @param pageSize       分页大小
     * @param baseType       艺人类型编号
     */
    public void requestArtistList(LifecycleOwner lifecycleOwner, int pageNum, int pageSize, int baseType) {
        ApiManager.getInstance().dramaApi()
                .listArtists(pageNum, pageSize, baseType)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<ArtistList>() {
                    @Override
                    public void onSuccess(ArtistList data) {
                        // Only the artist list inside the ArtistList response reaches observers;
                        // the wrapper itself is discarded.
                        getArtistInfoData().setValue(ResultConvert.success(data.getArtistList()));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        // The server's errorCode is not passed on: observers always see -1 here,
                        // with only the message carried over.
                        getArtistInfoData().setValue(ResultConvert.failure(-1, errorMessage));
                    }
                });
    }

    /**
     * 查询艺人接口查询
     *
     * @param lifecycleOwner 用于销毁判断
     * @param keyword        搜索的关键词
     * @param pageNum        第几页
     * @param pageSize       分页大小
     */
    public void requestArtistListForKeyWord(LifecycleOwner lifecycleOwner, String keyword, int pageNum, int pageSize) {
        ApiManager.getInstance().dramaApi()
                .searchOperas(keyword,1,pageNum, pageSize)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<SearchBean>() {
                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        getArtistInfoData().setValue(ResultConvert.failure(-1, errorMessage));
                    }

                    @Override
                    public void onSuccess(SearchBean data) {
                        // A null body becomes a failure with code -1 and a fixed message, so
                        // observers never get a success that holds null.
                        if (data != null) {
                            getArtistInfoData().setValue(ResultConvert.success(data.getArtistList()));
                        } else {
                            getArtistInfoData().setValue(ResultConvert.failure(-1, "artist list is empty."));
                        }
                    }
                });
    }
}
