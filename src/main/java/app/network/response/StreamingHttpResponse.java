/*
 * Wraps an HTTP status, a header map and an optional body stream, so the body can be read as UTF-8
 * text and the connection released on close. The constructor builds a buffered reader over the
 * stream, readBody drains it, and close shuts the reader and then runs the onClose callback.
 */
package app.network.response;

import checks.ParamChecks;
import app.dispatch.AppComponents;
import kotlin.text.Charsets;

import kotlin.jvm.functions.Function0;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

public final class StreamingHttpResponse implements Closeable {

    public final Reader reader;
    public final Function0 onClose;
    public final Map headers;
    public final int statusCode;

    public StreamingHttpResponse(AppComponents components, int statusCode, Map headers, InputStream stream, Function0 onClose) {
        BufferedReader bufferedReader;

        this.statusCode = statusCode;
        this.headers = headers;
        this.onClose = onClose;

        // The body is always decoded as UTF-8, whatever charset the headers name.
        Charset charset = Charsets.UTF_8;
        // A null stream leaves reader null, which makes readBody return null and makes close go
        // straight to onClose.
        if (stream != null) {
            InputStreamReader streamReader = new InputStreamReader(stream, charset);
            if ((Object) streamReader instanceof BufferedReader) {
                bufferedReader = (BufferedReader) (Object) streamReader;
            }
            else {
                bufferedReader = new BufferedReader(streamReader, 8192);
            }
        }
        else {
            bufferedReader = null;
        }
        this.reader = bufferedReader;
    }

    public final String getHeader(String name) {
        String s;
        List values = (List) this.headers.get(name);
        if(values == null) {
            s = null;
        }
        else {
            // With several values the last one wins: a list of "a" then "b" gives "b". A missing
            // name or an empty list gives null.
            s = values.isEmpty() ? null : ((String)values.get(values.size() - 1));
        }
        return s;
    }

    public final boolean isSuccessful() {
        // Only exactly 200 counts; 201 or 204 return false.
        return this.statusCode == 200;
    }

    public final String readBody() {
        try {
            String s;
            Reader bodyReader = this.reader;
            if(bodyReader == null) {
                s = null;
            }
            else {
                StringWriter writer = new StringWriter();
                int bufferSize = 0x2000;
                char[] buffer = new char[bufferSize];
                // Reads 8192-char chunks until read returns -1. The reader is drained, so a second
                // call finds it at end and returns an empty string.
                for(int len = bodyReader.read(buffer); len >= 0; len = bodyReader.read(buffer)) {
                    writer.write(buffer, 0, len);
                }

                String s1 = writer.toString();
                ParamChecks.checkResultNotNull(s1, "buffer.toString()");
                s = s1;
            }
            return s;
        } catch (Throwable thrown) {
            // I/O errors leave here unchanged but unchecked, so callers can receive an IOException
            // that the method does not declare.
            throw rethrow(thrown);
        }
    }

    @Override  // java.io.Closeable
    public void close() throws IOException {
        Reader bodyReader = this.reader;
        if(bodyReader != null) {
            bodyReader.close();
        }

        // Runs only after the reader closes without throwing; if that close throws, onClose is
        // skipped. onClose must be non-null.
        this.onClose.invoke();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
