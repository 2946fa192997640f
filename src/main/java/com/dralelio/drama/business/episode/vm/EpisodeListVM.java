/*
 * Fetches one page of episodes for the episode list screen and publishes the outcome, success or
 * failure, into a single LiveData that the screen observes. The segmentListTag flag picks either a
 * board-based search or a segment-id listing. Both branches share the same offset/limit paging,
 * threading and lifecycle binding, and both write into the same holder.
 */
package com.dralelio.drama.business.episode.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.EpisodeBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

import java.util.List;

public class EpisodeListVM extends BaseViewModel {

    /**
     * Created lazily by getSegmentEpisodeListData, so read it through that getter; the field stays
     * null until the first call.
     */
    public MutableLiveData<ResultConvert<List<EpisodeBean>>> episodeListData;

    public MutableLiveData<ResultConvert<List<EpisodeBean>>> getSegmentEpisodeListData() {
        if (episodeListData == null) {
            episodeListData = new MutableLiveData<>();
        }
        return episodeListData;
    }

    /**
     * 获取分区内片集
     *
     * @param lifecycleOwner lifecycleOwner
     * @param segmentId      分区id
     * @param offset         偏移量
     * @param limit          每页数量
     */
    public void requestSegmentEpisodeList(LifecycleOwner lifecycleOwner, int segmentId, int offset, int limit, String board, boolean segmentListTag) {
        // When true, segmentId is ignored and the board string drives the query; when false, board
        // is ignored. Only the latest response stays in the LiveData, so with overlapping calls
        // whichever finishes last wins.
        if (segmentListTag) {
            ApiManager.getInstance().dramaApi().searchEpisodes(board, offset, limit)
                    .compose(RxDispatcherTools.ioMain())
                    .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                    .subscribe(new ResultCallback<List<EpisodeBean>>() {
                        @Override
                        public void onFailed(int code, String msg) {
                            // The server's code is not passed on; every failure from this branch
                            // is published with code -1 plus the message.
                            getSegmentEpisodeListData().setValue(ResultConvert.failure(-1, msg));
                        }

                        @Override
                        public void onSuccess(List<EpisodeBean> result) {
                            // The list goes to ResultConvert.success as given, with no null or
                            // empty check here.
                            getSegmentEpisodeListData().setValue(ResultConvert.success(result));
                        }
                    });
        } else {
            ApiManager.getInstance().dramaApi().listCategoryEpisodes(segmentId, offset, limit)
                    .compose(RxDispatcherTools.ioMain())
                    .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                    .subscribe(new ResultCallback<List<EpisodeBean>>() {
                        @Override
                        public void onFailed(int code, String msg) {
                            // Uses the same -1 failure code as the search branch, so observers
                            // cannot tell the two request paths apart by code.
                            getSegmentEpisodeListData().setValue(ResultConvert.failure(-1, msg));
                        }

                        @Override
                        public void onSuccess(List<EpisodeBean> result) {
                            getSegmentEpisodeListData().setValue(ResultConvert.success(result));
                        }
                    });
        }

    }

}
