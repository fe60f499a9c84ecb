/*
 * Activity whose onCreate always ends by throwing a StartException, rethrown unchecked through
 * sneakyThrow, with StartShell.restore(15) running once when the class loads.
 */
package com.yy.wanwu.android.activitys;

import android.os.Bundle;

import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

public class LogisticsDetailActivity extends BaseActivity {

    static {StartShell.restore(15);}

    @Override
    protected void onCreate(Bundle bundle) {
        try {
            throw new StartException("function not found");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never throws ClassCastException, and the checked
        // exception propagates unchanged.
        throw (T) thrown;
    }
}
