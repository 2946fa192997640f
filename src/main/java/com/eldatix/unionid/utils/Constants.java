/*
 * Shared constants: a mutable logging switch and plain string keys whose literals are what gets
 * written to storage.
 */
package com.eldatix.unionid.utils;

public class Constants {

    /**
     * Not final, so it can be switched at runtime; Logger.exi reads it on every call.
     */
    public static boolean SHOW_LOG = false;

    /**
     * Renaming any of these literals orphans values already saved under the old key.
     */
    public static final String USER_FIRST_LINK_TIME = "user_first_link_time";
    public static final String UNIONID_PREF = "unionid_pref";
    public static final String UNION_DEVICE_INFO_REPORT_SUCCEESS = "union_device_info_report_succeess";
    public static final String REPORT_INFO_APP_DEVICE_ID = "report_info_app_device_id";
    public static final String REPORT_INFO_UNIONID = "report_info_unionid";
    public static final String UNION_ID_IMEI = "union_id_i";
    public static final String UNION_ID_IMEI2 = "union_id_i2";
    public static final String UNION_ID_ANDROID_ID = "union_id_ai";
    public static final String UNION_ID_OAID = "union_id_o";
    public static final String UNION_ID_OSTYPE = "union_id_osType";
}
