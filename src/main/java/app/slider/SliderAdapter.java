/*
 * Binds a list of Menu entries to side-menu rows in a RecyclerView owned by a SliderFragment.
 * onCreateViewHolder inflates one row layout into a MenuItemViewHolder, and onBindViewHolder does
 * the rest: it sets the label (the phone number for a logged-in profile row), attaches click and
 * key listeners, picks an icon from the entry's code or target path, and styles the row as
 * selected or unselected. Binding reads the owner's context, activity and focusActive flag, and it
 * writes the home row's position back to the activity.
 */
package app.slider;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.SharedHelpers;
import com.vimtv.R;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.User;

import java.util.List;

import text.StringUtils2;

import app.analytics3.AppConfig;
import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;

import app.settings.DispatchKeyListener;
import app.settings.MenuUtils;

import app.ui2.SliderMenuClickListener;

import app.image.ImageLoader;
import app.image.ImageRequest;

public class SliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is a raw list, and each element is cast to Menu during binding. It is the caller's own
     * list, not a copy, so any change to it shows up on the next bind.
     */
    public final List menuList;
    /**
     * On every bind, the fragment supplies the context, resources, activity and focusActive flag.
     */
    public final SliderFragment owner;

    public SliderAdapter(SliderFragment owner, List menuList) {
        this.owner = owner;
        this.menuList = menuList;
        LogcatLogger.log("SliderAdapter", "menuList is" + menuList);
        LogcatLogger.log("SliderAdapter", "menuList size is" + menuList.size());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same slider_menu_item layout, because viewType is ignored.
        View view = StringUtils2.inflate(parent, R.layout.slider_menu_item, parent, false);
        return new MenuItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        // The cast holds because onCreateViewHolder only ever creates a MenuItemViewHolder.
        MenuItemViewHolder viewHolder = ((MenuItemViewHolder) holder);
        // The display text is the default label; a profile row replaces it just below.
        viewHolder.menuText.setText(((Menu) menuList.get(pos)).getDisplayText());
        
        // Get logged user for profile menu and logo logic
        User user = OttApi.getPreferenceManager().getLoggedUser();
        
        // Update profile name if it's the profile menu item
        if (user != null && ((Menu)menuList.get(pos)).getCode().equalsIgnoreCase("profile")) {
            String profileName = "";
            if(AppConfig.showPhone){
                profileName = user.getPhoneNumber();
            }
            // A null or empty name falls back to the user's phone number. The result can still be
            // null, which is why the dash step below checks it first.
            if (profileName == null || profileName.isEmpty()) {
                profileName = user.getPhoneNumber();
            }
            // Drop the country-code prefix before the dash
            if (profileName != null && profileName.contains("-")) {
                // indexOf finds the first dash only, so "1-23-45" becomes "23-45".
                int dashIndex = profileName.indexOf("-");
                if (dashIndex >= 0) {
                    profileName = profileName.substring(dashIndex + 1); // Remove everything before and including the dash
                }
            }
            viewHolder.menuText.setText(profileName);
            // The label is kept to one line with a trailing ellipsis, so a long number cannot make
            // the row taller.
            viewHolder.menuText.setMaxLines(1);
            viewHolder.menuText.setEllipsize(TextUtils.TruncateAt.END);
        }
        
        // The listeners are rebuilt on every bind with the current pos. A recycled holder would
        // otherwise report the position of the row it showed before.
        viewHolder.itemView.setOnClickListener(new SliderMenuClickListener(this, pos, 1));
        viewHolder.itemView.setOnKeyListener(new DispatchKeyListener(this, pos, 1));

        String menuCode = ((Menu) menuList.get(pos)).getCode();
        // Icon setup is skipped when the code is null or the fragment has no context. In that case
        // the logo keeps whatever the recycled holder last showed.
        if (menuCode != null && this.owner.context != null) {
            int menuLogoWidth = this.owner.context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_width);
            int menuLogoHeight = this.owner.context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_height);
            // Size, tint, visibility and divider state are reset first. A recycled holder may
            // still carry a profile avatar's size, a multiply tint or the divider layout from
            // another row.
            viewHolder.menuLogo.getLayoutParams().width = menuLogoWidth;
            viewHolder.menuLogo.getLayoutParams().height = menuLogoHeight;
            viewHolder.menuLogo.clearColorFilter();
            viewHolder.menuLogo.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.GONE);

            // The branches are tested in order and the first match wins. Most compare the code and
            // some compare the target path, all without regard to case. A target-path branch is
            // reached only when no earlier code matched. For example, code "x" with target path
            // "favorites" gets the bingelist icon.
            if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("home")) {
                if (owner.activity != null) {
                    // The home row's position is written to the activity each time that row is
                    // bound, so it always holds the latest bound position.
                    owner.activity.homeMenuIndex = pos;
                }
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_home, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("tv")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_live, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("originals")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_originals, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("tv_premium")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_premium, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("favourites")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.my_bingelist_default, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("languages")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_language, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("live_tv")) {
                MenuUtils.setImageResourceWithContext(owner.context, 2131231211, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("catchup")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_catchup, viewHolder.menuLogo);
                // Catchup, filter and kids rows draw their one drawable with a multiply tint in
                // the unselected color. The selected branch below tints the same drawable with the
                // selector color.
                viewHolder.menuLogo.setColorFilter(owner.context.getResources().getColor(R.color.menu_icon_unselected_color), PorterDuff.Mode.MULTIPLY);
            } else if (((Menu) menuList.get(pos)).getTargetPath().equalsIgnoreCase("favorites")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.my_bingelist_default, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("movies")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_movie_default, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("tvshows")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_tvshows, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("tv_search")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_search, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("settings")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_settings, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getTargetPath().equalsIgnoreCase("language")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_language, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getTargetPath().equalsIgnoreCase("filter")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.ic_menu_filter, viewHolder.menuLogo);
                viewHolder.menuLogo.setColorFilter(owner.context.getResources().getColor(R.color.menu_icon_unselected_color), PorterDuff.Mode.MULTIPLY);
            } else if (((Menu) menuList.get(pos)).getTargetPath().equalsIgnoreCase("shows")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_shows, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getTargetPath().equalsIgnoreCase("kids")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_kids, viewHolder.menuLogo);
                viewHolder.menuLogo.setColorFilter(owner.context.getResources().getColor(R.color.menu_icon_unselected_color), PorterDuff.Mode.MULTIPLY);
            } else if (((Menu) menuList.get(pos)).getTargetPath().equalsIgnoreCase("devotional")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_devotional, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getTargetPath().equalsIgnoreCase("infotainment")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.menu_infotainment, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getTargetPath().equalsIgnoreCase("sports")) {
                MenuUtils.setImageResourceWithContext(owner.context, R.drawable.ic_menu_sports, viewHolder.menuLogo);
            } else if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("profile")) {
                if (user == null){
                    MenuUtils.setImageResourceWithContext(owner.context, R.drawable.ic_user_profile_default, viewHolder.menuLogo);
                }else{
                    if (user.getProfileId() != null) {
                        // Load the current profile's image, falling back to the default icon
                        List<User.ProfileParentalDetails> profileParentalDetails = user.getProfileParentalDetails();
                        // The loop finds the parental-details entry whose profile id equals the
                        // user's current profile id and stops at the first match. If nothing
                        // matches, no image is set in this branch.
                        for (int j = 0; j < profileParentalDetails.size(); j++) {
                            User.ProfileParentalDetails parentalDetails = profileParentalDetails.get(j);
                            if (parentalDetails.getProfileId().equals(user.getProfileId())) {
                                if (parentalDetails.getImageUrl()!=null && !parentalDetails.getImageUrl().trim().isEmpty()) {
                                    // The stored path is resolved through OttApi, then loaded at
                                    // 50 by 50 pixels with the default profile icon as its
                                    // placeholder.
                                    String imageUrl = OttApi.resolveImagePath(parentalDetails.getImageUrl());
                                    ImageRequest request = ImageLoader.getInstance().load(imageUrl);
                                    request.data.resize(50, 50);
                                    request.placeholderDrawable = owner.context.getResources().getDrawable(R.drawable.ic_user_profile_default);
                                    Drawable errorDrawable = owner.context.getResources().getDrawable(R.drawable.ic_user_profile_default);
                                    // A request may carry only one error image. A null drawable
                                    // throws IllegalArgumentException, and an error resource id
                                    // that is already set throws IllegalStateException.
                                    if (errorDrawable == null) {
                                        throw new IllegalArgumentException("Error image may not be null.");
                                    }
                                    if (request.errorResId != 0) {
                                        throw new IllegalStateException("Error image already set.");
                                    }
                                    request.errorDrawable = errorDrawable;
                                    request.fadeIn = true;
                                    request.into(viewHolder.menuLogo, null);
                                    // The avatar then overrides the icon size set above. Both
                                    // width and height read menu_icon_width, so the avatar is
                                    // square.
                                    int width = (int) owner.context.getResources().getDimension(R.dimen.menu_icon_width);
                                    int height = (int) owner.getResources().getDimension(R.dimen.menu_icon_width);
                                    viewHolder.menuLogo.getLayoutParams().width = width;
                                    viewHolder.menuLogo.getLayoutParams().height = height;
                                } else {
                                    MenuUtils.setImageResourceWithContext(owner.context, R.drawable.ic_user_profile_default, viewHolder.menuLogo);
                                }
                                break;
                            }
                        }
                    } else {
                        MenuUtils.setImageResourceWithContext(owner.context, R.drawable.ic_user_profile_default, viewHolder.menuLogo);
                    }
                }
            } else if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("divider")){
                // A divider row hides its logo and shows the divider view in its place.
                viewHolder.menuLogo.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        // Only the row whose position equals the activity's selectedMenuIndex gets selected
        // styling. With no activity, every row is drawn unselected.
        if (owner.activity!=null && pos == owner.activity.selectedMenuIndex) {
            SharedHelpers.logDebugInt("onBindViewHolder: ", pos, "flavour");
            // This switch compares the raw code with case-sensitive equals, unlike the chain
            // above. "Home" gets the home icon there but no focused variant here. Codes that are
            // not listed keep the unselected icon.
            switch (((Menu) menuList.get(pos)).getCode()) {
                case "home":
                    MenuUtils.setImageFromResource(owner, R.drawable.menu_home_focused, viewHolder.menuLogo);
                    break;
                case "tv_search":
                    MenuUtils.setImageFromResource(owner, R.drawable.menu_search_focused, viewHolder.menuLogo);
                    break;
                case "tv_premium":
                    MenuUtils.setImageFromResource(owner, R.drawable.menu_premium_focused, viewHolder.menuLogo);
                    break;
                case "kids":
                    // Kids, catchup and filter have no focused asset. They reuse their normal
                    // drawable and tint it with the selector color instead.
                    MenuUtils.setImageFromResource(owner, R.drawable.menu_kids, viewHolder.menuLogo);
                    viewHolder.menuLogo.setColorFilter(owner.getResources().getColor(R.color.epg_selector_color), PorterDuff.Mode.MULTIPLY);
                    break;
                case "movies":
                    MenuUtils.setImageFromResource(owner, R.drawable.menu_movie_focused, viewHolder.menuLogo);
                    break;
                case "sports":
                    MenuUtils.setImageFromResource(owner, R.drawable.menu_sports_focused, viewHolder.menuLogo);
                    break;
                case "tv":
                    MenuUtils.setImageFromResource(owner, R.drawable.menu_live_focused, viewHolder.menuLogo);
                    break;
                case "favorites":
                case "favourites":
                    MenuUtils.setImageFromResource(owner, R.drawable.menu_my_bingelist_focused, viewHolder.menuLogo);
                    break;
                case "settings":
                    MenuUtils.setImageFromResource(owner, R.drawable.menu_settings_focused, viewHolder.menuLogo);
                    break;
                case "profile":
                    MenuUtils.setImageFromResource(owner, R.drawable.ic_profile_focused, viewHolder.menuLogo);
                    break;
                case "originals":
                    MenuUtils.setImageFromResource(owner, R.drawable.menu_originals_focused, viewHolder.menuLogo);
                    break;
                case "catchup":
                    MenuUtils.setImageFromResource(owner, R.drawable.menu_catchup, viewHolder.menuLogo);
                    viewHolder.menuLogo.setColorFilter(owner.getResources().getColor(R.color.epg_selector_color), PorterDuff.Mode.MULTIPLY);
                    break;
                case "language":
                    MenuUtils.setImageFromResource(owner, R.drawable.menu_language_focused, viewHolder.menuLogo);
                    break;
                case "filter":
                    MenuUtils.setImageFromResource(owner, R.drawable.ic_menu_filter, viewHolder.menuLogo);
                    viewHolder.menuLogo.setColorFilter(owner.getResources().getColor(R.color.epg_selector_color), PorterDuff.Mode.MULTIPLY);
                    break;
                default:
            }

            // The selected row gets the selector color for its text. Both branches apply the
            // font_style_medium asset, so only the color and the highlighter tell the two states
            // apart.
            viewHolder.menuText.setTextColor(owner.getResources().getColor(R.color.epg_selector_color));
            //noinspection ConstantConditions
            Typeface typeFace = Typeface.createFromAsset(owner.getContext().getAssets(), "fonts/poppins_medium.ttf");
            viewHolder.menuText.setTypeface(Typeface.createFromAsset(owner.getContext().getAssets(), "fonts/font_style_medium.ttf"));
            // The highlighter is shown here and hidden in the else branch, so a recycled holder
            // never keeps another row's highlight.
            viewHolder.selectedHighlighter.setVisibility(View.VISIBLE);
        } else {
            viewHolder.menuText.setTextColor(owner.getResources().getColor(R.color.menu_icon_unselected_color));
            //noinspection ConstantConditions
            Typeface typeFace = Typeface.createFromAsset(owner.getContext().getAssets(), "fonts/poppins.ttf");
            viewHolder.menuText.setTypeface(Typeface.createFromAsset(owner.getContext().getAssets(), "fonts/font_style_medium.ttf"));
            viewHolder.selectedHighlighter.setVisibility(View.GONE);
        }
        // Divider rows become non-focusable, so D-pad navigation skips them.
        if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("divider")){
            viewHolder.itemView.setFocusable(false);
        }
        // Other rows are made focusable again only while focusActive is set. Otherwise their
        // focusability stays as the layout or an earlier bind left it.
        if (owner.focusActive) {
            if (((Menu) menuList.get(pos)).getCode().equalsIgnoreCase("divider")){
                // While focusActive is set, a divider row widens to side_menu_divider_width_exp.
                viewHolder.divider.getLayoutParams().width=(int)owner.getResources().getDimension(R.dimen.side_menu_divider_width_exp);
            }else{
                viewHolder.itemView.setFocusable(true);
            }
        }
        // The row's Menu entry is stored as the view's tag, so code that holds only the view can
        // read which entry it shows.
        viewHolder.itemView.setTag(menuList.get(pos));
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return (menuList == null) ? 0 : menuList.size();
    }
}
