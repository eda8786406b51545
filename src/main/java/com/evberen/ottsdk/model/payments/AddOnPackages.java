package com.evberen.ottsdk.model.payments;

import java.io.Serializable;

/**
 * Gson model of the "AddOnPackages" data the server sends; field names are the JSON keys.
 */
public class AddOnPackages implements Serializable {
}
