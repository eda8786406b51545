/*
 * Runs a TV search screen in which an on-screen keyboard edits the text of a search bar. Each edit
 * resets paging, sort and selection state, then schedules delayed runnables on a shared handler
 * that start the search and load suggestions. performSearch sends the trimmed query, the selected
 * menu code and the sort fields to the content manager, and a SearchResultsCallback receives the
 * reply. showSearchResults then gives a Leanback vertical grid either the results adapter or a
 * single message card when that adapter is empty. A horizontal result menu, a vertical suggestion
 * list and many small focus probes let D-pad key handling decide where focus moves, using shared
 * fields such as lastFocusIndex, selectedIndex and focusedIndex.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridPresenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.StaticContent.SearchStaticMenus;
import com.evberen.ottsdk.model.user.Configs;

import app.keyboard.KeyboardSwitcher;
import app.keyboard.OnKeyClickListener;
import app.constants.PosterType;
import app.constants.ScreenType;
import app.analytics3.AppConfig;
import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.dispatch3.ActionDispatcher;
import app.home.ChannelCardPresenter;
import app.home.DefaultCardPresenter;
import app.home.MoviePosterPresenter;
import app.home.NetworkCardPresenter;
import app.home.PosterCardPresenter;
import app.home.RollerCardPresenter;
import app.home.TvShowCardPresenter;
import app.keyboard.KeyboardFactory;
import androidx.core.content.res.ResourcesCompat;
import app.analytics3.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements OnKeyClickListener so the keyboard built by KeyboardFactory reports each key press to
 * onKeyClick, which is the entry point for typed searches.
 */
public class SearchFragment extends BaseScreenFragment implements OnKeyClickListener {
    public final String tag = SearchFragment.class.getSimpleName();
    public View rootView;
    public Activity activity;

    /**
     * Derived in onAttach from the screen_source argument and read by onResume to decide whether
     * to start a search without typing.
     */
    public boolean isVoiceSearch = false;


    public RelativeLayout searchView;
    public TextView resultsLabel;
    public AppCompatTextView searchBar;
    public IRecyclerView suggestionView;
    public SearchResultsAdapter suggestionAdapter;
    public FrameLayout resultsFrame;
    public LinearLayout keyboardView;

    public RecyclerView keyboardList;
    public ProgressBar progressBar;
    public Configs configs;

    public BrowseFrameLayout resultMenuLayout;
    public RecyclerView resultMenu;
    public SearchResultsAdapter resultMenuAdapter;

    /**
     * Adapter handed to the grid when it has items; showSearchResults checks its size to choose
     * between results and the no-match message.
     */
    public ArrayObjectAdapter results = new ArrayObjectAdapter();
    public ArrayObjectAdapter suggestions = new ArrayObjectAdapter();
    /**
     * Raw map whose values must be RowHolderWrapper instances, because resetSearchState casts
     * every value and would throw on anything else.
     */
    public HashMap menuCache = new HashMap();

    public VerticalGridSupportFragment resultsFragment;

    /**
     * Set to 3 or 4 by updatePosterType before the grid presenter is built, and reused by
     * hasMenuFocus to find the last column.
     */
    public int columns = 3;
    public List suggestionItems = new ArrayList();

    /**
     * Back to 0 on every key press and reset; only loadMoreResults raises it.
     */
    public int pageIndex = 0;
    public boolean canLoadMore = true;
    public boolean isSearching = false;
    /**
     * Holds "all" only until onActivityCreated replaces it with the first static menu's code;
     * every key press switches back to that first code.
     */
    public String selectedMenuCode = "all";
    /**
     * Starts at -1 so restoreFocus skips the child lookup, but resetSearchState sets it to 0, so
     * after any reset the first laid-out grid child is focused.
     */
    public int selectedIndex = -1;
    /**
     * Position in the result menu, not in the grid; focusGridItem and isResultFocused look it up
     * through the menu's layout manager.
     */
    public int focusedIndex = 0;
    public String searchQuery = "";
    public PosterType posterType;
    /**
     * Last trimmed query seen by logSearch; delete and clear keys null it so the same text counts
     * as new again.
     */
    public String lastQuery = null;
    public String sourceMenu = null;
    public String screenSource = "";
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so every runnable
     * posted here runs on that thread after the current call returns.
     */
    public final Handler handler = new Handler();
    /**
     * Threshold for selectedIndex in showSearchResults: a selection past position 0 triggers the
     * delayed action.
     */
    public static final int DEFAULT_FLAG = 0;

    /** The search screen on display, set when it is created. */
    public static SearchFragment activeScreen;
    /** State of the search screen read by focus handling (0 while nothing is searched yet). */
    public static int searchState = 0;
    /** Menu code whose results are on screen (the menuCache key of the last response). */
    public String currentSource = "";
    /**
     * Obtained in onCreateView, or lazily in setKeyboardActive if that runs first.
     */
    public KeyboardSwitcher keyboard;
    /**
     * Measured once by focusGridItem (while still below 1) and reused as the animation target
     * afterwards.
     */
    public int keyboardHeight;
    /**
     * True while suggestions are expanded, so animateSuggestions only runs the collapse animation
     * once per expansion.
     */
    public boolean keyboardExpanded = false;
    public boolean suggestionsShown;
    public VerticalGridView resultsGrid;
    public BrowseFrameLayout gridFrame;

    /**
     * Posted 400 ms after a key press that leaves more than one non-blank character, and at once
     * by startSearch; removed by the delete and clear keys and in onDestroyView.
     */
    public final Runnable searchRunnable = new DelayedAction(this, 0);
    public String voiceSearchQuery = "";
    public boolean pendingSearch = false;

    /**
     * Each post is preceded by removeCallbacks, so during fast typing only the post from the last
     * key survives and runs 500 ms after it.
     */
    public final Runnable debounceRunnable = new DelayedAction(this, 1);
    public final Handler delayHandler = new Handler();
    /**
     * Runs on delayHandler; refreshResults removes it before posting, so at most one copy is
     * pending.
     */
    public final Runnable refreshRunnable = new DelayedActionRunnable(this, 1);
    public final Runnable hideRunnable = new DelayedAction(this, 2);
    /**
     * Filled from the static content in onActivityCreated; its first entry gives the default menu
     * code.
     */
    public List staticMenus = new ArrayList();
    public boolean initialLoad = true;
    /**
     * Both sort fields go to the sorted search call; blank strings after every reset or key press.
     */
    public String sortKey = "";
    public String sortOrder = "";
    /**
     * Child index (not adapter position) recorded by isFocusInResults, read by restoreFocus and
     * restoreFocusSuggestions to put focus back on the row that was left.
     */
    public int lastFocusIndex = 0;
    public boolean isSearchActive = false;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so resultsFragment is already set when the listeners are
        // attached.
        super.onActivityCreated(savedInstanceState);
        configs = OttApi.getConfigs();
        // Published statically so other code can reach the live screen; onDestroyView clears it.
        activeScreen = this;

        // Load search menus
        this.staticMenus.clear();
        this.staticMenus.addAll(OttApi.getStaticContent().getSearchStaticMenus());
        // Requires at least one search menu; an empty list throws IndexOutOfBoundsException here.
        this.selectedMenuCode = ((SearchStaticMenus) this.staticMenus.get(0)).getCode();

        // Set the click listener on the fragment and its grid presenter
        VerticalGridSupportFragment gridFragment = this.resultsFragment;
        SearchCardClickListener clickListener = new SearchCardClickListener(this, null);
        gridFragment.setOnItemViewClickedListener(clickListener);
        // Set the selection listener on the fragment
        gridFragment.setOnItemViewSelectedListener(new SearchListener(this, null));

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Captured at attach time; every later use of activity, including the casts in onPause and
        // onResume, relies on this value.
        this.activity = getActivity();

        // Each argument is optional; missing keys leave the field defaults in place.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("screen_type")) {
            sourceMenu = bundle.getString("screen_type");
        }
        if (bundle != null && bundle.containsKey("search_string")) {
            voiceSearchQuery = bundle.getString("search_string");
        }
        if (bundle != null && bundle.containsKey("screen_source")) {
            screenSource = bundle.getString("screen_source");
        }
        // Compared case-insensitively, so "voice search" in any letter case also turns on voice
        // mode.
        if (screenSource.equalsIgnoreCase("Voice Search")) {
            isVoiceSearch = true;
        } else isVoiceSearch = false;

    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Inflate the layout defined in res/layout/fragment_search.xml
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Clears the value read in onAttach after isVoiceSearch was derived from it, so later
        // screenSource checks see an empty string while isVoiceSearch keeps the voice flag.
        screenSource = "";
        bindEmptyViews(rootView);
        searchView = rootView.findViewById(R.id.searchView);
        this.resultsLabel = rootView.findViewById(R.id.serach_text);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        searchBar = rootView.findViewById(R.id.search_bar_view);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/font_style_medium.ttf");
        this.resultsLabel.setTypeface(typeface);
        Typeface searchTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/font_style_book.ttf");
        searchBar.setTypeface(searchTypeface);
        // setCompoundDrawables draws nothing for a drawable without bounds, hence the explicit 40
        // by 40 pixel box from 10 to 50; a null drawable leaves the bar without an icon.
        Drawable drawable = ResourcesCompat.getDrawable(this.activity.getResources(),R.drawable.ic_search,null);
        if (drawable != null)
            drawable.setBounds(10, 10, 50, 50);

        searchBar.setCompoundDrawables(null, null, drawable, null);

        searchBar.setTextColor(getResources().getColor(R.color.black));

        //suggestion menu setup
        this.suggestionView = (IRecyclerView) rootView.findViewById(R.id.search_suggestion_view);
        this.suggestionView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        this.suggestionView.setHasFixedSize(true);
        this.suggestionView.setScaleType(0);
        this.suggestionView.setScrollStrategy(11);
        this.suggestionView.setOnItemListener(new SearchListener(this));
        this.suggestionAdapter = new SearchResultsAdapter(this, null);
        this.suggestionView.setAdapter(suggestionAdapter);
        // Starts invisible with no items; animateSuggestions expands it once suggestionItems holds
        // something.
        this.suggestionView.setVisibility(View.INVISIBLE);

        //resultMenu Setup


        this.resultMenuLayout = (BrowseFrameLayout) rootView.findViewById(R.id.search_result_menu_layout);
        this.resultMenu = (RecyclerView) rootView.findViewById(R.id.search_result_menu);
        this.resultMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        this.resultMenu.setHasFixedSize(true);
        this.resultMenuAdapter = new SearchResultsAdapter(this, 0);
        this.resultMenu.setAdapter(resultMenuAdapter);
        this.resultMenu.setVisibility(View.INVISIBLE);
        this.resultMenuLayout.setVisibility(View.GONE);
        // Returning null tells BrowseFrameLayout there is no override, so the normal focus search
        // decides the next view.
        this.resultMenuLayout.setOnFocusSearchListener((focused, direction) -> null);
        keyboardView = rootView.findViewById(R.id.keyboardView);
        keyboard = KeyboardFactory.getKeyboard(activity, this).switcher;
        // The keyboard list returned here is the view added below and the first to take focus; key
        // presses stay disabled until a search makes the keyboard active.
        keyboardList = keyboard.showKeyboard(View.GONE);// setup keyboard
        setKeyboardActive(false);
        keyboardView.addView(keyboardList);
        keyboardList.requestFocus();
        //
        this.resultsFrame = (FrameLayout) rootView.findViewById(R.id.search_results_frame);
        this.resultsFrame.setVisibility(View.INVISIBLE);

        // Initialize the Leanback Fragment for Grid
        if (getChildFragmentManager().findFragmentById(R.id.search_results_frame) == null) {
            resultsFragment = new VerticalGridSupportFragment();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.search_results_frame, this.resultsFragment, (String)null);
            ft.commit();
        } else resultsFragment = (VerticalGridSupportFragment) getChildFragmentManager().findFragmentById(R.id.search_results_frame);

        // Must run before the presenter is built so setNumberOfColumns gets the right count; with
        // no posterType set yet, columns stays 3.
        this.updatePosterType();
        // Grid presenter for the results
        VerticalGridPresenter mRowsPresenter = new GridPresenter(this, 0, 1);
        mRowsPresenter.setNumberOfColumns(columns);
        mRowsPresenter.setKeepChildForeground(false);

        resultsFragment.setGridPresenter(mRowsPresenter);
        resultsFragment.showTitle(false);

        progressBar.setVisibility(View.GONE);
        this.bindHeaderViews(rootView);
        this.updateHeader("search", "", "", -1);
        // The grid starts hidden, so the screen opens on the trending searches list.
        loadTrendingSearches();

        return rootView;
    }

    /**
     * Chooses columns from the enum's ordinal, so reordering PosterType changes which types get
     * four columns. Example: ordinal 25 gives 4 columns, ordinal 3 gives 3, and null gives 3.
     */
    public final void updatePosterType() {

        if (this.posterType != null) {
            LogcatLogger.debug(tag, "mPosterType: " + posterType.value + "mPosterType" + posterType);
            // wider poster types get four columns
            switch (this.posterType.ordinal()) {
                case 4:
                case 25:
                    this.columns = 4;
                    break;
                default:
                    this.columns = 3;
            }
        } else {
            this.columns = 3;
        }

    }

    @Override
    public void onDestroyView() {
        // Pending search and refresh runnables are dropped so they do not touch views after they
        // are destroyed.
        super.onDestroyView();
        delayHandler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(searchRunnable);
        handler.removeCallbacks(debounceRunnable);
        // Only clears the static pointer if it still refers to this instance, so a newer screen
        // that set it in its own onActivityCreated keeps it.
        if (activeScreen == this) {
            activeScreen = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.getInstance().log(tag + " onPause");
        Activity activity = this.activity;
        // Assumes the host is a MainActivity; any tooltip overlay left showing is hidden when the
        // screen pauses.
        if (((MainActivity) activity).isTooltipShowing()) {
            ((MainActivity) activity).hideOverlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().log(tag + " onResume");
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity.isFragmentVisible(this)) {
                // Mode 8 stands in whenever no keyboard is current, so only a current keyboard in
                // mode 1 causes the view to be rebuilt.
                LogcatLogger.info(tag, (KeyboardFactory.current != null ? KeyboardFactory.current.keyboardView.mode : 8) + "  keyboardType");

                if ((KeyboardFactory.current != null ? KeyboardFactory.current.keyboardView.mode : 8) == 1) {
                    LinearLayout keyboardView = rootView.findViewById(R.id.keyboardView);
                    // The rebuilt keyboard view replaces the old children of the container, so
                    // keyboardList and the attached view stay the same object.
                    keyboardList = KeyboardFactory.getKeyboard(activity, this).createView(View.GONE);
                    keyboardView.removeAllViews();
                    keyboardView.addView(keyboardList);
                }
                if (searchView.getVisibility() != View.VISIBLE) {
                    setSearchVisible(true);
                }
                // A grid with a selected position takes focus back; otherwise, or before any grid
                // exists, the keyboard gets it.
                if (resultsGrid == null || resultsGrid.getSelectedPosition() <= -1) {
                    keyboardList.requestFocus();
                } else resultsGrid.requestFocus();
                gridFrame = requireView().findViewById(R.id.grid_frame);
                // Looked up again on each resume because the grid frame lives in the current view
                // tree.
                gridFrame.setOnFocusSearchListener(new ActionDispatcher(this, 7));

                if (AppConfig.autoVoiceSearch && isVoiceSearch && AppConfig.device != Device.FIRETV) { // auto search when starting or resuming voice search
                    // An empty or null voice query still calls startSearch, with "", which leaves
                    // the search bar empty.
                    if (voiceSearchQuery != null && !voiceSearchQuery.isEmpty()) {

                        startSearch(voiceSearchQuery);

                    } else {
                        startSearch("");
                    }
                    keyboardList.requestFocus();
                }
                MainActivity activity1 = (MainActivity) activity;
                if (activity1 != null && activity1.sliderFrame != null) {
                    activity1.sliderFrame.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs whether or not the fragment is visible: it schedules the debounced runnable 500 ms
        // out and also searches at once with the current bar text.
        if (screenSource.equalsIgnoreCase("Voice Search") && voiceSearchQuery != null) {// auto search when starting or resuming voice search
            handler.removeCallbacks(debounceRunnable);
            searchQuery = searchBar.getText().toString();
            handler.postDelayed(debounceRunnable, 500);
            performSearch();

        }
        // Turns INVISIBLE into GONE so the hidden menu stops taking layout space.
        if (resultMenu != null && resultMenu.getVisibility() == View.INVISIBLE)
            resultMenu.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Animates the suggestion list height from its current measured height. With show true but no
     * suggestions, the else branch collapses the list if it was expanded; visibility changes at
     * the start of the animation, not when it ends.
     */
    public final void animateSuggestions(boolean show) {
        if (show && !suggestionItems.isEmpty()) {
            ValueAnimator va = ValueAnimator.ofInt(suggestionView.getMeasuredHeight(), (int) activity.getResources().getDimension(2131166313));
            AnimationUpdater mAnimationUpdater = new AnimationUpdater(this, 0);
            va.addUpdateListener(mAnimationUpdater);
            va.setDuration(250);
            va.start();
            suggestionView.setVisibility(View.VISIBLE);
            keyboardExpanded = true;
        } else if (keyboardExpanded) {
            ValueAnimator va = ValueAnimator.ofInt(suggestionView.getMeasuredHeight(), 0);
            AnimationUpdater mAnimationUpdater = new AnimationUpdater(this, 1);
            va.addUpdateListener(mAnimationUpdater);
            va.setDuration(250);
            va.start();
            suggestionView.setVisibility(View.INVISIBLE);
            keyboardExpanded = false;
        }
    }


    /**
     * Skips logging only for a query equal, ignoring case and surrounding spaces, to lastQuery.
     * Example: " Foo " stores "Foo"; "foo" next is skipped; "bar" is allowed and stored. The
     * suggestions value "[]" is what an empty list's toString gives, so empty suggestions are left
     * out.
     */
    public final void logSearch(String eventType, String query, String suggestions) {
        HashMap searchMap = null;
        boolean allowLog = true;
        try {
            searchMap = new HashMap<String, String>();
            if (query != null && query.trim().length() > 0) {
                try {
                    if (lastQuery == null) {
                        lastQuery = query.trim();
                    } else if (lastQuery.equalsIgnoreCase(query.trim())) {
                        allowLog = false;
                    } else {
                        allowLog = true;
                        lastQuery = query.trim();
                    }
                } catch (Exception ignored) {
                }
                searchMap.put("Query", query);
            }
            if (suggestions != null && suggestions.trim().length() > 0 && !suggestions.equalsIgnoreCase("[]")) {
                searchMap.put("Suggestions", suggestions);
            }
            if (sourceMenu != null && !sourceMenu.equalsIgnoreCase("")) {
                searchMap.put("Source_Menu", sourceMenu);
            }
            if (allowLog) {
                PlatformNames analytics = PlatformNames.getInstance();
                ScreenType screenType = ScreenType.SEARCH;
                Objects.requireNonNull(analytics);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Every cached row is emptied before the map is cleared, so anything still holding a row sees
     * it empty. Afterwards selectedIndex is 0 and paging starts from page 0 again.
     */
    public final synchronized void resetSearchState() {
        for (Object o : this.menuCache.entrySet()) {
            RowHolderWrapper wrap = (RowHolderWrapper) ((Map.Entry) o).getValue();
            if (wrap.row != null && wrap.row.size() > 0) {
                wrap.row.clear();
            }
        }

        this.menuCache.clear();
        this.initialLoad = true;
        this.canLoadMore = true;
        this.pageIndex = 0;
        this.sortKey = "";
        this.sortOrder = "";
        this.selectedIndex = 0;
        // Moves the grid selection back to the first item only when it is past it, with a
        // SearchListener task run on that position's view holder.
        if (resultsGrid != null && resultsGrid.getSelectedPosition() > 0) {
            resultsGrid.setSelectedPosition(0, new SearchListener(this));
        }

    }


    /**
     * Focuses the keyboard list child at adapter count minus one; getChildAt indexes attached
     * children, so that row must be laid out.
     */
    public void focusLastResult() {
        keyboardList.getChildAt(keyboardList.getAdapter().getItemCount() - 1).requestFocus();
    }

    /**
     * Chooses a card presenter from the ordinal of the poster type parsed from the string. Any
     * exception, such as an unknown value, falls through to a DefaultCardPresenter using the
     * activity or, when it is absent, getContext(). The channel, network and movie poster cases
     * ignore focusable.
     */
    public final ArrayObjectAdapter createPresenter(String posterType, boolean focusable) {

        if (activity != null) {
            try {
                switch (PosterType.fromValue(posterType).ordinal()) {
                    case 3:
                        return new ArrayObjectAdapter(new PosterCardPresenter(this.activity, "", focusable));
                    case 4:
                        return new ArrayObjectAdapter(new TvShowCardPresenter(this.activity, "", focusable));
                    case 14:
                        return new ArrayObjectAdapter(new DefaultCardPresenter(this.activity, focusable));
                    case 15:
                        return new ArrayObjectAdapter(new ChannelCardPresenter(this.activity));
                    case 16:
                        return new ArrayObjectAdapter(new NetworkCardPresenter(this.activity));
                    case 22:
                        return new ArrayObjectAdapter(new CardPresenter(this.activity, "", (List) null, focusable));
                    case 23:
                        return new ArrayObjectAdapter(new MoviePosterPresenter(this.activity, "", (List) null));
                    case 25:
                        return new ArrayObjectAdapter(new RollerCardPresenter(this.activity, "", (List) null, focusable));
                    default:
                        return new ArrayObjectAdapter(new DefaultCardPresenter(this.activity, focusable));
                }

            } catch (Exception e) {
            }
        }
        Context ctx = this.activity;
        if (ctx == null) {
            ctx = getContext();
        }
        return new ArrayObjectAdapter(new DefaultCardPresenter((Context) ctx, focusable));
    }

    /**
     * Static, so callbacks holding only the fragment can call it. An empty results adapter
     * produces one text card, the error message when present, or for bar text "abc" the message
     * "Your search ' abc ' did not match.", and the grid is made unfocusable so focus cannot land
     * on that card.
     */
    public static void showSearchResults(SearchFragment searchFragment, com.evberen.ottsdk.model.Error errorData) {
        //checking whether the labels can be shown
        if (searchFragment.results.size() == 0) {

            searchFragment.setKeyboardActive(false);
            searchFragment.setSearchVisible(true);
            //set label + error data
            TitlePresenter cardPresenter = new TitlePresenter(searchFragment, null);
            ArrayObjectAdapter mRowsAdapter = new ArrayObjectAdapter(cardPresenter);
            if (errorData != null && errorData.getMessage() != null) {
                mRowsAdapter.add(errorData.getMessage());
            } else
                mRowsAdapter.add("Your search ' " + searchFragment.searchBar.getText() + " ' did not match.\n" +
                        "\n" +
                        "Try different keywords.");

            if (searchFragment.resultsFragment != null) {
                Bundle b = searchFragment.resultsFragment.getArguments();
                // setArguments throws IllegalStateException once the fragment's state is saved;
                // the try keeps that from aborting the display.
                try {
                    if (b == null) {
                        b = new Bundle();
                    }
                    b.putString("sectionNameTag", "");
                    searchFragment.resultsFragment.setArguments(b);
                } catch (Exception e) {
                }
                VerticalGridSupportFragment gridFragment = searchFragment.resultsFragment;
                gridFragment.setAdapter(mRowsAdapter);
            }
            if (searchFragment.gridFrame != null) {
                searchFragment.gridFrame.setFocusable(false);
            }
            if (searchFragment.resultsGrid != null) {
                searchFragment.resultsGrid.setFocusable(false);
            }
        } else {
            if (searchFragment.resultsFragment != null) {

                Bundle b = searchFragment.resultsFragment.getArguments();
                try {
                    if (b == null) {
                        b = new Bundle();
                    }
                    b.putString("sectionNameTag", "Search Results");
                    searchFragment.resultsFragment.setArguments(b);

                } catch (Exception e) {
                }
                VerticalGridSupportFragment gridFragment = searchFragment.resultsFragment;
                gridFragment.setAdapter(searchFragment.results);
                searchFragment.resultsFrame.setVisibility(View.VISIBLE);
                if (searchFragment.gridFrame != null) {
                    searchFragment.gridFrame.setFocusable(true);
                }
                if (searchFragment.resultsGrid != null) {
                    searchFragment.resultsGrid.setFocusable(true);
                }
                // Since resetSearchState sets selectedIndex to 0, a new search skips this step;
                // the action is posted on a new handler bound to the calling thread and runs 50 ms
                // later.
                if (searchFragment.selectedIndex > DEFAULT_FLAG) {
                    new Handler().postDelayed(new DelayedAction(searchFragment, 5), 50);
                }


            }
        }
        // Both branches undo the applyBackground(true) set at the start of performSearch.
        searchFragment.applyBackground(false);
    }

    /**
     * Reads the bar text rather than searchQuery, trimming it. An empty result collapses the
     * results menu instead of sending a request; in voice mode the request uses voiceSearchQuery,
     * while the label still shows the bar text.
     */
    public final synchronized void performSearch() {
        applyBackground(true);
        String query = this.searchBar.getText().toString().trim();
        searchQuery = query;
        if (query.length() > 0) {
            logSearch("Search_Query", query, suggestionItems.toString());
            this.resultsLabel.setText("Showing Results for - " + query);
            this.resultsLabel.setPadding(0, 0, 0, 0);

            if (this.screenSource.equalsIgnoreCase("Voice Search")) {
                if (voiceSearchQuery != null) {
                    query = voiceSearchQuery;
                }
            }
            OttApi.getContentManager().getSearchResultsBySorting(query, 12, this.sortKey, this.sortOrder, this.selectedMenuCode, new SearchResultsCallback(this));
        } else {
            suggestionsShown = false;
            applyBackground(false);
            setKeyboardActive(false);
            resultMenuLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the trending label and hides suggestions at once; TrendingSearchCallback handles the
     * page content returned for "search".
     */
    public final void loadTrendingSearches() {
        this.resultsLabel.setText(R.string.Trending_searches);
        this.resultsLabel.setPadding(0, 0, 0, 0);
        this.suggestionView.setVisibility(View.GONE);
        OttApi.getContentManager().getPageContent("search", new TrendingSearchCallback(this));
    }

    /**
     * Key presses are enabled exactly when the search area is shown; before onCreateView sets
     * searchView, nothing changes.
     */
    public void setSearchVisible(boolean visible) {
        if (this.searchView != null) {
            setKeyboardActive(visible);
            if (visible) {
                this.searchView.setVisibility(View.VISIBLE);
                this.resultMenuLayout.setVisibility(View.VISIBLE);
                this.resultsFrame.setVisibility(View.VISIBLE);
            } else {
                this.searchView.setVisibility(View.INVISIBLE);
                this.resultMenuLayout.setVisibility(View.GONE);
                this.resultsFrame.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * indexOfChild returns -1 when no child has focus, so this is false then; the index counts
     * attached children, not adapter positions.
     */
    public boolean isFirstKeyboardItemFocused() {
        //check if the view focus is at first item
        int rowIndex = keyboardList.indexOfChild(keyboardList.getFocusedChild());
        LogcatLogger.debug("SearchFocus", "focus is at index" + rowIndex);
        return rowIndex == 0;
    }

    public boolean isFirstMenuItemFocused() {
        //check if the view focus is at first item
        int rowIndex = resultMenu.indexOfChild(resultMenu.getFocusedChild());
        LogcatLogger.debug("SearchFocus", "focus is at index" + rowIndex + "  " + resultMenu.getAdapter().getItemCount());
        return rowIndex == 0;
    }

    public boolean isFirstSuggestionFocused() {
        //check if the view focus is at first item
        int rowIndex = suggestionView.indexOfChild(suggestionView.getFocusedChild());
        LogcatLogger.debug("SearchFocus", "focus is at index" + rowIndex + "  " + suggestionView.getAdapter().getItemCount());
        return rowIndex == 0;
    }

    /**
     * Positions 0 to 2 form the first row when there are 3 columns. Also requires grid focus, no
     * keyboard focus and a result menu that is not visible; resultsGrid must be set.
     */
    public boolean isFocusAboveGrid() {
        int rowIndex = resultsGrid.getSelectedPosition();
        LogcatLogger.debug("SearchFocus", "focus is at index" + rowIndex);
        return rowIndex < 3 && !keyboardList.hasFocus() && resultMenu.getVisibility() != View.VISIBLE && resultsGrid.hasFocus();
    }

    /**
     * The focused child index equals the adapter's last index only when every keyboard row is
     * attached; it is also false while the search list is showing.
     */
    public boolean isFocusAtLastKeyboardRow() {
        //check if the view focus is at last item
        int rowIndex = keyboardList.indexOfChild(keyboardList.getFocusedChild());
        LogcatLogger.debug("SearchFocus", "focus is at index" + rowIndex + "  " + keyboardList.getAdapter().getItemCount());
        boolean isSearchListShowing = KeyboardFactory.isSearchListShowing();
        return rowIndex == keyboardList.getAdapter().getItemCount() - 1 && !isSearchListShowing;
    }

    /**
     * True only when the selected grid position is the very last item. Example: with 10 items only
     * position 9 qualifies.
     */
    public boolean isFocusAtLastResultRow() {
        //check if the view focus is at the last row
        boolean canFocusDown = false;
        LogcatLogger.debug("isFocusAtLastRowItemLastItemResults-def", "" + canFocusDown);

        if (resultsGrid != null) {
            int rowIndex = resultsGrid.getSelectedPosition();
            LogcatLogger.debug("SearchFocus", "isFocusAtLastRowItemLastItemResults rowIndex" + rowIndex + " focusedchild " + resultsGrid.getSelectedPosition() + " Size" + resultsGrid.getAdapter().getItemCount());
            canFocusDown = rowIndex == resultsGrid.getAdapter().getItemCount() - 1;
            LogcatLogger.debug("SearchFocus", "isFocusAtLastRowItemLastItemResults" + canFocusDown);
        }
        return canFocusDown;
    }

    /**
     * Reads the keyboard list, not the results grid, and matches the last keyboard row with no
     * check on the search list.
     */
    public boolean isFocusAtLastResultColumn() {
        //check if the view focus is at last item
        int rowIndex = keyboardList.indexOfChild(keyboardList.getFocusedChild());
        LogcatLogger.debug("SearchFocus", "focus is at index" + rowIndex + "  " + keyboardList.getAdapter().getItemCount());
        return rowIndex == keyboardList.getAdapter().getItemCount() - 1;
    }

    public boolean isFocusAtLastMenuItem() {
        //check if the view focus is at Last item
        int rowIndex = resultMenu.indexOfChild(resultMenu.getFocusedChild());
        LogcatLogger.debug("SearchFocus", "focus is at index" + rowIndex + "  " + resultMenu.getAdapter().getItemCount());
        // The -1 guard matters for an empty menu: the count minus one is also -1, which would
        // otherwise match "no child focused".
        return rowIndex != -1 && rowIndex == resultMenu.getAdapter().getItemCount() - 1;
    }

    /**
     * With no suggestions and nothing focused both sides are -1, so this returns true.
     */
    public boolean isFocusAtLastSuggestion() {
        //check if the view focus is at Last item
        int rowIndex = suggestionView.indexOfChild(suggestionView.getFocusedChild());
        LogcatLogger.debug("SearchFocus", "focus is at index" + rowIndex + "  " + suggestionView.getAdapter().getItemCount());
        return rowIndex == suggestionView.getAdapter().getItemCount() - 1;
    }

    /**
     * True when the selected grid position sits in the last column. Example with 3 columns:
     * positions 2, 5 and 8 give true and 4 gives false; a position of -1 gives 0 % 3 == 0, so
     * true; no grid gives false.
     */
    public boolean hasMenuFocus() {
        //check if the view focus is at the last column
        boolean canFocusRight = true;
        int rowIndex;
        LogcatLogger.debug("isFocusAtLastSearchResultsColumn-def", "false");
        if (resultsGrid != null) {
            rowIndex = resultsGrid.getSelectedPosition();
            LogcatLogger.debug("SearchFocus", "isFocusAtLastSearchResultsColumn rowIndex" + rowIndex + " focusedchild " + resultsGrid.getSelectedPosition() + " Size" + resultsGrid.getAdapter().getItemCount());
            canFocusRight = ((rowIndex + 1) % columns == 0);
        } else {
            canFocusRight = false;
        }
        LogcatLogger.debug("SearchFocus", "isFocusAtLastSearchResultsColumn" + canFocusRight);
        return canFocusRight;

    }

    /**
     * Besides answering, records the focused keyboard or suggestion child index in lastFocusIndex
     * for the restore methods. Keyboard focus answers whether the search list is showing,
     * suggestion focus answers true, and anything else false.
     */
    public boolean isFocusInResults() {
        boolean focusInResults = true;
        if (this.keyboardList.hasFocus()) {
            focusInResults = KeyboardFactory.isSearchListShowing();
            lastFocusIndex = keyboardList.indexOfChild(keyboardList.getFocusedChild());
        } else if (this.suggestionView.hasFocus()) {
            lastFocusIndex = suggestionView.indexOfChild(suggestionView.getFocusedChild());
        } else
            focusInResults = false;
        return focusInResults;
    }

    /**
     * True when any result menu child holds focus.
     */
    public boolean hasSearchResults() {

        //check if the view focus is at Last item
        int rowIndex = resultMenu.indexOfChild(resultMenu.getFocusedChild());
        LogcatLogger.debug("SearchFocusMenu", "focus is at index   " + rowIndex + "  " + resultMenu.getAdapter().getItemCount());
        return rowIndex != -1;
    }

    /**
     * Same test on the suggestion list.
     */
    public boolean isSuggestionFocusedMenu() {
        //check if the view focus is at Last item
        int rowIndex = suggestionView.indexOfChild(suggestionView.getFocusedChild());
        LogcatLogger.debug("SearchFocusMenu", "focus is at index   " + rowIndex + "  " + suggestionView.getAdapter().getItemCount());
        return rowIndex != -1;
    }

    /**
     * True only when the results grid exists and has focus.
     */
    public boolean isKeyboardShifted() {
        if (resultsGrid != null && resultsGrid.hasFocus()) {
            LogcatLogger.debug("isVerticalGridFocused", "true");
            return true;
        }
        LogcatLogger.debug("isVerticalGridFocused", "false");
        return false;
    }

    public boolean isSuggestionFocused() {
        if (this.resultsGrid != null && !staticMenus.isEmpty()) {
            resultMenu.getVisibility();
        }
        LogcatLogger.debug("isSearchResltsAvailale", "false");
        return false;
    }

    public boolean showResults() {
        // && binds tighter than ?:, so repeatEnabled is returned only when the keyboard list has
        // focus and its mode is 9; otherwise false.
        return keyboardList.hasFocus() && keyboard.keyboardView.mode == 9 ? keyboard.keyboardView.repeatEnabled : false;
    }

    @Override
    public void onKeyClick(Keyboard.Key key) {
        pageIndex = 0;
        sortKey = "";
        sortOrder = "";
        selectedIndex = 0;
        focusedIndex = 0;
        if (staticMenus != null && !staticMenus.isEmpty()) {
            selectedMenuCode = ((SearchStaticMenus) staticMenus.get(0)).getCode();
        }
        switch (key.codes[0]) {
            case Keyboard.KEYCODE_DELETE:
                lastQuery = null;
                String finalText = searchBar.getText().toString();
                if (finalText.length() > 0) {
                    searchBar.setText(finalText.substring(0, finalText.length() - 1));
                }
                // Shortening to one non-blank character reverts to trending searches and hides
                // results. Example: "ab" becomes "a" and trending loads; "a" becoming "" skips
                // this block because the text is empty.
                if (searchBar != null && searchBar.getText().toString().trim().length() < 2 && !searchBar.getText().toString().isEmpty()) {
                    loadTrendingSearches();
                    if (results != null) {
                        results.clear();
                    }
                    setKeyboardActive(false);
                    handler.removeCallbacks(searchRunnable);
                    animateSuggestions(false);
                    suggestionItems.clear();
                    suggestionAdapter.notifyDataSetChanged();
                    resultsFrame.setVisibility(View.INVISIBLE);
                    resultMenu.setVisibility(View.GONE);
                    resultMenuLayout.setVisibility(View.GONE);
                }
                break;

            case 32: // space
                String text = searchBar.getText().toString();
                searchBar.setText(text + " ");
                break;
            case 123124: // clear
                lastQuery = null;
                resetSearchState();
                handler.removeCallbacks(searchRunnable);
                animateSuggestions(false);
                suggestionItems.clear();
                suggestionAdapter.notifyDataSetChanged();
                searchBar.setText("");
                searchQuery = "";
                resultMenuLayout.setVisibility(View.GONE);
                break;

            default:
                // A capital letter while caps is not locked turns the keyboard back to lowercase
                // after one key, like a one-shot shift.
                if (Character.isUpperCase(key.label.charAt(0))) {
                    if (keyboard != null) {
                        if (keyboard.keyboardView != null) {
                            if (keyboard.keyboardView.capsLocked == false) {
                                keyboard.keyboardView.setUppercase(false);
                            }
                        }
                    }
                }

                String currentText = searchBar.getText().toString();
                searchBar.setText(currentText + key.label);
                break;
        }
        // Needs at least two non-blank characters. Example: typing "a" schedules nothing, and "ab"
        // schedules the search runnable and the debounced one and shows the result menu.
        if (searchBar != null && searchBar.getText().toString().trim().length() > 1) {

            handler.postDelayed(searchRunnable, 400);
            resetSearchState();
            // Counts untrimmed characters, unlike the check above.
            if (searchBar.length() > 1) {
                HashMap eventValue = new HashMap<String, String>();
                eventValue.put("param_search_term", searchBar.getText().toString());
                PlatformNames analytics = PlatformNames.getInstance();
                ScreenType screenType = ScreenType.SEARCH;
                Objects.requireNonNull(analytics);
            }
            handler.removeCallbacks(debounceRunnable);
            searchQuery = searchBar.getText().toString();
            handler.postDelayed(debounceRunnable, 500);
            setKeyboardActive(true);
            resultMenu.setVisibility(View.VISIBLE);
            resultMenuLayout.setVisibility(View.VISIBLE);

            if (resultMenu != null && resultMenu.getVisibility() == View.VISIBLE) {
                resultMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requires resultsGrid to be set; lastFocusIndex comes from the most recent isFocusInResults
     * call.
     */
    public void restoreFocus() {
        // getChildAt counts laid-out children, not adapter positions. An index whose child is not
        // attached falls back to focusing the grid as a whole; an empty grid (nothing searched or
        // found), which would take the focus itself, to the keyboard row that was left.
        if (selectedIndex > -1 && resultsGrid.getChildAt(selectedIndex) != null)
            resultsGrid.getChildAt(selectedIndex).requestFocus();
        else if (resultsGrid.getChildCount() > 0) {
            resultsGrid.requestFocus();
        } else {
            View row = keyboardList.getChildAt(lastFocusIndex);
            (row != null ? row : keyboardList).requestFocus();
        }
    }

    /**
     * Focuses the result menu item at focusedIndex, or the menu itself when that item is not laid
     * out, then grows the keyboard view back to its first measured height and expands suggestions.
     */
    public void focusGridItem() {
        if (focusedIndex > -1 && resultMenu != null && resultMenu.getLayoutManager() != null && resultMenu.getLayoutManager().findViewByPosition(focusedIndex) != null)
            //focus the last selected menu item
            resultMenu.getLayoutManager().findViewByPosition(focusedIndex).requestFocus();
        else {
            resultMenu.requestFocus();
        }

        // Captured the first time only, so later calls animate back to that original height.
        if (keyboardHeight < 1) {
            keyboardHeight = keyboardView.getMeasuredHeight();
        }
        ValueAnimator va = ValueAnimator.ofInt(keyboardView.getMeasuredHeight(), keyboardHeight);
        AnimationUpdater mAnimationUpdater = new AnimationUpdater(this, 2);
        va.addUpdateListener(mAnimationUpdater);
        va.setDuration(250);

        va.start();

        animateSuggestions(true);
    }

    /**
     * If the first menu item has focus and the keyboard has a child at lastFocusIndex, focus
     * returns to the keyboard 100 ms later through a posted action. Otherwise a suggestion gets
     * focus, with an out-of-range index reset to 0. Example: index 5 with 3 suggestions focuses
     * child 0.
     */
    public void restoreFocusSuggestions() {
        if (isFirstMenuItemFocused() && keyboardList != null && keyboardList.getChildCount() > lastFocusIndex) {
            keyboardList.setSelected(true);
            if (keyboardList.getChildAt(lastFocusIndex) != null)
                new Handler().postDelayed(new DelayedAction(this, 3), 100);
            return;
        }
        suggestionView.setSelected(true);
        if (suggestionView.getChildCount() > 0) {
            if (lastFocusIndex >= suggestionView.getChildCount()) {
                lastFocusIndex = 0;
            }
            suggestionView.getChildAt(lastFocusIndex).requestFocus();
        }
    }


    /**
     * pressEnabled is static, so this switch applies to every KeyboardSwitcher, not just this
     * screen's.
     */
    public final void setKeyboardActive(boolean active) {
        if (keyboard == null) {
            keyboard = KeyboardFactory.getKeyboard(activity, this).switcher;
        }
        Objects.requireNonNull(keyboard);
        KeyboardSwitcher.pressEnabled = active;
    }


    /**
     * Stores the query as voiceSearchQuery and posts searchRunnable to run right after this method
     * returns. Results are hidden and state reset, and the debounced runnable is brought forward
     * to 150 ms.
     */
    public void startSearch(String query) {
        LogcatLogger.debug(tag, query);
        voiceSearchQuery = query;
        handler.post(searchRunnable);
        if (!query.isEmpty()) {
            searchBar.setText("");
            searchBar.setText(query);
        }
        //hiding the results
        resultsFrame.setVisibility(View.GONE);
        resetSearchState();
        if (searchBar.length() > 1) {
            HashMap eventValue = new HashMap<String, String>();
            eventValue.put("param_search_term", searchBar.getText().toString());
            PlatformNames analytics = PlatformNames.getInstance();
            ScreenType screenType = ScreenType.SEARCH;
            Objects.requireNonNull(analytics);
        }
        handler.removeCallbacks(debounceRunnable);
        handler.postDelayed(debounceRunnable,150);
        resultMenu.setVisibility(View.VISIBLE);
        resultMenuLayout.setVisibility(View.VISIBLE);

        // Leaves the bar holding the query, so startSearch("") clears the bar.
        searchBar.setText(voiceSearchQuery);


    }

    /**
     * Dropping any pending copy before posting keeps a single refresh queued however often this is
     * called.
     */
    public void refreshResults() {
        delayHandler.removeCallbacks(refreshRunnable);
        delayHandler.post(refreshRunnable);
    }

    public boolean isResultFocused() {
        // True only when the menu is visible and the view at focusedIndex is laid out and has
        // focus.
        if(resultMenu != null && resultMenu.getVisibility()==View.VISIBLE && resultMenu.getLayoutManager()!=null && resultMenu.getLayoutManager().getChildCount() > 0 && resultMenu.getLayoutManager().findViewByPosition(focusedIndex) != null && resultMenu.getLayoutManager().findViewByPosition(focusedIndex).hasFocus()){
            return resultMenu.getLayoutManager().findViewByPosition(focusedIndex).hasFocus();
        }
        return false;
    }

    /** True when focus is on the last column of the on-screen keyboard (MainActivity's key handling). */
    public boolean isFocusAtLastKeyboardColumn() {
        return isFocusAtLastResultColumn();
    }

    /** True when focus is on the last item of the result menu. */
    public boolean isMenuAtLastItem() {
        return isFocusAtLastMenuItem();
    }

    /** True when focus is on the top rows of the results grid. */
    public boolean isFocusOnTopRow() {
        return isFocusAboveGrid();
    }

    /** Puts focus back on the selected result. */
    public void focusResults() {
        restoreFocus();
    }

    /** Redraws the result menu, which shows its selected item from selectedMenuCode and focusedIndex. */
    public void refreshMenuState(boolean active) {
        // The flag is stored before the redraw so the adapter can read it while binding.
        isSearchActive = active;
        if (resultMenuAdapter != null) {
            resultMenuAdapter.notifyDataSetChanged();
        }
    }

    /** Marks a request for the next page of results; the search that follows asks for it. */
    public void loadMoreResults(boolean more) {
        // Only one page request is marked at a time: isSearching blocks further calls until
        // something clears it. Example: pageIndex 0 becomes 1, and a second call meanwhile leaves
        // it at 1.
        if (more && canLoadMore && !isSearching) {
            isSearching = true;
            pageIndex++;
        }
    }
}
