/*
 * Optional hooks for binding a self-rendered ad to caller views, either as click and creative view
 * lists or as one ad view; both default to no-ops.
 */
package com.eldatix.adlib.ad.impl;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public interface IAutoRenderInteraction {
	default void registerViewForInteraction(@NonNull ViewGroup mDislikeView,
	                                @NonNull List<View> clickViews, @NonNull List<View> creativeViews) {
	}

	default void registerViewForInteraction(@NonNull ViewGroup mDislikeView,
	                                @NonNull View nativeAdView) {
	}
}
