/*
 * Looks up the device advertising ID off the main thread through Google Play services'
 * AdvertisingIdClient and stores it in the app preferences under "pref_key_advertising_id". Every
 * lookup error is caught, so the task always ends by writing the key, with null in place of an ID.
 */
package app.callbacks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.analytics3.AppPreferences;

public class AdvertisingIdTask extends AsyncTask<Void, Void, Void> {
    public Context context;

    public AdvertisingIdTask(Context context) {
        this.context = context;
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (context != null) {
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (Exception e) {
            }
            // Stays null when the lookup failed or ad tracking is limited
            String advertisingId = null;
            // If getAdvertisingIdInfo threw, adInfo is still null here; the exception this raises
            // is caught below, so null is stored.
            try {
                if (!adInfo.isLimitAdTrackingEnabled()) {
                    advertisingId = adInfo.getId();
                }
            } catch (Exception e) {
            }
            AppPreferences.getInstance(this.context).putString("pref_key_advertising_id", advertisingId);
        }
        return null;
    }

}
