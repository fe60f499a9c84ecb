/*
 * Hosts a WebView that loads an account security page built from the signed-in account and a
 * ticket, and gives that page native features through a JsBridge added under the name
 * "AndroidJSInterfaceV2". The static openers check login, build the query URL and pass it to this
 * activity as intent extras; onCreate then sets up the views, registers the JS handlers,
 * configures the WebView and only then loads the URL. Photo requests from the page go through
 * OpenCameraHandler to onPhotoPath, which starts a camera (request 1) or gallery (request 2)
 * activity; onActivityResult turns the result into a file path and hands it back to that handler.
 * Certification requests reach onCertify and close the screen when the credit SDK completes or
 * fails, and imageUri is kept in the saved state so a camera result can still be resolved after
 * recreation.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.baidu.mobstat.StatService;
import com.duowan.mobile.utils.TextUtils;
import com.yy.udbauth.AuthManager;
import com.yy.wanwu.android.ProguardKeep;
import com.yy.wanwu.android.dialog.LoginDialog;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.f.JsBridge;
import com.yy.wanwu.android.f.OpenCameraHandler;
import com.yy.wanwu.android.f.PullRefreshHandler;
import com.yy.wanwu.android.f.ZmCertificateHandler;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.android.utils.GsonUtils;
import com.yy.wanwu.android.utils.ImageUtils;
import com.yy.wanwu.android.webview.WanwuWebChromeClient;
import com.yy.wanwu.android.widget.TitleView;
import com.yysec.shell.StartShell;

/**
 * Function: 用于展示UDB相关网页的界面
 */
public class UdbWebViewActivity extends BaseActivity implements OpenCameraHandler.PhotoCallback, ZmCertificateHandler.CertifyCallback, WanwuWebChromeClient.TitleCallback {
    private static String logTag = "udbWebView";

    private WebView webView;
    private JsBridge jsBridge;
    private NavigationBarHandler navigationBarHandler;
    private OpenCameraHandler fileChooser;
    private TitleView titleView;
    /**
     * Output location for the camera capture. It is set in onPhotoPath before request 1 is started
     * and restored in onCreate, because the activity may be recreated while the camera app is in
     * front.
     */
    private Uri imageUri;
    private CreditApp creditApp;

    /**
     * With no logged-in account this shows the login dialog and opens nothing. Otherwise it
     * appends app id, ticket, device data and uid as query parameters. The base URL already ends
     * in "?", so the first parameter has no leading "&". The page is opened with useNavigationBar
     * set to true.
     */
    public static void openRealNameEnhance(Context context) {
        AccountInfo accountInfo = LoginService.getInstance().getAccountInfo();
        if (accountInfo == null) {
            LoginDialog.show(context);
        } else {
            StringBuilder builder = new StringBuilder("https://security.example/p/realnameEnhance/m/index.do?");
            builder.append("appid=").append("YOUR_UDB_APP_ID");
            builder.append("&ticket=").append(AuthManager.getOtp("YOUR_TICKET_APP_ID"));
            builder.append("&ticketType=2");
            builder.append("&ticketAppid=").append("YOUR_TICKET_APP_ID");
            builder.append("&deviceData=").append(AuthManager.getDeviceData());
            builder.append("&yyuid=").append(accountInfo.uid);
            /*是否支持人脸认证跳转*/
            builder.append("&faceCertAllowed=1");

            startWithUrl(context, builder.toString(), true);
        }
    }

    /**
     * Same login check and URL building as openRealNameEnhance, but with action=1 and
     * from=wanwu.android added, without faceCertAllowed, and with useNavigationBar set to false.
     */
    public static void openMobileIndex(Context context) {
        AccountInfo accountInfo = LoginService.getInstance().getAccountInfo();
        if (accountInfo == null) {
            LoginDialog.show(context);
        } else {
            StringBuilder builder = new StringBuilder("https://security.example/p/mb/mob/mnew/index.do?");
            builder.append("appid=").append("YOUR_UDB_APP_ID");
            builder.append("&action=1");
            builder.append("&ticket=").append(AuthManager.getOtp("YOUR_TICKET_APP_ID"));
            builder.append("&ticketType=2");
            builder.append("&ticketAppid=").append("YOUR_TICKET_APP_ID");
            builder.append("&yyuid=").append(accountInfo.uid);
            builder.append("&deviceData=").append(AuthManager.getDeviceData());
            builder.append("&from=wanwu.android");

            startWithUrl(context, builder.toString(), false);
        }
    }

    /**
     * 打开一个UDB界面
     *
     * @param targetUrl         目标的URL
     * @param useNavigationBar  是否使用浏览器中指定的导航栏
     */
    public static void startWithUrl(Context context, String targetUrl, boolean useNavigationBar) {
        // The extra keys "targetUrl" and "useNavigationBar" must match the keys read back in this
        // activity. loadTargetUrl reads "targetUrl".
        Intent intent = new Intent(context, UdbWebViewActivity.class);
        intent.putExtra("targetUrl", targetUrl);
        intent.putExtra("useNavigationBar", useNavigationBar);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera URI is restored first, so a request-1 result that arrives after recreation
        // can still read its path.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        // The application context is passed, so the SDK instance is not bound to this activity's
        // lifetime.
        creditApp = CreditApp.getOrCreateInstance(UdbWebViewActivity.this.getApplicationContext());
        setContentView(StartShell.E(1982));

        getSupportActionBar().hide();
        titleView = (TitleView) findViewById(StartShell.E(1983));
        webView = (WebView) findViewById(StartShell.E(1984));

        // The handlers and the bridge must exist before initJsInterfaces registers them and
        // initWebView attaches the bridge. Loading the URL comes last, so the page only runs once
        // the bridge is in place.
        navigationBarHandler = new NavigationBarHandler();
        fileChooser = new OpenCameraHandler(this, this);
        jsBridge = new JsBridge(webView);

        initJsInterfaces();
        initWebView();
        loadTargetUrl();
    }

    private void loadTargetUrl() {
        Intent intent = getIntent();
        // A missing intent or an empty targetUrl logs the problem and closes the screen instead of
        // showing a blank WebView.
        if (intent == null) {
            Log.e(logTag, "showWeb failed, no intent found.");
            finish();
        } else {
            String targetUrl = intent.getStringExtra("targetUrl");
            if (TextUtils.isEmpty(targetUrl)) {
                Log.e(logTag, "showWeb failed, no target url found.");
                finish();
            } else {
                webView.loadUrl(targetUrl);
            }
        }
    }

    /**
     * 初始化JS接口
     */
    private void initJsInterfaces() {
        // Five handlers are registered. Any failure is logged and then rethrown, so onCreate fails
        // rather than continuing with only some handlers registered.
        try {
            jsBridge.register(fileChooser);
            jsBridge.register(navigationBarHandler);
            jsBridge.register(new PopViewHandler());
            jsBridge.register(new PullRefreshHandler());
            jsBridge.register(new ZmCertificateHandler(this));
        } catch (Throwable e) {
            Log.e(logTag, "initJsInterface failed", e);
            throw e;
        }
    }

    /**
     * 初始化WebView浏览器
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled or the page cannot call the bridge. LOAD_NO_CACHE makes every
        // load skip the HTTP cache.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // This activity implements TitleCallback and is passed in. That is how page titles come
        // back through onTitleReceived into titleView.
        WanwuWebChromeClient client = new WanwuWebChromeClient(this, this, webView.getSettings().getUserAgentString());
        webView.setWebChromeClient(client);

        // Page scripts look the bridge up by this name, so renaming it breaks every page that
        // calls it.
        webView.addJavascriptInterface(jsBridge, "AndroidJSInterfaceV2");

        StatService.bindJSInterface(this, webView, new WebViewClient());
    }

    @Override
    public void onTitleReceived(String title) {
        titleView.setTitle(title);
    }

    @Override
    public void onPhotoPath(String photoType) {
        // When the StartShell.A check on "camera" passes, a capture is started into a new file
        // named "realname_<current millis>.jpg" under the camera directory. Otherwise the image
        // gallery picker opens. handleImageResult depends on the request codes 1 and 2.
        if (StartShell.A(1171, "camera", photoType)) {
            String realNameTempPhotoName = "realname_" + System.currentTimeMillis() + ".jpg";
            Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // The URI is kept in the field because the camera is told to write to this location,
            // and handleImageResult reads the path back from here rather than from the result
            // intent.
            imageUri = ImageUtils.getImageUri(AppConfig2.StoragePaths.cameraDirPath, realNameTempPhotoName);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intentCamera, 1);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onCertify(String name, String certType, String certNo) {
        // No extra parameters are passed (null). The outcome arrives in creditListener, and the
        // SDK's activity results are forwarded from onActivityResult.
        creditApp.cerifyUserInfo(this, name, certType, certNo,
                null,
                creditListener);
    }

    /**
     * 芝麻认证回调监听
     */
    private ICreditListener creditListener = new ICreditListener() {
        // Completion and error both log the result bundle and close the screen. Cancel only logs
        // and leaves the page open.
        @Override
        public void onComplete(Bundle result) {
            Log.i(logTag, appendBundle("creditListener onComplete", result));
            finish();
        }

        @Override
        public void onError(Bundle result) {
            Log.i(logTag, appendBundle("creditListener onError", result));
            finish();
        }

        @Override
        public void onCancel() {
            Log.i(logTag, "creditListener cancel");
        }

        // Returns msg unchanged when the bundle is null, otherwise "msg, <bundle.toString()>".
        private String appendBundle(String msg, Bundle bundle) {
            String result = msg;
            if (bundle != null) {
                StringBuilder builder = new StringBuilder(msg);
                builder.append(", ").append(bundle.toString());
                result = builder.toString();
            }
            return result;
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so the camera output URI survives recreation.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered first to CreditApp and then to handleImageResult, whatever its
        // request code.
        CreditApp.onActivityResult(requestCode, resultCode, data);
        handleImageResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleImageResult(int requestCode, int resultCode, Intent data) {
        String photoPath = null;

        // Any non-OK result, for any request code, passes null to fileChooser.
        if (resultCode != RESULT_OK) {
            fileChooser.onPhotoUri(null);
        } else {
            // An OK result with a code other than 1 or 2 leaves photoPath null, so nothing is
            // passed on.
            if (requestCode == 1) {
                // The camera path comes from the stored imageUri, not from data.
                photoPath = imageUri.getPath();
            } else if (requestCode == 2) {
                Uri uri = data.getData();
                photoPath = getImagePath(uri);
            }
            if (photoPath != null) {
                fileChooser.onPhotoUri(photoPath);
            }
        }
    }

    private String getImagePath(Uri uri) {
        String path = null;

        // When the StartShell.A check on "content" against the scheme fails, the URI's own path is
        // used. Otherwise MediaStore's DATA column is read from the first row of the query. A null
        // cursor returns null, and handleImageResult then passes nothing to fileChooser.
        if (!StartShell.A(1170, "content", uri.getScheme())) {
            path = uri.getPath();
        } else {
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
                cursor.close();
            }
        }

        return path;
    }

    /**
     * Function: 关闭当前界面的功能
     * Params: {}
     */
    class PopViewHandler extends JsBridge.JsMethod {
        @Override
        public String getModule() {
            return "ui";
        }

        @Override
        public String getMethod() {
            return "popViewController";
        }

        /**
         * Handles "ui.popViewController" from the page by finishing the activity and reporting
         * success.
         */
        @Override
        public JsBridge.CallResult execute(String argument, JsBridge.JsCallback callback) {
            UdbWebViewActivity.this.finish();
            return JsBridge.CallResult.success();
        }
    }

    /**
     * Function: 导航栏相关功能的处理
     * Method: setNavigationBar
     */
    class NavigationBarHandler extends JsBridge.JsMethod {
        // 系统返回键对应的事件ID
        private int backButtonId = -1;
        // 导航栏左侧项的ID
        private int leftItemId = -1;
        // 按键回调
        private JsBridge.JsCallback callback = null;

        @Override
        public String getModule() {
            return "ui";
        }

        @Override
        public String getMethod() {
            return "setNavigationBar";
        }

        @Override
        public JsBridge.CallResult execute(String argument, JsBridge.JsCallback callback) {
            // Both ids are reset to -1 on every call, so an item left out of the new JSON keeps no
            // id from an earlier call. For example, a first call with leftItem id 5 and a second
            // call with only androidBackBtn id 7 leaves leftItemId at -1 and backButtonId at 7.
            leftItemId = -1;
            backButtonId = -1;
            NavigationParams navParams = GsonUtils.fromJson(argument, NavigationParams.class);

            if (navParams.leftItem != null) {
                leftItemId = navParams.leftItem.id;
                // Only hidden (mapped to GONE or VISIBLE) and enabled are applied to the title
                // bar.
                titleView.setGoBackVisibility(navParams.leftItem.hidden ? View.GONE : View.VISIBLE);
                titleView.setGoBackEnabled(navParams.leftItem.enabled);
            }
            if (navParams.androidBackBtn != null) {
                backButtonId = navParams.androidBackBtn.id;
            }

            // Each call replaces the callback stored by the previous call.
            this.callback = callback;//点击返回按钮的回调

            return JsBridge.CallResult.success();
        }

        @ProguardKeep
        class NavigationParams {
            public NavigatorBtn leftItem;
            public SystemBackBtn androidBackBtn;

            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("Params{");
                sb.append("leftItem=").append(leftItem);
                sb.append(", androidBackBtn=").append(androidBackBtn);
                sb.append('}');
                return sb.toString();
            }
        }

        @ProguardKeep
        class NavigatorBtn {
            public String title;
            /*点击事件ID*/
            public int id;
            /*是否允许点击*/
            public boolean enabled;
            /*是否隐藏按钮*/
            public boolean hidden;

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder("NavigatorBtn{");
                sb.append("title='").append(title).append('\'');
                // The toString labels the id field as "eventId".
                sb.append(", eventId=").append(id);
                sb.append(", enabled=").append(enabled);
                sb.append(", hidden=").append(hidden);
                sb.append('}');
                return sb.toString();
            }
        }

        @ProguardKeep
        class SystemBackBtn {
            public int id;

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder("SystemBackBtn{");
                sb.append("eventId=").append(id);
                sb.append('}');
                return sb.toString();
            }
        }
    }

}
