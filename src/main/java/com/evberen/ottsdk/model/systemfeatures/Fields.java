package com.evberen.ottsdk.model.systemfeatures;

import java.io.Serializable;

/**
 * Gson model.
 */
public class Fields implements Serializable {
}
