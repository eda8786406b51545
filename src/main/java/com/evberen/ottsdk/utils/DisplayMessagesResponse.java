package com.evberen.ottsdk.utils;

import java.io.Serializable;

/**
 * Gson model of the "DisplayMessagesResponse" data the server sends; field names are the JSON keys.
 */
public class DisplayMessagesResponse implements Serializable {
}
