/*
 * Handles the server-time reply that starts loading the EPG. It parses the time into the shared
 * calendar and saves the device's time-zone id. It then reuses channels cached on a MainActivity
 * host, or, when none are cached, requests channels through a ChannelsCallback that writes back to
 * the same fragment. With channels in hand, it sets the "Today" window, binds the channels and
 * requests their programs in the same order ChannelsCallback uses.
 */
package app.epg;

import android.app.Activity;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.analytics3.AppPreferences;
import app.analytics3.OttApi;
import app.analytics3.SharedDateHolder;

public class TimeZoneCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final NewEpgFragment fragment;

    public TimeZoneCallback(NewEpgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        fragment.showNoEpg();
    }

    @Override
    public void onSuccess(Object response) {
        // The reply is expected to be a String; any other type makes this cast throw.
        String serverTime = (String) response;
        Activity activity = fragment.getActivity();
        boolean activityAlive = activity != null && !activity.isFinishing();
        if (activityAlive) {
            // The saved id comes from the device's default zone, not from the server reply.
            String timeZoneToSet = TimeZone.getDefault().getID();
            if (timeZoneToSet != null) {
                SharedDateHolder sharedDateHolder = SharedDateHolder.instance;
                Date date = null;
                try {
                    // The text must match the English-locale pattern of day name, day, month,
                    // year, time and zone. On a parse failure the exception is swallowed, the
                    // shared calendar keeps its earlier value and loading continues.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                    sdf.setTimeZone(TimeZone.getTimeZone("IST"));
                    date = sdf.parse(serverTime);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    sharedDateHolder.calendar = calendar;
                } catch (Exception e) {
                }


                // prefs may not exist yet when this reply arrives, so it is created from the host
                // activity before use.
                if (fragment.prefs == null) {
                    fragment.prefs = AppPreferences.getInstance(fragment.hostActivity);
                }
                fragment.prefs.putString("pref_key_time_zone_id", timeZoneToSet);
            }
            if (fragment.getActivity() != null && (fragment.getActivity() instanceof MainActivity)) {
                MainActivity mainActivity = (MainActivity) fragment.getActivity();
                // Channels cached on a MainActivity host replace whatever the fragment held, so a
                // channel list from an earlier load is reused.
                fragment.userChannels = mainActivity.userChannels;
            }
            // A blank filter is passed as null, so whitespace alone does not narrow the request.
            String languageFilter = fragment.getGenreFilter();
            if (languageFilter != null) {
                if (languageFilter.trim().length() < 1) languageFilter = null;
            }
            if (fragment.userChannels == null || fragment.userChannels.getData().size() < 1) {
                OttApi.getMediaCatalogManager().getEPGChannels(0, languageFilter, null, new ChannelsCallback(this));
            } else {
                if (fragment.userChannels != null) {
                    fragment.tabs = fragment.userChannels.getTabs();
                    // Unlike ChannelsCallback, this path does not reject an empty tab list. With
                    // no "Today" tab, the window fields keep their earlier values.
                    if (fragment.tabs != null) {
                        for (int i = 0; i < fragment.tabs.size(); i++) {
                            String title = fragment.tabs.get(i).getTitle();
                            if (title.equalsIgnoreCase("Today")) {
                                fragment.startTimeMillis = fragment.tabs.get(i).getStartTime();
                                fragment.endTimeMillis = fragment.tabs.get(i).getEndTime();
                                fragment.endDate = Long.toString(fragment.endTimeMillis);
                                fragment.startDate = Long.toString(fragment.startTimeMillis);
                                break;
                            }
                        }
                        fragment.isLoadingPrograms = false;
                        NewEpgFragment.bindChannels(fragment, fragment.userChannels.getData());
                        fragment.isLoadingPrograms = true;
                        NewEpgFragment.requestEpgPrograms(fragment, fragment.userChannels.getData());
                    } else {
                        fragment.showNoEpg();
                    }
                } else {
                    fragment.showNoEpg();
                }
            }

        }
    }
}
