/*
 * Creating this activity always ends in a StartException thrown from onCreate; loading the class
 * first runs StartShell.restore(21).
 */
package com.yy.wanwu.android.activitys;

import android.os.Bundle;

import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

public class TestPayActivity extends BaseActivity {
    static {
        StartShell.restore(21);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            throw new StartException("function not found");
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts it, and the
        // erased cast lets the original throwable propagate as is.
        throw (T) thrown;
    }

}
