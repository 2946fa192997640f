/*
 * Sends album browse and exposure records to the reporting API. Each post resolves an album id and
 * skips the report when it gets 0. Otherwise it builds one record and serialises it as a
 * one-element JSON list. signedParams then adds app and device fields, a timestamp, a nonce and an
 * MD5 signature. The call is queued on the shared network client with a callback that ignores both
 * outcomes.
 */
package com.dralelio.ximalaya;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.dralelio.ximalaya.api.XmlyApi;
import com.dralelio.ximalaya.bean.AlbumBrowseRecord;
import com.dralelio.ximalaya.bean.AlbumExposureRecord;
import com.dralelio.ximalaya.bean.XMLYConstants;
import com.dralelio.ximalaya.bean.XMLYParamKey;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.YBResult;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports album and track browsing and exposure through XmlyApi. Reports are fire-and-forget: a
 * failed one is dropped.
 */
public class XmlyDataTracker {

    public static final int CLIENT_OS_ANDROID = 2;
    public static final String SERVER_API_VERSION = "1.0.0";

    public static void postBrowseData(Album album, Track track) {
        // An explicit album wins, then the track's album; 0 means no id was found and nothing is
        // sent.
        long albumId = albumId(album, track);
        if (albumId == 0) {
            return;
        }
        AlbumBrowseRecord record = new AlbumBrowseRecord();
        record.setAlbum_id(albumId);
        // A missing track is reported as track id 0.
        record.setTrack_id(track == null ? 0 : track.getDataId());
        record.setBrowsed_at(System.currentTimeMillis());
        Map<String, Object> params = signedParams(XMLYParamKey.browse_records, GsonUtils.toJson(Collections.singletonList(record)));
        YBClient.getInstance().create(XmlyApi.class).album_browse_records(params).enqueue(DROP);
    }

    /**
     * exposureMillis is how long the page was shown; the callers pass it negated when the page
     * goes away, so only its size counts.
     */
    public static void postExposureData(Album album, Track track, long exposureMillis) {
        long albumId = albumId(album, track);
        if (albumId == 0) {
            return;
        }
        AlbumExposureRecord record = new AlbumExposureRecord();
        record.setAlbum_id(albumId);
        record.setTrack_id(track == null ? 0 : track.getDataId());
        record.setExposure_at(System.currentTimeMillis());
        // Math.abs turns a negated duration positive, and dividing by 1000d keeps the fraction:
        // -2500 ms is recorded as 2.5 seconds.
        record.setExposure_secs(Math.abs(exposureMillis) / 1000d);
        Map<String, Object> params = signedParams(XMLYParamKey.exposure_records, GsonUtils.toJson(Collections.singletonList(record)));
        YBClient.getInstance().create(XmlyApi.class).batch_exposure_record(params).enqueue(DROP);
    }

    private static long albumId(Album album, Track track) {
        if (album != null) {
            return album.getId();
        }
        // An album present but with id 0 also stops the report, since callers test the result for
        // 0.
        return track != null && track.getAlbum() != null ? track.getAlbum().getAlbumId() : 0;
    }

    /**
     * The common fields and the records, signed with sig = md5 of the sorted "key=value" pairs
     * joined by '&' followed by the app secret.
     */
    private static Map<String, Object> signedParams(String recordsKey, String records) {
        // TreeMap keeps the keys in natural string order, which is the order the signature text is
        // built in.
        Map<String, Object> params = new TreeMap<>();
        params.put(XMLYParamKey.app_key, XMLYConstants.appKey);
        params.put(XMLYParamKey.client_os_type, CLIENT_OS_ANDROID);
        params.put(XMLYParamKey.server_api_version, SERVER_API_VERSION);
        params.put(XMLYParamKey.device_id, DeviceUtils.getAndroidID());
        params.put(XMLYParamKey.device_id_type, "Android_ID");
        params.put(XMLYParamKey.timestamp, System.currentTimeMillis());
        params.put(XMLYParamKey.nonce, UUID.randomUUID().toString());
        // The records field joins the sorted map, so it is signed like any other field.
        params.put(recordsKey, records);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Values are appended through their toString with no encoding: entries a=1 and b=x
            // give "a=1&b=x", and the secret is appended to that text before hashing.
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        // sig is added after the text is built, so it is not part of its own input.
        params.put(XMLYParamKey.sig, EncryptUtils.encryptMD5ToString(text + XMLYConstants.appSecret).toLowerCase());
        return params;
    }

    /**
     * One callback shared by every report; it ignores responses and failures alike, so error codes
     * and network errors never surface.
     */
    private static final Callback<YBResult<Object>> DROP = new Callback<YBResult<Object>>() {
        @Override
        public void onResponse(Call<YBResult<Object>> call, Response<YBResult<Object>> response) {
        }

        @Override
        public void onFailure(Call<YBResult<Object>> call, Throwable t) {
        }
    };
}
