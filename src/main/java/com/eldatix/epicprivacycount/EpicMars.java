/*
 * Holds one static counting hook for each tracked privacy call and prints their totals for the
 * current process. printCounts reads the static context and the hook fields, so these must be
 * assigned before it runs. Each total is read from the hook's counter at the moment of the call.
 * The serial total comes from serial2Hook on API 26 and above and from serialHook below that. In
 * the main process, printCounts ends by sending an "action_to_print_log" broadcast so that the
 * app's other processes print their own counts.
 */
package com.eldatix.epicprivacycount;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.eldatix.epicprivacycount.hook.AndroidId_Hook;
import com.eldatix.epicprivacycount.hook.AppList_Hook;
import com.eldatix.epicprivacycount.hook.ImeiTM_Hook;
import com.eldatix.epicprivacycount.hook.ImsiTM_Hook;
import com.eldatix.epicprivacycount.hook.Location_Hook;
import com.eldatix.epicprivacycount.hook.MacAdd_Hook;
import com.eldatix.epicprivacycount.hook.PermissionRequest_Hook;
import com.eldatix.epicprivacycount.hook.Serial2_Hook;
import com.eldatix.epicprivacycount.hook.Serial_Hook;
import com.eldatix.epicprivacycount.utils.L;
import com.eldatix.epicprivacycount.utils.ProcessUtils;

public class EpicMars {


    /**
     * Used for the process name, the main-process check and the broadcast; it must be non-null
     * before printCounts is called.
     */
    public static Context context;
    //获取imei次数统计
    public static ImeiTM_Hook imeiHook;

    public static ImsiTM_Hook imsiHook;

    public static AndroidId_Hook androidIdHook;

    public static AppList_Hook appListHook;

    public static Location_Hook locationHook;

    public static MacAdd_Hook macAddHook;

    public static Serial_Hook serialHook;
    public static Serial2_Hook serial2Hook;

    /**
     * A single hook collects all permission requests; printCounts splits its counts into phone,
     * storage and location totals by each key's extraInfo tag.
     */
    public static PermissionRequest_Hook permissionRequestHook;


    /**
     * 打印次数统计信息
     */
    public static void printCounts() {
        L.logInfo("----------------------------------当前进程：" + ProcessUtils.getProcessName(context) + "----------------------------------------\n");
        L.logInfo("通过TelephonyManager获取imei次数");
        L.logInfo("通过TelephonyManager获取imei次数，总次数：" + imeiHook.getTotalCount());
        L.logInfo("--------------------------------------------------------------------------\n");

        L.logInfo("通过TelephonyManager获取imsi次数");
        L.logInfo("通过TelephonyManager获取imsi次数，总次数：" + imsiHook.getTotalCount());
        L.logInfo("--------------------------------------------------------------------------\n");

        L.logInfo("获取AndroidId次数");
        L.logInfo("获取AndroidId次数，总次数：" + androidIdHook.getTotalCount());
        L.logInfo("--------------------------------------------------------------------------\n");

        L.logInfo("获取定位次数");
        L.logInfo("获取定位次数，总次数：" + locationHook.getTotalCount());
        L.logInfo("--------------------------------------------------------------------------\n");

        L.logInfo("获取mac地址次数");
        L.logInfo("获取mac地址，总次数：" + macAddHook.getTotalCount());
        L.logInfo("--------------------------------------------------------------------------\n");

        L.logInfo("获取应用列表次数");
        L.logInfo("获取应用列表，总次数：" + appListHook.getTotalCount());
        L.logInfo("--------------------------------------------------------------------------\n");

        L.logInfo("申请设备信息权限次数");
        L.logInfo("申请设备信息权限，总次数：" + permissionRequestHook.getPhoneRequestCount());
        L.logInfo("--------------------------------------------------------------------------\n");

        L.logInfo("申请存储权限次数");
        L.logInfo("申请存储权限，总次数：" +permissionRequestHook.getStorageRequestCount());
        L.logInfo("--------------------------------------------------------------------------\n");

        L.logInfo("申请定位权限次数");
        L.logInfo("申请定位权限，总次数：" + permissionRequestHook.getLocationRequestCount());
        L.logInfo("--------------------------------------------------------------------------\n");

        L.logInfo("获取序列号次数");
        // Build.VERSION_CODES.O is API 26. Only the hook that matches the running version is read,
        // so the other one is never touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            L.logInfo("获取序列号，总次数：" + serial2Hook.getTotalCount());
        } else {
            L.logInfo("获取序列号，总次数：" + serialHook.getTotalCount());
        }

        L.logInfo("--------------------------------------------------------------------------\n");
        // Because only the main process broadcasts, a printCounts call in any other process never
        // sends the broadcast.
        if (ProcessUtils.isMainProcess(context)) {
            //发送广播通知app的各个进程打印次数统计
            Intent intent = new Intent("action_to_print_log");
            context.sendBroadcast(intent);
        }
    }
}
