// Stand-in for CleverTap's com.clevertap.android.sdk.inbox.CTInboxMessage (the CleverTap SDK is not
// served): an inbox message with its type in q (the tree reads q.ordinal() to pick a view type).
package com.clevertap.android.sdk.inbox;

public class CTInboxMessage {
    public enum Type {
        SimpleMessage,
        IconMessage,
        CarouselMessage,
        CarouselImageMessage
    }

    public final Type q;

    public CTInboxMessage(Type type) {
        this.q = type;
    }
}
