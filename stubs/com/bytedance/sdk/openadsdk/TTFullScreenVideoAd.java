// Stand-in for the TT ad SDK's full screen video ad.
package com.bytedance.sdk.openadsdk;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    /**
     * The listener is ignored here, so no event ever arrives; the SDK reports show, click and
     * close to it.
     */
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
    }
}
