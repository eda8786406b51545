/*
 * Receives the first program listing for the TV guide and builds the grid from it. Each channel's
 * programs are cached in fragment.programKeys by channel id. If fragment.isLoadingPrograms is
 * still set, it clears the flag, attaches the cached programs to matching rows and installs a new
 * EpgGridAdapter. It also sets the grid clock from the shared server calendar, shows and focuses
 * the grid, and shows or hides the no-EPG message. If the flag is already cleared, only the cache
 * is filled. On failure the no-EPG text is shown, the grid loses focusability and a toast reports
 * the error code and message.
 */
package app.epg;

import android.view.View;
import android.widget.Toast;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.EPGProgramsData;

import java.util.Calendar;
import java.util.List;

import app.analytics3.LogcatLogger;
import model.ChannelInfo;
import app.analytics3.SharedDateHolder;

public class EpgProgramsFetchCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final NewEpgFragment fragment;

    public EpgProgramsFetchCallback(NewEpgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // The text view may not exist yet, so it is only shown when present.
        if (fragment.noEpgTextView != null) {
            fragment.noEpgTextView.setVisibility(View.VISIBLE);
        }
        fragment.applyBackground(false);
        // An exception from the focus change or from casting listener (the host) to MainActivity is
        // swallowed, so the failure toast below still shows.
        try {
            fragment.epgGridView.setFocusable(false);
            ((MainActivity) fragment.listener).refreshBrowseIfVisible();
        } catch (Exception e) {
        }
        LogcatLogger.debug("DEBUG", "requestEPGProgramsData program fetch failed");
        // The toast uses getActivity(), and its text joins the error code and message.
        Toast.makeText(fragment.getActivity(), "program fetch failed " + error.getCode() + " " + error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object o) {
        LogcatLogger.debug("DEBUG", "requestEPGProgramsData getEPGPrograms onSuccess");
        EPGProgramsData epgProgramsData = (EPGProgramsData) o;
        // A null response or a null data list leaves the cache and the grid untouched.
        if (epgProgramsData != null) {
            List<EPGProgramsData.ProgramData> programsDataList = epgProgramsData.getData();
            if (programsDataList != null) {
                for (int i = 0, n = programsDataList.size(); i < n; i++) {
                    EPGProgramsData.ProgramData programData = programsDataList.get(i);
                    if (programData != null) {
                        // The key is the channel id made into a string so that containsKey with
                        // ChannelInfo.id can find it; a repeated channel id overwrites the earlier
                        // entry.
                        fragment.programKeys.put("" + programData.getChannelId(), programData.getPrograms());
                    }
                }
                LogcatLogger.debug("DEBUG", "requestEPGProgramsData isUserPrefDataFetched : " + fragment.isLoadingPrograms);
                if (fragment.isLoadingPrograms) {
                    // Clearing the flag here lets only the first success in a loading cycle build
                    // the grid; later responses just refresh programKeys.
                    fragment.isLoadingPrograms = false;
                    // Attach the fetched programs to every channel row that has them
                    List<ChannelInfo> rows = fragment.rows;
                    if (rows != null) {
                        for (int i = 0, n = rows.size(); i < n; i++) {
                            ChannelInfo channelInfo = fragment.rows.get(i);
                            if (channelInfo != null && fragment.programKeys.containsKey(channelInfo.id)) {
                                // Only rows whose id is in programKeys get programs; the row index
                                // i tells addProgramsData which row to fill.
                                fragment.addProgramsData(fragment.programKeys.get(channelInfo.id), channelInfo, i, 21);
                            }
                        }
                    }
                    EpgGridAdapter adapter = new EpgGridAdapter(fragment);
                    EPGGridView gridView = fragment.epgGridView;
                    // Server time from SharedDateHolder is preferred; when that calendar is null
                    // the device clock is used.
                    Calendar serverTime = SharedDateHolder.instance.calendar;
                    gridView.setCurrentTimeMillis(serverTime != null ? serverTime.getTimeInMillis() : System.currentTimeMillis());
                    fragment.epgGridView.setAdapter(adapter);
                    fragment.epgGridView.setVisibility(View.VISIBLE);
                    fragment.applyBackground(false);
                    if (fragment.epgGridView != null) {
                        fragment.epgGridView.setFocusable(true);
                        fragment.epgGridView.setShowSelection(true);
                        fragment.epgGridView.requestFocus();
                    }
                    // A non-empty row list hides the no-EPG text and an empty one calls showNoEpg;
                    // a null rows list changes neither.
                    if (fragment.rows != null && fragment.rows.size() > 0) {
                        if (fragment.noEpgTextView != null) {
                            fragment.noEpgTextView.setVisibility(View.GONE);
                        }
                    } else if (fragment.rows != null && fragment.rows.size() == 0) {
                        fragment.showNoEpg();
                    }
                } else {
                    LogcatLogger.debug("DEBUG", "requestEPGProgramsData done but userdata in progress");
                }
            }
        }
    }
}
