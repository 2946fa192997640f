// Stand-in for Aria's DownloadTask: downloads one file, or an m3u8 playlist's segments merged into one file.
package com.arialyy.aria.core.task;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.arialyy.aria.core.inf.IEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {
    private final DownloadEntity entity = new DownloadEntity();
    private final M3U8VodOption option;
    private volatile Future<?> future;
    private volatile boolean stopRequested;
    private volatile Boolean cancelRemoveFile;
    private long startTime;

    public DownloadTask(long id, String url, String filePath, M3U8VodOption option) {
        entity.id = id;
        entity.url = url;
        entity.filePath = filePath;
        this.option = option;
    }

    public DownloadEntity getEntity() { return entity; }

    public DownloadEntity getDownloadEntity() { return entity; }

    public String getKey() { return entity.getUrl(); }

    public int getPercent() { return entity.getPercent(); }

    public boolean isRunning() {
        Future<?> f = future;
        return f != null && !f.isDone();
    }

    /**
     * Every start, resume included, downloads from the first byte again: no Range header is sent
     * and FileOutputStream truncates, so a stopped task's partial file is overwritten, unlike
     * Aria, which continues a stopped download where it left off when the server allows.
     */
    public void start() {
        stopRequested = false;
        cancelRemoveFile = null;
        entity.state = IEntity.STATE_WAIT;
        Aria.post(this, IEntity.STATE_WAIT, -1, 0, 0, l -> l.onWait(this));
        future = Aria.EXECUTOR.submit(this::run);
    }

    public void stop() {
        stopRequested = true;
    }

    public void cancel(boolean removeFile) {
        cancelRemoveFile = removeFile;
        if (!isRunning()) {
            finishCancel();
        }
    }

    private void run() {
        Aria.post(this, IEntity.STATE_PRE, -1, 0, 0, l -> l.onPre(this));
        try {
            File target = new File(entity.getFilePath());
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            startTime = System.currentTimeMillis();
            Aria.post(this, IEntity.STATE_RUNNING, 0, 0, 0, l -> l.onTaskStart(this));
            if (option != null) {
                loadM3u8(target);
            } else {
                loadFile(target);
            }
            Aria.post(this, IEntity.STATE_COMPLETE, target.length(), 0, 100, l -> l.onTaskComplete(this));
        } catch (Exception e) {
            if (cancelRemoveFile != null) {
                finishCancel();
            } else if (stopRequested) {
                Aria.post(this, IEntity.STATE_STOP, -1, 0, 0, l -> l.onTaskStop(this));
            } else {
                Aria.post(this, IEntity.STATE_FAIL, -1, 0, 0, l -> l.onTaskFail(this, e));
            }
        }
    }

    private void finishCancel() {
        Aria.TASKS.remove(entity.getId());
        if (Boolean.TRUE.equals(cancelRemoveFile)) {
            new File(entity.getFilePath()).delete();
        }
        Aria.post(this, IEntity.STATE_CANCEL, -1, 0, 0, l -> l.onTaskCancel(this));
    }

    /**
     * Segments load in parallel (maxTsQueueNum at a time) into a folder beside the target and,
     * with merge set, are joined into the target in playlist order.
     */
    private void loadM3u8(File target) throws Exception {
        List<HttpUrl> segments = readPlaylist(HttpUrl.get(entity.getUrl()));
        File dir = new File(target.getParentFile(), "." + target.getName() + "_ts");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        ExecutorService pool = Executors.newFixedThreadPool(option.maxTsQueueNum);
        List<Future<File>> parts = new ArrayList<>();
        for (int i = 0; i < segments.size(); i++) {
            HttpUrl url = segments.get(i);
            File part = new File(dir, i + ".ts");
            parts.add(pool.submit(() -> fetch(url, part)));
        }
        long bytes = 0;
        try {
            for (int i = 0; i < parts.size(); i++) {
                bytes += parts.get(i).get().length();
                postRunning(bytes, (int) ((i + 1) * 100L / parts.size()));
            }
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        } finally {
            pool.shutdownNow();
        }
        if (option.merge) {
            try (OutputStream out = new FileOutputStream(target)) {
                for (Future<File> part : parts) {
                    Files.copy(part.get().toPath(), out);
                    part.get().delete();
                }
            }
            dir.delete();
        }
    }

    private List<HttpUrl> readPlaylist(HttpUrl url) throws IOException {
        String body;
        try (Response response = execute(url)) {
            body = response.body().string();
        }
        if (!body.startsWith("#EXTM3U")) {
            throw new IOException("Not an m3u8 playlist: " + url);
        }
        List<HttpUrl> segments = new ArrayList<>();
        boolean variant = false;
        for (String line : body.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variant = true;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                HttpUrl resolved = url.resolve(line);
                if (resolved == null) {
                    throw new IOException("Bad segment url: " + line);
                }
                if (variant) {
                    return readPlaylist(resolved);
                }
                segments.add(resolved);
            }
        }
        return segments;
    }

    private void loadFile(File target) throws IOException {
        try (Response response = execute(HttpUrl.get(entity.getUrl()))) {
            long length = response.body().contentLength();
            copy(response.body().byteStream(), target, length);
        }
    }

    private File fetch(HttpUrl url, File part) throws IOException {
        try (Response response = execute(url)) {
            copy(response.body().byteStream(), part, -1);
        }
        return part;
    }

    private Response execute(HttpUrl url) throws IOException {
        Response response = Aria.CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response;
    }

    /**
     * Copies a body into a file; with a known length, progress is posted about twice a second.
     */
    private void copy(InputStream in, File file, long length) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        long lastPost = System.currentTimeMillis();
        try (OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (stopRequested || cancelRemoveFile != null) {
                    throw new InterruptedIOException("Stopped");
                }
                out.write(buffer, 0, read);
                done += read;
                if (length > 0 && System.currentTimeMillis() - lastPost > 500) {
                    lastPost = System.currentTimeMillis();
                    postRunning(done, (int) (done * 100 / length));
                }
            }
        }
    }

    private void postRunning(long bytes, int percent) {
        long speed = bytes * 1000 / Math.max(1, System.currentTimeMillis() - startTime);
        Aria.post(this, IEntity.STATE_RUNNING, bytes, speed, percent, l -> l.onTaskRunning(this));
    }
}
