// Stand-in for XUpdate: keeps the update configuration the app sets; nothing here checks for or runs an update.
package com.xuexiang.xupdate;

import android.app.Application;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;
import java.util.TreeMap;

public class XUpdate {
    private static final XUpdate instance = new XUpdate();
    private Application context;
    private boolean isWifiOnly, isGet, isAutoMode;
    private final Map<String, Object> params = new TreeMap<String, Object>();
    private OnUpdateFailureListener onUpdateFailureListener;
    private IUpdateHttpService updateHttpService;

    public static XUpdate get() {
        return instance;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        isWifiOnly = wifiOnly;
        return this;
    }

    public XUpdate isGet(boolean get) {
        isGet = get;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        isAutoMode = autoMode;
        return this;
    }

    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        onUpdateFailureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        updateHttpService = service;
        return this;
    }

    public void init(Application application) {
        context = application;
    }
}
