package com.evberen.ottsdk.model.payments;

import java.io.Serializable;

/**
 * Gson model.
 */
public class InitiateJuspay implements Serializable {
}
