package com.dalvaza.ifangche.util.baiduMap;

import android.content.Context;

/**
 * Held by MyApplication; no job uses location.
 */
public class LocationService {

    public LocationService(Context context) {
    }
}
