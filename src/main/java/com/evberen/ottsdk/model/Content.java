package com.evberen.ottsdk.model;

import java.io.Serializable;

/**
 * Gson model.
 */
public class Content implements Serializable {

    public static class DataRow implements Serializable {
    }

    public static class Elements implements Serializable {
    }
}
