/*
 * Scrambles or restores the first bytes of a file in place through a memory mapping, XOR-ing each
 * byte with its own position. It returns false after printing any exception.
 */
package com.dralelio.player.download;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FileTools {

    public static final int REVERSE_LENGTH = 512 * 1024;

    /**
     * 对文件前 REVERSE_LENGTH 字节做异或处理，再次调用即可还原
     */
    public static boolean encrypt(String filePath) {
        try {
            File file = new File(filePath);
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            long size = raf.length();
            // Files shorter than 512 KiB are processed whole: a 100-byte file maps just 100 bytes,
            // and an empty one maps none.
            int length = (size < REVERSE_LENGTH) ? (int) size : REVERSE_LENGTH;

            FileChannel fc = raf.getChannel();
            MappedByteBuffer buf = fc.map(FileChannel.MapMode.READ_WRITE, 0, length);
            byte tmp = 0;
            for (int i = 0; i < length; i++) {
                tmp = buf.get(i);
                // The compound assignment keeps only the low byte of i, so byte 300 is XOR-ed with
                // 44 and a second pass restores it.
                tmp ^= i;
                buf.put(i, tmp);
            }

            buf.force();
            buf.clear();
            fc.close();
            raf.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
