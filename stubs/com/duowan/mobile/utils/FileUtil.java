package com.duowan.mobile.utils;

import java.io.File;

/**
 * Stand-in for the duowan mobile SDK's FileUtil (com.duowan.mobile.utils): makes a directory, and names
 * the log folder below the external storage root.
 */
public final class FileUtil {

    private static final String LOG_DIR = "/wanwu/log";

    private FileUtil() {
    }

    public static boolean prepareDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String getLogDir() {
        return LOG_DIR;
    }
}
