/*
 * Obtains a server-issued union ID for the device, caches it in preferences and hands it to the
 * registered listener. requestUnionID runs on a background thread, uses the cached ID when one
 * exists and decides whether a new report is needed. getDeviceReportInfo does the signed POST to
 * /device/uid on a second thread. On success it stores the IDs and calls reportDeviceInfo, which
 * posts device metadata once and sets a success flag. Every request shares the extra fields from
 * addCommonParam. The methods coordinate only through the preference keys for the union ID, app
 * device ID, OS type, the per-identifier caches and the device-info success flag.
 */
package com.eldatix.unionid;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eldatix.bigdata.clientanaytics.lib.AggAgent;
import com.eldatix.unionid.entity.FirstLinkTimeBean;
import com.eldatix.unionid.entity.ReportInfoEntity;
import com.eldatix.unionid.entity.UnidSystemInfo;
import com.eldatix.unionid.utils.Constants;
import com.eldatix.unionid.utils.Logger;
import com.eldatix.unionid.utils.UnionIdPrefsUtil;
import com.eldatix.unionid.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UnionIdHttp {
    /**
     * 主动获取唯一Id
     */
    public static void requestUnionID() {
        Logger.exi("jeff","UnionIdHttp-调用 requestUnionID 方法-29-");
        // Without the builder context nothing can be read or reported, so the method returns
        // before starting any thread; the toast is only attempted when logging is enabled and its
        // failure is swallowed.
        if (InitUnionId.Builder.context == null) {
            if (Constants.SHOW_LOG) {
                Logger.exi("jeff","UnionIdHttp-调用 requestUnionID 方法-32-nid_id_Init失败，请检查参数");
                try {
                    Toast.makeText(InitUnionId.Builder.context, "unid_id_Init失败，请检查参数", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // Preference reads and device-identifier lookups run off the caller's thread; the caller
        // learns the result only through the listener callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String unionId = UnionIdPrefsUtil.getInstance().getString("report_info_unionid");

                String firstLinkTime = UnionIdPrefsUtil.getInstance().getString("user_first_link_time");
                String appDeviceId = UnionIdPrefsUtil.getInstance().getString("report_info_app_device_id");

                String android_id = UnionIdPrefsUtil.getInstance().getString("union_id_ai");
                String oaid = UnionIdPrefsUtil.getInstance().getString("union_id_o");
                String imei = UnionIdPrefsUtil.getInstance().getString("union_id_i");
                String imei2 = UnionIdPrefsUtil.getInstance().getString("union_id_i2");
                // A stored value of -1 is treated as "OS type never recorded"; any other value is
                // compared with the current Utils.getOsType() below.
                int os_type =  UnionIdPrefsUtil.getInstance().getInt("union_id_osType");
                Logger.exi("jeff","UnionIdHttp-当前获取参数-46-", "unionId", unionId, "firstLinkTime", firstLinkTime, "appDeviceId", appDeviceId, "unionId_android_id", android_id, "unionId_oaid", oaid, "unionId_imei", imei, "unionId_imei2", imei2);
                //函数执行前，获取当前的系统类型进行判断，如果是首次安装则记录为当前系统类型，如果非首次安装则对比当前在操作系统是否和目前获取的类型一致
                //如果一致则直接进行下面的操作，如果不一致，则清空当前的unionId，重新请求。
                if (os_type == -1){
                Logger.exi("jeff","UnionIdHttp-run-53-first_in");
                //记录当前系统类型，安卓无操作，鸿蒙则重新请求
                    if (Utils.getOsType() == 0){
                        //安卓
                        Logger.exi("jeff","UnionIdHttp-run-57-os_android_ignore");

                    }else if (Utils.getOsType() == 1){
                        //鸿蒙
                        //清空unionId，重新请求并重新上报系统数据
                        UnionIdPrefsUtil.getInstance().putBoolean("union_device_info_report_succeess",false);
                        Logger.exi("jeff","UnionIdHttp-run-62-os_harmony_refresh");
                        // Blanking the local unionId, together with the cleared device-info flag
                        // above, sends control into the empty-ID branch, so a fresh ID is
                        // requested and the system report is sent again. The stored ID itself is
                        // not removed here.
                        unionId = "";
                    }
                     // Recorded on both the 0 and 1 branches, so the -1 first-run path is taken
                     // only once per install.
                     UnionIdPrefsUtil.getInstance().putInt("union_id_osType",Utils.getOsType());
                }else {
                    //非首次安装，若系统类型有切换，则清空并重新上报
                    if (os_type != Utils.getOsType()){
                        //系统切换了，刷新系统版本数并清空自身缓存并再次上报系统信息
                        UnionIdPrefsUtil.getInstance().putInt("union_id_osType",Utils.getOsType());
                        UnionIdPrefsUtil.getInstance().putBoolean("union_device_info_report_succeess",false);
                        Logger.exi("jeff","UnionIdHttp-run-69-os_change_refresh");
                        unionId = "";
                    }
                }
                // Snapshots of the cached identifiers taken before the branches below may replace
                // the working variables. The checks test these originals, while the refreshed
                // values go to the request.
                final String imei_r = imei;
                final String imei2_r = imei2;
                final String android_id_r = android_id;
                final String oaid_r = oaid;
                Boolean toReport = false;
                // No usable ID means a full report. IMEI, Android ID and OAID are read fresh from
                // the device, while imei2 keeps its cached value.
                if (TextUtils.isEmpty(unionId)) {
                    Logger.exi("jeff","UnionIdHttp-run-50-", "unionId", unionId, "union_id 为null，直接请求");
                    toReport = true;
                    imei = Utils.getImei();
                    android_id = Utils.getAndroidId();
                    oaid = Utils.getOaid();
                } else {
                    Logger.exi("jeff","UnionIdHttp-已有值，返回给APP-57-", "unionId", unionId, "firstLinkTime", firstLinkTime, "appDeviceId", appDeviceId);
                    // The cached ID is delivered at once. If any identifier is refreshed below,
                    // the listener gets returnUnid a second time when the new request succeeds.
                    if (InitUnionId.Builder.linstener != null) {
                        InitUnionId.Builder.linstener.returnUnid(unionId, firstLinkTime,appDeviceId);
                    }
                    Logger.exi("jeff","HttpClientController-判断请求条件前的值--", "unionId_android_id", android_id_r, "unionId_oaid", oaid_r, "unionId_imei", imei_r, "unionId_imei2", imei2_r);
                    //判断是否有上次未取到的值（即imei_r imei2_r oaid_r android_id_r为空或无效），有则重新获取，取到有效值后再次上报
                    if (TextUtils.isEmpty(imei_r) || imei_r.startsWith("FAKE")) {
                        //说明上次没有取到有效值，则重新取一次
                        String newImei = Utils.getImei();
                        if (!TextUtils.isEmpty(newImei) && !newImei.startsWith("FAKE") && !newImei.equals("null")) {
                            imei = newImei;
                            toReport = true;
                        }
                    }
                    if (TextUtils.isEmpty(imei2_r) || imei2_r.startsWith("FAKE")) {
                        //说明上次没有取到有效值，则重新取一次
                        String newImei2 = Utils.getImei2(imei);
                        if (!TextUtils.isEmpty(newImei2) && !newImei2.startsWith("FAKE") && !newImei2.equals("null")) {
                            imei2 = newImei2;
                            toReport = true;
                        }
                    }
                    if (TextUtils.isEmpty(android_id_r) || android_id_r.equals("0")) {
                        //说明上次没有取到有效值，则重新取一次
                        String newAndroidId = Utils.getAndroidId();
                        if (!TextUtils.isEmpty(newAndroidId) && !newAndroidId.startsWith("FAKE") && !newAndroidId.equals("0")) {
                            android_id = newAndroidId;
                            toReport = true;
                        }
                    }
                    if (TextUtils.isEmpty(oaid_r) || oaid_r.startsWith("FAKE")) {
                        //说明上次没有取到有效值，则重新取一次
                        String newOaid = Utils.getOaid();
                        if (!TextUtils.isEmpty(newOaid) && !newOaid.startsWith("FAKE")) {
                            oaid = newOaid;
                            toReport = true;
                        }
                    }
                    Logger.exi("jeff","HttpClientController-判断请求条件后的值--", "unionId_android_id", android_id, "unionId_oaid", oaid, "unionId_imei", imei, "unionId_imei2", imei2);
                }
                // Reached with toReport still false only when an ID is cached and no missing
                // identifier could be replaced, so no network call is made. The os_type passed is
                // the value read at the start, not one updated above.
                if (toReport) {
                    getDeviceReportInfo(imei, imei2, android_id, oaid,os_type);
                }
            }
        }).start();

    }

    /**
     * Runs the network request for the union ID on its own thread. Every path ends in exactly one
     * listener call when a listener is set: returnUnid with new or cached data, or returnError
     * with a reason string.
     */
    public static void getDeviceReportInfo(String imei, String imei2, String android_id, String oaid,int os_type) {
        Logger.exi("jeff","HttpClientController-发起请求的值--", "unionId_android_id", android_id, "unionId_oaid", oaid, "unionId_imei", imei, "unionId_imei2", imei2);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Offline, the stored union ID, first link time and app device ID are returned if
                // an ID exists; otherwise the error "no_cache_info" is sent and nothing is stored.
                if (!Utils.hasNetWork()) {
                    //没网络
                    Logger.exi("jeff","UnionIdHttp-run-113-没网");
                    if (InitUnionId.Builder.linstener != null) {
                        String union_id = InitUnionId.getUnion_id(InitUnionId.Builder.context);
                        if (!TextUtils.isEmpty(union_id)) {
                            String firstLinkTime = InitUnionId.getUserFirstLinkTime(InitUnionId.Builder.context);
                            String appDeviceId = InitUnionId.getAppDeviceId(InitUnionId.Builder.context);
                            InitUnionId.Builder.linstener.returnUnid(union_id, firstLinkTime,appDeviceId);
                        } else {
                            InitUnionId.Builder.linstener.returnError("no_cache_info");
                        }
                    }
                    return;
                }
                //请求网络获取最新的唯一Id
                long nowUnix = System.currentTimeMillis() / 1000;
                String nonce = Utils.getRandomNonce();
                String signature = Utils.getSignature(nonce, nowUnix + "", imei, imei2, android_id, oaid, InitUnionId.deviceInfoLinstener.channelId(), InitUnionId.deviceInfoLinstener.verName());

                Map<String, Object> map = new HashMap<>();
                map.put("timestamp", nowUnix + "");
                map.put("nonce", nonce);
                map.put("appVersion", InitUnionId.deviceInfoLinstener.verName());
                map.put("signature", signature);
                map.put("imei", imei);
                map.put("imei2", imei2);
                map.put("oaid", oaid);
                map.put("androidId", android_id);
                // addCommonParam writes into this same map and returns it, adding the cached union
                // ID, channel, version and signed tid fields to the identifiers set above.
                map = addCommonParam(map);
                UnidOkHttpClient client = UnidOkHttpClient.getInstance();
                // A blocking POST, acceptable here because it runs on the worker thread. The third
                // argument is the negation of the log switch.
                Response response = client.synchronizedPost(InitUnionId.deviceInfoLinstener.uidHost() + "/device/uid", map, !Constants.SHOW_LOG);
                // A null response or a non-2xx status is reported as
                // "request_fail_error_on_response" with no retry and no change to stored data.
                if (response == null || !response.isSuccessful()) {
                    Logger.exi("jeff","UnionIdHttp-run-205-请求失败，request_fail_error_on_response");
                    UnionGetLinstener linstener = InitUnionId.Builder.linstener;
                    if (linstener != null) {
                        linstener.returnError("request_fail_error_on_response");
                    }
                    return;
                }
                Logger.exi("jeff","UnionIdHttp-run-152-请求成功");
                String string = null;
                try {
                    string = response.body().string();
                    Logger.exi("jeff","UnionIdHttp-请求成功-156-", string);
                    Gson gson = new Gson();
                    ReportInfoEntity reportInfoEntity = gson.fromJson(string, ReportInfoEntity.class);
                    // The body counts as valid only when it parses, has code 0 and a data block.
                    // The nested checks give the first failing condition as a distinct error
                    // string, e.g. code 5 yields
                    // "request_success_error_on_reportInfoEntity_code_5".
                    if (reportInfoEntity == null || reportInfoEntity.getCode() != 0 || reportInfoEntity.getData() == null) {
                        Logger.exi("jeff","UnionIdHttp-请求成功但是解析出来的bean值为空-159-");
                        if (InitUnionId.Builder.linstener != null){
                            if (reportInfoEntity == null){
                                InitUnionId.Builder.linstener.returnError("request_success_error_on_reportInfoEntity_entity_null");
                            }else if (reportInfoEntity.getCode() != 0){
                                InitUnionId.Builder.linstener.returnError("request_success_error_on_reportInfoEntity_code_" + reportInfoEntity.getCode());
                            }else if (reportInfoEntity.getData() == null){
                                InitUnionId.Builder.linstener.returnError("request_success_error_on_reportInfoEntity_reportInfoEntity.getData()_null");
                            }
                        }
                        return;
                    }
                    // 刷新日活数据
                    Logger.exi("jeff","UnionIdHttp-run-170-刷新日活数据");
                    // Analytics requests are flushed as soon as a valid body arrives, before
                    // checking whether it holds a union ID.
                    AggAgent.flushRequests(InitUnionId.Builder.context);
                    Logger.exi("jeff","UnionIdHttp-run-172-获取到UserfirstLinkTime", reportInfoEntity.getData().getFirstLinkTime());
                    // The time is turned into a string before both the save and the in-memory
                    // Utils.FirstLinkTime, which is later passed to the listener.
                    if (!TextUtils.isEmpty(reportInfoEntity.getData().getFirstLinkTime()+"")){
                        //请求成功,存入 用户首次安装时间
                        Logger.exi("jeff","UnionIdHttp-run-174-存UserfirstLinkTime");
                        Utils.saveFirstLinkTime(reportInfoEntity.getData().getFirstLinkTime()+"",true);
                        Utils.FirstLinkTime = reportInfoEntity.getData().getFirstLinkTime()+"";
                    }
                    Logger.exi("jeff","UnionIdHttp-run-177-获取到Union_id", reportInfoEntity.getData().getUnionId());
                    Logger.exi("jeff","UnionIdHttp-run-177-获取到app_device_id", reportInfoEntity.getData().getAppDeviceId());
                    if (!TextUtils.isEmpty(reportInfoEntity.getData().getUnionId())) {
                        Logger.exi("jeff","UnionIdHttp-run-180-存UnionId", reportInfoEntity.getData().getUnionId());
                        Logger.exi("jeff","UnionIdHttp-run-180-存app_device_id", reportInfoEntity.getData().getAppDeviceId());
                        //请求成功，存入 unionId APP设备id
                        UnionIdPrefsUtil.getInstance().putString("report_info_unionid", reportInfoEntity.getData().getUnionId());
                        UnionIdPrefsUtil.getInstance().putString("report_info_app_device_id", reportInfoEntity.getData().getAppDeviceId());

                        //请求成功后上报设备信息
                        reportDeviceInfo();
                        //将有效的 imei imei2 android_id oaid 存入本地，并回调APP

                        if (!TextUtils.isEmpty(oaid) && !oaid.startsWith("FAKE")) {
                            Logger.exi("jeff","UnionIdHttp-run-187---oaid_非空切不是FAKE开头---存入并后续不再获取",oaid);
                            UnionIdPrefsUtil.getInstance().putString("union_id_o", oaid);
                        }
                        if (!TextUtils.isEmpty(android_id) && !android_id.startsWith("FAKE") && !android_id.equals("0")) {
                            Logger.exi("jeff","UnionIdHttp-run-187---androidId_非空且不是FAKE开头且不是0---存入并后续不再获取",android_id);
                            UnionIdPrefsUtil.getInstance().putString("union_id_ai", android_id);
                        }
                        if (!TextUtils.isEmpty(imei) && !imei.startsWith("FAKE") && !imei.equals("null")) {
                            Logger.exi("jeff","UnionIdHttp-run-187---imei_非空且不是FAKE开头且不是“null”---存入并后续不再获取",imei);
                            UnionIdPrefsUtil.getInstance().putString("union_id_i", imei);
                        }
                        if (!TextUtils.isEmpty(imei2) && !imei2.startsWith("FAKE") && !imei2.equals("null")) {
                            Logger.exi("jeff","UnionIdHttp-run-187---imei2_非空且不是FAKE开头且不是“null”---存入并后续不再获取",imei2);
                            UnionIdPrefsUtil.getInstance().putString("union_id_i2", imei2);
                        }
                        Logger.exi("jeff","UnionIdHttp-请求成功返回值给客户端-198-", "uid", reportInfoEntity.getData().getUnionId(), "userfirstlinktime", Utils.FirstLinkTime, "AppDeviceId", reportInfoEntity.getData().getAppDeviceId());
                        if (InitUnionId.Builder.linstener != null) {
                            InitUnionId.Builder.linstener.returnUnid(reportInfoEntity.getData().getUnionId(), Utils.FirstLinkTime,reportInfoEntity.getData().getAppDeviceId());
                        }
                    } else {
                        Logger.exi("jeff","UnionIdHttp-请求成功，但是union_id 值有问题-202-");
                        if (InitUnionId.Builder.linstener != null) {
                            InitUnionId.Builder.linstener.returnError("request_success_error_on_UnionId");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.exi("jeff","UnionIdHttp-run-200-请求失败，request_success_error", e);
                    UnionGetLinstener linstener = InitUnionId.Builder.linstener;
                    if (linstener != null) {
                        linstener.returnError("request_success_error" + e.toString());
                    }
                }
            }
        }).start();
    }

    /**
     * Changes and returns the caller's map. The union ID comes from preferences with default "",
     * so a first request carries an empty union_id field. "channel" and "installChannel" get the
     * same channel value.
     */
    public static Map<String, Object> addCommonParam(Map<String, Object> map) {
        // _sign is derived from this tid, so both must come from the same call and be sent
        // together.
        String tid = Utils.getTid();
        String sign = Utils.getSign(tid);
        String unionId = UnionIdPrefsUtil.getInstance().getString("report_info_unionid", "");
        map.put("coid", InitUnionId.deviceInfoLinstener.coid());
        map.put("ncoid", InitUnionId.deviceInfoLinstener.ncoid());
        map.put("channel", InitUnionId.deviceInfoLinstener.channelId());
        map.put("union_id", unionId);
        map.put("verName", InitUnionId.deviceInfoLinstener.verName());
        map.put("verCode", InitUnionId.deviceInfoLinstener.verCode());
        map.put("installChannel", InitUnionId.deviceInfoLinstener.channelId());
        map.put("FirstLinkTime", Utils.getFirstLinkTime());
        map.put("osType", Utils.getOsType());
        map.put("_tid", tid);
        map.put("_sign", sign);
        return map;
    }

    /**
     * 获取用户首次安装时间
     *
     * @return 返回值为xxxxxxxx  为秒级的时间戳
     */
    public static String getFirstLinkTime() {
        // The stored time defaults to "0" and the remaining server-attempt budget defaults to 3.
        // Both are read once and the stored time is returned at the end.
        String userFirstLinkTime = UnionIdPrefsUtil.getInstance().getString("user_first_link_time", "0");
        int cleanFirstLinkTimeTotalNetCount = UnionIdPrefsUtil.getInstance().getInt("clean_first_link_time_total_net_count", 3);
        //老用户未拿到为0，或者新用户空，这时需要去拿个值
        if (TextUtils.isEmpty(userFirstLinkTime) || "0".equals(userFirstLinkTime)) {

            //采用递减的方式，如果请求次数还有，则向服务端拿数据，否则用本地进行存储
            if (cleanFirstLinkTimeTotalNetCount > 0) {
                // The budget is spent and saved before the asynchronous call, so a failed or slow
                // request still uses up an attempt. Example: with the default of 3, three calls
                // without a stored time send three requests.
                --cleanFirstLinkTimeTotalNetCount;
                UnionIdPrefsUtil.getInstance().putInt("clean_first_link_time_total_net_count", cleanFirstLinkTimeTotalNetCount);
                // A new client is built for each call, with the listener's encrypting interceptor
                // and a 3-second read timeout; this request does not go through UnidOkHttpClient.
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(InitUnionId.deviceInfoLinstener.EncryInterceptor()).readTimeout(3, TimeUnit.SECONDS).build();
                String url = InitUnionId.deviceInfoLinstener.host() + "/Time/GetServerTime";
                // Asynchronous, so a server time saved in the callback is not visible in this
                // call's return value, only in later reads of the preference.
                client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //用服务端时间作为首次安装时间
                        try {
                            String is = response.body().string();
                            if (!TextUtils.isEmpty(is)) {
                                FirstLinkTimeBean bean = new Gson().fromJson(is, FirstLinkTimeBean.class);
                                if (bean != null) {
                                    // The server's time string is saved with the flag false,
                                    // unlike the true used after a /device/uid success. A missing
                                    // detail block throws and is swallowed by the catch below.
                                    Utils.saveFirstLinkTime(bean.getDetail().getDt(),false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                //本地备份时间为10位秒级时间戳
                Utils.saveFirstLinkTime((System.currentTimeMillis() / 1000) + "",false);
            }
        }
        // The stored time as read on entry, or "0" when that was empty, regardless of what this
        // call saved.
        return !TextUtils.isEmpty(userFirstLinkTime) ? userFirstLinkTime : "0";
    }

    /**
     * 上报系统信息
     * */
    public static void reportDeviceInfo(){
        Logger.exi("jeff","UnionIdHttp-reportDeviceInfo-229-unionId上报设备信息");
        //首先判断当前是否已经上报过系统信息,如果上报过且成功，无需再上报了
        if (UnionIdPrefsUtil.getInstance().getBoolean("union_device_info_report_succeess",false)){
            Logger.exi("jeff","UnionIdHttp-reportDeviceInfo-232-已经上报成功过，不上报了");return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the union ID that getDeviceReportInfo has just stored.
                String unionId = UnionIdPrefsUtil.getInstance().getString("report_info_unionid");
                long nowUnix = System.currentTimeMillis() / 1000;
                String nonce = Utils.getRandomNonce();
                String appVersion = InitUnionId.deviceInfoLinstener.verName();
                String timeStamp = nowUnix+"";
                String Channel = InitUnionId.deviceInfoLinstener.channelId();
                String nonce_t = nonce;
                String coid = InitUnionId.deviceInfoLinstener.coid();
                String ncoid = InitUnionId.deviceInfoLinstener.ncoid();
                // The signature covers only these seven string fields. The metadata and common
                // parameters added to the body below are not part of it.
                Map<String,String> map1 = new HashMap<>();

                map1.put("unionId",unionId);
                map1.put("coid", coid);
                map1.put("ncoid", ncoid);
                map1.put("appVersion",appVersion);
                map1.put("channel",Channel);
                map1.put("nonce",nonce_t);
                map1.put("timestamp",timeStamp);

                String signatureByMap = Utils.getSignatureByMap(map1);
                Map<String, Object> map = new HashMap<>();
                map.put("unionId",unionId);
                map.put("appVersion",appVersion);
                map.put("timestamp", timeStamp);
                map.put("nonce", nonce);
                map.put("signature", signatureByMap);
                map.put("manufacture",Utils.getAndroidDeviceProduct());
                map.put("brand",Utils.getPhoneBrand());
                map.put("deviceModel",Utils.getPhoneModel());
                map.put("sdkVersion",Utils.getVersion_Release());
                map.put("systemVersion",Utils.getVersionRelease());
                map.put("density",Utils.getScreenDensity());
                map.put("resolution",Utils.getResolution());
                map = addCommonParam(map);

                UnidOkHttpClient client = UnidOkHttpClient.getInstance();
                Response response = client.synchronizedPost(InitUnionId.deviceInfoLinstener.uidHost() + "/device/system", map, !Constants.SHOW_LOG);
                // The flag is set only when the HTTP call succeeds and the body has code 0. Any
                // other result, including a parse failure, leaves it false, so the report is tried
                // again after the next successful union ID request.
                if (response != null && response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        UnidSystemInfo unidSystemInfo = new Gson().fromJson(result, UnidSystemInfo.class);
                        if (unidSystemInfo != null && unidSystemInfo.getCode() == 0){
                            UnionIdPrefsUtil.getInstance().putBoolean("union_device_info_report_succeess",true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
