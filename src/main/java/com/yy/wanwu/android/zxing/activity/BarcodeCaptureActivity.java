/*
 * Scans barcodes and QR codes in the camera preview and returns the first text it decodes. The
 * camera is opened in onResume and released in onPause, while the preview surface comes and goes
 * through the SurfaceHolder callbacks. The preview starts from whichever of onResume and
 * surfaceCreated runs second: surfaceReady and camera tell each one whether the other has run.
 * Each preview frame goes to a MultiFormatReader, and frames without a code are skipped until one
 * decodes.
 */
package com.yy.wanwu.android.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.yy.wanwu.android.R;

import java.io.IOException;
import java.util.Collections;

/**
 * 扫码：在摄像头预览帧中识别条码或二维码，识别到后以 RESULT_OK 返回，内容放在 "result" 中
 */
public class BarcodeCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "barcodeCapture";

    Camera camera;
    private Camera.Size previewSize;
    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_capture);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_preview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Barcodes held across the frame are found too.
        reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open gives the first back-facing camera, or null when there is none. It
            // throws when the camera cannot be connected, for example when it is busy or not
            // permitted.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera failed", e);
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        if (surfaceReady) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release, so no frame reaches a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "start preview failed", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is stopped in onPause; here only the flag changes, so the next onResume waits
        // for a new surface.
        surfaceReady = false;
    }

    /**
     * Frames come in the camera's default NV21 format, whose first width*height bytes are the
     * luminance that the reader needs.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (previewSize == null) {
            // The size is read once, from the first frame, and reused for every later frame.
            previewSize = cam.getParameters().getPreviewSize();
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        try {
            // decodeWithState keeps the hints set in onCreate; plain decode would clear them
            // first.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("result", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (NotFoundException e) {
            // no code in this frame, wait for the next one
        } finally {
            // The reader's state is reset after each attempt, whether or not a code was found.
            reader.reset();
        }
    }
}
