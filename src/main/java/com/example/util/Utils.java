package com.example.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.Locale;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

/**
 * Settings kept in SharedPreferences: the default country code, the last latitude and longitude,
 * and the logged-in user's details.
 */
public class Utils {
    private static final String PREFS = "user_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveCountryCode(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The saved calling code, else the calling code of the device's country (SIM, network, then
     * locale), so that the result always parses as a number.
     */
    public static String getCountryCode(Context context, String key) {
        String code = prefs(context).getString(key, "");
        if (!code.equals("")) {
            return code;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String region = tm == null ? "" : tm.getSimCountryIso();
        if ((region == null || region.equals("")) && tm != null) {
            region = tm.getNetworkCountryIso();
        }
        if (region == null || region.equals("")) {
            region = Locale.getDefault().getCountry();
        }
        return "" + PhoneNumberUtil.createInstance(context).getCountryCodeForRegion(region.toUpperCase(Locale.ENGLISH));
    }

    public static void saveUserDefault(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getUserDefault(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveLatLong(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
