/*
 * Loads an interstitial through UnifiedInterstitialAD and shows it as soon as it is received,
 * instead of leaving showing to the caller. requestAD runs only when the activity exists and is
 * not destroyed; otherwise it returns without calling the listener. Callbacks forward exposure,
 * click, close and failures to AdLoadListener, and closing releases the ad through destroy.
 */
package com.eldatix.adlib.ad.impl.insert;

import androidx.annotation.NonNull;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;

import org.jetbrains.annotations.NotNull;

public class GDTInsertImpl implements AdInterface{

    /**
     * Holds the current interstitial; null before a request and after destroy.
     */
    public UnifiedInterstitialAD unifiedInterstitialAD;

    @Override
    public void destroy() {
        if (unifiedInterstitialAD != null){
            // Calls close before destroy so an ad still on screen is dismissed before its SDK
            // object is released.
            unifiedInterstitialAD.close();
            unifiedInterstitialAD.destroy();
            unifiedInterstitialAD = null;
        }
    }

    @Override
    public void requestAD(@NonNull @NotNull AdParam param, @NonNull @NotNull AdLoadListener listener) {
        // When this check fails, the listener gets no callback at all, so a caller waiting on it
        // hears nothing.
        if (param.getActivity() != null && ! param.getActivity().isDestroyed()){
            unifiedInterstitialAD = new UnifiedInterstitialAD(param.getActivity(), param.getAdCodeId(), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // Checks the activity again because it can be destroyed while the ad loads;
                    // success is reported even when show is skipped.
                    if (unifiedInterstitialAD != null && unifiedInterstitialAD.isValid() && param.getActivity() != null && !param.getActivity().isDestroyed()){
                        unifiedInterstitialAD.show();
                    }
                    listener.loadAdSuccess(null);

                }

                @Override
                public void onVideoCached() {

                }
                @Override
                public void onNoAD(AdError adError) {
                    // The error code is turned into a string, and the SDK message is passed
                    // through as is.
                    listener.loadAdError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {
                    // Show is reported on exposure here, unlike the full-screen variant, which
                    // reports it on open.
                    listener.onAdShow();

                }

                @Override
                public void onADClicked() {
                    listener.onAdClick();

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    listener.onAdDismiss();
                    // The ad is released after the listener hears of the dismissal, leaving the
                    // field null for the next request.
                    destroy();
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {
                    // A render failure reaches the caller as a load error with code -1.
                    listener.loadAdError("-1", "gdt insert screen render failed.");

                }
            });
            unifiedInterstitialAD.loadAD();


        }
    }
}
