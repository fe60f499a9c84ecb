/*
 * Shows and hides the soft keyboard through the activity's InputMethodManager; hiding needs only a
 * window token, so any view of the window serves.
 */
package com.yy.wanwu.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class KeyboardUtils {

    /**
     * 隐藏软键盘，以当前获得焦点的View为准
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still carries the activity window's token, so
            // the keyboard can be hidden.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInputFromView(activity, view);
    }

    /**
     * 显示软键盘，输入到指定的View
     */
    public static void showSoftInput(Activity activity, View view) {
        // The view takes focus first, since the input method serves the focused view.
        view.requestFocus();
        getInputMethodManager(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInputFromView(Activity activity, View view) {
        getInputMethodManager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager getInputMethodManager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
