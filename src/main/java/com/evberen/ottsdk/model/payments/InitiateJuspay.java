package com.evberen.ottsdk.model.payments;

import java.io.Serializable;

/**
 * Gson model of the "InitiateJuspay" data the server sends; field names are the JSON keys.
 */
public class InitiateJuspay implements Serializable {
}
