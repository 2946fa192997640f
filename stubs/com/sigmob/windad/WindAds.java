// Stand-in for the WindAd (Sigmob) ad SDK's entry point.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds ADS = new WindAds();

    public static WindAds sharedAds() {
        return ADS;
    }

    public void setDebugEnable(boolean enable) {
    }

    /**
     * Always true without starting anything in this stub, unlike the WindAd SDK, which starts
     * itself here.
     */
    public boolean startWithOptions(Context context, WindAdOptions options) {
        return true;
    }
}
