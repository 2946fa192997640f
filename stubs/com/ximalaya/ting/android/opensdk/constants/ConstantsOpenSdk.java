// Stand-in for the audio open SDK (not served): debug switch.
package com.ximalaya.ting.android.opensdk.constants;

public class ConstantsOpenSdk {
    public static boolean isDebug = false;
}
