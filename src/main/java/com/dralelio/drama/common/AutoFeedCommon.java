/*
 * Loads self-rendered feed ads through AdFactory and keeps the newest loader for each ad code in a
 * map. loadFeedAd requests an ad that is screen width minus 32 dp wide and 158 high. Its callback
 * passes a matching loader to handleAdLoader, which stores the loader, hands its
 * TTAutoRenderFeedImpl to the listener and only then destroys the loader it replaced. releaseAd
 * destroys every stored ad and empties the map.
 */
package com.dralelio.drama.common;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.eldatix.adlib.ad.impl.AbstractAdLoader;
import com.eldatix.adlib.ad.impl.AdFactory;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.impl.auto.AutoRenderFeedLoader;
import com.eldatix.adlib.ad.impl.auto.TTAutoRenderFeedImpl;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.dralelio.drama.common.listener.UpdateRenderFeedListener;

import java.util.HashMap;

/**
 * 自渲染信息流广告
 */
public class AutoFeedCommon {
    /**
     * Keyed by ad code, with at most one retained loader per code.
     */
    public final HashMap<String, AutoRenderFeedLoader> adLoaderMap = new HashMap<>();

    public void loadFeedAd(LifecycleOwner lifecycleOwner, Context context, String adCode, UpdateRenderFeedListener listener) {
        // Example: a 1080 px screen at density 3 is 360 dp wide, which gives a 328 dp ad.
        int width = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 32;

        AdFactory.getInstance().loadAutoRenderFeed(lifecycleOwner, context, adCode, width, 158, new AdLoadListener() {
            @Override
            public void loadAdError(String code, String msg) {
                if (listener != null) {
                    listener.updateFeedFailed();
                }
            }

            @Override
            public void returnAdLoader(AbstractAdLoader adLoader) {
                // A loader of any other type counts as a failure for the listener.
                if (adLoader instanceof AutoRenderFeedLoader) {
                    handleAdLoader((AutoRenderFeedLoader) adLoader, adCode, listener);
                } else if (listener != null) {
                    listener.updateFeedFailed();
                }
            }

            @Override
            public void loadAdSuccess(View view) {

            }
        });
    }

    private void handleAdLoader(AutoRenderFeedLoader autoRenderFeedLoader, String adCode, UpdateRenderFeedListener listener) {
        AdInterface adInterface = autoRenderFeedLoader.getAdInterface();

        // Ad interfaces of other types are neither stored nor reported, so the listener hears
        // nothing.
        if (adInterface instanceof TTAutoRenderFeedImpl) {
            // The previous loader is fetched before it is overwritten, so its ad can be destroyed
            // after the listener has switched to the new one.
            AutoRenderFeedLoader oldAdLoader = adLoaderMap.get(adCode);

            adLoaderMap.put(adCode, autoRenderFeedLoader);

            if (listener != null) {
                listener.updateFeed((TTAutoRenderFeedImpl) adInterface);
            }

            if (oldAdLoader != null) {
                AdInterface oldAdInterface = oldAdLoader.getAdInterface();
                if (oldAdInterface != null) {
                    oldAdInterface.destroy();
                }
            }
        }
    }

    public void releaseAd() {
        for (AutoRenderFeedLoader autoRenderFeedLoader : adLoaderMap.values()) {
            if (autoRenderFeedLoader == null) {
                continue;
            }

            AdInterface oldAdInterface = autoRenderFeedLoader.getAdInterface();
            if (oldAdInterface != null) {
                oldAdInterface.destroy();
            }
        }

        // Clearing the map after the destroy loop stops a later load from destroying these ads a
        // second time.
        adLoaderMap.clear();
    }
}
