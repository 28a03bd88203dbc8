/*
 * Shows a full-screen splash layout for two seconds, then opens WebViewActivity with the home URL
 * from AppConstants and finishes itself. The window setup has to run before setContentView,
 * because requestFeature cannot be called once content is set.
 */
package com.dalvaza.ifangche.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.util.AppConstants;

/**
 * 闪屏页
 */
public class SplashActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        sharedPreferences = getSharedPreferences("base", MODE_PRIVATE);

        // The 2000 ms delay is the splash duration. Calling finish() takes the splash off the back
        // stack, so Back from the web view does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent1 = new Intent();
                intent1.setClass(SplashActivity.this, WebViewActivity.class);
                intent1.putExtra("url", AppConstants.getHomeUrl(getApplicationContext()));
                startActivity(intent1);
                finish();
            }
        }, 2000);
    }

}
