package com.dralelio.drama.common.listener;

import androidx.annotation.NonNull;

/**
 * An adapter asks its screen for the feed ad under a tag; the screen answers through the listener.
 */
public interface OnLoadAutoFeedListener {
    /**
     * The listener must not be null; the screen answers through it, possibly after an ad load.
     */
    void onLoadAutoFeed(String tag, @NonNull UpdateRenderFeedListener listener);
}
