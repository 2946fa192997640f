// Stand-in for Aria's AptNormalTaskListener: base of the generated "$$DownloadListenerProxy" classes.
package com.arialyy.aria.core.scheduler;

public abstract class AptNormalTaskListener<TASK> {
    public abstract void setListener(Object obj);

    public void onWait(TASK task) {}

    public void onPre(TASK task) {}

    public void onTaskStart(TASK task) {}

    public void onTaskStop(TASK task) {}

    public void onTaskCancel(TASK task) {}

    public void onTaskFail(TASK task, Exception e) {}

    public void onTaskComplete(TASK task) {}

    public void onTaskRunning(TASK task) {}
}
