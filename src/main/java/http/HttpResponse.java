package http;

import app.analytics2.HttpResult;

/**
 * The answer of {@link HttpClient}: an {@link HttpResult} of the plain (type 0) kind.
 */
public class HttpResponse extends HttpResult {

    public HttpResponse(int statusCode, StringBuilder body) {
        super(statusCode, body, 0);
    }
}
