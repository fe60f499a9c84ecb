/*
 * Stand-in for the duowan media SDK's GL error check (com.duowan.mobile.mediaproxy.glutils.utils.CatchError),
 * part of a renderer that can't be had: logs a pending GL error.
 */
package com.duowan.mobile.mediaproxy.glutils.utils;

import android.opengl.GLES20;
import android.util.Log;

public class CatchError {

    public static void catchError(String where) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("CatchError", where + ": GL error " + error);
        }
    }
}
