/*
 * Fetches a page of opera topics for a category from the drama API. It posts either the list or
 * the server's error code and message into one lazily created LiveData via ResultConvert. The
 * request is composed with ioMain() and tied to the caller's LifecycleOwner by autoDispose.
 */
package com.dralelio.drama.business.home.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.OperaTopic;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

import java.util.List;

public class TopicListVM extends BaseViewModel {
    public MutableLiveData<ResultConvert<List<OperaTopic>>> operaTopicListData;

    public MutableLiveData<ResultConvert<List<OperaTopic>>> getOperaTopicListData() {
        if (operaTopicListData==null){
            operaTopicListData=new MutableLiveData<>();
        }
        return operaTopicListData;
    }

    /**
     * 接口功能：获取运营专题列表接口
     *
     * @param lifecycleOwner 用于销毁判断
     * @param current        第几页
     * @param size           分页大小
     * @param category       分类
     */
    public void requestOperaTopicList(LifecycleOwner lifecycleOwner, Integer current, Integer size, int category) {
        // current and size are boxed and passed to listOperaTopics unchanged, so a null is
        // forwarded as is; category is always sent. Each response replaces the last, so observers
        // that page must merge the pages themselves.
        ApiManager.getInstance().dramaApi()
                .listOperaTopics(current, size, category)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<List<OperaTopic>>() {
                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        getOperaTopicListData().setValue(ResultConvert.failure(errorCode,errorMessage));
                    }

                    @Override
                    public void onSuccess(List<OperaTopic> data) {
                        getOperaTopicListData().setValue(ResultConvert.success(data));
                    }
                });
    }
}
