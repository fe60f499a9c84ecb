/*
 * Stand-in for Alipay's payment task (com.alipay.sdk.app.PayTask), a billing service that can't be
 * had. Nothing is ever paid: every order comes back with Alipay's "order payment failed" status
 * (resultStatus 4000) in Alipay's result string format.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order and returns Alipay's result string. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
