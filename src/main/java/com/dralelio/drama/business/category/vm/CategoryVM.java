/*
 * Holds the category list result as LiveData and fills it from a paged network request, wrapping
 * each outcome as a ResultConvert failure or success. The fragment observes getCategoryListData
 * once and then calls requestCategoryListData with the page and page size it tracks.
 */
package com.dralelio.drama.business.category.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.CategoryList;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

public class CategoryVM extends BaseViewModel {
    public MutableLiveData<ResultConvert<CategoryList>> categoryListData ;

    public MutableLiveData<ResultConvert<CategoryList>> getCategoryListData(){
        // Created lazily, so the observer registered before any request and the later setValue
        // calls share one instance.
        if(categoryListData==null){
            categoryListData = new MutableLiveData<>();
        }
        return categoryListData;
    }

    /**
     * 请求分类列表数据
     * @param page 页码
     * @param limit 每页条数
     */
    public void requestCategoryListData(LifecycleOwner lifecycleOwner, int page, int limit) {
        // The caller's lifecycle owner goes to autoDispose so the subscription follows it; the
        // callbacks use setValue, which LiveData only allows on the main thread.
        ApiManager.getInstance().dramaApi().c(page, limit)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<CategoryList>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        getCategoryListData().setValue(ResultConvert.failure(code, msg));
                    }

                    @Override
                    public void onSuccess(CategoryList categoryListResult) {
                        getCategoryListData().setValue(ResultConvert.success(categoryListResult));
                    }
                });
    }
}
