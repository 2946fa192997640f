/*
 * Receives player control events: play and pause state, completion, next episode, speed and video
 * selection, unlock and feedback dialog requests, leaving fullscreen and going back. Only
 * videoError has a default body, so implementers must provide every other callback.
 */
package com.dralelio.player.listener;

public interface PlayerControllerListener {

    /**
     * 播放视频状态
     */
    void videoPlay();

    /**
     * 暂停的状态
     */
    void videoPause();

    /**
     * 视频播放异常
     */
    default void videoError() {
    }

    /**
     * 视频播放结束
     */
    void videoComplete();

    /**
     * 选中下一集
     */
    void nextVideo();

    /**
     * 选择播放速度
     */
    void selectionSpeed();

    /**
     * 选择视频
     */
    void selectionVideo();

    /**
     * 展示解锁弹框
     */
    void showUnlockingDialog();

    /**
     * 展示反馈弹框
     */
    void showOperaFeedbackDialog();

    /**
     * 退出全屏播放
     */
    void onExitFullscreen();

    /**
     * 返回上一页面
     */
    void onBackPressPage();
}
