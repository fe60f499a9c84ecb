/*
 * Shows a web page in a WebView, taking the title and the address from the extra_title and
 * extra_url arguments.
 */
package com.yy.udbauth.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.android.udbauth_ui.R;

/**
 * 网页页面（服务条款、需在网页上继续的操作）：参数 extra_title 和 extra_url
 */
public class LicenseWebFragment extends AuthBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ua_fragment_webview, container, false);
        WebView webView = (WebView) rootView.findViewById(R.id.ua_webview_webview);
        // A plain WebViewClient keeps link clicks loading inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // Arguments must be present, since both extras are read without a null check.
        setTitle(getArguments().getString("extra_title"));
        webView.loadUrl(getArguments().getString("extra_url"));
        return rootView;
    }
}
