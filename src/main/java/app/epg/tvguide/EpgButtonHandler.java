/*
 * Handles the buttons and the dismissal of the bottom dialog that opens when a guide program is
 * tapped. onButtonClick finds the target path and sets the playback flags in AppConstants. It then
 * opens either the player or the details page, depending on what params holds. onDismiss frees the
 * fragment's pendingRefresh lock so a new tap can open a dialog. If the refresh preference is set,
 * it also resets the guide preferences and reloads the current day tab for the stored row.
 */
package app.epg.tvguide;

import android.widget.Button;

import com.vimtv.R;
import com.evberen.ottsdk.model.EPGTab;

import dialog.DialogCallback;
import app.constants.ScreenType;
import epgdata.EpgDataSet;
import ads.schedule.ScheduleWindow;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;

public class EpgButtonHandler implements DialogCallback {
    public final String channelId;
    public final EpgController owner;
    public final ScheduleWindow item;
    public final int position;
    public final EpgDataSet epgData;

    public EpgButtonHandler(EpgController owner, ScheduleWindow item, int position, String channelId, EpgDataSet epgData) {
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.channelId = channelId;
        this.epgData = epgData;
    }

    @Override
    public void onButtonClick(Button button, Object params) {
        // The button tag is preferred as the path; a null or empty tag, a tag that is not a
        // String, or a null button all fall back to the program's own target path.
        String path = "";
        try {
            path = (String) button.getTag();
            if (path == null || path.equalsIgnoreCase("")) {
                path = item.target.getPath();
            }
        } catch (Exception e) {
            path = item.target.getPath();
        }

        owner.fragment.prefs.getString("pref_key_last_channel").equalsIgnoreCase(path);
        // Null params means a plain button press, where only a button whose text is "trailer" (any
        // case) turns trailer playback on.
        if (params == null) {
            AppConstants.playTrailer = false;
            if (button != null && button.getText().toString().equalsIgnoreCase("trailer")) {
                AppConstants.playTrailer = true;
            }
            NavigationHelper.openPlayer(owner.fragment.hostActivity, null, item.description, path, null);
        } else if (params instanceof String) {
            AppConstants.playTrailer = false;
            String title = (String) params;
            if (title.equalsIgnoreCase(owner.fragment.getString(R.string.start_over_live))) {
                AppConstants.startOverLive = true;
                NavigationHelper.openPlayer(owner.fragment.hostActivity, null, item.description, path, null);
            } else if (title.equalsIgnoreCase(owner.fragment.getString(R.string.start_over))) {
                AppConstants.startOver = true;
                NavigationHelper.openPlayer(owner.fragment.hostActivity, null, item.description, path, null);
            } else if (title.equalsIgnoreCase(owner.fragment.getString(R.string.trailer))) {
                AppConstants.playTrailer = true;
                NavigationHelper.openPlayer(owner.fragment.hostActivity, null, item.description, path, null);
            } else {
                // Any title that matches none of the playback entries opens the details page for
                // the path instead.
                NavigationHelper.performPageNavigation(owner.fragment.hostActivity, "details", path, ScreenType.GUIDE, "Live_TV", "");
            }
        }
    }

    @Override
    public void onDismiss() {
        // The lock is released before the refresh attempt, so a failing reload cannot leave
        // program taps blocked.
        owner.fragment.pendingRefresh = false;

        try {
            if (owner.fragment.hostActivity != null && !owner.fragment.hostActivity.isFinishing()) {
                AppPreferences prefs = AppPreferences.getInstance(owner.fragment.hostActivity);
                boolean shouldRefresh = prefs.getBoolean("pref_key_tv_guide_refresh");
                // The refresh flag, record key and series flag are reset before the reload, so
                // each setting of the flag triggers a single reload.
                if (shouldRefresh) {
                    prefs.putString("pref_key_tv_guide_record", "");
                    prefs.putBoolean("pref_key_tv_guide_refresh", false);
                    if (prefs.getBoolean("pref_key_tv_guide_series")) {
                        prefs.putBoolean("pref_key_tv_guide_series", false);
                    }
                    owner.fragment.loadEpgForTab(position, channelId, ((EPGTab) owner.fragment.tabs.get(owner.fragment.currentTabIndex)).getStartTime(), epgData);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
