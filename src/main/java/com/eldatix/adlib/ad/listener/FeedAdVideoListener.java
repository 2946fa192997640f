/*
 * Video playback callbacks for a feed ad: load, start, pause, resume, progress, completion and
 * error codes.
 */
package com.eldatix.adlib.ad.listener;

public interface FeedAdVideoListener {
    void onVideoError(int errorCode,String message);
    void onVideoAdStartPlay();
    void onVideoAdContinuePlay();
    void onVideoPaused();
    void onVideoAdComplete();
    void onProgressUpdate(long current, long duration);
    void onVideoLoad();
}
