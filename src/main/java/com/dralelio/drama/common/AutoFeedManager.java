package com.dralelio.drama.common;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dralelio.drama.common.listener.UpdateRenderFeedListener;
import com.eldatix.adlib.ad.impl.AbstractAdLoader;
import com.eldatix.adlib.ad.impl.AdFactory;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.impl.auto.AutoRenderFeedLoader;
import com.eldatix.adlib.ad.impl.auto.GdtAutoRenderFeedImpl;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 列表自渲染信息流广告：每个广告条目（adTag）一条广告，列表重新绑定时复用已加载的广告
 */
public class AutoFeedManager {
    public static final String AD_CODE = "drama_information_list";

    /**
     * The shared instance uses AD_CODE; subclasses pass their own code through the protected
     * constructor.
     */
    private static final AutoFeedManager INSTANCE = new AutoFeedManager(AD_CODE);

    public final String adCode;
    /**
     * Loaded ads by tag; all calls come on the main thread.
     */
    public final Map<String, AutoRenderFeedLoader> loaderMap = new HashMap<>();
    /**
     * The listener of the last bind of a tag whose ad is still loading.
     */
    public final Map<String, UpdateRenderFeedListener> pendingMap = new HashMap<>();

    protected AutoFeedManager(String adCode) {
        this.adCode = adCode;
    }

    public static AutoFeedManager getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the tag's ad to the listener, loading it first unless it is loaded already (or reload
     * is set). A tag that is loading only swaps in the newer listener.
     */
    public void randomLoadAd(LifecycleOwner lifecycleOwner, Context context, boolean reload, String adTag,
                             UpdateRenderFeedListener listener) {
        AutoRenderFeedLoader loaded = loaderMap.get(adTag);
        // With reload set, the old ad stays in loaderMap until returnAdLoader replaces and
        // destroys it.
        if (loaded != null && !reload) {
            listener.updateFeed(loaded.getAdInterface());
            return;
        }
        // Checked before the put: a later bind of a loading tag only replaces the listener, so a
        // tag never has two loads in flight.
        boolean loading = pendingMap.containsKey(adTag);
        pendingMap.put(adTag, listener);
        if (loading) {
            return;
        }
        // Ad width in dp is the screen width less 16 dp; the height keeps the list's 1.78:1 ratio.
        int width = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 16;
        // Example: a 1080 px screen at 3x density is 360 dp, so the ad is 344 dp wide and (int)
        // (344 / 1.78) = 193 dp high.
        AdFactory.getInstance().loadAutoRenderFeed(lifecycleOwner, context, adCode, width, (int) (width / 1.78f),
                new AdLoadListener() {
                    @Override
                    public void returnAdLoader(AbstractAdLoader adLoader) {
                        // A tag removed while loading gets no ad; the late one is destroyed.
                        if (!(adLoader instanceof AutoRenderFeedLoader) || !pendingMap.containsKey(adTag)) {
                            destroy(adLoader);
                            return;
                        }
                        // put returns the replaced loader of a reload, which is destroyed; on a
                        // first load it returns null, which destroy ignores.
                        destroy(loaderMap.put(adTag, (AutoRenderFeedLoader) adLoader));
                    }

                    @Override
                    public void loadAdSuccess(View adContainer) {
                        // Removed before handing over, so the ad reaches one listener; a tag
                        // removed after returnAdLoader has no loader and gets nothing.
                        UpdateRenderFeedListener pending = pendingMap.remove(adTag);
                        AutoRenderFeedLoader loader = loaderMap.get(adTag);
                        if (pending != null && loader != null) {
                            pending.updateFeed(loader.getAdInterface());
                        }
                    }

                    @Override
                    public void loadAdError(String code, String msg) {
                        // The pending listener is dropped, so the next bind of this tag starts a
                        // new load.
                        UpdateRenderFeedListener pending = pendingMap.remove(adTag);
                        if (pending != null) {
                            pending.updateFeedFailed();
                        }
                    }
                });
    }

    public void removeSpecify(String adTag) {
        // Dropping the pending listener makes a load still in flight destroy its ad when it
        // arrives.
        pendingMap.remove(adTag);
        destroy(loaderMap.remove(adTag));
    }

    public void removeSpecifyPrefixTag(String prefixTag) {
        pendingMap.keySet().removeIf(tag -> tag.startsWith(prefixTag));
        // Iterates over a copy because removeSpecify removes from loaderMap during the loop.
        for (String tag : new ArrayList<>(loaderMap.keySet())) {
            if (tag.startsWith(prefixTag)) {
                removeSpecify(tag);
            }
        }
    }

    /**
     * GDT video ads pause with the page; this resumes those of the tags with the prefix.
     */
    public void resumeAdGdt(String prefixTag) {
        for (Map.Entry<String, AutoRenderFeedLoader> entry : loaderMap.entrySet()) {
            AdInterface<?> adInterface = entry.getValue().getAdInterface();
            if (entry.getKey().startsWith(prefixTag) && adInterface instanceof GdtAutoRenderFeedImpl) {
                NativeUnifiedADData data = ((GdtAutoRenderFeedImpl) adInterface).getAdEntity();
                if (data != null) {
                    data.resume();
                }
            }
        }
    }

    public void releaseAll() {
        // Clearing pendingMap first makes every load still in flight destroy its ad on arrival.
        pendingMap.clear();
        for (AutoRenderFeedLoader loader : loaderMap.values()) {
            destroy(loader);
        }
        loaderMap.clear();
    }

    /**
     * Accepts null, for tags that had no loader and loaders without an ad.
     */
    private static void destroy(AbstractAdLoader loader) {
        if (loader != null && loader.getAdInterface() != null) {
            loader.getAdInterface().destroy();
        }
    }
}
