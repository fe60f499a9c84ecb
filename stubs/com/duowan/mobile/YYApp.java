/*
 * Stand-in for the duowan media SDK's application holder (com.duowan.mobile.YYApp), which can't be
 * had: the application hands itself over at start.
 */
package com.duowan.mobile;

import android.content.Context;

public class YYApp {

    /** The application, set by YYApplication.onCreate. */
    public static Context a;
}
