/*
 * Pairs each device kind with a numeric string code, which the constructor stores and getValue()
 * returns; the value field is public and non-final, so any caller can also overwrite it.
 */
package com.evberen.ottsdk.enums;

import java.util.HashMap;
import java.util.Map;

public enum Device {
    MOBILE("11"),
    ANDROIDTV("43"),
    SCOPE("57"),
    FIRETV("40"),
    ANDROIDTAB("83"),
    PATCHWALLTV("84"),
    YMP("37"),
    LEBARA("69"),
    JIOANDROIDTV("78"),
    STBBOX("47"),
    VILITESDK("105");


    private static Map<String, Device> map = new HashMap<>();
    public String value="";

    private Device(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
