package com.evberen.ottsdk.model.user;

import java.io.Serializable;

/**
 * Gson model of the "UserAuthentication" data the server sends; field names are the JSON keys.
 */
public class UserAuthentication implements Serializable {
}
