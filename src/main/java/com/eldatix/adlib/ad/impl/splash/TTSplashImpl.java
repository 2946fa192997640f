/*
 * Loads a TT open ad SDK splash ad and places its view in the container from AdParam, forwarding
 * clicks, shows, skips and time-over events to the AdLoadListener. requestAD builds an AdSlot
 * sized from AdParam's width and height and starts the load. On load, the interaction listener is
 * attached first. showSplashAd then swaps the view into the container and reports success with
 * that view. No state is kept between requests.
 */
package com.eldatix.adlib.ad.impl.splash;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;

import org.jetbrains.annotations.NotNull;

public class TTSplashImpl implements AdInterface {

    /**
     * Time-over is reported as onAdDismiss, while a user skip goes to onAdSkip, so listeners can
     * tell the two endings apart.
     */
    private void registerInteractionListener(TTSplashAd ttSplashAd, AdLoadListener listener) {

        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, int click_type) {

                listener.onAdClick();
            }

            @Override
            public void onAdShow(View view, int click_type) {

                listener.onAdShow();
            }

            @Override
            public void onAdSkip() {

                listener.onAdSkip();
            }

            @Override
            public void onAdTimeOver() {

                listener.onAdDismiss();
            }
        });
    }

    private void showSplashAd(View loadedView, AdParam param, AdLoadListener listener) {

        FrameLayout adContainer = param.getAdContainer();
        // A missing container or view counts as a load failure with code -1, so this method
        // reports exactly one of error or success.
        if (adContainer == null || loadedView == null) {

            listener.loadAdError("-1", "loaded ad view is null.");
            return;
        }

        // Clearing the container first leaves the splash view as its only child.
        adContainer.removeAllViews();
        adContainer.addView(loadedView);

        listener.loadAdSuccess(loadedView);
    }

    @Override
    public void requestAD(@NotNull AdParam param, @NonNull AdLoadListener listener) {

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (ttAdManager != null) {

            TTAdNative ttAdNative = ttAdManager.createAdNative(param.getContext());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(param.getAdCodeId())
                    .setImageAcceptedSize(param.getWidth(), param.getHeight())
                    .build();
            ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {

                    listener.loadAdError(String.valueOf(code), message);
                }

                @Override
                public void onTimeout() {

                    // A timeout is reported as an error with code -1, the same way as any other
                    // failed load.
                    listener.loadAdError("-1", "load TT splash timeout.");
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {

                    // A null ad is turned into an error here, because showSplashAd would otherwise
                    // be given no view to add.
                    if (ad == null) {

                        listener.loadAdError("-1", "load TTSplashAd is null.");
                        return;
                    }

                    // Interaction callbacks are attached before the view is added to the
                    // container.
                    registerInteractionListener(ad, listener);

                    View showedView = ad.getSplashView();
                    showSplashAd(showedView, param, listener);
                }
            }, 3500);
        } else {

            // When getAdManager returns null, no load starts and the error is reported at once.
            listener.loadAdError("-1", "TT sdk not init.");
        }
    }
}
