/*
 * Banner ad callbacks: a view on success, an error text on failure, then click and close.
 */
package com.eldatix.adlib.ad.listener;

import android.view.View;

public interface BannerAdImlListener {

    void AdBannerSuccess(View adView);
    void AdBannerFail(String error);
    void AdBannerClick();
    void AdBannerClose();
}
