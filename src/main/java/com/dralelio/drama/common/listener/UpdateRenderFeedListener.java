package com.dralelio.drama.common.listener;

import com.eldatix.adlib.ad.impl.AdInterface;

/**
 * The answer to a feed ad request: the loaded ad to render, or failure.
 */
public interface UpdateRenderFeedListener {
    /**
     * In AutoFeedManager a listener gets at most one of these two calls per request.
     */
    void updateFeed(AdInterface<?> adInterface);

    void updateFeedFailed();
}
