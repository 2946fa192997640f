package com.dralelio.drama.common.utils;

import android.text.TextUtils;

import com.eldatix.yblib.utils.EncodeUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request fields: the non-empty values other than "sign", as key=value pairs sorted by key
 * and joined with "&", signed as EncodeUtils signs a token.
 */
public class SignUtil {

    public static String createSign(Map<String, String> params) {
        StringBuilder raw = new StringBuilder();
        // TreeMap sorts keys in String order without touching the caller's map, e.g. {b=2, a=1,
        // c=""} signs "a=1&b=2"; a null key throws.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                raw.append(raw.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return EncodeUtils.createSign(raw.toString());
    }
}
