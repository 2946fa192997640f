/*
 * Collects device, channel and app-state values, most of them kept in StoreImpl under fixed string
 * keys. Getters such as getFirstLinkTime and readImei read the store first and compute and save a
 * value only when the stored one is empty, so later calls return the stored value. The set methods
 * ignore empty input, and the mark methods only ever store true. Channel lookups fall back from
 * the saved channel to the packaged channel, then to a string resource, and finally to 0.
 */
package com.eldatix.yblib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.Utils;
import com.meituan.android.walle.WalleChannelReader;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.util.UUID;

public class ConfigUtils {

    /**
     * 获取设备唯一标识（如ANDROID_ID）
     *
     * @param context 上下文
     * @return 设备ID，若获取失败则返回UUID
     */
    public static String getAndroidId(Context context) {
        // Only null triggers the fallback, and the generated value is not stored, so it is
        // recomputed on each such call.
        String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return generateDeviceUuid(); // 若无法获取ID，则生成UUID
        }
        return androidId;
    }

    /**
     * 获取应用签名的MD5指纹
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 签名MD5字符串，失败返回空字符串
     */
    public static String getSignatureMd5(Context context, String packageName) {
        Signature[] signatures = getPackageSignatures(context, packageName);
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        // Only the first signature is hashed, giving the MD5 of its bytes as a hex string.
        byte[] signatureBytes = signatures[0].toByteArray();
        return EncryptUtils.encryptMD5ToString(signatureBytes);
    }

    /**
     * 获取包名
     *
     * @return 当前应用包名
     */
    public static String getPackageName() {
        return AppUtils.getAppPackageName();
    }

    /**
     * 获取渠道号
     *
     * @param context 上下文
     * @return 渠道号
     */
    public static String getChannel(Context context) {
        // Lookup order: the channel from WalleChannelReader, then a string resource named
        // channel_id found at runtime, then the literal 0. getIdentifier returns 0 when no such
        // resource exists, which the resId check guards against.
        String channel = WalleChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            int resId = context.getResources().getIdentifier("channel_id", "string", context.getPackageName());
            if (resId != 0) {
                channel = context.getString(resId);
            }
            if (TextUtils.isEmpty(channel)) {
                channel = "0";
            }
        }
        return channel;
    }


    /**
     * 获取手机品牌
     *
     * @return 品牌名称
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取app首次连接时间，不存在则保存
     *
     * @return 首次链接时间
     */
    public static String getFirstLinkTime() {
        // The first call stores the current time in milliseconds as text. Every later call returns
        // that stored value, so it changes only if the store is cleared.
        String firstlinkTime = StoreImpl.getInstance().getString("FIRST_LINK_TIME", "");
        if (TextUtils.isEmpty(firstlinkTime)) {
            firstlinkTime = String.valueOf(System.currentTimeMillis());
            StoreImpl.getInstance().putString("FIRST_LINK_TIME", firstlinkTime);
        }
        return firstlinkTime;
    }

    public static String getDeviceImei() {
        return readImei();
    }

    /**
     * 读取设备的IMEI
     * 需要READ_PHONE_STATE权限
     */
    public static String readImei() {
        // A stored IMEI is returned without a permission check. Otherwise PhoneUtils is asked only
        // when READ_PHONE_STATE is granted, and only a non-empty result is stored. Without the
        // permission the empty string comes back and nothing is saved, so a call made after the
        // permission is granted tries again.
        String imei = StoreImpl.getInstance().getString("LOCAL_DEVICE_IMEI_TAG", "");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        if (ContextCompat.checkSelfPermission(Utils.getApp(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            imei = PhoneUtils.getIMEI();
        }
        if (!TextUtils.isEmpty(imei)) {
            StoreImpl.getInstance().putString("LOCAL_DEVICE_IMEI_TAG", imei);
        }
        return imei;
    }

    /**
     * 获取已保存的设备OAID
     */
    public static String getOaid() {
        return StoreImpl.getInstance().getString("OAID_TAG", "");
    }

    /**
     * 获取鸿蒙标识
     *
     * @return 1 or 0
     */
    public static int getHarmonyFlag() {
        return ConfigUtils.isHarmonyOs() ? 1 : 0;
    }


    /**
     * 获取渠道号
     *
     * @param context 上下文
     * @return 渠道号
     */
    public static String getSavedChannel(Context context) {
        // Returns the channel saved by setChannel if there is one, else the packaged channel from
        // getChannel.
        String savedChannel = StoreImpl.getInstance().getString("CHANNEL_ID_TAG");
        if (!TextUtils.isEmpty(savedChannel)) {
            return savedChannel;
        }
        return getChannel(context);
    }

    // 辅助方法：获取应用签名
    public static Signature[] getPackageSignatures(Context context, String packageName) {
        // Returns null for a null or empty package name, an unknown package or missing package
        // info; getSignatureMd5 turns each of these into an empty string.
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (pi != null) {
                return pi.signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }

    // 辅助方法：生成设备UUID
    public static String generateDeviceUuid() {
        // Builds a digit string from the prefix 35 followed by one digit per Build field, that
        // field's length mod 10. A UUID is then formed from this string's hash code and the
        // serial's hash code, so the same device gives the same value on every call.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // 13 位
        String serial = null;
        UUID uuid = null;
        try {
            // SERIAL is read by reflection. If that read fails, serial stays null and
            // String.valueOf turns it into the text null, so the UUID still gets a stable second
            // half.
            serial = Build.class.getField("SERIAL").get(null).toString();
            uuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
            return uuid.toString();
        } catch (Exception e) {
            uuid = new UUID(m_szDevIDShort.hashCode(), String.valueOf(serial).hashCode());
            return uuid.toString();
        }
    }

    public static String getUnionId() {
        return StoreImpl.getInstance().getString("UNION_ID_TAG", "");
    }

    public static String getUserFirstLinkTime() {
        return StoreImpl.getInstance().getString("USER_FIRST_LINK_TIME", "");
    }

    /**
     * This and the other boolean flags read false until the matching mark method stores true.
     */
    public static boolean isPrivacyAgreed() {
        return StoreImpl.getInstance().getBoolean("AGREEMENT_PRIVACY_TAG", false);
    }


    public static boolean isNewUserGuideShown() {
        return StoreImpl.getInstance().getBoolean("NEW_USER_GUIDE_ACTION", false);
    }

    public static boolean isNewUserVideoGuideShown() {
        return StoreImpl.getInstance().getBoolean("NEW_USER_GUIDE_VIDEO_ACTION", false);
    }

    /**
     * Detects the OS by reflectively calling getOsBrand on a Huawei system class. Any failure,
     * such as the class being absent, returns false, and getHarmonyFlag maps the result to 1 or 0.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "harmony".equals(osBrand);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Empty or null input is ignored, so these setters can replace a stored value but never clear
     * it.
     */
    public static void setOaid(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            StoreImpl.getInstance().putString("OAID_TAG", oaid);
        }
    }

    public static void setChannel(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            StoreImpl.getInstance().putString("CHANNEL_ID_TAG", channel);
        }
    }

    public static void setUnionId(String unionId) {
        if (!TextUtils.isEmpty(unionId)) {
            StoreImpl.getInstance().putString("UNION_ID_TAG", unionId);
        }
    }

    public static void setUserFirstLinkTime(String userFirstLinkTime) {
        if (!TextUtils.isEmpty(userFirstLinkTime)) {
            StoreImpl.getInstance().putString("USER_FIRST_LINK_TIME", userFirstLinkTime);
        }
    }

    /**
     * 标记用户已同意隐私协议
     */
    public static void markPrivacyAgreed() {
        StoreImpl.getInstance().putBoolean("AGREEMENT_PRIVACY_TAG", true);
    }

    /**
     * 标记用户已经查看过新手引导界面提示
     */
    public static void markNewUserGuideShown() {
        StoreImpl.getInstance().putBoolean("NEW_USER_GUIDE_ACTION", true);
    }

    public static void markNewUserVideoGuide() {
        StoreImpl.getInstance().putBoolean("NEW_USER_GUIDE_VIDEO_ACTION", true);
    }

    public static void markNewUserPersonGuide() {
        StoreImpl.getInstance().putBoolean("NEW_USER_GUIDE_PERSON_ACTION", true);
    }

    public static void markNewUserLabelGuideShown() {
        StoreImpl.getInstance().putBoolean("NEW_USER_LABEL_GUIDE_ACTION", true);
    }
}
