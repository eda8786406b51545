package measurement;

import android.os.Bundle;
import android.util.Log;

/**
 * Stands in for the analytics service's event connector, which no registry serves: events are
 * written to logcat with their origin and parameters, nothing is sent.
 */
public class EventConnectorImpl implements EventConnector {

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        Log.d("EventConnector", origin + " " + name + " " + params);
    }
}
