/*
 * Registers the device with the backend in two signed requests. requestUnionIdInfo sends device
 * identifiers and stores the returned union id, then on success calls postDeviceInfo, which
 * reports hardware and system details once, guarded by a stored flag. Both build the signature the
 * same way: collect values, sort them as strings, concatenate, append a fixed suffix, take the MD5
 * and render it as lowercase hex. Each request is bound to the given lifecycle owner through
 * autoDispose, and its failures are ignored.
 */
package com.dralelio.drama.common;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.UnionIdBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UnionIdOrDeviceInfoManager {

    public static final String TAG = "UnionIdOrDeviceInfoManager";
    public static final String POSTED_DEVICE_INFO = "POSTED_DEVICE_INFO";

    /**
     * Public but throws, so the class is used only through its static methods.
     */
    public UnionIdOrDeviceInfoManager() {
        throw new RuntimeException("Not allow create instance.");
    }

    public static void requestUnionIdInfo(LifecycleOwner lifecycleOwner) {
        String imei = ConfigUtils.getDeviceImei();
        String androidId = ConfigUtils.getAndroidId(Utils.getApp());
        String oAid = ConfigUtils.getOaid();
        String channel = ConfigUtils.getChannel(Utils.getApp());
        long timestamp = System.currentTimeMillis();
        String nonce = Util.randomSixNumber();
        // Empty identifiers are left out of the signed list but are still sent in the query map
        // below, so only non-empty ones count toward the signature.
        List<String> params = new ArrayList<>();
        if (!TextUtils.isEmpty(imei)) {
            params.add(imei);
        }
        if (!TextUtils.isEmpty(androidId)) {
            params.add(androidId);
        }
        if (!TextUtils.isEmpty(oAid)) {
            params.add(oAid);
        }
        params.add("1.0.6");
        params.add(channel);
        params.add(nonce);
        params.add(String.valueOf(timestamp));
        // Sorting uses lexicographic string order, which fixes the concatenation no matter what
        // order values were added in. For example, ["b1", "1.0.6", "a2"] becomes "1.0.6a2b1"
        // before the suffix is appended.
        Collections.sort(params);
        StringBuilder sb = new StringBuilder();
        for (String param : params) {
            sb.append(param);
        }
        // bytes2HexString with false gives lowercase hex, so the 16-byte MD5 becomes a
        // 32-character string.
        String signature = ConvertUtils.bytes2HexString(EncryptUtils.encryptMD5(sb.append("<SIGN_SECRET>").toString().getBytes()), false);
        Map<String, Object> query = new HashMap<>();
        // coid and ncoid are sent here but are not among this request's signed values, unlike in
        // postDeviceInfo.
        query.put("coid", "15");
        query.put("ncoid", "3");
        query.put("imei", imei);
        query.put("androidId", androidId);
        query.put("oaid", oAid);
        query.put("appVersion", "1.0.6");
        query.put("channel", channel);
        query.put("timestamp", timestamp);
        query.put("nonce", nonce);
        query.put("signature", signature);
        query.put("firstLinkTime", ConfigUtils.getFirstLinkTime());
        ApiManager.getInstance()
                .dramaApi()
                .getDeviceUnionId(query)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<UnionIdBean>() {
                    @Override
                    public void onSuccess(UnionIdBean unionIdBean) {
                        // The union id is stored only when it is non-empty. Only then is the
                        // analytics profile updated and device info posted, so a blank response
                        // stops the chain.
                        if (unionIdBean != null && !TextUtils.isEmpty(unionIdBean.getUnionId())) {
                            ConfigUtils.setUnionId(unionIdBean.getUnionId());
                            // 上传神策身份数据
                            SensorsUtils.profileSet();
                            postDeviceInfo(lifecycleOwner);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                    }
                });
    }

    public static void postDeviceInfo(LifecycleOwner lifecycleOwner) {
        // Succeeds at most once. The flag is set only in onSuccess, so a failed report leaves it
        // false and the next call tries again.
        if (StoreImpl.getInstance().getBoolean(POSTED_DEVICE_INFO, false)) {
            return;
        }
        String unionId = ConfigUtils.getUnionId();
        String channel = ConfigUtils.getChannel(Utils.getApp());
        long timestamp = System.currentTimeMillis();
        String nonce = Util.randomSixNumber();
        List<String> params = new ArrayList<>();
        if (!TextUtils.isEmpty(unionId)) {
            params.add(unionId);
        }
        // Here the signed values are the union id when present, the two ids, the version, the
        // channel, the nonce and the timestamp.
        params.add("15");
        params.add("3");
        params.add("1.0.6");
        params.add(channel);
        params.add(nonce);
        params.add(String.valueOf(timestamp));
        Collections.sort(params);
        StringBuilder sb = new StringBuilder();
        for (String param : params) {
            sb.append(param);
        }
        String signature = ConvertUtils.bytes2HexString(EncryptUtils.encryptMD5(sb.append("<SIGN_SECRET>").toString().getBytes()), false);
        Map<String, Object> query = new HashMap<>();
        query.put("unionId", unionId);
        query.put("coid", "15");
        query.put("ncoid", "3");
        query.put("appVersion", "1.0.6");
        query.put("channel", channel);
        query.put("timestamp", timestamp);
        query.put("nonce", nonce);
        query.put("signature", signature);
        // 上报设备信息
        query.put("manufacture", Build.MANUFACTURER);
        query.put("brand", Build.BRAND);
        query.put("deviceModel", Build.MODEL);
        query.put("sdkVersion", Build.VERSION.SDK_INT);
        query.put("systemVersion", Build.VERSION.RELEASE);
        query.put("density", ScreenUtils.getScreenDensity());
        // Width and height joined by an underscore, for example 1080_2340.
        query.put("resolution", ScreenUtils.getScreenWidth() + "_" + ScreenUtils.getScreenHeight());
        ApiManager.getInstance()
                .dramaApi()
                .reportDeviceSystem(query)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(lifecycleOwner))
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        StoreImpl.getInstance().putBoolean(POSTED_DEVICE_INFO, true);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                    }
                });
    }
}
