/*
 * Continues app start-up once the SDK has initialized: success builds the menu and content, and
 * failure sends the activity home with the error message. Progress updates are ignored.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Error;

public class SdkInitCallback implements OttSDK.OttSDKCallback {
    public final MainActivity activity;

    public SdkInitCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFailure(Error error) {
        // error must be non-null, since its message is read directly.
        MainActivity.resetToHome(activity, error.getMessage());
    }

    @Override
    public void onSuccess(Object response) {
        String str = (String) response;
        activity.initMenuAndContent(null);
    }

    @Override
    public void onProgressChanged(double v) {

    }
}
