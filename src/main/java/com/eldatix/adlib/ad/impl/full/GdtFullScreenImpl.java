/*
 * Loads a full-screen interstitial through UnifiedInterstitialAD and turns its callbacks into
 * AdLoadListener events. requestAD builds the ad with a listener that forwards receive, no-ad,
 * open, click and close, then starts loading. It does not show the ad itself, so the caller takes
 * the stored object from getAdEntity to show it. destroy releases that object. All three methods
 * share the one ad field.
 */
package com.eldatix.adlib.ad.impl.full;

import androidx.annotation.NonNull;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;

public class GdtFullScreenImpl implements AdInterface<UnifiedInterstitialAD>{

    /**
     * Null before requestAD runs and again after destroy; a new requestAD overwrites it.
     */
    public UnifiedInterstitialAD mUnifiedInterstitialAD;

    @Override
    public void destroy() {
        if (mUnifiedInterstitialAD != null){
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD = null;
        }
    }

    @Override
    public void requestAD(@NonNull AdParam adParam, @NonNull AdLoadListener listener) {
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(adParam.getActivity(), adParam.getAdCodeId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // No view is passed on success because showing is left to whoever fetches the ad
                // through getAdEntity.
                listener.loadAdSuccess(null);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError error) {
                // The SDK's int error code becomes a string to match the listener's code
                // parameter.
                listener.loadAdError(String.valueOf(error.getErrorCode()), error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                // Show is reported when the interstitial opens, not on exposure.
                listener.onAdShow();
            }

            @Override
            public void onADExposure() {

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
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {
            }
        });
        // Loading starts only after the field is assigned, so getAdEntity already returns the
        // pending ad while the result is awaited.
        mUnifiedInterstitialAD.loadFullScreenAD();
    }

    @Override
    public UnifiedInterstitialAD getAdEntity() {
        return mUnifiedInterstitialAD;
    }
}
