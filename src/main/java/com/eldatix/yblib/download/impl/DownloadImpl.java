/*
 * Public entry point of the download library: one lazily created instance holds the DownloadConfig
 * and forwards start, pause, cancel and callback registration to Dispatcher and DownloadObserver.
 * When the caller does not know the file size, startDownload first reads it over HTTP with OkHttp,
 * then calls Dispatcher.startLoad on the main thread.
 */
package com.eldatix.yblib.download.impl;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.eldatix.yblib.download.callback.DownloadCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public class DownloadImpl {

    public DownloadConfig downloadConfig;

    /**
     * Holder is initialised by the JVM on the first getInstance call, and class initialisation
     * runs only once.
     */
    public static class Holder{
        public static final DownloadImpl DOWNLOAD = new DownloadImpl();
    }
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadImpl getInstance(){
        return Holder.DOWNLOAD;
    }
    
    public void cancelAllTasks() {
        Dispatcher.getInstance().cancelAllTasks();
    }

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public boolean hasRegisterCallback(String url,String tag) {
        return DownloadObserver.getInstance().hasRegisterCallback(url,tag);
    }

    public boolean hasTask(String url) {
        return Dispatcher.getInstance().hasTask(url);
    }

    public void pauseDownload(@NonNull String url){
        Dispatcher.getInstance().pauseTask(url);
    }

    /** 注册回调 **/
    public void registerCallbacks(String url, DownloadCallback callback) {
        DownloadObserver.getInstance().registerCallback(url,callback);
    }

    
    /** 移除回调 **/
    public void removeCallback(String url, DownloadCallback callback) {
        DownloadObserver.getInstance().unregisterCallback(url,callback);
    }


    public void removeCallbackByTag(String url,String tag) {
        DownloadObserver.getInstance().unregisterCallback(url,tag);
    }

    /**
     * Reaches Dispatcher only if called before the first Dispatcher.getInstance, which can also
     * happen indirectly through the DownloadFileUtils file-name helpers.
     */
    public void setDownloadConfig(DownloadConfig downloadConfig) {
        this.downloadConfig = downloadConfig;
    }

    /**
     * @param url  : 远程下载地址
     * @param totalLen: 文件总大小
     * @param callback: 返回下载进度
     **/
    public void startDownload(@NonNull String url, long totalLen, @NonNull final DownloadCallback callback){
        // A size of zero or less means unknown, so it is fetched first.
        if(totalLen <= 0){
            requestFileSize(url, callback);
        }else{
            Dispatcher.getInstance().startLoad(url, totalLen, callback);
        }
    }

    /**
     * Sends a plain GET and reads only Content-Length, closing the body without reading it.
     * Results are posted to the main thread: a transport failure gives error(-1, message), an
     * unknown length (contentLength returns -1) gives error(-1, ...), and otherwise startLoad runs
     * with the length. A non-2xx response only shows a toast, and a null body does nothing; in
     * both cases the callback is not called.
     */
    private void requestFileSize(String url, @NonNull DownloadCallback callback){
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = OkHttpDownload.getInstance().getOkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                handler.post(() -> callback.error(-1, e.getMessage()));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                if(response.isSuccessful()){
                    ResponseBody body = response.body();
                    if(body != null){
                        long totalLen = body.contentLength();
                        body.close();
                        if(totalLen <= 0){
                            handler.post(() -> callback.error(-1, "无法获取文件大小！"));
                        }else{
                            handler.post(() -> Dispatcher.getInstance().startLoad(url,totalLen, callback));
                        }
                    }
                }else{
                    ToastUtils.showShort("链接异常，无法下载！");
                }
            }
        });
    }

    /**
     * Shuts down the dispatcher's thread pool.
     */
    public void terminal(){
        Dispatcher.getInstance().terminal();
    }
}
