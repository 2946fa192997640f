/*
 * Integer constants for a download's state, stored in DownloadInfo rows by DownloadObserver;
 * @IntDef lets lint flag int arguments outside these six values.
 */
package com.eldatix.yblib.download.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({DownloadStatus.NONE,DownloadStatus.WAITING,DownloadStatus.LOADING,DownloadStatus.PAUSE,
        DownloadStatus.COMPLETE,DownloadStatus.ERROR})
@Retention(RetentionPolicy.CLASS)
public @interface DownloadStatus {
    int NONE = 0;

    int WAITING = 1;

    int LOADING = 2;

    int PAUSE = 3;

    int COMPLETE = 4;

    int ERROR = 5;
}
