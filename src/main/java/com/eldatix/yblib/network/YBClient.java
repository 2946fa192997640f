/*
 * Singleton HTTP client that builds one OkHttp client and one Retrofit instance and caches the API
 * proxies created from them. Every request starts at base_url and passes through four interceptors
 * in order. The first reroutes the request when a url_name header names another backend, and the
 * second attaches the token header. ENABLE_OFFICE chooses between the two sets of host constants
 * once, at class load. create returns the same proxy on repeat calls with an interface of the same
 * simple name.
 */
package com.eldatix.yblib.network;

import androidx.annotation.NonNull;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.eldatix.yblib.network.interceptor.AddParamsInterceptor;
import com.eldatix.yblib.network.interceptor.EncryptInterceptor;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class YBClient {

    public static final String TAG = "YBClient";

    /**
     * Header name callers put on a request to choose a backend. Its value must equal one of the
     * five names below for DynamicUrlInterceptor to reroute the request.
     */
    public static final String URL_PREFIX = "url_name";
    public static final String CHANNEL_CONFIG = "channelConfig";
    public static final String AD = "ad";
    public static final String ADPOST = "adPost";
    public static final String UNION_ID_OR_DEVICE = "unionIdOrDevice";
    public static final String UPDATE_VERSION = "updateVersion";

    /**
     * Name of the token header added by AddCookiesInterceptor; it is also the key the token value
     * is read under.
     */
    public static final String X_GAME_TOKEN = "Opera-Master-Token";

    /**
     * Proxies keyed by interface simple name, filled by create.
     */
    public final ConcurrentHashMap<String, Object> apiMap = new ConcurrentHashMap<>();
    public Retrofit mRetrofit;

    /**
     * Compile-time switch: true selects each OFFICE_ constant below and false each TEST_ one. The
     * base_ values are fixed when the class loads, so changing this needs a rebuild.
     */
    public final static boolean ENABLE_OFFICE = true;
    /**
     * Milliseconds, applied to connect, read and write, so each phase may take up to 60 seconds.
     */
    public static final int TIMEOUT = 60000;

    public static final String SENSOR_URL = "https://sdata.service.example/sa?project=guanggaolianyun";

    public static final String TEST_BASE_URL = "http://apiqa.opera.service.example/";
    public static final String TEST_CHANNEL = "http://managerqa.j.qa-service.example/";
    public final static String TEST_AD_SWITCH = "http://apiqa.qa-service.example/";
    public final static String TEST_AD_POST_SWITCH = "http://Statqa.qa-service.example/";
    public final static String TEST_UNION = "http://uidqa.qa-service.example/";
    public final static String TEST_SA_SERVER_URL = "https://dataqa.data-service.example/sa?project=guanggaolianyun";
    public final static String TEST_UPDATE_VER_URL = "http://updateqa.qa-service.example/";

    public static final String OFFICE_BASE_URL = "http://operaapi.service.example/";
    public static final String OFFICE_CHANNEL = "http://operaj.service.example/";
    public final static String OFFICE_SA_SERVER_URL = "https://sdata.service.example/sa?project=guanggaolianyun";
    public final static String OFFICE_AD_SWITCH = "http://adswh.service.example/";
    public final static String OFFICE_AD_POST_SWITCH = "http://adstat.service.example/";
    public final static String OFFICE_UNION = "http://uid.service.example/";
    public final static String OFFICE_UPDATE_VER_URL = "http://update.service.example/";

    /**
     * With ENABLE_OFFICE true, for example, base_ad_url holds OFFICE_AD_SWITCH and base_url holds
     * OFFICE_BASE_URL.
     */
    public final static String base_channel_url = ENABLE_OFFICE ? OFFICE_CHANNEL : TEST_CHANNEL;
    public final static String base_ad_url = ENABLE_OFFICE ? OFFICE_AD_SWITCH : TEST_AD_SWITCH;
    public final static String base_ad_post_url = ENABLE_OFFICE ? OFFICE_AD_POST_SWITCH : TEST_AD_POST_SWITCH;
    public final static String base_union_url = ENABLE_OFFICE ? OFFICE_UNION : TEST_UNION;
    public final static String updateVer_url = ENABLE_OFFICE ? OFFICE_UPDATE_VER_URL : TEST_UPDATE_VER_URL;
    public final static String base_url = ENABLE_OFFICE ? OFFICE_BASE_URL : TEST_BASE_URL;


    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before
     * construction finishes.
     */
    public volatile static YBClient ybClient = null;

    public static YBClient getInstance() {
        if (ybClient == null) {
            synchronized (YBClient.class) {
                if (ybClient == null) {
                    ybClient = new YBClient();
                }
            }
        }
        return ybClient;
    }

    /**
     * The constructor is public, so extra instances can be made. Each builds its own OkHttp
     * client, Retrofit instance and proxy cache, separate from the singleton's.
     */
    public YBClient() {
        initClient();
    }

    private void initClient() {
        // OkHttp runs application interceptors in the order they are added. The host is therefore
        // rewritten, and the token header added, before AddParamsInterceptor and
        // EncryptInterceptor see the request.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DynamicUrlInterceptor())
                .addInterceptor(new AddCookiesInterceptor())
                .addInterceptor(new AddParamsInterceptor())
                .addInterceptor(new EncryptInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        // base_url is only the default host. Requests tagged with url_name get their scheme, host
        // and port replaced in DynamicUrlInterceptor.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(base_url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 添加令牌请求头的拦截器
     */
    public static class AddCookiesInterceptor implements Interceptor {

        /**
         * Private, yet YBClient can still construct it because it is a nested class; code outside
         * YBClient cannot.
         */
        private AddCookiesInterceptor() {
        }

        @NotNull
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // The token is read under X_GAME_TOKEN with "1.1.1" passed as the default. addHeader
            // appends rather than replaces, so a request that already carries this header ends up
            // with two values.
            String token = StoreImpl.getInstance().getString(X_GAME_TOKEN, "1.1.1");
            builder.addHeader(X_GAME_TOKEN, token);
            return chain.proceed(builder.build());
        }
    }

    /**
     * 根据 url_name 请求头切换请求的主机
     */
    public static class DynamicUrlInterceptor implements Interceptor {

        private DynamicUrlInterceptor() {
        }

        @NotNull
        @Override
        public Response intercept(@NotNull Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl httpUrl = request.url();
            Request.Builder builder = request.newBuilder();

            // Only the first url_name value counts. The header is removed from the builder, so a
            // rewritten request never sends it to the server.
            List<String> urlNameList = request.headers(URL_PREFIX);
            if (urlNameList.size() > 0) {
                builder.removeHeader(URL_PREFIX);
                String urlName = urlNameList.get(0);
                Request newRequest = null;

                if (Objects.equals(urlName, AD)) {
                    newRequest = convertRequestUrl(httpUrl, base_ad_url, builder);
                } else if (Objects.equals(urlName, ADPOST)) {
                    newRequest = convertRequestUrl(httpUrl, base_ad_post_url, builder);
                } else if (Objects.equals(urlName, CHANNEL_CONFIG)) {
                    newRequest = convertRequestUrl(httpUrl, base_channel_url, builder);
                } else if (Objects.equals(urlName, UNION_ID_OR_DEVICE)) {
                    newRequest = convertRequestUrl(httpUrl, base_union_url, builder);
                } else if (Objects.equals(urlName, UPDATE_VERSION)) {
                    newRequest = convertRequestUrl(httpUrl, updateVer_url, builder);
                }

                // An unrecognised name, or a base URL that fails to parse, leaves newRequest null,
                // and the original request proceeds as it arrived.
                if (newRequest != null) {
                    return chain.proceed(newRequest);
                }
            }

            return chain.proceed(request);
        }
    }

    public static Request convertRequestUrl(@NonNull HttpUrl httpUrl, @NonNull String baseUrl, @NonNull Request.Builder builder) {
        // Only scheme, host and port come from baseUrl; path and query stay from the original. For
        // example, a request with path /v1/list?page=2 and url_name ad keeps /v1/list?page=2 but
        // moves to base_ad_url's host. HttpUrl gives port 80 for http when the base URL states
        // none.
        HttpUrl resultUrl = HttpUrl.parse(baseUrl);
        if (resultUrl == null) {
            // Returning null tells the interceptor to send the request unchanged.
            return null;
        }

        HttpUrl newUrl = httpUrl.newBuilder()
                .scheme(resultUrl.scheme())
                .host(resultUrl.host())
                .port(resultUrl.port())
                .build();
        return builder.url(newUrl).build();
    }

    /**
     * Returns a cached proxy when one exists under the interface's simple name; otherwise it asks
     * Retrofit for a new one and stores it.
     */
    public <T> T create(@NonNull final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }

        if (mRetrofit == null) {
            throw new RuntimeException("Retrofit not init.");
        }

        String key = service.getSimpleName();
        if (apiMap.get(key) != null) {
            return (T) apiMap.get(key);
        }

        T api = mRetrofit.create(service);
        apiMap.put(key, api);

        return api;
    }
}
