/*
 * Static helpers used across the app: time and size formatting, process detection, storage
 * measurement, click throttling, reflection-based field dumping, and day-gated flags kept in
 * StoreImpl. Most methods are independent, but three kinds of state are shared. The first is the
 * process name cached in sCurProcessName. The second is the last click time that isFastClick both
 * reads and writes. The third is the set of StoreImpl keys named by the *_TAG constants, which
 * persist across launches. The tab-shake methods work in pairs: the ByDay check clears the
 * matching click flag on each new calendar day, and the set...ByClick call suppresses the result
 * for the rest of that day.
 */
package com.dralelio.drama.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.TimeUtils;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class Util {
    /**
     * Cached result of getCurProcessName; it stays null until a lookup succeeds, so a failed
     * lookup is retried on the next call.
     */
    public static String sCurProcessName;
    /**
     * Wall-clock time in milliseconds of the previous isFastClick call, shared by every caller in
     * the process; it starts at 0, so the first call never counts as fast.
     */
    public static long lastClickTime;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    public static final int ONE_SECOND = 1000;
    public static final int ONE_MIN = 60 * 1000;
    public static final int ONE_HOUR = 1000 * 60 * 60;
    /**
     * StoreImpl key holding the millisecond timestamp that starts the 48-hour window checked by
     * isSplashPermissionONByDay.
     */
    public static final String SPLASH_REQUEST_PERMISSION_DAY_TAG = "SPLASH_REQUEST_PERMISSION_DAY_TAG";
    /**
     * StoreImpl keys: the SAME_DAY tags hold the last seen day as a yyyy-MM-dd string, and the
     * CLICK tags hold the boolean written by the matching set...ByClick method.
     */
    public static final String ONLINE_SAME_DAY_TAG = "ONLINE_SAME_DAY_TAG";
    public static final String ONLINE_SAME_DAY_CLICK_TAG = "ONLINE_SAME_DAY_CLICK_TAG";
    public static final String VIDEO_SAME_DAY_CLICK_TAG = "VIDEO_SAME_DAY_CLICK_TAG";
    public static final String VIDEO_SAME_DAY_TAG = "VIDEO_SAME_DAY_TAG";

    /**
     * Formats a duration in milliseconds as [HH:]MM:SS, with the minutes taken from the remainder
     * after whole hours; e.g. 3725000 is 1 h, 2 min, 5 s and yields "01:02:05", while 65000 has no
     * hours and yields "01:05".
     */
    public static String formatTime(long time) {
        StringBuilder builder = new StringBuilder();
        int hour = (int) (time / ONE_HOUR);
        int minis = (int) ((time % ONE_HOUR) / ONE_MIN);
        int second = (int) ((time % ONE_MIN) / ONE_SECOND);
        // Hours of 10 or more are appended as they are with no upper cap, so 36000000 yields
        // "10:00:00".
        if (hour != 0) {
            if (hour < 10) {
                builder.append("0");
                builder.append(hour);
                builder.append(":");
            } else {
                builder.append(hour);
                builder.append(":");
            }
        }
        if (minis == 0) {
            builder.append("00:");
        } else if (minis < 10) {
            builder.append("0");
            builder.append(minis);
            builder.append(":");
        } else {
            builder.append(minis);
            builder.append(":");
        }
        if (second == 0) {
            builder.append("00");
        } else if (second < 10) {
            builder.append("0");
            builder.append(second);
        } else {
            builder.append(second);
        }
        return builder.toString();
    }

    /**
     * Same layout as formatTime, but the input is whole seconds and String.format pads every field
     * to two digits, e.g. 3725 yields "01:02:05" and 125 yields "02:05"; zero or negative input
     * returns "00:00" at once.
     */
    public static String secToTime(long time) {
        if (time <= 0) {
            return "00:00";
        }
        else {
            long second = time%60;
            long minute = (time/60)%60;
            long hour = time/3600;
            if (hour>0){
                return String.format(Locale.CHINA, "%02d:%02d:%02d",hour,minute,second);
            }else {
                return String.format(Locale.CHINA, "%02d:%02d",minute,second);
            }
        }
    }

    /**
     * Right-pads the digit string with zeros to 13 characters so a seconds-style value reads as
     * milliseconds, e.g. "1234567890" becomes "1234567890000"; strings of 13 or more characters
     * are parsed unchanged, and empty or unparseable input yields 0.
     */
    public static long covertLinkTime(String time) {
        if (TextUtils.isEmpty(time)) return 0;
        int dist = 13 - time.length();
        for (int i = 0; i < dist; i++) {
            time = time + "0";
        }
        long timeLong = 0;
        try {
            timeLong = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return timeLong;
    }


    /**
     * Converts a play count to units of ten thousand, clamped at both ends: counts up to 1000 give
     * 0.1, counts of 100000000 or more give 9999.9, and otherwise e.g. 25000 gives 2.5.
     */
    public static float convertPlayNumber(int playNum){
        if (playNum <= 1000){
            return 0.1f;
        }else if (playNum >= 100000000){
            return 9999.9f;
        }else {
            return playNum / (10000f);
        }
    }

    /**
     * base64转换成输出
     *
     * @param file 转换的文件
     * @return string
     */
    public static String encodeBase64File(File file) {
        // Allocates a buffer the size of the whole file and encodes it without line breaks; null
        // is returned if opening or reading throws.
        String base64str = null;
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            in.read(data);
            in.close();
            base64str = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64str;
    }

    /**
     * 随机生成6位数字
     *
     * @return string
     */
    public static String randomSixNumber() {
        // Each of the six digits is drawn independently from 0 to 9, so leading zeros are kept and
        // the result is always six characters long.
        Random rand = new Random();
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sBuilder.append(rand.nextInt(10));
        }
        return sBuilder.toString();
    }

    /**
     * 判断键盘是否弹出，若弹出，则隐藏
     *
     * @param event 触摸事件
     * @param v     当前view
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText can ask for the keyboard to be hidden; any other view returns false.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // True when the raw touch point lies outside the view's rectangle in its window; the
            // edges count as outside because every comparison is strict.
            return !(event.getRawX() > left) || !(event.getRawX() < right)
                    || !(event.getRawY() > top) ||
                    !(event.getRawY() < bottom);
        }
        return false;
    }

    /***
     * 获取任务管理器current process name
     * @param cxt 上下文
     * @return String - current process name
     */
    public static String getCurProcessName(Context cxt) {
        // Returns the cached name once one has been found; the ActivityManager lookup and the
        // /proc fallback run only while the cache is empty.
        if (!TextUtils.isEmpty(sCurProcessName)) {
            return sCurProcessName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks for the entry whose pid matches this process; if none matches or the call
            // throws, control falls through to the /proc read below.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    sCurProcessName = appProcess.processName;
                    return sCurProcessName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null from the fallback is cached as null, which leaves the cache empty so the next
        // call tries again.
        sCurProcessName = getCurProcessNameFromProc();
        return sCurProcessName;
    }

    public static String getCurProcessNameFromProc() {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/"
                    + android.os.Process.myPid() + "/cmdline"), StandardCharsets.ISO_8859_1));
            int c;
            StringBuilder processName = new StringBuilder();
            // The name in /proc/<pid>/cmdline ends with a NUL byte, so reading stops at 0 as well
            // as at end of stream (-1); ISO_8859_1 maps each byte to exactly one char.
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable throwable) {

        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
            } catch (Exception exception) {

            }
        }
        // Reached only when opening or reading fails, since any throwable is swallowed above.
        return null;
    }

    /**
     * 判断当前包名是否是主进程包名
     */
    public static boolean isMainProcess(Context context) {
        String procName = getCurProcessName(context);
        //过滤多进程
        if (procName != null && procName.contains(":")) {
            return false;
        }
        return procName != null && procName.equals(context.getPackageName());
    }

    /**
     * Reports free system RAM from ActivityManager.MemoryInfo as a human-readable size string
     * built by Formatter.formatFileSize.
     */
    public static String getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return android.text.format.Formatter.formatFileSize(context, mi.availMem);
    }

    /**
     * 获取可用内存大小
     */
    public static long getCanUseMemorySize() {
        // Measures storage on the data partition, not RAM: available blocks times block size, in
        // bytes.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 获取已用内存大小比例
     *
     * @return int
     */
    public static int getMemorySizeProportion() {
        // Ratio of used to total data-partition bytes, rounded half-up to two decimals and scaled
        // to a percentage, e.g. 30 of 120 bytes gives 0.25 and returns 25.
        float rate = (float) getUsedMemorySize() / (float) getTotalMemorySize();
        BigDecimal bg = new BigDecimal(rate);
        double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return (int) (f1 * 100);
    }

    /**
     * 获取总内存大小
     */
    public static long getTotalMemorySize() {
        // Total data-partition size in bytes, computed as block count times block size.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 获取已用内存大小
     */
    public static long getUsedMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Uses available blocks, so blocks the file system reserves and keeps from apps are
        // counted as used.
        long freeBlocks = stat.getAvailableBlocks();
        long totalSize = totalBlocks * blockSize;
        long freeSize = freeBlocks * blockSize;
        return totalSize - freeSize;

    }

    /**
     * A click is fast when it comes less than MIN_CLICK_DELAY_TIME (1000 ms) after the previous
     * call, whichever caller made it.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean isFastClick = (curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME;
        // Updated even when the click is judged fast, so taps every 500 ms keep being reported as
        // fast for as long as they continue.
        lastClickTime = curClickTime;
        return isFastClick;
    }

    /**
     * 获取网络上的文件大小
     *
     * @param size 网络上返回的字节大小
     * @return 获取网络上的文件大小
     */
    public static String getNetFileSize(long size) {
        // Picks the largest binary unit the size reaches and formats it with one decimal, e.g.
        // 1536 gives "1.5kb" and 1572864 gives "1.5M"; sizes from 1 to 1023 print as whole bytes,
        // and zero or negative sizes print "0B".
        StringBuilder builder = new StringBuilder();
        DecimalFormat f = new DecimalFormat("###.0");
        if (size >= 1024 * 1024 * 1024) {
            builder.append(f.format(size / (1024.0 * 1024.0 * 1024.0)));
            builder.append("G");
        } else if (size >= 1024 * 1024) {
            builder.append(f.format(size / (1024.0 * 1024.0)));
            builder.append("M");
        } else if (size >= 1024) {
            builder.append(f.format(size / (1024.0)));
            builder.append("kb");
        } else if (size <= 0) {
            builder.append("0B");
        } else {
            builder.append((int) size);
            builder.append("B");
        }
        return builder.toString();
    }


    /**
     * @param object param
     * @return Map<String, String>
     * 将一个对象的属性名与对应属性值放入到map集合中
     */
    public static Map<String, String> getObjectToMap(Object object) {
        // Requires a non-null object, since getClass is called on it. Reads the fields declared
        // directly on the runtime class, static ones included but inherited ones excluded, and
        // maps each field name to its value's toString; fields holding null are left out.
        Map<String, String> maps = new HashMap<>();
        Class cla = object.getClass();//获得clss类型
        Field[] fs = cla.getDeclaredFields();//获得（实例）变量,不包括父类的变量
        for (Field tempField : fs) {//遍历每一个变量
            String name = tempField.getName();
            try {
                //获取访问权限（默认为不能被访问的），true为允许访问
                boolean flag = tempField.isAccessible();
                // Access is forced so private fields can be read, and the previous accessibility
                // flag is restored after the read.
                tempField.setAccessible(true);
                //获取变量的值
                Object val = tempField.get(object);
                if (val != null) {
                    maps.put(name, val.toString());
                }
                //将访问权限复位
                tempField.setAccessible(flag);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return maps;
    }

    /**
     * Returns true while now falls within 48 hours after the stored timestamp; otherwise it stores
     * now and returns false. The window therefore starts at the last false result: with a time
     * stored at T, a call at T+47h returns true, and one at T+49h returns false and restarts the
     * window. Any exception returns true.
     */
    public static boolean isSplashPermissionONByDay() {
        try {
            long oldTime = StoreImpl.getInstance().getLong(SPLASH_REQUEST_PERMISSION_DAY_TAG, 0);
            long currentTime = System.currentTimeMillis();

            boolean isSameTime = false;
            if (oldTime == 0) {
                isSameTime = false;
            } else if (currentTime > oldTime && currentTime < oldTime + 2 * 24 * 60 * 60 * 1000) {
                isSameTime = true;
            }
            if (!isSameTime) {
                StoreImpl.getInstance().putLong(SPLASH_REQUEST_PERMISSION_DAY_TAG, currentTime);
            }
            return isSameTime;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * On the first call of each calendar day, formatted as yyyy-MM-dd in the device's default time
     * zone, it stores the day, clears the click flag and returns true. Later calls that day return
     * true unless setOnlineTabShakeByClick(true) has been called since. Exceptions return false.
     */
    public static boolean isOnlineTabShakeByDay() {
        try {
            String storeDay = StoreImpl.getInstance().getString(ONLINE_SAME_DAY_TAG, "");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String curDay = sdf.format(new Date());
            if (!Objects.equals(storeDay, curDay)) {
                StoreImpl.getInstance().putString(ONLINE_SAME_DAY_TAG, curDay);
                // 若不是同一天，再设置手动关闭的值
                setOnlineTabShakeByClick(false);
                return true;
            }
        } catch (Exception e){
            return false;
        }
        return !isOnlineTabShakeByClick();
    }

    public static boolean isOnlineTabShakeByClick(){
        return StoreImpl.getInstance().getBoolean(ONLINE_SAME_DAY_CLICK_TAG, false);
    }

    /**
     * Passing true suppresses the online tab result for the rest of the day; the next new-day call
     * to isOnlineTabShakeByDay clears the flag again.
     */
    public static void setOnlineTabShakeByClick(boolean isClose){
        StoreImpl.getInstance().putBoolean(ONLINE_SAME_DAY_CLICK_TAG, isClose);
    }

    /**
     * Same day-gated logic as isOnlineTabShakeByDay, but with its own day and click keys, so the
     * two tabs are tracked independently.
     */
    public static boolean isVideoTabShakeByDay() {
        try {
            String storeDay = StoreImpl.getInstance().getString(VIDEO_SAME_DAY_TAG, "");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String curDay = sdf.format(new Date());
            if (!Objects.equals(storeDay, curDay)) {
                StoreImpl.getInstance().putString(VIDEO_SAME_DAY_TAG, curDay);
                // 若不是同一天，再设置手动关闭的值
                setVideoTabShakeByClick(false);
                return true;
            }
        } catch (Exception e){
            return false;
        }
        return !isVideoTabShakeByClick();
    }

    public static boolean isVideoTabShakeByClick(){
        return StoreImpl.getInstance().getBoolean(VIDEO_SAME_DAY_CLICK_TAG, false);
    }

    public static void setVideoTabShakeByClick(boolean isClose){
        StoreImpl.getInstance().putBoolean(VIDEO_SAME_DAY_CLICK_TAG, isClose);
    }

    /**
     * 判断时间戳是否在今天之前的七天内
     */
    public static boolean isInWeek(long time) {
        // Values below 10^12 are treated as seconds and scaled to milliseconds, e.g. 1234567890
        // becomes 1234567890000.
        if (time < 1000000000000L) {
            // if only 10 digits, we assume its using seconds
            time *= 1000;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // 当天时间
        int oneDayStamp = (hour * 60 * 60 +  minute * 60 + second) * 1000;
        long todayStartStamp = System.currentTimeMillis() - oneDayStamp;

        // True only for times strictly before the start of today and strictly after the point
        // seven days before it; any time from today returns false.
        return time < todayStartStamp &&
                time > todayStartStamp - 1000 * 60 * 60 * 24 * 7;
    }

    /**
     * 获取时间戳距今几天的描述
     */
    public static String getTimeAgo(long time) {
        // Seconds-based values are scaled the same way as in isInWeek before any comparison.
        if (time < 1000000000000L) {
            // if only 10 digits, we assume its using seconds
            time *= 1000;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // 当天时间
        int oneDayStamp = (hour * 60 * 60 +  minute * 60 + second) * 1000;
        long todayStartStamp = System.currentTimeMillis() - oneDayStamp;
        // 一天时间
        long dayStamp = 1000 * 60 * 60 * 24;
        long yesterdayStartStamp = todayStartStamp - dayStamp;
        long twoDayStartStamp = yesterdayStartStamp - dayStamp;
        long threeDayStartStamp = twoDayStartStamp - dayStamp;
        // Times from today show the clock time, times from the three preceding days show a day
        // count, and anything older shows the date; e.g. a time one hour after the midnight two
        // days back falls between twoDayStartStamp and yesterdayStartStamp and gives "2天前".
        if (TimeUtils.isToday(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            return sdf.format(new Date(time));
        } else if (time >= yesterdayStartStamp) {
            return "1天前";
        } else if (time >= twoDayStartStamp) {
            return "2天前";
        } else if (time >= threeDayStartStamp) {
            return "3天前";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return sdf.format(new Date(time));
        }
    }
}
