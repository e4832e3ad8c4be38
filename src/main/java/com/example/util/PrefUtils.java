package com.example.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The contact lists kept between runs, as JSON in SharedPreferences: the phone's contacts as read
 * ("locally data") and the same contacts with their location ("location data").
 */
public class PrefUtils {
    private static final String PREFS = "contact_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getLocallyData(Context context) {
        return prefs(context).getString("locally_data", "");
    }

    public static void setLocallyData(Context context, String value) {
        prefs(context).edit().putString("locally_data", value).apply();
    }

    public static String getLocationData(Context context) {
        return prefs(context).getString("location_data", "");
    }

    public static void setLocationData(Context context, String value) {
        prefs(context).edit().putString("location_data", value).apply();
    }
}
