/*
 * Hosts a web view for order, wallet, address and help pages, picked by an action key passed to
 * start2. onCreate wires the title bar and back button, sets up the web view clients, then maps
 * the action through actionUrlMap and loads that page. The page reports a tag and title-bar
 * visibility through a page listener. The tag decides which native right button or title filter
 * appears and what it does, such as a scan button whose result is passed back into the page as a
 * script string. Back navigation walks the web history past about:blank entries before closing the
 * activity.
 */
package com.yy.wanwu.android.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.ImageView;

import com.duowan.mobile.utils.StringUtils;
import com.yy.wanwu.android.reddot.RedDotManager;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.android.webview.WanwuWebChromeClient;
import com.yy.wanwu.android.webview.WanwuWebViewClient;
import com.yy.wanwu.android.webview.WebViewBaseJsObject;
import com.yy.wanwu.android.widget.TitleView;
import com.yy.wanwu.android.zxing.activity.BarcodeCaptureActivity;
import com.yysec.shell.StartShell;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MineWebViewActivity extends BaseActivity implements WanwuWebChromeClient.TitleCallback {
    private static String TAG = "mineWeb";

    /**
     * Maps each action key accepted by start2 to its page URL. An unknown or missing action loads
     * nothing and leaves the web view empty. There are 14 entries, with room for 24.
     */
    private static final Map<String, String> actionUrlMap = new HashMap<>(24);
    static {
        actionUrlMap.put("buyerOrdersUnpaid", AppConfig2.WebPageUrls.buyerOrderStatus100Url);
        actionUrlMap.put("buyerOrdersReady2Dispatch", AppConfig2.WebPageUrls.buyerOrderStatus200Url);
        actionUrlMap.put("buyerOrdersReady2Receive", AppConfig2.WebPageUrls.buyerOrderStatus500Url);
        actionUrlMap.put("buyerOrdersAll", AppConfig2.WebPageUrls.buyerOrderListUrl);
        actionUrlMap.put("sellerOrdersAll", AppConfig2.WebPageUrls.sellerOrderListUrl);
        actionUrlMap.put("sellerOrdersReady2Dispatch", AppConfig2.WebPageUrls.sellerOrderStatus200Url);
        actionUrlMap.put("sellerOrdersUnpaid", AppConfig2.WebPageUrls.sellerOrderStatus100Url);
        actionUrlMap.put("wallet", AppConfig2.WebPageUrls.walletUrl);
        actionUrlMap.put("manageAddresses", AppConfig2.WebPageUrls.addressManageUrl);
        actionUrlMap.put("helpCenter", AppConfig2.WebPageUrls.helpUrl);
        actionUrlMap.put("manageRule", AppConfig2.WebPageUrls.sellerLivePolicyUrl);
        actionUrlMap.put("contactUs", AppConfig2.WebPageUrls.contactUsUrl);
        actionUrlMap.put("about", AppConfig2.WebPageUrls.aboutUrl);
        actionUrlMap.put("labelSetting", AppConfig2.WebPageUrls.liveTagSettingUrl);
    }

    /**
     * The action must be a key of actionUrlMap for any page to load.
     */
    public static void start2(Context context, String action) {
        Intent intent = new Intent(context, MineWebViewActivity.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }
    private ImageView backButton;
    private TitleView titleView;
    private ImageView rightButton;

    private WebView webView;

    /**
     * Receiver for payment results; result code 400 makes the page cancel its payment.
     */
    private PayResultReceiver payResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(StartShell.E(1977));
        getSupportActionBar().hide();
        backButton = (ImageView) findViewById(StartShell.E(1978));
        titleView = (TitleView) findViewById(StartShell.E(1979));
        rightButton = findViewById(StartShell.E(1980));
        webView = (WebView) findViewById(StartShell.E(1981));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackOrFinish();
            }
        });

        // Built with a null Handler, so results may arrive on any thread. It is stored under
        // pay_receiver on this activity's own intent, where code reading getIntent() can find it.
        payResultReceiver = new PayResultReceiver(null);
        getIntent().putExtra("pay_receiver", payResultReceiver);
        // initWebView must run before loadActionFromIntent so the clients are in place for the
        // first load.
        initWebView();
        loadActionFromIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RedDotManager.getInstance().notifyChange();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first down event of a held back key navigates; repeated events go to the
            // base class, so holding the key steps back once.
            if (event.getRepeatCount() == 0) {
                goBackOrFinish();
                result = true;
            }
        }
        if (!result) {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void loadActionFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String act = intent.getStringExtra("action");
            if (!StringUtils.isNullOrEmpty(act)) {
                String url = actionUrlMap.get(act);
                if (url != null) {
                    loadPageUrl(url);
                }
            }
        }
    }

    // Goes back in the web history, skipping about:blank entries; finishes when nothing is left.
    private void goBackOrFinish() {
        // It skips blank entries one at a time. Examples: with history [A, B] at B it goes back 1 to A.
        // With [A, B, blank] at blank it starts two back and goes back 2 to A.
        if (webView.canGoBack()) {
            WebBackForwardList backForwardList = webView.copyBackForwardList();
            // deep is the relative step passed to goBackOrForward and i the history index it lands
            // on, and the two move together. Example: history [blank, A] at A gives deep -1 and i
            // 0; entry 0 is blank, so deep becomes -2 and i -1, and the activity finishes.
            int deep = -1;
            int i = backForwardList.getCurrentIndex();
            if (StartShell.A(1150, "about:blank", backForwardList.getCurrentItem().getUrl())) {
                deep = -2;
                i -= 2;
            } else {
                i--;
            }
            for (; i >= 0; i--) {
                String url = backForwardList.getItemAtIndex(i).getUrl();
                if (!StartShell.A(1151, "about:blank", url)) {
                    break;
                }
                deep--;
            }
            // Running past index 0 means only blank pages lie behind, so the activity closes
            // instead of showing one of them.
            if (i < 0) {
                finish();
            } else {
                webView.goBackOrForward(deep);
            }
        } else {
            finish();
        }
    }

    private void initWebView() {
        // The client gets the title text view so it can show the page title; its page listener
        // forwards tag and title-bar changes to the methods below.
        WanwuWebViewClient client = new WanwuWebViewClient(this, null, this, titleView.getTitleTextView());
        client.setupWebView(webView);
        client.setPageListener(new WebViewBaseJsObject.PageListener() {
            @Override
            protected void onPageTagChanged(String tag) {
                onWebTagChanged(tag);
            }
            @Override
            protected void onTitleVisibilityChanged(boolean visible) {
                setTitleBarVisible(visible);
            }
        });
        // The chrome client gets this activity as its TitleCallback, so received titles come back
        // through onTitleReceived.
        WanwuWebChromeClient chromeClient = new WanwuWebChromeClient(this, this, webView.getSettings().getUserAgentString());
        webView.setWebChromeClient(chromeClient);
    }

    private void loadPageUrl(String url) {
        // Clears the previous page's title filter before loading, so it does not stay active until
        // the new page reports its tag.
        titleView.setTitleRightDrawableResourceId(0);
        titleView.setTitleClickListener(null);
        webView.loadUrl(url);
    }

    private void updateRightButton(int resourceId, View.OnClickListener listener) {
        // The button shows only with both a resource id above 0 and a listener; a tag with no
        // entry passes 0 and null, which hides it.
        if (resourceId > 0 && listener != null) {
            rightButton.setImageResource(resourceId);
            rightButton.setOnClickListener(listener);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the add-address page in this same web view.
     */
    View.OnClickListener addressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadPageUrl(AppConfig2.WebPageUrls.addressAddUrl);
        }
    };

    View.OnClickListener orderFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Calls the page's showOrderStatusFilter with no arguments.
            invokeJsMethod("showOrderStatusFilter", "");
        }
    };

    View.OnClickListener scanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(MineWebViewActivity.this, BarcodeCaptureActivity.class);
            // Request code 1 is what onActivityResult checks to read the scanned code.
            startActivityForResult(intent, 1);
        }
    };

    private void invokeJsMethod(String jsMethod, String args) {
        // args is inserted as raw script, so callers must pass valid argument text, and an empty
        // string means no arguments. Example: updateExpressCode with the quoted string AB12
        // becomes a call of window.updateExpressCode with that string inside try, and a page error
        // is only logged to the console.
        final String methodInvoke = String.format("javascript:try{window.%s(%s)}catch(e){if(console)console.log(e);}", jsMethod, args);
        try {
            webView.loadUrl(methodInvoke);
        } catch (Exception e) {
            Log.e(TAG, "invokeJsMethod, jsMethod:" + jsMethod + ", args:" + args, e);
        }
    }


    @Override
    public void onTitleReceived(String title) {
        titleView.setTitle(title);
    }

    private void onWebTagChanged(String tag) {
        Log.i(TAG, "onWebChanged, tag:" + tag);
        // Defaults are 0 and null, so any tag not matched below hides the right button and clears
        // the title filter.
        int rightButtonResourceId = 0;
        View.OnClickListener clickListener = null;
        int titleBarRightResourceId = 0;
        View.OnClickListener titleClickListener = null;

        if (StartShell.A(1146, "address-list", tag)) {
            rightButtonResourceId = StartShell.E(1974);
            clickListener = addressClickListener;
        } else if (StartShell.A(1147, "buyer-order-list", tag) || StartShell.A(1148, "seller-order-list", tag)) {
            titleBarRightResourceId = StartShell.E(1975);
            titleClickListener = orderFilterClickListener;
        } else if (StartShell.A(1149, "update-express-info", tag)) {
            rightButtonResourceId = StartShell.E(1976);
            clickListener = scanClickListener;
        }
        // Copied into finals for the anonymous Runnable; runOnUiThread lets the page listener call
        // this from any thread.
        final int finalResourceId = rightButtonResourceId;
        final View.OnClickListener finalClickListener = clickListener;
        final int rightResourceId = titleBarRightResourceId;
        final View.OnClickListener rightClickListener = titleClickListener;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateRightButton(finalResourceId, finalClickListener);

                titleView.setTitleRightDrawableResourceId(rightResourceId);
                titleView.setTitleClickListener(rightClickListener);
            }
        });
    }

    /**
     * Wrapped in runOnUiThread like onWebTagChanged, since views may only change on the UI thread.
     */
    private void setTitleBarVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: requestCode:" + requestCode + ", resultCode:" + resultCode + ", intent:" + data);
        // Only a successful result for request code 1 with a non-empty code reaches the page.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    String expressCode = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(expressCode)) {
                        // Passed as a quoted JS string literal so scanned content cannot inject script.
                        invokeJsMethod("updateExpressCode", JSONObject.quote(expressCode));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading about:blank before destroy stops the current page first.
            webView.loadUrl("about:blank");
            webView.destroy();
        }
        super.onDestroy();
    }

    class PayResultReceiver extends ResultReceiver {

        /**
         * Create a new ResultReceive to receive results.  Your
         * {@link #onReceiveResult} method will be called from the thread running
         * <var>handler</var> if given, or from an arbitrary thread if null.
         */
        public PayResultReceiver(Handler handler) {
            super(handler);
        }
        /**
         * Override to receive results delivered to this object.
         *
         * @param resultCode Arbitrary result code delivered by the sender, as
         *                   per {@link ResultReceiver#send(int, Bundle) ResultReceiver.send()}.
         * @param resultData Any additional data provided by the sender, as
         *                   per {@link ResultReceiver#send(int, Bundle) ResultReceiver.send()}.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            Log.i(TAG, "onReceiveResult, resultCode:" + resultCode);
            // 400 is the only result code acted on; the page's cancelPayment() must be run through
            // runOnUiThread because the web view belongs to the UI thread.
            if (resultCode == 400) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("cancelPayment()", null);
                    }
                });
            }
        }
    }

}
