// Stand-in for OkGo: the app only initialises it with its Application; nothing here sends requests.
package com.lzy.okgo;

import android.app.Application;

public class OkGo {
    private static final OkGo instance = new OkGo();
    private Application context;

    public static OkGo getInstance() {
        return instance;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }
}
