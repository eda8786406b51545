package com.evberen.ottsdk.model.payments;

import java.io.Serializable;

/**
 * Gson model.
 */
public class AppliedCoupon implements Serializable {
}
