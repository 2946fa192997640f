// Stand-in for the audio open SDK (not served): the application context the SDK was started with.
package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;

public class Utils {
    private static Context context;

    public static void setContext(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
