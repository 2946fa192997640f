/*
 * Receives download task lifecycle events with progress and the finished file path; onTaskStart
 * and onTaskCancel default to empty bodies.
 */
package com.dralelio.player.listener;

public interface DownloadVedioCallback {

    default void onTaskStart() {
    }

    void onTaskPrepare();

    void onTaskRunning(long blockBytes, long currentBytes, int percent);

    void onTaskWait();

    void onTaskStop();

    default void onTaskCancel() {
    }

    void onTaskFailed();

    void onTaskComplete(String dataPath);
}
