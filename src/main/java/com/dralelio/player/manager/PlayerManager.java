/*
 * Singleton facade over the JZVideo static player API. Back press, pause, resume and release
 * delegate to Jzvd statics, while setKernel maps an integer code to a media implementation class
 * and installs it on the given PlayerView. The instance is built when Holder is first loaded, so
 * getInstance returns that one object.
 */
package com.dralelio.player.manager;

import androidx.annotation.NonNull;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import com.dralelio.player.kernel.JZMediaExo;
import com.dralelio.player.kernel.JZMediaIjk;
import com.dralelio.player.view.PlayerView;

/**
 * 播放器管理器
 * 支持android自带的解码器，IjkPlayer,Google推出的ExoPlay
 * <p>
 * 可切换播放内核
 */
public class PlayerManager {

    public static PlayerManager getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {
        public static final PlayerManager instance = new PlayerManager();

        public static PlayerManager getInstance() {
            return instance;
        }
    }

    /**
     * 处理back事件
     */
    public void handleBackPress() {
        Jzvd.backPress();
    }

    public void pauseVideo() {
        //暂停视频播放
        Jzvd.goOnPlayOnPause();
    }

    public void resumeVideo() {
        Jzvd.goOnPlayOnResume();
    }

    public void releaseAllVideos() {
        Jzvd.releaseAllVideos();
    }

    /**
     * 设置播放内核
     *
     * @param playerView 播放器视图
     * @param kernelType 播放内核信息：0 系统，1 ExoPlayer，2 IjkPlayer
     */
    public void setKernel(@NonNull PlayerView playerView, @KernelType int kernelType) {
        Class aClass = null;
        // Codes other than 0, 1 and 2 leave aClass null, so the view keeps its current kernel;
        // e.g. 3 changes nothing.
        switch (kernelType) {
            case 0:
                aClass = JZMediaSystem.class;
                break;
            case 2:
                aClass = JZMediaIjk.class;
                break;
            case 1:
                aClass = JZMediaExo.class;
                break;
        }

        if (aClass != null) {
            playerView.setMediaInterface(aClass);
        }
    }

}
