/*
 * Sets up a WebView page that talks with Java both ways. setupWebView enables JavaScript and
 * exposes a JsInterface to page scripts as injectedObj. bindCallJsButton pushes the current date
 * and time into the page's updateTime function. onCreate itself throws a StartException through
 * the rethrow helper, so creating the activity ends in that exception.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

import java.text.DateFormat;
import java.util.Date;

public class TestWebViewActivity extends BaseActivity {
    WebView webView;

    static {
        StartShell.restore(17);
    }

    private void bindCallJsButton(){
        findViewById(StartShell.E(1951)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("WanWuWebView", "btnCallJsFunction called.");
                String dateText = DateFormat.getDateTimeInstance().format(new Date());
                // A javascript: URL runs updateTime in the loaded page instead of navigating; the
                // date text sits inside single quotes as its argument.
                webView.loadUrl(String.format("javascript:updateTime('%s')", dateText));
            }
        });
    }

    private void setupWebView() {
        // Page scripts reach this object as injectedObj; only its methods marked
        // @JavascriptInterface are callable from script.
        webView.addJavascriptInterface(new JsInterface(this), "injectedObj");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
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
        throw (T) thrown;
    }

    /**
     * Methods called from page script run on the WebView's own background thread, not on the UI
     * thread.
     */
    class JsInterface {
        Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showMsg(String msg) {
            Log.i("WanWuWebView", "[showMsg]");
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void goBack2Main() {
            Intent intent = new Intent(context, WelcomeActivity.class);
            // CLEAR_TOP finishes any activities above an existing WelcomeActivity in the task, so
            // the user lands back on that screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
