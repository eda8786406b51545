package com.evberen.ottsdk.model.stream;

import java.io.Serializable;

/**
 * Gson model.
 */
public class AnalyticsInfo implements Serializable {
}
