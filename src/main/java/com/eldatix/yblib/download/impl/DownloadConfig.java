/*
 * Holds the download engine's settings, built through Builder and passed to
 * DownloadImpl.setDownloadConfig. Dispatcher copies the thread alive time, segment count and task
 * limit once, when it is constructed.
 */
package com.eldatix.yblib.download.impl;

import androidx.annotation.IntRange;

public class DownloadConfig {

    /**
     * Milliseconds, since Dispatcher passes it to its pool with TimeUnit.MILLISECONDS.
     */
    public long threadAliveTime;

    /** 每个文件分段下载最大子任务数量 **/
    public int segmentNumber;

    /** 同时执行下载任务最大数量 **/
    public int maxTaskNumber;

    public boolean downloadApk;

    public int getMaxTaskNumber() {
        return maxTaskNumber;
    }

    public int getSegmentNumber() {
        return segmentNumber;
    }

    public long getThreadAliveTime() {
        return threadAliveTime;
    }

    public boolean isDownloadApk() {
        return downloadApk;
    }

    private DownloadConfig(Builder builder){
        this.threadAliveTime = builder.thread_alive_time;
        this.segmentNumber = builder.segment_number;
        this.maxTaskNumber = builder.max_task_number;
        this.downloadApk = builder.download_apk;
    }

    public static class Builder{
        public long thread_alive_time;
        public int segment_number;
        public int max_task_number;
        public boolean download_apk = true;

        public Builder maxTaskNumber(@IntRange(from = 1,to = 6) int max){
            max_task_number = max;
            return this;
        }

        public Builder segmentNumber(@IntRange(from = 1,to = 3) int number){
            segment_number = number;
            return this;
        }

        public Builder threadAliveTime(long aliveTime){
            thread_alive_time = aliveTime;
            return this;
        }

        public Builder setdownloadAPk(boolean download){
            download_apk = download;
            return this;
        }

        public DownloadConfig build(){
            return new DownloadConfig(this);
        }

    }
}
