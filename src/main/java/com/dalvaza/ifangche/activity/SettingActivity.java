/*
 * Settings screen under the shared title bar. The left title-bar view finishes it, and the
 * password row opens ChangePasswordActivity.
 */
package com.dalvaza.ifangche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.base.BaseActivity;

public class SettingActivity extends BaseActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("设置");
        // Makes the left title-bar view visible; tapping it finishes this activity and returns to
        // the screen that opened it.
        setLeftOnClick();
        findViewById(R.id.layout_setting_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ChangePasswordActivity.class));
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initInFront() {

    }
}
