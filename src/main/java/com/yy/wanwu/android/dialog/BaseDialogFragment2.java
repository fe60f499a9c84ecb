/*
 * Base dialog fragment configured by subclasses through tag and fullScreen. With fullScreen set,
 * onStart stretches the window to the parent's width with wrapped height and a transparent
 * background; inflateView inflates a layout without a parent.
 */
package com.yy.wanwu.android.dialog;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

public class BaseDialogFragment2 extends DialogFragment {
    protected String tag;

    protected boolean fullScreen;

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, when the dialog window exists; subclasses must set fullScreen before
        // the fragment starts.
        if (fullScreen) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setLayout(width, height);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    protected View inflateView(int layoutId) {
        return getActivity().getLayoutInflater().inflate(layoutId, null);
    }
}
