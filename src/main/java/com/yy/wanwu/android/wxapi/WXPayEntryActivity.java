/*
 * Runs a WeChat Pay payment and receives its result in the same activity. Started with a payInfo
 * extra, onCreate parses it into a PayReq and sends it. WeChat later comes back to this activity
 * without payInfo, and the SDK's handleIntent passes the result to onResp. Success shows a toast
 * and finishes. A parse failure, a failed send or a non-zero result code goes to payFailed.
 * payFailed also sends code 400 to the pay_receiver ResultReceiver when one was passed.
 */
package com.yy.wanwu.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.wanwu.android.utils.GsonUtils;

/**
 * 微信支付入口：WechatPayUtils.startPay带着payInfo启动它，它把支付请求发给微信；微信支付完成后
 * 再回到这里(onResp)。支付失败时通知pay_receiver(400)，与支付宝一致。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static String tag = WXPayEntryActivity.class.getSimpleName();

    private IWXAPI api;
    private ResultReceiver payReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        payReceiver = getIntent().getParcelableExtra("pay_receiver");
        String payInfo = getIntent().getStringExtra("payInfo");
        if (payInfo != null) {
            // After a recreation the request has already gone out, so it is not sent twice.
            if (savedInstanceState == null) {
                sendPayReq(payInfo);
            }
        } else {
            // WeChat's return launch carries the payment result instead of payInfo.
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch, which carries WeChat's result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * payInfo is the server's JSON with WeChat's field names (appid, partnerid, prepayid, noncestr,
     * timestamp, package, sign).
     */
    private void sendPayReq(String payInfo) {
        PayReq req = new PayReq();
        try {
            JsonObject json = GsonUtils.fromJson(payInfo, JsonObject.class);
            // A missing field makes get return null and getAsString throw, and the catch turns
            // that into a failed payment.
            req.appId = json.get("appid").getAsString();
            req.partnerId = json.get("partnerid").getAsString();
            req.prepayId = json.get("prepayid").getAsString();
            req.nonceStr = json.get("noncestr").getAsString();
            req.timeStamp = json.get("timestamp").getAsString();
            req.packageValue = json.get("package").getAsString();
            req.sign = json.get("sign").getAsString();
        } catch (Exception e) {
            Log.e(tag, "sendPayReq failed, bad payInfo:" + payInfo, e);
            payFailed("支付失败");
            return;
        }
        // sendReq returns false when the request cannot reach WeChat; the message assumes that
        // WeChat is not installed.
        api.registerApp(req.appId);
        if (!api.sendReq(req)) {
            payFailed("请先安装微信");
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(tag, "onResp, errCode:" + resp.errCode);
        if (resp.errCode == 0) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            payFailed("支付失败");
        }
    }

    private void payFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // The receiver hears only of failures; a successful payment sends it nothing.
        if (payReceiver != null) {
            payReceiver.send(400, null);
        }
        finish();
    }
}
