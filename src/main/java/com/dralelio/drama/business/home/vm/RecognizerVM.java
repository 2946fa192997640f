/*
 * Runs two opera-list queries against the drama API: a paged recognition search on given content,
 * and a "more videos" list that takes no arguments. Each query has its own lazily created
 * LiveData, so their results never overwrite each other. Each callback wraps either the list or
 * the server's code and message in ResultConvert. Calls are tied to the caller's LifecycleOwner
 * through autoDispose.
 */
package com.dralelio.drama.business.home.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

import java.util.List;

public class RecognizerVM extends BaseViewModel {

    /**
     * Only requestRecognizerData writes here.
     */
    public MutableLiveData<ResultConvert<List<OperaBean>>> recognizerListData;

    /**
     * Only requestMoreOperaData writes here.
     */
    public MutableLiveData<ResultConvert<List<OperaBean>>> moreOperaData;

    public MutableLiveData<ResultConvert<List<OperaBean>>> getMoreOperaData() {
        if (moreOperaData == null) {
            moreOperaData = new MutableLiveData<>();
        }
        return moreOperaData;
    }

    public MutableLiveData<ResultConvert<List<OperaBean>>> getRecognizerListData() {
        if (recognizerListData == null) {
            recognizerListData = new MutableLiveData<>();
        }
        return recognizerListData;
    }

    /**
     * listMoreVideos is called with no arguments, so every call runs the same query and replaces
     * the previous value.
     */
    public void requestMoreOperaData(LifecycleOwner lifecycleOwner) {

        ApiManager.getInstance().dramaApi()
                .listMoreVideos()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<OperaBean>>() {
                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        getMoreOperaData().setValue(ResultConvert.failure(errorCode, errorMessage));
                    }

                    @Override
                    public void onSuccess(List<OperaBean> data) {
                        getMoreOperaData().setValue(ResultConvert.success(data));
                    }
                });

    }

    /**
     * 接口功能：智能识剧接口
     *
     * @param lifecycleOwner 用于销毁判断
     * @param content        识别的内容
     * @param pageNum        第几页
     * @param pageSize       分页大小
     */

    public void requestRecognizerData(LifecycleOwner lifecycleOwner, String content, Integer pageNum, Integer pageSize) {
        // content, pageNum and pageSize go to searchVoice unchanged; the paging values are boxed,
        // so a null is forwarded as is. Each page replaces the previous list instead of adding to
        // it.
        ApiManager.getInstance().dramaApi()
                .searchVoice(content, pageNum, pageSize)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<OperaBean>>() {
                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        getRecognizerListData().setValue(ResultConvert.failure(errorCode, errorMessage));

                    }

                    @Override
                    public void onSuccess(List<OperaBean> data) {
                        getRecognizerListData().setValue(ResultConvert.success(data));
                    }
                });
    }
}
