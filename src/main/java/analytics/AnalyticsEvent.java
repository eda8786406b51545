/*
 * Maps each analytics event, plus three event-field names, to the short string key sent in
 * payloads, and resolves a key back to its constant through fromParamKey.
 */
package analytics;

public enum AnalyticsEvent {
    EVENT_TYPE("et"),
    EVENT_OCCURENCE_TIME("eot"),
    ERROR_REASON_CODE("erc"),
    SESSION_INIT("1"),
    PLAYERLOAD("2"),
    ADSTARTED("3"),
    ADSKIPED("4"),
    ADENDEDUSER("5"),
    ADENDED("6"),
    PLAYBACK_STARTED("7"),
    PLAYBACK_ENDUSER("8"),
    PLAYBACK_END("9"),
    SEEK("10"),
    BUFFER_START("11"),
    BUFFER_END("12"),
    PLAYBACK_PAUSE("13"),
    PLAYBACK_RESUME("14"),
    HEART_BEAT("15"),
    ERROR("16"),
    BITRATE("17"),
    AUDIOTRACK("19"),
    ERROR_STATE("-2"),
    IDLE_RESET("-1");

    private final String paramKey;

    AnalyticsEvent(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getParamKey() {
        return paramKey;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose key equals the
     * argument, or null when none matches, including when the argument is null.
     */
    public static AnalyticsEvent fromParamKey(String paramKey) {
        for (AnalyticsEvent event : AnalyticsEvent.values()) {
            if (event.paramKey.equals(paramKey)) {
                return event;
            }
        }
        return null;
    }
}
