/*
 * Handles the reply to a channel-list request for the EPG fragment, which it reaches through the
 * TimeZoneCallback that issued the request. On success it stores the returned channel set on the
 * fragment, and also on the host activity when that is a MainActivity. It takes the guide's time
 * window from the tab titled "Today", binds the channels and then requests their programs. A
 * failure, a null reply, an empty tab list or missing channel data each end in showNoEpg.
 */
package app.epg;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.EPGUserChannels;

import java.util.List;

public class ChannelsCallback implements MediaCatalogManager.MediaCatalogCallback {

    /**
     * Route to the fragment that every result is written into: the same fragment that started the
     * request.
     */
    public final TimeZoneCallback parent;


    public ChannelsCallback(TimeZoneCallback timeZoneCallback) {
        parent = timeZoneCallback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        parent.fragment.showNoEpg();
    }

    @Override
    public void onSuccess(Object response) {
        EPGUserChannels eNoionalResult = (EPGUserChannels) response;

        // When the fragment has no activity or its activity is finishing, nothing is bound and
        // only applyBackground(false) runs.
        if (parent.fragment.getActivity() != null && !parent.fragment.getActivity().isFinishing()) {
            if (eNoionalResult != null) {
                parent.fragment.tabs = eNoionalResult.getTabs();
                if (parent.fragment.tabs != null && parent.fragment.tabs.size() > 0) {
                    NewEpgFragment fragment = parent.fragment;
                    fragment.userChannels = eNoionalResult;
                    if (fragment.getActivity() instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) fragment.getActivity();
                        mainActivity.userChannels = eNoionalResult;
                    }
                    // Matching is case-insensitive and stops at the first "Today" tab. If no tab
                    // matches, the window fields keep their earlier values. The date strings are
                    // the millisecond values in decimal, e.g. 1700000000000 becomes
                    // "1700000000000".
                    for (int i = 0; i < parent.fragment.tabs.size(); i++) {
                        String title = parent.fragment.tabs.get(i).getTitle();
                        if (title.equalsIgnoreCase("Today")) {
                            parent.fragment.startTimeMillis = parent.fragment.tabs.get(i).getStartTime();
                            parent.fragment.endTimeMillis = parent.fragment.tabs.get(i).getEndTime();
                            parent.fragment.endDate = Long.toString(parent.fragment.endTimeMillis);
                            parent.fragment.startDate = Long.toString(parent.fragment.startTimeMillis);
                            break;
                        }
                    }
                    // The flag stays false while channels are bound and is set to true just before
                    // programs are requested.
                    parent.fragment.isLoadingPrograms = false;
                    List<EPGUserChannels.ChannelData> userChannels = eNoionalResult.getData();
                    if (userChannels != null) {
                        NewEpgFragment.bindChannels(parent.fragment, userChannels);
                        parent.fragment.isLoadingPrograms = true;
                        NewEpgFragment.requestEpgPrograms(parent.fragment, userChannels);
                    } else {
                        parent.fragment.showNoEpg();
                    }
                } else {
                    // When the tab list is empty, the fragment is left with no stored channel set.
                    parent.fragment.userChannels = null;
                    parent.fragment.showNoEpg();
                }
            } else {
                parent.fragment.showNoEpg();
            }
        } else {
            parent.fragment.applyBackground(false);
        }

    }
}
