/*
 * Starts the two ad SDKs, GDTAdSdk and TTAdSdk, with the app ids from AdConstants. Each init
 * method stands alone, so callers choose which SDK to start and when. One shared instance comes
 * from getInstance through the nested Holder, and the class keeps no state of its own.
 */
package com.eldatix.adlib.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.eldatix.adlib.ad.bean.AdConstants;

public class AdManager {

    public static final String TAG = "AdManager";

    public static AdManager getInstance() {
        return Holder.AD_MANAGER;
    }

    public void initGDTSdk(Context context) {
        GDTAdSdk.init(context, AdConstants.GDT_APP_ID);
        GlobalSetting.setEnableMediationTool(true);
    }

    public void initTTSdk(Context context) {
        try {
            // Any exception thrown while the config is built or init is called is caught and
            // printed below, so the caller carries on. The outcome of init itself is reported
            // through the InitCallback passed as the second argument.
            TTAdSdk.init(context,
                    new TTAdConfig.Builder()
                            .appId(AdConstants.TT_APP_ID)
                            .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                            .appName("戏曲大师高清版")
                            .titleBarTheme(1)
                            .allowShowNotify(true) //是否允许sdk展示通知栏提示
                            .debug(false)
                            .directDownloadNetworkType()
                            .supportMultiProcess(false) //是否支持多进程，true支持
                            .asyncInit(true)
                            .build()
                    , new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                        }

                        @Override
                        public void fail(int code, String msg) {
                            //初始化失败
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Holder {
        /**
         * The JVM creates this once, when Holder is first touched, and does so thread-safely, so
         * getInstance needs no locking.
         */
        public static final AdManager AD_MANAGER = new AdManager();
    }

}
