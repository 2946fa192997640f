/*
 * Static entry points that send analytics reports through HttpController: entrance reports,
 * service-alive reports, a startup flush and the replay of failed requests. reportEntrance records
 * the entrance in currentEntrance and wraps the send in the entrance listener's onStart and onEnd.
 * getEntranceName maps the recorded key to a Chinese display label.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

public class AggAgent {

    /**
     * Key of the last entrance other than cross_days, null until the first such report.
     * ActiveService needs it non-null before it sends a cross-day report.
     */
    public static String currentEntrance;


    public static void reportDesktopIcon(Context context) {
        reportEntrance(context,"desktop_icon");
    }

    public static void reportCrossDays(Context context) {
        reportEntrance(context, "cross_days");
    }

    public static void reportEntrance(Context context,String entrance) {
        //跨天上报不覆盖上次的入口类型
        if (!"cross_days".equals(entrance)){
            currentEntrance = entrance;
        }
        // Each listener call is null-checked, so no listener is required. onEnd runs only after
        // reportActiveFrom returns normally.
        if (AggAnalyticsConfig.entranceListener != null) {
            AggAnalyticsConfig.entranceListener.onStart();
        }
        HttpController.getInstance().reportActiveFrom(context, entrance);
        if (AggAnalyticsConfig.entranceListener != null) {
            AggAnalyticsConfig.entranceListener.onEnd();
        }
    }


    public static void reportService(Context context, String from) {
        HttpController.getInstance().reportActiveOnly(context, from);
        // The service-report listener is notified after each reportActiveOnly call, if one is set.
        if (AggAnalyticsConfig.serviceReportListener != null) {
            AggAnalyticsConfig.serviceReportListener.onReport();
        }
    }

    public static void flushRequests(Context context) {
        HttpController.getInstance().reportStartup(context);
    }

    public static void reportFailedRequest(Context context, RequestInfo requestInfo) {
        HttpController.getInstance().sendRequestInfo(context, requestInfo);
    }

    /**
     * Returns null when no entrance is recorded or when the key matches none of the listed cases.
     */
    public static String getEntranceName() {
        String result = null;
        if (currentEntrance != null) {
            switch (currentEntrance) {
                case "desktop_icon":
                    result = "桌面图标";
                    break;
                case "long_click_icon":
                    result = "长按桌面";
                    break;
                case "function_toast":
                    result = "桌面弹窗";
                    break;
                case "float_window":
                    result = "悬浮窗";
                    break;
                case "notification":
                    result = "通知栏";
                    break;
                case "p_notification":
                    result = "常驻通知栏";
                    break;
                case "lock_screen":
                    result = "锁屏";
                    break;
                case "function_float":
                    result = "功能悬浮";
                    break;
                case "acce_cut":
                    result = "加速快捷入口";
                    break;
                case "deeplink":
                    result = "deeplink";
                    break;
                case "other":
                    result = "其他";
                    break;
            }
        }
        return result;
    }


}
