/*
 * Retrofit endpoints posting url-encoded form data to the collector service; each call sends its
 * map entries as form fields and returns an unexecuted Call of YBResult.
 */
package com.dralelio.ximalaya.api;

import com.eldatix.yblib.network.YBResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface XmlyApi {

    @POST("openapi-collector-app/album_browse_records")
    @FormUrlEncoded
    Call<YBResult<Object>> album_browse_records(
            @FieldMap Map<String, Object> params
    );

    /**
     * Only this request adds the error-code header.
     */
    @POST("openapi-collector-app/batch_exposure_record")
    @FormUrlEncoded
    @Headers(value = "X-Use-V2-Error-Code:true;")
    Call<YBResult<Object>> batch_exposure_record(
            @FieldMap Map<String, Object> params
    );

}
