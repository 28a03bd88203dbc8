/*
 * Launches one activity in Robolectric after writing a gateway address into the "base"
 * preferences, then advances the main looper in 100 ms steps for the configured number of seconds.
 * Each activity the running screen starts is opened in turn, and the last one opened becomes the
 * front. At the end the front activity's visible texts and web-view URLs are printed by walking
 * its view tree, and its decor view is drawn into a PNG file.
 */
package com.dalvaza.ifangche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: the README's start command. Starts the app from a launcher activity (-Dstart, default
 * SplashActivity) with the gateway setting on this machine, runs the main looper for -Dseconds (default 5),
 * following the activities it starts, then prints the activity in front with its texts and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the activity opened on the next line already sees the
        // gateway address.
        app.getSharedPreferences("base", 0).edit().putString("ip", "127.0.0.1").putInt("port", 10000).commit();
        Activity front = open(new Intent().setClassName(app, "com.dalvaza.ifangche.activity." + System.getProperty("start", "SplashActivity")));
        // Step count is seconds times ten: the default of 5 gives 50 steps of 100 ms.
        for (int i = 0; i < Integer.getInteger("seconds", 5) * 10; i++) {
            // The real sleep gives threads outside the looper wall-clock time, matching the 100 ms
            // the looper clock is then advanced.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each call takes one intent off the queue, so if several activities start within one
            // step, the rest are opened on later steps.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                front = open(next);
            }
        }
        System.out.println("In front: " + front.getClass().getName());
        View root = front.getWindow().getDecorView();
        print(root);
        // NATIVE graphics mode makes draw() render real pixels; the bitmap takes the decor view's
        // laid-out size so the whole window is captured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory has
        // to exist already.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; the class is loaded by that name and must be an
        // Activity subclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the window visible, so the view tree is
        // laid out before print() walks it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void print(View view) {
        // isShown() also checks ancestors, so a hidden container skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // An empty TextView prints nothing: it is not a ViewGroup, so none of the later branches
        // apply to it.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            // WebView is itself a ViewGroup, so this branch must come before the ViewGroup one;
            // otherwise the web view's children would be walked instead of its URL being printed.
            System.out.println("  [web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
