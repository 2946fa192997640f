/*
 * Reward video callbacks for the load result, playback start and end, click and close.
 */
package com.eldatix.adlib.ad.listener;

public interface RewardVideoAdListener {

    void Success();
    void Error(String msg);
    void AdClose();
    void AdClick();
    void VideoStart();
    void VideoComplete();

}
