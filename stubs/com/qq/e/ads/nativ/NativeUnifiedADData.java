// Stand-in for the GDT ad SDK's self-rendered ad: an app's download ad, an image with title and text; the app draws it and binds its views.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import adstandin.AdPlaceholder;

public class NativeUnifiedADData {
    /** Pattern 1 is an image ad with two texts; 2 is a video. */
    private static final int IMAGE_AD = 1;
    private final String codeId;
    private NativeADEventListener listener;

    NativeUnifiedADData(String codeId) {
        this.codeId = codeId;
    }

    public String getTitle() {
        return AdPlaceholder.title(codeId);
    }

    public String getDesc() {
        return "Placeholder ad";
    }

    public int getAdPatternType() {
        return IMAGE_AD;
    }

    public String getImgUrl() {
        return AdPlaceholder.imageUrl(16, 9);
    }

    /** The ad is an app's download ad, so it has app details. */
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return new NativeUnifiedADAppMiitInfo(AdPlaceholder.title(codeId), "Placeholder advertiser", "");
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        for (View v : clickViews) {
            v.setOnClickListener(x -> {
                if (listener != null) listener.onADClicked();
            });
        }
        AdPlaceholder.onShown(container, () -> {
            if (listener != null) listener.onADExposed();
        });
    }

    public void bindImageViews(List<ImageView> views, int defaultImage) {
        for (ImageView v : views) {
            v.setImageBitmap(AdPlaceholder.image(64, 36));
        }
    }

    /** The ad has no video, so the media listener is never called. */
    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener mediaListener) {
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getVideoCurrentPosition() {
        return 0;
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
