/*
 * Creates dialog fragments by reflection and shows them through the host activity's support
 * fragment manager with an open transition. The general show() overloads fill in a null tag and
 * true for showTitle. They copy the Bundle into the fragment's arguments and store tag and
 * showTitle in the fragment's tag and fullScreen fields. showWebDialog does the same for
 * LiveWebviewDialog, but it also copies chosen Bundle values, the url and the script object
 * straight into the fragment's fields before showing it.
 */
package com.yy.wanwu.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

/**
 * 启动弹窗类
 */

public class DialogLauncher {
    private static String LOG_TAG = DialogLauncher.class.getSimpleName();

    public static void show(Context context, Class<? extends BaseDialogFragment> type, Bundle data) {
        show(context, type, null, true, data);
    }

    public static void show(Context context, Class<? extends BaseDialogFragment> type, String tag, Bundle data) {
        show(context, type, tag, true, data);
    }

    /**
     * context must be a FragmentActivity or the cast throws. The fragment-manager tag is the
     * class's full name; the tag argument goes only into the fragment's own tag field.
     */
    public static void show(Context context, Class<? extends BaseDialogFragment> type, String tag, boolean showTitle, Bundle data) {
        // If reflection fails, newFragment returns null and nothing is shown.
        BaseDialogFragment d = (BaseDialogFragment) newFragment(type);
        if (d != null) {
            String TAG = type.getName();
            FragmentTransaction localFragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            localFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            if (data != null) {
                d.setArguments(data);
            }
            d.tag = tag;
            d.fullScreen = showTitle;
            d.show(localFragmentTransaction, TAG);
        }
    }

    public static void showWebDialog(Context context, String url, Object jsObject, String tag, boolean showTitle) {
        showWebDialog(context, url, jsObject, tag, showTitle, null);
    }

    public static void showWebDialog(Context context, String url, Object jsObject, String tag, boolean showTitle, Bundle data) {
        Object d = newFragment(LiveWebviewDialog.class);
        if (d != null) {
            WebViewFragment dialog = (WebViewFragment) d;
            String TAG = LiveWebviewDialog.class.getName();
            // The manager tag joins the class name and tag, e.g. a tag of "rank" gives the class
            // name followed by "-rank", and a null tag gives "-null".
            TAG += "-" + tag;
            FragmentTransaction localFragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            localFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            if (data != null) {
                dialog.setArguments(data);
                long MainId = data.getLong("anchorId");
                long subsid = data.getLong("sid");
                long topsid = data.getLong("subsid");
                // Absent keys fall back as follows: the longs and guideResId to 0, showTitle to
                // true, and the strings and the byte array to null. The value under "sid" goes to
                // webViewHelper.sid and the value under "subsid" to webViewHelper.subsid.
                boolean visible = data.getBoolean("showTitle", true);
                String webpagename = data.getString("urlName", null);
                int guideResId = data.getInt("guideResId", 0);
                String dataUrl = data.getString("firstScreenshotBase64", null);
                byte[] imageBytes = data.getByteArray("firstScreenshotBytes");
                dialog.webViewHelper.anchorId = MainId;
                dialog.webViewHelper.sid = subsid;
                dialog.webViewHelper.subsid = topsid;
                dialog.visible = visible;
                dialog.title = webpagename;
                dialog.layoutResId = guideResId;
                dialog.dataUrl = dataUrl;
                dialog.imageBytes = imageBytes;
            }
            dialog.tag = tag;
            dialog.fullScreen = showTitle;
            dialog.context = context;
            dialog.url = url;
            dialog.jsObject = jsObject;
            dialog.show(localFragmentTransaction, TAG);
        }
    }

    /**
     * Needs a public no-argument constructor; any exception is logged and null is returned
     * instead.
     */
    private static Object newFragment(Class cls) {
        Object obj = null;
        try {
            obj = cls.newInstance();
        } catch (Exception e) {
            Log.e(LOG_TAG, "getFragmentObj failed.", e);
        }
        return obj;
    }

}
