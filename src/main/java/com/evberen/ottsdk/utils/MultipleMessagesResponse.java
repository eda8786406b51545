package com.evberen.ottsdk.utils;

import java.io.Serializable;

/**
 * Gson model.
 */
public class MultipleMessagesResponse implements Serializable {
}
