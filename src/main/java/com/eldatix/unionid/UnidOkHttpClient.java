/*
 * Sends map parameters as an encrypted text POST through one shared OkHttp client, and replaces
 * the response body when the server signals an encrypted reply. It depends on InitUnionId's static
 * context and listener being set beforehand, because the key and both id headers come from there.
 * Failures are logged and yield null or the unconverted response instead of an exception.
 */
package com.eldatix.unionid;

import androidx.annotation.WorkerThread;

import com.agg.common.love.Love;
import com.agg.common.utils.RSAEncrypt;
import com.eldatix.unionid.utils.Logger;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UnidOkHttpClient {
    public OkHttpClient mOkHttpClient;
    public static UnidOkHttpClient mManager;

    /**
     * 创建 OkHttpClient
     */
    private OkHttpClient buildOkhttpClient() {
        return mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(8, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(8, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(8, TimeUnit.SECONDS)//设置读取数据超时时间
                .build();
    }


    /**
     * @return 单列模式
     */
    public static UnidOkHttpClient getInstance() {
        if (mManager == null) {
            synchronized (UnidOkHttpClient.class) {
                if (mManager == null) {
                    mManager = new UnidOkHttpClient();
                }
            }
        }
        return mManager;
    }
    /**
     * 同步提交加密的POST请求
     *
     * @return 响应，必要时已解密
     */
    @WorkerThread
    public Response synchronizedPost(String url, Map<String, Object> params, boolean needEncry) {
        // The blocking execute() below is why this must stay off the main thread; the client with
        // its 8-second timeouts is built here on first use.
        if (mOkHttpClient == null) {
            mOkHttpClient = buildOkhttpClient();
        }
        Response response =null;
        MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
        String requestBosyContent ="";
        try {
            // Each entry becomes "&key=value", so the body starts with "&": {a=1, b=2} gives
            // "&a=1&b=2" in the map's iteration order. Values are not URL-encoded, and a null map
            // returns null.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String value = entry.getKey() + "=" + entry.getValue();
                requestBosyContent += "&"+value;
            }
        } catch (Exception e) {
            Logger.exi("jeff","CleanOkHttpClient---"+"出现异常 ---- "+e);
            return response;
        }
        try {
            Logger.exi("jeff","UnidOkHttpClient-加密前-61-",requestBosyContent);

            // The listener's aeskey goes through RSAEncrypt with Love.gr's result as the second
            // argument and is sent as header x-r-a. coid and ncoid must parse as ints, or the
            // attempt ends with a null response.
            String aesKey = RSAEncrypt.encryptByPublicKey(InitUnionId.deviceInfoLinstener.aeskey(), Love.gr(InitUnionId.Builder.context, Integer.parseInt(InitUnionId.deviceInfoLinstener.coid()), Integer.parseInt(InitUnionId.deviceInfoLinstener.ncoid())));


            // The body is passed through Love.e with the same aeskey before being wrapped as
            // text/plain.
            requestBosyContent = Love.e(InitUnionId.Builder.context,requestBosyContent, InitUnionId.deviceInfoLinstener.aeskey());
            Logger.exi("jeff","UnidOkHttpClient-加密后-66-",requestBosyContent);

            RequestBody body = RequestBody.create(mediaType, requestBosyContent);

            Request request = new Request
                    .Builder()
                    .header("Content-Type", body.contentType().toString())
                    .header("Content-Length", String.valueOf(body.contentLength()))
                    .method("POST", body)

                    .header("x-r-a", aesKey)
                    .header("x-c-i", InitUnionId.deviceInfoLinstener.coid())
                    .header("x-n-i", InitUnionId.deviceInfoLinstener.ncoid())
                    .url(url)
                    .build();
            Logger.exi("jeff","CleanOkHttpClient---"+"发起请求 ---- "+url);

            // Synchronous call; a network error or timeout is caught below and leaves response
            // null.
            response = mOkHttpClient.newCall(request).execute();

            Logger.exi("jeff","CleanOkHttpClient---"+"请求完毕 ---- ");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.exi("jeff","UnidOkHttpClient-请求|加密出了意外-82-",e);
        }
        if (response == null) return response;
        try {
            String respHeader = response.header("x-r-a");
            Logger.exi("jeff","CleanOkHttpClient---"+"response非空 ---- ","respHeader",respHeader,"response.code()",response.code());
            // Only a 200 response carrying header x-r-a equal to "1" has its body passed through
            // Love.d2; any other response is returned as received.
            if (response.code() == 200 && respHeader != null && "1".equals(respHeader)) {
                Logger.exi("jeff","UnidOkHttpClient-synchronizedPost-92-开始解密");
                // string() consumes the body, so a new ResponseBody must replace it for callers to
                // read it again.
                String str = response.body().string();
                Logger.exi("jeff","UnidOkHttpClient-解密前-96-",str);

                str = Love.d2(InitUnionId.Builder.context, str, InitUnionId.deviceInfoLinstener.aeskey());
                Logger.exi("jeff","UnidOkHttpClient-解密后-98-",str);

                ResponseBody responseBody = ResponseBody.create(mediaType, str);
                response = response.newBuilder().body(responseBody).build();
            }
        } catch (Exception e) {
            Logger.exi("jeff","CleanOkHttpClient---"+"出现异常 ---- "+e);
        }
        // The caller owns the returned Response and should close it, as OkHttp requires.
        return response;
    }
}
