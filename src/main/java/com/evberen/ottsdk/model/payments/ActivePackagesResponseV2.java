package com.evberen.ottsdk.model.payments;

import java.io.Serializable;

/**
 * Gson model of the "ActivePackagesResponseV2" data the server sends; field names are the JSON keys.
 */
public class ActivePackagesResponseV2 implements Serializable {
}
