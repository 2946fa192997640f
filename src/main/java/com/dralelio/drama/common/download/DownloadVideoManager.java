/*
 * Starts background m3u8 downloads for an OperaBean and relays each task event to UI listeners. A
 * download is skipped when the loader already runs it, or when the stored record is complete and
 * its file still exists. Otherwise one loader callback, keyed by the opera title, updates the
 * bean's status fields, saves it through OperaDispatchManager, then forwards the bean to whichever
 * DownloadVideoProxy is registered under that title at the moment of the event. Proxies live in a
 * shared concurrent map, so they can be added or removed while downloads run.
 */
package com.dralelio.drama.common.download;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dralelio.drama.R;
import com.dralelio.drama.common.OperaDispatchManager;
import com.dralelio.drama.common.annotation.OperaStatus;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.player.download.M3u8LoaderManager;
import com.dralelio.player.listener.DownloadVedioCallback;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadVideoManager {

    public static final String TAG = "DownloadVideoManager";

    /**
     * Keyed by proxy tag; events are looked up by opera title, so a proxy only receives events
     * when its tag equals that title.
     */
    public ConcurrentHashMap<String, DownloadVideoProxy> proxyMap = new ConcurrentHashMap<>();

    public static DownloadVideoManager get() {
        return Holder.DOWNLOAD_VIDEO_MANAGER;
    }

    /**
     * Holder idiom: the JVM builds the single instance when get() first touches this class, under
     * thread-safe class initialization.
     */
    public static class Holder {
        public static final DownloadVideoManager DOWNLOAD_VIDEO_MANAGER = new DownloadVideoManager();

    }


    /**
     * Keeps the first proxy for a tag; a second proxy with the same tag is ignored, not swapped
     * in, until the first is removed.
     */
    public void addCallbackProxy(@NonNull DownloadVideoProxy proxy) {
        if (!proxyMap.containsKey(proxy.getTag())) {
            proxyMap.put(proxy.getTag(), proxy);
        }
    }

    public boolean hasRegister(String tag) {
        return proxyMap.get(tag) != null;

    }

    public void removeAllCallbacks() {
        proxyMap.clear();
    }

    public void removeCallbackProxy(@NonNull DownloadVideoProxy proxy) {
        proxyMap.remove(proxy.getTag());

    }

    /**
     * 后台开始下载
     */
    public void startDownloadBackstage(final OperaBean operaBean) {
        if (operaBean == null)
            return;
        final String videoName = operaBean.getOperaTitle();
        String url = operaBean.getOperaUrl();
        // Running tasks are tracked by title, so two beans sharing a title count as the same
        // download.
        boolean running = M3u8LoaderManager.getInstance().isRunning(videoName);
        if (running)
            return;

        // Reads the stored copy by id; only a COMPLETE record whose file still exists ends the
        // call, so a missing file or any other status downloads again.
        OperaBean byId = DramaDataManager.getInstance().queryOperaById(operaBean.getId());
        boolean fastDuanLoad = false;
        if (byId != null && byId.getDownloadStatus() == OperaStatus.COMPLETE) {
            boolean b = M3u8LoaderManager.getInstance().checkFileExists(byId.getOperaTitle());
            if (b) {
                fastDuanLoad = true;
            }
        }

        if (fastDuanLoad) {
            return;
        }

        // The bean passed in is the object the callback below mutates and saves on every event, so
        // anyone holding this reference sees the live status.
        operaBean.setDownloadFlag(true);
        //创建缓存视频的回调
        M3u8LoaderManager.getInstance().addDownloadVideoCallback(videoName, new DownloadVedioCallback() {
            @Override
            public void onTaskComplete(String path) {
                operaBean.setDownloadStatus(OperaStatus.COMPLETE);
                operaBean.setFilePath(path);

                //更新数据到下载表
                OperaDispatchManager.get().saveOperaByDownload(operaBean);

                //延迟200毫秒再通知回调
                ThreadUtils.getMainHandler().postDelayed(() -> {
                    // The proxy is fetched after the 200 ms delay on the main thread, so a proxy
                    // registered or removed during the delay is what decides delivery.
                    final DownloadVideoProxy proxy = proxyMap.get(videoName);
                    if (proxy != null) {
                        proxy.onTaskComplete(operaBean);
                    }
                }, 200);

            }

            @Override
            public void onTaskStop() {
                operaBean.setDownloadStatus(OperaStatus.STOP);
                OperaDispatchManager.get().saveOperaByDownload(operaBean);

                DownloadVideoProxy proxy = proxyMap.get(videoName);
                if (proxy != null) {
                    proxy.onTaskStop(operaBean);
                }
            }

            @Override
            public void onTaskFailed() {
                ToastUtils.showShort(StringUtils.getString(R.string.download_failed, operaBean.getOperaTitle()));

                operaBean.setDownloadStatus(OperaStatus.ERROR);
                OperaDispatchManager.get().saveOperaByDownload(operaBean);

                DownloadVideoProxy proxy = proxyMap.get(videoName);
                if (proxy != null) {
                    proxy.onTaskFailed(operaBean);
                }

            }

            @Override
            public void onTaskRunning(long size, long speed, int progress) {
                // Derives bytes done from the bean's total size, e.g. size 2000 at progress 25
                // gives 2000 * 0.25 = 500; the float result is truncated to a long.
                long downloadedLen = (long) (operaBean.getSize() * (progress / 100f));
                operaBean.setDownloadStatus(OperaStatus.LOADING);
                operaBean.setDownloadedLen(downloadedLen);
                operaBean.setSpeed(speed);
                operaBean.setPercent(progress);


                OperaDispatchManager.get().saveOperaByDownload(operaBean);

                final DownloadVideoProxy proxy = proxyMap.get(videoName);
                if (proxy != null) {
                    proxy.onTaskRunning(operaBean);
                }

            }

            @Override
            public void onTaskWait() {
                operaBean.setDownloadStatus(OperaStatus.WAITING);

                OperaDispatchManager.get().saveOperaByDownload(operaBean);

                final DownloadVideoProxy proxy = proxyMap.get(videoName);
                if (proxy != null) {
                    proxy.onTaskWait(operaBean);
                }
            }

            @Override
            public void onTaskPrepare() {
                operaBean.setDownloadStatus(OperaStatus.PREPARE);

                OperaDispatchManager.get().saveOperaByDownload(operaBean);

                final DownloadVideoProxy proxy = proxyMap.get(videoName);
                if (proxy != null) {
                    proxy.onTaskPrepare(operaBean);
                }
            }
        });

        // Starting comes after the callback is added so the first events already have a listener.
        M3u8LoaderManager.getInstance().start(videoName, url);
    }
}
