/*
 * Sends one HTTP request per call and turns the answer into an HttpResponse. get and post each
 * open their own HttpURLConnection with the same two timeouts, and post also writes its form body
 * before handing over. Both then pass the connection to read, which takes the status, collects the
 * body text and closes the connection. No state is shared between calls.
 */
package http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;


/**
 * The plain HTTP client the event reporter sends its events with: a GET of a full URL, or a form
 * POST of a parameter map. The answer is the status code with the body text.
 */
public final class HttpClient {

    /**
     * Used for both the connect and the read timeout, in milliseconds, so a stalled server makes a
     * call fail with an exception after about ten seconds of waiting rather than block.
     */
    public static final int TIMEOUT_MS = 10000;

    private HttpClient() {
    }

    public static HttpResponse get(String url) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return read(connection);
    }

    public static HttpResponse post(String url, Map params) throws java.io.IOException {
        // Builds the form body in the map's iteration order. Keys and values go through
        // String.valueOf, so a null becomes the text "null", and URLEncoder turns a space into
        // '+', e.g. {q: "a b"} gives q=a+b; an empty map sends an empty body.
        StringBuilder form = new StringBuilder();
        for (Object entryObj : params.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    private static HttpResponse read(HttpURLConnection connection) throws java.io.IOException {
        try {
            int status = connection.getResponseCode();
            // Statuses of 400 and up carry their body on the error stream, since getInputStream
            // throws for them; the error stream can be null, which leaves the body empty.
            InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            StringBuilder body = new StringBuilder();
            if (stream != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                    String line;
                    // readLine drops line breaks, so a two-line body "a\nb" is kept as "ab".
                    while ((line = reader.readLine()) != null) {
                        body.append(line);
                    }
                }
            }
            return new HttpResponse(status, body);
        } finally {
            connection.disconnect();
        }
    }
}
