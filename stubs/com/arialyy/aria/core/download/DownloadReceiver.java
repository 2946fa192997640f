// Stand-in for Aria's DownloadReceiver: what Aria.download(obj) hands back.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadReceiver {
    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(url, null);
    }

    public DownloadTarget load(long taskId) {
        return new DownloadTarget(null, Aria.TASKS.get(taskId));
    }

    public void register() {
        Aria.register(obj);
    }

    public void unRegister() {
        Aria.unRegister(obj);
    }

    public boolean taskExists(String url) {
        for (DownloadTask task : Aria.TASKS.values()) {
            if (task.getKey().equals(url)) {
                return true;
            }
        }
        return false;
    }

    public List<DownloadEntity> getTaskList() {
        List<DownloadEntity> list = new ArrayList<>();
        for (DownloadTask task : Aria.TASKS.values()) {
            list.add(task.getEntity());
        }
        return list;
    }

    public void stopAllTask() {
        for (DownloadTask task : Aria.TASKS.values()) {
            task.stop();
        }
    }

    public void resumeAllTask() {
        for (DownloadTask task : Aria.TASKS.values()) {
            if (!task.isRunning() && task.getEntity().getState() != DownloadEntity.STATE_COMPLETE) {
                task.start();
            }
        }
    }

    public void removeAllTask(boolean removeFile) {
        for (DownloadTask task : new ArrayList<>(Aria.TASKS.values())) {
            task.cancel(removeFile);
        }
    }
}
