/*
 * Template feed ad callbacks: success passes the ad view with a cache id, and errors pass a code
 * and a message.
 */
package com.eldatix.adlib.ad.listener;

import android.view.View;

public interface TemplateFeedAdListener {
    void AdFeedSuccess(View adView,String cacheId);
    void AdFeedError(String code, String msg);
    void AdFeedClicked();
    void AdFeedDismiss();
    void AdFeedDestroy();
}
