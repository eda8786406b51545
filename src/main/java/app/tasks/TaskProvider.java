/*
 * Exposes a Task, a way to attach completion listeners, and a string key.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.OnCompleteListener;

public interface TaskProvider {
    Task getTask();

    void addListener(OnCompleteListener listener);

    String getKey();
}
