package com.evberen.ottsdk.model.payments.packagefeature;

import java.io.Serializable;

/**
 * Gson model of the "PackageGeneric" data the server sends; field names are the JSON keys.
 */
public class PackageGeneric implements Serializable {
}
