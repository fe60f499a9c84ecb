/*
 * Reads the screen size from the system display metrics, and creates bitmaps that retry after a
 * garbage collection request when allocation runs out of memory.
 */
package com.yy.wanwu.android.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

public final class ScreenBitmapUtils {

    /**
     * 获取屏幕宽高.
     * @return 返回一个二元整型数组，int[0] = 宽，int[1] = 高，单位:像素
     */
    public static int[] getScreenSize() {

        // Resources.getSystem() needs no Context, so this works from anywhere; the sizes are in
        // pixels.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 创建Bitmap，内存不足时GC后重试
     * @param width bitmap的宽度
     * @param height bitmap的高度
     * @param config bit config
     * @param triedCount 重试次数
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int triedCount) {
        // Recursion allows at most triedCount + 1 attempts, with a GC request before each retry.
        // For example, triedCount 2 tries three times and then returns null; triedCount 0 makes a
        // single attempt.
        try {
            return Bitmap.createBitmap(width, height, config);
        }
        catch(OutOfMemoryError e) {
            e.printStackTrace();
            if(triedCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, triedCount - 1);
            }
            else {
                return null;
            }
        }
    }
}
