/*
 * Static global configuration for the analytics library. init stores the device-info and
 * activity-count providers and, in the main process, starts ActiveService. The setters install
 * listeners that AggAgent and the error helpers call only when set. All state is in static fields,
 * so the last value set wins for the whole process.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

import com.eldatix.epicprivacycount.utils.ProcessUtils;

public class AggAnalyticsConfig {




    /**
     * Device-identifier provider stored by initInternal; nothing in this class reads it.
     */
    public static IDeviceInfo deviceInfo;
    /**
     * Read by ActiveService on each tick; a null counter skips the cross-day report.
     */
    public static IGetActivityCount activityCounter;

    /**
     * Gates both the auto start in initInternal and the failed-request replay in ActiveService's
     * tick handler. Clearing it after the service is running stops the replay but not the service.
     */
    public static boolean autoStartEnabled = true;
    public static OnHandleListener handleListener;
    public static OnEntranceListener entranceListener;
    public static OnServiceReportListener serviceReportListener;
    public static OnErrorListener errorListener;
    public static OnHttpHiddenListener httpHiddenListener;

    /**
     * Stored only by setExtraTag.
     */
    public static String extraTag;


    /**
     * Set printLog
     * @param isDebugMode
     */
    public static void setDebugMode(boolean isDebugMode) {
        // Only LogUtil's enabled flag changes; nothing else here depends on debug mode.
        String message = "debugable = " + isDebugMode;
        LogUtil.setEnabled(isDebugMode);
    }

    public static void init(Context context, IDeviceInfo deviceInfo, IGetActivityCount iGetActivityCount) {

        // Same as initInternal with autoStart true.
        initInternal(context, deviceInfo,iGetActivityCount, true);
    }


    public static void initInternal(Context context, IDeviceInfo deviceInfo, IGetActivityCount iGetActivityCount, boolean autoStart) {
        Context appContext = context.getApplicationContext();
        AggAnalyticsConfig.deviceInfo = deviceInfo;
        AggAnalyticsConfig.activityCounter = iGetActivityCount;


        // Auto start needs the main process, the autoStart argument and autoStartEnabled. Example:
        // init from a secondary process stores the providers but starts no service.
        boolean bMainProcess = ProcessUtils.isMainProcess(context); //是否是主进程
        LogUtil.error("isMainProcess  = " + bMainProcess);
        if (bMainProcess && autoStart && AggAnalyticsConfig.autoStartEnabled) {//主进程并且设置自动启动
            // Passes the caller's context; startActiveService resolves the application context
            // itself.
            ActiveService.startActiveService(context);
        }

    }

    public static void setExtraTag(String extraTag) {
        AggAnalyticsConfig.extraTag = extraTag;
    }




    /**
     * Without an error listener, the throwable is dropped.
     */
    public static void reportError(Throwable throwable){
        if (errorListener != null){
            errorListener.onError(throwable);
        }
    }
    /**
     * Same rule for numeric codes: with no listener, the code is ignored.
     */
    public static void reportErrorCode(int code){
        if (errorListener != null){
            errorListener.onErrorCode(code);
        }
    }


    public static void setOnEntranceListener(OnEntranceListener entranceListener) {
        AggAnalyticsConfig.entranceListener = entranceListener;
    }

    public static void setOnErrorListener(OnErrorListener errorListener) {
        AggAnalyticsConfig.errorListener = errorListener;
    }

    public static void setOnHandleListener(OnHandleListener handleListener) {
        AggAnalyticsConfig.handleListener = handleListener;
    }

    public static void setOnHttpHiddenListener(OnHttpHiddenListener httpHiddenListener) {
        AggAnalyticsConfig.httpHiddenListener = httpHiddenListener;
    }

    public static void setOnServiceReportListener(OnServiceReportListener serviceReportListener) {
        AggAnalyticsConfig.serviceReportListener = serviceReportListener;
    }



    /**
     * 设备信息
     */
    public interface IDeviceInfo {

        String oaid();

        String imei();

        String vercode();

        String firstLinkTime();

        String unionId();

        /**
         * 获取当前渠道
         */
        String currentChannel();

        String installChannel();


        /**
         * 获取Google Maid
         */
        String gaid();

        /**
         * 获取渠道号
         */
        String channel();


        String coid();

        String ncoid();

        String verName();

        String brand();

        String deviceModel();

        String systemVer();

        int osType();

        /**
         * 获取Android系统版本号
         */
        String versionRelease();

        /**
         * 获取SDK的版本号
         */
        String sdk_ver();

        /**
         * 获取手机的厂商
         */
        String manufacture();

        /**
         * 获取Android Id，是Android系统第一次启动时产生的一个64bit的数。
         */
        String androidId();

        /**
         * WIFI MAC
         */
        String wifi();

        /**
         * 阿里云IMEI
         */
        String utdid();

        /**
         * 当前设备的User-Agent
         */
        String ua();

        /**
         * 设备的分辨率，例如："480*800"。
         */
        String resolution();

        /**
         * 屏幕的密度
         */
        String density();



        String wxUnionId();

        String regID();

        String  zToken();

    }


}
