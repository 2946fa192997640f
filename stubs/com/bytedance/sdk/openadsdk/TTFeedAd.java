// Stand-in for the TT ad SDK's feed ad (a self-rendered ad); render reports at once as it has no express view.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import adstandin.AdPlaceholder;

public class TTFeedAd extends TTNativeAd {
    private ExpressRenderListener renderListener;

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onVideoAdComplete(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);
    }

    public interface ExpressRenderListener {
        void onRenderSuccess(View view, float width, float height, boolean isExpress);
    }

    TTFeedAd(AdSlot slot) {
        super(slot);
    }

    /** The ad has no video, so the listener is never called. */
    public void setVideoAdListener(VideoAdListener listener) {
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        renderListener = listener;
    }

    public void render() {
        AdPlaceholder.post(() -> {
            if (renderListener != null) renderListener.onRenderSuccess(getAdView(), slot.imageWidth, slot.imageHeight, false);
        });
    }
}
