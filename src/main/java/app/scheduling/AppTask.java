/*
 * The three shared instances cover kinds 0 to 2. Kind 2, like any kind above 1, takes the default
 * branch, which reads the logged user and OttApplication.locationInfo and posts the built map a
 * second later.
 */
package app.scheduling;

import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import app.analytics3.OttApi;

import app.ui.UiTask;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;

/**
 * One task type per kind. Kind 0 is the transport alarm receiver's completion task, kind 1 dismisses the current dialog,
 * and any other kind builds and posts a user profile map.
 */
public final class AppTask implements Runnable {

    public static final AppTask ALARM_TASK = new AppTask(0);
    public static final AppTask DISMISS_DIALOG_TASK = new AppTask(1);
    public static final AppTask ANALYTICS_TASK = new AppTask(2);

    public final int kind;

    public AppTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0:
                // The transport alarm receiver's completion task: the receiver has already
                // handed the work to the scheduler, so nothing is left to do.
                break;
            case 1:
                String s = MainActivity.lastDeepLink;
                DialogFragment instance = CustomDialogFragment.instance;
                // Nothing happens when CustomDialogFragment.instance is null, and the static
                // reference is left as it is after dismiss.
                if (instance != null) {
                    instance.dismiss();
                }
                break;
            default:
                User user = OttApi.getPreferenceManager().getLoggedUser();
                int userId = 0;
                boolean isLoggedIn = false;

                // isLoggedIn follows the user id, not the user: a user with a null id counts as
                // not registered, though its phone is still read.
                if (user != null && user.getUserId() != null) {
                    userId = user.getUserId();
                    isLoggedIn = true;
                }

                String mobiileNumber = "";
                if (user != null) {
                    mobiileNumber = user.getPhoneNumber();
                    // Drops the first three characters whenever "91-" appears, so "91-9876543210"
                    // becomes "9876543210". A user with a null phone number makes this line throw.
                    if (mobiileNumber.contains("91-")) {
                        mobiileNumber = mobiileNumber.substring(3);
                    }
                }

                if (userId > 0) {
                    String userIdStr = String.valueOf(userId);
                }

                final HashMap stringObjectHashMap = new HashMap();
                stringObjectHashMap.put("registered user", isLoggedIn ? "Yes" : "No");
                // The user id and Identity entries both carry the phone number, and an empty
                // number becomes "NA". Phone adds the +91 prefix, giving "+919876543210" in the
                // example above.
                stringObjectHashMap.put("user id", TextUtils.isEmpty(mobiileNumber) ? "NA" : mobiileNumber);
                stringObjectHashMap.put("Identity", TextUtils.isEmpty(mobiileNumber) ? "NA" : mobiileNumber);
                stringObjectHashMap.put("Phone", TextUtils.isEmpty(mobiileNumber) ? "NA" : "+91" + mobiileNumber);
                LocationInfo locationInfo = OttApplication.locationInfo;
                // Location keys are added only when location info exists; otherwise the map lacks
                // them entirely, while a missing IpInfo or field gives "NA".
                if (locationInfo != null) {
                    LocationInfo.IpInfo ipInfo = locationInfo.getIpInfo();
                    stringObjectHashMap.put("city", ipInfo != null && ipInfo.getCity() != null ? ipInfo.getCity() : "NA");
                    stringObjectHashMap.put("country", ((ipInfo == null || ipInfo.getCountry() == null) ? "NA" : ipInfo.getCountry()));
                    stringObjectHashMap.put("gps", ipInfo == null ? "NA" : "latitude: " + ipInfo.getLatitude() + " longitude: " + ipInfo.getLongitude());
                    stringObjectHashMap.put("state", (ipInfo == null || ipInfo.getRegion() == null) ? "NA" : ipInfo.getRegion());
                    stringObjectHashMap.put("postal code", (ipInfo == null || ipInfo.getPostalCode() == null) ? "NA" : ipInfo.getPostalCode());
                }

                // new Handler() binds to the calling thread's Looper, so run must execute on a
                // thread that has one; the map is delivered 1000 ms later.
                new Handler().postDelayed(new UiTask(stringObjectHashMap, 12), 1000);
                break;
        }
    }
}
