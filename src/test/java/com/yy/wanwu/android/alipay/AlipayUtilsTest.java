/*
 * Checks that paying an order string sends result code 400 to the ResultReceiver given as the
 * activity's pay_receiver extra, and shows a failure toast. The pay call answers asynchronously.
 * The test therefore sleeps and idles the main looper until a code arrives or five seconds pass.
 */
package com.yy.wanwu.android.alipay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlipayUtilsTest {

    @Test
    public void unpaidOrderTellsThePayReceiver400() throws InterruptedException {
        final List<Integer> codes = new ArrayList<Integer>();
        // With a null handler the receiver runs onReceiveResult on the thread that sends the
        // result, so a code is recorded whichever thread reports it.
        Intent intent = new Intent().putExtra("pay_receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class, intent).create().get();

        AlipayUtils.pay(activity, "partner=\"2088\"&out_trade_no=\"1\"&total_fee=\"0.01\"");
        long deadline = System.currentTimeMillis() + 5000;
        // The loop ends once a code arrives or after 5000 ms; the size check below then also fails
        // on no report or on a second one.
        while (codes.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, codes.size());
        assertEquals(400, (int) codes.get(0));
        // Besides the code, the latest toast must carry the order-failed text.
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
    }
}
