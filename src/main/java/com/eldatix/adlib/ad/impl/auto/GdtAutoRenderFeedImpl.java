/*
 * Loads one GDT native unified ad for self-rendered feeds and keeps it in unifiedADData. requestAD
 * reports success with a null view, so callers read the ad through getAdEntity. setAdListener
 * routes exposure, click and error events to the same listener that got the load result. destroy
 * releases the ad and clears the field.
 */
package com.eldatix.adlib.ad.impl.auto;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;

import java.util.List;

/**
 * 广点通自渲染信息流
 */
public class GdtAutoRenderFeedImpl implements AdInterface<NativeUnifiedADData> {
	/**
	 * Holds the loaded ad from onADLoaded until destroy sets it to null; getAdEntity returns it.
	 */
	public NativeUnifiedADData unifiedADData;

	private void setAdListener(NativeUnifiedADData feedData, AdLoadListener adListener) {
		// With no loaded ad there is nothing to attach events to.
		if (feedData == null) {
			return;
		}

		// 设置ADEventListener事件监听器
		feedData.setNativeAdEventListener(new NativeADEventListener() {
			@Override
			public void onADExposed() {
				if (adListener != null) {
					adListener.onAdShow();
				}
			}

			@Override
			public void onADClicked() {
				if (adListener != null) {
					adListener.onAdClick();
				}
			}

			@Override
			public void onADError(AdError error) {
				// Errors raised after loading arrive through loadAdError, the same callback as
				// load failures.
				if (adListener != null) {
					adListener.loadAdError(String.valueOf(error.getErrorCode()), error.getErrorMsg());
				}
			}

			@Override
			public void onADStatusChanged() {
			}
		});
	}

	@Override
	public void destroy() {
		if (unifiedADData != null) {
			// Releases the SDK object and clears the field, so a second destroy call does nothing.
			unifiedADData.destroy();
			unifiedADData = null;
		}
	}

	@Override
	public void requestAD(@NonNull AdParam adParam, @NonNull AdLoadListener adLoadListener) {
		NativeUnifiedAD adManager = new NativeUnifiedAD(adParam.getContext(), adParam.getAdCodeId(), new NativeADUnifiedListener() {
			@Override
			public void onADLoaded(List<NativeUnifiedADData> ads) {
				if (ads != null && ads.size() > 0) {
					// Only the first ad is kept; loadData asks for one.
					unifiedADData = ads.get(0);
					setAdListener(unifiedADData, adLoadListener);
					// Success carries a null view; the caller gets the ad data from getAdEntity.
					adLoadListener.loadAdSuccess(null);
				} else {
					// An empty or null list is reported as a load error with code "-1".
					adLoadListener.loadAdError("-1", "GDT no ad return.");
				}
			}

			@Override
			public void onNoAD(AdError error) {
				adLoadListener.loadAdError(String.valueOf(error.getErrorCode()), error.getErrorMsg());
			}
		});
		adManager.loadData(1);
	}

	@Override
	public NativeUnifiedADData getAdEntity() {
		return unifiedADData;
	}

	@Override
	public void registerViewForInteraction(@NonNull ViewGroup mDislikeView,
	                                       @NonNull List<View> clickViews,
	                                       @NonNull List<View> creativeViews) {

	}

	@Override
	public void registerViewForInteraction(@NonNull ViewGroup mDislikeView, @NonNull View nativeAdView) {

	}
}
