/*
 * Shows the static about layout under a fixed title, with the left header button wired through
 * BaseActivity's setLeftOnClick; no data is loaded.
 */
package com.dalvaza.ifangche.activity;

import android.os.Bundle;

import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("关于");
        setLeftOnClick();
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }
    @Override
    protected void initInFront() {

    }
}
