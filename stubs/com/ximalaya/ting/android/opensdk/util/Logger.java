// Stand-in for the audio open SDK (not served): debug log, written only when ConstantsOpenSdk.isDebug.
package com.ximalaya.ting.android.opensdk.util;

import android.util.Log;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class Logger {
    public static void log(String message) {
        if (ConstantsOpenSdk.isDebug) {
            Log.d("XmSdk", message);
        }
    }
}
