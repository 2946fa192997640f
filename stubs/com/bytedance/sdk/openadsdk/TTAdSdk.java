// Stand-in for the TT (Pangle) ad SDK entry point: init and the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstandin.AdPlaceholder;

public class TTAdSdk {
    private static TTAdManager manager;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        manager = new TTAdManager();
        if (callback != null) {
            // Never fails here, unlike the SDK.
            AdPlaceholder.post(callback::success);
        }
    }

    /** Null until init has run. */
    public static TTAdManager getAdManager() {
        return manager;
    }
}
