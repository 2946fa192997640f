/*
 * Backs the search screen. It fetches two keyword lists and search results from the drama API, and
 * it reads and trims the search history stored in the local database through DramaDataManager.
 * Each operation posts to its own lazily created LiveData, wrapped by ResultConvert. The database
 * work is wrapped in Observable.create, so it goes through the same ioMain() and autoDispose
 * composition as the network calls. Errors from that work become failures with code -1 and the
 * exception message.
 */
package com.dralelio.drama.business.home.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.OperaTitle;
import com.dralelio.drama.model.SearchBean;
import com.dralelio.drama.model.SearchHistory;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

import io.reactivex.Observable;

import java.util.List;

public class SearchVM extends BaseViewModel {
    public MutableLiveData<ResultConvert<Boolean>> deleteData;
    /**
     * Set by requestSearchHistory from the result of querySearchHistory(true, 3).
     */
    public MutableLiveData<ResultConvert<List<SearchHistory>>> historyData;
    public MutableLiveData<ResultConvert<List<String>>> keywordAfterData;

    public MutableLiveData<ResultConvert<List<OperaTitle>>> keywordBeforeData;

    public MutableLiveData<ResultConvert<SearchBean>> searchData;

    /**
     * MediatorLiveData is a subclass of MutableLiveData, so it fits the declared type; no sources
     * are added to it here, so it behaves like the other plain holders.
     */
    public MutableLiveData<ResultConvert<Boolean>> getDeleteData() {
        if (deleteData == null) {
            deleteData = new MediatorLiveData<>();
        }
        return deleteData;
    }

    public MutableLiveData<ResultConvert<List<SearchHistory>>> getHistoryData() {
        if (historyData == null) {
            historyData = new MutableLiveData<>();
        }
        return historyData;
    }

    public MutableLiveData<ResultConvert<List<String>>> getKeywordDataAfter() {
        if (keywordAfterData == null) {
            keywordAfterData = new MutableLiveData<>();
        }
        return keywordAfterData;
    }

    public MutableLiveData<ResultConvert<List<OperaTitle>>> getKeywordDataBefore() {
        if (keywordBeforeData == null) {
            keywordBeforeData = new MutableLiveData<>();

        }
        return keywordBeforeData;
    }

    public MutableLiveData<ResultConvert<SearchBean>> getSearchData() {
        if (searchData == null) {
            searchData = new MutableLiveData<>();
        }
        return searchData;
    }

    /**
     * 获取 今日热门关键词接口
     */
    public void requestKeywordListAfter(LifecycleOwner lifecycleOwner) {
        // The result goes into keywordAfterData through getKeywordDataAfter; the before and after
        // lists have separate holders and never overwrite each other.
        ApiManager.getInstance().dramaApi()
                .listAfterSearchKeywords()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        getKeywordDataAfter().setValue(ResultConvert.success(data));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        getKeywordDataAfter().setValue(ResultConvert.failure(errorCode, errorMessage));

                    }
                });
    }

    /**
     * 关键词列表接口
     */
    public void requestKeywordListBefore(LifecycleOwner lifecycleOwner) {
        // Unlike requestKeywordListAfter, this returns OperaTitle objects rather than plain
        // strings.
        ApiManager.getInstance().dramaApi()
                .listBeforeSearchKeywords()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<OperaTitle>>() {
                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        getKeywordDataBefore().setValue(ResultConvert.failure(errorCode, errorMessage));

                    }

                    @Override
                    public void onSuccess(List<OperaTitle> data) {
                        getKeywordDataBefore().setValue(ResultConvert.success(data));
                    }
                });

    }

    /**
     * 搜索功能
     *
     * @param lifecycleOwner 用于销毁判断
     * @param keyword        关键词
     * @param pageNum        第几页
     * @param pageSize       分页大小
     */
    public void requestSearch(LifecycleOwner lifecycleOwner, String keyword, Integer pageNum, Integer pageSize) {

        // The whole SearchBean is published, whereas ArtistListVM keeps only its artist list.
        ApiManager.getInstance().dramaApi()
                .searchOperas(keyword, pageNum, 1, pageSize)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<SearchBean>() {

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        getSearchData().setValue(ResultConvert.failure(errorCode, errorMessage));
                    }

                    @Override
                    public void onSuccess(SearchBean data) {
                        getSearchData().setValue(ResultConvert.success(data));
                    }
                });

    }

    /**
     * 从本地数据库查询搜索历史记录，取前三条
     */
    public void requestSearchHistory(LifecycleOwner lifecycleOwner) {

        // RxJava routes any database exception thrown inside this lambda to the error consumer
        // below, so a failed query becomes a failure result instead of a crash.
        Observable.<List<SearchHistory>>create(
                        emitter -> emitter.onNext(DramaDataManager.getInstance().querySearchHistory(true,3))
                )
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(searchHistories -> {
                    getHistoryData().setValue(ResultConvert.success(searchHistories));
                }, throwable -> {
                    // Code -1 marks a local failure; throwable.getMessage() can be null, and then
                    // the failure carries a null message.
                    getHistoryData().setValue(ResultConvert.failure(-1, throwable.getMessage()));

                });
    }

    /**
     * 删除搜索历史记录
     *
     * @param clearAll true  删除全部搜索历史记录 ； false 只保留前10条，删除其余数据
     */
    public void deleteSearchHistory(LifecycleOwner lifecycleOwner, boolean clearAll) {

        Observable.<Boolean>create(
                        emitter -> {
                            if (clearAll) {
                                //删除所有数据
                                DramaDataManager.getInstance().deleteAllSearchHistory();
                            } else {
                                // Rows come back in descending order, so indices 0 to 9 are the
                                // ten that are kept and everything from index 10 on is deleted.
                                List<SearchHistory> searchHistories = DramaDataManager.getInstance().querySearchHistoryByDesc();
                                // With 10 or fewer rows, or a null result, nothing is deleted. For
                                // example, 14 rows give subList(10, 14), so the four rows at
                                // indices 10 to 13 are passed to deleteSearchHistory.
                                if (searchHistories != null && searchHistories.size() > 10) {
                                    List<SearchHistory> histories = searchHistories.subList(10, searchHistories.size());
                                    //删除第10条之后的数据
                                    DramaDataManager.getInstance().deleteSearchHistory(histories.toArray(new SearchHistory[0]));
                                }
                            }
                            // This is emitted only after the deletion call returns, so observers
                            // hear of success once the database work is done. The value is
                            // clearAll itself, so a trim reports false and a full clear reports
                            // true.
                            emitter.onNext(clearAll);
                        }
                )
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(result -> {
                    //删除成功
                    getDeleteData().setValue(ResultConvert.success(result));
                }, throwable -> {
                    //删除失败
                    getDeleteData().setValue(ResultConvert.failure(-1, throwable.getMessage()));

                });
    }


}
