package app.storage;

import java.nio.charset.Charset;

/**
 * Constants of the crash-report file store: the charset its files are written in, and the length
 * of the name prefix ("event" followed by a 10-digit counter) its event files are ordered by.
 */
public final class Config {

    public static final Charset CHARSET = Charset.forName("UTF-8");

    public static final int PREFIX_LENGTH = "event".length() + 10;

    private Config() {
    }
}
