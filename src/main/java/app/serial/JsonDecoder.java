/*
 * Declares a single hook that produces a value by reading from an Android JsonReader.
 */
package app.serial;

import android.util.JsonReader;

import java.io.IOException;

public interface JsonDecoder {
    Object decode(JsonReader jsonReader) throws IOException;
}
