/*
 * Base class for app screens built as fragments. It finds the shared header, progress and
 * empty/error state views in a subclass's root view, then switches their visibility and focus as
 * the screen's state changes. Subclasses must call bindEmptyViews and bindHeaderViews with their
 * inflated root before any method that touches those views, because most state methods use the
 * bound fields without null checks. Several setters hand their work to runnables passed to
 * runOnUiThread on the host activity, and they are skipped when that activity is null. Number keys
 * can become on-screen keyboard presses through handleKeyEvent, and the container can close, focus
 * or block D-pad focus on the screen.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics3.AppConfig;
import app.analytics3.OttApi;
import app.analytics3.NavigationHelper;
import app.callbacks.ProgressVisibilityRunnable;
import app.focus.FocusHandler;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.keyboard.OnKeyClickListener;
import com.bumptech.glide.Glide;
import com.vimtv.R;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.User;

import java.util.List;

public abstract class BaseScreenFragment<T> extends Fragment {
    /**
     * Receives the Key that handleKeyEvent builds; while it is null, number key events are
     * ignored.
     */
    public OnKeyClickListener keyListener;
    /**
     * Host activity cached in onAttach(Context). setHeader, setStateMessage, setLoading, setTitle
     * and updateUi check it for null and do nothing while it is unset.
     */
    public FragmentActivity activity;
    /**
     * Holds the host activity from onAttach(Activity) until onDetach sets it back to null.
     */
    public Object listener;

    /**
     * Filled by bindEmptyViews from the subclass's layout; an id the layout lacks leaves its field
     * null.
     */
    public FrameLayout progressBarLayout;
    public ProgressBar progressBar;
    public RelativeLayout errorLayout;
    public AppCompatTextView errorTitle;
    public AppCompatTextView errorSubtitle;
    public AppCompatButton tryAgainButton, signInButton;

    /**
     * A different view from errorLayout: showEmptyLayout, showErrorState and hideEmptyViews toggle
     * this one, while isErrorLayoutVisible and focusTryAgain read errorLayout.
     */
    public RelativeLayout errorStateLayout;
    public ImageView emptyImageView, watchlistEmptyImage;
    public RelativeLayout emptyLayout;
    public RelativeLayout emptyBasicLayout;
    public ConstraintLayout signInLayout;
    public ConstraintLayout emptyLayout2;
    public AppCompatTextView emptyTitle, emptySubtitle, justSayText;
    public TextView emptyTitle2;

    public static final int DEFAULT_MODE = 0;
    public Toast toast;

    /**
     * Filled by bindHeaderViews; updateHeader needs them bound first.
     */
    public TextView headerTitle;
    public TextView headerTitleLeft;
    public RelativeLayout headerTopLayout;
    public LinearLayoutCompat liveTvTitleLayout;
    public Button languagesButton, categoriesButton;
    public Button settingsButton;
    public ImageView headerItemIcon, headerIspIcon;
    public ImageView voiceSearchButton;
    public final String simpleName = BaseScreenFragment.class.getSimpleName();

    /**
     * A screen may override this for its own setup. Nothing in this class calls it.
     */
    public void onSetup() {
    }

    public BaseScreenFragment() {
    }

    /**
     * Hands all four arguments to a HeaderUpdater with selector 0. runOnUiThread runs it at once
     * when called on the UI thread, and otherwise queues it for later.
     */
    public void setHeader(boolean show, String title, String type, FocusHandler focusListener) {
        if (activity != null) {
            activity.runOnUiThread(new HeaderUpdater(this, show, title, type, focusListener, 0));
        }
    }

    /**
     * Shows emptyLayout and hides the other four state layouts. All five must be bound and
     * non-null, or this throws NullPointerException.
     */
    public void showEmptyLayout() {
        errorStateLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout2.setVisibility(View.GONE);
        emptyBasicLayout.setVisibility(View.GONE);
        signInLayout.setVisibility(View.GONE);
    }

    /**
     * Posts a StateUpdateRunnable with the message and selector 0; setTitle uses the same runnable
     * class with selector 1.
     */
    public void setStateMessage(String tag, String message) {
        if (activity != null) {
            activity.runOnUiThread(new StateUpdateRunnable(this, message, 0));
        }
    }

    /**
     * Same switch as showEmptyLayout, but it reveals errorStateLayout and can then move focus to
     * the try again button.
     */
    public final void showErrorState() {
        errorStateLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout2.setVisibility(View.GONE);
        emptyBasicLayout.setVisibility(View.GONE);
        signInLayout.setVisibility(View.GONE);

        // Focus is requested only on a bound, visible button, so a screen that hides try again
        // keeps its current focus.
        if (tryAgainButton != null && tryAgainButton.getVisibility() == View.VISIBLE) {
            tryAgainButton.requestFocus();
        }
    }

    /**
     * Checks getActivity() rather than the cached field, so it is skipped whenever the fragment is
     * detached; it uses selector 2, while setLoading uses 1.
     */
    public void setDetailsState(boolean state) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new DetailsStateRunnable(this, state, 2));
        }
    }

    public void applyBackground(boolean showBlur) {
        // getResources() throws IllegalStateException on a fragment that is not attached. The
        // catch swallows that and any other failure, so a late call does nothing.
        try {
            Resources res = getResources();
            int color = res.getColor(R.color.transparent);
            int bgColor = res.getColor(R.color.app_bg_theme);

            Activity act = getActivity();
            if (act != null) {
                // The flag and both colours go to ProgressVisibilityRunnable with selector 1.
                act.runOnUiThread(new ProgressVisibilityRunnable(this, showBlur, bgColor, color, 1));
            }
        } catch (Exception ignored) {
        }
    }

    /** Shows or hides the progress overlay (as applyBackground does). */
    public void showProgress(boolean show) {
        applyBackground(show);
    }

    /**
     * Same runnable class as setDetailsState with selector 1, but guarded by the cached activity
     * instead of getActivity().
     */
    public void setLoading(boolean state) {
        if (activity != null) {
            activity.runOnUiThread(new DetailsStateRunnable(this, state, 1));
        }
    }

    public void setTitle(String title) {
        if (activity != null) {
            activity.runOnUiThread(new StateUpdateRunnable(this, title, 1));
        }
    }

    public void setHeaderVisibility(int visibility) {
        if (headerTopLayout != null) {
            headerTopLayout.setVisibility(visibility);
        }
        // Focusability follows the header's resulting visibility, so D-pad navigation cannot land
        // on the voice button while the header is hidden. For example, View.GONE makes it
        // unfocusable and View.VISIBLE makes it focusable again. With voice search disabled, the
        // button's focus state is left as it was.
        if (AppConfig.voiceSearchEnabled) {
            if (voiceSearchButton != null) {
                // An unbound headerTopLayout is treated here as a hidden header.
                if (headerTopLayout != null && headerTopLayout.getVisibility() == View.VISIBLE) {
                    voiceSearchButton.setFocusable(true);
                    voiceSearchButton.setFocusableInTouchMode(true);
                } else {
                    voiceSearchButton.setFocusable(false);
                    voiceSearchButton.setFocusableInTouchMode(false);
                }
            }
        }
    }

    /**
     * Chooses the title, icon and button visibility from nodeType, tested in the order below so
     * the first match wins. nodeType must be non-null, and so must sectionName except on the
     * language/movies-by branch. For example, ("tvshows", "", null, -1) sets the tv_shows string
     * as the title and menu_tvshows as the icon.
     */
    public void updateHeader(String nodeType, String sectionName, String listingType, int sectionImageId) {
        // Resets the header to a default state before branching, because the header keeps whatever
        // the previous call left on it.
        headerItemIcon.setVisibility(View.VISIBLE);
        voiceSearchButton.setVisibility(View.GONE);
        headerIspIcon.setVisibility(View.GONE);
        headerTitle.setVisibility(View.VISIBLE);
        if (liveTvTitleLayout != null) {
            liveTvTitleLayout.setVisibility(View.GONE);
        }
        // Uses contains, not equals, so any node type with "favourites" in it lands here, ahead of
        // the exact "favorites" case further down.
        if (nodeType.contains("favourites")) {
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(sectionName);
        } else if (nodeType.equalsIgnoreCase("live-tv")) {
            // Only the "act" listing type swaps the plain title for liveTvTitleLayout and tries to
            // show the logged-in user's partner image.
            if (listingType != null && listingType.equalsIgnoreCase("act")) {
                headerTitle.setVisibility(View.GONE);
                liveTvTitleLayout.setVisibility(View.VISIBLE);
                User user = OttApi.getPreferenceManager().getLoggedUser();
                if (user != null && user.getPartnerDetails() != null
                        && user.getPartnerDetails().getImageUrl() != null) {
                    String imageUrl = user.getPartnerDetails().getImageUrl();
                    // An empty URL hides the ISP icon instead of starting a load.
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        headerIspIcon.setVisibility(View.VISIBLE);
                        // skipMemoryCache bypasses Glide's memory cache, while AUTOMATIC still
                        // lets the disk cache serve the image.
                        Glide.with(activity)
                                .asDrawable()
                                .load(imageUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(headerIspIcon);
                    } else{
                        headerIspIcon.setVisibility(View.GONE);
                    }
                } else {
                    headerIspIcon.setVisibility(View.GONE);
                }

            }
            // headerTitleLeft is written only here, and only for a non-empty section name.
            if(sectionName.length() > 0){
                headerTitle.setText(sectionName);
                headerTitleLeft.setText(sectionName);
            }
            else{
                headerTitle.setText(R.string.live_tv);
            }
            headerItemIcon.setImageResource(R.drawable.menu_guide);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (nodeType.equalsIgnoreCase("on_demand") || nodeType.equalsIgnoreCase("movies")) {
            if(sectionName.length() > 0){
                headerTitle.setText(sectionName);
            }
            else{
                headerTitle.setText(R.string.movies);
            }
            headerItemIcon.setImageResource(R.drawable.menu_movies);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (nodeType.equalsIgnoreCase("tvshows")) {
            if(sectionName.length() > 0){
                headerTitle.setText(sectionName);
            }
            else{
                headerTitle.setText(R.string.tv_shows);
            }
            headerItemIcon.setImageResource(R.drawable.menu_tvshows);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (nodeType.equalsIgnoreCase("search")) {
            if (AppConfig.voiceSearchEnabled) {
                voiceSearchButton.setVisibility(View.VISIBLE);
            }
            headerTitle.setText(R.string.search);
            headerItemIcon.setImageResource(R.drawable.header_icon_search);
            headerItemIcon.setVisibility(View.GONE);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (nodeType.equalsIgnoreCase("settings")) {
            headerTitle.setText(R.string.settings);
            headerItemIcon.setImageResource(R.drawable.header_icon_settings);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (nodeType.equalsIgnoreCase("section/catch_up_tv")) {
            if(sectionName.length() > 0){
                headerTitle.setText(sectionName);
            }
            else {
                headerTitle.setText(R.string.catchup);
            }
            headerItemIcon.setImageResource(R.drawable.header_icon_catchup);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        }else if (nodeType.equalsIgnoreCase("favorites")) {
            if(!TextUtils.isEmpty(sectionName)){
                headerTitle.setText(sectionName);
            }
            else {
                headerTitle.setText(R.string.watchlist);
            }
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
            headerItemIcon.setVisibility(View.GONE);
        } else if (nodeType.contains("partners/") || nodeType.contains("partner/")) {
            if(sectionName.length() > 0){
                headerTitle.setText(sectionName);
            }
            else {
                headerTitle.setText("Partners");
            }
            headerTitle.setVisibility(View.GONE);

            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
            // A negative sectionImageId skips the icon lookup.
            if (sectionImageId > -1) {
                TextView sharedTextView = NavigationHelper.searchTextView;
                List<Networks> networksList = OttApi.getApplicationManager().getNetworkList();
                String path = null;
                for (int i = 0; i < networksList.size(); i++) {
                    // The first network whose id equals sectionImageId supplies the icon path. For
                    // example, with ids 3 and 7 and sectionImageId 7, the second one's icon is
                    // used; with no match, path stays null and the icon is left as it was.
                    if (networksList.get(i).getId() == sectionImageId) {
                        path = networksList.get(i).getIconUrl();
                        break;
                    }
                }
                if (path != null) {
                    String url = OttApi.resolveImagePath(path);
                    // Loaded into headerItemIcon; the last step of this method decides whether
                    // that icon is shown.
                    Glide.with(activity)
                            .load(url)
                            .error(2131231186)
                            .placeholder(2131231186)
                            .into(headerItemIcon);
                }
            }
        } else if (nodeType.startsWith("language/") || nodeType.startsWith("movies/by")) {
            if (sectionName != null && sectionName.length() > 0) {
                headerTitle.setText(sectionName);
            } else {
                headerTitle.setText("");
            }
            headerItemIcon.setVisibility(View.GONE);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        }
        // After any branch, including no match, the header is shown and the voice button becomes
        // focusable when voice search is enabled.
        headerTopLayout.setVisibility(View.VISIBLE);
        if (AppConfig.voiceSearchEnabled) {
            if (voiceSearchButton != null) {
                voiceSearchButton.setFocusable(true);
                voiceSearchButton.setFocusableInTouchMode(true);
            }
        }
        // This overrides each branch's icon visibility. The icon ends up shown only when nodeType
        // contains "partners/"; for example, "movies" hides it even after menu_movies was set.
        headerItemIcon.setVisibility(View.GONE);

        if(nodeType.contains("partners/")){
            headerItemIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads errorLayout, so it follows whichever view the layout binds under that id.
     */
    public void focusTryAgain() {
        if (isErrorLayoutVisible()) {
            if (tryAgainButton != null) {
                tryAgainButton.requestFocus();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fragment.onAttach(Context) calls onAttach(Activity) when the host is an activity, so
        // listener is already set by the time this field is filled.
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only listener is released here; the activity field keeps its value.
        listener = null;
    }

    /**
     * Hides all five state layouts so the screen's own content shows, with the same non-null
     * requirement as showEmptyLayout.
     */
    public void hideEmptyViews() {
        errorStateLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout2.setVisibility(View.GONE);
        emptyBasicLayout.setVisibility(View.GONE);
        signInLayout.setVisibility(View.GONE);
    }

    /**
     * Posts androidx.activity.ActionRunnable with selector 23 through the cached activity.
     */
    public void updateUi() {
        if (activity != null) {
            activity.runOnUiThread(new androidx.activity.ActionRunnable(this, 23));
        }
    }

    /**
     * Must run before the state methods. findViewById returns null for ids missing from rootView,
     * and getResources() here throws if the fragment is detached.
     */
    public void bindEmptyViews(View rootView) {
        int transparentColor = getResources().getColor(R.color.transparent);

        progressBarLayout = rootView.findViewById(R.id.progressBarLayout);
        if (progressBarLayout != null) {
            // The progress overlay starts transparent.
            progressBarLayout.setBackgroundColor(transparentColor);
        }
        progressBar = rootView.findViewById(R.id.progressBar);

        errorLayout = rootView.findViewById(R.id.errorLayout);
        errorTitle = rootView.findViewById(R.id.errortitle);
        errorSubtitle = rootView.findViewById(R.id.errorsubtitle);
        tryAgainButton = rootView.findViewById(R.id.action_try_again);
        signInButton = rootView.findViewById(R.id.signin_button);

        errorStateLayout = rootView.findViewById(R.id.error_layout);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyLayout2 = rootView.findViewById(R.id.empty_layout_2);
        watchlistEmptyImage = rootView.findViewById(R.id.watchlist_empty_image);
        emptyBasicLayout = rootView.findViewById(R.id.empty_layout_basic);
        signInLayout = rootView.findViewById(R.id.sign_in_layout);

        emptyImageView = rootView.findViewById(R.id.empty_image_view);
        emptyTitle = rootView.findViewById(R.id.empty_title);
        emptyTitle2 = rootView.findViewById(R.id.empty_title_2);
        emptySubtitle = rootView.findViewById(R.id.empty_subtitle);

        AppCompatTextView emptyTitleBasic = rootView.findViewById(R.id.empty_basic_title);
        AppCompatTextView emptySubtitleBasic = rootView.findViewById(R.id.empty_basic_subtitle);
        AppCompatButton emptyButtonBasic = rootView.findViewById(R.id.empty_basic_button);
    }

    /**
     * The header starts hidden with the voice button unfocusable, until updateHeader or
     * setHeaderVisibility reveals them. The layout must contain header_top_view, app_logo and
     * iVVoiceSearch, because they are used below without null checks.
     */
    public void bindHeaderViews(View rootView) {
        liveTvTitleLayout = rootView.findViewById(R.id.llLiveTvTitleLayout);
        headerTitleLeft = rootView.findViewById(R.id.header_screen_title_left_of_app_logo);
        headerTopLayout = rootView.findViewById(R.id.header_top_view);
        headerTopLayout.setVisibility(View.GONE);
        headerItemIcon = rootView.findViewById(R.id.header_item_icon);
        ImageView headerDivider = rootView.findViewById(R.id.header_background);
        headerIspIcon = rootView.findViewById(R.id.header_item_icon_ISP);

        voiceSearchButton = rootView.findViewById(R.id.iVVoiceSearch);
        justSayText = rootView.findViewById(R.id.tvJustSay);
        if (voiceSearchButton != null) {
            voiceSearchButton.setFocusable(false);
            voiceSearchButton.setFocusableInTouchMode(false);
        }
        ImageView logo = rootView.findViewById(R.id.app_logo);
        logo.setVisibility(View.GONE);
        headerTitle = rootView.findViewById(R.id.header_screen_title);

        languagesButton = rootView.findViewById(R.id.action_languages);
        categoriesButton = rootView.findViewById(R.id.action_categories);
        settingsButton = rootView.findViewById(R.id.action_settings);

        // The voice button's click, focus and key handling come from ClickHandler,
        // FocusChangeHandler and the shared DpadKeyListener.navKeys instance.
        voiceSearchButton.setOnClickListener(new ClickHandler(this, 0));
        voiceSearchButton.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
        voiceSearchButton.setOnKeyListener(DpadKeyListener.navKeys);
    }

    /**
     * Returns false when errorLayout is not bound.
     */
    public boolean isErrorLayoutVisible() {
        return errorLayout != null && errorLayout.getVisibility() == View.VISIBLE;
    }

    // Forwards number key presses to the on-screen keyboard, mapping shifted keys to their symbols
    public void handleKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();

        // Only KEYCODE_0 to KEYCODE_9 pass this test; every other key is dropped before a Key is
        // built.
        boolean isNumber = keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9;

        if (isNumber && keyListener != null) {
            // A Keyboard is inflated from the qwerty XML on each press so the Key has a row to
            // belong to; the Key carries the raw key code and a label.
            Keyboard keyboard = new Keyboard(activity, R.xml.keyboard_qwerty);
            Keyboard.Row row = new Keyboard.Row(keyboard);
            Keyboard.Key key = new Keyboard.Key(row);
            key.codes = new int[]{keyCode};

            String keyLabel;

            // Shift turns digits into symbols. For example, Shift+2 gives "@", Shift+9 gives "("
            // and Shift+0 gives ")".
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_1 && keyEvent.isShiftPressed()) {
                keyLabel = "!";
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT && keyEvent.isShiftPressed()) {
                keyLabel = "";
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_2 && keyEvent.isShiftPressed()) {
                keyLabel = "@";
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_3 && keyEvent.isShiftPressed()) {
                keyLabel = "#";
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_5 && keyEvent.isShiftPressed()) {
                keyLabel = "%";
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_1 && keyEvent.isShiftPressed()) {
                keyLabel = "?";
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_4 && keyEvent.isShiftPressed()) {
                keyLabel = "$";
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_7 && keyEvent.isShiftPressed()) {
                keyLabel = "&";
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_8 && keyEvent.isShiftPressed()) {
                keyLabel = "*";
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_0 && keyEvent.isShiftPressed()) {
                keyLabel = ")";
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_9 && keyEvent.isShiftPressed()) {
                keyLabel = "(";
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SLASH && keyEvent.isShiftPressed()) {
                keyLabel = "?";
            } else if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) || (keyEvent.getKeyCode() == KeyEvent.KEYCODE_EQUALS && keyEvent.isShiftPressed())) {
                keyLabel = "+";
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_APOSTROPHE && keyEvent.isShiftPressed()) {
                keyLabel = "\"";
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEMICOLON && keyEvent.isShiftPressed()) {
                keyLabel = ":";
            } else {
                // Unshifted digits use the event's display label; for example, KEYCODE_7 gives
                // "7".
                keyLabel = String.valueOf(keyEvent.getDisplayLabel());
                if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z && !keyEvent.isCapsLockOn()) {
                    keyLabel = keyLabel.toString().toLowerCase();
                }
            }
            key.label = keyLabel.toString();
            keyListener.onKeyClick(key);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            // Stores the host as listener before super.onAttach, so it is set before
            // onAttach(Context) caches the activity field.
            this.listener = activity;
        } catch (ClassCastException e) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " does not implement " +
                    getClass().getSimpleName() + "'s contract interface.", e);
        }
        super.onAttach(activity);
    }

    /**
     * Shows (or hides) the error layout with a title, a message and the action of its try again
     * button; the same as setHeader.
     */
    public void showError(boolean show, String title, String message, FocusHandler retry) {
        // Forwards unchanged, so title, message and retry become setHeader's title, type and focus
        // handler.
        setHeader(show, title, message, retry);
    }

    /**
     * Marks the screen as shown to the user or not (NavigationHelper makes the page of the main
     * container inactive before it replaces it).
     */
    public void setActive(boolean active) {
        setUserVisibleHint(active);
    }

    /**
     * Turned off (false) while another screen is opened on top of this one in the same container,
     * so that D-pad navigation does not reach this screen's views; on again with true.
     */
    public void setFocusEnabled(boolean enabled) {
        // Does nothing when the view is not created yet or its root is not a ViewGroup;
        // FOCUS_BLOCK_DESCENDANTS stops every child from taking focus.
        if (getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).setDescendantFocusability(enabled
                    ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /** Hides the error layout (the screen's content shows again). */
    public void hideErrorLayout() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /** Gives focus to the view a screen starts on; screens with their own first view override it. */
    public void requestInitialFocus() {
        focusContent();
    }

    /** Back pressed on this screen; screens that close themselves on back override it. */
    public void handleBack() {
    }

    /** Back pressed while this screen is shown; screens with an error layout or a sub-menu override it. */
    public void onBackPressed() {
    }

    /** The screen may close while it is added and not already being removed. */
    public boolean canClose() {
        return isAdded() && !isRemoving();
    }

    /**
     * Closes the screen: pops it from its manager's back stack, or finishes the host activity when
     * the screen is its only content.
     */
    public void close() {
        androidx.fragment.app.FragmentManager manager = getParentFragmentManager();
        // For example, a screen added with addToBackStack is popped, while a screen that is the
        // activity's first content with an empty back stack finishes the activity.
        // getParentFragmentManager throws IllegalStateException if the fragment is not attached to
        // a manager.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Gives focus to the screen's content: the try again button while the error layout is shown,
     * otherwise the fragment's view.
     */
    public void focusContent() {
        // The fallback root view takes focus only if it is itself focusable.
        if (isErrorLayoutVisible() && tryAgainButton != null) {
            tryAgainButton.requestFocus();
        } else if (getView() != null) {
            getView().requestFocus();
        }
    }
}
