// Stand-in for the Baidu map SDK initialiser: keeps the context and the coordinate type; no map runs.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType;

    public static void initialize(Context ctx) {
        context = ctx;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
