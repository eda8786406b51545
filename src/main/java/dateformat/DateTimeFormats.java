package dateformat;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Shared date/time formatters. timeFormatter prints the half-hour labels of the TV guide's time
 * bar, e.g. "10:30 AM", in the device's time zone.
 */
public final class DateTimeFormats {

    public static final DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("hh:mm a");

    private DateTimeFormats() {
    }
}
