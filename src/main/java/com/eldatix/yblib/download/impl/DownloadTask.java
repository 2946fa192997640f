/*
 * Downloads one byte range of a URL over HTTP and writes it into the target file at the matching
 * offset, so several instances can fill one file side by side. run claims the task through
 * lockRunning. obtainRequestHolder then reads the stored row for this task id and URL so it can
 * resume from the saved position, and receiveData streams the body into a RandomAccessFile. Each
 * chunk, and the final complete or paused state, is reported through DownloadObserver, and errors
 * go to its handleTaskFailed. cancel and setChildTaskFailed are called from other threads to stop
 * the copy loop or to skip the final record.
 */
package com.eldatix.yblib.download.impl;

import com.eldatix.yblib.download.annotation.DownloadStatus;
import com.eldatix.yblib.download.room.DownloadDataBaseManager;
import com.eldatix.yblib.download.room.DownloadInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 单个区间的下载任务
 */
public class DownloadTask implements Runnable {

    public static final String TAG = DownloadTask.class.getSimpleName();

    /**
     * Together with taskUrl, this id selects the stored progress row for this range.
     */
    public int id;

    public String taskUrl;
    public long totalLen;
    /**
     * Start and end byte offsets of the range as sent in the Range header; an end of -1 asks for
     * everything from the start to the end of the resource.
     */
    public long startPosition;

    public long endPosition;

    /**
     * Written by setChildTaskFailed from another thread and volatile so the copy loop sees it;
     * when true after the loop, no final state is recorded.
     */
    public volatile boolean childTaskFailed = false;

    /**
     * True while the task is running: run sets it false to true, and cancel or callError set it
     * back, which ends the copy loop before its next read.
     */
    public AtomicBoolean lockRunning = new AtomicBoolean( false );


    public DownloadTask( int id, String url, long totalLen, long start, long end ) {
        this.id = id;
        this.taskUrl = url;
        this.totalLen = totalLen;
        this.startPosition = start;
        this.endPosition = end;
    }

    /**
     * Closes quietly: null is skipped and an IOException is only printed, so cleanup in
     * receiveData never throws.
     */
    private void closeIO( Closeable closeable ) {
        if( closeable != null ) {
            try {
                closeable.close();
            } catch( IOException e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the Range request and resumes from stored progress. Returns null when the row has
     * status 4 and the file exists. Example: range 100 to 199 with a stored contentPos of 150
     * sends bytes=150-199 and writing starts at offset 150.
     */
    private RequestHolder obtainRequestHolder( int taskId, String taskUrl ) {
        long finalStartPosition = startPosition;
        long finalEndPosition = endPosition;

        DownloadInfo downloadInfo = DownloadDataBaseManager.getInstance().queryByTaskIdAndUrl( taskId, taskUrl );

        // Stored progress is used only while the file it describes is still on disk; otherwise the
        // whole range is fetched again.
        if( downloadInfo != null && DownloadFileUtils.checkFileExist( taskUrl ) ) {
            // 4: 已完成
            if( downloadInfo.getDownloadStatus() == 4 ) {
                return null;
            }
            long contentPos = downloadInfo.getContentPos();
            // A stored position behind startPosition is ignored, so the start never moves
            // backwards.
            if( startPosition < contentPos ) {
                finalStartPosition = contentPos;
            }
        }

        Request httpRequest;
        // An end of -1 gives an open-ended header, e.g. bytes=150-.
        if( finalEndPosition == -1 ) {
            httpRequest = new Request.Builder().addHeader( "RANGE", "bytes=" + finalStartPosition + "-" ).url( taskUrl ).build();
        } else {
            httpRequest = new Request.Builder().addHeader( "RANGE", "bytes=" + finalStartPosition + "-" + finalEndPosition ).url( taskUrl ).build();
        }

        return new RequestHolder( httpRequest, finalStartPosition, finalEndPosition );
    }

    /**
     * 接收从服务器端返回的数据，并写入文件
     */
    private void receiveData( InputStream inputStream, long contentLength, int taskId, String taskUrl, RequestHolder requestHolder ) {
        File file = DownloadFileUtils.createDownloadFile( taskUrl );
        String filePath = file.getPath();
        RandomAccessFile randomAccessFile = null;
        int readLength;

        // The buffer size depends only on the length reported for this response; see
        // calculationBuffer.
        byte[] buffer = calculationBuffer( contentLength );

        long downloadedLen = 0;

        // Writing starts at the resumed offset rather than at startPosition, so bytes already on
        // disk are kept.
        long seekPos = requestHolder.startSeek;

        long lastTimeMillis = System.currentTimeMillis();
        long currentTimeMillis;

        try {
            randomAccessFile = new RandomAccessFile( file, "rw" );
            randomAccessFile.seek( seekPos );

            // The flag is checked only between reads, so a cancel takes effect once the current
            // read returns.
            while( lockRunning.get() ) {
                readLength = inputStream.read( buffer );
                if( readLength == -1 ) {
                    break;
                }
                randomAccessFile.write( buffer, 0, readLength );
                downloadedLen += readLength;

                boolean recordSpeed = false;
                currentTimeMillis = System.currentTimeMillis();
                // Marks the speed for recording at most about once a second; downloadedLen then
                // holds the bytes read since the last mark and is reset to 0 below.
                if( ( currentTimeMillis - lastTimeMillis ) > 1000L ) {
                    recordSpeed = true;
                    lastTimeMillis = currentTimeMillis;
                }

                // seekPos is the next file offset and is reported with every chunk as the resume
                // point.
                seekPos += readLength;

                // 2: 下载中
                recordDataToLocal( taskId, taskUrl, readLength, seekPos, filePath, 2, downloadedLen, recordSpeed );

                // 重置为 0。用于下次累计计算
                if( recordSpeed ) {
                    downloadedLen = 0;
                }
            }

            // 如果存在子线程已经失败。不需要再计算剩余数据，因为任务全部失败，清楚数据即可
            if( childTaskFailed ) {
                return;
            }

            // If the flag is still set, the stream ended on its own: the flag is cleared and
            // status 4 is recorded at the final offset. A cleared flag means cancel stopped the
            // loop, and status 3 lets a later run resume from seekPos.
            if( lockRunning.get() ) {
                String endDownloadLog = "Task-" + taskId + " is complete.";
                switchRunning( true, false );
                // 4: 已完成
                recordDataToLocal( taskId, taskUrl, -1, seekPos, filePath, 4, 0, true );
            } else {
                String endDownloadLog = "Task-" + taskId + " is pause.";
                // 3: 已暂停
                recordDataToLocal( taskId, taskUrl, -1, seekPos, filePath, 3, 0, true );
            }
        } catch( IOException e ) {
            // Read or write failures are reported with code -1 and also clear the running flag.
            callError( taskId, -1, "receiveData: IO exception -- " + e.getMessage() );
        } finally {
            closeIO( randomAccessFile );
            closeIO( inputStream );
        }
    }

    /**
     * Adds this task's totalLen; currentReadLength is -1 for the final complete or paused record.
     */
    private void recordDataToLocal( int taskId, String taskUrl, long currentReadLength, long seekPos, String filePath, @DownloadStatus int status, long downloadedLen,
        boolean isRecordSpeed ) {
        DownloadObserver.getInstance()
            .recordDataToLocal( taskId, taskUrl, totalLen, currentReadLength, seekPos, filePath, status, downloadedLen, isRecordSpeed );
    }

    /**
     * Compare-and-set changes the flag only when it equals expect, so a second cancel changes
     * nothing.
     */
    private void switchRunning( boolean expect, boolean update ) {
        lockRunning.compareAndSet( expect, update );
    }

    /**
     * Clears the running flag first, then reports the failure for this task's URL.
     */
    private void callError( int taskId, int error, String errorMessage ) {
        switchRunning( true, false );
        DownloadObserver.getInstance().handleTaskFailed( taskId, taskUrl, error, errorMessage );
    }

    public void setChildTaskFailed() {
        childTaskFailed = true;
    }

    /**
     * 动态计算 buffer 大小
     */
    private byte[] calculationBuffer( long contentLength ) {
        byte[] bytes;

        // Thresholds are 90, 50 and 10 MiB, giving 5, 3 and 2 MiB buffers, else 1 MiB. For
        // example, 60,000,000 bytes gets 3 MiB, and an unknown length of -1 gets 1 MiB.
        if( contentLength >= 94371840L ) {
            bytes = new byte[5242880];
        } else if( contentLength >= 52428800L ) {
            bytes = new byte[3145728];
        } else if( contentLength >= 10485760L ) {
            bytes = new byte[2097152];
        } else {
            bytes = new byte[1048576];
        }

        return bytes;
    }

    @Override
    public void run() {
        // A task that is already running is not started a second time.
        if( lockRunning.get() ) {
            return;
        }

        switchRunning( false, true );

        final int finalTaskId = id;
        final String finalTaskUrl = taskUrl;

        // Null means the stored row marks this range as complete.
        RequestHolder requestHolder = obtainRequestHolder( finalTaskId, finalTaskUrl );
        if( requestHolder == null ) {
            return;
        }

        Call call = OkHttpDownload.getInstance().getOkHttpClient().newCall( requestHolder.request );
        if( call.isCanceled() ) {
            return;
        }

        try {
            // execute blocks the calling thread until the response headers arrive.
            Response response = call.execute();

            // A non-success HTTP code is passed to the failure handler with the server's message.
            if( response.isSuccessful() ) {
                ResponseBody body = response.body();
                if( body == null ) {
                    callError( finalTaskId, response.code(), "Response body is null." );
                    return;
                }
                // contentLength is the body size of this range, or -1 if unknown, and only decides
                // the buffer size.
                long contentLength = body.contentLength();
                InputStream inputStream = body.byteStream();

                receiveData( inputStream, contentLength, finalTaskId, finalTaskUrl, requestHolder );
            } else {
                callError( finalTaskId, response.code(), response.message() );
            }
        } catch( IOException e ) {
            // Network failures are reported with code -1.
            callError( finalTaskId, -1, "url执行请求错误" );
        }

    }

    /**
     * 结构体，包含请求、开始请求位置、结束请求位置
     */
    public static class RequestHolder {
        public Request request;

        /**
         * startSeek is the file offset where writing begins; after a resume it can be past
         * startPosition.
         */
        public long startSeek;
        public long endSeek;

        public RequestHolder( Request request, long startSeek, long endSeek ) {
            this.request = request;
            this.startSeek = startSeek;
            this.endSeek = endSeek;
        }

    }

    /**
     * 中断
     */
    public void cancel() {
        // Only clears the flag: the copy loop stops after its current read and records status 3.
        // The HTTP call itself is not cancelled here.
        switchRunning( true, false );
    }
}
