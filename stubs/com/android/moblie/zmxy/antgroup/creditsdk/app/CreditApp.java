/*
 * Stand-in for the Zhima credit SDK's entry (com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp),
 * an identity service that can't be had. No certification ever takes place: every request is
 * answered as cancelled.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class CreditApp {

    private static CreditApp instance;

    private CreditApp() {
    }

    public static synchronized CreditApp getOrCreateInstance(Context context) {
        if (instance == null) {
            instance = new CreditApp();
        }
        return instance;
    }

    /** Asks the user to certify name and certificate; the answer is always a cancel. */
    public void cerifyUserInfo(Activity activity, String name, String certType, String certNo,
            Map<String, String> extParams, ICreditListener listener) {
        listener.onCancel();
    }

    /** Hands an activity result to the SDK; none of its screens is ever open here. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
