// Stand-in for the XUI framework: keeps the Application and the debug flag; the app uses no XUI widget.
package com.xuexiang.xui;

import android.app.Application;

public class XUI {
    private static Application context;
    private static boolean debug;

    public static void init(Application application) {
        context = application;
    }

    public static void debug(boolean isDebug) {
        debug = isDebug;
    }
}
