/*
 * Sets up the analytics reporting library. Debug mode is switched off and an extra tag set first.
 * Then init receives a device-info provider and a lambda giving the open activity count from
 * ActivityTaskPool, and last an error listener and a request listener are registered. Each
 * provider method computes its value only when it is called, so values such as the Wi-Fi flag or
 * the channel reflect the moment of the call, not the moment of init. Most values come from Build,
 * the blankj utility classes, ConfigUtils and the StoreImpl store, while some are fixed literals.
 */
package com.dralelio.drama.common.utils;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.eldatix.bigdata.clientanaytics.lib.AggAnalyticsConfig;
import com.eldatix.bigdata.clientanaytics.lib.OnErrorListener;
import com.eldatix.bigdata.clientanaytics.lib.OnHandleListener;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;

public class InitAggAnalyticsUtil {

    /**
     * Initialization of activity report
     */
    public static void InitAggAnalytics(Context context) {

        AggAnalyticsConfig.setDebugMode(false);
        AggAnalyticsConfig.setExtraTag("http://report.example/");

        // Besides the context, init takes the device-info provider below and, as its third
        // argument, a lambda that counts all activities in ActivityTaskPool.
        AggAnalyticsConfig.init(context, new AggAnalyticsConfig.IDeviceInfo() {
            @Override
            public String androidId() {
                // Uses the application from Utils.getApp() rather than the context passed to
                // InitAggAnalytics.
                return ConfigUtils.getAndroidId(Utils.getApp());
            }

            @Override
            public String deviceModel() {
                return android.os.Build.MODEL;
            }

            @Override
            public String ua() {
                // Always empty, so no user-agent is reported.
                return "";

            }

            @Override
            public String imei() {
                return ConfigUtils.getDeviceImei();
            }

            public String iimei() {
                return ConfigUtils.getDeviceImei();
            }

            @Override
            public String versionRelease() {
                return android.os.Build.VERSION.RELEASE;
            }

            @Override
            public String vercode() {
                // Version code and name are literals, not read from the build, so they have to be
                // edited by hand to follow a new release.
                return String.valueOf(22);
            }

            @Override
            public String verName() {
                return "1.0.6";
            }

            @Override
            public String regID() {
                return "";
            }

            @Override
            public String coid() {
                return "15";
            }

            @Override
            public String ncoid() {
                return "3";
            }

            @Override
            public String currentChannel() {
                // currentChannel and channel both return the saved channel, whereas installChannel
                // reads ConfigUtils.getChannel instead.
                return ConfigUtils.getSavedChannel(Utils.getApp());
            }

            @Override
            public String channel() {
                return ConfigUtils.getSavedChannel(Utils.getApp());
            }

            @Override
            public String gaid() {
                // Always null, unlike the other blank fields here, which return an empty string.
                return null;
            }

            @Override
            public String utdid() {
                return DeviceUtils.getUniqueDeviceId();
            }

            @Override
            public String resolution() {
                // Width and height joined by an asterisk: for example, 1080 and 2400 give
                // "1080*2400".
                return ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();
            }

            @Override
            public String density() {
                // Concatenating with an empty string turns the dpi int into text, so 440 becomes
                // "440".
                return "" + ScreenUtils.getScreenDensityDpi();
            }

            @Override
            public String wifi() {
                // Flag string: "1" while Wi-Fi is connected, and "0" otherwise, including on
                // mobile data or offline.
                return NetworkUtils.isWifiConnected() ? "1" : "0";
            }

            @Override
            public String brand() {
                return Build.BRAND;
            }

            @Override
            public String manufacture() {
                return Build.MANUFACTURER;
            }

            @Override
            public String systemVer() {
                return Build.VERSION.RELEASE;
            }

            @Override
            public String sdk_ver() {
                return Build.VERSION.SDK_INT + "";
            }

            @Override
            public String wxUnionId() {
                // Read from StoreImpl under a fixed key, falling back to an empty string when
                // nothing is stored.
                return StoreImpl.getInstance().getString("user_unionid", "");
            }

            @Override
            public String zToken() {
                return StoreImpl.getInstance().getString("Opera-Master-Token", "");
            }

            @Override
            public String installChannel() {
                return ConfigUtils.getChannel(Utils.getApp());
            }

            @Override
            public String unionId() {
                return ConfigUtils.getUnionId();
            }

            @Override
            public String oaid() {
                return ConfigUtils.getOaid();
            }

            @Override
            public String firstLinkTime() {
                return ConfigUtils.getFirstLinkTime();
            }

            @Override
            public int osType() {
                return ConfigUtils.getHarmonyFlag();
            }

        }, () -> ActivityTaskPool.getInstance().countAllActivity());

        // Both listeners have empty bodies, so error codes and request results reported by the
        // library are ignored.
        AggAnalyticsConfig.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onErrorCode(int code) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });
        AggAnalyticsConfig.setOnHandleListener(new OnHandleListener() {
            @Override
            public void onRequestSend() {

            }

            @Override
            public void onRequestSuccess() {

            }

            @Override
            public void onRequestFail() {

            }
        });
    }
}
