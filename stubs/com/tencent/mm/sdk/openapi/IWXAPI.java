/*
 * Stand-in for the old WeChat SDK's API handle (com.tencent.mm.sdk.openapi.IWXAPI), a sign-in and
 * billing service that can't be had. See WXAPIFactory: WeChat is never installed here.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Registers the app id with WeChat; false when WeChat is not there. */
    boolean registerApp(String appId);

    /** The API level of the installed WeChat, 0 when none is installed. */
    int getWXAppSupportAPI();

    /** Hands an intent from WeChat to the handler; false when it carries nothing from WeChat. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Sends a request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
