/*
 * Runs a WeChat Pay request on a device without WeChat. WechatPayUtils.startPay launches
 * WXPayEntryActivity, which reports the outcome through the ResultReceiver placed in the caller's
 * intent under "pay_receiver". The test records every result code the receiver gets and expects
 * exactly one, 400, together with a toast. That must still hold when the entry activity is created
 * a second time from saved state.
 */
package com.yy.wanwu.android.wechatpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.yy.wanwu.android.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WechatPayUtilsTest {

    @Test
    public void withoutWechatPayIsUnsupportedAndTellsThePayReceiver400() {
        final List<Integer> codes = new ArrayList<Integer>();
        // A ResultReceiver built with a null Handler calls onReceiveResult directly on the sending
        // thread, so codes is filled synchronously before the asserts run.
        Intent intent = new Intent().putExtra("pay_receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class, intent).create().get();

        assertFalse(WechatPayUtils.isPaySupported(activity));

        WechatPayUtils.startPay(activity, "{\"appid\":\"wx1\",\"partnerid\":\"1\",\"prepayid\":\"p1\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), started.getComponent().getClassName());
        // Only create() runs here, so the 400 result and the toast must come from the entry
        // activity's onCreate path.
        Robolectric.buildActivity(WXPayEntryActivity.class, started).create();

        assertEquals(1, codes.size());
        assertEquals(400, (int) codes.get(0));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // recreated from its saved state while the payment app is open: no second payment
        Robolectric.buildActivity(WXPayEntryActivity.class, started).create(new Bundle());
        // Passing a non-null Bundle marks this creation as a restore, and the count staying at 1
        // shows that this path sends nothing.
        assertEquals(1, codes.size());
    }
}
