/*
 * Common contract for each platform implementation: requestAD starts a load and reports through
 * the listener, while destroy and getAdEntity default to doing nothing and returning null.
 */
package com.eldatix.adlib.ad.impl;

import androidx.annotation.NonNull;

import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;

/**
 * 各广告平台实现的统一接口
 */
public interface AdInterface<T> extends IAutoRenderInteraction {
	String GDT_APP_ID = "YOUR_GDT_APP_ID";

	default void destroy() {
	}

	void requestAD(@NonNull AdParam adParam, @NonNull AdLoadListener adLoadListener);

	default T getAdEntity() {
		return null;
	}
}
