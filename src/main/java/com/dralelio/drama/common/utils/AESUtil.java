package com.dralelio.drama.common.utils;

import com.agg.common.love.Love;
import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.network.interceptor.EncryptInterceptor;

/**
 * Encrypts single request fields (phone, password) with the session AES key that
 * EncryptInterceptor hands to the server RSA-wrapped in its x-r-a header.
 */
public class AESUtil {
    /**
     * Read once when the class loads; a key the interceptor holds later is not seen here.
     */
    public static final String aesKey = EncryptInterceptor.getAesKey();

    public static String encrypt(String text, String key) throws Exception {
        return Love.e(Utils.getApp(), text, key);
    }
}
