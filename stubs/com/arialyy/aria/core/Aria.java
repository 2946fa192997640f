// Stand-in for the Aria download library: keeps tasks, runs them over OkHttp and posts their events to registered receivers.
package com.arialyy.aria.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.download.DownloadReceiver;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;

public class Aria {
    public static final Map<Long, DownloadTask> TASKS = new ConcurrentHashMap<>();
    public static final AtomicLong NEXT_ID = new AtomicLong();
    public static final OkHttpClient CLIENT = new OkHttpClient();
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "aria-download");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<Object, AptNormalTaskListener<DownloadTask>> LISTENERS = new ConcurrentHashMap<>();

    /** Nothing to set up: tasks are kept in memory. */
    public static void init(Context context) {
    }

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }

    /**
     * A receiver either implements DownloadTaskListener or has a generated
     * "$$DownloadListenerProxy" class beside it that forwards to its annotated methods.
     */
    @SuppressWarnings("unchecked")
    public static void register(Object obj) {
        if (LISTENERS.containsKey(obj)) {
            return;
        }
        AptNormalTaskListener<DownloadTask> listener;
        if (obj instanceof DownloadTaskListener) {
            listener = new ListenerAdapter();
        } else {
            try {
                listener = (AptNormalTaskListener<DownloadTask>) Class.forName(obj.getClass().getName() + "$$DownloadListenerProxy")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No download listener for " + obj.getClass().getName(), e);
            }
        }
        listener.setListener(obj);
        LISTENERS.put(obj, listener);
    }

    public static void unRegister(Object obj) {
        LISTENERS.remove(obj);
    }

    /**
     * Sets the task's state and progress and calls every receiver on the main thread, in the
     * order the events happened.
     */
    public static void post(DownloadTask task, int state, long bytes, long speed, int percent,
                            Consumer<AptNormalTaskListener<DownloadTask>> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            task.getEntity().state = state;
            if (bytes >= 0) {
                task.getEntity().currentProgress = bytes;
                task.getEntity().speed = speed;
                task.getEntity().percent = percent;
            }
            for (AptNormalTaskListener<DownloadTask> listener : new ArrayList<>(LISTENERS.values())) {
                event.accept(listener);
            }
        });
    }

    /**
     * Only these eight events are forwarded, so a DownloadTaskListener's onTaskPre, onTaskResume
     * and onNoSupportBreakPoint are never called here, unlike in Aria, which has events for them.
     */
    private static final class ListenerAdapter extends AptNormalTaskListener<DownloadTask> {
        private DownloadTaskListener listener;

        @Override
        public void setListener(Object obj) {
            listener = (DownloadTaskListener) obj;
        }

        @Override
        public void onWait(DownloadTask task) { listener.onWait(task); }

        @Override
        public void onPre(DownloadTask task) { listener.onPre(task); }

        @Override
        public void onTaskStart(DownloadTask task) { listener.onTaskStart(task); }

        @Override
        public void onTaskStop(DownloadTask task) { listener.onTaskStop(task); }

        @Override
        public void onTaskCancel(DownloadTask task) { listener.onTaskCancel(task); }

        @Override
        public void onTaskFail(DownloadTask task, Exception e) { listener.onTaskFail(task, e); }

        @Override
        public void onTaskComplete(DownloadTask task) { listener.onTaskComplete(task); }

        @Override
        public void onTaskRunning(DownloadTask task) { listener.onTaskRunning(task); }
    }
}
