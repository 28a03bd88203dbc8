package com.dalvaza.ifangche;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.ApiServer;

/** Shared by the tests: the API stand-in on a free port, clicks, and waiting on network answers. */
public class TestSupport {

    /** Starts the API stand-in on a free port and points the app's API and home URLs at it. */
    public static ApiServer startApi() throws Exception {
        ApiServer api = ApiServer.start(0, new File("stubs/server"));
        String base = "http://127.0.0.1:" + api.port() + "/";
        RuntimeEnvironment.getApplication().getSharedPreferences("base", 0).edit()
                .putString("apiUrl", base).putString("homeUrl", base + "index.html").commit();
        return api;
    }

    /** Clicks and lets the main looper run (ButterKnife's listeners take one click per loop pass). */
    public static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets network threads answer and the main looper run until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.call());
    }
}
