/*
 * Receives raw push data and only writes it to the log at warning level.
 */
package com.yy.wanwu.android.push;

import android.util.Log;

import com.yy.httpproxy.callback.PushCallback;

public class PushDataListener implements PushCallback {

    @Override
    public void onPush(String s) {
        Log.w("pushCB", "onPush, data:" + s);
    }
}
