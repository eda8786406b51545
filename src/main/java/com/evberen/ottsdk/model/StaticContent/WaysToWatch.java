package com.evberen.ottsdk.model.StaticContent;

import java.io.Serializable;

/**
 * Gson model of the "WaysToWatch" data the server sends; field names are the JSON keys.
 */
public class WaysToWatch implements Serializable {
}
