package com.evberen.ottsdk.model;

import java.io.Serializable;

/**
 * Gson model.
 */
public class MonthsInfo implements Serializable {
}
