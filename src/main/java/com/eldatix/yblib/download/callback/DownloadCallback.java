package com.eldatix.yblib.download.callback;

import androidx.annotation.NonNull;

/**
 * Callbacks are keyed by tag per url, so two callbacks sharing a tag for one url count as one
 * listener.
 */
public abstract class DownloadCallback {

    public String tag;

    /**
     * The tag must be non-null and unique among listeners of one url.
     */
    public DownloadCallback(@NonNull String tag){
        this.tag = tag;
    }

    public String getTag(){
        return tag;
    }


    /**
     * 准备执行下载任务
     **/
    public void prepare(){}

    /**
     * 下载完成
     *
     * @param filePath: 本地磁盘文件路径
     **/
    public abstract void complete(String filePath);

    /**
     * 下载出错
     *
     * @param error: 错误码
     * @param message: 错误描述
     **/
    public abstract void error(int error, String message);

    /**
     * @param progress: 下载进度
     * @param currentLen: 已下载长度
     * @param totalLen: 总长度
     * @param perSecondSpeed: 每秒下载速度 byte/s
     **/
    public abstract void loading(int progress, long currentLen, long totalLen, long perSecondSpeed);


    /**
     * 暂停
     **/
    public abstract void pause();
}
