/*
 * Runs a WeChat sign-in as a chain of asynchronous calls and publishes the outcome through one
 * LiveData. getAccessToken trades an authorization code for a token, refreshToken uses that
 * token's refresh_token to get an access_token and openid, getUserinfo fetches the profile and
 * copies it into the caller's UserReq, and requestUserInfoData signs that request and sends it to
 * the app's own login API. Each step starts the next only on success. A failure at any HTTP step
 * ends the chain with a failure result coded 10001, and every step shares the same UserReq and
 * LiveData.
 */
package com.dralelio.drama.business.login.vm;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.R;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.common.utils.AESUtil;
import com.dralelio.drama.common.utils.SignUtil;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.UserReq;
import com.dralelio.drama.model.WeixinToken;
import com.dralelio.drama.model.WeixinUserInfoBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginVM extends BaseViewModel {
    /**
     * Shared result channel for the whole chain; it is created lazily by getUserInfoData, so read
     * it through that method and not directly.
     */
    public MutableLiveData<ResultConvert<LoginBean>> userInfoData;

    /**
     * First step of the chain: code is the authorization code from the WeChat client, and userReq
     * is carried unchanged to the later steps.
     */
    public void getAccessToken(LifecycleOwner owner, String code, UserReq userReq){
        StringBuffer url = new StringBuffer();
        url.append("https://api.weixin.qq.com/sns/oauth2/access_token")
                .append("?appid=").append("com.dralelio.drama.WECHAT_BROADCAST")
                .append("&secret=").append("YOUR_WECHAT_APP_SECRET")
                .append("&code=").append(code)
                .append("&grant_type=").append("authorization_code");
        // A new client is built for each call. The request is enqueued, so this method returns at
        // once and the callbacks run on an OkHttp worker thread, which is why they use postValue.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url.toString())
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getUserInfoData().postValue(ResultConvert.failure(10001,StringUtils.getString(R.string.wechat_login_fail)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Reading the body, a null body or a parse error all throw into the catch
                    // below, which reports the same failure as a network error.
                    String json = response.body().string();
                    WeixinToken token = new Gson().fromJson(json, WeixinToken.class);
                    // Only refresh_token is checked here; the access_token in this first reply is
                    // not used, and the chain goes on through refreshToken instead.
                    if (token == null || TextUtils.isEmpty(token.getRefresh_token())) {
                        getUserInfoData().postValue(ResultConvert.failure(10001,StringUtils.getString(R.string.wechat_login_fail)));
                        return;
                    }
                    refreshToken(owner,token.getRefresh_token(), userReq);
                } catch (Exception e) {
                    e.printStackTrace();
                    getUserInfoData().postValue(ResultConvert.failure(10001,StringUtils.getString(R.string.wechat_login_fail)));
                }
            }
        });
    }

    /**
     * Creates the LiveData on first use. postValue from worker threads and setValue from the main
     * thread both go to this one instance.
     */
    public MutableLiveData<ResultConvert<LoginBean>> getUserInfoData() {
        if (this.userInfoData == null) {
            this.userInfoData = new MutableLiveData<>();
        }
        return this.userInfoData;
    }

    /**
     * Third step: accessToken and openId come from refreshToken's reply. On success it writes
     * openid, nickname, unionid and headimgurl into userReq, overwriting any earlier values.
     */
    public void getUserinfo(LifecycleOwner owner, String accessToken, String openId, UserReq userReq){
        StringBuffer url = new StringBuffer();
        url.append("https://api.weixin.qq.com/sns/userinfo")
                .append("?access_token=").append(accessToken)
                .append("&openid=").append(openId);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url.toString())
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getUserInfoData().postValue(ResultConvert.failure(10001,StringUtils.getString(R.string.wechat_login_fail)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    WeixinUserInfoBean userInfoBean = new Gson().fromJson(json, WeixinUserInfoBean.class);
                    // A reply with no openid counts as a failure even when the HTTP call itself
                    // succeeded.
                    if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.getOpenid())) {
                        getUserInfoData().postValue(ResultConvert.failure(10001,StringUtils.getString(R.string.wechat_login_fail)));
                        return;
                    }
                    userReq.setOpenId(userInfoBean.getOpenid());
                    userReq.setNickname(userInfoBean.getNickname());
                    userReq.setUnionId(userInfoBean.getUnionid());
                    userReq.setAvatar(userInfoBean.getHeadimgurl());
                    // The login request is started on the main thread rather than on this OkHttp
                    // thread, because its result handlers use setValue, which LiveData allows only
                    // on the main thread.
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            requestUserInfoData(owner,userReq);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    getUserInfoData().postValue(ResultConvert.failure(10001,StringUtils.getString(R.string.wechat_login_fail)));
                }
            }
        });
    }

    /**
     * Second step: it needs a non-empty access_token in the reply. Its openid is passed on
     * unchecked, and getUserinfo then rejects a profile reply without an openid.
     */
    public void refreshToken(LifecycleOwner owner, String refreshToken, UserReq userReq){
        StringBuffer url = new StringBuffer();
        url.append("https://api.weixin.qq.com/sns/oauth2/refresh_token")
                .append("?appid=").append("com.dralelio.drama.WECHAT_BROADCAST")
                .append("&refresh_token=").append(refreshToken)
                .append("&grant_type=").append("refresh_token");
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url.toString())
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getUserInfoData().postValue(ResultConvert.failure(10001,StringUtils.getString(R.string.wechat_login_fail)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    WeixinToken token = new Gson().fromJson(json, WeixinToken.class);
                    if (token == null || TextUtils.isEmpty(token.getAccess_token())) {
                        getUserInfoData().postValue(ResultConvert.failure(10001,StringUtils.getString(R.string.wechat_login_fail)));
                        return;
                    }
                    getUserinfo(owner,token.getAccess_token(),token.getOpenid(), userReq);
                } catch (Exception e) {
                    e.printStackTrace();
                    getUserInfoData().postValue(ResultConvert.failure(10001,StringUtils.getString(R.string.wechat_login_fail)));
                }
            }
        });
    }

    /**
     * Final step, also callable directly with a filled UserReq. It changes userReq in place: phone
     * and password are replaced by their encrypted forms, so a request object passed in twice
     * would be encrypted twice.
     */
    public void requestUserInfoData(LifecycleOwner owner, UserReq userReq) {
        // Device identifiers are added only while ConfigUtils holds no union id.
        if(TextUtils.isEmpty(ConfigUtils.getUnionId())){
            userReq.setOaid(ConfigUtils.getOaid());
            userReq.setImei(ConfigUtils.getDeviceImei());
            userReq.setAndroidId(ConfigUtils.getAndroidId(Utils.getApp()));
        }
        try {
            if(!TextUtils.isEmpty(userReq.getPhone())){
                userReq.setPhone(AESUtil.encrypt(userReq.getPhone(),AESUtil.aesKey));
            }
            if(!TextUtils.isEmpty(userReq.getPassword())){
                userReq.setPassword(AESUtil.encrypt(userReq.getPassword(),AESUtil.aesKey));
            }
            // The timestamp is set before signing so the signature covers it, and the map built
            // from userReq already holds the encrypted phone and password.
            userReq.setTimestamp(String.valueOf(System.currentTimeMillis()));
            userReq.setSign(SignUtil.createSign(Util.getObjectToMap(userReq)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failures here carry the server's own code and message rather than 10001, and both
        // handlers use setValue, so they must be delivered on the main thread.
        ApiManager.getInstance().dramaApi().loginUser(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<LoginBean>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        getUserInfoData().setValue(ResultConvert.failure(code,msg));
                    }

                    @Override
                    public void onSuccess(LoginBean info) {
                        // A successful call with a null body publishes nothing, so observers
                        // receive no result.
                        if (info == null) {
                            return;
                        }
                        getUserInfoData().setValue(ResultConvert.success(info));
                    }
                });
    }
}
