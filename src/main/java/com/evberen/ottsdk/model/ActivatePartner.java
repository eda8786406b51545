package com.evberen.ottsdk.model;

import java.io.Serializable;

/**
 * Gson model.
 */
public class ActivatePartner implements Serializable {
}
