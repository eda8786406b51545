package com.evberen.ottsdk.model.user;

import java.io.Serializable;

/**
 * Gson model of the "PublishedQuestions" data the server sends; field names are the JSON keys.
 */
public class PublishedQuestions implements Serializable {
}
