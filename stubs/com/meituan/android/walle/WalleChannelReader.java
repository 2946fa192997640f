// Stand-in for walle's channel reader: reads the channel from a META-INF/channel entry of the installed APK.
package com.meituan.android.walle;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class WalleChannelReader {
    private static final String CHANNEL_ENTRY = "META-INF/channel";

    private WalleChannelReader() {
    }

    /** The channel the APK was packed with, or null when it carries none. */
    public static String getChannel(Context context) {
        // Walle itself keeps the channel in the APK signing block, not in a zip entry.
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry(CHANNEL_ENTRY);
            if (entry == null) {
                return null;
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(zip.getInputStream(entry), StandardCharsets.UTF_8))) {
                String line = reader.readLine();
                return line == null ? null : line.trim();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
