package callbacks;

/**
 * Receives one string result.
 */
public interface StringListener {
    void onResult(String result);
}
