package com.evberen.ottsdk.model.ads;

import java.io.Serializable;

/**
 * Gson model of the "AdUrlResponse" data the server sends; field names are the JSON keys.
 */
public class AdUrlResponse implements Serializable {
}
