/*
 * Runs an in-app upgrade through the shared AppUpdateService singleton. startUpdate initialises
 * the service and forces a version query. UpdateQueryCallback turns the query result into a
 * confirm dialog, except on a build that DebugChecker reports as debug. On confirm,
 * DownloadListener shows a progress dialog while the APK downloads, and a successful download
 * leads to installDownloadedApk. startUpdate must initialise the service before any download or
 * install call, and release or the exit menu item uninitialise it. Both callbacks hold the Context
 * passed to startUpdate, to build dialogs and to finish the Activity when the user declines.
 */
package com.yy.wanwu.android.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.android.utils.GsonUtils;
import com.yy.wanwu.android.utils.DebugChecker;
import com.yy.yyappupdate.AppUpdateService;
import com.yy.yyappupdate.UpdateConfig;
import com.yy.yyappupdate.callback.DownloadCallback;
import com.yy.yyappupdate.callback.InstallCallback;
import com.yy.yyappupdate.callback.QueryCallback;
import com.yy.yyappupdate.callback.response.DownloadResponse;
import com.yy.yyappupdate.callback.response.InstallResponse;
import com.yy.yyappupdate.callback.response.QueryResponse;

public class AppUpdateManager {
    private static String logTag = AppUpdateManager.class.getSimpleName();
    private static String updateLogTag = "APP_update";
    /**
     * Eagerly created single instance; it has no instance fields, so the only state lives in the
     * callbacks and their contexts.
     */
    private static AppUpdateManager instance = new AppUpdateManager();

    public static AppUpdateManager getInstance() {
        return instance;
    }

    /**
     * 启动应用升级管理
     *
     * @param context Activity/Application的上下文，不能是空的
     */
    public void startUpdate(Context context) {
        getLocalVersionName(context);
        // The config gets the application context, while the caller's own context goes to the
        // query callback, which needs it to show dialogs and possibly to finish an Activity.
        UpdateConfig build = new UpdateConfig.Builder(context.getApplicationContext())
                .setProductName("wanwu-android")
                .setDownloadDir(AppConfig2.StoragePaths.externalStorageDirPrimary)
                .build();

        AppUpdateService service = AppUpdateService.INSTANCE;
        // init must come before forceUpdateQuery; the outcome is delivered to
        // UpdateQueryCallback.onQueryResult.
        service.init(build);
        service.forceUpdateQuery(new UpdateQueryCallback(context));
    }

    /**
     * Inflates the menu resource into the given menu and returns true so the menu is shown,
     * following the onCreateOptionsMenu contract.
     */
    public boolean createOptionsMenu(Activity activity, Menu menu) {
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.menu_welcome, menu);
        return true;
    }

    /**
     * Only the exit item has an effect: it uninitialises the update service, then finishes the
     * Activity. Every item, handled or not, returns true, marking the selection as consumed.
     */
    public boolean handleOptionsItem(Activity activity, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.exit_app) {
            AppUpdateService.INSTANCE.unInit();
            activity.finish();
        }
        return true;
    }

    /**
     * 释放所有资源
     */
    public void release() {
        // Counterpart of the init call in startUpdate.
        AppUpdateService.INSTANCE.unInit();
    }

    /**
     * Gives the installed package's versionName, or an empty string when the package manager
     * cannot find this package.
     */
    private String getLocalVersionName(Context context) {
        String localVer = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVer = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, "loadLocalVer: ", e);
        }
        return localVer;
    }

    /**
     * A false return from installApk means the request was refused, which is only logged; the
     * callback logs its status code as a failure whenever it is invoked.
     */
    private void installDownloadedApk() {
        boolean request = AppUpdateService.INSTANCE.installApk(new InstallCallback() {
            @Override
            public void onInstallResult(int statusCode, InstallResponse response) {
                Log.e(updateLogTag, "Install Failed!! statusCode: " + statusCode);
            }
        });
        if (!request) {
            Log.e(updateLogTag, "installApk reject! request error!");
        }
    }

    /**
     * Receives the result of the forced query and keeps the startUpdate context for building
     * dialogs and for finishOrExit.
     */
    private class UpdateQueryCallback implements QueryCallback {
        private Context context;

        public UpdateQueryCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onQueryResult(int statusCode, QueryResponse response) {
            Log.d(updateLogTag, "statusCode=" + statusCode + " response: " + GsonUtils.toJson(response));
            // As the log messages state, 204 means no update and 101 a JSON parse error; every
            // other status code is treated as an available update.
            switch (statusCode) {
                case 204:
                    Log.d(updateLogTag, "onQueryResult: 没有更新可用!");
                    break;
                case 101:
                    Log.e(updateLogTag, "onQueryResult: 解析Json错误!");
                    break;
                default:
                    // On a build DebugChecker reports as debug, an available update is only logged
                    // and no dialog appears.
                    if (DebugChecker.getInstance().isDebug()) {
                        Log.d(logTag, "onQueryResult: 检测到有新版本，当前为开发版，不执行升级");
                    } else {
                        String updateNote = response.getUpdateNote();
                        showUpdateDialog(updateNote);
                    }
                    break;
            }
        }

        /**
         * The dialog cannot be dismissed without a choice: confirm starts the download, cancel
         * goes to finishOrExit.
         */
        private void showUpdateDialog(String updateNote) {
            new AlertDialog.Builder(this.context)
                    .setTitle("更新玩物")
                    .setMessage(updateNote)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A false return means the service refused the download request, which
                            // is then handled the same way as declining.
                            boolean request = AppUpdateService.INSTANCE.downloadApk(new DownloadListener(context));
                            if (!request) {
                                Log.e(updateLogTag, "downloadApk reject! request error!");
                                finishOrExit();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishOrExit();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }

        /**
         * Reached both from the cancel button and from a refused download request.
         */
        private void finishOrExit() {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            } else {
                // 不是Activity时直接退出进程
                System.exit(0);
            }
        }
    }

    /**
     * Tracks one download. The progress dialog is created in onDownloadConfig and later updated
     * and dismissed by the other two callbacks, so those rely on onDownloadConfig having received
     * status 901 first.
     */
    private class DownloadListener implements DownloadCallback {
        private ProgressDialog progressDialog;
        private Context context;

        public DownloadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadConfig(int statusCode, String apkUrl) {
            Log.i(updateLogTag, "download config status: " + statusCode + " apkUrl:" + apkUrl);
            // Only status 901 opens the progress dialog; any other config status is just logged.
            if (statusCode == 901) {
                ProgressDialog dialog = new ProgressDialog(this.context);
                dialog.setMessage("玩物下载中");
                // Stays indeterminate until the first progress callback switches it to a 0–100
                // bar.
                dialog.setIndeterminate(true);
                dialog.setCancelable(true);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        AppUpdateService.INSTANCE.cancelDownload();
                    }
                });
                // The last setCancelable call wins, so back presses do not dismiss the dialog; it
                // stays up until onDownloadFinished dismisses it.
                dialog.setCancelable(false);
                dialog.show();
                progressDialog = dialog;
            }
        }

        @Override
        public void onDownloadFinished(boolean isSuccess, int statusCode, DownloadResponse response) {
            Log.i(updateLogTag, "download apk status: " + statusCode);
            // The dialog is dismissed on success and failure alike; only a successful download
            // goes on to install.
            progressDialog.dismiss();
            if (!isSuccess) {
                Log.e(updateLogTag, "download error!");
            } else {
                installDownloadedApk();
            }
        }

        @Override
        public void onDownloadProgress(long totalSize, long finishedSize) {
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            // Percentage from the byte counts in float: for example, 3,000,000 of 12,000,000 bytes
            // gives 0.25 × 100 = 25.
            progressDialog.setProgress((int) (finishedSize / (float) totalSize * 100));
        }
    }
}
