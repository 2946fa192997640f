/*
 * Downloads an update APK with the Aria library to a fixed file under external storage, and keeps
 * the task id in StoreImpl so a later call can resume that task instead of starting over.
 */
package com.dralelio.drama.common.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.arialyy.aria.core.Aria;
import com.blankj.utilcode.util.FileUtils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.dralelio.drama.model.VerUpdateBean;

import java.io.File;

public class NewVerDownloadManager {

    public static final String APK_NAME = "xiqudashi";

    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "drama";


    /**
     * Every update is written to this one path, so each new download targets the same file.
     */
    public final String path = DOWNLOAD_PATH + File.separator + APK_NAME + ".apk";
    public long taskId = 0;
    public static final String TASK_ID_TAG = "TASK_ID_TAG";


    public static NewVerDownloadManager get() {
        return Holder.NEW_VER_DOWNLOAD_MANAGER;
    }

    public static class Holder {
        public static final NewVerDownloadManager NEW_VER_DOWNLOAD_MANAGER = new NewVerDownloadManager();

    }


    private void startDownload(Context context, String url) {
        taskId = Aria.download(context)
                .load(url)     //读取下载地址
                .setFilePath(path, true) //设置文件保存的完整路径
                .create();   //启动下载
        StoreImpl.getInstance().putLong(TASK_ID_TAG, taskId);
    }


    /**
     * Deletes the old package before checking data, so the file is removed even when data is null
     * or has no URL.
     */
    public void startDownloadBackstage(VerUpdateBean data, Context context) {

        //删除老的安装包
        FileUtils.delete(path);


        if (data == null || TextUtils.isEmpty(data.getUrl()))
            return;
        final String url = data.getUrl();
        if (Aria.download(this).taskExists(url)) {
            // -1 is the default when no id was saved; in that case a fresh task is created even
            // though Aria reports one for this URL.
            taskId = StoreImpl.getInstance().getLong(TASK_ID_TAG, -1L);

            if (taskId != -1) {
                Aria.download(this)
                        .load(taskId)     //读取已有的下载任务
                        .resume(true);
            } else {
                startDownload(context, url);
            }
        } else {
            startDownload(context, url);
        }
    }
}
