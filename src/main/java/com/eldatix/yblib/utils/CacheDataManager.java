/*
 * Measures, counts and deletes the app's internal cache directory, plus the external cache
 * directory when external storage is mounted. Each public entry point walks the directory tree
 * recursively: getDirSize and countFiles sum over the tree, deleteDir removes it depth-first, and
 * formatSize turns a byte total into a short string with a unit.
 */
package com.eldatix.yblib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheDataManager {
    /**
     * 获取缓存App缓存大小
     *
     * @param context 上下文
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // The internal cache is always measured. The external directory is added only in the
        // MEDIA_MOUNTED state, since getExternalCacheDir may return null otherwise.
        long cacheSize = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getDirSize(context.getExternalCacheDir());
        }

        return formatSize(cacheSize);
    }

    /**
     * 获取缓存App缓存文件数量
     *
     * @param context 上下文
     */
    public static String getCacheFileCount(Context context) {
        int fileCount = countFiles(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileCount += countFiles(context.getExternalCacheDir());
        }

        return String.valueOf(fileCount);
    }

    /**
     * 清除APP缓存
     *
     * @param context 上下文
     */
    public static void clearAppCache(Context context) {
        deleteDir(context.getCacheDir());

        //在目录SDCard存在的情况
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children before their directory, because File.delete fails on a non-empty directory.
     * It stops at the first child it cannot delete and returns false, leaving the rest in place,
     * and null returns false. clearAppCache therefore removes each cache directory itself, not
     * only its contents.
     */
    public static boolean deleteDir(File dir) {
        if (null != dir && dir.isDirectory()) {
            String[] children = dir.list();
            if (null == children) {
                return false;
            }

            for (String child : children) {

                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }

        return (null != dir && dir.delete());
    }


    /**
     * Counts regular files only: a directory adds its own file count but not itself, and null or
     * an unlistable directory counts as 0.
     */
    public static int countFiles(File f) {

        if (null == f) {
            return 0;
        }

        File[] files = f.listFiles();
        if (null == files) {
            return 0;
        }

        int count = 0;
        for (File item : files) {
            if (item.isDirectory()) {
                count += countFiles(item);
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Sums file lengths in bytes recursively; an unlistable directory counts as 0, and an
     * exception ends that level's loop with its partial total.
     */
    public static long getDirSize(File dir) throws Exception {
        long size = 0;

        try {
            File[] fileList = dir.listFiles();
            if (null == fileList) {
                return 0;
            }
            for (File file : fileList) {
                if (file.isDirectory()) {
                    size = size + getDirSize(file);
                } else {
                    size = size + file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     *
     * @param size 文件大小
     */
    public static String formatSize(double size) {
        // Divides by 1024 at each step and uses the first unit whose value is below 1, rounded
        // half-up to two decimals. For example, 1536 bytes gives 1.5 kilobytes and prints 1.50K,
        // while 500 bytes prints 500.0B because the byte case prints the raw double.
        double kiloByte = size / 1024d;
        if (kiloByte < 1d) { // B
            return size + "B";
        }

        double megaByte = kiloByte / 1024d;
        if (megaByte < 1d) { // KB
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024d;
        if (gigaByte < 1d) { // MB
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraByte = gigaByte / 1024d;
        if (teraByte < 1d) { // GB
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";

        } else {
            // Values of 1024 gigabytes and above are all reported in T, with no larger unit.
            BigDecimal bg = new BigDecimal(teraByte);
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
        }

    }


}
