/*
 * Pairs a network with whether the logged-in user is subscribed to it.
 */
package app.settings;

import com.evberen.ottsdk.model.Networks;

public class NetworkSubscription {
    public boolean subscribed;
    public Networks networks;
}
