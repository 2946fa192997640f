/*
 * Loads one banner through the com.qq.e UnifiedBannerView and relays its callbacks to an
 * AdLoadListener. requestAD builds the view with an anonymous listener, stores it in bannerView,
 * then starts loading. The callbacks read that same field, so success hands over the stored view
 * and closing destroys it. destroy and the close callback both release the view and clear the
 * field, so getAdEntity returns null once the banner is gone.
 */
package com.eldatix.adlib.ad.impl.banner;

import androidx.annotation.NonNull;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;

public class GdtBannerImpl implements AdInterface<UnifiedBannerView> {


    /**
     * Holds the view from the latest requestAD until it is closed or destroyed; null before any
     * request and after release.
     */
    public UnifiedBannerView bannerView;

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void requestAD(@NonNull AdParam adParam, @NonNull final AdLoadListener listener) {
        bannerView = new UnifiedBannerView(adParam.getActivity(), adParam.getAdCodeId(),
                new UnifiedBannerADListener() {

                    @Override
                    public void onADReceive() {
                        listener.loadAdSuccess(bannerView);
                    }

                    @Override
                    public void onADExposure() {
                        listener.onAdShow();
                    }

                    @Override
                    public void onADClosed() {
                        listener.onAdDismiss();
                        if (bannerView != null) {
                            bannerView.destroy();
                            bannerView = null;
                        }
                    }

                    @Override
                    public void onADClicked() {
                        listener.onAdClick();
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADOpenOverlay() {

                    }

                    @Override
                    public void onADCloseOverlay() {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        listener.loadAdError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                    }
                });
        // Loading starts only after the field is assigned, so onADReceive finds the view in
        // bannerView when it reports success.
        bannerView.loadAD();
    }

    @Override
    public UnifiedBannerView getAdEntity() {
        return bannerView;
    }
}
