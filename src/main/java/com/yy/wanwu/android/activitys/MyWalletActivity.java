/*
 * Defines a wallet activity whose onCreate raises a StartException and passes it out unchecked
 * through rethrow.
 */
package com.yy.wanwu.android.activitys;

import android.os.Bundle;

import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

public class MyWalletActivity extends BaseActivity {

    static {
        StartShell.restore(19);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            throw new StartException("function not found");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
