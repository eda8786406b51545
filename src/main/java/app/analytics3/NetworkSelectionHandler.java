/*
 * Builds the user's default network selection from a list of content filters and saves it as the
 * preference "pref_key_default_selected_networks". From the first filter, the codes of
 * default-selected partners are joined with commas, other partners first and subscribed partners
 * after them, and then stored with a "partnerCode:" prefix.
 */
package app.analytics3;

import android.app.Activity;

import com.evberen.ottsdk.ContentFilterWithImage;
import com.evberen.ottsdk.model.Error;

import java.util.List;

public class NetworkSelectionHandler implements ResultCallback {

    public final Activity activity;

    public NetworkSelectionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        List<ContentFilterWithImage> languageList = (List<ContentFilterWithImage>) response;

        StringBuilder filterCode = new StringBuilder();
        // Only the first filter is inspected, and an empty list leaves filterCode empty. Any filter other than
        // partnerCode leaves filterCode empty.
        if (!languageList.isEmpty() && languageList.get(0).filterCode.equalsIgnoreCase("partnerCode")) {

            // Example: other partners A (default) and B (not default) with subscribed partner C
            // (default) give "A,C", saved as "partnerCode:A,C". Codes are not deduplicated, so a
            // code marked default in both lists appears twice.
            List<ContentFilterWithImage.OtherPartner> data = languageList.get(0).otherPartners;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).defaultSelection) {
                    // The first match starts the builder and each later match is appended after a
                    // comma, so the result never starts with a comma.
                    if (filterCode.length() == 0) {
                        filterCode = new StringBuilder(data.get(i).code);
                    } else {
                        filterCode.append(',');
                        filterCode.append(data.get(i).code);
                    }
                }
            }

            // A null or empty subscribed list is skipped, leaving only the other-partner codes.
            if (languageList.get(0).subscribedPartners != null && languageList.get(0).subscribedPartners.size() > 0) {
                List<ContentFilterWithImage.SubscribedPartner> subscribedPartnerList = languageList.get(0).subscribedPartners;
                for (int i = 0; i < subscribedPartnerList.size(); i++) {
                    if (subscribedPartnerList.get(i).defaultSelection) {
                        if (filterCode.length() == 0) {
                            filterCode = new StringBuilder(subscribedPartnerList.get(i).code);
                        } else {
                            filterCode.append(',');
                            filterCode.append(subscribedPartnerList.get(i).code);
                        }
                    }
                }
            }
        }

        LogcatLogger.log("filterCode", "" + filterCode);
        // An empty result writes nothing, so any selection saved earlier stays in place.
        if (!filterCode.toString().isEmpty()) {
            AppPreferences.getInstance(activity).putString("pref_key_default_selected_networks", "partnerCode:" + filterCode);
        }
    }

    /**
     * A failure is ignored, and the saved selection is left unchanged.
     */
    @Override
    public void onFailure(Error error) {
    }
}
