package com.evberen.ottsdk.model.payments.packagefeature;

import java.io.Serializable;

/**
 * Gson model.
 */
public class Feature implements Serializable {
}
