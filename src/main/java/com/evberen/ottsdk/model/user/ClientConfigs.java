package com.evberen.ottsdk.model.user;

import java.io.Serializable;

/**
 * Gson model of the "ClientConfigs" data the server sends; field names are the JSON keys.
 */
public class ClientConfigs implements Serializable {
}
