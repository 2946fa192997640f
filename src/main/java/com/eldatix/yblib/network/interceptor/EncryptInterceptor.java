/*
 * Rewrites outgoing requests so that their body and query are replaced by the output of Love.e
 * under a shared key, and rewrites marked responses through Love.d2. getAesKey and initAesKey fill
 * the key in Holder once per process, after LoveUtil has loaded the native library; intercept
 * performs both steps itself before it uses the key. Each rewritten request is tagged with the
 * x-r-a, x-c-i and x-n-i headers. A 200 response whose x-r-a header is 1 gets its body replaced.
 * Any failure reaches OkHttp as an IOException.
 */
package com.eldatix.yblib.network.interceptor;

import android.text.TextUtils;

import com.agg.common.love.Love;
import com.agg.common.utils.RSAEncrypt;
import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.utils.LoveUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.jetbrains.annotations.NotNull;

public class EncryptInterceptor implements Interceptor {

    public static final String TAG = "EncryptInterceptor";

    /**
     * Returns the cached key, loading the native library and filling the key only when it is still
     * empty; once set, later calls return the same string without touching the library.
     */
    public static String getAesKey() {
        if (TextUtils.isEmpty(Holder.mAesKey)) {
            LoveUtil.ensureSoLoaded();
            initAesKey();
        }
        return Holder.mAesKey;
    }

    /**
     * Double-checked fill: the outer check keeps the common path free of locking, and the inner
     * check stops two threads that both saw an empty key from each calling Love.g. If Love.g
     * returns an empty string, the next call tries again. The native library must already be
     * loaded, which getAesKey and intercept arrange through LoveUtil.
     */
    public static void initAesKey() {
        if (TextUtils.isEmpty(Holder.mAesKey)) {
            synchronized (Holder.class) {
                if (TextUtils.isEmpty(Holder.mAesKey)) {

                    Holder.mAesKey = Love.g(Utils.getApp(), "11");
                }
            }
        }
    }

    /**
     * Holds the process-wide key; in the code shown, only initAesKey writes it.
     */
    public static class Holder {
        public static String mAesKey;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        try {
            Request request = chain.request();
            request.url();
            // Both steps run on every request but cost only a check after the first. The local
            // copy means the request and its response use the same key.
            LoveUtil.ensureSoLoaded();
            initAesKey();
            String mAesKey = Holder.mAesKey;
            if (request.method().equals("POST")) {
                RequestBody requestBody = request.body();
                // The whole body is drained into memory and read as UTF-8 text; a null body reads
                // as an empty string.
                Buffer buffer = new Buffer();
                if (requestBody != null) {
                    requestBody.writeTo(buffer);
                }
                String body = buffer.readUtf8();
                buffer.close();

                if (request.body() instanceof FormBody) {
                    // Form bodies: the entire url-encoded form text, such as a=1&b=2, becomes one
                    // text/plain body. The result of encryptByPublicKey on the key and the Love.gr
                    // value goes into x-r-a. Content-Type and Content-Length are set from the new
                    // body so they match it.
                    String aesKeyHead = RSAEncrypt.encryptByPublicKey(mAesKey, Love.gr(Utils.getApp(), Integer.parseInt("15"), Integer.parseInt("3")));
                    String encrypt = Love.e(Utils.getApp(), body, mAesKey);

                    RequestBody newRequestBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), encrypt);
                    Request newRequest = request.newBuilder()
                            .header("Content-Type", Objects.requireNonNull(newRequestBody.contentType()).toString())
                            .header("Content-Length", String.valueOf(newRequestBody.contentLength()))
                            .method(request.method(), newRequestBody)
                            .header("x-r-a", aesKeyHead)
                            .header("x-c-i", "15")
                            .header("x-n-i", "3")
                            .build();
                    request = newRequest;
                } else {

                    // Non-form POST: the body and the query are each replaced on their own. An
                    // empty body leaves the original body in place, while an empty query results
                    // in a URL with no query at all.
                    HttpUrl localHttpUrl = request.url();
                    String httpencodedQuery = localHttpUrl.encodedQuery();
                    String aesKeyHead = RSAEncrypt.encryptByPublicKey(mAesKey, Love.gr(Utils.getApp(), Integer.parseInt("15"), Integer.parseInt("3")));

                    RequestBody newRequestBody = null;
                    if (!TextUtils.isEmpty(body)) {
                        String encrypt = Love.e(Utils.getApp(), body, mAesKey);
                        newRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encrypt);
                    }

                    String requestQuery = "";
                    if (!TextUtils.isEmpty(httpencodedQuery)) {
                        String reqencrypt = Love.e(Utils.getApp(), httpencodedQuery, mAesKey);
                        // The Love.e output is URL-encoded and set as the raw encoded query, so
                        // the whole query becomes one opaque string with no name=value pairs.
                        requestQuery = URLEncoder.encode(reqencrypt, "utf-8");
                    }

                    MediaType JSON;
                    Request newRequest = null;
                    JSON = MediaType.parse("application/json; charset=utf-8");
                    Request.Builder requestBuilder = request.newBuilder()
                            .header("x-r-a", aesKeyHead)
                            .header("x-c-i", "15")
                            .header("x-n-i", "3")
                            .header("Content-Type", JSON.toString()).url(localHttpUrl.newBuilder().encodedQuery(TextUtils.isEmpty(requestQuery) ? null : requestQuery).build());
                    if (newRequestBody != null) {
                        newRequest = requestBuilder.method(request.method(), newRequestBody).build();
                    } else {
                        newRequest = requestBuilder.build();
                    }
                    request = newRequest;
                }
            } else if (request.method().equals("GET")) {
                // GET: only the query is replaced, and a URL without a query still gets the three
                // headers. Methods other than POST and GET are sent unchanged.
                HttpUrl localHttpUrl = request.url();
                String httpencodedQuery = localHttpUrl.encodedQuery();
                String aesKeyHead = RSAEncrypt.encryptByPublicKey(mAesKey, Love.gr(Utils.getApp(), Integer.parseInt("15"), Integer.parseInt("3")));
                Request newRequest;
                if (!TextUtils.isEmpty(httpencodedQuery)) {
                    String reqencrypt = Love.e(Utils.getApp(), httpencodedQuery, mAesKey);
                    String requestQuery = URLEncoder.encode(reqencrypt, "utf-8");
                    newRequest = request.newBuilder()
                            .header("x-r-a", aesKeyHead)
                            .header("x-c-i", "15")
                            .header("x-n-i", "3")
                            .url(localHttpUrl.newBuilder().encodedQuery(requestQuery).build())
                            .build();
                } else {
                    newRequest = request.newBuilder()
                            .header("x-r-a", aesKeyHead)
                            .header("x-c-i", "15")
                            .header("x-n-i", "3")
                            .url(localHttpUrl.newBuilder().encodedQuery(null).build())
                            .build();
                }
                request = newRequest;
            }
            // Only status 200 with x-r-a exactly 1 is rewritten; any other response, including
            // error statuses, is returned untouched.
            Response response = chain.proceed(request);
            String key = response.header("x-r-a");
            //解密数据
            if (response.code() == 200 && "1".equals(key)) {
                ResponseBody body = response.body();
                // string() consumes the original body, so the response must be rebuilt around the
                // new body, which is always typed text/plain.
                String responsestr = body.string();
                String decrypt = Love.d2(Utils.getApp(), responsestr, mAesKey);
                ResponseBody responseBody = ResponseBody.create(MediaType.parse("text/plain; charset=utf-8"), decrypt);
                Response newResponse = response.newBuilder().body(responseBody).build();

                return newResponse;
            }
            return response;
        } catch (Throwable e) {
            e.printStackTrace();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        }
    }
}
