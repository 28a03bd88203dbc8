/*
 * Base for the app's screens. onCreate calls initInFront, sets the shared title-bar layout,
 * inflates the subclass's getContentView layout into layout_content, records the activity and then
 * calls init, so init can find both title-bar and content views. A static list holds each instance
 * from onCreate until its onDestroy, which lets exit finish them together. The helpers fill or
 * reveal the left, centre and right bar views. The right view takes either a text or an icon,
 * together with a single-method listener.
 */
package com.dalvaza.ifangche.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvaza.ifangche.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar (activity_base) with the subclass's layout below it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it outlives any one activity. Entries are added in onCreate and removed in
     * onDestroy.
     */
    private static List<Activity> activities = new ArrayList<Activity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set.
        initInFront();
        setContentView(R.layout.activity_base);
        // With attachToRoot true, the inflated layout is added into layout_content directly, so
        // the return value is not needed.
        LayoutInflater.from(this).inflate(getContentView(), findViewById(R.id.layout_content), true);
        activities.add(this);
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    protected abstract void init(Bundle savedInstanceState);

    protected abstract int getContentView();

    protected abstract void initInFront();

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_top_title)).setText(title);
    }

    public void setLeftOnClick() {
        View left = findViewById(R.id.tv_top_left);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both overloads end in showRight, but they use separate views: img_top_right for an icon and
     * tv_top_right for text.
     */
    public void setMyTopRightClickListener(int icon, OnClickListener listener) {
        ImageView right = findViewById(R.id.img_top_right);
        right.setImageResource(icon);
        showRight(right, listener);
    }

    public void setMyTopRightClickListener(String text, OnClickListener listener) {
        TextView right = findViewById(R.id.tv_top_right);
        right.setText(text);
        showRight(right, listener);
    }

    private void showRight(View right, final OnClickListener listener) {
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.Onclick();
            }
        });
    }

    /**
     * Finishes every open activity.
     */
    public static void exit() {
        // Iterates over a copy because each finish can lead to onDestroy removing entries from the
        // list.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }

    public interface OnClickListener {
        void Onclick();
    }
}
