package com.dralelio.drama.common.utils;

import com.blankj.utilcode.util.SPUtils;

import java.util.Locale;

/**
 * 免广告时间管理：看完清理广告的激励视频后，一段时间内不展示播放器广告
 */
public class ClearAdTimeManage {

    public static final String CLEAR_AD_END_TIME = "CLEAR_AD_END_TIME";//免广告截止时间
    /**
     * A finished reward video clears ads for three hours.
     */
    public static final long EFFECTIVE_MILLIS = 3 * 60 * 60 * 1000L;

    private static final ClearAdTimeManage INSTANCE = new ClearAdTimeManage();

    public static ClearAdTimeManage get() {
        return INSTANCE;
    }

    /**
     * Starts a new ad-free period from now.
     */
    public void saveEffectiveTime() {
        // Stores the end time, not the start, so a second reward restarts the three hours instead
        // of adding to them.
        SPUtils.getInstance().put(CLEAR_AD_END_TIME, System.currentTimeMillis() + EFFECTIVE_MILLIS);
    }

    public boolean isOnEffectiveTime() {
        return getRemainingMillis() > 0;
    }

    /**
     * The ad-free time left as h:mm:ss, e.g. 2:59:30.
     */
    public String getEffectiveTimeString() {
        long seconds = getRemainingMillis() / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private long getRemainingMillis() {
        // Clamped at zero, so a past end time, or no stored value (default 0), reads as no ad-free
        // time left.
        return Math.max(0, SPUtils.getInstance().getLong(CLEAR_AD_END_TIME, 0) - System.currentTimeMillis());
    }
}
