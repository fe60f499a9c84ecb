/*
 * Shows a transparent, untitled activity that launches the Intent in its "intent" extra for a
 * result, using that Intent's "request_code" extra (default 0) as the request code. The returned
 * result goes to AuthManager's dispatcher first; only when no callback claims it is it passed back
 * to this activity's caller, and the bridge then finishes.
 */
package com.yy.udbauth.open;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

public class BridgeActivity extends Activity {
    private boolean             restarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        super.onCreate(savedInstanceState);

        if (getIntent() == null) {
            // 444222000 is the code ErrorMessages describes as an empty parameter.
            setResult(444222000);
            finish();
        } else {
            // Set by onSaveInstanceState, so a recreated bridge waits for the pending result
            // instead of launching the target a second time.
            restarted = savedInstanceState == null ? false : savedInstanceState
                    .getBoolean("RESTART_FLAG");

            if (!restarted) {
                Intent intent = getIntent().getParcelableExtra("intent");
                int requestCode = 0;
                if (intent != null) {
                    requestCode = intent.getIntExtra("request_code", 0);
                }
                if (intent != null) {
                    startActivityForResult(intent, requestCode);
                } else {
                    setResult(444222000);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("RESTART_FLAG", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!AuthManager.getInstance().dispatchResult(requestCode, resultCode, data)) {
            setResult(resultCode, data);
        }
        finish();
    }
}
