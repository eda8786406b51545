package com.evberen.ottsdk.model;

import java.io.Serializable;

/**
 * Gson model of the "PackagePreInfo" data the server sends; field names are the JSON keys.
 */
public class PackagePreInfo implements Serializable {
}
