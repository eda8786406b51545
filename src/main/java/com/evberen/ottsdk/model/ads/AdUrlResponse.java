package com.evberen.ottsdk.model.ads;

import java.io.Serializable;

/**
 * Gson model.
 */
public class AdUrlResponse implements Serializable {
}
