/*
 * Shows a TV programme guide driven by remote-control keys. It requests pages of 16 channels from
 * the catalogue manager. The static helpers here turn each channel into an AdGroup and each
 * programme into a ScheduleWindow, link both into chains, fill gaps with placeholder slots and
 * hand the result to the EPG grid view. handleKeyEvent routes keys between the grid, a genre strip
 * and the main menu, starts new fetches, and swallows keys while a fetch is pending. Lifecycle
 * methods start and stop the delayed handler jobs and the one-minute timer that refreshes the
 * grid's current time value.
 */
package com.evberen.ott.ui.fragment.tvguide;

import app.epg.tvguide.EpgScrollRunnable;
import app.epg.tvguide.EpgDataCallback;
import app.epg.tvguide.EpgController;
import app.epg.tvguide.EpgScheduleCallback;
import app.epg.tvguide.EpgFetchCallback;
import app.epg.tvguide.EpgTabLoadCallback;
import app.epg.tvguide.CategoryViewHolder;
import app.epg.tvguide.CategoryAdapter;
import app.epg.tvguide.DayAdapter;
import app.epg.tvguide.EpgRefreshTask;
import app.epg.tvguide.EpgItemBase;
import app.epg.tvguide.EpgItemListener;
import app.epg.tvguide.EpgFocusCallback;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.schedule.AdGroup;
import ads.schedule.ScheduleWindow;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.EPGTab;
import com.evberen.ottsdk.model.user.EPGForTV;
import com.evberen.ottsdk.rest.network.RestAdapter;

import fc.EpgHostListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.OttApi;
import app.analytics3.LogcatLogger;

import app.ui.BaseScreenFragment;

import text.StringUtils2;

import app.timer.EpgLoadTask;

import ui.UiUpdateTask;

import templates.DialogTemplate;

import epgdata.EpgDataSet;

/**
 * Most state sits in public fields, and the callback, runnable and adapter objects are constructed
 * with a reference to this fragment; the static helpers take the fragment as a parameter.
 */
public class EPGFragment extends BaseScreenFragment<EPGFragment> {
    /**
     * pageNumber and selectedDayPosition are static, so every instance shares them. onDestroy
     * resets pageNumber to 0.
     */
    public static int pageNumber;
    /**
     * The Today key sets this and scrolls the day strip to it.
     */
    public static int selectedDayPosition;
    public IRecyclerView daysRecyclerView;
    public EPG epgView;
    public FrameLayout progressLayout;
    public ProgressBar progressBar2;
    public RelativeLayout noEpgLayout;
    public RelativeLayout bottomLayout;
    public DayAdapter daysAdapter;
    public EpgDataSet epgData;
    public RecyclerView categoriesRecyclerView;
    /**
     * Index into tabs of the chosen day, set together with selectedDayPosition and currentTabIndex
     * when the Today key is handled.
     */
    public int selectedIndex = 0;
    /**
     * Genre code passed to loadEpgForTab when onResume reloads because the refresh preference was
     * set.
     */
    public String filterCode;
    /**
     * Channels keyed by their absolute position in the guide. processEpgData stores each page's
     * channels under index plus the adjusted paging offset, so later pages add entries rather than
     * replace earlier ones.
     */
    public final HashMap<Integer, AdGroup> channelMap = new HashMap<>();
    /**
     * Day tabs, each with a title and start and end times. handleKeyEvent looks for the one titled
     * Today, ignoring case, and loadEpgForTab reads the one at currentTabIndex. onDestroy empties
     * the list.
     */
    public final ArrayList<EPGTab> tabs = new ArrayList<>();
    public CategoryAdapter categoriesAdapter;
    public EpgHostListener hostListener;
    public View rootView;
    /** The guide grid (epgView), the view focus goes to from the genre list. */
    public View contentView;
    /**
     * True while a fetch is pending; handleKeyEvent swallows keys while it is set, and
     * processEpgData clears it. setLoading does not change it.
     */
    public boolean loading;
    public AppCompatTextView noEpgText;
    public boolean pendingRefresh = false;
    /**
     * Index into tabs used by loadEpgForTab and onResume, so it must be in range once tabs is
     * filled.
     */
    public int currentTabIndex = 0;
    /**
     * Passed through loadEpgForTab to EpgDataCallback when onResume reloads.
     */
    public EpgDataSet refreshListener;
    /**
     * Holds the transparent colour resource, which setLoading applies to progressLayout.
     */
    public int backgroundColor;

    /**
     * Source of the genre list: the items of its first filter, indexed by genreIndex, supply the
     * titles used in the genreCode filter.
     */
    public ContentPage contentPage;
    /** The genre whose programmes are shown; CategoryAdapter highlights it. */
    public int selectedPosition = 0;
    /**
     * Genre under the cursor while browsing with left and right; it becomes selectedPosition only
     * when centre or enter confirms it.
     */
    public int genreIndex = 0;
    /**
     * True while left and right move through genres instead of the grid; centre, enter and down
     * clear it.
     */
    public boolean genreFocused = false;
    public boolean epgBusy = false;
    /**
     * When set, the next right press sends genreIndex back to 0 instead of advancing it.
     */
    public boolean resetGenre = false;
    public boolean dayFocusPending = false;

    /**
     * Each of the three delayed jobs posted in onStart has its own handler, and onStop clears all
     * three.
     */
    public final Handler firstRefreshHandler = new Handler();
    public final Handler refreshHandler = new Handler();
    public final Handler halfHourHandler = new Handler();
    /**
     * Daemon timer created in onViewCreated and cancelled in onDestroyView.
     */
    public Timer refreshTimer;
    /**
     * Chooses a 1-second instead of a 15-minute delay for the refreshHandler job in onStart.
     */
    public boolean fastRefresh = false;
    public boolean paused = false;

    /**
     * Local hour of day, 0 to 23, taken whenever a fetch starts.
     */
    public int currentHour = 1;

    /**
     * Template found by restoreSelectedEvent whose key matches currentTemplate; it stays null when
     * nothing matches.
     */
    public DialogTemplate selectedEvent = null;
    /**
     * Empty until processEpgData runs; each channel with programmes then overwrites it with the
     * template of its first programme.
     */
    public String currentTemplate = "";
    /**
     * Tab argument that onResume passes to loadEpgForTab; -1 until assigned.
     */
    public int pendingIndex = -1;
    public AppPreferences prefs;
    public FragmentActivity hostActivity;
    /**
     * One listener instance is reused for every data set handed to the grid.
     */
    public final EpgItemListener epgCallback = new EpgFocusCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained fragment can get onCreateView again, so the previous root is detached from
        // its old parent before a new one is inflated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // If inflation throws, the exception is swallowed and rootView keeps its previous value.
        try {
            rootView = inflater.inflate(R.layout.epg_main_recyler, container, false);
        } catch (InflateException e) {
        }
        // Retaining the instance keeps fields such as tabs and channelMap across configuration
        // changes.
        setRetainInstance(true);

        Resources resources = this.getResources();

        OttSDK ottSDK = OttApi.getOttSdk();

        // onAttach normally sets prefs; it is fetched here only if still null.
        if (prefs == null) {
            prefs = AppPreferences.getInstance(hostActivity);
        }
        prefs.putBoolean("pref_key_my_record_section", Boolean.FALSE);

        // Matches currentTemplate against the shared template map, or queues a load when that map
        // is empty.
        restoreSelectedEvent();

        backgroundColor = resources.getColor(R.color.transparent);

        LinearLayout backPressLayout = rootView.findViewById(R.id.back_press_layout);
        if (backPressLayout != null) {
            backPressLayout.setVisibility(View.GONE);
        }

        progressBar2 = rootView.findViewById(R.id.progressBar);
        progressBar2.setVisibility(View.VISIBLE);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        progressLayout = rootView.findViewById(R.id.progressBarLayout);
        noEpgLayout = rootView.findViewById(R.id.noepglayout);
        noEpgText = rootView.findViewById(R.id.noepg);
        // withAlpha(80) keeps the text colours but makes them translucent, alpha 80 out of 255.
        noEpgText.setTextColor(noEpgText.getTextColors().withAlpha(80));
        categoriesRecyclerView = rootView.findViewById(R.id.categoriesRecyclerView);
        // The genre list itself never takes focus; handleKeyEvent drives genre changes through
        // genreFocused and genreIndex.
        categoriesRecyclerView.setFocusable(false);
        categoriesRecyclerView.setFocusableInTouchMode(false);

        TextView textViewBack = (AppCompatTextView) rootView.findViewById(R.id.text_bottom_back);
        textViewBack.setTextColor(textViewBack.getTextColors().withAlpha(80));
        TextView textViewGoLive = (AppCompatTextView) rootView.findViewById(R.id.text_bottom_go_live);
        textViewGoLive.setTextColor(textViewGoLive.getTextColors().withAlpha(80));

        noEpgText.setVisibility(View.GONE);
        noEpgLayout.setVisibility(View.GONE);

        daysRecyclerView = rootView.findViewById(R.id.days_recycler_view);
        daysRecyclerView.setVisibility(View.GONE);
        daysRecyclerView.setLayoutManager(new CenterItemLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL));
        daysRecyclerView.setHasFixedSize(true);
        daysRecyclerView.setScaleType(0);
        daysRecyclerView.setScrollStrategy(10);
        daysAdapter = new DayAdapter(this, null);
        daysRecyclerView.setAdapter(daysAdapter);

        // The grid also serves as contentView and gets an EpgController, built with the SDK
        // instance, for its clicks.
        this.epgView = rootView.findViewById(R.id.epg);
        contentView = epgView;
        this.epgView.setEPGClickListener(new EpgController(this, ottSDK));
        currentHour = new Date(System.currentTimeMillis()).getHours();
        // Shows the loading state before the first request: progress on, no-EPG message off,
        // bottom bar on.
        setLoading(true);
        progressBar2.setVisibility(View.VISIBLE);
        noEpgText.setVisibility(View.GONE);
        noEpgLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        // Every guide request in this class is preceded by disabling the REST adapter cache.
        RestAdapter.enableCache(false);
        // First request: page 0 with 16 channels, answered by EpgScheduleCallback.
        OttApi.getMediaCatalogManager().getEPGForTV(null, null, null, 0, 16, 0, null, new EpgScheduleCallback(this));
        return rootView;
    }

    /**
     * Runs once a minute on refreshTimer's own thread. The UI work is posted to the UI thread
     * because the grid view may only be touched there.
     */
    public class EpgRefreshTimerTask extends TimerTask {
        /** Ticks run so far, over all timers. */
        public static int refreshCount;

        @Override
        public void run() {
            refreshCount++;

            // Nothing is posted once the activity is gone or finishing.
            if (hostActivity != null) {
                if (!hostActivity.isFinishing()) {
                    hostActivity.runOnUiThread(
                            new Runnable(){
                                @Override
                                public void run() {
                                    // epgView is read when the runnable runs, not when it was
                                    // posted, and onDestroyView may have set it to null in
                                    // between.
                                    if (epgView != null){
                                       epgView.setCurrentTimeMinutesValue();
                                    }
                                }
                            }
                    );
                }
            }

        }
    }


    /**
     * Stores in selectedEvent the first template whose key equals currentTemplate, ignoring case;
     * selectedEvent is left as it is when nothing matches. If the shared template map is empty, an
     * EpgLoadTask is queued instead. Any exception, such as a ClassCastException from a non-String
     * key, is swallowed.
     */
    public final void restoreSelectedEvent() {
        try {
            HashMap templates = AppConstants.templates;
            if (templates.size() > 0) {
                for (Object item : templates.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    if (((String) entry.getKey()).equalsIgnoreCase(currentTemplate)) {
                        selectedEvent = (DialogTemplate) entry.getValue();
                        break;
                    }
                }
            } else {
                OttApi.runTask(new EpgLoadTask(this, 5));
            }
        } catch (Exception e) {
        }
    }


    /**
     * Posts three delayed jobs: one after 50 seconds, one after 1 second or 15 minutes depending
     * on fastRefresh, and one after 30 minutes. The typed null arguments only choose which
     * EpgScrollRunnable constructor is called. onStop removes all three, so they can only fire
     * while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        firstRefreshHandler.postDelayed(new EpgScrollRunnable(this, (EpgItemBase) null), 50000);
        if (fastRefresh) {
            refreshHandler.postDelayed(new EpgScrollRunnable(this, (EpgRefreshTask) null), 1000);
        } else {
            refreshHandler.postDelayed(new EpgScrollRunnable(this, (EpgRefreshTask) null), 900000);
        }
        halfHourHandler.postDelayed(new EpgScrollRunnable(this, (StringUtils2) null), 1800000);
    }

    /**
     * Starts the minute tick: the first run comes 60 seconds after the view is created, then every
     * 60 seconds at a fixed rate. Passing true makes it a daemon thread, so it never keeps the
     * process alive. A new Timer is made each time the view is created, and onDestroyView cancels
     * the current one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // current time repeated timer job
        EpgRefreshTimerTask timerTask = new EpgRefreshTimerTask();

        refreshTimer = new Timer(true);
        refreshTimer.scheduleAtFixedRate(timerTask, 60 * 1000, 60 * 1000);

    }

    @Override
    public void onStop() {
        super.onStop();
        // clear when activity is not active
        firstRefreshHandler.removeCallbacksAndMessages(null);
        // A null token removes every pending callback and message on each handler.
        refreshHandler.removeCallbacksAndMessages(null);
        halfHourHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The grid gets the host activity once both the view and the activity exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (epgView != null) {
            epgView.setActivityContext(hostActivity);
        }
    }

    /**
     * Makes the progress layout transparent and posts a UiUpdateTask carrying the flag to the UI
     * thread. It then sets the layout's visibility at once on the calling thread. The parameter
     * shadows the loading field, which this method leaves unchanged.
     */
    public final void setLoading(boolean loading) {
        int barVisibility = loading ? View.VISIBLE : View.GONE;
        if (hostActivity != null){
            if (progressLayout != null){
                //Setting progressbar layout background transparent
                progressLayout.setBackgroundColor(backgroundColor);
            }
            hostActivity.runOnUiThread(new UiUpdateTask(this, loading,1));
        }
        if (progressLayout!=null) progressLayout.setVisibility(barVisibility);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }





    /**
     * Horizontal, non-reversed layout manager for the day strip. It reports zero left and right
     * padding, so items are laid out as if the RecyclerView had no horizontal padding. Its
     * constructor reads hostActivity, so it can only be built after onAttach.
     */
    public class CenterItemLayoutManager extends LinearLayoutManager {

        public CenterItemLayoutManager(Context context, int horizontal) {
            super(context, horizontal, false);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            hostActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }


        /**
         * Mirrors getPaddingLeft, so both sides are 0.
         */
        @Override
        public int getPaddingRight() {
            return getPaddingLeft();
        }

        @Override
        public int getPaddingLeft() {
            return 0;
        }

    }


    /**
     * Acts only when the host is MainActivity. It sets whether the slider menu can take focus, and
     * when showing it also asks the activity to update the slider; hiding does not call
     * updateSliderState.
     */
    public final void setMainMenuVisible(boolean isVisible) {
        if (hostActivity instanceof MainActivity) {
            if (((MainActivity) hostActivity).sliderFragment != null) {
                ((MainActivity) hostActivity).sliderFragment.setMenuFocusable(isVisible);
            }
            if(isVisible){
                ((MainActivity) hostActivity).updateSliderState(true);
            }

        }
    }

    /**
     * Caches the activity and its preferences. The activity must implement EpgHostListener, or the
     * cast throws ClassCastException; handleKeyEvent forwards keys to it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = getActivity();  // setting activity
        prefs = AppPreferences.getInstance(hostActivity);
        hostListener = (EpgHostListener) activity;
    }

    /**
     * Gives focus to the whole root view rather than to the grid directly.
     */
    @Override
    public void focusContent() {
        rootView.requestFocus();
    }

    /**
     * Acts only when this screen is the top of the back stack. When pref_key_tv_guide_refresh is
     * set, the flag and the stored record value are cleared first, so one request leads to one
     * reload. The current tab is then reloaded with pendingIndex, filterCode and refreshListener.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Only refresh when this screen is on top of the back stack
        if (hostActivity != null && hostActivity instanceof MainActivity
                && ((MainActivity) hostActivity).isTopOfBackStack(this)) {
            if (rootView != null) {
                rootView.setFocusable(true);
                rootView.setVisibility(View.VISIBLE);
            }
            if (rootView!=null) rootView.setVisibility(View.VISIBLE);
            try {
                AppPreferences prefs = AppPreferences.getInstance(hostActivity);
                if (prefs.getBoolean("pref_key_tv_guide_refresh")) {
                    prefs.putString("pref_key_tv_guide_record", "");
                    prefs.putBoolean("pref_key_tv_guide_refresh", false);
                    if (prefs.getBoolean("pref_key_tv_guide_series")) {
                        prefs.putBoolean("pref_key_tv_guide_series", false);
                    }
                    // This throws if tabs is still empty or currentTabIndex is out of range. The
                    // catch swallows it and no reload happens, but the flag has already been
                    // cleared.
                    loadEpgForTab(this.pendingIndex, this.filterCode, tabs.get(this.currentTabIndex).getStartTime(), this.refreshListener);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Drops the references to the grid and its data and stops the minute timer; a recreated view
     * gets a fresh timer from onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (epgView != null) {
            epgView = null;
        }
        if (epgData != null) {
            epgData = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * reset only runs if epgView is still set, because onDestroyView clears it.
     */
    @Override
    public void onDestroy() {
        if (epgView != null) {
            epgView.reset();
        }
        // pageNumber is static, so it is reset here for the next instance.
        pageNumber = 0;
        tabs.clear();
        super.onDestroy();
    }

    /**
     * Loads the page at the static pageNumber, 16 channels long. The callback gets lastGroup and
     * pagingIndex so it can link the new page to the one already shown.
     */
    public static void loadEpgPage(EPGFragment fragment, String tab, AdGroup lastGroup, int pagingIndex, boolean isNextPage) {
        // Puts the screen into the loading state and hides the day strip before the request;
        // processEpgData later restores the views.
        fragment.setLoading(true);
        fragment.progressBar2.setVisibility(View.VISIBLE);
        fragment.noEpgText.setVisibility(View.GONE);
        fragment.noEpgLayout.setVisibility(View.GONE);
        fragment.bottomLayout.setVisibility(View.VISIBLE);
        fragment.daysRecyclerView.setVisibility(View.GONE);
        RestAdapter.enableCache(false);
        // Unlike fetchEpg, this sends no time range or filter.
        OttApi.getMediaCatalogManager().getEPGForTV(null, null, null, pageNumber, 16, 1, null,
                new EpgTabLoadCallback(fragment, tab, lastGroup, pagingIndex, isNextPage));
    }

    /**
     * Takes focus away from the selected genre button and lets the grid be focused. The holder
     * looked up is the one at AppConstants.selectedCategoryPosition.
     * findViewHolderForAdapterPosition returns null when that row is not laid out; the button
     * change is then skipped, but the adapter is still refreshed. Nothing happens without a
     * recycler or an adapter.
     */
    public static void resetCategoryFocus(EPGFragment fragment) {
        if (fragment.categoriesRecyclerView != null) {
            CategoryAdapter adapter = fragment.categoriesAdapter;
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    RecyclerView.ViewHolder holder = fragment.categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition);
                    LogcatLogger.debug("EPGFragment", "selectedCatPosition " + AppConstants.selectedCategoryPosition + "  "
                            + fragment.categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition));
                    if (holder != null) {
                        ((CategoryViewHolder) holder).button.setFocusable(false);
                    }
                    fragment.categoriesAdapter.notifyDataSetChanged();
                }
                fragment.epgView.setFocusable(true);
            }
        }
    }

    /**
     * Turns one channel's programme list into a chain of ScheduleWindows linked by previousWindow
     * and nextWindow. Each window is added both to adGroup.children and to the returned list.
     * Title, template, target and image come from each programme; times and a recording label come
     * from its markers. An empty list yields placeholder slots covering the whole day that
     * contains refreshTime.
     */
    public static List buildPrograms(EPGFragment epgFragment, List<EPGForTV.EPGProgram> epgForTV, AdGroup adGroup, long refreshTime) {
        List<ScheduleWindow> schedulesList = new ArrayList<ScheduleWindow>();
        int epgSize = epgForTV.size();
        if (epgSize > 0) {
            ScheduleWindow nexSch = null;
            for (int i = 0; i < epgSize; i++) {
                long startTime = 0L;
                ScheduleWindow window = new ScheduleWindow();
                EPGForTV.EPGProgram program = epgForTV.get(i);
                EPGForTV.PosterDisplay display = program.getDisplay();
                // Each field is copied in its own try, so one failing getter leaves the others
                // set.
                try {
                    window.tag = program.getTemplate();
                } catch (Exception e) {
                }
                try {
                    window.name = display.getTitle();
                } catch (Exception e) {
                }
                try {
                    window.group = adGroup;
                } catch (Exception e) {
                }
                try {
                    window.target = program.getTarget();
                } catch (Exception e) {
                }
                try {
                    window.description = display.getImageUrl();
                } catch (Exception e) {
                }
                // Marker types other than the three below are ignored, and an unparsable number
                // leaves that time at its default.
                List<EPGForTV.PosterDisplay.Marker> markers = display.getMarkers();
                if (markers != null) {
                    for (EPGForTV.PosterDisplay.Marker marker : markers) {
                        try {
                            switch (marker.getMarkerType()) {
                                case "startTime":
                                    startTime = Long.parseLong(marker.getValue());
                                    window.startTime = startTime;
                                    break;
                                case "endTime":
                                    window.endTime = Long.parseLong(marker.getValue());
                                    break;
                                case "recordingLabel":
                                    window.label = marker.getValue();
                                    break;
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                }

                // Real programmes get i + 555 and placeholders -1L, which keeps the two kinds
                // apart.
                window.lastShownTime = i + 555;
                // Gap filling. Example: the previous window ends at 10:00 and this programme
                // starts at 10:30. A placeholder from 10:00 to 10:30 is linked in, and i-- makes
                // the loop read the same programme again; on that pass the previous window ends at
                // 10:30, so the real programme follows. The first programme never gets a leading
                // placeholder. A programme with no startTime marker is compared as 0.
                if (nexSch != null) {
                    long l = nexSch.endTime;
                    if (l != startTime) {
                        // fill the gap before this program and handle the program again
                        window = new ScheduleWindow(adGroup, l, startTime, "Program not available", null, "", "", null);
                        window.lastShownTime = -1L;
                        i--;
                    }
                    window.previousWindow = nexSch;
                    nexSch.nextWindow = window;
                }
                nexSch = window;
                adGroup.children.add(nexSch);
                schedulesList.add(nexSch);
            }
        } else {
            // Example: a refreshTime of 14:20 gives 00:00 to 00:00 of the next day, which is 48
            // half-hour placeholders.
            long startTime = startOfDayMillis(refreshTime);
            epgFragment.addPlaceholderPrograms(schedulesList, adGroup, startTime, endOfDayMillis(startTime));
        }
        return schedulesList;
    }

    /**
     * Builds the grid data for one page of count channels, so data must hold at least count
     * EPGForTV.EPGData entries. Each channel becomes an AdGroup linked to the one before it, and
     * the first is linked to lastGroup from the earlier page. Its programmes become linked
     * ScheduleWindows, as in buildPrograms. The ordered map goes to the grid, a programme is
     * selected and the loading state ends; an empty page shows the no-EPG message instead.
     */
    public static void processEpgData(EPGFragment fragment, String tab, List data, int count, long refreshTime,
                                      AdGroup lastGroup, int pagingIndex, boolean isNextPage, boolean scrollToToday) {
        fragment.noEpgText.setVisibility(View.GONE);
        fragment.noEpgLayout.setVisibility(View.GONE);
        ArrayList<ScheduleWindow> schedulesList = new ArrayList<>();
        LinkedHashMap<AdGroup, List<ScheduleWindow>> epgMap = new LinkedHashMap<>();
        // Example: a pagingIndex of 15 becomes 16, so this page's channels get positions 16, 17
        // and so on; 0 stays 0 for the first page.
        if (pagingIndex > 0) {
            pagingIndex++;
        }
        // A page with fewer than 16 channels is taken as the last one, so the grid stops paging
        // forward.
        if (count < 16) {
            try {
                fragment.epgView.setIsPagingNext(false);
            } catch (Exception e) {
            }
        }
        AdGroup firstGroup = null;
        AdGroup previousGroup = null;
        for (int index = 0; index < count; index++) {
            schedulesList = new ArrayList<>();
            String id = "";
            EPGForTV.EPGData channelData = (EPGForTV.EPGData) data.get(index);
            List<EPGForTV.EPGProgram> programs = channelData.getPrograms();
            EPGForTV.EPGChannel channel = channelData.getChannel();
            EPGForTV.PosterDisplayChannel display = channel.getDisplay();
            String name = display.getTitle();
            try {
                id = channel.getMetadata().getId().getValue();
            } catch (Exception e) {
            }
            int position = index + pagingIndex;
            AdGroup group = new AdGroup(OttApi.resolveImageUrl(display.getImageUrl()), name, position, position, id, channel.getTarget());
            fragment.channelMap.put(position, group);
            firstGroup = firstGroup == null ? group : firstGroup;
            if (previousGroup != null) {
                group.parentGroup = previousGroup;
                previousGroup.nextGroup = group;
            } else {
                group.parentGroup = lastGroup;
                if (lastGroup != null) {
                    lastGroup.nextGroup = group;
                }
            }
            int size = programs.size();
            if (size > 0) {
                ScheduleWindow previous = null;
                for (int i = 0; i < size; i++) {
                    long startTime = 0L;
                    ScheduleWindow window = new ScheduleWindow();
                    EPGForTV.EPGProgram program = programs.get(i);
                    EPGForTV.PosterDisplay programDisplay = program.getDisplay();
                    try {
                        // Only the first programme of each channel sets currentTemplate.
                        if (i == 0) {
                            fragment.currentTemplate = program.getTemplate();
                        }
                        window.tag = program.getTemplate();
                    } catch (Exception e) {
                    }
                    try {
                        window.name = programDisplay.getTitle();
                    } catch (Exception e) {
                    }
                    try {
                        window.group = group;
                    } catch (Exception e) {
                    }
                    try {
                        window.target = program.getTarget();
                    } catch (Exception e) {
                    }
                    try {
                        window.description = programDisplay.getImageUrl();
                    } catch (Exception e) {
                    }
                    List<EPGForTV.PosterDisplay.Marker> markers = programDisplay.getMarkers();
                    if (markers != null) {
                        for (EPGForTV.PosterDisplay.Marker marker : markers) {
                            try {
                                switch (marker.getMarkerType()) {
                                    case "startTime":
                                        startTime = Long.parseLong(marker.getValue());
                                        window.startTime = startTime;
                                        break;
                                    case "endTime":
                                        window.endTime = Long.parseLong(marker.getValue());
                                        break;
                                    case "recordingLabel":
                                        window.label = marker.getValue();
                                        break;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    window.lastShownTime = i + 555;
                    if (previous != null) {
                        long l = previous.endTime;
                        // Same gap filling as in buildPrograms: a placeholder spans from the
                        // previous end to this start, and i-- processes the programme again.
                        if (l != startTime) {
                            // fill the gap before this program and handle the program again
                            window = new ScheduleWindow(group, l, startTime, "Program not available", null, "", "", null);
                            window.lastShownTime = -1L;
                            i--;
                        }
                        window.previousWindow = previous;
                        previous.nextWindow = window;
                    }
                    previous = window;
                    group.children.add(previous);
                    schedulesList.add(previous);
                }
            } else {
                long dayStart = startOfDayMillis(refreshTime);
                fragment.addPlaceholderPrograms(schedulesList, group, dayStart, endOfDayMillis(dayStart));
            }
            // The LinkedHashMap keeps the channels in the order they arrived for the grid.
            epgMap.put(group, schedulesList);
            previousGroup = group;
        }
        if (epgMap.size() > 0) {
            fragment.daysRecyclerView.setVisibility(View.GONE);
            // The grid receives a new EpgDataSet built from this page alone. The day strip is
            // hidden and its adapter made non-focusable.
            fragment.epgData = new EpgDataSet(epgMap);
            fragment.epgView.setEPGData(fragment.epgData);
            fragment.epgView.setEPGCallBack(fragment.epgCallback);
            fragment.epgView.setIsPagingLoading(false);
            DayAdapter adapter = fragment.daysAdapter;
            adapter.focusable = false;
            adapter.notifyDataSetChanged();
            fragment.bottomLayout.setVisibility(View.VISIBLE);
            fragment.epgView.setFocusable(true);
            try {
                // With a tab name, the first programme of the channel at pagingIndex is selected.
                // On a next page the current selection is selected again. Otherwise the choice is
                // the programme in the channel at pagingIndex with the same index the current
                // selection has in lastGroup. Any failure, such as a null lastGroup or an index
                // out of range, falls back to reselecting the current event.
                if (tab != null && !tab.equalsIgnoreCase("")) {
                    ScheduleWindow firstProg = (ScheduleWindow) ((EpgDataSet) fragment.epgView.getEpgData()).getChannel(pagingIndex).children.get(0);
                    fragment.epgView.selectInitialEvent(firstProg, false);
                } else if (isNextPage) {
                    EPG epg = fragment.epgView;
                    epg.selectInitialEvent(epg.getSelectedEvent(), false);
                } else {
                    EPG epg = fragment.epgView;
                    epg.selectInitialEvent((ScheduleWindow) ((EpgDataSet) epg.getEpgData()).getChannel(pagingIndex).children
                            .get(lastGroup.children.indexOf(fragment.epgView.getSelectedEvent())), false);
                }
            } catch (Exception e) {
                EPG epg = fragment.epgView;
                epg.selectInitialEvent(epg.getSelectedEvent(), false);
            }
            try {
                // After paging, or when scrollToToday is set and a tab titled Today exists, the
                // grid scrolls to the current time.
                if (isNextPage) {
                    if (fragment.epgView != null) {
                        fragment.epgView.setFocusable(true);
                        fragment.epgView.scrollToNow(true);
                    }
                } else if (scrollToToday) {
                    for (EPGTab tab1 : fragment.tabs) {
                        if (tab1.getTitle().equalsIgnoreCase("Today") && fragment.epgView != null) {
                            fragment.epgView.setFocusable(true);
                            fragment.epgView.scrollToNow(true);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
            fragment.progressBar2.setVisibility(View.GONE);
            fragment.loading = false;
        } else {
            fragment.noEpgText.setVisibility(View.VISIBLE);
            fragment.noEpgLayout.setVisibility(View.VISIBLE);
            fragment.bottomLayout.setVisibility(View.GONE);
            fragment.progressBar2.setVisibility(View.GONE);
            fragment.epgView.setIsPagingLoading(false);
            fragment.loading = false;
        }
    }

    /**
     * Sets 23:60:00.000 on the same day in the default time zone. The lenient Calendar rolls
     * minute 60 over, so the result is 00:00 of the next day. Example: 14:20 on any day gives
     * midnight at the start of the following day.
     */
    public static long endOfDayMillis(long startTimeMillis) {
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(startTimeMillis));
        date.set(Calendar.HOUR_OF_DAY, 23);
        date.set(Calendar.MINUTE, 60);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        return date.getTimeInMillis();
    }

    /**
     * Midnight at the start of the day containing the given time, in the device's default time
     * zone.
     */
    public static long startOfDayMillis(long startTimeMillis) {
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(startTimeMillis));
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        return date.getTimeInMillis();
    }

    /**
     * Fills the range from start to now with linked half-hour (1800000 ms) placeholder windows,
     * each added to group.children and to the list. The last slot is cut to end exactly at now,
     * which also ends the loop. Example: start 00:00 and now 01:10 give 00:00–00:30, 00:30–01:00
     * and 01:00–01:10. With start equal to now, a single zero-length slot is added; with start
     * after now, nothing is added.
     */
    public final void addPlaceholderPrograms(List<ScheduleWindow> placeHolderPrograms, AdGroup group, long start, long now) {
        ScheduleWindow previousWindow = null;
        for (long sTime = start; sTime <= now; ) {
            long final_endTime = sTime + 1800000L;


            if (final_endTime >= now) {
                final_endTime = now;
            }

            ScheduleWindow phSchedule = new ScheduleWindow(group, sTime, final_endTime, "Program not available", null, "", "", null);
            phSchedule.lastShownTime = -1L;

            if (previousWindow != null) {
                phSchedule.previousWindow = previousWindow;
                previousWindow.nextWindow = phSchedule;
            }

            // add placeholder schedule to group
            group.children.add(phSchedule);
            placeHolderPrograms.add(phSchedule);  // add placeholder schedule to schedule list
            if (final_endTime == now) {
                break;
            }
            sTime = final_endTime;
            previousWindow = phSchedule;
        }
    }

    /**
     * Consumes every key while the progress bar shows or a page or fetch is loading. Otherwise it
     * handles the key and then, unless a branch returned early, also passes the key to
     * hostListener.handleKeyUp and returns that answer.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {

        if (progressBar2 != null && progressBar2.getVisibility() == View.VISIBLE) {
            return true;
        }

        if (epgView.pagingLoading || loading) {
            return true;
        }

        switch (keyCode) {

            // Jump to today: selects the Today tab, scrolls the day strip to it, resets paging and
            // the grid, and fetches that tab's time range.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_F1:
            case KeyEvent.KEYCODE_PROG_RED:
                try {
                    EPGTab tab = null;
                    for (int index = 0; index < tabs.size(); index++) {
                        String title = tabs.get(index).getTitle();
                        if (title.equalsIgnoreCase("Today")) {
                            tab = tabs.get(index);
                            selectedIndex = index;
                            selectedDayPosition = index;
                            currentTabIndex = index;
                            break;
                        }
                    }
                    // This throws when no "Today" tab exists. The branch then ends in the catch
                    // before focus, loading or pageNumber change.
                    tab.getTitle();
                    dayFocusPending = true;
                    epgView.setFocusable(false);
                    progressBar2.setVisibility(View.VISIBLE);
                    daysRecyclerView.setFocusable(false);
                    daysAdapter.focusable = false;
                    daysAdapter.notifyDataSetChanged();
                    daysRecyclerView.getLayoutManager().scrollToPosition(selectedDayPosition);    //redirect to today
                    loading = true;
                    pageNumber = 0;
                    currentHour = new Date(System.currentTimeMillis()).getHours();
                    epgView.reset();
                    fetchEpg("" + tab.getStartTime(), "" + tab.getEndTime());

                } catch (Exception e) {

                }
                break;
            // Centre or enter either confirms the genre under the cursor and reloads page 0 with a
            // genreCode filter, or is passed to the grid.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                dayFocusPending = true;
                if (progressBar != null && progressBar.hasFocus()) {
                    return true;
                }
                if (genreFocused) {
                    epgBusy = true;
                    genreFocused = false;
                    resetGenre = false;
                    epgView.setFocusable(true);
                    dayFocusPending = true;
                    epgView.setFocusable(false);
                    progressBar2.setVisibility(View.VISIBLE);
                    epgView.setVisibility(View.VISIBLE);
                    categoriesRecyclerView.setFocusable(false);
                    selectedPosition = genreIndex;
                    categoriesAdapter.notifyDataSetChanged();
                    categoriesRecyclerView.getLayoutManager().scrollToPosition(AppConstants.selectedCategoryPosition);
                    loading = true;
                    pageNumber = 0;
                    currentHour = new Date(System.currentTimeMillis()).getHours();
                    epgView.reset();
                    // The filter request is sent only when every step from contentPage down to the
                    // genre title exists; otherwise no request is made and the loading state set
                    // above remains.
                    if (contentPage != null && contentPage.getFilters() != null && contentPage.getFilters().get(0) != null && contentPage.getFilters().get(0).getFilterItems() != null && contentPage.getFilters().get(0).getFilterItems().get(genreIndex) != null && contentPage.getFilters().get(0).getFilterItems().get(genreIndex).getTitle() != null) {
                        fetchEpg(null, null, "genreCode:" + contentPage.getFilters().get(0).getFilterItems().get(genreIndex).getTitle());
                    }
                } else {
                    epgView.setFocusable(true);
                    epgView.onKeyUp(event.getKeyCode(), event);
                }
                break;
            // Down always leaves genre mode and goes to the grid.
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                genreFocused = false;
                epgView.setFocusable(true);
                epgView.onKeyUp(event.getKeyCode(), event);
            }
            break;
            case KeyEvent.KEYCODE_DPAD_UP:
                epgView.setFocusable(true);
                epgView.onKeyUp(event.getKeyCode(), event);
                dayFocusPending = false;
                break;
            // Left from the first event of a non-empty guide hands focus to the main menu. In
            // genre mode it moves one genre back and posts a scroll job after 100 ms, or at genre
            // 0 opens the main menu. Otherwise an inactive selected event consumes the key, and
            // every other case goes to the grid.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                LogcatLogger.info("EPGFragment", "focus is at " + epgView.getSelectedEventIndex());
                EPG epg = epgView;
                boolean focusAtFirst = epg != null && epg.getSelectedEventIndex() == 0;
                if (focusAtFirst) {
                    if( noEpgLayout.getVisibility() != View.VISIBLE) {
                        epgView.setFocusable(false);
                        epgView.setSelected(false);
                        setMainMenuVisible(true);
                        break;
                    }
                }
               if(genreFocused){

                   epgView.setFocusable(false);
                   if(genreIndex > 0){
                       genreIndex --;
                       new Handler().postDelayed(new EpgScrollRunnable(this, 2), 100);
                   }else if(genreIndex == 0){

                       setMainMenuVisible(true);
                       epgView.setFocusable(false);
                   }else if(genreIndex != 0){
                       genreIndex --;
                       new Handler().postDelayed(new EpgScrollRunnable(this, 3), 100);
                   }
                    LogcatLogger.info("EPGFragment", "left " + genreIndex + "  --  --  " + contentPage.getFilters().get(0).getFilterItems().size());

               } else {

                   if (epgView.getSelectedEvent() != null && !epgView.getSelectedEvent().active)
                       return true;

                   epgView.setFocusable(true);
                   epgView.onKeyUp(event.getKeyCode(), event);
               }
                break;
            // Right in genre mode advances genreIndex but stops at the last genre, or jumps to 0
            // after resetGenre. Example: with 5 genres, index 4 stays 4. The list is then scrolled
            // and a follow-up job is posted after 100 ms.
            case KeyEvent.KEYCODE_DPAD_RIGHT:

                if(genreFocused) {
                    epgView.setFocusable(false);
                    if (resetGenre) {
                        resetGenre = false;
                        genreIndex = 0;
                    } else if (genreIndex != contentPage.getFilters().get(0).getFilterItems().size() - 1){
                        genreIndex++;
                    }
                    LogcatLogger.info("EPGFragment", "right "+genreIndex+"  --  "+contentPage.getFilters().get(0).getFilterItems().size());
                    if (genreIndex < contentPage.getFilters().get(0).getFilterItems().size()) {
                        categoriesRecyclerView.scrollToPosition(genreIndex);
                        new Handler().postDelayed(new EpgScrollRunnable(this, 1), 100);
                    }
                }else {
                    epgView.setFocusable(true);
                    epgView.onKeyUp(event.getKeyCode(), event);
                }
                break;
            default:
                break;

        }
        return hostListener.handleKeyUp(keyCode, event);
    }

    /**
     * Requests the page at the static pageNumber, 16 channels, for the given time range, and
     * EpgFetchCallback handles the reply. Only the first extra argument is used as the filter;
     * with none, no filter is sent.
     */
    public final void fetchEpg(String startTime, String endTime, String... encodedFilter) {
        setLoading(true);
        RestAdapter.enableCache(false);
        String filter = encodedFilter.length > 0 ? encodedFilter[0] : null;
        OttApi.getMediaCatalogManager().getEPGForTV(startTime, endTime, filter, pageNumber, 16, 1, null, new EpgFetchCallback(this));
    }

    /**
     * Always requests page 0 for the time range of tabs.get(currentTabIndex), not of the tab
     * argument; genreCode goes in its own parameter. tab, startTime and listener are only passed
     * on to EpgDataCallback.
     */
    public final void loadEpgForTab(int tab, String genreCode, Long startTime, EpgDataSet listener) {
        setLoading(true);
        progressBar2.setVisibility(View.VISIBLE);
        RestAdapter.enableCache(false);
        EPGTab epgTab = tabs.get(currentTabIndex);
        OttApi.getMediaCatalogManager().getEPGForTV("" + epgTab.getStartTime(), "" + epgTab.getEndTime(), null, 0, 16, 1, genreCode, new EpgDataCallback(this, tab, startTime, listener));
    }
}
