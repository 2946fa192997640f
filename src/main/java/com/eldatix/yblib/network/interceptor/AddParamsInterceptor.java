/*
 * Adds a fixed set of common parameters to each outgoing OkHttp request, except the two
 * device-registration paths, which pass through untouched. A form-encoded POST body is rebuilt
 * with its original fields followed by the common ones. Any other request, including a POST with a
 * non-form body, gets the common values appended as URL query parameters instead. Each request
 * gets a fresh _tid token and a _sign derived from it by EncodeUtils. Channel, union id and
 * first-link time come from ConfigUtils, which reads persisted values.
 */
package com.eldatix.yblib.network.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.EncodeUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class AddParamsInterceptor implements Interceptor {
    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        // The match uses contains on the encoded path, so any path holding either substring
        // anywhere, such as /device/uid/x, is also passed through unchanged.
        if (request.url().encodedPath().contains("/device/uid") || request.url().encodedPath().contains("/device/system")) {//设备注册接口不添加公共参数
            return chain.proceed(request);
        }
        Request newRequest;
        //如果是表单post请求，则获取body的参数，添加后重新生成body设置到request中。
        if (request.method().equals("POST")
                && request.body() instanceof FormBody) {
            // Only a POST whose body is a FormBody reaches this branch. A POST with a JSON or
            // other body goes to the else branch, where it keeps its body and the parameters go on
            // the URL. A new builder is needed because a built FormBody has no way to add fields.
            FormBody.Builder newFormBody = new FormBody.Builder();
            FormBody oidFormBody = (FormBody) request.body();
            // 把原来的参数添加到新的构造器
            for (int i = 0; i < oidFormBody.size(); i++) {
                // Names and values are copied in their encoded form so they are not
                // percent-encoded a second time.
                newFormBody.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
            }
            // For channel, the saved value is used unless it is empty or the text -1, in which
            // case the packaged channel from getChannel is sent. For example, a saved -1 with a
            // packaged value of 0 gives channel=0, and installChannel always carries the packaged
            // value.
            String inChannelT = ConfigUtils.getSavedChannel(Utils.getApp());
            // The sign is computed from this exact token, so both must come from the same pair of
            // calls or _sign will not match _tid.
            final String security_tid = EncodeUtils.createToken();
            final String _sign = EncodeUtils.createSign(security_tid);
            String unionId = ConfigUtils.getUnionId();
            // 添加新的参数
            newFormBody
                    .addEncoded("coid", "15")
                    .addEncoded("ncoid", "3")
                    .addEncoded("channel", TextUtils.isEmpty(inChannelT) || "-1".equals(inChannelT) ? ConfigUtils.getChannel(Utils.getApp()) : inChannelT)
                    .addEncoded("installChannel", ConfigUtils.getChannel(Utils.getApp()))
                    .addEncoded("FirstLinkTime", ConfigUtils.getFirstLinkTime())
                    .addEncoded("verCode", AppUtils.getAppVersionCode() + "")
                    .addEncoded("verName", AppUtils.getAppVersionName())
                    .addEncoded("union_id", TextUtils.isEmpty(unionId) ? "" : unionId)
                    .addEncoded("_tid", security_tid)
                    .addEncoded("_sign", _sign);

            // Values added with addEncoded are written as given, unlike addQueryParameter in the
            // other branch, which percent-encodes them.
            FormBody newFormBodys = newFormBody.build();
            //原请求的构造者
            Request.Builder requestBuilder = request.newBuilder();
            //把原请求的body替换成新的
            newRequest = requestBuilder.post(newFormBodys).build();
        } else {

            final String security_tid = EncodeUtils.createToken();
            final String _sign = EncodeUtils.createSign(security_tid);
            String unionId = ConfigUtils.getUnionId();
            /**添加公共参数*/
            //原请求的构造者
            Request.Builder builder = request.newBuilder();
            // 获取原始的url
            HttpUrl oidUrl = request.url();
            // 获取原始的url构造者用于拼接
            HttpUrl.Builder builderUrl = oidUrl.newBuilder();
            // 拼接参数
            builderUrl.addQueryParameter("coid", "15");
            // addQueryParameter appends rather than replaces, so a name already present in the
            // URL, such as coid, ends up in the query twice.
            builderUrl.addQueryParameter("ncoid", "3");
            // Here the saved channel is sent without the -1 check used in the form branch;
            // getSavedChannel falls back to getChannel only when nothing is saved.
            builderUrl.addQueryParameter("channel", ConfigUtils.getSavedChannel(Utils.getApp()));
            // An empty union id still produces a union_id parameter with an empty value; the
            // parameter is not omitted.
            builderUrl.addQueryParameter("union_id", TextUtils.isEmpty(unionId) ? "" : unionId);
            builderUrl.addQueryParameter("verName", AppUtils.getAppVersionName());
            builderUrl.addQueryParameter("verCode", AppUtils.getAppVersionCode() + "");
            builderUrl.addQueryParameter("installChannel",ConfigUtils.getChannel(Utils.getApp()));
            builderUrl.addQueryParameter("FirstLinkTime", ConfigUtils.getFirstLinkTime());
            builderUrl.addQueryParameter("_tid", security_tid);
            builderUrl.addQueryParameter("_sign", _sign);
            //重新生成url
            HttpUrl build = builderUrl.build();
            //把原请求的url替换为新的url
            newRequest = builder.url(build).build();
        }
        // The rebuilt request, not the original, is passed on, so later interceptors and the
        // network see the added parameters.
        return chain.proceed(newRequest);
    }
}
