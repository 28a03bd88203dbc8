package com.dalvaza.ifangche.util;

import android.content.Context;

import com.dalvaza.ifangche.R;

/**
 * API base and home URL: the "base" preferences' apiUrl / homeUrl when set, else the string
 * resources.
 */
public class AppConstants {

    public static String getHomeUrl(Context context) {
        return context.getSharedPreferences("base", Context.MODE_PRIVATE)
                .getString("homeUrl", context.getString(R.string.home_url));
    }

    public static String getApiUrl(Context context) {
        return context.getSharedPreferences("base", Context.MODE_PRIVATE)
                .getString("apiUrl", context.getString(R.string.api_url));
    }
}
