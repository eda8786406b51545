package com.evberen.ottsdk.model.payments;

import java.io.Serializable;

/**
 * Gson model of the "AddOnPackagesV2" data the server sends; field names are the JSON keys.
 */
public class AddOnPackagesV2 implements Serializable {
}
