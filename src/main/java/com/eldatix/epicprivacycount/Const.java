/*
 * Label strings that the hook classes return from getHookName, one for each tracked kind of
 * device-identifier, location or app-list access.
 */
package com.eldatix.epicprivacycount;

public interface Const {
    public static final String TYPE_IMEI = "获取imei";
    public static final String TYPE_IMSI = "获取imsi";
    public static final String TYPE_ANDROID_ID = "获取AndroidId";
    public static final String TYPE_MAC = "获取Mac地址";
    public static final String TYPE_SERIAL = "获取序列号";
    public static final String TYPE_LOCATION = "获取定位接口";
    public static final String TYPE_APPLIST = "获取应用安装列表";
}
