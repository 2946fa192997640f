// Stand-in for Aria's download targets: builds a new task from a url, or acts on a task by id.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;

public class DownloadTarget {
    private final String url;
    private final DownloadTask task;
    private String filePath;
    private M3U8VodOption option;

    DownloadTarget(String url, DownloadTask task) {
        this.url = url;
        this.task = task;
    }

    public DownloadTarget setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public DownloadTarget setFilePath(String filePath, boolean forceReplace) {
        return setFilePath(filePath);
    }

    public DownloadTarget m3u8VodOption(M3U8VodOption option) {
        this.option = option;
        return this;
    }

    public DownloadTarget ignoreFilePathOccupy() {
        return this;
    }

    /**
     * Starts a new task; an idle task writing to the same file is dropped first.
     */
    public long create() {
        // forceReplace and ignoreFilePathOccupy have no effect: an idle task on this path is
        // dropped and a running one keeps writing it too, while Aria rejects an occupied path
        // unless one of them is set.
        Aria.TASKS.values().removeIf(t -> t.getEntity().getFilePath().equals(filePath) && !t.isRunning());
        DownloadTask newTask = new DownloadTask(Aria.NEXT_ID.incrementAndGet(), url, filePath, option);
        Aria.TASKS.put(newTask.getEntity().getId(), newTask);
        newTask.start();
        return newTask.getEntity().getId();
    }

    public boolean taskExists() {
        return task != null && Aria.TASKS.containsKey(task.getEntity().getId());
    }

    public boolean isRunning() {
        return task != null && task.isRunning();
    }

    public int getTaskState() {
        return task == null ? IEntity.STATE_OTHER : task.getEntity().getState();
    }

    public void stop() {
        if (task != null) {
            task.stop();
        }
    }

    public void resume() {
        if (task != null && !task.isRunning()) {
            task.start();
        }
    }

    public void resume(boolean newTsHandler) {
        resume();
    }

    public void cancel() {
        cancel(false);
    }

    public void cancel(boolean removeFile) {
        if (task != null) {
            task.cancel(removeFile);
        }
    }
}
