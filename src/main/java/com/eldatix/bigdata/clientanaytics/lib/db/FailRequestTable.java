/*
 * Table and column names for fail_request, used by FailRequestDao as SQL column names,
 * ContentValues keys and cursor lookups; changing a value changes the column it refers to.
 */
package com.eldatix.bigdata.clientanaytics.lib.db;

/**
 * 请求失败数据库表
 */
public class FailRequestTable {

    public static final String TABLE_NAME = "fail_request";

    //启动类型名字
    public static final String ACTIVE_TYPE = "active_type";

    public static final String ACTIVE_FROM = "active_from";

    public static final String ID = "id";
    public static final String TIME = "request_time";

    public static final String TIME_PERIOD = "request_time_period";

    public static final String FAIL_RETRY_STATUS="request_status";//请求是否需要重传的标志位

}
