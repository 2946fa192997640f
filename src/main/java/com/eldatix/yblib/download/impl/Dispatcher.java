/*
 * Schedules segmented downloads per URL and caps how many URLs download at once. startLoad is the
 * entry point. It reports an already complete file at once, adds a listener to a URL that is
 * already running, and queues the request in idleTasks when the cap is reached. Otherwise it
 * splits the file into byte ranges and submits one DownloadTask per range to a thread pool.
 * runningTasks maps each URL to its segment tasks; pausing, failure and completion remove that
 * entry and call findIdleTask, so the oldest queued request takes the freed slot.
 */
package com.eldatix.yblib.download.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eldatix.yblib.download.callback.DownloadCallback;
import com.eldatix.yblib.download.room.DownloadDataBaseManager;
import com.eldatix.yblib.download.room.DownloadInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Dispatcher {
    public static final String TAG = "Dispatcher";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public volatile static Dispatcher dispatcher;

    /**
     * These three defaults apply only when DownloadImpl had no DownloadConfig at construction; the
     * alive time is in milliseconds, matching the pool's TimeUnit.
     */
    public static final long DEFAULT_THREAD_ALIVE_TIME = 30 * 1000L;

    public static final int DEFAULT_SEGMENT_NUMBER = 2;

    public static final int DEFAULT_MAX_DOWNLOAD_NUMBER = 2;

    /**
     * Read once in the constructor, so a later DownloadImpl.setDownloadConfig does not reach this
     * instance; DownloadFileUtils checks it for null to decide whether to append .mp4.
     */
    public DownloadConfig mDownloadConfig;

    /**
     * Set to null by terminal, after which executor() submits nothing.
     */
    public ExecutorService executorTask;
    public long aliveTime = DEFAULT_THREAD_ALIVE_TIME;
    public int segmentNumber = DEFAULT_SEGMENT_NUMBER;
    public int maxTaskNumber = DEFAULT_MAX_DOWNLOAD_NUMBER;

    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The number of keys is compared with maxTaskNumber, so a URL counts as one task however many
     * segments it has; the map is concurrent but each list is a plain ArrayList.
     */
    public ConcurrentHashMap<String, List<DownloadTask>> runningTasks;
    /**
     * FIFO queue of deferred requests: add appends at the tail and pop takes the head, both under
     * lock.
     */
    public ArrayDeque<IdleTask> idleTasks;

    public final Object lock = new Object();

    /**
     * If a config exists, all three limits are copied from it as they are, with no per-field
     * fallback to the defaults.
     */
    public Dispatcher(){
        runningTasks = new ConcurrentHashMap<>();
        idleTasks = new ArrayDeque<>();
        mDownloadConfig = DownloadImpl.getInstance().getDownloadConfig();
        if(mDownloadConfig != null){
            aliveTime = mDownloadConfig.getThreadAliveTime();
            segmentNumber = mDownloadConfig.getSegmentNumber();
            maxTaskNumber = mDownloadConfig.getMaxTaskNumber();
        }
        initThreadPool();
    }


    /**
     * True only when the local file's length equals totalLen exactly. If the file is missing
     * entirely, the stored segment records for the URL are deleted so no old progress remains; a
     * partial file keeps its records.
     */
    private boolean checkResourceExist(String url, long totalLen) {
        if(DownloadFileUtils.checkFileComplete(url, totalLen)){
            return true;
        }else{
            if(!DownloadFileUtils.checkFileExist(url)){
                List<DownloadInfo> downloadInfos = DownloadDataBaseManager.getInstance().queryByUrl(url);
                if(downloadInfos != null && downloadInfos.size() > 0){
                    DownloadDataBaseManager.getInstance().delete(downloadInfos.toArray(new DownloadInfo[0]));
                }
            }
        }
        return false;
    }

    /**
     * Registers the callback before any segment is submitted. With totalSize 1001 and 2 segments,
     * segmentSize is 500: segment 0 gets 0..500 and segment 1 gets 501..-1. The last segment
     * always receives -1 as its end instead of segmentSize * segmentNumber, which here would be
     * 1000.
     */
    private void downloadStarter(String url, long totalSize, DownloadCallback callback) {
        DownloadObserver.getInstance().registerCallback(url,callback);
        List<DownloadTask> downloadTasks = new ArrayList<>();
        // 分段下载，开启多个下载子任务
        long segmentSize = totalSize / segmentNumber;
        for(int index = 0; index < segmentNumber; index++){
            long startPos = segmentSize * index;
            long endPos = segmentSize * (index + 1);
            if(index != 0){
                startPos += 1;
            }
            if(index == segmentNumber - 1){
                endPos = -1;
            }
            DownloadTask task = new DownloadTask(index, url, totalSize, startPos, endPos);
            downloadTasks.add(task);
            executor(task);
        }
        runningTasks.put(url, downloadTasks);
    }

    private void executor(Runnable runnable){
        if(executorTask != null){
            executorTask.submit(runnable);
        }
    }

    public static Dispatcher getInstance(){
        if(dispatcher == null){
            synchronized (Dispatcher.class){
                if(dispatcher == null){
                    dispatcher = new Dispatcher();
                }
            }
        }
        return dispatcher;
    }

    /**
     * Core size 0 with a SynchronousQueue means nothing waits in a queue: each submission reuses
     * an idle thread or starts a new one, with no upper bound, and idle threads end after
     * aliveTime ms.
     */
    private void initThreadPool() {
        executorTask = new ThreadPoolExecutor(0,
                Integer.MAX_VALUE,
                aliveTime,
                TimeUnit.MILLISECONDS,
                new SynchronousQueue<>(),
                runnable -> {
                    Thread thread = new Thread(runnable);
                    thread.setDaemon(false);
                    thread.setName("download_thread");
                    return thread;
                });
    }

    /** 缓存任务，先下载正在执行的任务 **/
    private boolean validateRunnable(String url, long totalLen, DownloadCallback callback) {
        // Returns true when the request is deferred, including when an equal IdleTask is already
        // queued; prepare() fires only for a newly queued entry.
        if(runningTasks.size() >= maxTaskNumber){
            synchronized (lock) {
                IdleTask task = new IdleTask(url, totalLen, callback);
                // Equality uses url, size and callback, so the same URL with a different callback
                // is queued a second time.
                if (!idleTasks.contains(task)) {
                    callback.prepare();
                    idleTasks.add(task);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Callbacks registered with DownloadObserver stay registered and get no notification from this
     * method.
     */
    public void cancelAllTasks() {
        if(idleTasks != null && idleTasks.size() > 0){
            idleTasks.clear();
        }

        if(runningTasks != null && runningTasks.size() > 0){
            Iterator<List<DownloadTask>> iterator = runningTasks.values().iterator();
            while (iterator.hasNext()) {
                List<DownloadTask> downloadTasks = iterator.next();
               for (DownloadTask task : downloadTasks){
                   task.cancel();
               }
               downloadTasks.clear();
            }
            runningTasks.clear();
        }
    }

    /**
     * True even for an empty list, unlike hasTask, which also needs at least one task.
     */
    public boolean checkTaskExist(String url){
        List<DownloadTask> downloadTasks = runningTasks.get(url);
        return downloadTasks != null;
    }

    public void findIdleTask(){
        // Starts at most one queued request per call, through startLoad. Because startLoad reruns
        // every check, a queued URL whose file finished meanwhile is reported complete instead of
        // downloaded again.
        if(idleTasks.size() > 0 && runningTasks.size() < maxTaskNumber){
            synchronized (lock) {
                IdleTask idleTask = idleTasks.pop();
                if (idleTask != null) {
                    startLoad(idleTask.url,
                            idleTask.totalSize,
                            idleTask.callback);
                }
            }
        }
    }

    public DownloadConfig getDownloadConfig() {
        return mDownloadConfig;
    }

    /**
     * One failed segment fails the whole URL: every sibling is flagged and cancelled, the entry is
     * removed and the freed slot is offered to the queue.
     */
    public void handleChildTaskFailed(String url){
        if(TextUtils.isEmpty(url)) {
            return;
        }
        List<DownloadTask> downloadTasks = runningTasks.get(url);
        if(downloadTasks == null) return;
        for(DownloadTask task : downloadTasks){
            task.setChildTaskFailed();
            task.cancel();
        }
        runningTasks.remove(url);
        findIdleTask();
    }

    public boolean hasTask(String url) {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        List<DownloadTask> downloadTasks = runningTasks.get(url);
        return downloadTasks != null && downloadTasks.size() > 0;
    }



    /**
     * No pause callback fires here; DownloadObserver fires it when every stored segment row for
     * the URL has status PAUSE.
     */
    public void pauseTask(String url) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        List<DownloadTask> downloadTasks = runningTasks.get(url);
        if(downloadTasks == null) return;
        for(DownloadTask task : downloadTasks){
            task.cancel();
        }
        downloadTasks.clear();
        runningTasks.remove(url);
        findIdleTask();
    }

    /**
     * Removes the entry without cancelling its tasks; DownloadObserver calls it after completion
     * and after a segment failure.
     */
    public void removeTask(String url){
        runningTasks.remove(url);
    }

    /**
     * Check order: a complete file returns before running or queued state is consulted, and a
     * running URL only gains a listener (an already registered tag keeps its old callback). The
     * capacity check comes before downloadStarter, so a new URL starts only while fewer than
     * maxTaskNumber URLs are running.
     */
    public void startLoad(String url, long totalLen, @NonNull final DownloadCallback callback){
        if(TextUtils.isEmpty(url)) {
            return;
        }
        // 已经下载完成
        if(checkResourceExist(url,totalLen)){
            callback.complete(DownloadFileUtils.getDownloadFilePath(url));
            return;
        }
        List<DownloadTask> tasks = runningTasks.get(url);
        if(tasks != null && tasks.size() > 0){
            DownloadObserver.getInstance().registerCallback(url,callback);
            return;
        }
        // 缓存任务
        if(validateRunnable(url, totalLen, callback)){
            return;
        }
        // 开始下载
        downloadStarter(url,totalLen,callback);
    }

    /**
     * shutdownNow interrupts the running segment threads. Only the constructor creates a pool, so
     * later downloads on this instance submit nothing.
     */
    public void terminal(){
        if(executorTask != null){
           executorTask.shutdownNow();
           executorTask = null;
        }
    }

    /**
     * Holds what startLoad needs for a deferred request; equals and hashCode both use url,
     * totalSize and callback, so idleTasks.contains rejects an identical repeat.
     */
    public static class IdleTask {
        public String url;
        public long totalSize;
        public DownloadCallback callback;

        public IdleTask(String url, long totalSize, DownloadCallback callback) {
            this.url = url;
            this.totalSize = totalSize;
            this.callback = callback;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            IdleTask task = (IdleTask) o;
            return totalSize == task.totalSize &&
                    url.equals(task.url) &&
                    callback.equals(task.callback);
        }

        @Override
        public int hashCode() {
            return Objects.hash(url, callback, totalSize);
        }
    }
}
