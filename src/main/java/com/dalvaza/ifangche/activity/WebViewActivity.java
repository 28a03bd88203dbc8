/*
 * Hosts a web page: the "url" extra of the starting intent goes to a BaseFragment placed in
 * layout_webview, under the app-name title.
 */
package com.dalvaza.ifangche.activity;

import android.os.Bundle;

import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.base.BaseActivity;
import com.dalvaza.ifangche.base.BaseFragment;

/**
 * Shows the "url" extra in a BaseFragment.
 */
public class WebViewActivity extends BaseActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.app_name));
        // Null when the starter set no "url" extra. The value is passed to the fragment unchanged.
        String url = getIntent().getStringExtra("url");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_webview, BaseFragment.newInstance(url)).commit();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initInFront() {

    }
}
