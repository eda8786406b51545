package player.controls;

import java.io.InputStream;

/**
 * Receives the body stream of a catalog call that another thread waits for (CatalogLatchCallback);
 * stream stays null when the call failed or gave no body.
 */
public class StreamHolder {
    public InputStream stream;
}
