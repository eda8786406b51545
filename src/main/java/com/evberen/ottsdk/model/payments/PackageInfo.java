package com.evberen.ottsdk.model.payments;

import java.io.Serializable;

/**
 * Gson model of the "PackageInfo" data the server sends; field names are the JSON keys.
 */
public class PackageInfo implements Serializable {
    public static class Package implements Serializable {
    }
}
