/*
 * Runs StartShell.restore(20) once at class initialization; onCreate then always throws a
 * StartException, which sneakyThrow rethrows unchecked.
 */
package com.yy.wanwu.android.activitys;

import android.os.Bundle;

import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

public class WithdrawActivity extends BaseActivity {
	static {
		StartShell.restore(20);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		try {
			throw new StartException("function not found");
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
