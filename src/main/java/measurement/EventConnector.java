package measurement;

import android.os.Bundle;

/**
 * Passes an analytics event on, with the origin that sends it (the crash reporter sends "clx").
 */
public interface EventConnector {

    void logEvent(String origin, String name, Bundle params);
}
