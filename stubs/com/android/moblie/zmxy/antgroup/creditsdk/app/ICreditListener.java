/*
 * Stand-in for the Zhima credit SDK's result listener (com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener),
 * an identity service that can't be had. See CreditApp.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.os.Bundle;

public interface ICreditListener {

    void onComplete(Bundle result);

    void onError(Bundle result);

    void onCancel();
}
