package events;

/**
 * Screens an analytics event is reported from.
 */
public enum AppEvent {
    HOME,
    PLAYER,
    DETAILS,
    SEARCH,
    SETTINGS
}
