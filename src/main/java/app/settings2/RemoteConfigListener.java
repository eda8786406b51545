/*
 * Adapts a task's outcome to RemoteConfigManager: the failure exception, or the success result
 * cast to Boolean, is passed with the stored manager to one of two static methods. A success value
 * of any other type fails the cast.
 */
package app.settings2;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigListener implements OnSuccessListener, OnFailureListener {
    public final RemoteConfigManager configManager;

    public RemoteConfigListener(RemoteConfigManager manager) {
        this.configManager = manager;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        RemoteConfigManager.b(this.configManager, exc);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object response) {
        RemoteConfigManager.a(this.configManager, (Boolean) response);
    }
}
