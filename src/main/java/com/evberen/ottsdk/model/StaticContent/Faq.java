package com.evberen.ottsdk.model.StaticContent;

import java.io.Serializable;

/**
 * Gson model.
 */
public class Faq implements Serializable {
}
