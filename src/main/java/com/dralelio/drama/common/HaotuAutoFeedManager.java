/*
 * A second AutoFeedManager singleton that loads under the Haotu ad code. Its loaded and pending
 * ads per tag are kept apart from the main manager's.
 */
package com.dralelio.drama.common;

/**
 * 好途视频列表的自渲染信息流广告，与 AutoFeedManager 相同，使用自己的广告位
 */
public class HaotuAutoFeedManager extends AutoFeedManager {
    public static final String AD_CODE = "drama_haotu_information_list";

    private static final HaotuAutoFeedManager INSTANCE = new HaotuAutoFeedManager();

    private HaotuAutoFeedManager() {
        super(AD_CODE);
    }

    public static HaotuAutoFeedManager getInstance() {
        return INSTANCE;
    }
}
