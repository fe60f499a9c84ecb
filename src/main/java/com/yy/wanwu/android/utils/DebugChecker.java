/*
 * Decides whether the running build counts as a development build. The app must carry the
 * debuggable flag, and an optional properties file on external storage can then override the
 * answer. setContext must be called before isDebug, which AppUpdateManager uses to skip update
 * dialogs.
 */
package com.yy.wanwu.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.util.Log;

import com.yysec.shell.StartShell;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class DebugChecker {
    private static String logTag = DebugChecker.class.getSimpleName();
    private static DebugChecker instance = new DebugChecker();
    /**
     * Set through setContext; while it is null, the first check in isDebug throws, the exception
     * is caught, and the answer is false.
     */
    private Context context;

    public static DebugChecker getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 判断当前是否是开发版(Debug)
     */
    public boolean isDebug() {
        try {
            boolean isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            if (!isDebug) {
                return false;
            }
        } catch (Exception e) {
            Log.e(logTag, "isDebug: ", e);
            return false;
        }
        // Reached only for debuggable packages: a config file, if present, decides, and without
        // one the default true is returned.
        try {
            return isDebugFromConfigFile(true);
        } catch (Exception e) {
            // 可调试的包在配置文件检查出错时仍视为开发版
            Log.e(logTag, "isDebug: ", e);
        }
        return true;
    }

    /**
     * Returns defVal when the file is absent or cannot be loaded; otherwise the value of the debug
     * property is passed to StartShell.A and that result is returned.
     */
    private boolean isDebugFromConfigFile(boolean defVal) {
        String path = Environment.getExternalStorageDirectory().getPath();
        File file = new File(path + "/Wanwu/test.properties");
        if (file.exists()) {
            Properties properties = new Properties();
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (Exception e) {
                Log.e(logTag, "isDebugInConfigFile failed, file:" + file, e);
                return defVal;
            }
            String debug = properties.getProperty("debug");
            defVal = StartShell.A(1199, "true", debug);
        }
        return defVal;
    }
}
