package com.dralelio.player.download;

import android.os.Looper;

import com.dralelio.player.listener.DownloadVedioCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class M3u8LoaderManagerTest {
    private HttpServer server;
    private String base;
    private final Recorder callback = new Recorder();

    @Before
    public void setUp() throws Exception {
        // Episodes with segments seg0.ts .. seg2.ts; seg9.ts is missing on the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            if (path.equals("/ok/index.m3u8")) {
                body = "#EXTM3U\n#EXTINF:2,\nseg0.ts\n#EXTINF:2,\nseg1.ts\n#EXTINF:2,\nseg2.ts\n#EXT-X-ENDLIST\n".getBytes();
            } else if (path.equals("/bad/index.m3u8")) {
                body = "#EXTM3U\n#EXTINF:2,\nseg0.ts\n#EXTINF:2,\nseg9.ts\n#EXT-X-ENDLIST\n".getBytes();
            } else if (path.matches("/\\w+/seg[0-2]\\.ts")) {
                body = segment(path.charAt(path.length() - 4) - '0');
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        M3u8LoaderManager.getInstance().register();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadRunsToCompletionAndMergesSegmentsOnDisk() throws Exception {
        M3u8LoaderManager manager = M3u8LoaderManager.getInstance();
        manager.addDownloadVideoCallback("episode1", callback);
        manager.start("episode1", base + "/ok/index.m3u8");
        await(() -> callback.completedPath != null || callback.failed);

        assertFalse(callback.failed);
        assertEquals(100, callback.lastPercent);
        assertTrue(manager.checkFileExists("episode1"));
        File file = new File(manager.getDirectoryPath(), "episode1.ts");
        assertEquals(file.getPath(), callback.completedPath);
        // The stored file is scrambled; the same transform restores the merged segments.
        assertTrue(FileTools.encrypt(file.getPath()));
        byte[] expected = new byte[3 * 700];
        for (int i = 0; i < 3; i++) {
            System.arraycopy(segment(i), 0, expected, i * 700, 700);
        }
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void missingSegmentReportsFailure() throws Exception {
        M3u8LoaderManager manager = M3u8LoaderManager.getInstance();
        manager.addDownloadVideoCallback("episode2", callback);
        manager.start("episode2", base + "/bad/index.m3u8");
        await(() -> callback.completedPath != null || callback.failed);

        assertTrue(callback.failed);
        assertNull(callback.completedPath);
        assertFalse(manager.checkFileExists("episode2"));
        assertEquals(-1, manager.getTaskState("episode2"));
    }

    private static byte[] segment(int index) {
        byte[] data = new byte[700];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (index * 31 + i);
        }
        return data;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static class Recorder implements DownloadVedioCallback {
        volatile String completedPath;
        volatile boolean failed;
        volatile int lastPercent;

        @Override public void onTaskPrepare() {}

        @Override public void onTaskRunning(long blockBytes, long currentBytes, int percent) { lastPercent = percent; }

        @Override public void onTaskWait() {}

        @Override public void onTaskStop() {}

        @Override public void onTaskFailed() { failed = true; }

        @Override public void onTaskComplete(String dataPath) { completedPath = dataPath; }
    }
}
