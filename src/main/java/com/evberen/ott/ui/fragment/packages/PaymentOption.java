package com.evberen.ott.ui.fragment.packages;

/**
 * One payment choice of the payment screen: a title, a subtitle, and whether it is paid by QR code.
 */
public class PaymentOption {
    public final boolean isQRCode;
    public final String title;
    public final String subtitle;

    public PaymentOption(boolean isQRCode, String title, String subtitle) {
        this.isQRCode = isQRCode;
        this.title = title;
        this.subtitle = subtitle;
    }
}
