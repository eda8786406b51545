package com.evberen.ottsdk.utils;

import java.io.Serializable;

/**
 * Gson model of the "MultipleMessagesResponse" data the server sends; field names are the JSON keys.
 */
public class MultipleMessagesResponse implements Serializable {
}
