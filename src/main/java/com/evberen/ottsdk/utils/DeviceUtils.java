package com.evberen.ottsdk.utils;

import android.os.Build;

/**
 * Device facts sent with requests. app_version is the version the app reports; it is "NA" until
 * the app stores one.
 */
public class DeviceUtils {

    public static String os_version = Build.VERSION.RELEASE;

    public static String deviceManufacturer = Build.MANUFACTURER;

    public static String app_version = "NA";

    private DeviceUtils() {
    }
}
