/*
 * Extracts vibrant and muted colours from a bitmap with AndroidX Palette. Both colours go to a
 * callback, and the muted one is cached per workId in a static map that getAgb reads.
 */
package com.dralelio.drama.common.utils;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import java.util.HashMap;

/**
 * Picture processing tool class
 */
public final class PaletteTool {
    public static final String TAG = "PaletteTool";

    public static final HashMap<Long, Integer> rgbMap = new HashMap<>();

    /**
     * 获取指定的颜色值
     */
    public static int getAgb(long workId) {
        // -1 marks a missing entry, though as an ARGB int it equals opaque white.
        if (!rgbMap.containsKey(workId)) {
            return -1;
        }
        return rgbMap.get(workId);
    }

    /**
     * Extract colors
     */
    public static void pickUp(long workId, Bitmap bitmap, OnPickUpCallback callback) {
        if (bitmap == null) {
            return;
        }
        // generate with a listener runs asynchronously, so pickUp returns before the callback or
        // the cache update happens.
        Palette.from(bitmap).generate(palette -> {
            Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();//get vivid colors
            Palette.Swatch mutedSwatch = palette.getMutedSwatch();
            if (mutedSwatch == null || vibrantSwatch == null) {
                return;
            }

            //color value
            int vibrantColor = vibrantSwatch.getRgb();
            int mutedColor = mutedSwatch.getRgb();
            if (callback != null) {
                callback.getRgbColor(vibrantColor, mutedColor);
            }
            // The first muted colour stored for a workId is kept: later picks still reach the
            // callback but don't overwrite it.
            if (rgbMap.containsKey(workId)) {
                return;
            }
            rgbMap.put(workId, mutedColor);
        });
    }

    public interface OnPickUpCallback {
        void getRgbColor(int vibrantColor, int mutedColor);
    }

}
