package app.logging;

/** Debug levels of the analytics client (reporting.AnalyticsClient.debugLevel). */
public enum LogLevel {
    OFF(-1),
    INFO(0),
    DEBUG(2),
    VERBOSE(3);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int intValue() {
        return this.value;
    }
}
