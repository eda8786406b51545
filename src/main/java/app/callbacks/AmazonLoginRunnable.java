/*
 * Runs one of three UI updates on the login screen, picked by kind: 0 turns the loading state on,
 * 1 shows an authorization error toast, and 2 or any other value shows a cancellation toast. Both
 * toast branches also turn loading off and reset profileInfoView to the default message. Each
 * branch reaches the screen through callback.host, which must be a LoginWithAmazonActivity, or the
 * cast throws ClassCastException.
 */
package app.callbacks;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.vimtv.R;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

public class AmazonLoginRunnable implements Runnable {

	public final int kind;
	public final AmazonAuthListener callback;

	public AmazonLoginRunnable(AmazonAuthListener callback, int kind) {
		this.kind = kind;
		this.callback = callback;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0: {
				LoginWithAmazonActivity activity = (LoginWithAmazonActivity) callback.host;
				int none = LoginWithAmazonActivity.NONE;
				activity.setLoadingState(true);
				break;
			}
			case 1: {
				Activity activity = (LoginWithAmazonActivity) callback.host;
				int none = LoginWithAmazonActivity.NONE;
				Toast errorToast = Toast.makeText(
						activity.getApplicationContext(), "Error during authorization.  Please try again.", Toast.LENGTH_LONG);
				// Gravity.CENTER with zero offsets places the toast in the middle of the screen
				// rather than at its default position.
				errorToast.setGravity(Gravity.CENTER, 0, 0);
				errorToast.show();
				((LoginWithAmazonActivity) callback.host).setLoadingState(false);
				LoginWithAmazonActivity loginWithAmazonActivity = (LoginWithAmazonActivity) callback.host;
				loginWithAmazonActivity.profileInfoView.setText(loginWithAmazonActivity.getString(R.string.default_message));
				((LoginWithAmazonActivity) callback.host).setLoadingState(false);
				break;
			}
			default: {
				Activity activity = (LoginWithAmazonActivity) callback.host;
				int none = LoginWithAmazonActivity.NONE;
				Toast cancelToast = Toast.makeText(activity.getApplicationContext(), "Authorization cancelled", Toast.LENGTH_LONG);
				cancelToast.setGravity(Gravity.CENTER, 0, 0);
				cancelToast.show();
				LoginWithAmazonActivity loginWithAmazonActivity = (LoginWithAmazonActivity) callback.host;
				loginWithAmazonActivity.setLoadingState(false);
				// Puts back the default message string, so the text no longer reflects the attempt
				// that was cancelled.
				loginWithAmazonActivity.profileInfoView.setText(loginWithAmazonActivity.getString(R.string.default_message));
				break;
			}
		}
	}
}
