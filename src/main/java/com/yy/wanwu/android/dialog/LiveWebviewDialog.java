/*
 * Shows a web page in a dialog pinned to the bottom of the screen at full width. It uses fields
 * that DialogLauncher.showWebDialog sets before showing: the title text, the visibility of the
 * view stored as loadingView, an optional guide image, and the page setup done by setupWebView.
 * While open, it puts a PaymentReceiver into the host activity's Intent under "pay_receiver"; a
 * result code of 400 sent to the receiver makes the page run its cancelPayment() script on the UI
 * thread. On destroy, the WebView is blanked and destroyed, the receiver is removed from the
 * Intent if it is still there, and a UrlEvent is posted on the default EventBus.
 */
package com.yy.wanwu.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.wanwu.android.R;

public class LiveWebviewDialog extends WebViewFragment {
    private WebView webView;
    private String tag2 = LiveWebviewDialog.class.getSimpleName();
    private ImageView guideImage;
    private PaymentReceiver paymentReceiver;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_webview, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e(tag2, "onCreateDialog: ");

        View view = inflateView(R.layout.fragment_live_webview);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setView(view);
        final Dialog dialog = builder.create();

        TextView title = (TextView) view.findViewById(R.id.text_live_dialog_webview_title);
        ImageView close = (ImageView) view.findViewById(R.id.btn_live_dialog_webview_close);
        webView = (WebView) view.findViewById(R.id.wv_live_dialog_webview);
        this.titleView = title;

        this.loadingView = view.findViewById(R.id.layout_title);
        // visible comes from the "showTitle" bundle key and is true when that key is absent.
        this.loadingView.setVisibility(this.visible ? View.VISIBLE : View.GONE);

        this.guideImage = (ImageView) view.findViewById(R.id.img_newbie_guide);
        guideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideImage.setVisibility(View.GONE);
            }
        });
        // layoutResId holds the "guideResId" value, and 0 means no guide image; the click listener
        // above hides the image on a tap.
        if (layoutResId > 0) {
            guideImage.setImageResource(layoutResId);
            guideImage.setVisibility(View.VISIBLE);
        } else {
            guideImage.setVisibility(View.GONE);
        }

        setupWebView(webView);

        // The title shows the tag passed to showWebDialog, not the url.
        title.setText(tag);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.getId();
                dialog.dismiss();
            }
        });

        // With a null Handler, onReceiveResult runs on whichever thread sends the result, which is
        // why the script call below is posted with runOnUiThread.
        paymentReceiver = new PaymentReceiver(null);
        getActivity().getIntent().putExtra("pay_receiver", paymentReceiver);

        final Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParam = window.getAttributes();
        windowLayoutParam.gravity = android.view.Gravity.BOTTOM;
        windowLayoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowLayoutParam);
        return dialog;
    }

    class PaymentReceiver extends ResultReceiver {
        public PaymentReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            Log.i(tag2, "onReceiveResult, resultCode:" + resultCode);
            // 400: payment cancelled
            final android.app.Activity activity = getActivity();
            // Other result codes are only logged, and a detached fragment whose activity is null
            // skips the script call.
            if (400 == resultCode && activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.w(tag2, "run: cancelPayment()...");
                        webView.evaluateJavascript("cancelPayment()", null);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Loading a blank page first stops the current page before the WebView is released.
        webView.loadUrl("about:blank");
        webView.destroy();
        // Removes the extra only when it is still this dialog's receiver, so a receiver put there
        // by another instance stays in place.
        if (getActivity().getIntent().getParcelableExtra("pay_receiver") == paymentReceiver) {
            getActivity().getIntent().removeExtra("pay_receiver");
        }
        super.onDestroy();
        // Posted after super.onDestroy(); the event carries the title field, which showWebDialog
        // filled from the "urlName" key.
        org.greenrobot.eventbus.EventBus.getDefault().post(new UrlEvent(title));
    }

    public static class UrlEvent {
        public String url;

        public UrlEvent(String url) {
            this.url = url;
        }
    }
}
