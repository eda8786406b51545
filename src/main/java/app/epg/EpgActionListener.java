/*
 * Acts on the choice a user makes in a dialog opened for one guide program, and on that dialog
 * closing. A click first resolves the channel id, then opens the player (plain, start-over-live or
 * start-over) or a details page. Each player launch writes a refresh flag and a timestamp to
 * preferences. On dismissal it reads the record and series flags found in preferences, then either
 * reloads that channel row's programs or toggles the program's recording mark in place and redraws
 * the grid.
 */
package app.epg;

import android.widget.Button;

import com.vimtv.R;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.constants.ScreenType;
import dialog.DialogCallback;

public class EpgActionListener implements DialogCallback {
    public final NewEpgFragment fragment;
    public final EpgProgram program;
    /**
     * groupIndex selects the row in fragment.rows and programIndex the entry in that row's
     * programs; onDismiss indexes with both directly, so they must still fit the lists when the
     * dialog closes.
     */
    public final int groupIndex;
    public final int programIndex;

    public EpgActionListener(NewEpgFragment fragment, EpgProgram programInfo, int groupIndex, int programIndex) {
        this.fragment = fragment;
        this.program = programInfo;
        this.groupIndex = groupIndex;
        this.programIndex = programIndex;
    }

    @Override
    public void onButtonClick(Button b, Object button) {
        // The button's tag holds the channel id when set. A null or empty tag, or a tag that is
        // not a String (the cast throws), falls back to the program's own channel id.
        String channelId = null;
        try {
            channelId = (String) b.getTag();
            if (channelId == null || channelId.equalsIgnoreCase(""))
                channelId = program.getChannelId();
        } catch (Exception e) {
            channelId = program.getChannelId();
        }

        // The comparison result is not used; the action below runs either way.
        fragment.prefs.getString("pref_key_last_channel").equalsIgnoreCase(channelId);

        // A null choice means plain play. String choices are compared case-insensitively with the
        // two start-over labels, and any other string is passed on as the identifier for a details
        // page.
        if (button == null) {
            NavigationHelper.openPlayer(fragment.hostActivity, NewEpgFragment.getFocusedCategoryKey(fragment), program.getTitle(), channelId, null);
            AppPreferences preferences = AppPreferences.getInstance(fragment.hostActivity);
            preferences.putBoolean("pref_key_tv_guide_last_play_refresh", true);
            // The timestamp is stored as the current epoch milliseconds written as decimal text.
            preferences.putString("pref_key_tv_guide_last_time_stamp", System.currentTimeMillis() + "");
        } else if (button instanceof String) {
            if (((String) button).equalsIgnoreCase(fragment.getString(R.string.start_over_live))) {
                // The static flag is set before the player is opened and is not cleared here.
                AppConstants.isStartOverLive = true;
                NavigationHelper.openPlayer(fragment.hostActivity, NewEpgFragment.getFocusedCategoryKey(fragment), program.getTitle(), channelId, null);
                AppPreferences preferences = AppPreferences.getInstance(fragment.hostActivity);
                preferences.putBoolean("pref_key_tv_guide_last_play_refresh", true);
                preferences.putString("pref_key_tv_guide_last_time_stamp", System.currentTimeMillis() + "");
            } else if (((String) button).equalsIgnoreCase(fragment.getString(R.string.start_over))) {
                AppConstants.isStartOver = true;
                NavigationHelper.openPlayer(fragment.hostActivity, NewEpgFragment.getFocusedCategoryKey(fragment), program.getTitle(), channelId, null);
                AppPreferences preferences = AppPreferences.getInstance(fragment.hostActivity);
                preferences.putBoolean("pref_key_tv_guide_last_play_refresh", true);
                preferences.putString("pref_key_tv_guide_last_time_stamp", System.currentTimeMillis() + "");
            } else
                NavigationHelper.performPageNavigation(fragment.hostActivity, "details", (String) button, ScreenType.GUIDE, fragment.eventName, "");
        }
    }

    @Override
    public void onDismiss() {
        // Any exception in this block, such as an index no longer in range, is swallowed.
        try {
            // Nothing changes unless the refresh flag is set. The flag is reset to false and the
            // stored record string emptied, so one flag yields at most one update.
            if (!fragment.hostActivity.isFinishing()){
                AppPreferences prefs = AppPreferences.getInstance(fragment.hostActivity);
                if (prefs.getBoolean("pref_key_tv_guide_refresh")) {
                    prefs.putString("pref_key_tv_guide_record", "");
                    prefs.putBoolean("pref_key_tv_guide_refresh", false);
                    // A series change reloads the whole row for the current window; a single
                    // change only toggles one program.
                    if (prefs.getBoolean("pref_key_tv_guide_series")) {
                        prefs.putBoolean("pref_key_tv_guide_series", false);
                        fragment.applyBackground(true);
                        fragment.loadPrograms(fragment.startDate, fragment.endDate, fragment.rows.get(groupIndex).id);
                    } else {
                        // A stored action of "stop" clears the mark and any other non-empty action
                        // sets it. With no action, the mark of the program given at construction
                        // is inverted.
                        String result = prefs.getString("pref_key_tv_guide_record_action");
                        if (result != null && !result.equalsIgnoreCase("")) {
                            if (result.equalsIgnoreCase("stop")) {
                                fragment.rows.get(groupIndex).programs.get(programIndex).setRecording(false);
                            } else {
                                fragment.rows.get(groupIndex).programs.get(programIndex).setRecording(true);
                            }
                        } else if (program.isRecording()) {
                            fragment.rows.get(groupIndex).programs.get(programIndex).setRecording(false);
                        } else {
                            fragment.rows.get(groupIndex).programs.get(programIndex).setRecording(true);
                        }
                        fragment.epgGridView.notifyDataChange();
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
