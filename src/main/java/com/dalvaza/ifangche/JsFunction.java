package com.dalvaza.ifangche;

import android.webkit.JavascriptInterface;

/**
 * Added to the web view as "android": the page names the callback that gets the QR code result.
 */
public class JsFunction {

    public static String jsName;
    public static String extData;

    @JavascriptInterface
    public void setQcCodeCallback(String jsName, String extData) {
        JsFunction.jsName = jsName;
        JsFunction.extData = extData;
    }
}
