package com.evberen.ottsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;

/**
 * Connectivity and input checks used before requests are built.
 */
public class ValidatorUtils {

    private ValidatorUtils() {
    }

    /**
     * True when the active network is connected. A context without the connectivity service
     * counts as offline.
     */
    public static boolean hasInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True for a non-empty string of digits, optionally led by a plus sign.
     */
    public static boolean isNumber(String value) {
        if (value == null) {
            return false;
        }
        String v = value.trim();
        if (v.startsWith("+")) {
            v = v.substring(1);
        }
        if (v.isEmpty()) {
            return false;
        }
        for (int i = 0; i < v.length(); i++) {
            if (!Character.isDigit(v.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && email.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True once a day has passed since the stored configuration request time; a time never
     * stored (0) counts as expired.
     */
    public static boolean isConfigRequestCacheExpired(Context context, PreferenceManager preferenceManager) {
        Long requestTime = preferenceManager.getConigRequestTimeinMillis();
        if (requestTime == null || requestTime <= 0) {
            return true;
        }
        return System.currentTimeMillis() - requestTime > Constants.DAY_TIME_IN_MILLIS;
    }
}
