// Stand-in for the audio open SDK (not served): fetches categories, albums, tracks and its config over HTTP from
// the SDK host (served here by the backend stand-in) and answers on the main thread.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ximalaya.ting.android.opensdk.model.PostResponse;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.util.Utils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CommonRequest {
    public static final String BASE_URL = "http://api.ximalaya.service.example/";

    private static final CommonRequest INSTANCE = new CommonRequest();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    private static OkHttpClient client;

    private String appKey;
    private volatile CompletableFuture<JsonObject> config;

    public static CommonRequest getInstanse() {
        return INSTANCE;
    }

    /** The app key goes with every request as app_key. */
    public void init(Context context, String appKey) {
        Utils.setContext(context);
        this.appKey = appKey;
        config = fetchConfig();
    }

    public String getSigmobAppId() {
        return config("sigmobAppId");
    }

    public String getSigmobAppKey() {
        return config("sigmobAppKey");
    }

    public String getSigmobRewardPlacementId() {
        return config("sigmobRewardPlacementId");
    }

    private static CompletableFuture<JsonObject> fetchConfig() {
        return CompletableFuture.supplyAsync(() -> {
            try (Response response = client().newCall(new Request.Builder().url(url("sdk/config", null)).build()).execute()) {
                return response.isSuccessful() ? GSON.fromJson(response.body().string(), JsonObject.class) : null;
            } catch (IOException e) {
                return null;
            }
        });
    }

    /** A value of the SDK's config (sdk/config), fetched once; "" while it can't be had. */
    private String config(String key) {
        CompletableFuture<JsonObject> fetch = config;
        if (fetch == null) {
            config = fetch = fetchConfig();
        }
        JsonObject values;
        try {
            values = fetch.get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            values = null;
        }
        if (values == null) {
            config = null;
            return "";
        }
        return values.has(key) ? values.get(key).getAsString() : "";
    }

    public static void getCategories(Map<String, String> params, IDataCallBack<CategoryList> callBack) {
        get("categories/list", params, CategoryList.class, callBack);
    }

    public static void getAlbumList(Map<String, String> params, IDataCallBack<AlbumList> callBack) {
        get("albums/list", params, AlbumList.class, callBack);
    }

    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callBack) {
        get("tracks/list", params, TrackList.class, callBack);
    }

    /** params: album_id, track_id, count; answers the page of the album that holds the track. */
    public static void getLastPlayTracks(Map<String, String> params, IDataCallBack<LastPlayTrackList> callBack) {
        get("tracks/last_play", params, LastPlayTrackList.class, callBack);
    }

    public static void postRewardVideoSdkTrace(Map<String, String> params, IDataCallBack<PostResponse> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
        }
        send(new Request.Builder().url(url("reward_video/trace", null)).post(body.build()).build(),
                PostResponse.class, callBack);
    }

    /** Drops the HTTP client; calls already sent still answer. */
    public static synchronized void release() {
        client = null;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        }
        return client;
    }

    private static HttpUrl url(String path, Map<String, String> params) {
        HttpUrl.Builder url = HttpUrl.get(BASE_URL + path).newBuilder();
        if (INSTANCE.appKey != null) {
            url.addQueryParameter("app_key", INSTANCE.appKey);
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return url.build();
    }

    private static <T> void get(String path, Map<String, String> params, Class<T> type, IDataCallBack<T> callBack) {
        send(new Request.Builder().url(url(path, params)).build(), type, callBack);
    }

    private static <T> void send(Request request, Class<T> type, IDataCallBack<T> callBack) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callBack.onError(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code;
                String message;
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    if (response.isSuccessful()) {
                        T data = GSON.fromJson(body, type);
                        MAIN.post(() -> callBack.onSuccess(data));
                        return;
                    }
                    // Errors come as {"error_code": n, "error_desc": "..."}.
                    JsonObject error = GSON.fromJson(body, JsonObject.class);
                    code = error != null && error.has("error_code") ? error.get("error_code").getAsInt() : response.code();
                    message = error != null && error.has("error_desc") ? error.get("error_desc").getAsString() : response.message();
                } catch (Exception e) {
                    code = response.code();
                    message = String.valueOf(e.getMessage());
                } finally {
                    response.close();
                }
                int errorCode = code;
                String errorMessage = message;
                MAIN.post(() -> callBack.onError(errorCode, errorMessage));
            }
        });
    }
}
