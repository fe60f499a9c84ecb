/*
 * Holds only the payment-signature request and reply codes; no payload class is mapped to them.
 */
package com.yy.wanwu.android.cmd;

public class PayCmd {
    static final int req_pay_sign = 1090001;    // 支付签名请求
    static final int res_pay_sign = 1090002;    // 支付签名应答
}
