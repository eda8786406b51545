package crash;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Breadcrumb log for crash reports: keeps the last messages in memory (and in logcat) so they can
 * be attached to a report.
 */
public final class CrashLogger {
    private static final CrashLogger INSTANCE = new CrashLogger();
    private static final int MAX_MESSAGES = 64;
    private final Deque<String> messages = new ArrayDeque<>();

    public static CrashLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        if (messages.size() == MAX_MESSAGES) {
            messages.removeFirst();
        }
        messages.addLast(message);
        Log.d("CrashLogger", String.valueOf(message));
    }

    public synchronized List<String> getMessages() {
        return new ArrayList<>(messages);
    }
}
