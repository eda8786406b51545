/*
 * Routes key events for several unrelated TV screens through one OnKeyListener and picks the
 * behaviour from mode. Modes 0 to 5 each apply a small focus rule: leaving an item row, holding a
 * rating bar at its ends, moving between package tabs and items, jumping from subtitle options to
 * audio options, and reaching a sign-out button. Any other mode drives EPGGridView navigation. An
 * optional delegate sees the key first, then handleEpgKey moves the row and column, pages by the
 * visible row count, and on center opens the selected programme through the fragment's template
 * cache and dialogs.
 */
package app.ui;

import ui.GridFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRatingBar;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.constants.DialogType;
import app.constants.ScreenType;
import app.dialogs.ErrorDialogs;
import app.epg.ChannelListener;
import app.epg.CoachDismissListener;
import app.epg.DeeplinkCallback;
import app.epg.EpgActionListener;
import app.epg.EpgGridAdapter;
import app.epg.EpgProgram;
import app.epg.GenreAdapter;
import app.epg.NewEpgFragment;
import app.epg.WatchliveCallback;
import model.ChannelInfo;
import app.packages.PackageViewHolder;
import app.packages.PackagesFragment;
import app.packages.TextViewHolder;
import templates.DialogTemplate;
import app.analytics3.AnalyticsTracker;
import com.google.android.exoplayer2.source.TrackGroup;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.Networks;
import player.controls.TrackSelectionDialog;
import app.settings.MenuViewHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shared key listener. mode picks the behaviour, and target and extra are cast to different types
 * for each mode.
 */
public class KeyHandler  implements View.OnKeyListener      {
    /**
     * The object each mode acts on: ItemViewHolder in mode 0, CustomDialogFragment in 1,
     * PackageViewHolder in 2, TextViewHolder in 3, TrackSelectionDialog in 4, MenuViewHolder in 5,
     * and EPGGridView otherwise.
     */
    public final Object target;
    /**
     * An AppCompatRatingBar in mode 1, a TrackGroup whose length gives the option index in mode 4,
     * and an optional delegate OnKeyListener in the default branch. Other modes never read it.
     */
    public Object extra;

    /**
     * Values 0 to 5 select a case in onKey. Any other value, such as the 6 set by the grid
     * constructor, uses the default branch.
     */
    public int mode=0;

    public KeyHandler(Object t, Object e,int m) {
        this.mode = m;
        this.target = t;
        this.extra = e;
    }


    /**
     * Returns true only when the event is consumed. Returning false lets the event continue to the
     * view's normal handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {

        boolean value=false;

        switch (mode) {
            case 0 :
                // Mode 0 tests only the key code and not the action, so both the press and the
                // release of D-pad down are consumed and each one requests the grid's initial
                // focus.
                if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }
                // The adapter's source must be a DetailsFragment whose contentFragment is a
                // GridFragment, or the casts throw.
                DetailsFragment detailsFragment = (DetailsFragment) ((ItemViewHolder)this.target).presenter.source;
                ((GridFragment) detailsFragment.contentFragment).requestInitialFocus();
                value = true;
                return value;
            case 1:
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Consumes a press at the bar's ends: RIGHT at 5.0, or LEFT at the lowest value,
                // which is 1.0 when hasRating is set and 0.0 otherwise. For example, with
                // hasRating true, LEFT at 1.0 returns true, while LEFT at 3.0 returns false and
                // the bar handles it.
                if (!(keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ? ( (AppCompatRatingBar) extra).getRating() == 5.0f : keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && (((CustomDialogFragment)this.target).hasRating ? ( (AppCompatRatingBar) extra).getRating() == 1.0f : ( (AppCompatRatingBar) extra).getRating() == 0.0f))) {
                    return false;
                }
                value = true;
                return value;
            case 2:
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // UP focuses the selected package tab. DOWN is consumed with no action, so it goes
                // no further. Any other key passes through.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    ((PackagesFragment) ((PackageViewHolder)this.target).adapter.fragment).focusSelectedTab();
                } else if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }
                value = true;
                return value;
            case 3:
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Only DOWN is handled: focusPackageAtIndex moves the focus and the key is
                // consumed.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ((PackagesFragment) ((TextViewHolder)this.target).owner.owner).focusPackageAtIndex();
                    value = true;
                } else {
                    value = false;
                }
                return value;
            case 4:

                LogcatLogger.debug("alex", "key code.." + keyEvent.getKeyCode());
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

                        // The jump applies only when the current subtitle group is the last one
                        // and the last option of the last subtitle track group has focus. The
                        // option index comes from extra's length.
                        if ( ((TrackSelectionDialog)this.target).subtitleGroupIndex == ((TrackSelectionDialog)this.target).subtitleGroupCount-1 &&
                            ((TrackSelectionDialog)this.target).subtitleOptionViews[((TrackSelectionDialog)this.target).subtitleTrackGroups.length - 1][((TrackGroup)this.extra).length - 1].isFocused()) {
                            try {
                                // The jump needs at least two audio tracks and an existing first
                                // audio option. Otherwise DOWN falls through, and so does any
                                // exception from this block, which is only logged.
                                if (((TrackSelectionDialog) this.target).audioTrackCount > 1 && ((TrackSelectionDialog) this.target).audioOptionViews != null
                                        && ((TrackSelectionDialog) this.target).audioOptionViews[0][0] != null) {
                                    ((TrackSelectionDialog) this.target).audioOptionViews[0][0].requestFocus();
                                    return true;
                                }
                            } catch (Exception e) {
                                Log.d("ContentValues", "onKey: ");
                            }

                        }
                    }
                }


                // BACK is checked without the action test, so both the press and the release
                // re-enable tracking and refocus skip-intro. Returning false still lets BACK be
                // handled normally.
                if( keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)
                {
                    ExoPlayerFragment playerFragment = ((TrackSelectionDialog)this.target).playerFragment;
                    playerFragment.trackingDisabled = false;
                    playerFragment.requestSkipIntroFocus();
                }

                value = false;
                return value;

            case 5:
                // Reads the listener's keyCode argument rather than the event's. With four menu
                // items, DOWN on position 3 moves focus to sign-out and is consumed; on any other
                // position it passes through.
                if(keyEvent.getAction() ==KeyEvent.ACTION_DOWN && keyCode ==KeyEvent.KEYCODE_DPAD_DOWN) {
                    if( ((MenuViewHolder)this.target).getAdapterPosition() == ((MenuViewHolder)this.target).adapter.fragment.menuItems.length-1) {
                        ((MenuViewHolder)this.target).adapter.fragment.signOutButton.requestFocus();
                        value = true;
                    }
                }
                return value;

            default:
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                // The delegate in extra gets the key first. If it is absent or declines,
                // handleEpgKey runs, yet false is still returned, so normal handling also sees the
                // key. A delegate that consumes the key stops the grid from moving.
                if ( ((View.OnKeyListener)this.extra) == null || !((View.OnKeyListener)this.extra).onKey(v, keyCode, keyEvent)) {
                    handleEpgKey(keyCode, keyEvent);
                    return value;
                }
                value = true;
                return value;
        }
    }

    public void handleEpgKey(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        // Non-down events are ignored, and so is a grid with no adapter or no rows; getTabCount()
        // serves as the row count.
        if ( ((EPGGridView) this.target).adapter == null || ((EPGGridView) this.target).adapter.getTabCount() <= 0) {
            return;
        }
        EPGGridView gridView = (EPGGridView) this.target;
        int selectedRow = gridView.selectedRow;
        int selectColumn = gridView.getSelectColumn();
        // Negative selection indices are clamped to 0 so the arithmetic below starts from the
        // first row or column.
        if (selectColumn < 0) {
            selectColumn = 0;
        }
        if (selectedRow < 0) {
            selectedRow = 0;
        }
        int targetRow;
        if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {
            // page up
            if (selectedRow == 0) {
                return;
            }
            // Pages up by visibleRowCount, stopping at row 0. With 5 visible rows, row 12 goes to
            // 7 and row 3 goes to 0.
            int step = gridView.visibleRowCount;
            gridView.moveSelection(selectedRow - step > 0 ? selectedRow - step : 0, keyCode);
            return;
        }
        if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
            // page down
            if (selectedRow == gridView.adapter.getTabCount() - 1) {
                return;
            }
            // Pages down but never past the last row. With 20 rows and 5 visible, row 10 goes to
            // 15, while row 16 goes to 19 because 21 is not below 19.
            if (gridView.visibleRowCount + selectedRow < gridView.adapter.getTabCount() - 1) {
                targetRow = selectedRow + gridView.visibleRowCount;
            } else {
                targetRow = gridView.adapter.getTabCount() - 1;
            }
            gridView.moveSelection(targetRow, keyCode);
            return;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (selectedRow > 0) {
                    gridView.moveSelection(selectedRow - 1, keyCode);
                }
                return;
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // While more rows load, single steps stop six rows before the end; otherwise they
                // stop at the last row. With 30 rows and loading, rows below 24 step here, so 23
                // moves to 24 and returns.
                if (gridView.loadingMore) {
                    targetRow = gridView.adapter.getTabCount() - 6;
                    LogcatLogger.debug("rowCount", (gridView.adapter.getTabCount() - 1) + "  " + targetRow + "  " + selectedRow + "  first elase");
                } else {
                    targetRow = gridView.adapter.getTabCount() - 1;
                    LogcatLogger.debug("rowCount", (gridView.adapter.getTabCount() - 1) + "  " + targetRow + "  " + selectedRow + "  else");
                }
                if (selectedRow < targetRow) {
                    LogcatLogger.debug("rowCount", selectedRow + " if");
                    gridView.moveSelection(selectedRow + 1, keyCode);
                    return;
                }
                LogcatLogger.debug("rowCount", selectedRow + " else");
                // Past that limit, a loading grid still steps one row while it is below the last
                // row, for example 24 to 25. Both cases then continue to the fragment's reload
                // flags.
                if (gridView.loadingMore && selectedRow < gridView.adapter.getTabCount() - 1) {
                    gridView.moveSelection(selectedRow + 1, keyCode);
                }
                NewEpgFragment fragment = ((EpgGridAdapter) gridView.onItemSelectedListener).fragment;
                // Cleared on every press that reaches this point, whether or not a reload starts.
                fragment.isDataLoaded = false;
                if (fragment.needsReload) {
                    fragment.isDataLoaded = false;
                    // The first press that finds needsReload set and isFirstLoad false sets
                    // isFirstLoad before loading genre filters. Later presses skip this block
                    // while the flag stays true.
                    if (!fragment.isFirstLoad) {
                        fragment.isFirstLoad = true;
                        fragment.getGenreFilter();
                        String selectedFilter = NavigationHelper.getSelectedContentFilterEpg(fragment.hostActivity);
                        if (selectedFilter == null || selectedFilter.isEmpty()) {
                            AppPreferences.getInstance(fragment.hostActivity).getString("pref_key_default_selected_networks");
                        }
                        ErrorDialogs.logEvent("w", " getGenericEPGAPI", AnalyticsTracker.getInstance());
                    }
                }
                return;
            }
            // LEFT and RIGHT keep the column between 0 and the selected row's programme count
            // minus one. With 8 programmes, column 7 ignores RIGHT.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (selectColumn > 0) {
                    gridView.setColumnSelection(selectColumn - 1);
                }
                return;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (selectColumn < gridView.adapter.getProgramCount(selectedRow) - 1) {
                    gridView.setColumnSelection(selectColumn + 1);
                }
                return;
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                // open the focused programme
                ChannelListener channelListener = gridView.onItemClickListener;
                // Without a click listener nothing opens. When a listener is present it must be a
                // CoachDismissListener, which leads to the fragment.
                if (channelListener == null) {
                    return;
                }
                NewEpgFragment newEpgFragment = ((CoachDismissListener) channelListener).fragment;
                // Stored before the programme is looked up, so both indices stay set even when a
                // later step returns early.
                newEpgFragment.selectedCategoryIndex = selectedRow;
                newEpgFragment.selectedProgramIndex = selectColumn;
                // The row and column must be in range; this lookup sits outside the try below.
                EpgProgram program = newEpgFragment.rows.get(selectedRow).programs.get(selectColumn);
                GenreAdapter genreAdapter = newEpgFragment.categoryAdapter;
                if (genreAdapter != null) {
                    List items = genreAdapter.items;
                    if (items != null && items.get(AppConstants.genreFilterIndex) != null) {
                        ((Filter.FilterItem) newEpgFragment.categoryAdapter.items.get(AppConstants.genreFilterIndex)).getTitle().trim();
                    }
                }
                EPGGridView selectedGrid = newEpgFragment.epgGridView;
                selectedGrid.getChannel(selectedGrid.getSelectRow());
                program.getContentType();
                if (newEpgFragment.epgGridView.getSelectChannel() != null) {
                    String channelName = ((ChannelInfo) newEpgFragment.epgGridView.getSelectChannel()).name;
                }
                if (program.getNetworkInfo() != null && program.getNetworkInfo().getNetworkId() != null) {
                    Networks networks = NavigationHelper.getNetworkById(program.getNetworkInfo().getNetworkId());
                    if (networks != null) {
                        networks.getName();
                    }
                }
                PlatformNames platformNames = PlatformNames.getInstance();
                program.getLanguage();
                program.getName();
                program.getSubtitle();
                HashMap map = new HashMap();
                if (program.getContentType() != null) {
                    map.put("param_content_type", program.getContentType());
                }
                map.put("content_name", program.getName());
                PlatformNames.getInstance();
                ScreenType screenType = ScreenType.GUIDE;
                // A programme whose name starts with "Program not Available" only shows that name
                // in a toast.
                if (program.getName().startsWith("Program not Available")) {
                    Toast.makeText(newEpgFragment.hostActivity, program.getName(), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The template is found in sharedCache by programme id, ignoring case, and
                    // kept on the fragment. Later presses on the same programme reuse
                    // cachedTemplate and templateName.
                    if (newEpgFragment.cachedTemplate == null || newEpgFragment.templateName == null || !newEpgFragment.templateName.equalsIgnoreCase(program.getId())) {
                        // On a cache miss the id stays as templateName and cachedTemplate stays
                        // null. On a hit templateName takes the key's own casing, so id abc
                        // matching key ABC stores ABC.
                        newEpgFragment.templateName = program.getId();
                        newEpgFragment.cachedTemplate = null;
                        Iterator it = AppConstants.sharedCache.entrySet().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else {
                                Map.Entry entry = (Map.Entry) it.next();
                                String key = (String) entry.getKey();
                                if (key.equalsIgnoreCase(program.getId())) {
                                    newEpgFragment.templateName = key;
                                    newEpgFragment.cachedTemplate = (DialogTemplate) entry.getValue();
                                    break;
                                }
                            }
                        }
                    }
                    String templateCode = newEpgFragment.templateName;
                    // Only a null or empty programme id leaves templateName empty here. That case
                    // hides the loader, restores the cached template and shows an error toast.
                    if (templateCode == null || templateCode.equalsIgnoreCase("")) {
                        OttApi.hideLoader();
                        newEpgFragment.restoreCachedTemplate();
                        Toast.makeText(newEpgFragment.hostActivity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    HashMap dialogParams = new HashMap();
                    dialogParams.put("dialog_template_code", newEpgFragment.templateName);
                    dialogParams.put("dialog_key_target_path", program.getChannelId());
                    dialogParams.put("dialog_key_message_title", program.getName());
                    dialogParams.put("navigation_fragment", newEpgFragment.eventName);
                    // Live programmes that are not disabled fetch template info with
                    // DeeplinkCallback. Other programmes airing now, meaning start <= now <= end
                    // with both ends inclusive, use WatchliveCallback. Disabled ones open a bottom
                    // rendering with their description. The rest show the dialog with
                    // cachedTemplate, which is null after a cache miss. A live but disabled
                    // programme falls through to the time check.
                    if (program.getContentType() != null && program.getContentType().equalsIgnoreCase("live") && !newEpgFragment.epgGridView.isEventDisabled(program)) {
                        OttApi.getBottomTemplateInfo(newEpgFragment.templateName, program.getChannelId(), new DeeplinkCallback(newEpgFragment, program));
                        return;
                    }
                    EPGGridView epgGridView = newEpgFragment.epgGridView;
                    if (program.getStartTime() <= epgGridView.currentTimeMillis && program.getEndTime() >= epgGridView.currentTimeMillis) {
                        OttApi.getBottomTemplateInfo(newEpgFragment.templateName, program.getChannelId(), new WatchliveCallback(newEpgFragment, program));
                    } else if (newEpgFragment.epgGridView.isEventDisabled(program)) {
                        NavigationHelper.openBottomRendering(null, newEpgFragment.hostActivity, newEpgFragment.templateName, program.getDescription(), "", "", ScreenType.SECTION_SCREEN, newEpgFragment.eventName, "", null);
                    } else {
                        NavigationHelper.showCustomDialog(newEpgFragment.hostActivity, DialogType.DIALOG_BOTTOM_RENDERING, dialogParams, newEpgFragment.cachedTemplate, new EpgActionListener(newEpgFragment, program, selectedRow, selectColumn));
                    }
                } catch (Exception e) {
                    LogcatLogger.debug("NewEpgFragment", "exception " + e.getMessage());
                }
                return;
            }
            default:
                return;
        }
    }

    // the second parameter only selects this constructor
    public KeyHandler(EPGGridView gridView, app.util.SharedHelpers marker) {
        this.mode = 6;
        this.mode = 6;
        this.target = gridView;
        this.extra = null;
    }

}
