/*
 * Dialog that hosts a WebView for a url, optionally with image bytes turned into a base64 data URL
 * and an extra JavaScript object exposed to the page. Callers set the fields and views, then call
 * setupWebView, which attaches a WanwuWebViewClient and a ChooserChromeClient and loads the url.
 * File inputs on the page go through ChooserChromeClient, which stores the page's callback and
 * starts a GET_CONTENT chooser with REQUEST_CODE; onActivityResult then hands the picked URIs to
 * whichever callback is pending and clears it. Title and loading-state changes from the page
 * update titleView and loadingView.
 */
package com.yy.wanwu.android.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yy.wanwu.android.ProguardKeep;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.webview.RoomInfo;
import com.yy.wanwu.android.webview.WanwuWebChromeClient;
import com.yy.wanwu.android.webview.WanwuWebViewClient;
import com.yy.wanwu.android.webview.WebViewBaseJsObject;

import java.util.ArrayList;

public class WebViewFragment extends BaseDialogFragment2
        implements WanwuWebChromeClient.TitleCallback {
    private static String TAG = WebViewFragment.class.getSimpleName();

    private static int REQUEST_CODE = 3344;

    protected static String JS_OBJECT_NAME = "wanwuJsObject";
    protected static String BASE_JS_OBJECT_NAME = "wanwuBaseJsObject";
    protected Context context;
    protected String url;
    protected String title;
    protected byte[] imageBytes;
    protected String dataUrl;

    /**
     * At most one upload callback of each kind is held; a new chooser request first answers the
     * old one with null. The older openFileChooser overloads fill the single-Uri callback, and
     * onShowFileChooser fills the array callback.
     */
    protected boolean visible = true;
    // 兼容5.0以下版本
    private ValueCallback<Uri> filePathCallback;
    // 兼容5.0及以上版本
    private ValueCallback<Uri[]> filePathCallbacks;

    private ArrayList<String> selectedFiles = new ArrayList<String>();

    protected RoomInfo webViewHelper = new RoomInfo();
    protected Object jsObject;

    protected TextView titleView;
    protected View loadingView;

    protected int layoutResId;

    /**
     * Order matters: the JS interface is added and dataUrl built before the client is constructed,
     * because WanwuWebViewClient takes dataUrl in its constructor, and loadUrl runs last after
     * both clients are attached. Any exception is logged, and if it is thrown before loadUrl the
     * page is never loaded.
     */
    protected void setupWebView(WebView webView) {

        try {
            if (null != jsObject) {
                webView.addJavascriptInterface(jsObject, JS_OBJECT_NAME);
            }

            if (imageBytes != null && imageBytes.length > 0) {
                try {
                    byte[] originBytes = imageBytes;
                    // Every 3 input bytes become 4 base64 characters; Base64.DEFAULT does not set
                    // NO_WRAP, so the encoded text includes line breaks.
                    byte[] encodedBytes = Base64.encode(originBytes, Base64.DEFAULT);
                    dataUrl = "data:image/jpg;base64," + new String(encodedBytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            WanwuWebViewClient webViewClient = new WanwuWebViewClient(
                    getActivity(),
                    webViewHelper,
                    this,
                    titleView, dataUrl);
            webViewClient.setupWebView(webView);
            webViewClient.setPageListener(new WebViewBaseJsObject.PageListener() {
                @Override
                protected void onTitleVisibilityChanged(final boolean visible) {
                    // Posted to the activity's UI thread because view visibility must change
                    // there, whatever thread the listener is called on.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoadingVisible(visible);
                        }
                    });
                }
            });

            // This fragment is passed as the title callback, so page titles reach onTitleReceived
            // and are shown in titleView.
            webView.setWebChromeClient(new ChooserChromeClient(this, getActivity(),
                    webView.getSettings().getUserAgentString()));
            webView.loadUrl(url);

        } catch (Exception e) {
            Log.e(TAG, "initWebView: " + e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void onTitleReceived(String title) {
        titleView.setText(title);
    }


    public void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Other request codes, and results with no pending callback, are ignored. The array callback
     * takes priority and is answered by handleFileResult; otherwise the single callback gets the
     * Uri only for RESULT_OK with data, and null in every other case, such as a cancelled picker,
     * so the page still gets an answer before the callback is cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);
        if (requestCode == REQUEST_CODE && (filePathCallback != null || filePathCallbacks != null)) {
            if (filePathCallbacks != null) {
                handleFileResult(requestCode, resultCode, intent);
                return;
            }

            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            if (result != null) {
                filePathCallback.onReceiveValue(result);
            } else {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        }
    }

    /**
     * Results stay null unless the result is RESULT_OK with an intent. Multiple picks come from
     * ClipData, but a non-null data string then replaces that list with a single Uri, so a picker
     * returning both yields one entry. The callback is answered, even with null, and cleared so
     * the next chooser starts fresh.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE || filePathCallbacks == null) {
            return;
        }
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        filePathCallbacks.onReceiveValue(results);
        filePathCallbacks = null;
    }

    /**
     * Routes page file inputs to an ACTION_GET_CONTENT chooser: the three openFileChooser
     * overloads match the older callback signatures, while onShowFileChooser uses the array-based
     * one.
     */
    class ChooserChromeClient extends WanwuWebChromeClient {

        private String TAG = ChooserChromeClient.class.getSimpleName();

        public ChooserChromeClient(TitleCallback titleCallback, Context context, String userAgent) {
            super(titleCallback, context, userAgent);
        }

        @ProguardKeep
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            // Answers an earlier pending request with null, so that page is not left waiting,
            // before the new callback replaces it.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE);
        }

        @ProguardKeep
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");

            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_CODE);
        }

        @Override
        @ProguardKeep
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            Log.d(TAG,
                    "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            WebViewFragment.this.startActivityForResult(Intent.createChooser(intent, "File Browser"),
                    REQUEST_CODE);
        }

        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(TAG,
                    "onShowFileChooser: filePathCallback=" + new Gson().toJson(filePathCallback));
            Log.i("UPFILE", "file chooser params：" + new Gson().toJson(fileChooserParams));

            // Any older array request is answered with null and dropped before the new callback is
            // stored.
            if (WebViewFragment.this.filePathCallbacks != null) {
                WebViewFragment.this.filePathCallbacks.onReceiveValue(null);
                WebViewFragment.this.filePathCallbacks = null;
            }

            WebViewFragment.this.filePathCallbacks = filePathCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            String accept = "image/*";
            if (fileChooserParams.getAcceptTypes() != null &&
                    fileChooserParams.getAcceptTypes().length > 0 &&
                    fileChooserParams.getAcceptTypes()[0] != null &&
                    fileChooserParams.getAcceptTypes()[0].length() > 0) {
                accept = fileChooserParams.getAcceptTypes()[0];
            }

            intent.setType(accept);
            WebViewFragment.this.startActivityForResult(Intent.createChooser(intent, "File Browser"),
                    REQUEST_CODE);

            // Returning true tells WebView this client will invoke the callback, which happens
            // later in onActivityResult.
            return true;
        }


        /**
         * Shows wv_loading while progress is below 100 and sets it INVISIBLE, keeping its space,
         * at 100; nothing changes when the dialog or the view is missing.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Dialog dialog = WebViewFragment.this.getDialog();
            if (dialog != null) {
                TextView progressBarView = dialog.findViewById(R.id.wv_loading);
                if (progressBarView != null) {
                    if (newProgress != 100 && progressBarView.getVisibility() != View.VISIBLE) {
                        progressBarView.setVisibility(View.VISIBLE);
                    } else if (newProgress == 100) {
                        progressBarView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

}
