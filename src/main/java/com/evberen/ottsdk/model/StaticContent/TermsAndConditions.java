package com.evberen.ottsdk.model.StaticContent;

import java.io.Serializable;

/**
 * Gson model of the "TermsAndConditions" data the server sends; field names are the JSON keys.
 */
public class TermsAndConditions implements Serializable {
}
