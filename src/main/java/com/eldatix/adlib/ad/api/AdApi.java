/*
 * Retrofit declarations for two GET calls that return RxJava Observables. requestAd fetches ad
 * settings as SplashAdResult of ADBean.DetailBean, and requestAdClick sends an ad report; both
 * take their query parameters from the caller's map and carry a url_name header.
 */
package com.eldatix.adlib.ad.api;

import com.eldatix.adlib.ad.bean.ADBean;
import com.eldatix.yblib.network.SplashAdResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public interface AdApi {
    /**
     * 获取广告参数
     */
    @GET("AdsSwitch/GetSwitch")
    @Headers("url_name:ad")
    Observable<SplashAdResult<ADBean.DetailBean>> requestAd(@QueryMap Map<String, String> maps);


    /**
     * 广告上报
     */
    @GET("Stat/AdverLog")
    @Headers("url_name:adPost")
    Observable<SplashAdResult<Object>> requestAdClick(@QueryMap Map<String, String> maps);
}
