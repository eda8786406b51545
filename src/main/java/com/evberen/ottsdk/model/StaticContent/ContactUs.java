package com.evberen.ottsdk.model.StaticContent;

import java.io.Serializable;

/**
 * Gson model of the "ContactUs" data the server sends; field names are the JSON keys.
 */
public class ContactUs implements Serializable {
}
