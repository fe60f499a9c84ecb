package com.yy.wanwu.android.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the dialogs that DialogLauncher.show creates by class. tag and fullScreen are set by
 * DialogLauncher before the dialog is shown.
 */
public class BaseDialogFragment extends BaseDialogFragment2 {

    /**
     * Places the dialog at the bottom of the screen; onStart stretches it to the full width when
     * fullScreen is set.
     */
    protected void initDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
