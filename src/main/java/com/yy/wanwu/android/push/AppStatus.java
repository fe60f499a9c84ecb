/*
 * Holds one process-wide status code, written by AppStatusReceiver and read by PushNoticeHandler.
 */
package com.yy.wanwu.android.push;

public class AppStatus {
    //AppStatus.status为2的时候表示app在前台,在前台的时候不需要显示默认的通知栏,而是自行处理.
    public static int status = 2;
}
