/*
 * Routes the analytics library's HTTP traffic through a local HttpServer by setting the JVM's
 * http.proxy properties, so requests for the report host land in reports with their bodies
 * decoded. One report is sent successfully; the proxy is then pointed at a closed port so the next
 * report fails and is stored by FailRequestDao; then FailRequestUploadTask runs against the
 * working proxy, resends it and empties the store. drain is called after each step so its sends
 * have finished before the assertions.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.dralelio.drama.common.utils.InitAggAnalyticsUtil;
import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash's report (InitAggAnalytics, then reportDesktopIcon) reaches the report host; one that
 * can't be sent is kept and sent again by FailRequestUploadTask.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsReportTest {

    /**
     * TABLE and STD are equal-length alphabets matched by position: decode replaces each body
     * character with the STD character at the same index it has in TABLE.
     */
    static final String TABLE = "STUabcdDEFstABCZhijKLMNgQRY789!.PHIJklmOr2345601uvwxyzGVWXefnopq";
    static final String STD = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    HttpServer server;
    /**
     * CopyOnWriteArrayList because the server's handler threads add entries while the test thread
     * reads them.
     */
    final List<String> reports = new CopyOnWriteArrayList<>();
    Application app;
    String proxyHost, proxyPort;

    @Before
    public void setUp() throws Exception {
        // The old values are saved so tearDown can restore the JVM-wide proxy settings for other
        // tests.
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            byte[] body = exchange.getRequestBody().readAllBytes();
            reports.add(uri + " " + decode(new String(body, StandardCharsets.UTF_8)));
            // A length of -1 sends the response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Clears the DAO singleton so getInstance creates a new one bound to this test's
        // application.
        FailRequestDao.instance = null;
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        InitAggAnalyticsUtil.InitAggAnalytics(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
    }

    @Test
    public void reportReachesHost_andFailedOneIsResent() throws Exception {
        proxyTo(server.getAddress().getPort());
        AggAgent.reportDesktopIcon(app);
        drain();
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).startsWith("http://report.example/active/deviceinfo "));
        assertTrue(reports.get(0), reports.get(0).contains("\"activeFrom\":\"desktop_icon\""));

        int closedPort;
        // Binding port 0 and closing the socket at once gives a port with nothing listening, so
        // the proxied connection is refused and the report counts as failed.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        proxyTo(closedPort);
        AggAgent.reportEntrance(app, "notification");
        drain();
        assertEquals(1, FailRequestDao.getInstance(app).getFailRequests().size());

        proxyTo(server.getAddress().getPort());
        FailRequestUploadTask task = new FailRequestUploadTask();
        task.context = app;
        task.run();
        drain();
        assertEquals(2, reports.size());
        assertTrue(reports.get(1), reports.get(1).contains("\"activeFrom\":\"notification\""));
        assertTrue(reports.get(1), reports.get(1).contains("\"clientTime\""));
        assertEquals(0, FailRequestDao.getInstance(app).getFailRequests().size());
    }

    static void proxyTo(int port) {
        // Evicting pooled connections makes the next request open a new connection that reads the
        // changed proxy properties, instead of reusing a kept-alive connection to the old proxy.
        HttpController.getClient().connectionPool().evictAll();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static void restore(String key, String value) {
        // A property that was unset before is cleared, because System.setProperty throws on a null
        // value.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    static void drain() throws Exception {
        // Waits for an empty task submitted after the sends; the assertions that follow rely on
        // the earlier queued sends having finished by then.
        ThreadPool.executor.submit(() -> { }).get();
    }

    /** The report body: gzip of the JSON, in base64 with the library's own alphabet. */
    static String decode(String body) throws IOException {
        // '=' padding is kept as it is; any other character missing from TABLE gives index -1, and
        // charAt throws.
        StringBuilder std = new StringBuilder();
        for (char c : body.toCharArray()) {
            std.append(c == '=' ? '=' : STD.charAt(TABLE.indexOf(c)));
        }
        // Once translated to the standard alphabet, the JDK decoder yields gzip bytes, which
        // GZIPInputStream unpacks into the JSON text.
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(std.toString())));
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
