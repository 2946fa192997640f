/*
 * Supplies device identifiers, app version, channel, hosts and keys; UnidOkHttpClient requires
 * aeskey, and coid and ncoid as integer strings.
 */
package com.eldatix.unionid;

import okhttp3.Interceptor;

/**
 * 提供接口
 */
public interface UnionDeviceInfoLinstener {
    String uidHost();
    String imei();

    String imei2();

    String androidId();

    String oaid();

    int osType();

    String verCode();

    String verName();

    String channelId();

    String md5key1();

    String md5key2();
    /**
     * 新加密算法使用的key
     */
    String aeskey();

    String coid();

    String ncoid();

    String host();

    /**
     * 新增一层加密
     */
    Interceptor EncryInterceptor();
    String union_id_secret_key();
}
