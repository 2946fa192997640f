/*
 * Maps a download URL to a file in a fixed folder under the external storage root and reports
 * whether that file exists or is fully downloaded. Every helper derives the name through
 * getFileName, which also creates the folder when it is missing.
 */
package com.eldatix.yblib.download.impl;

import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public final class DownloadFileUtils {
    public static final String TAG = "DownloadFileUtils";
    public static final String DOWNLOAD_PATH =
                                Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + File.separator + "xiqudashi";

    /**
     * Throws so the class is used only through its static methods.
     */
    public DownloadFileUtils(){
        throw new RuntimeException("Not allow create instance.");
    }


    /**
     * Complete means the length equals totalSize exactly; a shorter or longer file counts as
     * incomplete.
     */
    public static boolean checkFileComplete(String url, long totalSize) {
        String fileName = getFileName(url);
        File file = new File(DOWNLOAD_PATH,fileName);
        return file.exists() &&
                file.isFile() &&
                totalSize == file.length();
    }

    public static boolean checkFileExist(String url) {
        String fileName = getFileName(url);
        File file = new File(DOWNLOAD_PATH,fileName);
        return file.exists() &&
                file.isFile();
    }

    public static File createDownloadFile(String path){
        String fileName = getFileName(path);
        File file = new File(DOWNLOAD_PATH, fileName);
        FileUtils.createOrExistsFile(file);
        return file;
    }

    public static void deleteDownloadFile(String path){
        String fileName = getFileName(path);
        File file = new File(DOWNLOAD_PATH,fileName);
        if(file.exists()){
            FileUtils.delete(file);
        }
    }

    /**
     * Returns null when no regular file exists for the URL.
     */
    public static String getDownloadFilePath(String url) {
        String fileName = getFileName(url);
        File file = new File(DOWNLOAD_PATH, fileName);
        if(file.exists() && file.isFile()){
            return file.getPath();
        }
        return null;
    }

    public static String getFileName(String url){
        FileUtils.createOrExistsDir(DOWNLOAD_PATH);
        return urlLastNameToFileName(url);
    }

    /**
     * Takes the text after the last '/'; with no Dispatcher config, .mp4 is appended unless
     * already present, so .../clip becomes clip.mp4 while .../clip.mp4 stays. Calling
     * Dispatcher.getInstance here constructs the dispatcher if it does not exist yet. An empty URL
     * gives null.
     */
    public static String urlLastNameToFileName(String url){
        if(TextUtils.isEmpty(url)) return null;
        boolean flag;
        flag = Dispatcher.getInstance().getDownloadConfig() == null;
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if(flag && !fileName.endsWith(".mp4")){
            fileName += ".mp4";
        }
        return fileName;
    }
}
