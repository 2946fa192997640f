package com.dralelio.drama.common.download;

import com.dralelio.drama.model.OperaBean;

/**
 * A screen's hook on one download, registered with DownloadVideoManager under its tag (the
 * video title); each method gets the opera with its updated download state.
 */
public abstract class DownloadVideoProxy {

    public final String tag;

    public DownloadVideoProxy(String tag) {
        // Fixed at construction; the proxy is looked up by this value.
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * All six states are abstract, so every subclass must handle each of them.
     */
    public abstract void onTaskWait(OperaBean operaBean);

    public abstract void onTaskPrepare(OperaBean operaBean);

    public abstract void onTaskStop(OperaBean operaBean);

    public abstract void onTaskRunning(OperaBean operaBean);

    public abstract void onTaskFailed(OperaBean operaBean);

    public abstract void onTaskComplete(OperaBean operaBean);
}
