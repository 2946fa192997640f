/*
 * Resolves the current process name and caches it in a static field so later calls skip the
 * lookup. getProcessName asks ActivityManager first and falls back to reading the kernel's cmdline
 * file. isMainProcess builds on it by comparing the result with the package name.
 */
package com.eldatix.epicprivacycount.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 功能描述：获取进程名称
 */
public class ProcessUtils {

    public static String currentProcessName;

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // Only a non-empty cached name short-circuits; a null stored after a failed lookup counts
        // as empty, so the lookup runs again next time.
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Any exception here, including a null process list, drops through to the cmdline
            // fallback below.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return currentProcessName = appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 兜底
        return currentProcessName = getProcessNameFromCmdline();
    }


    /**
     * 从 /proc/[pid]/cmdline 获取当前进程名
     *
     * @return 进程名
     */
    public static String getProcessNameFromCmdline() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/" + "cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // read() returns -1 at end of stream and 0 at the NUL byte ending the first argument,
            // so the loop keeps only the process name; ISO-8859-1 maps each byte to exactly one
            // char.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable t) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // A colon marks a secondary process, so "com.app:push" gives false even though it starts
        // with the package name.
        if (processName != null && processName.contains(":")) {
            return false;
        }
        return processName != null && processName.equals(context.getPackageName());
    }
}
