/*
 * Callbacks for loading an ad and for its later events. Every method has an empty default body, so
 * an implementer overrides only the events it needs, including returnAdLoader, which hands over
 * the loader.
 */
package com.eldatix.adlib.ad.listener;

import android.view.View;

import com.eldatix.adlib.ad.impl.AbstractAdLoader;

import java.util.Map;

public interface AdLoadListener {
    default void loadAdError(String code, String msg) {
    }

    default void loadAdSuccess(View adContainer) {
    }
    default void onAdClick() {
    }

    default void onAdShow() {
    }
    default void onVideoComplete() {
    }
    default void onAdDismiss() {
    }

    default void onAdSkip() {
    }
    default void onReward(Map<String, Object> map) {
    }
    default void returnAdLoader(AbstractAdLoader adLoader) {
    }
}
