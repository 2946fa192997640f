// Stand-in for Aria's M3U8VodOption: how many segments load at once and whether they are merged.
package com.arialyy.aria.core.download.m3u8;

public class M3U8VodOption {
    public int maxTsQueueNum = 1;
    public boolean merge;

    public M3U8VodOption setMaxTsQueueNum(int num) {
        maxTsQueueNum = Math.max(1, num);
        return this;
    }

    public M3U8VodOption merge(boolean merge) {
        this.merge = merge;
        return this;
    }
}
