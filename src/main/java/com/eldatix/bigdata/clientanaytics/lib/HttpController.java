/*
 * Builds and sends device-activation reports to an analytics endpoint, and keeps failed ones in a
 * local store so they can be sent again. The report* methods create a RequestInfo with a new UUID
 * and timestamp and pass it to sendRequest. sendRequest checks preconditions on the caller's
 * thread, then moves to the shared single-thread executor. There it fills an ActivateInfo from
 * AggAnalyticsConfig.deviceInfo, turns it into JSON, gzips it, applies a custom-alphabet Base64,
 * may encrypt it, and POSTs it with OkHttp. Failures are saved through FailRequestDao with
 * failRetryStatus 1; a later success for a stored id rewrites it with status 2.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

//http请求控制类
public class HttpController {

    /**
     * Created eagerly, and its constructor assigns the static client. Any later `new
     * HttpController()` replaces the client that getClient returns for every caller.
     */
    public static final HttpController instance = new HttpController();
    public static OkHttpClient client;

    /**
     * Read, write and connect timeouts are 10 seconds each, so a stalled request holds the single
     * pool thread for at most about that long per phase.
     */
    public HttpController() {
        //设置超时时间
        client = new OkHttpClient.Builder()
                .readTimeout(10,TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .connectTimeout(10,TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)//设置重试
                .build();
    }

    public static HttpController getInstance() {
        return instance;
    }

    /**
     * Hands the bytes and the 64-character alphabet to Base64Encoder, then joins the returned
     * chars into one String.
     */
    public final String base64Encode(byte[] data, String table) {
        Base64Encoder encoder = new Base64Encoder(data);
        char[] chars = encoder.encode(table);
        String strChars = "";
        for (int i = 0; i < chars.length; i++) {
            strChars = strChars + chars[i];
        }
        return strChars;
    }


    //本地参数压缩
    public final byte[] gzip(byte[] bytSrc) throws IOException {
        // The input length is only a starting size for the buffer. If compression throws, the
        // exception is printed and the input array is returned unchanged.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytSrc.length);
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(baos);
            gzip.write(bytSrc, 0, bytSrc.length);
            // finish writes the gzip trailer before the snapshot is taken; without it toByteArray
            // would return a truncated stream.
            gzip.finish();
            bytSrc = baos.toByteArray();
            baos.flush();
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            baos.close();
            if(gzip!=null){
                gzip.close();
            }
        }
        return bytSrc;
    }

    /**
     * activeType "6" sets isForceDeviceInfo, so fillActivateInfo adds the hardware fields even
     * when union_id is present.
     */
    public void reportStartup(Context context) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.activeFrom = AggAgent.currentEntrance;
        requestInfo.activeType = "6";
        requestInfo.id = UUID.randomUUID().toString();
        requestInfo.time = System.currentTimeMillis();
        //强制收集设备信息
        requestInfo.isForceDeviceInfo = true;
        sendRequest(context, requestInfo);
    }

    /**
     * A null context gives error code 1003 and nothing is saved. Everything after the collection
     * check runs on ThreadPool.executor, so requests are sent one at a time in the order they were
     * submitted.
     */
    public final void sendRequest(Context context, final RequestInfo requestInfo) {
        if (context == null) {
            LogUtil.error("context 错误");
            AggAnalyticsConfig.reportErrorCode(1003);
            return;
        }
        // While collection is disabled, the request is stored with status 1 for later replay. The
        // isRemedy branch only logs, because saveRequest has already run.
        if(!AggAnalyticsConfig.autoStartEnabled){
            LogUtil.error("需要设置AggAnalyticsConfig.enableDataCollect()方法才可开始收集数据，此动作会被记录到缓存，设置之后自动补报，requestInfo = " + requestInfo);
            requestInfo.failRetryStatus = 1;
            saveRequest(context,requestInfo);
            if(requestInfo.isRemedy){
                LogUtil.error("不需要保存，requestInfo = " + requestInfo);
            }
            return;
        }
        // Only the application context reaches the background task, so a short-lived caller
        // context such as an Activity is not held by queued work.
        final Context appContext = context.getApplicationContext();
        ThreadPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (requestInfo == null) {
                    return;
                }

                Gson gson = new Gson();
                // fillActivateInfo reads deviceInfo for every field, so it must be set first. A
                // missing deviceInfo gives code 1001 and no network gives 1002, and in both cases
                // the request is saved with status 1.
                if (AggAnalyticsConfig.deviceInfo == null) {
                    LogUtil.error("deviceInfo 为空，请检查是否deviceInfo已经初始化");
                    AggAnalyticsConfig.reportErrorCode(1001);
                    requestInfo.failRetryStatus = 1;
                    saveRequest(appContext,requestInfo);
                    return;
                }

                //如果没有网络，不做请求操作
                if (!NetUtils.isNetworkAvailable(appContext)) {
                    LogUtil.error("没有网络");
                    AggAnalyticsConfig.reportErrorCode(1002);
                    requestInfo.failRetryStatus = 1;
                    saveRequest(appContext,requestInfo);
                    return;
                }

                //创建一个Request
                Request.Builder builder = new Request.Builder();
                builder.cacheControl(CacheControl.FORCE_NETWORK);//不走缓存

                ActivateInfo activateInfo = new ActivateInfo();
                // This is copied before fillInfo because fillActivateInfo reads it to decide
                // whether to add the hardware identifiers.
                activateInfo.isForceDeviceInfo = requestInfo.isForceDeviceInfo;
                fillInfo(activateInfo);
                activateInfo.activeType = requestInfo.activeType;
                activateInfo.activeFrom = requestInfo.activeFrom;
                // This runs after fillInfo, so a deeplink channel replaces the currentChannel
                // taken from deviceInfo.
                if("deeplink".equals(activateInfo.activeFrom)){//如果是deeplink唤醒，则使用新的渠道
                    activateInfo.currentChannel = requestInfo.deeplinkChannel;
                }

                if(requestInfo.isRemedy){//如果是补发，则填充补发时间，eg:2020-06-14 18:00:00
                    // The original request time is formatted in the device's default time zone, so
                    // a replayed report carries the time it was first made, not the time it was
                    // sent.
                    activateInfo.clientTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(requestInfo.time));
                }

                //转成json
                String json = gson.toJson(activateInfo);
                LogUtil.debug("json = " + json);
                // 压缩
                String strParams = null;
                try {
                    byte[] zip = gzip(json.getBytes());
                    //编码
                    strParams = base64Encode(zip, "STUabcdDEFstABCZhijKLMNgQRY789!.PHIJklmOr2345601uvwxyzGVWXefnopq");
                } catch (IOException e) {
                    AggAnalyticsConfig.reportError(e);
                }

                // strParams is null only when gzip let an IOException out. Such a request is
                // dropped: it is neither sent nor saved.
                if(strParams!=null){
                    LogUtil.debug("strParams = " + strParams);
                    // extraTag is the base URL prefix. When it is null, code 1005 is reported and
                    // the request is dropped without saving.
                    if(AggAnalyticsConfig.extraTag==null){//如果请求时，URL是空，请求需要拦截
                        AggAnalyticsConfig.reportErrorCode(1005);
                        return;
                    }

                    RequestBody requestBody;
                    // With no hidden listener, the encoded string bytes are the body. With one,
                    // the ciphertext is sent with explicit Content-Type and Content-Length plus
                    // the x-r-a, x-c-i and x-n-i headers. A null CipherInfo falls back to the
                    // plain body without those headers.
                    if(AggAnalyticsConfig.httpHiddenListener==null){
                        requestBody = RequestBody.create(MediaType.parse("application/oct-stream"),strParams.getBytes());
                    }else {//非空则进行加密
                        CipherInfo cipherInfo = AggAnalyticsConfig.httpHiddenListener.encrypt(strParams);
                        if(cipherInfo!=null){
                            requestBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), cipherInfo.getCipherText());
                            builder.addHeader("Content-Type", requestBody.contentType().toString());
                            try {
                                builder.addHeader("Content-Length", String.valueOf(requestBody.contentLength()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            builder.addHeader("x-r-a", cipherInfo.getXra());
                            builder.addHeader("x-c-i", AggAnalyticsConfig.deviceInfo.coid());
                            builder.addHeader("x-n-i", AggAnalyticsConfig.deviceInfo.ncoid());
                        }else {//加密失败，则还是明文字符串，可能不再走加密逻辑，传输的参数就是明文编码格式
                            requestBody = RequestBody.create(MediaType.parse("application/oct-stream"),strParams.getBytes());
                        }
                    }

                    // The path is appended directly, so extraTag must end with a slash.
                    String url = AggAnalyticsConfig.extraTag + "active/deviceinfo";
                    builder.url(url);
                    //post参数
                    builder.post(requestBody);

                    //创建Request
                    Request request = builder.build();
                    //得到Call对象
                    Call call = getClient().newCall(request);
                    //同步调用,返回Response,会抛出IO异常
                    Response response = null;
                    try {
                        // execute blocks the only pool thread until the server answers or a
                        // timeout fires.
                        response = call.execute();
                        // onRequestSend fires after the call returns, whatever the status code.
                        if(AggAnalyticsConfig.handleListener!=null){
                            AggAnalyticsConfig.handleListener.onRequestSend();
                        }
                        if(response!=null){
                            // Only HTTP 200 counts as success. Any other status just closes the
                            // body: the request is not saved and onRequestFail is not called. The
                            // last-success timestamp is written only when a handleListener is set.
                            if(response.code() == 200){
                                if(AggAnalyticsConfig.handleListener!=null){
                                    SpUtil.putLong2(appContext, "sp_entrance_request_lasttime", System.currentTimeMillis());
                                    AggAnalyticsConfig.handleListener.onRequestSuccess();
                                }
                                LogUtil.debug("请求成功  thread name = " + Thread.currentThread().getName());
                                //如果重试队列里可以找到记录，则请求成功之后，修改状态为重试成功
                                FailRequestDao instance = FailRequestDao.getInstance(appContext);
                                if(instance!=null){
                                    int queryCount = instance.countById(requestInfo.id);
                                    if(queryCount>0){
                                        markFailedAndSave(appContext,requestInfo);
                                    }
                                }
                            }
                            ResponseBody body = response.body();
                            if(body!=null){
                                response.body().close();
                            }
                        }
                    }catch (Exception e){
                        // Any exception from execute, from the callbacks or from the DAO ends up
                        // here. It reports code 1004 and saves the request with status 1 for a
                        // later retry.
                        e.printStackTrace();
                        LogUtil.error("请求失败，e = " + e.getMessage());
                        if(AggAnalyticsConfig.handleListener!=null){
                            AggAnalyticsConfig.handleListener.onRequestFail();
                        }
                        AggAnalyticsConfig.reportError(e);
                        AggAnalyticsConfig.reportErrorCode(1004);
                        requestInfo.failRetryStatus = 1;
                        if(appContext!=null){
                            saveRequest(appContext,requestInfo);
                        }
                    }
                }else {
                    //为空，不需要补报，不需要保存
                    requestInfo.failRetryStatus = 1;
                }
            }
        });
    }

    //填充打开渠道和active info
    public static void fillInfo(ActivateInfo activateInfo) {
        // Only forwards to fillActivateInfo, so both need a non-null
        // AggAnalyticsConfig.deviceInfo.
        fillActivateInfo(activateInfo);
    }

    /**
     * unionId is filled from wxUnionId(), while union_id is filled from unionId(). Only union_id
     * decides whether the hardware fields are sent.
     */
    public static void fillActivateInfo(ActivateInfo activateInfo) {
        activateInfo.channel = AggAnalyticsConfig.deviceInfo.channel();
        activateInfo.coid = AggAnalyticsConfig.deviceInfo.coid();
        activateInfo.ncoid = AggAnalyticsConfig.deviceInfo.ncoid();
        activateInfo.firstLinkTime = AggAnalyticsConfig.deviceInfo.firstLinkTime();
        activateInfo.verName = AggAnalyticsConfig.deviceInfo.verName();
        activateInfo.vercode = AggAnalyticsConfig.deviceInfo.vercode();
        activateInfo.versionRelease = AggAnalyticsConfig.deviceInfo.versionRelease();
        activateInfo.wifi = AggAnalyticsConfig.deviceInfo.wifi();
        activateInfo.density = AggAnalyticsConfig.deviceInfo.density();
        activateInfo.ua = AggAnalyticsConfig.deviceInfo.ua();
        activateInfo.utdid = AggAnalyticsConfig.deviceInfo.utdid();
        activateInfo.currentChannel = AggAnalyticsConfig.deviceInfo.currentChannel();
        activateInfo.installChannel = AggAnalyticsConfig.deviceInfo.installChannel();
        activateInfo.zToken = AggAnalyticsConfig.deviceInfo.zToken();
        activateInfo.regID = AggAnalyticsConfig.deviceInfo.regID();
        activateInfo.unionId = AggAnalyticsConfig.deviceInfo.wxUnionId();
        activateInfo.union_id = AggAnalyticsConfig.deviceInfo.unionId();//union_id字段填充

        activateInfo.gaid = AggAnalyticsConfig.deviceInfo.gaid();
        activateInfo.osType = AggAnalyticsConfig.deviceInfo.osType();

        // The hardware identifiers are added only when union_id is empty or the send is forced.
        // For example, union_id "" with force false adds them; union_id "abc" with force false
        // leaves them null.
        if(TextUtils.isEmpty(activateInfo.union_id) || activateInfo.isForceDeviceInfo){
            //如果union_id为空，或者强制上传，则上报设备信息
            activateInfo.imei = AggAnalyticsConfig.deviceInfo.imei();
            activateInfo.oaid = AggAnalyticsConfig.deviceInfo.oaid();
            activateInfo.androidId = AggAnalyticsConfig.deviceInfo.androidId();
            activateInfo.deviceModel = AggAnalyticsConfig.deviceInfo.deviceModel();
            activateInfo.manufacture = AggAnalyticsConfig.deviceInfo.manufacture();
            activateInfo.resolution = AggAnalyticsConfig.deviceInfo.resolution();
            activateInfo.sdk_ver = AggAnalyticsConfig.deviceInfo.sdk_ver();
            activateInfo.systemVer = AggAnalyticsConfig.deviceInfo.systemVer();
            activateInfo.brand = AggAnalyticsConfig.deviceInfo.brand();
        }
    }

    /**
     * 拿到OkHttpClient的实例
     */
    public static OkHttpClient getClient() {
        // Returns the client built by the most recent constructor call, which is the one from the
        // static instance unless another HttpController was created.
        return client;
    }

    //activeType=2
    public void reportActiveFrom(Context context, String activeFrom) {
        LogUtil.debug("activeFrom = " + activeFrom);
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.activeFrom = activeFrom;
        // activeType "2" carries the entrance passed in. reportActiveOnly below uses "1", and
        // reportStartup uses "6" with the current entrance.
        requestInfo.activeType = "2";
        requestInfo.id = UUID.randomUUID().toString();
        requestInfo.time = System.currentTimeMillis();
        sendRequest(context, requestInfo);
    }

    public void reportActiveOnly(Context context, String activeFrom) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.activeFrom = activeFrom;
        requestInfo.activeType = "1";
        requestInfo.id = UUID.randomUUID().toString();
        requestInfo.time = System.currentTimeMillis();
        sendRequest(context, requestInfo);
    }

    //保存请求
    public final void saveRequest(Context appContext, RequestInfo requestInfo) {
        // Status 0 marks a normal request and is never stored. Any other status is handed to
        // FailRequestDao.insertOrUpdate under the request's id, so saving the same id again
        // updates that record.
        if(requestInfo.failRetryStatus == 0){
            LogUtil.error("正常状态不需要保存，requestInfo = " + requestInfo);
            return;
        }
        FailRequestDao instance = FailRequestDao.getInstance(appContext);
        if(instance!=null){
            instance.insertOrUpdate(requestInfo);
            LogUtil.error("保存成功，requestInfo = " + requestInfo);
        }
    }

    //标记已重试并保存
    public final void markFailedAndSave(Context appContext, RequestInfo requestInfo){
        if(requestInfo.failRetryStatus == 0){//正常状态不需要保存
            return;
        }
        // Status 2 records that a previously failed request has since been sent successfully.
        // Requests with status 0 are left untouched.
        requestInfo.failRetryStatus = 2;//置位已经重试过
        FailRequestDao instance = FailRequestDao.getInstance(appContext);
        if(instance!=null){
            instance.insertOrUpdate(requestInfo);
        }
    }

    /**
     * Same as sendRequest, under another name.
     */
    public void sendRequestInfo(Context appContext, RequestInfo info) {
        sendRequest(appContext,info);
    }
}
