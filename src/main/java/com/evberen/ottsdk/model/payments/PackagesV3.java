package com.evberen.ottsdk.model.payments;

import java.io.Serializable;

/**
 * Gson model of the "PackagesV3" data the server sends; field names are the JSON keys.
 */
public class PackagesV3 implements Serializable {
}
