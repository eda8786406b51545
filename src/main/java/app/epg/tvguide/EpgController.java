package app.epg.tvguide;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.prefs.ActionRunnable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.EPGTab;
import app.constants.DialogType;
import templates.DialogTemplate;
import text.StringUtils2;
import ads.schedule.AdGroup;
import epgdata.EpgDataSet;
import ads.schedule.ScheduleWindow;
import app.analytics3.AppConstants;
import app.analytics3.NavigationHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Receives guide view events for one EPGFragment and drives paging, program taps and the periodic
 * scroll timers.
 */
public class EpgController implements EpgEventListener {
    public final EPGFragment fragment;

    public EpgController(EPGFragment epgFragment, OttSDK sdk) {
        fragment = epgFragment;
    }

    public void loadPrograms(String channelId, long startTime, AdGroup channel, boolean isNextTime) {
        try {
            if (fragment.tabs.size() > 0) {
                // Pages are requested only when startTime falls within the first tab's start and
                // the last tab's end; otherwise the view's request and paging flags are cleared so
                // it can ask again later.
                if (startTime < ((EPGTab) fragment.tabs.get(0)).getStartTime() || startTime > ((EPGTab) fragment.tabs.get(fragment.tabs.size() - 1)).getEndTime()) {
                    if (fragment.epgView != null) {
                        fragment.epgView.setEPGRequested(false);
                        fragment.epgView.setIsPagingLoading(false);
                    }
                } else {
                    fragment.progressBar2.setVisibility(View.VISIBLE);
                    // The static page counter is advanced before the request, so every fragment
                    // instance shares it.
                    EPGFragment.pageNumber++;
                    fragment.loading = true;
                    EPGFragment.loadEpgPage(fragment, channelId, channel, channel.priority, isNextTime);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void onProgramTap(int channelNumber, int programIndex, String channelId, ScheduleWindow program, EpgDataSet epgData) {
        FragmentActivity activity = fragment.hostActivity;

        // Taps are ignored while the progress bar shows or while a dialog from an earlier tap is
        // still pending.
        if (fragment.progressBar2 == null || fragment.progressBar2.getVisibility() == View.VISIBLE || fragment.progressBar2.isShown() || fragment.pendingRefresh)
            return;

        fragment.pendingRefresh = true;
        // fastRefresh records whether the tapped program is airing at this moment.
        fragment.fastRefresh = program.isActiveNow();

        // Placeholder programs only show their name as a toast and release the lock straight away.
        if (program.name.startsWith("Program not available")) {
            Toast.makeText(activity, program.name, Toast.LENGTH_SHORT).show();
            fragment.pendingRefresh = false;
        } else {
            try {
                // The dialog template is looked up only when none is cached on the fragment, by a
                // case-insensitive match of the program tag against the shared cache keys; the
                // first match wins.
                if (fragment.selectedEvent == null) {
                    for (Object cached : AppConstants.sharedCache.entrySet()) {
                        Map.Entry entry = (Map.Entry) cached;
                        String key = (String) entry.getKey();
                        if (key.equalsIgnoreCase(program.tag)) {
                            fragment.currentTemplate = key;
                            fragment.selectedEvent = (DialogTemplate) entry.getValue();
                            break;
                        }
                    }
                }
                if (fragment.currentTemplate == null || fragment.currentTemplate.equalsIgnoreCase("")) {
                    fragment.restoreSelectedEvent();
                    Toast.makeText(activity, "Somthing went wrong", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap params = new HashMap<>();
                    params.put("dialog_template_code", fragment.currentTemplate);
                    params.put("dialog_key_target_path", program.target.getPath());
                    params.put("dialog_key_message_title", program.name);
                    params.put("navigation_fragment", "navigation_tv_guide");
                    // Row, dataset and channel are stored on the fragment so a later refresh can
                    // reload the same row.
                    fragment.pendingIndex = channelNumber;
                    fragment.refreshListener = epgData;
                    fragment.filterCode = channelId;
                    NavigationHelper.showCustomDialog(fragment.hostActivity, DialogType.DIALOG_BOTTOM_RENDERING, params, fragment.selectedEvent, new EpgButtonHandler(this, program, channelNumber, channelId, epgData));
                }
            } catch (Exception ignored) {
            }
        }
        // This delayed action is posted on every path, including the placeholder and error paths.
        new Handler().postDelayed(new ActionRunnable(this, activity, 14), 300);
    }

    public void scrollToCurrentTab(long timeElapsed, long iteratedTime) {

        // Pending callbacks are removed before posting, so repeated calls keep a single 15-minute
        // chain (mode 5) and a single 30-minute chain (mode 4), each of which re-posts itself.
        fragment.refreshHandler.removeCallbacksAndMessages(null);
        fragment.refreshHandler.postDelayed(new EpgScrollRunnable(fragment, (EpgRefreshTask) null), 15 * 60000);

        fragment.halfHourHandler.removeCallbacksAndMessages(null);
        fragment.halfHourHandler.postDelayed(new EpgScrollRunnable(fragment, (StringUtils2) null), 30 * 60000);
        for (int i = 0; i < fragment.tabs.size(); i++) {
            EPGTab tab = (EPGTab) fragment.tabs.get(i);
            long startTime = tab.getStartTime();
            long endTime = tab.getEndTime();

            // Both bounds are inclusive, and the break means only the first tab that contains
            // timeElapsed is considered.
            if (timeElapsed >= startTime && timeElapsed <= endTime) {
                if (tab.getIsSelected()) {
                    EPGFragment.selectedDayPosition = i;
                    fragment.daysAdapter.notifyDataSetChanged();
                    RecyclerView.LayoutManager layoutManager = fragment.daysRecyclerView.getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    layoutManager.scrollToPosition(EPGFragment.selectedDayPosition);
                } else if (iteratedTime == 555L) {
                } else {
                    if (!("").equalsIgnoreCase(tab.getTitle())) {
                        EPGFragment.selectedDayPosition = i;
                        fragment.daysAdapter.notifyDataSetChanged();
                        RecyclerView.LayoutManager layoutManager = fragment.daysRecyclerView.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        layoutManager.scrollToPosition(EPGFragment.selectedDayPosition);
                    }
                }
                break;
            }
        }
    }
}
