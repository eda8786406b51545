package app.dispatch;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared pieces handed to the components that post work: handler runs posted commands on the
 * main thread (DispatchingExecutor mode 0).
 */
public class AppComponents {
    public final Object handler;

    public AppComponents() {
        this(new Handler(Looper.getMainLooper()));
    }

    public AppComponents(Handler handler) {
        this.handler = handler;
    }
}
