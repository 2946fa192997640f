/*
 * Holds one lazily created OkHttpClient shared by download tasks, with connect, read and write
 * timeouts and retry on connection failure.
 */
package com.eldatix.yblib.download.impl;

import androidx.annotation.RestrictTo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Okhttp Config
 */

@RestrictTo( RestrictTo.Scope.LIBRARY_GROUP )
public class OkHttpDownload {
    /**
     * In milliseconds; used for all three timeouts.
     */
    public static final int TIMEOUT = 10 * 1000;

    public static volatile OkHttpDownload okHttpDownload;

    public OkHttpClient okHttpClient;

    public OkHttpDownload() {
        initOkHttpClient();
    }

    /**
     * Double-checked locking on the volatile field: the lock is taken only while the instance is
     * still null.
     */
    public static OkHttpDownload getInstance() {
        if( okHttpDownload == null ) {
            synchronized( OkHttpDownload.class ) {
                if( okHttpDownload == null ) {
                    okHttpDownload = new OkHttpDownload();
                }
            }
        }
        return okHttpDownload;
    }

    private void initOkHttpClient() {
        okHttpClient = new OkHttpClient.Builder().retryOnConnectionFailure( true ).connectTimeout( TIMEOUT, TimeUnit.MILLISECONDS )
            .readTimeout( TIMEOUT, TimeUnit.MILLISECONDS ).writeTimeout( TIMEOUT, TimeUnit.MILLISECONDS ).build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

}
