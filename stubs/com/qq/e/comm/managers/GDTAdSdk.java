// Stand-in for the GDT (Tencent) ad SDK's entry point.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    /**
     * Does nothing in this stub, unlike the GDT SDK, which starts itself here.
     */
    public static void init(Context context, String appId) {
    }
}
