/*
 * Shows a TV programme guide as a grid of channel rows against time, with data from the media
 * catalog service. A reload starts in loadChannels, which asks for the server time. Static helpers
 * such as bindChannels, requestEpgPrograms and the apply methods take the fragment as a parameter
 * and work on its fields: rows gets one ChannelInfo per channel, and the fetched programmes become
 * ProgramItem lists with filler items in the time gaps before the grid is told to redraw. The
 * callback and listener classes share public state with these methods, chiefly rows, userChannels,
 * channelIds, the startTimeMillis..endTimeMillis window and AppConstants.selectedCategoryPosition.
 * onCreateView must run before onActivityCreated wires the grid listeners, and the key fragment it
 * adds stays until onDestroyView removes it.
 */
package app.epg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.EPGTab;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.user.EPGForTV;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.analytics3.AppConstants;
import app.analytics3.AppLog;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.dispatch.ViewClickHandler;
import app.slider.SliderFragment;
import app.ui.BaseScreenFragment;
import app.ui.KeyEventHandler;
import app.ui.listeners.RefreshListener;
import app.focus.FocusHandler;
import model.ChannelInfo;
import guide.ProgramItem;
import app.analytics3.LogcatLogger;
import player.controls.RemoteKeyFragment;
import templates.DialogTemplate;
import app.analytics3.AnalyticsTracker;

/**
 * Guide screen fragment; onRefresh reloads the channels from the first page.
 */
public class NewEpgFragment extends BaseScreenFragment<NewEpgFragment> implements RefreshListener, FocusHandler {

    public static final int DEFAULT_ROW = 0;
    /** Guide page shared by every instance, like EPGFragment.pageNumber; the guide loads one page. */
    public static int pageNumber;
    /**
     * Log tag for the focus and state-saving messages below.
     */
    public final String TAG = NewEpgFragment.class.getSimpleName();
    /**
     * Found in onCreateView; most methods, including the mapping methods that read its cachedRows,
     * need it to be set.
     */
    public EPGGridView epgGridView;
    /** The guide grid (epgGridView), the view focus goes to from the header and the genre list. */
    public View contentView;
    /** The guide layout has no arrow view; KeyEventHandler checks it for null. */
    public ImageView arrowView;
    /**
     * Set in onAttach(Activity) and, if still null, again in onCreateView.
     */
    public AppPreferences prefs;
    /**
     * Set from getActivity() in onAttach(Activity); used for preferences, assets and the casts to
     * MainActivity.
     */
    public FragmentActivity hostActivity;
    /**
     * Kept across view recreation; onCreateView detaches it from any earlier parent before
     * inflating again.
     */
    public View rootView;
    /**
     * One ChannelInfo per guide row in response order; bindChannels rebuilds it, loadChannels
     * empties it, and selectedCategoryIndex indexes into it.
     */
    public List<ChannelInfo> rows = new ArrayList<>();

    public List pendingPrograms = null;
    /**
     * Set to true again by onResume whenever the reload preference is on.
     */
    public boolean needsReload = true;
    /**
     * True from the request sent in loadPrograms until resetData clears it.
     */
    public boolean isLoadingPrograms = false;
    public ImageView highlightImage;
    public AppCompatTextView noEpgTextView;
    public RecyclerView datesRecyclerView, categoriesRecyclerView;
    public GenreAdapter categoryAdapter;


    /**
     * Child fragment that receives keys through forwardKeyToPlayer; it exists only between
     * onCreateView and onDestroyView.
     */
    public RemoteKeyFragment remoteKeyFragment;
    /**
     * Begun in onCreateView but committed only in onDestroyView, where it removes
     * remoteKeyFragment.
     */
    public FragmentTransaction remoteKeyTransaction;
    /**
     * Index into the programmes of rows[selectedCategoryIndex]; onResume flips the recording flag
     * of that item.
     */
    public int selectedProgramIndex;

    /**
     * Channel list of the last load; loadPrograms reads its data, while showNoEpg and
     * reloadWithKey set it to null.
     */
    public EPGUserChannels userChannels;
    /** The day tabs of the channel list; the one titled Today sets startTimeMillis..endTimeMillis. */
    public List<EPGTab> tabs;
    /**
     * Comma-separated channel ids built by requestEpgPrograms; loadPrograms sends it when no
     * filter is given.
     */
    public String channelIds;
    /**
     * Used as a row index into rows by applyEpgPrograms, applyProgramsData and onResume.
     */
    public int selectedCategoryIndex;


    public OttSDK ottSdk;
    /**
     * Channel image path from the app configs; when it is non-empty the grid keeps the channel
     * image aspect ratio.
     */
    public String rokuChannelImagePath;
    /**
     * Every reload path sets it back to 0: onRefresh, onGenresSelected, reloadWithKey and
     * onResume.
     */
    public int currentPageIndex = 0;
    /**
     * Grid row saved in onSaveInstanceState and read back in onCreate and onViewStateRestored.
     */
    public int lastSelectedRowPosition = 0;
    public boolean pendingRefresh = false;
    /**
     * True while a saved row waits for the guide page; setPageLoaded(true) and onDestroy clear it.
     */
    public boolean pendingPageLoad = false;
    public int focusLeftKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
    public int lastFocusedRow = -1;
    public int lastFocusedColumn = -1;
    /**
     * Dialog template matched by templateName in restoreCachedTemplate; null until a match is
     * found.
     */
    public DialogTemplate cachedTemplate = null;
    public ContentPage contentPage;
    /**
     * templateName comes from the first programme's template in addEpgPrograms and
     * addProgramsData. startDate and endDate are the range onResume passes to loadPrograms. genre
     * is the key prefix in getGenreFilter.
     */
    public String templateName = "", startDate = "", endDate = "", eventName = "", itemName = "", genre;
    /**
     * Set to true by focusCategories and to false by unfocusCategories.
     */
    public boolean focusWithinCategories = false;
    /**
     * Read from the deeplink_src argument and passed to updateHeader.
     */
    public String deeplinkSource = "";
    /**
     * Guide window in epoch milliseconds, sent with every programme request. 0 means unset, and in
     * that case addEpgPrograms derives both bounds when a channel has no programmes.
     */
    public long startTimeMillis = 0, endTimeMillis = 0;
    public boolean isFirstLoad = false;
    /** Programmes of the last guide response by channel id. */
    public final HashMap<String, List<EPGProgramsData.Program>> programKeys = new HashMap<>();

    /**
     * Holds the last value passed to setPageLoaded.
     */
    public boolean isDataLoaded = false;

    /**
     * Only genre is kept from here: its default "genreCode" becomes the prefix of the filter
     * string built by getGenreFilter.
     */
    public NewEpgFragment() {
        new SimpleDateFormat("EE, MMM dd, hh:mm a", Locale.getDefault());
        genre = "genreCode";
    }

    /**
     * Returns eventName, a dash and the text of the genre button at
     * AppConstants.selectedCategoryPosition, for example "Live_TV-Movies" with the default event
     * name. It returns an empty string when the list is missing, that position is not laid out, or
     * its text is null. The holder is looked up again for each check, so the result reflects the
     * list as it is at the call.
     */
    public static String getFocusedCategoryKey(NewEpgFragment fragment) {
        return fragment.categoriesRecyclerView != null
                && fragment.categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition) != null
                && ((GenreViewHolder) fragment.categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition)).button.getText() != null
                ? fragment.eventName + "-" + ((GenreViewHolder) fragment.categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition)).button.getText().toString()
                : "";
    }

    // Forward the key to the remote key fragment with a new player
    public static void forwardKeyToPlayer(NewEpgFragment fragment, KeyEvent event) {

        // Needs remoteKeyFragment, which is set only between onCreateView and onDestroyView. Each
        // call gives the key fragment a new ExoPlayerFragment as its callback and clears isTuning
        // before the event is passed on.
        Objects.requireNonNull(fragment);
        ExoPlayerFragment player = new ExoPlayerFragment();
        RemoteKeyFragment keyFragment = fragment.remoteKeyFragment;
        keyFragment.playerCallback = player;
        keyFragment.isTuning = false;
        event.getKeyCode();
        keyFragment.handleKeyEvent(event);
    }

    // Map SDK channel data into internal ChannelInfo list
    public static void bindChannels(NewEpgFragment fragment, List<EPGUserChannels.ChannelData> channelDataList) {
        // Replaces rows: two loads under way at once (the view's own and onResume's) each bind their channels.
        Objects.requireNonNull(fragment);
        fragment.rows.clear();
        for (EPGUserChannels.ChannelData item : channelDataList) {
            // Each channel becomes one ChannelInfo, so rows keeps the order of channelDataList.
            ChannelInfo channelInfo = new ChannelInfo();
            channelInfo.name = item.getDisplay().getTitle();
            try {
                // A missing id throws here; the exception is ignored and channelInfo.id keeps its
                // default.
                channelInfo.id =  item.getId().toString();

            } catch (Exception exception) {
                // ignore
            }

            // The channel image is taken from subtitle3 first. When that resolves to blank,
            // imageUrl is tried instead. Only a null imageUrl sets an empty subtitle; an imageUrl
            // that resolves to blank leaves the subtitle at its default.
            String subtitleImagePath = OttApi.resolveImagePath(item.getDisplay().getSubtitle3());


            if (subtitleImagePath != null && subtitleImagePath.trim().length() > 0)
                channelInfo.subtitle = subtitleImagePath.trim();
            else if (item.getDisplay().getImageUrl() != null) {
                String imageUrlPath = OttApi.resolveImagePath(item.getDisplay().getImageUrl());
                if (imageUrlPath != null && imageUrlPath.trim().length() > 0)
                    channelInfo.subtitle = imageUrlPath.trim();
            } else channelInfo.subtitle = "";

            // Every row starts neither live nor selected.
            channelInfo.isLive = false;
            channelInfo.isSelected = false;
            fragment.rows.add(channelInfo);
        }
    }

    // Build combined channel IDs param and request EPG Programs from SDK
    public static void requestEpgPrograms(NewEpgFragment fragment, List<EPGUserChannels.ChannelData> channelDataList) {
        Objects.requireNonNull(fragment);
        LogcatLogger.log("DEBUG", "requestEPGProgramsData");
        // A null or empty list sends no request and leaves channelIds as it was.
        if (channelDataList != null && channelDataList.size() > 0) {
            if (fragment.ottSdk == null) {
                fragment.ottSdk = OttSDK.getInstance();
            }
            int count = channelDataList.size();
            fragment.channelIds = "";
            // Builds the id list: for example, ids a, b and c give "a,b,c". Null ids are skipped.
            for (int i = 0; i < count; i++) {
                String id = channelDataList.get(i).getId();
                if (id != null) {
                    fragment.channelIds = fragment.channelIds + id;
                    if (i != count - 1) {
                        fragment.channelIds = fragment.channelIds + ",";
                    }
                }
            }
            // The current startTimeMillis..endTimeMillis window is sent as decimal strings, and
            // EpgProgramsFetchCallback receives the response with this fragment.
            OttApi.getMediaCatalogManager().getEPGPrograms(fragment.channelIds, null, "" + fragment.startTimeMillis, "" + fragment.endTimeMillis, new EpgProgramsFetchCallback(fragment));
        }
    }

    // Convert List<EPGForTV.EPGProgram> to local ProgramItem list and set it on the selected row
    public static void applyEpgPrograms(NewEpgFragment fragment, List<EPGForTV.EPGData> epgDataList) {
        Objects.requireNonNull(fragment);
        try {
            // Only the first EPGData's programmes are used. An empty list or a row index out of
            // range throws, the exception is ignored, and the grid stays as it was.
            List<ProgramItem> mappedPrograms = fragment.mapEpgPrograms(epgDataList.get(0).getPrograms());

            if (mappedPrograms.size() > 0) {
                // The row's programmes are replaced, not merged, and only when the mapping
                // produced at least one item.
                fragment.rows.get(fragment.selectedCategoryIndex).programs.clear();
                fragment.rows.get(fragment.selectedCategoryIndex).programs.addAll(mappedPrograms);
                fragment.epgGridView.notifyDataChange();
            }
        } catch (Exception exception) {
            // ignore
        }
    }

    // Convert List<EPGProgramsData.Program> to local ProgramItem list and set it on the selected row
    public static void applyProgramsData(NewEpgFragment fragment, List<EPGProgramsData.ProgramData> programDataList) {
        Objects.requireNonNull(fragment);
        try {
            // Same steps as applyEpgPrograms, but for the EPGProgramsData response shape.
            List<ProgramItem> mappedPrograms = fragment.mapProgramsData(programDataList.get(0).getPrograms());

            if (mappedPrograms.size() > 0) {
                fragment.rows.get(fragment.selectedCategoryIndex).programs.clear();
                fragment.rows.get(fragment.selectedCategoryIndex).programs.addAll(mappedPrograms);
                fragment.epgGridView.notifyDataChange();
            }
        } catch (Exception exception) {
            // ignore
        }
    }

    /**
     * Converts one channel's programmes into ProgramItems, with filler items in the gaps, and
     * merges them into channelInfo.programs on the side given by selectedDirection. DPAD_LEFT
     * prepends; any other key code appends. An empty response instead fills the guide window with
     * 30-minute placeholders.
     */
    public final void addEpgPrograms(EPGForTV.EPGData ePGData, ChannelInfo channelInfo, int selectedDirection) {

        List<ProgramItem> items = new ArrayList<ProgramItem>();

        int size = ePGData.getPrograms().size();
        if (size > 0) {
            ProgramItem previous = null;
            for (int j = 0; j < size; ++j) {
                long startTime = 0L;
                long endTime = 0L;

                EPGForTV.EPGProgram program = ePGData.getPrograms().get(j);
                ProgramItem programItem = new ProgramItem();
                EPGForTV.PosterDisplay display = program.getDisplay();

                // Markers carry the start and end times as epoch-millisecond strings. A value that
                // fails to parse is skipped and that time stays 0. A recordingLabel marker with
                // any value marks the item as recording.
                if (display.getMarkers() != null) {
                    for (EPGForTV.PosterDisplay.Marker marker : display.getMarkers()) {
                        try {
                            switch (marker.getMarkerType()) {
                                case "startTime":
                                    startTime = Long.parseLong(marker.getValue());
                                    programItem.start = startTime;
                                    break;
                                case "endTime":
                                    endTime = Long.parseLong(marker.getValue());
                                    programItem.end = endTime;
                                    break;
                                case "special":
                                    if (marker.getValue().equalsIgnoreCase("Subscribe")) {
                                    } else if (marker.getValue().equalsIgnoreCase("SignIn")) {
                                    }
                                    break;
                                case "recordingLabel":
                                    programItem.isRecording = true;
                                    break;
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                }

                if (display.getSubtitle5() != null) {
                    programItem.subtitle = display.getSubtitle5();
                }
                programItem.title = display.getTitle();
                programItem.imageUrl = display.getImageUrl();
                programItem.language = display.getLanguage();
                programItem.payType = display.getPayType();
                // Only the first network info entry is kept.
                if (program.getmNetworkInfo() != null && program.getmNetworkInfo().size() > 0) {
                    programItem.networkInfo = program.getmNetworkInfo().get(0);
                }
                if (program.getTarget() != null)
                    programItem.targetPath = program.getTarget().getPath();

                Target target = program.getTarget();

                if (target != null) {
                    Target.PageAttributes pageAttributes = target.getPageAttributes();
                    if (pageAttributes != null) {
                        if (pageAttributes.getClevertapContentType() != null)
                            programItem.contentType = pageAttributes.getClevertapContentType();

                        if (pageAttributes.getIsLive() != null) {
                            programItem.isLive = pageAttributes.getIsLive();
                        }
                    }
                }
                try {
                    // templateName follows the first programme; restoreCachedTemplate matches it
                    // against the template cache.
                    if (j == 0) templateName = program.getTemplate();
                    programItem.template = program.getTemplate();
                } catch (Exception e) {
                }

                // If there's a gap, insert a placeholder before this program
                if (previous != null && previous.end != startTime) {
                    // Example: A 10:00–10:30 followed by B 11:00–11:30 gives A, then a placeholder
                    // 10:30–11:00, then B, rebuilt on the next pass. The first programme never
                    // gets a leading placeholder because previous is still null.
                    ProgramItem placeholder = new ProgramItem();
                    placeholder.title = "Program not available";
                    placeholder.isPlaceholder = true;
                    placeholder.start = previous.end;
                    placeholder.end = startTime;
                    previous = placeholder;
                    j--; // handle this program again once the gap is filled
                } else {
                    previous = programItem;
                }
                // Each pass adds exactly one item, either the programme or the gap filler, so
                // items stays in time order.
                items.add(previous);
            }
        } else {
            //No program available
            try {


                if (startTimeMillis == 0) {
                    long offset = System.currentTimeMillis();
                    // Align the start to the current half hour
                    long seconds = offset / 1000 / 60;
                    long mi1 = (offset / 1000 / 60) % 60;
                    long t = offset - (seconds * 60 * 1000);
                    long sec1 = t / 1000;

                    if (mi1 < 0) mi1 *= -1;
                    if (sec1 < 0) sec1 *= -1;
                    // Minutes 0–30 snap back to the full hour and minutes 31–59 to half past. For
                    // example, minute 47 at 10:47:12.500 gives 10:30:00.000, while 10:20:05 gives
                    // 10:00:00.
                    if (mi1 <= 30)
                        startTimeMillis = offset - (mi1 * 60 * 1000) - (sec1 * (1000)) - (t % 1000);
                    else
                        startTimeMillis = offset - (mi1 * 60 * 1000) + (30 * 60 * 1000) - (sec1 * (1000)) - (t % 1000);

                }

                if (endTimeMillis == 0) {
                    // With no end set, the window is 24 hours from the aligned start, for example
                    // 10:30 to 10:30 the next day.
                    endTimeMillis = startTimeMillis + 24 * 60 * 60 * 1000;
                }

                // Covers the window with 30-minute placeholder items so the row is not empty.
                fillPlaceholderSlots(items, startTimeMillis, endTimeMillis);
            } catch (Exception ex) {
            }
        }
        // Left means earlier programmes were fetched, so they go in front. If the new last item
        // starts when the current first one does, it is the same programme, and it is dropped so
        // the join has no duplicate.
        if (selectedDirection == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (channelInfo.programs != null) {
                if (channelInfo.programs.size() > 0 && items.size() > 0) {
                    if (channelInfo.programs.get(0).getStartTime() == items.get(items.size() - 1).getStartTime())
                        items.remove(items.size() - 1);
                }
                channelInfo.programs.addAll(0, items);
            } else channelInfo.programs.addAll(0, items);

        } else {
            // For appends the check is mirrored. For example, if the row ends with a 12:00 item
            // and the new list starts with a 12:00 item, the new one is removed.
            if (channelInfo.programs != null) {
                if (channelInfo.programs.size() > 0 && items.size() > 0) {
                    if (channelInfo.programs.get(channelInfo.programs.size() - 1).getStartTime() == items.get(0).getStartTime())
                        items.remove(0);
                }
                channelInfo.programs.addAll(items);
            } else channelInfo.programs.addAll(items);

        }
    }

    /**
     * Same conversion and merge as addEpgPrograms for the EPGProgramsData shape. Afterwards
     * channelInfo is put back into rows at selectedProgramposition when that index is in range. An
     * empty response fills the current window as it stands, without deriving a start when
     * startTimeMillis is 0.
     */
    public final void addProgramsData(List<EPGProgramsData.Program> programsList, ChannelInfo channelInfo, int selectedProgramposition, int selectedDirection) {

        List<ProgramItem> items = new ArrayList<ProgramItem>();

        int size = programsList.size();

        if (size > 0) {
            ProgramItem previous = null;
            for (int j = 0; j < size; ++j) {
                long startTime = 0L;
                long endTime = 0L;

                EPGProgramsData.Program program = programsList.get(j);
                ProgramItem programItem = new ProgramItem();
                EPGProgramsData.ProgramDisplay display = program.getDisplay();
                programItem.title = display.getTitle();
                programItem.imageUrl = display.getImageUrl();
                EPGProgramsData.ProgramTarget target = program.getTarget();
                // Target and page attributes may be absent; the target path and content type are
                // then left null or unset.
                programItem.targetPath = target != null ? target.getPath() : null;
                EPGProgramsData.ProgramPageAttributes pageAttributes = target != null ? target.getPageAttributes() : null;
                if (pageAttributes != null && pageAttributes.getContentType() != null)
                    programItem.contentType = pageAttributes.getContentType();

                try {
                    if (j == 0) templateName = program.getTemplate();
                    programItem.template = program.getTemplate();
                } catch (Exception e) {
                }

                try {
                    program.getId();
                } catch (Exception e) {
                }
                if (display.getMarkers() != null) {
                    EPGProgramsData.ProgramMarkers markers = display.getMarkers();
                    EPGProgramsData.StartTime startTimeMarker = markers.getStartTime();
                    EPGProgramsData.EndTime endTimeMarker = markers.getEndTime();
                    // This parse is not inside a try, so a start or end marker that is not a
                    // number ends the method with a NumberFormatException.
                    if (startTimeMarker != null && startTimeMarker.getValue() != null) {
                        startTime = Long.parseLong(startTimeMarker.getValue());
                        programItem.start = startTime;
                    }
                    if (endTimeMarker != null && endTimeMarker.getValue() != null) {
                        endTime = Long.parseLong(endTimeMarker.getValue());
                        programItem.end = endTime;
                    }
                }

                // Programmes whose id, as a string, is a key of the grid's cachedRows are marked
                // as recording.
                if (epgGridView.cachedRows.containsKey("" + program.getId())) {
                    programItem.isRecording = true;
                }

                // If there's a gap, insert a placeholder before this program
                if (previous != null && previous.end != startTime) {
                    ProgramItem placeholder = new ProgramItem();
                    placeholder.title = "Program not Available";
                    placeholder.start = previous.end;
                    placeholder.end = startTime;
                    previous = placeholder;
                    j--; // handle this program again once the gap is filled
                } else {
                    previous = programItem;
                }
                items.add(previous);
            }
        } else {
            //No program available
            try {
                fillPlaceholderSlots(items, startTimeMillis, endTimeMillis);
            } catch (Exception ex) {
            }

        }
        if (selectedDirection == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (channelInfo.programs != null) {
                if (channelInfo.programs.size() > 0 && items.size() > 0) {
                    if (channelInfo.programs.get(0).getStartTime() == items.get(items.size() - 1).getStartTime())
                        items.remove(items.size() - 1);
                }
                channelInfo.programs.addAll(0, items);
            } else channelInfo.programs.addAll(0, items);

        } else {
            if (channelInfo.programs != null) {
                if (channelInfo.programs.size() > 0 && items.size() > 0) {
                    if (channelInfo.programs.get(channelInfo.programs.size() - 1).getStartTime() == items.get(0).getStartTime())
                        items.remove(0);
                }
                channelInfo.programs.addAll(items);
            } else channelInfo.programs.addAll(items);

        }
        // Putting channelInfo back at the same index keeps rows pointing at the merged row; an
        // index past the end leaves rows unchanged.
        if (rows != null && rows.size() > selectedProgramposition) {
            rows.remove(selectedProgramposition);
            rows.add(selectedProgramposition, channelInfo);
        }

    }

    /**
     * Builds the genre filter from the genres stored under key_genres. For example, a stored value
     * of "12,15" with the default genre gives "genreCode:12,15;". No stored genres give an empty
     * string. If genre has been cleared, it is reset to the default and the guide page is fetched
     * again.
     */
    public final String getGenreFilter() {
        String genreCode = "";
        if (AppPreferences.getInstance(hostActivity).getString("key_genres").length() > 0) {
            if (genre == null || genre.isEmpty()) {
                genre = "genreCode";
                fetchPageContent();
            }
            genreCode = genreCode + genre + ":" + AppPreferences.getInstance(hostActivity).getString("key_genres") + ";";
        }

        return genreCode;
    }

    /**
     * Appends placeholder items in 30-minute slots from startTime to endTime, with the last slot
     * cut short at endTime. For example, 10:00 to 11:45 gives 10:00–10:30, 10:30–11:00,
     * 11:00–11:30 and 11:30–11:45. Equal bounds add one zero-length slot; a start after the end
     * adds nothing.
     */
    public final void fillPlaceholderSlots(List<ProgramItem> items, long startTime, long endTime) {
        long slotStart = startTime;
        ProgramItem previous = null;
        while (slotStart <= endTime) {
            long slotLength = 30 * 60 * 1000; // 30 minutes in milliseconds
            long slotEnd = slotStart + slotLength;
            if (slotEnd >= endTime) slotEnd = endTime;
            ProgramItem newSlot = new ProgramItem();
            newSlot.title = "Program not Available";
            newSlot.isPlaceholder = true;
            // Each slot after the first starts where the previous one ended, so the slots have no
            // gaps.
            if (previous != null) {
                newSlot.start = previous.end;
            } else {
                newSlot.start = slotStart;
            }
            newSlot.end = slotEnd;
            items.add(newSlot);

            // Without this break, slotStart equal to endTime would still pass the loop test and
            // add one more slot.
            if (slotEnd == endTime) break;  //reached last slot

            slotStart = slotEnd;
            previous = newSlot;
        }
    }

    /**
     * Makes the selected genre button unfocusable and rebinds the list through
     * notifyDataSetChanged. Only the button at AppConstants.selectedCategoryPosition changes, and
     * only if it is laid out.
     */
    public final void unfocusCategories() {
        focusWithinCategories = false;
        if (categoriesRecyclerView != null && categoryAdapter != null) {
            for (int i = 0; i < categoryAdapter.getItemCount(); i++) {
                RecyclerView.ViewHolder viewHolder = categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition);
                AppLog.debug(TAG, "selectedCatPosition " + AppConstants.selectedCategoryPosition + "  " + categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition));
                if (viewHolder != null) {
                    ((GenreViewHolder) viewHolder).button.setFocusable(false);
                }
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Moves focus into the genre list. Every laid-out button becomes focusable, and the one at
     * AppConstants.selectedCategoryPosition takes focus; if that one is not laid out, the first
     * button takes it. With no adapter, the languages button takes focus. Any exception, such as
     * no laid-out first button, is ignored and focus stays where it was.
     */
    public final void focusCategories() {
        focusWithinCategories = true;
        try {
            if (categoriesRecyclerView != null) {
                if (categoryAdapter != null) {
                    for (int i = 0; i < categoryAdapter.getItemCount(); i++) {
                        RecyclerView.ViewHolder viewHolder = categoriesRecyclerView.findViewHolderForAdapterPosition(i);
                        if (viewHolder != null) {
                            ((GenreViewHolder) viewHolder).button.setFocusable(true);
                        }
                        // The list scrolls to the top on each pass, then to the selected position
                        // when the loop reaches it.
                        categoriesRecyclerView.scrollToPosition(0);
                        if (AppConstants.selectedCategoryPosition == i) {
                            if (viewHolder != null) {
                                categoriesRecyclerView.scrollToPosition(i);
                                ((GenreViewHolder) viewHolder).button.setFocusable(true);
                                ((GenreViewHolder) viewHolder).button.requestFocus();
                            } else {
                                RecyclerView.ViewHolder firstButton = categoriesRecyclerView.findViewHolderForAdapterPosition(0);
                                Objects.requireNonNull(firstButton);
                                ((GenreViewHolder) firstButton).button.requestFocus();
                            }
                        }
                    }
                } else {
                    languagesButton.setFocusable(true);
                    languagesButton.requestFocus();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Picks the template whose key matches templateName, ignoring case, from the shared cache. An
     * empty cache starts a fetch of the bottom templates through UserCallback kind 1. Failures,
     * such as a cache that is not a map of templates, are ignored.
     */
    public final void restoreCachedTemplate() {
        try {

            for (Map.Entry<String, DialogTemplate> entry : ((Map<String, DialogTemplate>) AppConstants.sharedCache).entrySet()) {
                if (entry.getKey().equalsIgnoreCase(templateName)) {
                    cachedTemplate = entry.getValue();
                    break;
                }
            }
            if (AppConstants.sharedCache.size() == 0) {
                UserCallback callbackListener = new UserCallback(this, 1);
                OttApi.fetchBottomTemplates(callbackListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests page 1 of the tvguide page with the current EPG content filter; GenreFilterCallback
     * handles the result. It is called on view creation, on resume when the reload preference is
     * set, from reloadWithKey and from getGenreFilter.
     */
    public final void fetchPageContent() {
        GenreFilterCallback ottPageCallback = new GenreFilterCallback(this);
        OttApi.getMediaCatalogManager().getPageContent("tvguide", 1, NavigationHelper.getSelectedContentFilterEpg(hostActivity), ottPageCallback);
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike GONE. A call made before the view exists
     * does nothing.
     */
    public void setViewVisible(boolean enabled) {
        if (rootView == null) return;
        if (enabled) rootView.setVisibility(View.VISIBLE);
        else rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * indexOfChild returns -1 when no child of the genre list has focus, so true means focus is
     * inside the list. Needs categoriesRecyclerView and its adapter to be set.
     */
    public boolean hasFocusedChild() {
        int result = categoriesRecyclerView.indexOfChild(categoriesRecyclerView.getFocusedChild());
        AppLog.log(TAG, "focus is at index   " + result + "  " + categoriesRecyclerView.getAdapter().getItemCount());
        return result != -1;
    }

    @Override
    public void onRefresh() {

        // Starts over from the first page with a full channel load.
        currentPageIndex = 0;
        loadChannels();
    }

    /**
     * The genres chosen in the filter dialog are already stored under key_genres; the guide is
     * loaded again from the first page with them.
     */
    public void onGenresSelected(String genres) {
        AppLog.log(TAG, "onGenresSelected " + genres);
        currentPageIndex = 0;
        loadChannels();
    }

    /**
     * Drops a programme load still in flight: its response no longer builds the grid, and the
     * programmes cached from it are cleared.
     */
    public void resetData() {
        isLoadingPrograms = false;
        programKeys.clear();
    }

    /**
     * Called once the page holding the guide has loaded: a pending restore of the saved row is
     * then carried out (EpgPageRunnable kind 1).
     */
    public void setPageLoaded(boolean loaded) {
        isDataLoaded = loaded;
        pendingPageLoad = !loaded;
    }

    public void reloadWithKey(String key) {
        currentPageIndex = 0;
        // The channels kept for the guide are of the old genre: they are fetched again with the new one.
        userChannels = null;
        if (hostActivity instanceof MainActivity) ((MainActivity) hostActivity).userChannels = null;
        // The old genre's programme stays selected otherwise, and no programme of the new grid gets the frame.
        epgGridView.reset();
        // Fetching the page starts the reload from the first page index.
        fetchPageContent();
    }

    /**
     * Turns EPGForTV programmes into a new list with gap fillers, without touching any row; the
     * apply methods decide where it goes. Each field is read in its own try, so a missing title,
     * target or image leaves only that field unset.
     */
    public final List<ProgramItem> mapEpgPrograms(List<EPGForTV.EPGProgram> epgPrograms) {
        List<ProgramItem> mappedPrograms = new ArrayList<>();
        int size = epgPrograms.size();
        if (size > 0) {
            ProgramItem previous = null;
            for (int j = 0; j < size; ++j) {
                long startTime = 0L;
                long endTime = 0L;
                ProgramItem programItem = new ProgramItem();
                EPGForTV.EPGProgram program = epgPrograms.get(j);
                EPGForTV.PosterDisplay display = program.getDisplay();

                try {
                    programItem.template = program.getTemplate();
                } catch (Exception e) {
                }
                try {
                    programItem.title = display.getTitle();
                } catch (Exception ex) {
                }
                try {
                    programItem.targetPath = program.getTarget().getPath();
                } catch (Exception ex) {
                }
                try {
                    programItem.contentType = program.getTarget().getPageAttributes().getClevertapContentType();
                } catch (Exception ex) {
                }
                try {
                    programItem.imageUrl = display.getImageUrl();
                } catch (Exception ex) {
                }

                if (display.getMarkers() != null) {
                    for (EPGForTV.PosterDisplay.Marker marker : display.getMarkers()) {
                        try {
                            switch (marker.getMarkerType()) {
                                case "startTime":
                                    startTime = Long.parseLong(marker.getValue());
                                    programItem.start = startTime;
                                    break;
                                case "endTime":
                                    endTime = Long.parseLong(marker.getValue());
                                    programItem.end = endTime;
                                    break;
                                case "special":
                                    if (marker.getValue().equalsIgnoreCase("Subscribe")) {
                                    } else if (marker.getValue().equalsIgnoreCase("SignIn")) {
                                    }
                                    break;
                                case "recordingLabel":
                                    programItem.isRecording = true;
                                    break;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }

                // Insert placeholder for gap
                if (previous != null && previous.end != startTime) {
                    // These gap items leave isPlaceholder at its default; only their title and
                    // times mark them.
                    ProgramItem placeholder = new ProgramItem();
                    placeholder.title = "Program not Available";
                    placeholder.start = previous.end;
                    placeholder.end = startTime;
                    previous = placeholder;
                    j--; // handle this program again once the gap is filled
                } else {
                    previous = programItem;
                }
                mappedPrograms.add(previous);
            }
        }
        return mappedPrograms;
    }

    /**
     * EPGProgramsData counterpart of mapEpgPrograms. Start and end come from the dedicated start
     * and end markers. The recording flag comes from the grid's cachedRows, keyed by programme id.
     */
    public final List<ProgramItem> mapProgramsData(List<EPGProgramsData.Program> programsList) {

        List<ProgramItem> mappedPrograms = new ArrayList<>();
        int size = programsList.size();
        if (size > 0) {
            ProgramItem previous = null;
            for (int j = 0; j < size; ++j) {
                long startTime = 0L;
                long endTime = 0L;
                ProgramItem programItem = new ProgramItem();
                EPGProgramsData.Program program = programsList.get(j);
                EPGProgramsData.ProgramDisplay display = program.getDisplay();

                try {
                    programItem.template = program.getTemplate();
                } catch (Exception e) {
                }
                try {
                    programItem.title = display.getTitle();
                } catch (Exception ex) {
                }
                try {
                    programItem.targetPath = program.getTarget().getPath();
                } catch (Exception ex) {
                }
                try {
                    programItem.contentType = program.getTarget().getPageAttributes().getContentType();
                } catch (Exception ex) {
                }
                try {
                    programItem.imageUrl = display.getImageUrl();
                } catch (Exception ex) {
                }
                try {
                    program.getId();
                } catch (Exception e) {
                }


                if (display.getMarkers() != null) {
                    EPGProgramsData.ProgramMarkers markers = display.getMarkers();
                    EPGProgramsData.StartTime startTimeMarker = markers.getStartTime();
                    EPGProgramsData.EndTime endTimeMarker = markers.getEndTime();
                    if (startTimeMarker != null && startTimeMarker.getValue() != null) {
                        startTime = Long.parseLong(startTimeMarker.getValue());
                        programItem.start = startTime;
                    }
                    if (endTimeMarker != null && endTimeMarker.getValue() != null) {
                        endTime = Long.parseLong(endTimeMarker.getValue());
                        programItem.end = endTime;
                    }
                }

                // Needs epgGridView to be set, since cachedRows is read from it.
                if (program.getId() != null
                        && epgGridView.cachedRows.containsKey("" + program.getId())) {
                    programItem.isRecording = true;
                }

                // Insert placeholder for gap
                if (previous != null && previous.end != startTime) {
                    ProgramItem placeholder = new ProgramItem();
                    placeholder.title = "Program not Available";
                    placeholder.start = previous.end;
                    placeholder.end = startTime;
                    previous = placeholder;
                    j--; // handle this program again once the gap is filled
                } else {
                    previous = programItem;
                }
                mappedPrograms.add(previous);
            }
        }
        return mappedPrograms;
    }

    /**
     * Wires the grid's click, key and selection listeners. The fragment lifecycle runs
     * onCreateView first, so epgGridView is already found here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        epgGridView.setOnItemClickListener(new CoachDismissListener(this));
        epgGridView.setOnKeyListener(new KeyEventHandler(this, 2));
        epgGridView.setOnItemSelectedListener(new EpgGridAdapter(this));
    }

    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        // Reads item_name from the arguments for the header; the arguments bundle must exist here.
        super.onAttach(context);
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.log("NewEPGFragment > onAttach");
        Bundle b = getArguments();

        String fromNotificationBroadcast = AppConstants.sourceManageDevices;
        if (b.containsKey("item_name"))
            itemName = b.getString("item_name");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the genre position and grid row saved by onSaveInstanceState;
        // onViewStateRestored sets them again later.
        if (savedInstanceState != null) {
            AppConstants.selectedCategoryPosition = savedInstanceState.getInt("selectedCatPosition");
            lastSelectedRowPosition = savedInstanceState.getInt("lastSelectedRowPosition");
        }

        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.log("NewEPGFragment > onCreate");
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is first detached from its old parent, since a
        // view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // If inflation fails, the exception is ignored and rootView keeps its earlier value for
        // the lookups below.
        try {
            rootView = inflater.inflate(R.layout.fragment_new_epg, container, false);
        } catch (InflateException e) {
        }

        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.log("NewEPGFragment > onCreateView");


        bindEmptyViews(rootView);
        bindHeaderViews(rootView);
        // UserCallback kind 0 receives the user info.
        UserCallback callbackListener = new UserCallback(this, 0);
        OttApi.getUserInfo(callbackListener);
        LinearLayout backPressLayout = rootView.findViewById(R.id.back_press_layout);
        if (backPressLayout != null) backPressLayout.setVisibility(View.GONE);

        ((MainActivity) hostActivity).liveTvDeeplink = false;
        epgGridView = rootView.findViewById(R.id.epg_new);
        contentView = epgGridView;
        noEpgTextView = rootView.findViewById(R.id.noEpg_textView);
        highlightImage = rootView.findViewById(R.id.iVHighlight);
        highlightImage.setVisibility(View.GONE);
        datesRecyclerView = rootView.findViewById(R.id.datesRecyclerView);
        categoriesRecyclerView = rootView.findViewById(R.id.categoriesRecyclerView);

        // The genre list itself never takes focus; focusCategories and unfocusCategories switch
        // its buttons instead.
        categoriesRecyclerView.setFocusable(false);
        categoriesRecyclerView.setFocusableInTouchMode(false);
        // Alpha 80 out of 255 dims the no-guide message.
        noEpgTextView.setTextColor(noEpgTextView.getTextColors().withAlpha(80));


        // Each new view starts on the first genre. key_genres gets the saved genres when state is
        // restored and is emptied otherwise, so a fresh guide has no genre filter.
        AppConstants.selectedCategoryPosition = 0;
        if (savedInstanceState != null) {
            AppPreferences.getInstance(hostActivity).putString("key_genres", savedInstanceState.getString("selectedCatGenres"));
        } else {
            AppPreferences.getInstance(hostActivity).putString("key_genres", "");
        }

        // The header buttons get key listeners of kinds 0 to 2 but start unfocusable, and the
        // slider menu is made unfocusable as well.
        settingsButton.setOnKeyListener(new KeyNavigationListener(this, 0));
        categoriesButton.setVisibility(View.GONE);
        categoriesButton.setOnClickListener(new ViewClickHandler(this, 27));
        categoriesButton.setOnKeyListener(new KeyNavigationListener(this, 1));
        languagesButton.setOnKeyListener(new KeyNavigationListener(this, 2));
        settingsButton.setFocusable(false);
        categoriesButton.setFocusable(false);
        languagesButton.setFocusable(false);
        setMainControlsVisible(false);

        OttApi.getSdk();
        // Initialize prefs; prefer member if already set by onAttach
        if (prefs == null) {
            prefs = AppPreferences.getInstance(hostActivity);
        }

        prefs.putBoolean("pref_key_my_record_section", false);
        // This path decides below whether the grid keeps the channel image aspect ratio.
        rokuChannelImagePath = OttApi.getAppConfigs().getRokuGuideChannelImagePath();
        restoreCachedTemplate();


        // The page request goes out here, and GenreFilterCallback receives its result.
        fetchPageContent();
        epgGridView.setShowChannelImage(true);
        epgGridView.setHourSystem(true);
        epgGridView.setDate12FormatForcefully(true);
        epgGridView.setShowDotedLineBar(false);

        if (rokuChannelImagePath == null || rokuChannelImagePath.equalsIgnoreCase("")) {
        } else {
            epgGridView.setChannelImageAspectRatio(true);
        }

        // The font file must exist in the app's assets; createFromAsset throws if it does not.
        epgGridView.setTypeface(Typeface.createFromAsset(hostActivity.getAssets(), "fonts/font_style_book.ttf"));
        updateHeader("live-tv", itemName, deeplinkSource, -1);
        // Runs only while remoteKeyFragment is null. onDestroyView clears the field, so each new
        // view adds a fresh key fragment.
        if (remoteKeyFragment == null) {
            // Initialize the remote key fragment
            FragmentManager fragmentManager = getChildFragmentManager();
            // This transaction is only begun here and kept for onDestroyView; the add uses a
            // second transaction that commits right away. commitAllowingStateLoss lets it commit
            // even after the state has been saved.
            remoteKeyTransaction = fragmentManager.beginTransaction();
            remoteKeyFragment = new RemoteKeyFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.remote_key_fragment, remoteKeyFragment, null);
            transaction.commitAllowingStateLoss();
        }

        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending restore of the saved row once the fragment is destroyed.
        pendingPageLoad = false;
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.log("NewEPGFragment > onDestroy");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removal uses the transaction begun in onCreateView, which must not have been committed
        // before, since a transaction can be committed only once.
        remoteKeyTransaction.remove(remoteKeyFragment);
        remoteKeyTransaction.commitAllowingStateLoss();
        remoteKeyFragment = null;
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.log("SliderFragment > onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.log("NewEPGFragment > onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.log("NewEPGFragment > onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.log("NewEPGFragment > onResume");
        // The view is made visible on every resume.
        setViewVisible(true);
        try {
            AppPreferences preferences = AppPreferences.getInstance(hostActivity);

            // Two one-shot flags in preferences are read and cleared here. After playback, the
            // stored start time decides the jump: 15 or more minutes since then, for example 20,
            // makes the grid select today and move to the next event. Under 15 minutes the grid
            // stays where it was.
            if (preferences.getBoolean("pref_key_tv_guide_last_play_refresh")) {
                preferences.putBoolean("pref_key_tv_guide_last_play_refresh", false);
                String lastPlayTime = preferences.getString("pref_key_tv_guide_last_time_stamp");
                preferences.putString("pref_key_tv_guide_last_time_stamp", "");
                if (lastPlayTime != null && !lastPlayTime.equalsIgnoreCase("")) {
                    int currentPage = currentPageIndex;
                    try {
                        long startTime = Long.parseLong(lastPlayTime);
                        long differenceMinutes = (System.currentTimeMillis() - startTime) / 1000 / 60;
                        if (differenceMinutes >= 15) {
                            epgGridView.setTodaySelected(true);
                            epgGridView.moveToNextEvent();
                        }
                    } catch (Exception ex) {
                        // A bad timestamp restores the page index taken before the parse.
                        currentPageIndex = currentPage;
                    }
                }
            } else if (preferences.getBoolean("pref_key_tv_guide_refresh")) {
                // After a recording change, a series recording reloads the selected row's
                // programmes over startDate..endDate. A single recording only flips the selected
                // programme's flag and redraws the grid.
                preferences.putString("pref_key_tv_guide_record", "");
                preferences.putBoolean("pref_key_tv_guide_refresh", false);
                if (preferences.getBoolean("pref_key_tv_guide_series")) {
                    preferences.putBoolean("pref_key_tv_guide_series", false);
                    applyBackground(false);
                    loadPrograms(startDate, endDate, rows.get(selectedCategoryIndex).id);
                } else {
                    // Toggle recording state locally and refresh UI
                    rows.get(selectedCategoryIndex).programs.get(selectedProgramIndex).setRecording(!rows.get(selectedCategoryIndex).programs.get(selectedProgramIndex).isRecording());
                    epgGridView.notifyDataChange();
                }
            }

        } catch (Exception e) {
        }

        // Each resume with pref_key_reload_data set fetches the page again from the first index
        // and sets needsReload.
        if (AppPreferences.getInstance(hostActivity).getBoolean("pref_key_reload_data")) {
            currentPageIndex = 0;
            fetchPageContent();
            needsReload = true;
        }
    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLog.log(TAG, "onSaveInstanceState");

        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.log(TAG + " onSaveInstanceState");
        // Each value is saved only when set. A row of -1, a category of -1 or empty genres are
        // left out of the bundle.
        if (epgGridView.getSelectRow() != -1) {
            AppLog.log(TAG, "epg.getSelectRow()  " + epgGridView.getSelectRow());
            outState.putInt("lastSelectedRowPosition", epgGridView.getSelectRow());
        }
        if (AppConstants.selectedCategoryPosition != -1) {
            outState.putInt("selectedCatPosition", AppConstants.selectedCategoryPosition);
        }
        if (AppPreferences.getInstance(hostActivity).getString("key_genres").length() > 0) {
            outState.putString("selectedCatGenres", AppPreferences.getInstance(hostActivity).getString("key_genres"));
        }
        AppLog.log(TAG, "" + epgGridView.getSelectRow());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.log("NewEPGFragment > onStop");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        AppLog.log(TAG, "onViewStateRestored");

        // Runs after onCreateView, so these values override the defaults set there.
        // pendingPageLoad is cleared again in onDestroy or once the page has loaded.
        if (savedInstanceState != null) {
            pendingPageLoad = true;
            AppConstants.selectedCategoryPosition = savedInstanceState.getInt("selectedCatPosition");
            lastSelectedRowPosition = savedInstanceState.getInt("lastSelectedRowPosition");
            AppLog.log(TAG, lastSelectedRowPosition + " -- lastSelectedRowPosition onViewStateRestored");
            // The saved genres go back into preferences, so getGenreFilter uses them on the next
            // request.
            AppPreferences.getInstance(hostActivity).putString("key_genres", savedInstanceState.getString("selectedCatGenres"));
        }
    }

    /**
     * Starts a full reload. It shows the loading background, hides the grid and empties rows, then
     * asks the server for its date and time, which TimeZoneCallback receives. enableCache(false)
     * is called before that request.
     */
    public final void loadChannels() {
        applyBackground(true);
        if (epgGridView != null) epgGridView.setVisibility(View.INVISIBLE);
        if (ottSdk == null) ottSdk = OttSDK.getInstance();
        if (rows != null) {
            rows.clear();
        } else rows = new ArrayList<ChannelInfo>();

        RestAdapter.enableCache(false);

        OttApi.getMediaCatalogManager().getDateTime(new TimeZoneCallback(this));

    }

    /**
     * With start, end and filter all null, it calls getEPGForTV, and EpgTvCallback handles the
     * result. Otherwise it requests programmes between start and end for the filter's channel ids,
     * or for all of channelIds when filter is null. The second path needs userChannels to be set
     * and sends nothing when it holds no channels.
     */
    public final void loadPrograms(String start, String end, String filter) {
        if (start == null && end == null && filter == null) {
            applyBackground(true);
            OttApi.getMediaCatalogManager().getEPGForTV(start, end, null, 0, 10, 1, filter, new EpgTvCallback(this, filter));
        } else {
            applyBackground(true);
            List<EPGUserChannels.ChannelData> channelDataList = userChannels.getData();
            if (channelDataList != null && channelDataList.size() > 0) {
                if (ottSdk == null) ottSdk = OttSDK.getInstance();
                channelDataList.size();
                // Marks the load as in flight; resetData clears this to drop its result.
                isLoadingPrograms = true;
                OttApi.getMediaCatalogManager().getEPGPrograms(filter == null ? channelIds : filter, null, start + "", end + "", new EpgProgramsUpdateCallback(this, filter));
            }
        }
    }

    /**
     * Gives focus to the grid and selects the column at the grid's current time. It does nothing
     * if the grid is missing or liveVisible is set.
     */
    public void focusGrid() {
        if (epgGridView == null) return;
        if (epgGridView.liveVisible == true) return;
        epgGridView.setShowSelection(true);
        epgGridView.setFocusable(true);
        epgGridView.requestFocus();
        epgGridView.setColumnSelection(epgGridView.findSelectColumnAt(epgGridView.currentTimeMillis));
        epgGridView.notifyDataChange();
    }

    /**
     * Passing true disables both the genre list and the grid; passing false enables both.
     */
    public void setFocusEnabled(boolean enabled) {
        if (enabled) {
            categoriesRecyclerView.setEnabled(false);
            epgGridView.setEnabled(false);
        } else {
            categoriesRecyclerView.setEnabled(true);
            epgGridView.setEnabled(true);
        }
    }

    /**
     * Makes the slider menu focusable or not. Only showing also updates the slider state; hiding
     * leaves that state as it is.
     */
    public final void setMainControlsVisible(boolean visible) {
        if (hostActivity instanceof MainActivity) {
            SliderFragment slider = ((MainActivity) hostActivity).sliderFragment;
            if (slider != null) {
                slider.setMenuFocusable(visible);
            }
            if (visible) {
                ((MainActivity) hostActivity).updateSliderState(true);

            }
        }
    }

    /**
     * Shows the no-guide message, hides the loading background and clears userChannels. Failures
     * from the grid or from the listener cast are ignored.
     */
    public final void showNoEpg() {
        userChannels = null;
        if (noEpgTextView != null) noEpgTextView.setVisibility(View.VISIBLE);
        applyBackground(false);
        try {
            epgGridView.setFocusable(false);
            ((MainActivity) listener).refreshBrowseIfVisible();
        } catch (Exception e) {
        }
    }

    /**
     * Back only closes the details state while the error layout is showing; otherwise it does
     * nothing here.
     */
    public void onBackPressed() {
        if (isErrorLayoutVisible()) {
            setDetailsState(false);
        }
    }

    /**
     * Sets hostActivity and prefs and reads EVENT_NAME and deeplink_src from the arguments. A
     * missing or blank EVENT_NAME leaves eventName as "Live_TV".
     */
    @Override
    public void onAttach(@androidx.annotation.NonNull Activity activity) {
        super.onAttach(activity);
        hostActivity = getActivity();
        prefs = AppPreferences.getInstance(activity);

        if (getArguments() != null && getArguments().getString("EVENT_NAME") != null && getArguments().getString("EVENT_NAME").trim().length() > 0) {
            eventName = getArguments().getString("EVENT_NAME");
        }
        if (getArguments() != null) {
            deeplinkSource = getArguments().getString("deeplink_src");
        }
        if (eventName.isEmpty()) {
            eventName = "Live_TV";
        }
    }

    /**
     * True only for the digit keys 0 to 9: for example, KEYCODE_5 gives true and any D-pad key
     * gives false. The fragment argument is only checked for null.
     */
    public static boolean isValidKeyCode(NewEpgFragment fragment, int keyCode) {
        Objects.requireNonNull(fragment);
        switch (keyCode) {
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
            case KeyEvent.KEYCODE_0:
                return true;
            default:
                return false;
        }
    }
}
