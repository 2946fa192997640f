/*
 * Produces the _tid and _sign pair that AddParamsInterceptor sends. createToken joins seconds
 * since the epoch, a comma and a random UUID, in lower case. createSign returns the MD5 hex of
 * that lower-cased token followed by the MD5 hex of the fixed key.
 */
package com.eldatix.yblib.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.UUID;

public class EncodeUtils {
    private static final char[] SECURITY_KEY = "SIGN_SECRET_PLACEHOLDER".toCharArray();

    public static String createToken(){
        final UUID uuid = java.util.UUID.randomUUID();
        return (getTimestampSeconds() + "," + uuid).toLowerCase();
    }

    public static String getTimestampSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String createSign(final String raw){
        final String keyMd5 = EncryptUtils.encryptMD5ToString(new String(EncodeUtils.SECURITY_KEY));
        return EncryptUtils.encryptMD5ToString(raw.toLowerCase() + keyMd5);
    }
}
