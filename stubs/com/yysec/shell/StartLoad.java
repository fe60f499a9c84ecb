/*
 * Stand-in for the app protector's runtime loader (com.yysec.shell), which can't be had. It loads
 * nothing and decodes nothing.
 */
package com.yysec.shell;

import android.content.Context;

public final class StartLoad {

    private StartLoad() {
    }

    public static void load(Context context) {
    }
}
