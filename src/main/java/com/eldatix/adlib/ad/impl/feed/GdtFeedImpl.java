/*
 * Requests one native express feed ad from the com.qq.e SDK and relays its events to an
 * AdLoadListener. requestAD builds a NativeExpressAD sized to the requested width with automatic
 * height and asks for one ad. onADLoaded keeps the first view in mNativeExpressADView, starts
 * rendering and reports success at once. Exposure, click, close and no-ad callbacks map to the
 * matching listener methods. destroy releases the stored view and clears the field, so getAdEntity
 * then returns null.
 */
package com.eldatix.adlib.ad.impl.feed;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;

import java.util.List;

public class GdtFeedImpl implements AdInterface<NativeExpressADView> {

    public static final String TAG = "GdtFeedImpl";
    public NativeExpressADView mNativeExpressADView;

    @Override
    public void destroy() {
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
            mNativeExpressADView = null;
        }
    }

    @Override
    public void requestAD(@NonNull AdParam adParam, @NonNull final AdLoadListener listener) {
        // Only the width comes from AdParam; height is left to the SDK through ADSize.AUTO_HEIGHT,
        // so AdParam's height is not used here.
        ADSize adSize = new ADSize(adParam.getWidth(), ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(adParam.getContext(), adSize,
                adParam.getAdCodeId(), new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list == null || list.size() == 0) {
                    listener.loadAdError("-1", "Gdt feed list is null.");
                    return;
                }
                // One ad is requested, so only the first entry is kept; it replaces any earlier
                // view held in the field.
                NativeExpressADView nativeExpressADView = list.get(0);
                mNativeExpressADView = nativeExpressADView;
                nativeExpressADView.render();
                // Success is reported right after render() is called, not from onRenderSuccess,
                // which, like onRenderFail, does nothing here.
                listener.loadAdSuccess(nativeExpressADView);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

                listener.onAdShow();
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

                listener.onAdClick();
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

                listener.onAdDismiss();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onNoAD(AdError adError) {

                // The numeric SDK error code is passed as a string, matching the "-1" style codes
                // used for local failures.
                listener.loadAdError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }
        });
        nativeExpressAD.loadAD(1);

    }

    @Override
    public NativeExpressADView getAdEntity() {
        return mNativeExpressADView;
    }


}
