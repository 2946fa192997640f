/*
 * Keeps the listeners for each URL and turns the progress each segment reports into whole-file
 * events. recordDataToLocal stores each segment's state as a DownloadInfo row, then aggregates all
 * rows of the URL. While loading it reports summed progress; it reports pause when every row is
 * paused, and completion when every row is complete and the file has the full length. These
 * events, and errors from handleTaskFailed, are posted to the main thread, where the handle*
 * methods pass them to each listener; terminal events then drop the URL's listeners.
 */
package com.eldatix.yblib.download.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import com.blankj.utilcode.util.FileUtils;
import com.eldatix.yblib.download.annotation.DownloadStatus;
import com.eldatix.yblib.download.callback.DownloadCallback;
import com.eldatix.yblib.download.room.DownloadDataBaseManager;
import com.eldatix.yblib.download.room.DownloadInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadObserver {

    /**
     * Keyed by URL, inner map keyed by callback tag, so at most one callback per tag per URL.
     */
    public ConcurrentHashMap<String, ArrayMap<String, DownloadCallback>> callbackMap;

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public volatile static DownloadObserver downloadObserver;

    public static Handler uiHandler = new Handler(Looper.getMainLooper());

    public DownloadObserver(){
        callbackMap = new ConcurrentHashMap<>();
    }

    public static DownloadObserver getInstance(){
        if(downloadObserver == null){
            synchronized (DownloadObserver.class){
                if(downloadObserver == null){
                    downloadObserver = new DownloadObserver();
                }
            }
        }
        return downloadObserver;
    }

    /**
     * Iterates a copy of the ArrayMap's values, so a callback that unregisters during dispatch
     * does not change the collection being iterated.
     */
    public void handleOnComplete(String url, String filePath){
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if(callbacks != null && callbacks.size() > 0){
            Collection<DownloadCallback> values = new ArrayList<>(callbacks.values());
            for(DownloadCallback callback : values){
                callback.complete(filePath);
            }
        }
    }


    /**
     * Same copy-then-iterate pattern as handleOnComplete; a URL without listeners does nothing.
     */
    public void handleOnError(String url, int errorCode, String message){
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if(callbacks != null && callbacks.size() > 0){
            Collection<DownloadCallback> values = new ArrayList<>(callbacks.values());
            for(DownloadCallback callback : values){
                callback.error(errorCode,message);
            }
        }
    }


    /**
     * Posted to the main thread by recordDataToLocal with the summed progress of all segments.
     */
    public void handleOnLoading(String url,int progress, long currentLen, long totalLen, long perSecondSpeed){
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if(callbacks != null && callbacks.size() > 0){
            Collection<DownloadCallback> values = new ArrayList<>(callbacks.values());
            for(DownloadCallback callback : values){
                callback.loading(progress,currentLen,totalLen, perSecondSpeed);
            }
        }
    }


    public void handleOnPause(String url){
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if(callbacks != null && callbacks.size() > 0){
            Collection<DownloadCallback> values = new ArrayList<>(callbacks.values());
            for(DownloadCallback callback : values){
                callback.pause();
            }
        }
    }

    /** 准备下载 **/
    public void handleOnPrepare(String url){
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if(callbacks != null && callbacks.size() > 0){
            Collection<DownloadCallback> values = new ArrayList<>(callbacks.values());
            for(DownloadCallback callback : values){
                callback.prepare();
            }
        }
    }

    /** 子线程下载失败 **/
    public synchronized void handleTaskFailed(int taskId, String url, int errorCode, String message) {
        // Synchronized on this instance, like recordDataToLocal. The failing segment's row is
        // marked ERROR if it exists.
        DownloadInfo info = DownloadDataBaseManager.getInstance()
                .queryByTaskIdAndUrl(taskId, url);
        boolean existTask = info != null;

        // 修改任务状态
        if(existTask){
            info.setDownloadStatus(DownloadStatus.ERROR);
            DownloadDataBaseManager.getInstance().update(info);
        }

        // Reports only while the URL is still in runningTasks. Because handleChildTaskFailed below
        // removes it inside this synchronized method, several failing segments produce a single
        // error for the listeners.
        if(Dispatcher.getInstance().checkTaskExist(url)){
            uiHandler.post(() -> {
                handleOnError(url, errorCode,message);
                unregisterAllCallbacks(url);
            });
        }
        // Cancels the sibling segments and starts the next queued request.
        Dispatcher.getInstance().handleChildTaskFailed(url);
        Dispatcher.getInstance().removeTask(url);
    }

    /**
     * True only when a callback is registered under this tag for this URL.
     */
    public boolean hasRegisterCallback(String url,String tag) {
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        return callbacks != null &&
                callbacks.size()!=0 &&
                callbacks.get(tag) != null;
    }

    /**
     * Called per segment and synchronized, so the read-modify-write of a segment row cannot
     * interleave with another call on this instance. downloadedLen is a delta added to the stored
     * total, with -1 meaning no change; for a new row it becomes the initial value. Speed is
     * stored only when saveSpeed is true; contentPos and status are always overwritten.
     */
    public synchronized void recordDataToLocal(int taskId,
                                               String url,
                                               long totalLen,
                                               long downloadedLen,
                                               long contentPos,
                                               String filePath,
                                               @DownloadStatus int downloadStatus,
                                               long perSecondSpeed,
                                               boolean saveSpeed){
        DownloadInfo info = DownloadDataBaseManager.getInstance().queryByTaskIdAndUrl(taskId, url);
        boolean existTask = info != null;
        if(existTask){
            if(downloadedLen != -1){
                info.setDownloadedLen(info.getDownloadedLen() + downloadedLen);
            }
            if(saveSpeed)info.setPerSecondSpeed(perSecondSpeed);
            info.setContentPos(contentPos);
            info.setDownloadStatus(downloadStatus);
            DownloadDataBaseManager.getInstance().update(info);
        }else{
            info = new DownloadInfo();
            if(downloadedLen != -1){
                info.setDownloadedLen(downloadedLen);
            }
            if(saveSpeed)info.setPerSecondSpeed(perSecondSpeed);
            info.setTaskId(taskId);
            info.setUrl(url);
            info.setTotalLen(totalLen);
            info.setContentPos(contentPos);
            info.setFilePath(filePath);
            info.setDownloadStatus(downloadStatus);
            DownloadDataBaseManager.getInstance().insert(info);
        }
        if(downloadStatus == DownloadStatus.LOADING){
            // 更新下载进度
            long alreadyDownloadLen = 0;
            long perSecond = 0;
            List<DownloadInfo> downloadInfoList = DownloadDataBaseManager.getInstance().queryByUrl(url);
            for(DownloadInfo downloadInfo : downloadInfoList){
                alreadyDownloadLen += downloadInfo.getDownloadedLen();
                perSecond += downloadInfo.getPerSecondSpeed();
            }
            // Rows at 300 and 200 bytes of 1000 give (500*100)/1000 = 50; multiplying before
            // dividing keeps the whole percent.
            int progress = (int) ((alreadyDownloadLen * 100) / totalLen);
            // Copied into fresh locals because the lambda cannot capture the accumulators, which
            // change in the loop.
            long currentLen = alreadyDownloadLen;
            long speed = perSecond;
            uiHandler.post(() -> handleOnLoading(url, progress,
                    currentLen,
                    totalLen,
                    speed));

        }else if(downloadStatus == DownloadStatus.PAUSE){

            List<DownloadInfo> downloadInfoList = DownloadDataBaseManager.getInstance().queryByUrl(url);
            // Pause is reported only when every stored row for the URL is PAUSE, so a single
            // paused segment triggers nothing; the listeners are then dropped.
            boolean allPause = true;
            for(DownloadInfo downloadInfo : downloadInfoList){
                if(downloadInfo.getDownloadStatus() != DownloadStatus.PAUSE){
                    allPause = false;
                    break;
                }
            }
            if(allPause){
                uiHandler.post(() -> {
                     handleOnPause(url);
                     unregisterAllCallbacks(url);
                });
            }

        }else if(downloadStatus == DownloadStatus.COMPLETE){

            List<DownloadInfo> downloadInfoList = DownloadDataBaseManager.getInstance().queryByUrl(url);
            boolean allComplete = true;
            for(DownloadInfo downloadInfo : downloadInfoList){
                if(downloadInfo.getDownloadStatus() != DownloadStatus.COMPLETE){
                    allComplete = false;
                    break;
                }
            }
            // Completion also requires the file on disk to match totalLen, otherwise nothing is
            // reported here. The posted block notifies, drops listeners, frees the URL's slot and
            // starts the next queued request, in that order.
            long fileLen = FileUtils.getFileLength(filePath);
            if(allComplete && fileLen == totalLen){
                uiHandler.post(() -> {
                    handleOnComplete(url, filePath);
                    unregisterAllCallbacks(url);
                    Dispatcher.getInstance().removeTask(url);
                    Dispatcher.getInstance().findIdleTask();
                });
            }
        }

    }

    /** 注册事件回调 **/
    public void registerCallback(String url,DownloadCallback callback){
        // A tag already present keeps its first callback and the new one is ignored; the inner map
        // is created lazily and stored in callbackMap only when a callback is added.
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if(callbacks == null){
            callbacks = new ArrayMap<>();
        }
        String tag = callback.getTag();
        if(callbacks.get(tag) == null){
            callbacks.put(tag,callback);
            callbackMap.put(url,callbacks);
        }
    }

    /** 移除事件回调 **/
    public void unregisterAllCallbacks(String url) {
        // Runs after each terminal event posted in this class, so a finished URL keeps no
        // listeners.
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if(callbacks != null && callbacks.size() > 0){
            callbacks.clear();
        }
        callbackMap.remove(url);
    }


    /** 移除事件回调 **/
    public void unregisterCallback(String url,DownloadCallback callback) {
        // Removes by the callback's tag, so it removes whichever callback holds that tag, not
        // necessarily this instance.
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if(callbacks != null && callbacks.size() > 0){
            callbacks.remove(callback.getTag());
        }
    }


    public void unregisterCallback(String url,String tag) {
        ArrayMap<String, DownloadCallback> callbacks = callbackMap.get(url);
        if(callbacks != null && callbacks.size() > 0){
            callbacks.remove(tag);
        }
    }

}
