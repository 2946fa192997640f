/*
 * Requests album track pages from the Ximalaya open SDK and posts each answer, success or failure,
 * into a LiveData as a ResultConvert. requestPlayTrackListData fetches the page that contains a
 * given track into playTrackListData, and requestTrackList fetches any page by number into
 * trackListData. The getters create each LiveData on first use, and the callbacks post through the
 * same getters, so an observer attached through a getter receives later results.
 */
package com.dralelio.drama.business.ximalaya.vm;

import androidx.lifecycle.MutableLiveData;

import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.HashMap;
import java.util.Map;

/**
 * Track pages for the player screen: the page that holds the chosen track, and the pages before
 * and after it. Both use the same page size, so their page numbers agree.
 */
public class TrackVM extends BaseViewModel {
    /**
     * Sent as count in both requests. Changing it for only one request would make the two kinds of
     * pages disagree on what a page number means.
     */
    public static final int COUNT = 20;

    public MutableLiveData<ResultConvert<LastPlayTrackList>> playTrackListData;
    public MutableLiveData<ResultConvert<TrackList>> trackListData;

    public MutableLiveData<ResultConvert<LastPlayTrackList>> getPlayTrackListData() {
        // Created lazily. The callbacks also go through this getter, so a result never lands on a
        // null field.
        if (playTrackListData == null) {
            playTrackListData = new MutableLiveData<>();
        }
        return playTrackListData;
    }

    public MutableLiveData<ResultConvert<TrackList>> getTrackListData() {
        if (trackListData == null) {
            trackListData = new MutableLiveData<>();
        }
        return trackListData;
    }

    /**
     * 获取当前节目所在的那一页
     */
    public void requestPlayTrackListData(Track track) {
        Map<String, String> map = new HashMap<>();
        // track.getAlbum() must not be null, or this throws before any request is sent.
        map.put("album_id", String.valueOf(track.getAlbum().getAlbumId()));
        map.put("track_id", String.valueOf(track.getDataId()));
        map.put("count", String.valueOf(COUNT));
        CommonRequest.getLastPlayTracks(map, new IDataCallBack<LastPlayTrackList>() {
            @Override
            public void onSuccess(LastPlayTrackList object) {
                // LiveData.setValue only works on the main thread, so the SDK's callbacks must
                // arrive there.
                getPlayTrackListData().setValue(ResultConvert.success(object));
            }

            @Override
            public void onError(int code, String message) {
                getPlayTrackListData().setValue(ResultConvert.failure(code, message));
            }
        });
    }

    /**
     * 获取专辑某一页的节目
     */
    public void requestTrackList(long albumId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("album_id", String.valueOf(albumId));
        map.put("sort", "asc");
        // With COUNT at 20, each step in page moves 20 tracks along the album in ascending order.
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(COUNT));
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList object) {
                getTrackListData().setValue(ResultConvert.success(object));
            }

            @Override
            public void onError(int code, String message) {
                getTrackListData().setValue(ResultConvert.failure(code, message));
            }
        });
    }
}
