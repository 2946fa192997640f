/*
 * Splash ad callbacks: a view on success, then failure, click, timeout and skip.
 */
package com.eldatix.adlib.ad.listener;

import android.view.View;

public interface SplashAdListener {

     void AdSuccess(View view);
     void Adfail();
     void onAdClicked();
     void onAdTimeOver();
     void onAdSkip();
}
