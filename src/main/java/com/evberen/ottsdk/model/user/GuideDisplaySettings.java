package com.evberen.ottsdk.model.user;

import java.io.Serializable;

/**
 * Gson model.
 */
public class GuideDisplaySettings implements Serializable {
}
