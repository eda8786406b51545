package com.evberen.ottsdk.model.payments;

import java.io.Serializable;

/**
 * Gson model of the "TransactionHistory" data the server sends; field names are the JSON keys.
 */
public class TransactionHistory implements Serializable {
}
