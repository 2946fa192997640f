/*
 * Single entry point for loading ads: each public load method packs its arguments into an AdParam
 * with a fixed ad type and passes it to requestAd. requestAd looks up the placement detail for the
 * ad code in switchDetailMap. On a miss it fetches the detail from the server with device and user
 * fields, then hands it to adEventDispatcher. The dispatcher picks the loader class for the ad
 * type, caches the detail under the ad code, wraps the caller's listener so a null listener is
 * tolerated, and starts loading. Once a detail is cached for an ad code, later requests for that
 * code skip the network.
 */
package com.eldatix.adlib.ad.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import com.eldatix.adlib.ad.annotation.AdType;

import com.eldatix.adlib.ad.api.AdApi;
import com.eldatix.adlib.ad.bean.ADBean;
import com.eldatix.adlib.ad.impl.auto.AutoRenderFeedLoader;
import com.eldatix.adlib.ad.impl.banner.BannerAdLoader;
import com.eldatix.adlib.ad.impl.feed.FeedAdLoader;
import com.eldatix.adlib.ad.impl.full.FullScreenAdLoader;
import com.eldatix.adlib.ad.impl.insert.InsertScreenLoader;
import com.eldatix.adlib.ad.impl.reward.RewardAdLoader;
import com.eldatix.adlib.ad.impl.splash.SplashAdLoader;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;
import com.eldatix.yblib.network.AdResultCallback;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告入口工厂类
 */
public final class AdFactory {
	public static final String TAG = AdFactory.class.getSimpleName();
	/**
	 * Lazily created singleton; volatile so that the double-checked locking in getInstance never
	 * publishes a partly constructed instance to another thread.
	 */
	public volatile static AdFactory adFactory;
	/**
	 * Placement details keyed by ad code, written by adEventDispatcher and read by requestAd; this
	 * class never removes entries, so a detail fetched once is reused for the same code.
	 */
	public final ConcurrentHashMap<String, ADBean.DetailBean> switchDetailMap = new ConcurrentHashMap<>();

	/**
	 * Checks the field once without locking and again inside the lock, so two threads racing on
	 * first use still create only one instance.
	 */
	public static AdFactory getInstance() {
		if (adFactory == null) {
			synchronized (AdFactory.class) {
				if (adFactory == null) {
					adFactory = new AdFactory();
				}
			}
		}
		return adFactory;
	}

	/**
	 * 广告事件的业务处理分发
	 */
	private void adEventDispatcher(ADBean.DetailBean resDto, AdParam adParam, AdLoadListener adLoadListener) {
		AbstractAdLoader adLoader = null;
		// 1开屏 2插屏 3自渲染信息流 4Banner 9激励视频 10模板信息流 11全屏视频
		switch (adParam.getAdType()) {
			case AdType.SPLASH:
				adLoader = new SplashAdLoader(adParam, resDto);
				break;
			case AdType.INSERT:
				adLoader = new InsertScreenLoader(adParam, resDto);
				break;
			case AdType.REWARD:
				adLoader = new RewardAdLoader(adParam, resDto);
				break;
			case AdType.TEMPLATE_FEED:
				adLoader = new FeedAdLoader(adParam, resDto);
				break;
			case AdType.FULL_SCREEN:
				adLoader = new FullScreenAdLoader(adParam, resDto);
				break;
			case AdType.AUTO_RENDER_FEED:
				adLoader = new AutoRenderFeedLoader(adParam, resDto);
				break;
			case AdType.BANNER:
				adLoader = new BannerAdLoader(adParam, resDto);
				break;

		}
		// An ad type outside the seven cases leaves adLoader null, so nothing is loaded, cached or
		// reported to the listener.
		if (adLoader != null) {
			// Keeps the first detail stored for an ad code; if two requests for one code were
			// fetched at the same time, the later response still drives its own load but does not
			// replace the cached entry.
			if (!switchDetailMap.containsKey(adParam.getAdCode())) {
				switchDetailMap.put(adParam.getAdCode(), resDto);
			}
			// adLoader is reassigned in the switch, so this effectively final copy is what the
			// anonymous listener can capture.
			AbstractAdLoader finalAdLoader = adLoader;
			// The wrapper forwards each event to the caller's listener and drops it when the
			// caller passed null, as preloadTemplateFeedAd does.
			adLoader.setAdLoadListener(new AdLoadListener() {
				@Override
				public void loadAdSuccess(View adView) {
					if (adLoadListener != null) {
						// The loader is handed back before the success call, so the caller already
						// holds it while handling loadAdSuccess.
						adLoadListener.returnAdLoader(finalAdLoader);
						adLoadListener.loadAdSuccess(adView);
					}
				}

				@Override
				public void loadAdError(String code, String msg) {
					if (adLoadListener != null) {
						adLoadListener.loadAdError(code, msg);
					}
				}

				@Override
				public void onAdShow() {
					if (adLoadListener != null) {
						adLoadListener.onAdShow();
					}
				}

				@Override
				public void onAdClick() {
					if (adLoadListener != null) {
						adLoadListener.onAdClick();
					}
				}

				@Override
				public void onAdSkip() {
					if (adLoadListener != null) {
						adLoadListener.onAdSkip();
					}
				}

				@Override
				public void onAdDismiss() {
					if (adLoadListener != null) {
						adLoadListener.onAdDismiss();
					}
				}

				@Override
				public void onReward(Map<String, Object> rewardMap) {
					if (adLoadListener != null) {
						adLoadListener.onReward(rewardMap);
					}
				}

				@Override
				public void onVideoComplete() {
					if (adLoadListener != null) {
						adLoadListener.onVideoComplete();
					}
				}
			});
			// The wrapper is set before loading begins, so the loader has it from the start.
			adLoader.loadAd();
		}
	}

	/**
	 * 获取广告配置，完成广告请求
	 */
	private void requestAd(LifecycleOwner lifecycleOwner, String adCode, AdParam adParam, AdLoadListener adLoadListener) {
		// On a cache hit the stored detail is dispatched at once and no network request is made;
		// lifecycleOwner then goes unused.
		ADBean.DetailBean resDto = switchDetailMap.get(adCode);
		if (resDto != null) {
			adEventDispatcher(resDto, adParam, adLoadListener);
			return;
		}
		Map<String, String> requestData = new HashMap<>();
		// The device IMEI is sent only when no union id is available.
		if (TextUtils.isEmpty(ConfigUtils.getUnionId())) {
			requestData.put("imei", ConfigUtils.getDeviceImei());
		}
		requestData.put("AdsCode", adCode);
		requestData.put("manufacture", Build.MANUFACTURER);
		// Current time in epoch milliseconds, sent as a string.
		requestData.put("SecondLinkTime", String.valueOf(System.currentTimeMillis()));
		// A stored user tag is added only when it is non-empty; the empty default leaves the field
		// out.
		String userTag = StoreImpl.getInstance().getString("userTag", "");
		if (!TextUtils.isEmpty(userTag)) {
			requestData.put("userTag", userTag);
		}

		// Fetches the detail for adCode, with the request bound to lifecycleOwner through
		// RxDispatcherTools before subscribing.
		YBClient.getInstance()
				.create(AdApi.class)
				.requestAd(requestData)
				.compose(RxDispatcherTools.ioMain())
				.as(RxDispatcherTools.autoDispose(lifecycleOwner))
				.subscribe(new AdResultCallback<ADBean.DetailBean>() {
					@Override
					public void onSuccess(ADBean.DetailBean data) {
						// A fetched detail goes through the same dispatcher as a cache hit, which
						// also stores it for later requests.
						adEventDispatcher(data, adParam, adLoadListener);
					}

					@Override
					public void onFailed(int code, String msg) {
						if (adLoadListener != null) {
							// The numeric error code is passed on as a string, e.g. 404 becomes
							// "404".
							adLoadListener.loadAdError(String.valueOf(code), msg);
						}
					}
				});
	}

	/**
	 * 加载开屏广告
	 */
	public void loadSplashAd(@NonNull LifecycleOwner lifecycleOwner, @NonNull Context context,
	                         @NonNull Activity activity, @NonNull FrameLayout container,
	                         @NonNull String adCode, int adWidth, int adHeight,
	                         AdLoadListener adLoadListener) {
		// Splash is the only ad type here that is given a container view.
		AdParam adParam = new AdParam.Builder()
				.setContext(context)
				.setActivity(activity)
				.setAdCode(adCode)
				.setAdContainer(container)
				.setAdType(AdType.SPLASH)
				.setWidth(adWidth)
				.setHeight(adHeight)
				.build();
		requestAd(lifecycleOwner, adCode, adParam, adLoadListener);
	}


	/**
	 * 插屏广告
	 */
	public void loadInsertScreenAd(@NonNull LifecycleOwner lifecycleOwner, @NonNull Context context,
	                               @NonNull Activity activity,
	                               @NonNull String adCode, int adWidth, int adHeight,
	                               AdLoadListener adLoadListener) {
		AdParam adParam = new AdParam.Builder()
				.setContext(context)
				.setActivity(activity)
				.setAdCode(adCode)
				.setAdType(AdType.INSERT)
				.setWidth(adWidth)
				.setHeight(adHeight)
				.build();
		requestAd(lifecycleOwner, adCode, adParam, adLoadListener);
	}

	/**
	 * 奖励广告
	 */
	public void loadRewardAd(@NonNull LifecycleOwner lifecycleOwner, @NonNull Context context,
	                         @NonNull Activity activity, @NonNull String adCode,
	                         AdLoadListener adLoadListener) {
		// Reward ads carry no width or height and are built with the vertical flag set.
		AdParam adParam = new AdParam.Builder()
				.setAdType(AdType.REWARD)
				.setAdCode(adCode)
				.setContext(context)
				.setActivity(activity)
				.setVertical(true)
				.build();
		requestAd(lifecycleOwner, adCode, adParam, adLoadListener);
	}

	/**
	 * 加载模板信息流广告
	 */
	public void loadTemplateFeedAd(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner,
	                               @NonNull String adCode, int adWidth, int adHeight, boolean enablePreload,
	                               AdLoadListener adLoadListener) {
		// Template feed is the only type that sets openTemplateDraw, always false here;
		// enablePreload comes from the caller.
		AdParam adParam = new AdParam.Builder()
				.setAdType(AdType.TEMPLATE_FEED)
				.setAdCode(adCode)
				.setContext(context)
				.setWidth(adWidth)
				.setHeight(adHeight)
				.openTemplateDraw(false)
				.enablePreload(enablePreload)
				.build();
		requestAd(lifecycleOwner, adCode, adParam, adLoadListener);
	}

	/**
	 * 模板信息流预加载
	 */
	public void preloadTemplateFeedAd(@NonNull Context context,
	                                  @NonNull LifecycleOwner lifecycleOwner,
	                                  @NonNull String adCode, int adWidth, int adHeight) {
		// Preloading reuses the normal load path with enablePreload true and a null listener, so
		// the ad is fetched but no callback reaches the caller.
		loadTemplateFeedAd(context, lifecycleOwner, adCode, adWidth, adHeight, true, null);
	}

	/**
	 * Banner广告位预加载
	 */
	public void preloadBannerAd(@NonNull LifecycleOwner lifecycleOwner,
	                            @NonNull Context context,
	                            @NonNull Activity activity,
	                            @NonNull String adCode, int adWidth, int adHeight, boolean enablePreload,
	                            AdLoadListener adLoadListener) {
		// Despite the preload name, this takes a listener and an enablePreload flag from the
		// caller and follows the same path as any other load.
		AdParam adParam = new AdParam.Builder()
				.setAdType(AdType.BANNER)
				.setAdCode(adCode)
				.setContext(context)
				.setActivity(activity)
				.setWidth(adWidth)
				.setHeight(adHeight)
				.enablePreload(enablePreload)
				.build();
		requestAd(lifecycleOwner, adCode, adParam, adLoadListener);
	}

	/**
	 * 加载自渲染信息流广告
	 */
	public void loadAutoRenderFeed(@NonNull LifecycleOwner lifecycleOwner,
	                               @NonNull Context context,
	                               @NonNull String adCode, int adWidth, int adHeight,
	                               AdLoadListener adLoadListener) {
		// Self-rendered feed takes a size but no activity.
		AdParam adParam = new AdParam.Builder()
				.setAdType(AdType.AUTO_RENDER_FEED)
				.setAdCode(adCode)
				.setContext(context)
				.setWidth(adWidth)
				.setHeight(adHeight)
				.build();
		requestAd(lifecycleOwner, adCode, adParam, adLoadListener);
	}

	/**
	 * 加载全屏视频
	 */
	public void loadFullScreenVideo(@NonNull LifecycleOwner lifecycleOwner,
	                                @NonNull Context context,
	                                @NonNull Activity activity,
	                                @NonNull String adCode,
	                                AdLoadListener adLoadListener) {
		// Like the reward ad, no size is set and the vertical flag is on.
		AdParam adParam = new AdParam.Builder()
				.setAdType(AdType.FULL_SCREEN)
				.setAdCode(adCode)
				.setContext(context)
				.setActivity(activity)
				.setVertical(true)
				.build();
		requestAd(lifecycleOwner, adCode, adParam, adLoadListener);
	}
}
