// Stand-in for the TT ad SDK's self-rendered ad: title, description, one image and logo; the app draws it and registers its views for clicks.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import adstandin.AdPlaceholder;

public class TTNativeAd {
    final AdSlot slot;
    private boolean destroyed;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(AdSlot slot) {
        this.slot = slot;
    }

    /**
     * Always the large-image mode in this stub; a real ad reports the mode of its own creative.
     */
    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_LARGE_IMG;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(AdPlaceholder.imageUrl(slot.imageWidth, slot.imageHeight)));
    }

    /** Only video ads bring their own view; this ad is an image ad. */
    public View getAdView() {
        return null;
    }

    public Bitmap getAdLogo() {
        return AdPlaceholder.image(16, 16);
    }

    public String getTitle() {
        return AdPlaceholder.title(slot.codeId);
    }

    /**
     * A fixed text in this stub; a real ad gives its advertiser's description.
     */
    public String getDescription() {
        return "Placeholder ad";
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        registerViewForInteraction(container, Collections.singletonList(clickView), Collections.emptyList(), listener);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(x -> {
                if (!destroyed) listener.onAdClicked(x, this);
            });
        }
        for (View v : creativeViews) {
            v.setOnClickListener(x -> {
                if (!destroyed) listener.onAdCreativeClick(x, this);
            });
        }
        AdPlaceholder.onShown(container, () -> {
            if (!destroyed) listener.onAdShow(this);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
