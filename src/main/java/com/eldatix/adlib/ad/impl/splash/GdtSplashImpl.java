/*
 * Requests a com.qq.e splash ad and, when AdParam supplies a container, fetches and shows it there
 * in one step. It relays presentation, click, dismissal, load and error events to the
 * AdLoadListener. The SplashAD is a local variable, so no state is kept between requests.
 */
package com.eldatix.adlib.ad.impl.splash;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;

public class GdtSplashImpl implements AdInterface {

    @Override
    public void requestAD(@NonNull AdParam param, @NonNull AdLoadListener listener) {

        SplashAD splashAD = new SplashAD(param.getActivity(), param.getAdCodeId(), new SplashADListener() {
            @Override
            public void onADDismissed() {

                listener.onAdDismiss();
            }

            @Override
            public void onNoAD(AdError adError) {

                listener.loadAdError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {

                listener.onAdShow();
            }

            @Override
            public void onADClicked() {

                listener.onAdClick();
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADLoaded(long l) {

                // Success carries a null view, because fetchAndShowIn places the ad in the
                // container instead of handing it back.
                listener.loadAdSuccess(null);
            }

            @Override
            public void onADExposure() {

            }
        }, 2000);

        FrameLayout adContainer = param.getAdContainer();
        // Without a container fetchAndShowIn is never called, and the method returns without
        // reporting anything to the listener.
        if (adContainer != null) {
            splashAD.fetchAndShowIn(adContainer);
        }
    }
}
