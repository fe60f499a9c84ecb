/*
 * Feeds camera preview frames to BarcodeCaptureActivity through Robolectric's Camera shadow and
 * checks that it finishes with the decoded code only when a frame holds a readable barcode. A
 * blank frame comes first to show the activity keeps running. frameShowing then builds an NV21
 * frame, sized from the camera's preview size, with a CODE_128 barcode drawn into its luminance
 * plane.
 */
package com.yy.wanwu.android.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BarcodeCaptureActivityTest {

    @Test
    public void aFrameShowingAnExpressCodeReturnsIt() throws Exception {
        BarcodeCaptureActivity activity = Robolectric.buildActivity(BarcodeCaptureActivity.class).setup().get();
        Camera.Size size = activity.camera.getParameters().getPreviewSize();

        // An all-zero NV21 buffer of width*height*3/2 bytes is a uniformly dark frame with no
        // barcode, so the activity must stay open.
        shadowOf(activity.camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse(activity.isFinishing());

        shadowOf(activity.camera).invokePreviewCallback(frameShowing("SF1234567890", size.width, size.height));
        assertTrue(activity.isFinishing());
        // After a successful decode the activity sets RESULT_OK and returns the code text in the
        // "result" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("SF1234567890", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    /** An NV21 camera frame with the code as a CODE_128 barcode in its middle. */
    private static byte[] frameShowing(String code, int width, int height) throws Exception {
        // NV21 holds width*height luminance bytes followed by width*height/2 interleaved chroma
        // bytes; for 640x480 that is 307200 + 153600 = 460800.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is the neutral chroma value, and the next fill overwrites the luminance plane with
        // white (255).
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, width * height, (byte) 255);
        // The barcode is requested 20 pixels narrower than the frame and half its height, leaving
        // a margin around it.
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, width - 20, height / 2);
        // Centering offsets: with a width of 640 and a 620-wide matrix, left is (640 - 620) / 2 =
        // 10.
        int left = (width - bars.getWidth()) / 2;
        int top = (height - bars.getHeight()) / 2;
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    // Each set module becomes black (0) in the luminance plane, where the row
                    // times width plus the column indexes the Y byte.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
