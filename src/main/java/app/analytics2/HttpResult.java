/*
 * Holds the result of an HTTP fetch as a status code and a body buffer. It also carries a type
 * code, and both switches below read it, but every type value gives the same result.
 */
package app.analytics2;

public class HttpResult implements FetchResult {
    public final StringBuilder body;
    public final int statusCode;
    public final int type;

    public HttpResult(int statusCode, StringBuilder body, int type) {
        this.type = type;
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * Success means a status of exactly 200, so a 201 or 204 response reports false.
     */
    public boolean isSuccess() {
        switch (this.type) {
            default:
                return 200 == this.statusCode;
            case 0:
                return 200 == this.statusCode;
        }
    }

    public String toString() {
        switch (this.type) {
            default:
                return this.body.toString();
            case 0:
                return this.body.toString();
        }
    }
}
