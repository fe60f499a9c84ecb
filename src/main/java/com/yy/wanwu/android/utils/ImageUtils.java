/*
 * Loads images from content URIs, shrinks them toward a target size, re-encodes them as JPEG,
 * writes them to files, and launches the system crop activity. Scaling encodes the bitmap to JPEG
 * in memory, reads its bounds, then decodes it again with the power-of-two inSampleSize from
 * calculateInSampleSize. compressBitmap and loadCompressedBitmap then lower quality or dimensions
 * to approach a size limit in kilobytes. createImageFile supplies the destination files for
 * saveBitmap and getImageUri.
 */
package com.yy.wanwu.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {
    private static String logTag = ImageUtils.class.getSimpleName();

    /**
     * Round-trips through a quality-100 JPEG so that BitmapFactory can subsample while decoding.
     * Because the factor is a power of two, each side ends at or below the target but can shrink
     * to about half of it, and transparency is lost in the JPEG step.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return decodeScaledBytes(baos, targetWidth, targetHeight);
    }

    private static Bitmap decodeScaledBytes(ByteArrayOutputStream baos,
                                            int targetWidth, int targetHeight) {
        byte[] bytes = baos.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels; the second
        // pass decodes the real bitmap with the chosen inSampleSize.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // 把非常大的图片整除(inSampleSize)以贴近这个大小。
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * 计算图片采样率(inSampleSize)
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Doubles the factor while halving both dimensions until both fit. For example, 4000×3000
        // against 1000×1000 becomes 2000×1500, then 1000×750, giving 4. An image already within
        // bounds keeps 1.
        if (height > reqHeight || width > reqWidth) {
            while (height > reqHeight
                    || width > reqWidth) {
                inSampleSize *= 2;
                height >>= 1;
                width >>= 1;
            }
        }
        return inSampleSize;
    }

    /**
     * 尽可能小得压缩bitmap，尽可能是bitmap的大小小于maxSizeKB
     *
     * @param changeQulity 超过maxSizeKB时使用的压缩质量
     */
    public static Bitmap compressBitmap(Bitmap src, int maxSizeKB, int changeQulity) {
        // Quality 100 is tried first, and the size is measured by integer division: 2,100,000
        // bytes counts as 2050 KB. Above maxSizeKB it is re-encoded once at changeQulity, and that
        // size is not compared again.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int options = 100;
        src.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);
        int length = byteArrayOutputStream.toByteArray().length / 1024;
        if (length > maxSizeKB) {
            byteArrayOutputStream.reset();
            src.compress(Bitmap.CompressFormat.JPEG, changeQulity, byteArrayOutputStream);
        }

        byte[] bytes = byteArrayOutputStream.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
    }


    public static Bitmap loadBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        // Halves the requested bounds and does not save, so a 1080×1920 request scales toward
        // 540×960.
        return loadAndSaveBitmap(context, uri, null, maxWidth / 2, maxHeight / 2, false, 95);
    }

    /**
     * 按一定质量生成图片(缩放后)
     * @param context     context
     * @param uri         路径
     * @param fileName    文件名称
     * @param maxWidth    最大宽
     * @param maxHeight   最大高
     * @param isSave      是否保存到本地存储
     * @param qulity      图片质量，范围0-100
     */
    public static Bitmap loadAndSaveBitmap(Context context, Uri uri, String fileName, int maxWidth, int maxHeight, boolean isSave, int qulity) {
        // Returns null if the URI cannot be found or decoded. When saving, the scaled bitmap is
        // compressed against a 1024 KB limit, and the bitmap written to the camera directory is
        // also the one returned; the status from saveBitmap is not passed on.
        Bitmap bitmap = null;

        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                closeQuietly(inputStream);
            }
            if (bitmap != null) {
                bitmap = scaleBitmap(bitmap, maxWidth, maxHeight);

                if (isSave) {
                    bitmap = compressBitmap(bitmap, 1024, qulity);
                    saveBitmap(bitmap, AppConfig2.StoragePaths.cameraDirPath, fileName);
                }
            }
        } catch (FileNotFoundException e) {
            Log.w(logTag, "File not found: " + uri);
        }
        return bitmap;
    }

    /**
     * 按一定大小压缩图片: 先缩小图片尺寸，若仍大于maxSizeKb再按比例缩小尺寸
     */
    public static Bitmap loadCompressedBitmap(Context context, Uri uri, int targetWidth, int targetHeight, int maxSizeKb) {
        Log.d(logTag, logTag + " compress: targetWith=" + targetWidth + " targetHeight=" + targetHeight
                + " maxKb=" + maxSizeKb);
        Bitmap bitmap = null;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                closeQuietly(inputStream);
            }
            if (bitmap != null) {
                Log.d(logTag, logTag + " compress: width=" + bitmap.getWidth() + " height=" + bitmap.getHeight());
                bitmap = scaleBitmap(bitmap, targetWidth, targetHeight);
            }
        } catch (FileNotFoundException e) {
            Log.e(logTag, logTag + " compress: " + e, e);
        }
        // The size check runs only after a successful load and only for a positive limit; 0 or
        // less skips it.
        if (maxSizeKb > 0 && bitmap != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            int len = os.toByteArray().length;
            double kb = len / 1024.0;
            if (kb > maxSizeKb) {
                // JPEG size grows roughly with area, so each side is divided by the square root of
                // the size ratio. For example, 400 KB against a 100 KB limit gives ratio 4 and
                // halves both sides; the outcome is approximate, not guaranteed to fit.
                double ratio = kb / maxSizeKb;
                int bitmapWidth = (int) (bitmap.getWidth() / Math.sqrt(ratio));
                int bitmapHeight = (int) (bitmap.getHeight() / Math.sqrt(ratio));
                bitmap = scaleTo(bitmap, bitmapWidth, bitmapHeight);
            }
        }
        return bitmap;
    }

    /**
     * 将bitmap缩放到指定宽高
     */
    private static Bitmap scaleTo(Bitmap bitmap, double width, double height) {
        // Scale factors are target size over current size; createBitmap over the full source
        // rectangle with this matrix and filtering yields a bitmap of about width × height.
        float scaleWidth = (float) width / bitmap.getWidth();
        float scaleHeight = (float) height / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        return Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
    }

    private static void closeQuietly(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            Log.w(logTag, "Failed to close InputStream: " + e, e);
        }
    }

    /**
     * Returns 0 on success and 1 when creating or writing the file throws IOException; the bitmap
     * is written as a quality-100 JPEG, and the finally block closes the stream on both paths.
     */
    public static int saveBitmap(Bitmap bitmap, String path, String fileName) {
        Log.d(logTag, logTag + " save: destPath=" + path + " fileName=" + fileName);
        int retVal = 0;

        OutputStream outputStream = null;
        try {
            File imageFile = createImageFile(path, fileName);
            outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            retVal = 1;
            Log.e(logTag, "Failed to saveToSDCard, caused by: " + e.toString(), e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(logTag, "Failed to close FileOutputStream, caused by: " + e.toString(), e);
                }
            }
        }
        return retVal;
    }

    /**
     * Creates the file, replacing any existing one with an empty file, and returns its file URI,
     * or null if creation throws.
     */
    public static Uri getImageUri(String path, String fileName) {
        File imageFile = null;
        Uri cameraUri = null;
        try {
            imageFile = createImageFile(path, fileName);
        } catch (IOException ex) {
            Log.e(logTag, "fromImageFile createImageFile failed, dir:" + path + ", name:" + fileName, ex);
        }
        if (imageFile != null)
            cameraUri = Uri.fromFile(imageFile);
        return cameraUri;
    }


    /**
     * The name is appended to path with no separator, so path must end with one, as in
     * "/sdcard/cam/" + "a.jpg". An existing file of that name is deleted before an empty one is
     * created.
     */
    public static File createImageFile(String path, String fileName) throws IOException {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File imageFile = new File(path + fileName);
        if (imageFile.exists()) {
            imageFile.delete();
        }
        imageFile.createNewFile();
        return imageFile;
    }

    /**
     * Requests the CROP action on imgUri with the given aspect ratio. The JPEG goes to dstUri
     * rather than coming back in the Intent, and the result returns to the Activity's
     * onActivityResult with request code 3.
     */
    public static void cropPhoto(Activity activity, Uri imgUri, Uri dstUri, int aspectX, int aspectY) {
        Log.i(logTag, "cropPhoto uri:" + imgUri);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");//设置源以及image类型
        intent.putExtra("scale", true);
        intent.putExtra("crop", true);//设置截图
        intent.putExtra("aspectX", aspectX); //设置宽高比X
        intent.putExtra("aspectY", aspectY); //设置宽高比Y
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
        activity.startActivityForResult(intent, 3);
    }
}
