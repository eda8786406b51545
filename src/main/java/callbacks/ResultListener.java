package callbacks;

/**
 * Notified with result data and on success of a request.
 * */
public interface ResultListener {
    /**
     * Receives a file path; onSuccess carries no data.
     */
    void onData(String fileExtractedPath);

    void onSuccess();
}
