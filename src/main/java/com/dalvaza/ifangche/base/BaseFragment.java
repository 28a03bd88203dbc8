/*
 * Fragment whose whole view is a WebView built in code, loading the url argument that newInstance
 * stores. The page's JavaScript can call a new JsFunction under the name "android", and JsFunction
 * keeps the callback name in static fields.
 */
package com.dalvaza.ifangche.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvaza.ifangche.JsFunction;

/**
 * Shows the url argument in a web view with JavaScript and JsFunction ("android").
 */
public class BaseFragment extends Fragment {

    public WebView webView;

    /**
     * Arguments survive re-creation of the fragment, which a constructor parameter would not.
     * Create it through this method rather than new BaseFragment().
     */
    public static BaseFragment newInstance(String url) {
        BaseFragment fragment = new BaseFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new WebView is built each time the view is created, so the page loads again whenever
        // the view is rebuilt.
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsFunction(), "android");
        // Links open in this web view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
