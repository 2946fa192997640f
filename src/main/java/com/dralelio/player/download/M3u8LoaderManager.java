/*
 * Downloads M3U8 videos through Aria into one ".ts" file per key under a "drama" folder on
 * external storage, and reports each task's progress to a callback registered for that key. start
 * records Aria's task id in idMap, and the other per-key controls look that id up. Aria delivers
 * the annotated state events to this object only after register, and executeDownloadCallback turns
 * each event into a callback call. On completion, a worker thread XOR-scrambles the file's leading
 * bytes before the callback hears onTaskComplete on the main thread. unRegister stops event
 * delivery and shuts the worker pool down.
 */
package com.dralelio.player.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsNormalEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.FileUtil;
import com.dralelio.player.listener.DownloadVedioCallback;
import com.dralelio.player.listener.HandleVideoFileListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class M3u8LoaderManager {
    public static final String TAG = M3u8LoaderManager.class.getSimpleName();
    public static final String VIDEO_SUFFIX = ".ts";
    public final boolean DEBUG = true;

    /**
     * Volatile so that the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    public static volatile M3u8LoaderManager m3u8LoaderManager;

    /**
     * Maps file key to the Aria task id; it is filled by start and emptied when a task stops, is
     * cancelled, fails or completes, so the lookups below return nothing afterwards.
     */
    public final Map<String, Long> idMap = new HashMap<>();
    /**
     * Holds one callback per file key. Aria's event handlers read it through
     * executeDownloadCallback, and removeTaskIdAndCallback drops the entry once a task ends.
     */
    public final ConcurrentHashMap<String, DownloadVedioCallback> downloadVideoCallbacks = new ConcurrentHashMap<>();

    /**
     * Resolved once when the class loads. Each download goes to this directory plus key plus
     * ".ts", so key "ep01" gives .../drama/ep01.ts.
     */
    public final static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "drama";
    public ExecutorService fileHandlerExecutor;
    /**
     * Bound to the main looper so that results posted from pool threads reach listeners and
     * callbacks on the UI thread.
     */
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static M3u8LoaderManager getInstance() {
        if (m3u8LoaderManager == null) {
            synchronized (M3u8LoaderManager.class) {
                // The second check inside the lock means two threads that both pass the first
                // check still create only one instance.
                if (m3u8LoaderManager == null) {
                    m3u8LoaderManager = new M3u8LoaderManager();
                }
            }
        }
        return m3u8LoaderManager;
    }

    public M3u8LoaderManager() {
        // Ensures the download directory exists before any task writes into it.
        FileUtil.createDir(DOWNLOAD_PATH);
    }

    public static void init(Context context) {
        // Must run before any Aria.download call made by this class.
        Aria.init(context);
    }

    private void initFileHandler() {
        // Built lazily. unRegister shuts the pool down and nulls this field, so the next encrypt
        // or decrypt builds a fresh pool.
        if (fileHandlerExecutor == null) {
            // With a SynchronousQueue, each task goes straight to an idle thread or a newly
            // created one. Three threads stay alive, and extra threads end after 30 idle seconds.
            fileHandlerExecutor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new RejectPolicy());
        }
    }

    /**
     * 添加下载结果逻辑处理接口
     *
     * @param fileKay  视频文件Key值
     * @param callback 下载任务处理结果接口实现
     */
    public void addDownloadVideoCallback(String fileKay, DownloadVedioCallback callback) {
        // The first callback registered for a key wins. Later ones are ignored until
        // removeDownloadVideoCallback clears the key.
        if (!downloadVideoCallbacks.containsKey(fileKay)) {
            downloadVideoCallbacks.put(fileKay, callback);
        }
    }

    /**
     * 取消下载
     *
     * @param fileKey      视频文件Key
     * @param removeRecord 是否删除文件
     */
    public void cancel(@NonNull String fileKey, boolean removeRecord) {
        Long id = idMap.get(fileKey);
        // With no recorded task id, Aria cannot be asked to cancel, so only the local file is
        // deleted, and only when removeRecord is true.
        if (id == null) {
            if (removeRecord) {
                new File(DOWNLOAD_PATH, fileKey + VIDEO_SUFFIX).delete();
            }
            return;
        }
        Aria.download(this).load(id).cancel(removeRecord);
    }

    /**
     * 检查下载的文件是否存在
     *
     * @return true 存在，false 不存在
     */
    public boolean checkFileExists(String fileKey) {
        if (TextUtils.isEmpty(fileKey)) {
            return false;
        }
        File file = new File(DOWNLOAD_PATH, fileKey + VIDEO_SUFFIX);
        return file.isFile() && file.exists();
    }

    /**
     * 检查任务是否存在
     *
     * @param fileKey 视频文件Key
     */
    public boolean checkTaskExists(@NonNull String fileKey) {
        Long id = idMap.get(fileKey);
        if (id == null) {
            return false;
        }
        return Aria.download(this).load(id).taskExists();
    }

    /**
     * 完全下载之后解密
     */
    public void decrypt(String filePath, HandleVideoFileListener listener) {
        // Decrypting runs the same XOR routine as encrypting, because applying it twice restores
        // the bytes. The result reaches the listener on the main thread.
        initFileHandler();
        if (fileHandlerExecutor != null) {
            fileHandlerExecutor.execute(new DecryptFileTask(filePath, listener));
        }
    }

    /**
     * 完全下载之后加密
     *
     * @param filePath 文件路径
     */
    public void encrypt(String filePath, DownloadVedioCallback callbackListener, HandleVideoFileListener listener) {
        initFileHandler();
        if (fileHandlerExecutor != null) {
            fileHandlerExecutor.execute(new EncryptFileTask(filePath, callbackListener, listener));
        }
    }

    public String getDirectoryPath() {
        return DOWNLOAD_PATH;
    }

    /**
     * 获取任务状态
     *
     * @param fileKey 文件key
     * @return 任务状态
     */
    public int getTaskState(@NonNull String fileKey) {
        Long id = idMap.get(fileKey);
        if (id == null) {
            // Returns -1 when this manager holds no task id for the key.
            return -1;
        }
        return Aria.download(this).load(id).getTaskState();
    }

    /**
     * 获取下载任务的文件Key列表
     */
    public List<String> getTasks() {
        List<DownloadEntity> list = Aria.download(this).getTaskList();
        // A null list from Aria is passed through as null rather than as an empty list.
        if (list == null) {
            return null;
        }
        List<String> fileKays = new ArrayList<>();
        for (DownloadEntity entity : list) {
            String name = entity.getFileName();
            // Names without the ".ts" suffix are reported unchanged.
            if (name.endsWith(VIDEO_SUFFIX)) {
                name = filterKey(name);
            }
            fileKays.add(name);
        }
        return fileKays;
    }

    public boolean isRunning(@NonNull String fileKey) {
        Long id = idMap.get(fileKey);
        if (id == null) {
            return false;
        }
        return Aria.download(this).load(id).isRunning();
    }

    /**
     * 需要手动注册, 接收任务回调
     */
    public void register() {
        Aria.download(this).register();
    }

    /**
     * 需要手动调用解注册
     */
    public void unRegister() {
        Aria.download(this).unRegister();
        // shutdownNow interrupts running file tasks. Nulling the field lets initFileHandler build
        // a new pool later.
        if (fileHandlerExecutor != null && !fileHandlerExecutor.isShutdown()) {
            fileHandlerExecutor.shutdownNow();
            fileHandlerExecutor = null;
        }
    }

    /**
     * 删除全部任务
     *
     * @param removeFile 是否删除文件
     */
    public void removeAllTask(boolean removeFile) {
        Aria.download(this).removeAllTask(removeFile);
    }

    /**
     * 删除下载逻辑处理回调
     *
     * @param fileKay 视频文件Key值
     */
    public void removeDownloadVideoCallback(String fileKay) {
        downloadVideoCallbacks.remove(fileKay);
    }

    /**
     * 继续任务
     *
     * @param fileKey      视频文件Key
     * @param newTsHandler 传给 Aria resume 的参数
     */
    public void resume(@NonNull String fileKey, boolean newTsHandler) {
        Long id = idMap.get(fileKey);
        // Keys with no recorded id are ignored, including keys whose task has already stopped and
        // been cleared from idMap.
        if (id == null) {
            return;
        }
        Aria.download(this).load(id).resume(newTsHandler);
    }

    /**
     * 恢复全部任务
     */
    public void resumeAllTask() {
        Aria.download(this).resumeAllTask();
    }

    /**
     * 执行下载任务
     *
     * @param fileKey 视频key
     * @param url     M3U8 Address
     */
    public void start(@NonNull String fileKey, String url) {
        // Returns early only when this key's task is still running. A stopped or finished task is
        // replaced by a new one, whose id overwrites the old entry.
        if (idMap.containsKey(fileKey) && idMap.get(fileKey) != null) {
            Long id = idMap.get(fileKey);
            if (Aria.download(this).load(id).isRunning()) {
                return;
            }
        }
        M3U8VodOption option = new M3U8VodOption();
        // At most three segments are queued at once, and merge asks Aria to join the downloaded
        // segments into the single file at the path below.
        option.setMaxTsQueueNum(3);
        option.merge(true);
        long id = Aria.download(this)
                .load(url)
                .setFilePath(DOWNLOAD_PATH + File.separator + fileKey + VIDEO_SUFFIX)
                .m3u8VodOption(option)
                .ignoreFilePathOccupy()
                .create();
        // This id is what every per-key control later loads from Aria.
        idMap.put(fileKey, id);
    }

    public void stop(@NonNull String fileKey) {
        Long id = idMap.get(fileKey);
        if (id == null) {
            return;
        }
        Aria.download(this).load(id).stop();
    }

    public void stopAllTask() {
        Aria.download(this).stopAllTask();
    }

    /**
     * 准备下载
     *
     * @param task DownloadTask
     */
    @Download.onPre
    public void onTaskPre(DownloadTask task) {
        // Preparation, waiting, start and running events only report state; they leave the id and
        // callback registered.
        executeDownloadCallback(task);
    }

    /**
     * 任务被执行,正在下载
     *
     * @param task 下载任务
     */
    @Download.onTaskRunning
    public void onTaskRunning(DownloadTask task) {
        executeDownloadCallback(task);
    }

    /**
     * 暂停下载
     *
     * @param task 下载任务
     */
    @Download.onTaskStop
    public void onTaskStop(DownloadTask task) {
        executeDownloadCallback(task);
        // The callback fires before the key's id and callback are removed, so the listener still
        // receives onTaskStop.
        removeTaskIdAndCallback(task);
    }

    /**
     * 下载失败
     *
     * @param task 下载任务
     */
    @Download.onTaskFail
    public void onTaskFail(DownloadTask task) {
        executeDownloadCallback(task);
        removeTaskIdAndCallback(task);
    }

    /**
     * 取消下载
     *
     * @param task 下载任务
     */
    @Download.onTaskCancel
    public void onTaskCancel(DownloadTask task) {
        executeDownloadCallback(task);
        removeTaskIdAndCallback(task);
    }

    /**
     * 任务完成
     *
     * @param task 下载任务
     */
    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        executeDownloadCallback(task);
        // executeDownloadCallback has already given the callback to an EncryptFileTask, which
        // keeps its own reference. Removing the key from the map here therefore does not stop
        // onTaskComplete from arriving later.
        removeTaskIdAndCallback(task);
    }

    /**
     * 任务进入等待队列
     *
     * @param task 下载任务
     */
    @Download.onWait
    public void onTaskWait(DownloadTask task) {
        executeDownloadCallback(task);
    }

    @Download.onTaskStart
    public void onTaskStart(DownloadTask task) {
        executeDownloadCallback(task);
    }

    /**
     * For example, "ep01.ts" becomes "ep01". Null or empty input gives null, which callers treat
     * as no key.
     */
    private String filterKey(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        return fileName.endsWith(VIDEO_SUFFIX) ? fileName.substring(0, fileName.lastIndexOf(VIDEO_SUFFIX)) : fileName;
    }

    private void removeTaskIdAndCallback(DownloadTask task) {
        if (task == null) {
            return;
        }
        AbsNormalEntity entity = task.getDownloadEntity();
        if (entity == null) {
            return;
        }
        String fileKay = filterKey(entity.getFileName());
        if (!TextUtils.isEmpty(fileKay)) {
            idMap.remove(fileKay);
            removeDownloadVideoCallback(fileKay);
        }
    }

    private void executeDownloadCallback(DownloadTask task) {
        if (task == null) {
            return;
        }
        DownloadEntity entity = task.getEntity();
        if (entity == null) {
            return;
        }
        String fileKey = filterKey(entity.getFileName());
        DownloadVedioCallback callback = !TextUtils.isEmpty(fileKey) ? downloadVideoCallbacks.get(fileKey) : null;
        if (callback == null) {
            return;
        }
        // The callback is chosen from the entity's state rather than from which handler fired, so
        // all annotated handlers share this dispatch. For example, a running task passes its
        // current bytes, speed and percent to onTaskRunning.
        int state = entity.getState();
        if (state == IEntity.STATE_PRE) {
            callback.onTaskPrepare();
        } else if (state == IEntity.STATE_WAIT) {
            callback.onTaskWait();
        } else if (state == IEntity.STATE_RUNNING) {
            callback.onTaskRunning(entity.getCurrentProgress(), entity.getSpeed(), entity.getPercent());
        } else if (state == IEntity.STATE_COMPLETE) {
            // Completion is reported only after the XOR pass on the pool. No
            // HandleVideoFileListener is supplied here, so only the callback hears about it.
            encrypt(entity.getFilePath(), callback, null);
        } else if (state == IEntity.STATE_STOP) {
            callback.onTaskStop();
        } else if (state == IEntity.STATE_CANCEL) {
            callback.onTaskCancel();
        } else if (state == IEntity.STATE_FAIL) {
            callback.onTaskFailed();
        }
    }

    /**
     * Runs the XOR routine on a pool thread, then reports onDecrypt or an error message to the
     * listener on the main thread. With a null listener the result goes unreported.
     */
    public static class DecryptFileTask implements Runnable {
        public final String filePath;
        public final HandleVideoFileListener listener;

        @Override
        public void run() {
            boolean isSuccess = FileTools.encrypt(filePath);
            mainHandler.post(() -> {
                if (listener != null) {
                    if (isSuccess) {
                        listener.onDecrypt(filePath);
                    } else {
                        listener.handlerError("File decrypt failed.");
                    }
                }
            });
        }

        private DecryptFileTask(String filePath, HandleVideoFileListener listener) {
            this.filePath = filePath;
            this.listener = listener;
        }
    }

    /**
     * Like DecryptFileTask, but first tells the download callback onTaskComplete with the file
     * path, whether or not the XOR pass succeeded, before informing the optional listener.
     */
    public static class EncryptFileTask implements Runnable {

        public final String filePath;
        public final HandleVideoFileListener listener;
        public final DownloadVedioCallback videoCallback;

        @Override
        public void run() {
            boolean success = FileTools.encrypt(filePath);
            mainHandler.post(() -> {
                if (videoCallback != null) {
                    // Fires for both success and failure of the pass; only the listener learns
                    // which one happened.
                    videoCallback.onTaskComplete(filePath);
                }
                if (listener != null) {
                    if (success) {
                        listener.onEncrypt(filePath);
                    } else {
                        listener.handlerError("File encrypt failed.");
                    }
                }
            });
        }

        private EncryptFileTask(String filePath, DownloadVedioCallback callback, HandleVideoFileListener listener) {
            this.filePath = filePath;
            videoCallback = callback;
            this.listener = listener;
        }
    }

    /**
     * Rejected runnables are dropped without any callback. With this pool's unbounded thread
     * limit, rejection comes from submitting after shutdown.
     */
    public static class RejectPolicy implements RejectedExecutionHandler {
        private RejectPolicy() {
        }

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        }
    }
}
