package com.evberen.ottsdk.model;

import java.io.Serializable;

/**
 * Gson model of the "TimeZoneList" data the server sends; field names are the JSON keys.
 */
public class TimeZoneList implements Serializable {
}
