/*
 * Fetches one page of a column's content from the drama API and publishes it, wrapped by
 * ResultConvert, into a single lazily created LiveData tied to the caller's lifecycle through
 * autoDispose.
 */
package com.dralelio.drama.business.home.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.ColumnInfo;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

public class SegmentVM extends BaseViewModel {

    public MutableLiveData<ResultConvert<ColumnInfo>> columnSegmentData;

    /**
     * The public field stays null until this getter is first called.
     */
    public MutableLiveData<ResultConvert<ColumnInfo>> getColumnSegmentData() {
        if (columnSegmentData == null) {
            columnSegmentData = new MutableLiveData<>();
        }
        return columnSegmentData;
    }

    /**
     * 二级频道内容数据接口，每页固定10条
     *
     * @param lifecycleOwner 用于销毁判断
     * @param columnId       频道编号
     * @param type           频道分类编号
     * @param sort           频道排序
     * @param pageNum        页数
     * @param channelId      渠道号
     */
    public void requestColumnSegmentData(LifecycleOwner lifecycleOwner, int columnId, int type, Integer sort, Integer pageNum, Integer channelId) {

        // The page size is the literal 10 passed to getCategoryColumnData, so callers page forward
        // by changing only pageNum. Each page replaces the previous value in the holder, and any
        // gathering of pages is left to the observer.
        ApiManager.getInstance().dramaApi()
                .getCategoryColumnData(columnId, type, sort, pageNum, 10, channelId)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<ColumnInfo>() {

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        getColumnSegmentData().setValue(ResultConvert.failure(errorCode, errorMessage));
                    }

                    @Override
                    public void onSuccess(ColumnInfo data) {
                        getColumnSegmentData().setValue(ResultConvert.success(data));
                    }
                });
    }
}
