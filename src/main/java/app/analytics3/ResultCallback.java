/*
 * Receives a request's outcome: an SDK error, or an untyped response.
 */
package app.analytics3;

public interface ResultCallback {

    void onFailure(com.evberen.ottsdk.model.Error errors);

    void onSuccess(Object response);
}
