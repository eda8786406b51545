package com.evberen.ottsdk.model;

import java.io.Serializable;

/**
 * Gson model of the "UploadCategoryItem" data the server sends; field names are the JSON keys.
 */
public class UploadCategoryItem implements Serializable {
}
