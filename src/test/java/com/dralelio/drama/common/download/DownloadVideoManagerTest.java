/*
 * Checks DownloadVideoManager's M3U8 downloads against a local HttpServer, with a fresh in-memory
 * Room database installed in DramaDataManager for each test. opera() builds the OperaBean and also
 * registers a DownloadVideoProxy whose failure and completion hooks store the bean in the volatile
 * fields the tests poll. One playlist of three 700-byte segments must merge into one file and a
 * stored row. A playlist naming a missing segment must be reported as failed. Deleting a finished
 * download from the downloads page must remove both the file and the row.
 */
package com.dralelio.drama.common.download;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.dralelio.drama.TestLooper;
import com.dralelio.drama.business.personal.ui.MyDownloadActivity;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.room.DramaDataBase;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.player.download.FileTools;
import com.dralelio.player.download.M3u8LoaderManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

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
public class DownloadVideoManagerTest {
    private HttpServer server;
    private String base;
    private final DramaDataManager data = DramaDataManager.getInstance();
    /**
     * Written from the download callbacks and read by the polling loop, hence volatile. JUnit
     * makes a new instance for each test, so both start as null.
     */
    private volatile OperaBean completed, failed;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        data.dramaDataBase = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
                DramaDataBase.class).allowMainThreadQueries().build();
        // Playlists of segments seg0.ts .. seg2.ts; seg9.ts is missing on the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Serves the two playlists and segments seg0 to seg2 under any single path word. Every
        // other path, seg9.ts included, gets a 404 with no body, which is length -1.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            if (path.equals("/ok/index.m3u8")) {
                body = "#EXTM3U\n#EXTINF:2,\nseg0.ts\n#EXTINF:2,\nseg1.ts\n#EXTINF:2,\nseg2.ts\n#EXT-X-ENDLIST\n".getBytes();
            } else if (path.equals("/bad/index.m3u8")) {
                body = "#EXTM3U\n#EXTINF:2,\nseg0.ts\n#EXTINF:2,\nseg9.ts\n#EXT-X-ENDLIST\n".getBytes();
            } else if (path.matches("/\\w+/seg[0-2]\\.ts")) {
                // The digit sits four characters from the end. In /ok/seg2.ts, of length 11,
                // charAt(7) is '2', so segment(2) is sent.
                body = segment(path.charAt(path.length() - 4) - '0');
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // Binding to port 0 let the system pick a free port, which is read back here for the
        // playlist URLs.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        M3u8LoaderManager.getInstance().register();
    }

    @After
    public void tearDown() {
        server.stop(0);
        data.dramaDataBase.close();
        data.dramaDataBase = null;
    }

    @Test
    public void downloadRunsToCompletionAndLeavesTheMergedFileOnDisk() throws Exception {
        OperaBean opera = opera(1, "Episode one", base + "/ok/index.m3u8");
        DownloadVideoManager.get().startDownloadBackstage(opera);
        await(() -> completed != null || failed != null);
        // The second wait covers the database row, which the first wait alone does not show has
        // been written.
        await(() -> data.queryOperaById(1) != null && data.queryOperaById(1).getDownloadStatus() == 1);

        assertNull(failed);
        File file = new File(M3u8LoaderManager.getInstance().getDirectoryPath(), "Episode one.ts");
        assertEquals(file.getPath(), completed.getFilePath());
        assertEquals(file.getPath(), data.queryOperaById(1).getFilePath());
        assertTrue(M3u8LoaderManager.getInstance().checkFileExists("Episode one"));
        // The stored file is scrambled; the same transform gives back the segments in order.
        assertTrue(FileTools.encrypt(file.getPath()));
        // The expected plain content is 2100 bytes, with segment 0 at offset 0, segment 1 at 700
        // and segment 2 at 1400.
        byte[] expected = new byte[3 * 700];
        for (int i = 0; i < 3; i++) {
            System.arraycopy(segment(i), 0, expected, i * 700, 700);
        }
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void missingSegmentReportsFailure() throws Exception {
        OperaBean opera = opera(2, "Episode two", base + "/bad/index.m3u8");
        DownloadVideoManager.get().startDownloadBackstage(opera);
        await(() -> completed != null || failed != null);

        assertNull(completed);
        assertEquals(0, failed.getDownloadStatus());
        // A failed download leaves no merged file and no running task under its title.
        assertFalse(M3u8LoaderManager.getInstance().checkFileExists("Episode two"));
        assertFalse(M3u8LoaderManager.getInstance().isRunning("Episode two"));

        // the failed row leaves nothing to start or pause, so the bottom button stays hidden, also
        // after editing is cancelled
        MyDownloadActivity page = downloadsPage();
        TestLooper.await(() -> page.myDownloadAdapter.getData().size() == 1);
        // The first click enters editing and the second cancels it; the hidden button is checked
        // after both.
        page.getDramaActionBar().rightLayout.performClick();
        page.getDramaActionBar().rightLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.imvAllDownload.getVisibility());
    }

    @Test
    public void deletingAFinishedDownloadOnTheDownloadsPageRemovesItsFile() throws Exception {
        DownloadVideoManager.get().startDownloadBackstage(opera(3, "Episode three", base + "/ok/index.m3u8"));
        TestLooper.await(() -> data.queryOperaById(3) != null && data.queryOperaById(3).getDownloadStatus() == 1);
        File file = new File(M3u8LoaderManager.getInstance().getDirectoryPath(), "Episode three.ts");
        assertTrue(file.isFile());
        MyDownloadActivity page = downloadsPage();
        TestLooper.await(() -> page.downloadCompleteAdapter.getData().size() == 1);
        // Select all then delete takes effect at once: the file and the row are checked without
        // waiting.
        page.tvAllChoose.performClick();
        page.tvAllDelete.performClick();
        assertFalse(file.exists());
        assertNull(data.queryOperaById(3));
    }

    /** My downloads, signed in. */
    private static MyDownloadActivity downloadsPage() {
        LoginBean user = new LoginBean();
        // The saved user makes the page act as signed in. The data directory is given 1000 blocks,
        // 400 of them free and available, so the page's storage query has figures to read.
        user.setUserType(2);
        UserInfoManage.saveUserInfo(user);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        return Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
    }

    private OperaBean opera(int id, String title, String url) {
        OperaBean opera = new OperaBean();
        opera.setId(id);
        opera.setOperaTitle(title);
        opera.setOperaUrl(url);
        // The proxy is built with the title. Only the failure and completion hooks record
        // anything, and the other stages are ignored.
        DownloadVideoManager.get().addCallbackProxy(new DownloadVideoProxy(title) {
            @Override public void onTaskWait(OperaBean operaBean) {}

            @Override public void onTaskPrepare(OperaBean operaBean) {}

            @Override public void onTaskStop(OperaBean operaBean) {}

            @Override public void onTaskRunning(OperaBean operaBean) {}

            @Override public void onTaskFailed(OperaBean operaBean) { failed = operaBean; }

            @Override public void onTaskComplete(OperaBean operaBean) { completed = operaBean; }
        });
        return opera;
    }

    /**
     * Each byte is index * 31 + i cast to byte, wrapping past 127, so segments differ. segment(1)
     * starts 31, 32 and so on, and segment(2)[5] is 67.
     */
    private static byte[] segment(int index) {
        byte[] data = new byte[700];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (index * 31 + i);
        }
        return data;
    }

    /**
     * Up to 500 rounds, each advancing the main looper's clock 10 ms and sleeping 10 ms so
     * background threads progress. That is about 5 s at most, and on timeout it returns quietly,
     * leaving the following assertions to fail.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
