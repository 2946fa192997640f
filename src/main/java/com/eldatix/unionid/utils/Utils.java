package com.eldatix.unionid.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.eldatix.unionid.InitUnionId;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Device values, signatures and the stored first link time for the union id requests. Ids come
 * from the app through InitUnionId.deviceInfoLinstener.
 */
public class Utils {

    /**
     * First link time the server gave with the last union id.
     */
    public static String FirstLinkTime = "";

    /**
     * All id getters go through deviceInfoLinstener, which must be set before any call.
     */
    public static String getImei() {
        return InitUnionId.deviceInfoLinstener.imei();
    }

    /**
     * The second slot's IMEI; empty when it repeats the first one.
     */
    public static String getImei2(String imei) {
        String imei2 = InitUnionId.deviceInfoLinstener.imei2();
        // Example: both slots giving the same IMEI yields "". A null imei2 comes back as null.
        return imei2 != null && imei2.equals(imei) ? "" : imei2;
    }

    public static String getAndroidId() {
        return InitUnionId.deviceInfoLinstener.androidId();
    }

    public static String getOaid() {
        return InitUnionId.deviceInfoLinstener.oaid();
    }

    /**
     * 0 Android, 1 HarmonyOS.
     */
    public static int getOsType() {
        return InitUnionId.deviceInfoLinstener.osType();
    }

    public static String getAndroidDeviceProduct() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * SDK level, e.g. "29".
     */
    public static String getVersion_Release() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * System version, e.g. "10".
     */
    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreenDensity() {
        return String.valueOf(metrics().densityDpi);
    }

    /**
     * Width*height in pixels.
     */
    public static String getResolution() {
        DisplayMetrics metrics = metrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    private static DisplayMetrics metrics() {
        // Needs InitUnionId.Builder.context to be set first.
        return InitUnionId.Builder.context.getResources().getDisplayMetrics();
    }

    public static boolean hasNetWork() {
        ConnectivityManager manager = (ConnectivityManager) InitUnionId.Builder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Six random digits.
     */
    public static String getRandomNonce() {
        // Range 100000 to 999999, so always six digits.
        return String.valueOf(100000 + new Random().nextInt(900000));
    }

    /**
     * Signature of the /device/uid request: its non-empty values, sorted, joined, with the secret
     * key appended, as lowercase MD5.
     */
    public static String getSignature(String nonce, String timestamp, String imei, String imei2, String androidId, String oaid, String channel, String verName) {
        List<String> values = new ArrayList<>();
        // Empty values are dropped, so empty fields don't change the signature.
        for (String value : new String[]{nonce, timestamp, imei, imei2, androidId, oaid, channel, verName}) {
            if (!TextUtils.isEmpty(value)) {
                values.add(value);
            }
        }
        return sign(values);
    }

    /**
     * Same signature over the values of the map.
     */
    public static String getSignatureByMap(Map<String, String> map) {
        List<String> values = new ArrayList<>();
        for (String value : map.values()) {
            if (!TextUtils.isEmpty(value)) {
                values.add(value);
            }
        }
        return sign(values);
    }

    private static String sign(List<String> values) {
        // Sorted by value, not by name. Example: values "b" and "a" sign "ab" plus the secret key.
        Collections.sort(values);
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            sb.append(value);
        }
        sb.append(InitUnionId.deviceInfoLinstener.union_id_secret_key());
        return md5(sb.toString());
    }

    /**
     * Id of one request.
     */
    public static String getTid() {
        // 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Signs the request id with the app's two md5 keys.
     */
    public static String getSign(String tid) {
        // The keys wrap the tid with no separators.
        return md5(InitUnionId.deviceInfoLinstener.md5key1() + tid + InitUnionId.deviceInfoLinstener.md5key2());
    }

    public static String md5(String text) {
        try {
            // Lowercase hex of the UTF-8 bytes, 32 characters. Any failure gives "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // For a Byte, %x adds 256 to negatives, so each byte gives exactly two digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Stored first link time in seconds, "0" while there is none.
     */
    public static String getFirstLinkTime() {
        String time = UnionIdPrefsUtil.getInstance().getString(Constants.USER_FIRST_LINK_TIME);
        // An empty stored value also reads as "0".
        return TextUtils.isEmpty(time) ? "0" : time;
    }

    /**
     * The time the union id server gives (fromUidServer) replaces the stored one; any other time is
     * kept only while none is stored.
     */
    public static void saveFirstLinkTime(String time, boolean fromUidServer) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        String stored = UnionIdPrefsUtil.getInstance().getString(Constants.USER_FIRST_LINK_TIME);
        // A stored "0" counts as none, so any time may replace it.
        if (fromUidServer || TextUtils.isEmpty(stored) || "0".equals(stored)) {
            UnionIdPrefsUtil.getInstance().putString(Constants.USER_FIRST_LINK_TIME, time);
        }
    }
}
