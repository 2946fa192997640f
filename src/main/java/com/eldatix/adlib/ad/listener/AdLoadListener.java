package com.eldatix.adlib.ad.listener;

import android.view.View;

import com.eldatix.adlib.ad.impl.AbstractAdLoader;

import java.util.Map;

/**
 * Callback set for one ad load; each event method below is invoked by the loader, and
 * returnAdLoader hands back the loader that produced the ad.
 */
public interface AdLoadListener {
    void loadAdError(String code, String msg);

    void loadAdSuccess(View adContainer);
    void onAdClick();

    void onAdShow();
    void onVideoComplete();
    void onAdDismiss();

    void onAdSkip();
    void onReward(Map<String, Object> map);
    void returnAdLoader(AbstractAdLoader adLoader);
}
