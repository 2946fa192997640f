/*
 * Configures the union id library with DeviceInfo, which supplies device identifiers, hosts, keys
 * and the encryption interceptor, and then starts the union id request. On success the id and the
 * first-link time are saved in ConfigUtils and the Sensors profile is uploaded. Errors are
 * dropped, so the saved values stay as they were.
 */
package com.dralelio.drama.common;

import android.app.Activity;

import com.blankj.utilcode.util.Utils;
import com.eldatix.unionid.InitUnionId;
import com.eldatix.unionid.UnionDeviceInfoLinstener;
import com.eldatix.unionid.UnionGetLinstener;
import com.eldatix.unionid.UnionIdHttp;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.interceptor.EncryptInterceptor;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.common.utils.SensorsUtils;

import okhttp3.Interceptor;

/**
 * Sets up the union id library with the app's device values and asks it for the union id; the id
 * it returns (from the server the first time, from its cache after) is kept in ConfigUtils.
 */
public final class InitUnionIdTask {

    public static void init(Activity activity) {
        new InitUnionId.Builder()
                .setContext(activity.getApplicationContext())
                .setShowlog(false)
                .setOaidListener(new DeviceInfo())
                .setLinstener(new UnionGetLinstener() {
                    @Override
                    public void returnUnid(String unionid, String user_first_link_time, String getappDeviceId) {
                        // The third value of the callback is not stored.
                        ConfigUtils.setUnionId(unionid);
                        ConfigUtils.setUserFirstLinkTime(user_first_link_time);
                        // 上传神策身份数据
                        SensorsUtils.profileSet();
                    }

                    @Override
                    public void returnError(String e) {
                    }
                })
                .build();
        // Runs after build, so the library already holds the context, DeviceInfo and the listener
        // when it sends.
        UnionIdHttp.requestUnionID();
    }

    public static class DeviceInfo implements UnionDeviceInfoLinstener {

        @Override
        public String uidHost() {
            // Both host values pass through trimSlash, so a base URL ending in one slash is handed
            // over without it.
            return trimSlash(YBClient.base_union_url);
        }

        @Override
        public String imei() {
            return ConfigUtils.getDeviceImei();
        }

        @Override
        public String imei2() {
            // No second IMEI is read; an empty string is sent.
            return "";
        }

        @Override
        public String androidId() {
            return ConfigUtils.getAndroidId(Utils.getApp());
        }

        @Override
        public String oaid() {
            return ConfigUtils.getOaid();
        }

        @Override
        public int osType() {
            return ConfigUtils.getHarmonyFlag();
        }

        @Override
        public String verCode() {
            // The version code and name are fixed in code, not read from the installed package.
            return String.valueOf(22);
        }

        @Override
        public String verName() {
            return "1.0.6";
        }

        @Override
        public String channelId() {
            return ConfigUtils.getChannel(Utils.getApp());
        }

        @Override
        public String md5key1() {
            return "<SIGN_SECRET>";
        }

        @Override
        public String md5key2() {
            return "<SIGN_SECRET>";
        }

        @Override
        public String aeskey() {
            return EncryptInterceptor.getAesKey();
        }

        @Override
        public String coid() {
            // This matches the coid and ncoid that ChannelInfoManager sends.
            return "15";
        }

        @Override
        public String ncoid() {
            return "3";
        }

        @Override
        public String host() {
            return trimSlash(YBClient.base_url);
        }

        @Override
        public Interceptor EncryInterceptor() {
            // Each call makes a new interceptor.
            return new EncryptInterceptor();
        }

        @Override
        public String union_id_secret_key() {
            return "<SIGN_SECRET>";
        }

        private static String trimSlash(String url) {
            // Only one trailing slash is removed, and a null URL would throw.
            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        }
    }
}
