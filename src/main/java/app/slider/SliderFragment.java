/*
 * Runs the vertical side menu as a Fragment. onAttach reads the menu entries from the arguments,
 * and onCreateView builds a RecyclerView over them with SliderAdapter. From then on, the rows
 * switch between a focused look (labels shown) and an unfocused look (labels hidden, a per-code
 * icon, and the selected row highlighted). State is shared with MainActivity: the fragment writes
 * activity.sliderFocused, calls activity.onMenuFocusChanged, and reads activity.selectedMenuIndex
 * to find the selected row. setMenuFocusable and giveFocusToPreviousSelectedItem decide whether
 * rows take focus, and both route through applySelectionState; refresh and the other public
 * wrappers delegate to these. Row work needs onCreateView to have run, and most lifecycle
 * callbacks only log to AnalyticsTracker.
 */
package app.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.TextFadeRunnable;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Menu;

import drm.session.MixedCallbackAdapter;

import java.util.List;

import app.analytics3.LogcatLogger;

import app.settings.MenuUtils;
import app.analytics3.AnalyticsTracker;

public class SliderFragment extends Fragment implements MenuController {

    public static final int FIRST_INDEX = 0;
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    public final String logTag = this.getClass().getSimpleName();
    public RecyclerView menuRecycler;
    public Context context;
    public Bundle arguments;
    public MainActivity activity;
    /**
     * Raw list whose elements are cast to Menu; index i here is also adapter position i, so the
     * list must stay in adapter order. It stays null when the arguments lack the "menuItems" key.
     */
    public List menuItems;
    public MixedCallbackAdapter menuProvider;
    public LinearLayoutManager layoutManager;
    public ImageView highlightView, partnerIconView;
    /**
     * True after a focused pass of applySelectionState and false after an unfocused one; only the
     * non-animated focused path reads it.
     */
    public boolean focusActive = false;
    /** menuRecycler and menuProvider under the names MainActivity and the key listeners use. */
    public RecyclerView itemRecycler;
    /**
     * Assigned in onAttach from menuProvider, so it holds whatever menuProvider referenced at
     * attach time.
     */
    public MixedCallbackAdapter callbacks;
    /** Dim layer over the menu while coach marks are shown. */
    public View coachOverlay;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AnalyticsTracker.getInstance().log("SliderFragment > onAttach");
        this.context = context;
        arguments = getArguments();
        // getArguments() is used without a null check, so the fragment must be given an arguments
        // Bundle before it attaches. Without the key, SliderAdapter is built with a null list.
        if (arguments.containsKey("menuItems")) {
            menuItems = arguments.getParcelableArrayList("menuItems");
        }
        // MainActivity sets menuProvider before the slider attaches.
        callbacks = menuProvider;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance().log("SliderFragment > onCreate");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.slider_fragment_layout, container, false);
        menuRecycler = view.findViewById(R.id.slider_menu);
        menuRecycler.setBackgroundColor(Color.TRANSPARENT);
        // Same RecyclerView instance as menuRecycler, under a second field name.
        itemRecycler = menuRecycler;
        coachOverlay = view.findViewById(R.id.slider_coach_overlay);
        highlightView = view.findViewById(R.id.iVSliderHighlight);
        partnerIconView = view.findViewById(R.id.iVISP_PartnerIcon);
        RelativeLayout sliderFragmentLayoutRoot = view.findViewById(R.id.slider_fragment_layout_root);
        AnalyticsTracker.getInstance().log("SliderFragment > onCreateView");
        // activity is assigned only when the host is a MainActivity; every later use of it is
        // null-checked.
        if (context instanceof MainActivity)
            activity = (MainActivity) context;
        // The list itself is made non-focusable so that focus lands on its rows, whose
        // focusability setMenuFocusable and giveFocusToPreviousSelectedItem toggle.
        menuRecycler.setFocusable(false);
        SliderAdapter sliderHolderAdapter = new SliderAdapter(this, menuItems);
        // The layout manager is created only with a MainActivity host; otherwise setLayoutManager
        // receives the field's current value, null on a fresh instance, and RecyclerView lays out
        // no rows.
        if (activity != null)
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        menuRecycler.setLayoutManager(layoutManager);
        menuRecycler.setAdapter(sliderHolderAdapter);
        // The partner icon always starts hidden; hidePartnerIcon depends on partnerIconView having
        // been found above.
        hidePartnerIcon();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsTracker.getInstance().log("SliderFragment > onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AnalyticsTracker.getInstance().log("SliderFragment > onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker.getInstance().log("SliderFragment > onDetach");
        // Clearing context makes later unfocused passes of applySelectionState skip every row.
        context = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.getInstance().log("SliderFragment > onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().log("SliderFragment > onResume");
        // Besides the analytics entry, onResume writes a Logcat line under logTag.
        LogcatLogger.info(logTag, "#onResume");

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance().log("SliderFragment > onStop");
    }

    /**
     * Must run after onCreateView, since partnerIconView is dereferenced without a check.
     */
    public void hidePartnerIcon() {
        partnerIconView.setVisibility(View.GONE);
    }

    /**
     * Turns focusability of the visible menu rows on or off and mirrors the state into
     * activity.sliderFocused.
     */
    public void setMenuFocusable(boolean focusable) {
        if (menuRecycler != null) {
            // childCount counts attached rows, and the loop treats 0..childCount-1 as adapter
            // positions; positions with no laid-out holder are skipped. Example: 8 items with 6
            // attached visits positions 0 to 5.
            int childCount = menuRecycler.getChildCount();
            if (activity != null) {
                activity.sliderFocused = focusable;
            }
            for (int i = 0; i < childCount; i++) {
                RecyclerView.ViewHolder viewHolder = menuRecycler.findViewHolderForAdapterPosition(i);
                if (null != viewHolder) {
                    // Each row's itemView tag must hold its Menu; rows whose code is "divider", in
                    // any letter case, never become focusable.
                    if (!((Menu) viewHolder.itemView.getTag()).getCode().equalsIgnoreCase("divider")) {
                        ((MenuItemViewHolder) viewHolder).itemView.setFocusable(focusable);
                    }
                }
            }
        }

        // Disabling also collapses the menu through an unfocused pass. Enabling leaves the look
        // unchanged; giveFocusToPreviousSelectedItem does the expansion.
        if (!focusable) {
            applySelectionState(focusable, true);
        }
    }

    /**
     * Apply selection-state for the slider menu.
     *
     * @param focused  true  => slider has focus (show item text)
     * false => slider lost focus (hide text, show selected/unselected icons and text colors)
     * @param animated If true, post a per-item text fade instead of changing visibility directly.
     */
    public void applySelectionState(boolean focused, boolean animated) {
        // update activity focus state
        if (activity != null) {
            // The flag is written before the callback, so a handler that reads sliderFocused sees
            // the new value.
            activity.sliderFocused = focused;
            activity.onMenuFocusChanged(focused);
        }

        // update item visuals
        if (focused) {
            // Set before the loop so the immediate, non-animated path below shows the text.
            focusActive = true;

            // update items: show text and widen divider
            if (menuRecycler != null) {
                final int childCount = menuRecycler.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    RecyclerView.ViewHolder vh = menuRecycler.findViewHolderForAdapterPosition(i);
                    if (vh == null) continue;

                    MenuItemViewHolder holder = (MenuItemViewHolder) vh;
                    // When animated, the change is handed to a TextFadeRunnable posted on the text
                    // view's queue, so it runs after this pass; otherwise the label becomes
                    // visible at once.
                    if (animated) {
                        // post a fade for the text
                        holder.menuText.post(new TextFadeRunnable(this, holder.menuText, View.VISIBLE, 3));
                    } else {
                        // immediate change
                        if (focusActive)
                            holder.menuText.setVisibility(View.VISIBLE);
                    }

                    // Only dividers that are already visible get the expanded width from the
                    // dimension resource; hidden dividers keep their params.
                    if (holder.divider.getVisibility() == View.VISIBLE) {
                        ViewGroup.LayoutParams params = holder.divider.getLayoutParams();
                        params.width = (int) getResources().getDimension(2131165886);
                    }
                }
            }

        } else {
            // losing focus
            focusActive = false;

            // Bring unselected visuals
            if (menuRecycler != null) {
                // In the unfocused pass labels are hidden at once whatever the animated flag is.
                // Rows are skipped entirely once context is null, which happens after onDetach.
                final int childCount = menuRecycler.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    RecyclerView.ViewHolder vh = menuRecycler.findViewHolderForAdapterPosition(i);
                    if (vh == null || context == null) continue;

                    MenuItemViewHolder holder = (MenuItemViewHolder) vh;
                    holder.menuText.setVisibility(View.GONE);

                    // With activity null every row takes the unselected branch. Example:
                    // selectedMenuIndex 3 gives row 3 its focused icon, the selector text color
                    // and a visible highlighter, while every other row gets default visuals.
                    if (activity != null && i == activity.selectedMenuIndex) {
                        // selected item: selector color text and visible highlighter
                        switch (((Menu) menuItems.get(i)).getCode()) {
                            case "home":
                                MenuUtils.loadIcon(context, R.drawable.menu_home_focused, holder.menuLogo);
                                break;
                            case "tv":
                                MenuUtils.loadIcon(context, R.drawable.menu_live_focused, holder.menuLogo);
                                break;

                            case "movies":
                                MenuUtils.loadIcon(context, R.drawable.menu_movie_focused, holder.menuLogo);
                                break;

                            case "profile":
                                MenuUtils.loadIcon(context, R.drawable.ic_profile_focused, holder.menuLogo);
                                break;

                            case "settings":
                                MenuUtils.loadIcon(context, R.drawable.menu_settings_focused, holder.menuLogo);
                                break;

                            case "favorites":
                            case "favourites":
                                MenuUtils.loadIcon(context, R.drawable.my_bingelist_selected, holder.menuLogo);
                                break;

                            case "originals":
                                MenuUtils.loadIcon(context, R.drawable.menu_originals_focused, holder.menuLogo);
                                break;

                            case "tv_premium":
                                MenuUtils.loadIcon(context, R.drawable.menu_premium_focused, holder.menuLogo);
                                break;

                            case "kids":
                                // kids, catchup and filter use a single drawable for both states;
                                // a MULTIPLY color filter tints it with the selector color here
                                // and with the unselected color in the other branch.
                                MenuUtils.loadFragmentIcon(this, 2131231210, holder.menuLogo);
                                holder.menuLogo.setColorFilter(getResources().getColor(R.color.epg_selector_color), PorterDuff.Mode.MULTIPLY);
                                break;

                            case "catchup":
                                MenuUtils.loadFragmentIcon(this, R.drawable.menu_catchup, holder.menuLogo);
                                holder.menuLogo.setColorFilter(getResources().getColor(R.color.epg_selector_color), PorterDuff.Mode.MULTIPLY);
                                break;

                            case "sports":
                                MenuUtils.loadIcon(context, R.drawable.menu_sports_focused, holder.menuLogo);
                                break;
                            case "tv_search":
                                MenuUtils.loadIcon(context, R.drawable.menu_search_focused, holder.menuLogo);
                                break;

                            case "filter":
                                MenuUtils.loadFragmentIcon(this, R.drawable.ic_menu_filter, holder.menuLogo);
                                holder.menuLogo.setColorFilter(getResources().getColor(R.color.epg_selector_color), PorterDuff.Mode.MULTIPLY);
                                break;

                            case "language":
                                MenuUtils.loadIcon(context, R.drawable.menu_language_focused, holder.menuLogo);
                                break;
                        }
                        // The selected row's label takes the selector color and the medium font,
                        // and its highlighter is shown.
                        holder.menuText.setTextColor(context.getResources().getColor(R.color.epg_selector_color));
                        Typeface.createFromAsset(getContext().getAssets(), "fonts/poppins_medium.ttf");
                        holder.menuText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/font_style_medium.ttf"));
                        holder.selectedHighlighter.setVisibility(View.VISIBLE);
                    } else {
                        // other items: unselected color text, hidden highlighter
                        switch (((Menu) menuItems.get(i)).getCode()) {
                            case "home":
                                MenuUtils.loadIcon(context, 2131231363, holder.menuLogo);
                                break;
                            case "tv":
                                MenuUtils.loadIcon(context, R.drawable.menu_live, holder.menuLogo);
                                break;

                            case "movies":
                                MenuUtils.loadIcon(context, R.drawable.menu_movie_default, holder.menuLogo);
                                break;

                            case "profile":
                                MenuUtils.loadIcon(context, R.drawable.ic_user_profile_default, holder.menuLogo);
                                break;

                            case "settings":
                                MenuUtils.loadIcon(context, 2131231385, holder.menuLogo);
                                break;

                            case "favorites":
                            case "favourites":
                                MenuUtils.loadIcon(context, R.drawable.my_bingelist_default, holder.menuLogo);
                                break;

                            case "originals":
                                MenuUtils.loadIcon(context, R.drawable.menu_originals, holder.menuLogo);
                                break;

                            case "tv_premium":
                                MenuUtils.loadIcon(context, R.drawable.menu_premium, holder.menuLogo);
                                break;

                            case "kids":
                                MenuUtils.loadFragmentIcon(this, 2131231210, holder.menuLogo);
                                holder.menuLogo.setColorFilter(getResources().getColor(R.color.menu_icon_unselected_color), PorterDuff.Mode.MULTIPLY);
                                break;

                            case "catchup":
                                MenuUtils.loadFragmentIcon(this, R.drawable.menu_catchup, holder.menuLogo);
                                holder.menuLogo.setColorFilter(getResources().getColor(R.color.menu_icon_unselected_color), PorterDuff.Mode.MULTIPLY);
                                break;

                            case "sports":
                                MenuUtils.loadIcon(context, R.drawable.ic_menu_sports, holder.menuLogo);
                                break;

                            case "tv_search":
                                MenuUtils.loadIcon(context, 2131231383, holder.menuLogo);
                                break;

                            case "filter":
                                MenuUtils.loadFragmentIcon(this, R.drawable.ic_menu_filter, holder.menuLogo);
                                holder.menuLogo.setColorFilter(getResources().getColor(R.color.menu_icon_unselected_color), PorterDuff.Mode.MULTIPLY);
                                break;

                            case "language":
                                MenuUtils.loadIcon(context, 2131231369, holder.menuLogo);
                                break;


                        }
                        // Unselected rows get the unselected text color and have their highlighter
                        // hidden.
                        holder.menuText.setTextColor(context.getResources().getColor(R.color.menu_icon_unselected_color));
                        Typeface.createFromAsset(getContext().getAssets(), "fonts/poppins.ttf");
                        holder.menuText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/font_style_medium.ttf"));
                        holder.selectedHighlighter.setVisibility(View.GONE);
                    }

                    // set divider width
                    if (holder.divider.getVisibility() == View.VISIBLE) {
                        ViewGroup.LayoutParams params = holder.divider.getLayoutParams();
                        params.width = (int) context.getResources().getDimension(2131165913);
                    }
                }
            }
        }
    }

    /**
     * Restores focus to the previously selected menu item.
     */
    public void giveFocusToPreviousSelectedItem(boolean animated) {
        LogcatLogger.debug(logTag, "#giveFocusToPreviousSelectedItem");
        // Nothing happens before onCreateView has set menuRecycler.
        ViewGroup mainMenu = menuRecycler;
        if (mainMenu != null) {
            int childCount = mainMenu.getChildCount();
            if (activity != null) {
                activity.sliderFocused = true;
            }
            // The focused pass runs first: it expands the rows and reports focus to the activity.
            // Only then are the rows made focusable and the selected one focused.
            applySelectionState(true, animated);
            // make items focusable and focus the selected one
            for (int i = 0; i < childCount; i++) {
                RecyclerView.ViewHolder viewHolder = menuRecycler.findViewHolderForAdapterPosition(i);
                if (null != viewHolder) {
                    // Focusability is set before requestFocus in the same iteration, because a
                    // view that is not focusable cannot take focus.
                    if (!((Menu) viewHolder.itemView.getTag()).getCode().equalsIgnoreCase("divider"))
                        ((MenuItemViewHolder) viewHolder).itemView.setFocusable(true);
                }
                // If the selected row is not laid out, for example scrolled away, no holder exists
                // and no focus is requested. Example: selectedMenuIndex 2 with 6 children makes
                // the non-divider rows 0 to 5 focusable and focuses row 2.
                if (activity != null && i == activity.selectedMenuIndex) {
                    if (viewHolder != null)
                        ((MenuItemViewHolder) viewHolder).itemView.requestFocus();
                }
            }
        }
    }

    /**
     * Shows the menu in its unfocused state.
     */
    public void clearSelection() {
        // Also reports the loss of focus to the activity; the animated flag has no effect on the
        // unfocused path, so labels hide immediately.
        applySelectionState(false, true);
    }


    public void refreshAdapter() {
        // This is a no-op before onCreateView or without an adapter; otherwise every row is
        // rebound through the adapter.
        if (menuRecycler != null && menuRecycler.getAdapter() != null) {
            menuRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    /** MenuController: the menu's rows are drawn again. */
    @Override
    public void refresh() {
        // Delegates to refreshAdapter, so it has the same no-op cases.
        refreshAdapter();
    }

    /** The menu's focused or unfocused look (applySelectionState). */
    public void updateHighlight(boolean focused, boolean animated) {
        // Same call as setExpanded; both flags pass straight through.
        applySelectionState(focused, animated);
    }

    /** Expanded shows the rows' texts (focused look); collapsed only their icons. */
    public void setExpanded(boolean expanded, boolean animated) {
        // Passing false gives the same result as clearSelection when animated is true.
        applySelectionState(expanded, animated);
    }

    /** Whether the menu's rows can take focus (setMenuFocusable). */
    public void setSelectionEnabled(boolean enabled) {
        // Passing false also collapses the menu, because setMenuFocusable runs an unfocused pass.
        setMenuFocusable(enabled);
    }
}
