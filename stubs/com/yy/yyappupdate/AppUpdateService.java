/*
 * Stand-in for the YY app-update SDK (com.yy.yyappupdate.AppUpdateService), whose update server can't
 * be had. This small replacement of the server reads the newest version from a setting, the file
 * yyappupdate.properties (UTF-8) in the configured download directory:
 *   version = the newest version name (no file or no version: no update)
 *   note    = the update note shown to the user
 *   apk     = the path of a local package file, which "download" copies into the download directory
 * and "install" copies into the app's files directory.
 * Status codes: query 200 update, 204 no update, 101 unreadable setting or version; download config
 * 901, download finished 200, 499 cancelled, 500 failed; install 200 done, 500 failed.
 * Callbacks run on the main thread; the copies run on a worker thread.
 */
package com.yy.yyappupdate;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.yy.yyappupdate.callback.DownloadCallback;
import com.yy.yyappupdate.callback.InstallCallback;
import com.yy.yyappupdate.callback.QueryCallback;
import com.yy.yyappupdate.callback.response.DownloadResponse;
import com.yy.yyappupdate.callback.response.InstallResponse;
import com.yy.yyappupdate.callback.response.QueryResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;

public enum AppUpdateService {
    INSTANCE;

    private static final String SETTINGS_FILE = "yyappupdate.properties";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateConfig config;
    private String newVersion;
    private File sourceApk;
    private File downloadedApk;
    private volatile boolean cancelled;

    public synchronized void init(UpdateConfig config) {
        this.config = config;
        newVersion = null;
        sourceApk = null;
        downloadedApk = null;
    }

    public synchronized void unInit() {
        cancelled = true;
        config = null;
    }

    /** Asks the server for a version newer than the app's. */
    public void forceUpdateQuery(final QueryCallback callback) {
        final QueryResponse[] response = new QueryResponse[1];
        final int statusCode = query(response);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onQueryResult(statusCode, response[0]);
            }
        });
    }

    private synchronized int query(QueryResponse[] response) {
        File settings = new File(config.downloadDir, SETTINGS_FILE);
        if (!settings.isFile()) {
            return 204;
        }
        Properties properties = new Properties();
        try {
            InputStream in = new FileInputStream(settings);
            try {
                properties.load(new InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
            String latest = properties.getProperty("version", "").trim();
            if (latest.length() == 0 || compareVersions(latest, appVersion()) <= 0) {
                return 204;
            }
            newVersion = latest;
            String apk = properties.getProperty("apk");
            sourceApk = apk == null ? null : new File(apk.trim());
            response[0] = new QueryResponse(latest, properties.getProperty("note", ""));
            return 200;
        } catch (IOException | NumberFormatException | PackageManager.NameNotFoundException e) {
            return 101;
        }
    }

    private String appVersion() throws PackageManager.NameNotFoundException {
        return config.context.getPackageManager().getPackageInfo(config.context.getPackageName(), 0).versionName;
    }

    /** Compares dotted version numbers part by part; a missing part counts as 0. */
    private static int compareVersions(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** Starts downloading the newer version found by the query; false when there is none to download. */
    public synchronized boolean downloadApk(final DownloadCallback callback) {
        if (config == null || newVersion == null || sourceApk == null || !sourceApk.isFile()) {
            return false;
        }
        final File source = sourceApk;
        final File target = new File(config.downloadDir, config.productName + "-" + newVersion + ".apk");
        cancelled = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadConfig(901, Uri.fromFile(source).toString());
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                int statusCode;
                try {
                    statusCode = copy(source, target, callback) ? 200 : 499;
                } catch (IOException e) {
                    statusCode = 500;
                }
                if (statusCode == 200) {
                    synchronized (AppUpdateService.this) {
                        downloadedApk = target;
                    }
                } else {
                    target.delete();
                }
                finishDownload(callback, statusCode, statusCode == 200 ? new DownloadResponse(target.getPath()) : null);
            }
        }, "yyappupdate-download").start();
        return true;
    }

    private void finishDownload(final DownloadCallback callback, final int statusCode, final DownloadResponse response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadFinished(statusCode == 200, statusCode, response);
            }
        });
    }

    public void cancelDownload() {
        cancelled = true;
    }

    /** Installs the downloaded package; false when nothing was downloaded. */
    public synchronized boolean installApk(final InstallCallback callback) {
        if (config == null || downloadedApk == null || !downloadedApk.isFile()) {
            return false;
        }
        final File source = downloadedApk;
        final File target = new File(config.context.getFilesDir(), config.productName + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try {
                    done = copy(source, target, null);
                } catch (IOException e) {
                    done = false;
                }
                final int statusCode = done ? 200 : 500;
                final InstallResponse response = done ? new InstallResponse(target.getPath()) : null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onInstallResult(statusCode, response);
                    }
                });
            }
        }, "yyappupdate-install").start();
        return true;
    }

    /** Copies the file, reporting progress to the download callback if any; false when cancelled. */
    private boolean copy(File source, File target, final DownloadCallback progress) throws IOException {
        final long total = source.length();
        target.getParentFile().mkdirs();
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (progress != null && cancelled) {
                    return false;
                }
                out.write(buffer, 0, n);
                done += n;
                if (progress != null) {
                    final long finished = done;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onDownloadProgress(total, finished);
                        }
                    });
                }
            }
            return true;
        } finally {
            in.close();
            out.close();
        }
    }
}
