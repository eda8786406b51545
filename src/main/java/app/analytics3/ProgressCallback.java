/*
 * Callback for a long task: progress values, then an error or a string result.
 */
package app.analytics3;

public interface ProgressCallback {

    void onProgressChanged(double progress);

    void onFailure(com.evberen.ottsdk.model.Error errors);

    void onSuccess(String response);
}
