/*
 * Loads one TT feed ad through TTAdSdk, renders it and reports the rendered view as the load
 * result. requestAD stores both the ad and the caller's listener. registerVideoListener and the
 * two registerViewForInteraction overloads reuse them, so they do nothing until onFeedAdLoad has
 * stored an ad, or after destroy. Click, creative click and show events all go to the stored
 * listener; video events go to a separate FeedAdVideoListener.
 */
package com.eldatix.adlib.ad.impl.auto;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.listener.FeedAdVideoListener;
import com.eldatix.adlib.ad.model.AdParam;

import java.util.List;

/**
 * 穿山甲自渲染信息流
 */
public class TTAutoRenderFeedImpl implements AdInterface<TTFeedAd> {
	/**
	 * Set when the feed load returns, before rendering finishes; cleared by destroy.
	 */
	public TTFeedAd mTTFeedAd;
	/**
	 * Listener from the latest requestAD, reused by the interaction callbacks.
	 */
	public AdLoadListener mAdLoadListener;

	@Override
	public void destroy() {
		if (mTTFeedAd != null) {
			mTTFeedAd.destroy();
			mTTFeedAd = null;
		}
	}

	//与信息流视频播放相关的监听
	public void registerVideoListener(@NonNull FeedAdVideoListener adVideoListener) {
		// Without a loaded ad there is nothing to attach the video listener to, so the call is
		// dropped.
		if (mTTFeedAd == null) {
			return;
		}
		mTTFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
			@Override
			public void onVideoLoad(TTFeedAd ad) {
				adVideoListener.onVideoLoad();
			}

			@Override
			public void onVideoError(int errorCode, int extraCode) {
				// extraCode is passed on as its decimal string, e.g. 3 becomes "3".
				adVideoListener.onVideoError(errorCode, String.valueOf(extraCode));
			}

			@Override
			public void onVideoAdStartPlay(TTFeedAd ad) {
				adVideoListener.onVideoAdStartPlay();
			}

			@Override
			public void onVideoAdPaused(TTFeedAd ad) {
				adVideoListener.onVideoPaused();
			}

			@Override
			public void onVideoAdContinuePlay(TTFeedAd ad) {
				adVideoListener.onVideoAdContinuePlay();
			}

			@Override
			public void onVideoAdComplete(TTFeedAd ad) {
				adVideoListener.onVideoAdComplete();
			}

			@Override
			public void onProgressUpdate(long current, long duration) {
				adVideoListener.onProgressUpdate(current, duration);
			}
		});
	}

	@Override
	public void registerViewForInteraction(@NonNull ViewGroup mDislikeView,
	                                       @NonNull View nativeAdView) {
		// Does nothing before an ad is stored or after destroy.
		if (mTTFeedAd == null) {
			return;
		}
		mTTFeedAd.registerViewForInteraction(mDislikeView, nativeAdView, new TTNativeAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, TTNativeAd ad) {
				if (mAdLoadListener != null) {
					mAdLoadListener.onAdClick();
				}
			}

			// Creative clicks and normal clicks are both reported as onAdClick, so the listener
			// cannot tell them apart.
			@Override
			public void onAdCreativeClick(View view, TTNativeAd ad) {
				if (mAdLoadListener != null) {
					mAdLoadListener.onAdClick();
				}
			}

			@Override
			public void onAdShow(TTNativeAd ad) {
				if (mAdLoadListener != null) {
					mAdLoadListener.onAdShow();
				}
			}
		});
	}

	@Override
	public void requestAD(@NonNull AdParam adParam, @NonNull AdLoadListener adLoadListener) {
		// A null ad manager is treated as an uninitialised SDK and goes to the else branch with
		// code "-1".
		if (TTAdSdk.getAdManager() != null) {
			TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(adParam.getContext());
			// Stored before loading so later interaction callbacks report to this same listener.
			mAdLoadListener = adLoadListener;
			// Asks for a single ad, with images sized to the requested width and height.
			AdSlot adSlot = new AdSlot.Builder()
					.setCodeId(adParam.getAdCodeId())//广告位id
					.setAdCount(1)
					.setImageAcceptedSize(adParam.getWidth(), adParam.getHeight())
					.build();

			adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
				@Override
				public void onError(int code, String message) {
					adLoadListener.loadAdError(String.valueOf(code), message);
				}

				@Override
				public void onFeedAdLoad(List<TTFeedAd> ads) {
					// A null or empty list is treated as a load error with code "-1".
					if (ads == null || ads.size() == 0) {
						adLoadListener.loadAdError("-1", "TT auto render TTFeedAd list is null.");
						return;
					}
					TTFeedAd ad = ads.get(0);
					mTTFeedAd = ad;
					// Success is reported only from the render callback, with the rendered view,
					// so loadAdSuccess arrives after rendering finishes rather than when the data
					// loads.
					ad.setExpressRenderListener((view, width, height, isExpress) -> adLoadListener.loadAdSuccess(view));
					// Rendering starts only after the render listener is in place.
					ad.render();
				}
			});
		} else {
			adLoadListener.loadAdError("-1", "TT sdk not init.");
		}
	}

	@Override
	public TTFeedAd getAdEntity() {
		return mTTFeedAd;
	}

	@Override
	public void registerViewForInteraction(@NonNull ViewGroup mDislikeView,
	                                       @NonNull List<View> clickViews,
	                                       @NonNull List<View> creativeViews) {
		// Same guard as the single-view overload: no stored ad means nothing to register.
		if (mTTFeedAd == null) {
			return;
		}
		// Same mapping as the single-view overload, but click and creative views are passed as
		// separate lists.
		mTTFeedAd.registerViewForInteraction(mDislikeView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, TTNativeAd ad) {
				if (mAdLoadListener != null) {
					mAdLoadListener.onAdClick();
				}
			}

			@Override
			public void onAdCreativeClick(View view, TTNativeAd ad) {
				if (mAdLoadListener != null) {
					mAdLoadListener.onAdClick();
				}
			}

			@Override
			public void onAdShow(TTNativeAd ad) {
				if (mAdLoadListener != null) {
					mAdLoadListener.onAdShow();
				}
			}
		});
	}

}
