/*
 * Configures the union-id module through a builder whose setters write static fields, then reads
 * cached identifiers from a preferences file named "unionid_pref". The context and listener stored
 * here are read directly by UnidOkHttpClient, so setContext and setOaidListener must run before
 * any request. build only logs when either is missing and still initializes preferences.
 */
package com.eldatix.unionid;

import android.content.Context;

import com.eldatix.unionid.utils.Constants;
import com.eldatix.unionid.utils.Logger;
import com.eldatix.unionid.utils.UnionIdPrefsUtil;

public class InitUnionId {

    public static class Builder {
        /**
         * Static, so every Builder instance and the HTTP client share the same context.
         */
        public static Context context;
        public static boolean show_log;

        public static UnionGetLinstener linstener;

        public Builder setContext(Context context) {
            Builder.context = context;
            return this;
        }

        public Builder build() {
            // Missing values are only logged, not rejected; preferences are initialized with
            // whatever context is present.
            if (context == null || deviceInfoLinstener == null) {
                if(Constants.SHOW_LOG){
                    Logger.exi("jeff", "初始化失败，检查参数", deviceInfoLinstener);
                }
            }
            UnionIdPrefsUtil.init(context, "unionid_pref", Context.MODE_PRIVATE);
            return this;
        }

        /**
         * @param b true:打印log
         * @return
         */
        public Builder setShowlog(boolean b) {
            // Sets the global Constants flag, which affects logging wherever it is checked, not
            // just in this builder.
            Constants.SHOW_LOG = b;
            return this;
        }


        public Builder setLinstener(UnionGetLinstener linstener) {
            Builder.linstener = linstener;
            return this;
        }

        /**
         * 传入其他库的OAID信息
         *
         * @param oaidListener
         */
        public Builder setOaidListener(UnionDeviceInfoLinstener oaidListener) {
            deviceInfoLinstener = oaidListener;
            return this;
        }

    }


    /**
     * Set only through Builder.setOaidListener; supplies the key and ids that UnidOkHttpClient
     * needs for every request.
     */
    public static UnionDeviceInfoLinstener deviceInfoLinstener;


    /**
     * 缓存中询没有union_id
     * 先返回空
     *
     * @return
     */
    public static String getUnion_id(Context context) {
        // Re-initializes the same preferences file with the given context on every call before
        // reading its key.
        UnionIdPrefsUtil.init(context, "unionid_pref", Context.MODE_PRIVATE);
        String union_id = UnionIdPrefsUtil.getInstance().getString("report_info_unionid");
        Logger.exi("jeff", "InitUnionId-读取缓存中的Union_id-15-", union_id);
        return union_id;
    }

    /**
     * @return 缓存中询没有union_id
     * 先返回空
     */
    public static String getUserFirstLinkTime(Context context) {
        UnionIdPrefsUtil.init(context, "unionid_pref", Context.MODE_PRIVATE);
        String user_first_link_time = UnionIdPrefsUtil.getInstance().getString("user_first_link_time");
        Logger.exi("jeff", "InitUnionId-读取缓存中的UserFirstLinkTime-23-", user_first_link_time);
        return user_first_link_time;
    }

    /**
     * @return 缓存中询没有AppDeviceId
     * 先返回空
     */
    public static String getAppDeviceId(Context context) {
        UnionIdPrefsUtil.init(context, "unionid_pref", Context.MODE_PRIVATE);
        String app_device_id = UnionIdPrefsUtil.getInstance().getString("report_info_app_device_id");
        Logger.exi("jeff", "InitUnionId-读取缓存中的AppDeviceId-30-", app_device_id);
        return app_device_id;
    }

}
