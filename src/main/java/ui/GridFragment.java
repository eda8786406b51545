/*
 * Shows a catalog section, a content page, a target path or the user's favourites as a paged
 * leanback grid of cards. onAttach reads the fragment arguments into sourceType, titles and paths.
 * onCreateView then embeds a VerticalGridSupportFragment, works out posterType from the first card
 * of the data it was given, sizes columns and page size in setupGrid, and starts loadData.
 * loadData sends each source kind to a catalog or user-favourites request, guarded by isLoading.
 * handleContentPage, handleSection and bindSection turn a response into adapter rows,
 * paginationIndex and hasMoreData. reloadData and onActivityResult reset that state and load the
 * first page again, and saved state carries only the grid's selected position.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.VerticalGridPresenter;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.widget.YuppTextView;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.analytics3.AnalyticsTracker;
import app.constants.PosterType;
import app.dialogs.ErrorDialogs;
import support.ArrayFactory;
import app.ui.CardPresenter;
import app.home.LiveChannelCardPresenter;
import app.home.EpgProgramCardPresenter;
import app.home.SquareTvShowCardPresenter;
import app.home.MenuPresenter;
import app.home.MoviePosterPresenter;
import app.home.NetworkCardPresenter;
import app.home.PosterCardPresenter;
import app.ui.CardSelectionListener;
import app.ui.FocusTask;
import app.ui.GridPresenter;
import app.ui.PageLoadCallback;
import app.ui.SectionLoadCallback;
import app.ui.FavouritesLoadCallback;
import app.ui.SectionNextPageCallback;
import app.ui.WatchlistListener;
import app.home.TvShowCardPresenter;
import app.home.RollerCardPresenter;
import app.listener.ListChangeListener;
import text.StringUtils2;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.FavouritesCallback;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.UserFavouritesCallback;

/**
 * Grid screen whose state lives in public fields, so listeners, callbacks and focus tasks built
 * with this instance read and change it directly. sourceType records where the data comes from: 1
 * for a ContentPage or Section argument, 2 for a HeaderItemWithControls, 4 for the "favorites"
 * path, 3 for any other target path, and 0 when onAttach sets none of these.
 */
public class GridFragment extends BaseFragment {
    public static final int DEFAULT_INDEX;

    static {
        // Assigned in a static initializer rather than inline, so DEFAULT_INDEX is not a
        // compile-time constant and callers read it at run time.
        DEFAULT_INDEX = 0;
    }

    public Section section;
    public ContentPage contentPage;
    public HeaderItemWithControls headerItem;
    public PosterType posterType;
    public FrameLayout headerLayout;
    public androidx.leanback.app.VerticalGridSupportFragment rowsFragment;
    public androidx.leanback.widget.ArrayObjectAdapter adapter;
    public androidx.leanback.widget.Presenter cardPresenter;
    public boolean pendingReload = false;  // Shows the content once the presenter is set up
    /**
     * Items requested per page; setupGrid sets it to 5 rows times columnCount, and it stays 0 if
     * posterType is still null when setupGrid runs.
     */
    public int pageSize;
    public FrameLayout gridContainer;
    public View bottomGradient;
    /**
     * Cards of the bound section. bindSection replaces this list with the response's list, and
     * reloadData and onActivityResult clear it and set it to null, which makes setupPresenter skip
     * filling the adapter.
     */
    public List<Card> cards = new ArrayList<>();
    public List<Card> loadedCards = new ArrayList<>();
    public List sectionList;

    /**
     * Blocks a second request while one is in flight. loadSection, loadFavourites, loadViewAll and
     * the favourites paging branch set it; in this class only reloadData, onActivityResult and
     * updateGrid clear it.
     */
    public boolean isLoading = false;
    public boolean hasMoreData = true;
    /**
     * Offset for the next page: -1 before any page is bound, then the section's last index as set
     * by bindSection; loadSection and favourites paging send it as the start position.
     */
    public int paginationIndex = -1;

    public String sectionCode;
    public String sectionName;
    /**
     * Starts as an empty string so the path checks in onAttach and the loaders have a value before
     * any argument is read.
     */
    public String targetPath = "";
    public boolean showCardTitle = false;
    public VerticalGridView gridView;
    public final Handler handler = new Handler();
    /**
     * Position of the focused card in the grid's flat list; isFirstColumn and the header logic
     * read it, and reloadData resets it to 0.
     */
    public int focusedIndex;
    public RelativeLayout headerTopView;
    public boolean showHeader = false;
    /**
     * Posted on handler to put focus back on the grid, and removed in onDestroy so a pending post
     * does not run on a destroyed fragment.
     */
    public final Runnable restoreFocusTask = new FocusTask(this, 0);
    public String screenTitle = "";
    public String screenSubtitle  = "";
    public int columnCount = 4; // Default value
    /**
     * 1 for a ContentPage or Section, 2 for a header item, 3 for a plain target path, 4 for
     * favourites; 0 when no argument set it.
     */
    public int sourceType;
    public String comingFrom = "";
    public String itemName;

    public FragmentActivity activity;

    public String eventName = "";
    public String selectedTab = "";
    public boolean restoredState = false;

    /**
     * Selected grid position restored from saved state; onCreate and onViewStateRestored both read
     * it under "lastSelectedRowIndex".
     */
    public int lastSelectedRow = -1;
    // Track the last selected row
    public int pendingSelectedRow = -1;
    /**
     * Row the watchlist refresh in onResume reacts to, once it holds a value above -1.
     */
    public boolean hasPendingFocus = false;
    /**
     * onResume calls this with pendingSelectedRow when the favourites list changed while the
     * screen was hidden.
     */
    public ListChangeListener watchlistListener = new WatchlistListener(this);

    public final String logTag = GridFragment.class.getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is kept in a field because the presenters, preferences and slider
        // calls below all need it.
        activity = getActivity();
        if (activity != null) {
            MainActivity mainActivity = (MainActivity) activity;
        }

        // Arguments are optional; without them every source field keeps its default and sourceType
        // stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String sourceScreen = AppConstants.sourceManageDevices;
            if (bundle.containsKey("screentitle")) {
                screenTitle = bundle.getString("screentitle");
            }

            if (bundle.containsKey("moduleTrackingId")) {
                bundle.getString("moduleTrackingId");
            }
            if (bundle.containsKey("screen_sub_title")) {
                screenSubtitle = bundle.getString("screen_sub_title");
            }
            if (bundle.containsKey("screen_source")) {
                bundle.getString("screen_source");
            }
            if (bundle.containsKey("coming_from")) {
                comingFrom = bundle.getString("coming_from");
            }
            if(bundle.containsKey("EVENT_NAME")) {
                eventName = bundle.getString("EVENT_NAME");
                // An empty or blank EVENT_NAME falls back to "Home_Menu"; a missing key leaves
                // eventName as "".
                if (eventName.trim().length() < 1) {
                    eventName = "Home_Menu";
                }
            }
            if(bundle.containsKey("SELECTED_TAB")) {
                selectedTab = bundle.getString("SELECTED_TAB");
            }
            if (bundle.containsKey("target_path")) {
                targetPath = bundle.getString("target_path");
                AppPreferences appPreferences = AppPreferences.getInstance(activity);
                // The recordings flag is rewritten only when target_path is present: true for
                // "my_recordings" in any case, false for any other path.
                if (targetPath != null && targetPath.equalsIgnoreCase("my_recordings")) {
                    appPreferences.put("pref_key_my_record_section", Boolean.TRUE);
                }else {
                    appPreferences.put("pref_key_my_record_section", Boolean.FALSE);
                }
            }

            if (bundle.containsKey("sectiondata")) {
                Parcelable sectionData = bundle.getParcelable("sectiondata");
                // The parcel's runtime type picks the source: a header item brings its own title,
                // code and card-title flag, while a ContentPage or Section is kept whole for
                // onCreateView to read its first card.
                if (sectionData instanceof HeaderItemWithControls) {
                    sourceType = 2;
                    headerItem = (HeaderItemWithControls) sectionData;
                    screenTitle = headerItem.title;
                    sectionCode = headerItem.code;
                    // showCardTitle turns on only when the section params carry the string "true",
                    // compared without regard to case; a missing params chain leaves it false.
                    if(headerItem.sectionInfo != null && headerItem.sectionInfo.getParams() != null && headerItem.sectionInfo.getParams().getShowCardTitle() != null) {
                            String flag = headerItem.sectionInfo.getParams().getShowCardTitle();
                            showCardTitle = !TextUtils.isEmpty(flag) && flag.equalsIgnoreCase("true");
                    }
                } else if (sectionData instanceof ContentPage) {
                    sourceType = 1;
                    contentPage = (ContentPage) sectionData;
                } else if (sectionData instanceof Section) {
                    sourceType = 1;
                    section = (Section) sectionData;
                }
                // The header shows whenever sectiondata is present, whatever type the parcel
                // turned out to be.
                showHeader = true;

            }else if (targetPath != null) {
                // Without sectiondata the path decides: "favorites" becomes source 4, and any
                // other path becomes source 3 with the header hidden until a title turns up.
                if(targetPath.equalsIgnoreCase("favorites")) {
                    sourceType = 4;
                }else {
                    sourceType = 3;
                    showHeader = false;
                }
                // When no screentitle argument was given, item_name serves as the title, and the
                // header comes back only if that gives a non-empty title.
                if (TextUtils.isEmpty(screenTitle)) {
                    if (bundle.containsKey("item_name"))
                        screenTitle = bundle.getString("item_name");
                    if (!TextUtils.isEmpty(screenTitle))
                        showHeader = true;
                }
            }
            // itemName comes from item_name when present; for a path such as "language/hindi"
            // without it, Language_Name is used instead.
            if (bundle.containsKey("item_name")) {
                itemName = bundle.getString("item_name");
            } else if (targetPath.startsWith("language/")) {
                if (bundle.containsKey("Language_Name")) {
                    itemName = bundle.getString("Language_Name");
                }
            }
        }
        // Clears the catch-up reload flag on attach, so the check in the first onResume that
        // follows does not trigger reloadData.
        AppPreferences appPreferences = AppPreferences.getInstance(activity);
        boolean flagToReloadData = appPreferences.getBoolean("pref_key_reload_data_catchup");
        if (flagToReloadData) {
            appPreferences.put("pref_key_reload_data_catchup", Boolean.FALSE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the fragment is being recreated: the loader shows until data is
        // bound again, and the saved grid position is kept in lastSelectedRow.
        if (savedInstanceState != null) {
            restoredState = true;
            showLoading(true);
            lastSelectedRow = savedInstanceState.getInt("lastSelectedRowIndex");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Checks if the currently focused item in the grid view is in the first column.
     *
     * @return true if the focused item is in the first column, otherwise false.
     */
    public boolean isFirstColumn() {
        // Example: with 4 columns, focusedIndex 8 gives 8 % 4 = 0 and returns true, while 9 gives
        // 1 and returns false.
        LogcatLogger.logMessage("GridFragment", "focus is at " + focusedIndex); // Log current focused index
        ErrorDialogs.logValue(new StringBuilder().append("colum "), columnCount, "GridFragment"); // Log column count
        return focusedIndex % columnCount == 0; // Check if focused index is in the first column
    }

    /**
     * Does nothing unless the host is a MainActivity whose slider is open.
     */
    public final void closeSliderIfAnimating() {
        if (activity instanceof MainActivity && ((MainActivity) activity).isSliderOpen()) {
            ((MainActivity) activity).showSlider(false);
        }
    }

    /**
     * Builds the card presenter the first time round and fills the adapter with cards. It then
     * focuses the grid, or schedules that when the grid isn't visible yet, and ends the loading
     * state. Any exception ends the method silently, leaving the later steps undone.
     */
    public final void setupPresenter() {
       try {
           if (cards != null) {
               // The presenter is chosen only while there is no adapter, so later calls just add
               // cards and redo focus.
               if (adapter == null) {
                   if (posterType != null) {
                       // The case numbers are the posterType enum's ordinal positions, so
                       // reordering PosterType constants changes which presenter each type gets.
                       // Any ordinal not listed leaves cardPresenter as it was.
                       switch (posterType.ordinal()) {
                           case 2: {
                               EpgProgramCardPresenter presenter = new EpgProgramCardPresenter(activity, showCardTitle);
                               cardPresenter = presenter;
                               presenter.fixedSize = true;
                               break;
                           }
                           case 3: {
                               TvShowCardPresenter presenter = new TvShowCardPresenter(activity, "", showCardTitle);
                               cardPresenter = presenter;
                               presenter.useCustomSize = true;
                               break;
                           }
                           case 4:
                               cardPresenter = new PosterCardPresenter(activity, "", showCardTitle);
                               break;
                           case 9: {
                               NetworkCardPresenter presenter = new NetworkCardPresenter(activity);
                               cardPresenter = presenter;
                               presenter.fixedSizeEnabled = true;
                               break;
                           }
                           case 10:
                               cardPresenter = new MenuPresenter(getActivity());
                               break;
                           case 14: {
                               EpgProgramCardPresenter presenter = new EpgProgramCardPresenter(activity, showCardTitle);
                               cardPresenter = presenter;
                               presenter.fixedSize = true;
                               break;
                           }
                           case 16: {
                               LiveChannelCardPresenter presenter = new LiveChannelCardPresenter(activity);
                               cardPresenter = presenter;
                               presenter.fixedSizeEnabled = true;
                               break;
                           }
                           case 17: {
                               TvShowCardPresenter presenter = new TvShowCardPresenter(activity, "", showCardTitle);
                               cardPresenter = presenter;
                               presenter.useCustomSize = false;
                               break;
                           }
                           case 21:
                               cardPresenter = new SquareTvShowCardPresenter(getActivity(), showCardTitle);
                               break;
                           case 22: {
                               RollerCardPresenter presenter = new RollerCardPresenter(activity, "", null, showCardTitle);
                               cardPresenter = presenter;
                               presenter.fixedSize = false;
                               break;
                           }
                           case 23: {
                               MoviePosterPresenter presenter = new MoviePosterPresenter(activity, "", null);
                               cardPresenter = presenter;
                               presenter.customSizeEnabled = false;
                               break;
                           }
                           case 25: {
                               CardPresenter presenter = new CardPresenter(activity, "", null, showCardTitle);
                               cardPresenter = presenter;
                               presenter.fixedSize = true;
                               break;
                           }
                           case 26: {
                               app.home.CardPresenter presenter = new app.home.CardPresenter(activity, "", false);
                               cardPresenter = presenter;
                               presenter.fixedSize = true;
                               break;
                           }
                           default:
                               break;
                       }
                   }
                   if (activity != null) {
                       // FocusTask with tag 1 runs on the UI thread after the presenter is chosen.
                       activity.runOnUiThread(new FocusTask(this, 1));
                   }
               }
               // Each card is added only when an adapter exists; with no adapter the loop adds
               // nothing.
               for (Object card : cards) {
                   if (adapter != null) {
                       adapter.add(card);
                   }
               }

           }

           /**
            * grid view requests and listeners
            */
           if (gridView != null) {
               // contentView points at the grid so the focus tasks work on the bound grid view.
               contentView = gridView;
               if (gridView.getVisibility() != View.VISIBLE) {
                   // A hidden grid cannot take focus yet, so FocusTask with tag 2 is posted 300 ms
                   // later. A visible grid takes focus now, the slider closes, and the bottom
                   // gradient is hidden.
                   new Handler().postDelayed(new FocusTask(this, 2), 300);
               } else {
                   gridView.requestFocus();
                   closeSliderIfAnimating();
                   bottomGradient.setVisibility(View.GONE);
               }

           }

           // reloadData sets this flag; showing the content here, after the adapter is refilled,
           // keeps an empty grid from flashing.
           if (pendingReload) {
               setContentVisible(true);
               pendingReload = false;
           }

           // The loading state ends once the cards and focus are handled.
           showLoading(false);
       } catch (Exception e) {
       }

    }



    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment.
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to. The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The grid layout is inflated without attaching it, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_grid, container, false);

        // The back-press row in the shared layout is not used by this screen.
        LinearLayout backPressLayout = view.findViewById(R.id.back_press_layout);
        if (backPressLayout != null) {
            backPressLayout.setVisibility(View.GONE);
        }
        initViews(view);

        // The loader stays up until setupPresenter or an error path turns it off.
        showLoading(true);

        gridContainer = view.findViewById(R.id.grid_fragment_container);
        bottomGradient = view.findViewById(R.id.bottom_gradient);

        headerTopView = view.findViewById(R.id.header_top_view);

        FragmentManager fragmentManager = getChildFragmentManager();
        // A child grid fragment already in the container after recreation is reused; adding a new
        // one each time would stack a second grid.
        if (fragmentManager.findFragmentById(R.id.grid_fragment_container) == null) {
            rowsFragment = new androidx.leanback.app.VerticalGridSupportFragment();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.grid_fragment_container, rowsFragment, null);
            transaction.commit();
        } else {
            rowsFragment = (androidx.leanback.app.VerticalGridSupportFragment) fragmentManager.findFragmentById(R.id.grid_fragment_container);
        }

        // Set the poster type
        if (sourceType != 0 && ArrayFactory.isSame(sourceType, 2)) {
            // A header item carries its card type, so posterType comes straight from it.
            posterType = PosterType.fromValue(headerItem.cardType);
        } else if (contentPage != null) {
            // For a content page, the first pane whose type is "section" (compared without regard
            // to case) supplies the card type of its first card. A page with no such pane, or an
            // empty section, leaves posterType null, and setupGrid then keeps 4 columns.
            List<PageData> pageDataList = contentPage.getPageData();
            final int size = pageDataList.size();
            int mSectionIndex = -1;
            for (int index = 0; index < size; index++) {
                if (pageDataList.get(index).getPaneType().equalsIgnoreCase("section")) {
                    mSectionIndex = index;
                    break;
                }
            }
            if (mSectionIndex >= 0) {
                if (pageDataList.get(mSectionIndex).getSection().getSectionData().getCards().size() > 0) {
                    posterType = PosterType.fromValue(pageDataList.get(mSectionIndex).getSection().getSectionData().getCards().get(0).getCardType());
                }
            }
        } else if (section != null) {
            if (section.getSectionData().getCards().size() > 0) {
                posterType = PosterType.fromValue(section.getSectionData().getCards().get(0).getCardType());
            }
        }

        // The header shows only when onAttach set showHeader. The title is drawn start-aligned
        // across the full width with 50 px left and 30 px top padding, and the subtitle row is
        // removed when there is no subtitle.
        boolean isHeader = showHeader;
        headerLayout = view.findViewById(R.id.header_grid_layout);
        if (isHeader) {
            TextView titleView = (YuppTextView) view.findViewById(R.id.screenTitle);
            TextView subTitleView = (AppCompatTextView) view.findViewById(R.id.screen_subtitle);
            headerLayout.setPadding(50,30,0,0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            titleView.setLayoutParams(params);
            titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

            // Title
            if (!screenTitle.isEmpty()) {
                titleView.setText(screenTitle);
            }

            // Subtitle
            if (!screenSubtitle.isEmpty()) {
                subTitleView.setText(screenSubtitle);
                subTitleView.setVisibility(View.VISIBLE);
            } else {
                subTitleView.setVisibility(View.GONE);
            }
        } else {
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }
        }


        // Set grid properties
        setupGrid();

        // Catch-up, favourites, movies-by and language paths get the extra top header with the
        // item name.
        if ((targetPath != null) && (targetPath.equalsIgnoreCase("section/catch_up_tv") || targetPath.equalsIgnoreCase("favorites")
                || targetPath.startsWith("movies/by") || targetPath.startsWith("language/"))) {
            initHeaderView(view);
            setHeaderInfo(targetPath, itemName, "", -1);
        }

        CardSelectionListener clickListener = new CardSelectionListener(this, null);
        // The same click listener instance is given to both rowsFragment and its presenter. The
        // presenter assignment is skipped when it has no grid presenter.
        rowsFragment.setOnItemViewClickedListener(clickListener);
        VerticalGridPresenter gridPresenter = rowsFragment.getGridPresenter();
        if (gridPresenter != null) {
            gridPresenter.setOnItemViewClickedListener(clickListener);
        }
        // Selection events go to a WatchlistListener built with this fragment.
        rowsFragment.setOnItemViewSelectedListener(new WatchlistListener(this, null));
        // Load data
        loadData(false);

        return view;
    }

    /**
     * Sets up the grid view by configuring the number of items per row.
     */
    public final void setupGrid() {
        // Determine column count based on poster type
        if (posterType != null) {
            StringUtils2.appendAndLog(StringUtils2.builder("mPosterType: "), posterType.value, logTag); // Log the poster type
            // Example: a poster type at ordinal 4, 10 or 21 gives 6 columns and a page size of 5 ×
            // 6 = 30; ordinal 26 gives 3 columns and 15; any other type gives 4 columns and 20.
            switch (posterType.ordinal()) {
                case 4:
                case 10:
                case 21:
                    columnCount = 6;
                    break;
                case 26:
                    columnCount = 3;
                    break;
                default:
                    columnCount = 4; // Default to 4 columns
                    break;
            }
            // Calculate the page size based on column count
            pageSize = 5 * columnCount;
            // Log the calculation details
            LogcatLogger.logMessage(logTag, "count: " + pageSize + "  " + columnCount + "  " + 5);
        }

        // Configure the grid
        VerticalGridPresenter rowPresenter = new GridPresenter(this, 0, null);
        // The presenter takes columnCount here, so the grid has the same width that pageSize was
        // computed from.
        rowPresenter.setNumberOfColumns(columnCount); // Set number of items per row
        rowPresenter.setShadowEnabled(false);
        rowPresenter.enableChildRoundedCorners(false);
        // Setting the presenter replaces any earlier one, so calling setupGrid again re-applies
        // the current column count.
        rowsFragment.setGridPresenter(rowPresenter);
        rowsFragment.showTitle(false);
    }

    /**
     * Loads data based on the source type and pagination state.
     * <p>
     * If the data is supposed to be loaded more, it will fetch the next batch of data.
     * Otherwise, it will load the first page.
     *
     * @param isPagination Whether to load more data for pagination.
     */
    public final void loadData(boolean isPagination) {

        // Switch based on the type of source data
        switch (ArrayFactory.ordinal(sourceType)) {
            // The case index comes from ArrayFactory.ordinal(sourceType), not from sourceType
            // itself. The first page of this case is posted 400 ms later through
            // InitialLoadRunnable; paging goes through loadSection with a null code or path sent
            // as "".
            case 0:
                if (isPagination) {
                    // Check if active filter needs to be applied
                    boolean isApplyActiveFilter = AppPreferences.getInstance(activity).getBoolean("pref_key_reload_data");
                    String code;
                    String path;
                    if (isApplyActiveFilter) {
                        // Load section with active filter
                        code = sectionCode == null ? "" : sectionCode;
                        path = targetPath != null ? targetPath : "";
                    } else {
                        // Load section with default filter
                        code = sectionCode == null ? "" : sectionCode;
                        path = targetPath != null ? targetPath : "";
                    }
                    loadSection(code, path);
                } else {
                    // Delay the first load
                    new Handler().postDelayed(new InitialLoadRunnable(this, 0), 400);
                }
                break;

            case 1:
                // Paging uses the bound sectionCode, or the header item's code if none is bound
                // yet, against the header's view-all path.
                if (isPagination) {
                    // Load more sections (paginated)
                    loadSection(sectionCode != null ? sectionCode : headerItem.code, headerItem.sectionControls.getViewAllTargetPath());
                } else {
                    // Load sections for the first time
                    loadViewAll();
                }
                break;

            case 2:
                // Paging continues the bound section on the current targetPath; the first page
                // goes through loadViewAll.
                if (isPagination) {
                    // Load the next page of the target path
                    loadSection(sectionCode, targetPath);
                } else {
                    // Load content (View All) for the first time
                    loadViewAll();
                }
                break;

            case 3:
                if (isPagination) {
                    // Load more favourites (paginated)
                    ErrorDialogs.logValue(StringUtils2.builder("loadMoreFavouritesAPIRequest").append(paginationIndex).append(" "), pageSize, "Watchlist");
                    if (!isLoading) {
                        isLoading = true;
                        FragmentActivity currentActivity = activity;
                        int offset = paginationIndex;
                        SectionLoadCallback callback = new SectionLoadCallback(this);
                        MediaCatalogManager catalogManager = OttApi.mediaCatalogManager;
                        new WeakReference<>(currentActivity);
                        ErrorDialogs.logEvent("w", " getUserFavourites(offset,count)", AnalyticsTracker.getInstance());
                        try {
                            // A failure thrown by the request is swallowed, so isLoading stays
                            // true until something resets it.
                            OttApi.getSdk().getUserManager().getUserFavourites(offset, 15, new UserFavouritesCallback(callback));
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Load favourites for the first time
                    loadFavourites();
                }
                break;
        }
    }

    /**
     * Loads cards from a `ContentPage` and processes them.
     *
     * @param contentPage The content page containing card data.
     * @return true if successful, false otherwise.
     */
    public final boolean handleContentPage(ContentPage contentPage) {
        // The first pane whose type is "section" (compared without regard to case) is used; a page
        // with no such pane returns false without changing the screen.
        List<PageData> pageData = contentPage.getPageData();  // Get page data from content page
        int sectionIndex = -1;

        // Find the index of the section within the page data
        for (int i = 0, size = pageData.size(); i < size; i++) {
            if (pageData.get(i).getPaneType().equalsIgnoreCase("section")) {
                sectionIndex = i;
                break;
            }
        }

        // If section index is valid (i.e., section found)
        if (sectionIndex >= 0) {
            // Check if there are cards in the section
            if (pageData.get(sectionIndex).getSection().getSectionData().getCards().size() > 0) {
                // A non-empty section hides any earlier error and is bound. The page's own path
                // then replaces targetPath, so later pages are fetched from that path.
                hideError();
                bindSection(pageData.get(sectionIndex).getSection());  // Bind the section data
                targetPath = contentPage.getPageInfo().getPath();  // Set the target path
                return true;
            } else {
                // If no cards in content page and no existing data in the adapter, show error
                showLoading(false);
                // For an empty section, the not-found error appears only when the grid has nothing
                // to show; cards already on screen stay and only the loader ends.
                if (adapter == null || adapter.size() < 1) {
                    showError(true, getString(R.string.content_not_found), "", new GridActionListener(this, 1));
                } else {
                    showLoading(false);
                }
            }
        }
        return false;
    }

    /**
     * Binds a section if it has cards, otherwise shows the "content not found" error.
     *
     * @param section The section to bind.
     * @return true if the section was bound, false otherwise.
     */
    public final boolean handleSection(Section section) {
        // Does nothing once the fragment is detached, so a late response cannot touch the UI. An
        // empty section gets the not-found error with a GridActionListener as retry.
        if (isAdded()) {
            if (section.getSectionData().getCards().size() > 0) {
                hideError();
                bindSection(section);
                return true;
            }
            showLoading(false);
            showError(true, getString(R.string.content_not_found), "", new GridActionListener(this, 2));
        }
        return false;
    }

    /**
     * Binds section data to the adapter and sets up related properties.
     *
     * @param section The section to bind data from.
     */
    public final void bindSection(Section section)

    {
        if (isAdded()) {
            // Precondition: the section holds at least one card, since posterType is read from the
            // first one; handleSection and handleContentPage check this first.
            Section.SectionData sectionData = section.getSectionData();
            // Set the poster type based on the first card in the section
            posterType = PosterType.fromValue(sectionData.getCards().get(0).getCardType());


            // Add each card from the section to the adapter
            cards = sectionData.getCards();
            // cards and loadedCards then refer to the same list from the response, so clearing one
            // clears the other.
            loadedCards = cards;
            for (Object card : cards) {
                if (adapter != null) {
                    adapter.add(card); // Add card to the adapter
                }
            }
            // Update pagination info
            paginationIndex = sectionData.getLastIndex();
            hasMoreData = sectionData.getHasMoreData();

            // Update section identifiers
            sectionCode = section.getSectionInfo().getCode();
            sectionName = section.getSectionInfo().getName();
        }
    }

    public final void loadSection(String sectionCode, final String targetPage) {

        // The sectionCode parameter hides the field of the same name, so the request uses what the
        // caller passes.
        if (!isLoading) {
            isLoading = true;
            LogcatLogger.logMessage("targetPage", targetPage);

            String filterValue = null;
            // The content filter applies unless the current targetPath, not targetPage, contains
            // "catch"; catch-up paths are requested unfiltered.
            if (!targetPath.contains("catch")) {
                filterValue =  NavigationHelper.getSelectedContentFilter(activity);
            }
            // Asks for pageSize items starting at paginationIndex.
            OttApi.getMediaCatalogManager().getPageSectionContent(targetPage, sectionCode, paginationIndex, pageSize, null, filterValue,  new SectionNextPageCallback(this));
        }
    }

    public final void loadFavourites() {
        ErrorDialogs.logValue(StringUtils2.builder("getFavouritesAPIRequest").append(paginationIndex).append(" "), pageSize, "Watchlist");
        // The whole favourites list is requested without offset or count; errors thrown by the
        // call are swallowed and leave isLoading set.
        if (!isLoading) {
            isLoading = true;
            FragmentActivity currentActivity = activity;
            FavouritesLoadCallback callback = new FavouritesLoadCallback(this);
            MediaCatalogManager catalogManager = OttApi.mediaCatalogManager;
            new WeakReference<>(currentActivity);
            ErrorDialogs.logEvent("w", " getUserFavourites", AnalyticsTracker.getInstance());
            try {
                OttApi.getSdk().getUserManager().getUserFavourites(new FavouritesCallback(callback));
            } catch (Exception e) {
            }
        }
    }

    public final void loadViewAll() {

        if (!isLoading) {
            isLoading = true;
            // The cache is switched off through RestAdapter before the page request.
            RestAdapter.enableCache(false);

            final String targetPage;
            // The header's view-all path wins when it exists; otherwise targetPath is used, or ""
            // when that is null.
            if (headerItem == null || headerItem.sectionControls == null || headerItem.sectionControls.getViewAllTargetPath() == null) {
                targetPage = targetPath == null ? "" : targetPath;
            } else {
                targetPage = headerItem.sectionControls.getViewAllTargetPath();
            }
            if (targetPath != null) {
                LogcatLogger.logMessage("targetPage", this.targetPath);
                if (!targetPath.contains("catch")) {
                    NavigationHelper.getSelectedContentFilter(activity);
                }
            }
            // The second argument is sent as true, and PageLoadCallback receives the page.
            OttApi.getMediaCatalogManager().getPageContent(targetPage, true,  new PageLoadCallback(this));
        }
    }

    public void reloadData() {
        AppPreferences appPreferences = AppPreferences.getInstance(activity);
        // Marks the recordings view-all as reloaded in preferences before the reset.
        appPreferences.put("pref_key_my_record_section_view_all", Boolean.TRUE);
        showLoading(true);
        clearViews();
        setContentVisible(true);
        // setupPresenter shows the content again and clears this flag once the new cards are in.
        pendingReload = true; // Show the content again once the presenter is set up

        if (adapter != null) {
            adapter.clear();
        }

        if (cards != null) {
            cards.clear();
        }

        // Back to "no page bound yet", so the next request starts from the beginning.
        paginationIndex = -1;


        if (cards != null) {
            cards.clear();
            // cards ends up null; bindSection gives it a new list when the next section arrives.
            cards = null;
        }

        // Cleared so the guarded loaders are not blocked by a request still marked as in flight.
        isLoading = false;
        focusedIndex = 0;

        // Reload data based on the source of the section
        if (sourceType == 4) {
            // Favourites go through loadData so the case chosen by ArrayFactory.ordinal starts
            // their first load; every other source reloads through loadViewAll.
            loadData(false);
        } else {
            loadViewAll();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 110 and 111 with RESULT_OK reset the grid; any other result leaves it
        // as it is.
        if ((requestCode == 110 || requestCode == 111) && resultCode == Activity.RESULT_OK) {
            if (adapter != null) {
                adapter.clear();
            }

            if (cards != null) {
                cards.clear();
            }

            paginationIndex = -1;

            if (cards != null) {
                cards.clear();
                cards = null;
            }

            isLoading = false;

            // Favourites reload through loadFavourites directly; every other source through
            // loadViewAll.
            if (sourceType == 4) {
                loadFavourites();
            } else {
                loadViewAll();
            }
        }
    }

    public void setContentVisible(boolean visible) {
        if (gridContainer != null) {
            if (visible) {
                gridContainer.setVisibility(View.VISIBLE);
                updateHeaderVisibility(focusedIndex);
            } else {
                // INVISIBLE rather than GONE keeps the container's space in the layout while the
                // content is hidden.
                gridContainer.setVisibility(View.INVISIBLE);
                if (showHeader) {
                    // Hide the header when content is invisible
                    if (headerLayout != null) {
                        headerLayout.setVisibility(View.GONE);
                    }
                }
                if (headerTopView != null) {
                    headerTopView.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void updateHeaderVisibility(int focusedIndex) {
        if (headerLayout != null && showHeader) {
            headerLayout.setVisibility(View.VISIBLE);
        }

        // The top header returns only for the catch-up and favourites paths, and only when the
        // screen was not opened from a header item.
        if (targetPath != null && (targetPath.equalsIgnoreCase("section/catch_up_tv") || targetPath.equalsIgnoreCase("favorites"))) {
            if (headerItem  == null) {
                headerTopView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The grid-refresh work below runs only while this fragment is the one at
        // main_browse_fragment.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        if (fragment == null) {
            fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        }
        // Coming back to the screen shows the content, posts the focus task, closes the slider and
        // shows the host's slider frame and top header.
        if (gridContainer != null && fragment instanceof GridFragment) {
            setContentVisible(true);

            // Restore focus to the grid
            handler.post(restoreFocusTask);

            closeSliderIfAnimating();
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity != null && mainActivity.sliderFrame != null) {
                mainActivity.sliderFrame.setVisibility(View.VISIBLE);
            }

            if (headerTopView != null) {
                headerTopView.setVisibility(View.VISIBLE);
            }


        }
        AppPreferences appPreferences = AppPreferences.getInstance(activity);
        // The catch-up reload flag triggers one full reload and is then cleared, so it does not
        // fire on the next resume.
        boolean flagToReloadData = appPreferences.getBoolean("pref_key_reload_data_catchup");
        if (flagToReloadData) {
            reloadData();
            appPreferences.put("pref_key_reload_data_catchup", Boolean.FALSE);
        }

        // requireView throws when the fragment has no view, and the try block absorbs that, so no
        // focus-search listener is set in that case.
        try {
            BrowseFrameLayout brwLayout = requireView().findViewById(R.id.grid_frame);
            brwLayout.setOnFocusSearchListener(new GridActionListener(this, 0));
        }catch (Exception e) {
        }

        // An expired content filter also forces a full reload.
        if (NavigationHelper.isFilterExpired(activity, false)) {
            reloadData();
        }

        // Refresh the pending watchlist row
        if (AppConstants.favouritesUpdated && (targetPath  != null && targetPath.contains("fav")) && watchlistListener != null && pendingSelectedRow > -1) {
            // Runs when favourites changed, the path contains "fav", the listener exists and a row
            // is pending; the row is passed on with 1 as the second argument.
            watchlistListener.onWatchlistChanged(pendingSelectedRow,1);
        }
    }

    // Called when the fragment is destroyed
    @Override
    public void onDestroy() {
        handler.removeCallbacks(restoreFocusTask); // Clean up the handler
        super.onDestroy();
    }

    // Method to request initial focus for proper navigation
    @Override
    public void requestInitialFocus() {
        // Error, no-data and other overlays take focus before the grid.
        if (isOverlayVisible()) { // If an overlay is shown
            // Handle focus based on the currently visible UI element
            if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                if (retryButton != null) {
                    retryButton.requestFocus();
                }
            } else if (noDataLayout != null && noDataLayout.getVisibility() == View.VISIBLE) {
                if (noDataImage != null) {
                    noDataImage.requestFocus();
                }
            } else {
                requestOverlayFocus();
            }
        } else {
            // Otherwise make the content visible
            setContentVisible(true);

            // Restore focus to the grid
            handler.post(restoreFocusTask);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        LogcatLogger.logMessage(logTag, "onSaveInstanceState");

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        app.util.SharedHelpers.logAtLevel(new StringBuilder(), logTag, " onSaveInstanceState", tracker);

        // Save the grid's selected position
        if (gridView != null) {
            // Only the grid's selected position is saved; without a grid view the key is missing,
            // and getInt then reads 0 on restore.
            outState.putInt("lastSelectedRowIndex", gridView.getSelectedPosition());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogcatLogger.logMessage(logTag, "onViewStateRestored");

        // Repeats the onCreate restore so the loader and saved row are set again once the view
        // state is back.
        if (savedInstanceState != null) {
            restoredState = true;
            showLoading(true);  // Ensure loading state is activated
            lastSelectedRow = savedInstanceState.getInt("lastSelectedRowIndex");
        }
    }

    // Members the grid's callbacks and listeners (app.ui.PageLoadCallback, SectionLoadCallback,
    // FavouritesLoadCallback, SectionNextPageCallback, FocusTask, WatchlistListener, ActionDispatcher,
    // SectionFragment) use.

    /** Sections of the last section/favourites response. */
    public List<Section.SectionData> pageList;
    /** Scroll positions the host reports (MainActivity.onScrollPositionChanged). */
    public final GridScrollListener positionListener = new GridScrollListener(this);
    /** The grid's own view (set by GridPresenter as gridView); FocusTask focuses and shows it. */
    public View contentView;
    /** All cards loaded so far, under the name FavouritesLoadCallback uses: the list cards holds, which it empties before a load. */
    public List scrollViewContainer = cards;
    /**
     * Set in onPause.
     */
    public boolean isPaused = false;
    public boolean isLoadingMore = false;

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * setLoadingState and showProgress both pass straight through to showLoading.
     */
    public void setLoadingState(boolean loading) {
        showLoading(loading);
    }

    public void showProgress(boolean show) {
        showLoading(show);
    }

    /** Keeps contentView on the bound grid view and the header in line with the focused card. */
    public void refreshState() {
        if (gridView != null) {
            contentView = gridView;
        }
        updateHeaderVisibility(focusedIndex);
    }

    /** A page arrived: errors go and the grid shows. */
    public void updateContent() {
        // Clearing the overlay views before showing the container keeps an error and the grid from
        // showing together.
        clearViews();
        setContentVisible(true);
        refreshState();
    }

    /** Before a content page is laid out: the error and no-data layouts go. */
    public void prepareLayout() {
        updateContent();
    }

    public void showContent() {
        updateContent();
    }

    /** The selection moved: header and focus state follow it. */
    public void refreshCards() {
        refreshState();
    }

    /** Retry after a failed favourites load: the first page is loaded again. */
    public void updateGrid() {
        // isLoading is reset first, because loadData's loaders do nothing while it is still set
        // from the failed request.
        isLoading = false;
        loadData(false);
    }

    public void showError(String title, String message) {
        // Shows the error with a GridActionListener built with tag 2 as its retry handler.
        showError(true, title, message, new GridActionListener(this, 2));
    }

    /**
     * showErrorView and showMessage both pass their arguments straight to showError.
     */
    public void showErrorView(boolean show, String title, String message, app.focus.FocusHandler retry) {
        showError(show, title, message, retry);
    }

    public void showMessage(boolean show, String title, String message, app.focus.FocusHandler retry) {
        showError(show, title, message, retry);
    }

    /** No cards left (empty watchlist): the no-data layout and the message replace the grid. */
    public void showEmptyState(String message) {
        // The loader ends and the grid is hidden before the no-data layout appears, and the
        // message is set as the title.
        showLoading(false);
        setContentVisible(false);
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        setTitle(message);
    }
}
