package eventlog;

import android.os.Bundle;

/** Takes a named analytics event with its parameters (MixedCallbackAdapter forwards them to the measurement connector). */
public interface EventLogger {
    void logEvent(String eventName, Bundle bundle);
}
