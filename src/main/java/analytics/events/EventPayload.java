/*
 * Holds an event name and its parameter map in final fields; the map reference is stored as given.
 */
package analytics.events;

import java.util.Map;

/******************/
/** Event payload */
/*****************/

public final class EventPayload {
    // Event data
    public final Map params;
    // Event name
    public final String eventName;

    public EventPayload(Map map, String eventName){
        params = map;
        this.eventName = eventName;
    }
}
