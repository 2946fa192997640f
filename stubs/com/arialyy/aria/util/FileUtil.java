// Stand-in for Aria's FileUtil: the one helper the app calls.
package com.arialyy.aria.util;

import java.io.File;

public class FileUtil {
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
