/*
 * Declares a video player's lifecycle, loading, query and control calls, which callers use without
 * touching a specific engine. The order the implementation relies on is prepare with a context
 * first, then loadByUrl into a PlayerView2, then start, pause, seekTo, speed and volume as needed,
 * and release at the end. Playback state changes reach the listener passed to
 * setVideoStatusListener.
 */
package com.dralelio.player.refactor.helper;

import android.content.Context;

import com.dralelio.player.refactor.ui.PlayerView2;

public interface PlayHelper {

    /**
     * 播放器初始化
     */
    void prepare(Context context);

    /**
     * 视频开始播放
     */
    void start();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 释放资源
     */
    void release();

    /**
     * 获取当前播放进度
     */
    long getCurrentPosition();

    /**
     * 获取播放时长
     */
    long getDuration();

    /**
     * 加载视频
     */
    void loadByUrl(PlayerView2 playerView, String url, long videoProgress);

    /**
     * 设置播放速度
     */
    void setSpeed(float speed);

    /**
     * 设置音量
     */
    void setVolume(float volume);

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 定位到指定位置
     */
    void seekTo(long positionMs);

    /**
     * 视频播放状态监听
     */
    void setVideoStatusListener(PlayVideoStatusListener listener);
}
