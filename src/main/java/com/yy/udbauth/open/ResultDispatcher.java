/*
 * Routes an activity result to the AuthCallback registered under its request code, returning false
 * when none is registered so the caller can forward the result itself. The callback runs on the
 * main thread, posted 50 ms later, and is chosen by result code: success, a JSON payload, or an
 * error.
 */
package com.yy.udbauth.open;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import org.json.JSONObject;

public class ResultDispatcher {
    private SparseArray<AuthCallback> callbacks = new SparseArray<AuthCallback>();

    public ResultDispatcher(Context context) {

    }

    protected boolean dispatchResult(int requestCode, final int resultCode, final Intent data) {
        final AuthCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (resultCode) {
                    case 0:
                    case 444111002:
                        callback.onSuccess();
                        break;
                    case 444111001:
                        // A null data Intent, a missing "resjson" extra or malformed JSON all land
                        // in the catch and become error 444222105; an exception thrown by onResult
                        // itself is reported the same way.
                        try {
                            String resjson = data.getStringExtra("resjson");
                            JSONObject jsonObject = new JSONObject(resjson);
                            callback.onResult(jsonObject);
                        } catch (Exception e) {
                            callback.onError(444222105,
                                    ErrorMessages.getErrorMessage(444222105));
                        }
                        break;
                    default:
                        callback.onError(resultCode, ErrorMessages.getErrorMessage(resultCode));
                        break;
                }
            }
        }, 50);

        return true;
    }
}
