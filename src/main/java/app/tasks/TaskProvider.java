package app.tasks;

import com.google.android.gms.tasks.Task;

import app.prefs.BaseFragment;

/**
 * Pairs a Task with a string key and fragment listener registration.
 */
public interface TaskProvider {
    Task getTask();

    void addListener(BaseFragment listener);

    String getKey();
}
