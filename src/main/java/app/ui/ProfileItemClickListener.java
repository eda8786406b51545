/*
 * Handles clicks on user-profile tiles shown by UserProfilesFragment, and uses that fragment as
 * its only state holder. An accepted click sets fragment.pendingRefresh, so later clicks are
 * dropped while it stays true, and then posts a UiTask one second later. The "Add Profile" tile
 * only looks up the master profile's details. A profile with its lock active gets a full-screen
 * PIN dialog whose views are stored on the fragment. Any other profile is activated directly
 * through UserProfilesFragment.activateProfile.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vimtv.R;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.UserProfile;

import java.util.HashMap;
import java.util.Objects;

import app.keyboard.KeyboardFactory;
import app.dialogs.ErrorDialogs;
import app.analytics3.OttApi;
import app.player.ui.PinSubmitClickListener;
import u5.PinKeyListener;

/**
 * Implements both the leanback click and selection callbacks, but only the click callback does any
 * work.
 */
public final class ProfileItemClickListener implements androidx.leanback.widget.OnItemViewClickedListener, androidx.leanback.widget.OnItemViewSelectedListener {

    /**
     * Shared with the fragment: this class reads and writes its pendingRefresh, loadingDialog,
     * spanCount, PIN edit boxes, progress bar and error view.
     */
    public final UserProfilesFragment fragment;

    /**
     * Only the fragment is kept; the ErrorDialogs argument is not stored.
     */
    public ProfileItemClickListener(UserProfilesFragment fragment, ErrorDialogs errorDialogs) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item,
                                androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        // Items that are not UserProfile are ignored.
        androidx.leanback.widget.Row listRow = (androidx.leanback.widget.Row) row;
        // Items that are not UserProfile leave pendingRefresh untouched, so they never block later
        // clicks.
        if (item instanceof UserProfile) {
            // The flag is set before any work, so a second click that arrives while it is still
            // true is dropped entirely.
            if (!fragment.pendingRefresh) {
                fragment.pendingRefresh = true;
                UserProfile pl= (UserProfile) item;
                // The add tile is recognised by its display name, ignoring case; a profile with a
                // null name takes the else branch.
                if(pl.getName()!=null && pl.getName().equalsIgnoreCase("Add Profile")) {
                    boolean isParentalLock = false;
                    boolean pinStatus = false;
                    String masterImage = "";
                    String masterProfile = "";
                    // The scan stops at the first profile that is flagged as master and is not the
                    // add tile; if none matches, all four values keep their empty or false
                    // defaults.
                    for (int i = 0; i < fragment.profiles.size(); i++) {
                        UserProfile pl1= (UserProfile) fragment.profiles.get(i);
                        if(!pl1.getName().equalsIgnoreCase("Add Profile") && pl1.getMasterProfile()){
                            Log.d("DEBUG","Master ProfileId + "+pl1.getProfileId());
                            masterProfile = pl1.getName();
                            isParentalLock = pl1.getAddProfilePinEnable();
                            pinStatus = pl1.getPinAvailable();
                            int masterProfileId = pl1.getProfileId();
                            if(pl1.getImageUrl()!=null && !pl1.getImageUrl().trim().isEmpty()){
                                masterImage = pl1.getImageUrl();
                            }
                            break;
                        }
                    }
                    // The map is built only when the master profile has both the add-profile PIN
                    // setting and a PIN available.
                    if(isParentalLock && pinStatus){
                        HashMap<String, String> valueMap1=new HashMap<String,String>();
                        valueMap1.put("imageUrl",masterImage);
                        valueMap1.put("profileName",masterProfile);
                    }
                }else {
                    // A locked profile needs its PIN entered in the dialog built below before it
                    // can be activated.
                    if (pl.getProfileLockActive()) {
                        // Any dialog still showing is dismissed before the field is overwritten,
                        // so it cannot stay on screen without a reference.
                        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                            fragment.loadingDialog.dismiss();
                        }
                        int updatedProfileId = pl.getProfileId();
                        // The empty defaults make the heading read "Hi " and cause the logo load
                        // below to be skipped.
                        String name = "";
                        if(pl.getName()!=null)
                            name = pl.getName();
                        String logoURL = "";
                        if(pl.getImageUrl()!=null)
                            logoURL = pl.getImageUrl();
                        try {
                            // The dialog uses the full-screen style and is sized to the display's
                            // pixel width and height.
                            fragment.loadingDialog = new Dialog(fragment.getActivity(), com.vimtv.R.style.style_dialog_full_screen);
                            fragment.loadingDialog.setContentView(com.vimtv.R.layout.user_profile_pin_dialog);
                            DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
                            int width = metrics.widthPixels;
                            int height = metrics.heightPixels;
                            fragment.loadingDialog.getWindow().setLayout(width, height);
                            if (fragment.loadingDialog.getWindow() != null) {
                                fragment.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                            // The back key can cancel the dialog, but a touch outside it cannot.
                            fragment.loadingDialog.setCancelable(true);
                            fragment.loadingDialog.setCanceledOnTouchOutside(false);
                            RelativeLayout keyboardContainer;
                            LinearLayout keyboardLayout;

                            // The four PIN boxes are stored on the fragment rather than in locals,
                            // so other code holding the fragment can reach them.
                            fragment.firstEditText = (EditText) fragment.loadingDialog.findViewById(com.vimtv.R.id.pin_edit_box1);
                            fragment.secondEditText = (EditText) fragment.loadingDialog.findViewById(com.vimtv.R.id.pin_edit_box2);
                            fragment.thirdEditText = (EditText) fragment.loadingDialog.findViewById(com.vimtv.R.id.pin_edit_box3);
                            fragment.fourthEditText = (EditText) fragment.loadingDialog.findViewById(com.vimtv.R.id.pin_edit_box4);

                            ImageView clientLogo = fragment.loadingDialog.findViewById(com.vimtv.R.id.client_logo);
                            ImageView profileLogo = fragment.loadingDialog.findViewById(com.vimtv.R.id.profile_logo);
                            TextView pinField = (TextView) fragment.loadingDialog.findViewById(R.id.pinField);

                            clientLogo.setImageResource(com.vimtv.R.drawable.watcho_logo);

                            // Only URLs longer than two characters are loaded; for example, "ab"
                            // is skipped and profile_logo keeps whatever the layout sets.
                            if (logoURL != null && !logoURL.isEmpty() && logoURL.length() > 2) {


                                // Clearing the view's earlier Glide request first stops an older
                                // image from landing late. The new load is a bitmap of the
                                // resolved path, uses the default profile icon as placeholder and
                                // error image, and is centre-cropped, then rounded with the _3sdp
                                // radius.
                                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(fragment.hostActivity);
                                Objects.requireNonNull(requestManager);
                                requestManager.clear(profileLogo);
                                com.bumptech.glide.RequestBuilder builder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) requestManager.asBitmap()
                                        .load(OttApi.resolveImagePath(logoURL))
                                        .placeholder(fragment.hostActivity.getResources().getDrawable(R.drawable.ic_user_profile_default)))
                                        .error(fragment.hostActivity.getResources().getDrawable(R.drawable.ic_user_profile_default));
                                ((com.bumptech.glide.RequestBuilder) builder.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) fragment.hostActivity.getResources().getDimension(R.dimen._3sdp)))).into(profileLogo);
                            }



                            // The progress bar starts hidden.
                            fragment.progressBar4 = (ProgressBar) fragment.loadingDialog.findViewById(com.vimtv.R.id.progressBar);
                            fragment.progressBar4.setVisibility(View.GONE);


                            TextView heading = (TextView) fragment.loadingDialog.findViewById(com.vimtv.R.id.parental_pin_dialog_heading);
                            heading.setText("Hi " + name);


                            TextView subheading = (TextView) fragment.loadingDialog.findViewById(com.vimtv.R.id.parental_pin_dialog_subheading);
                            TextView inputFieldHint = (TextView) fragment.loadingDialog.findViewById(com.vimtv.R.id.inputFieldHint);
                            inputFieldHint.setText("");
                            inputFieldHint.setVisibility(View.INVISIBLE);

                            // The PIN length defaults to "4", and a non-blank config value
                            // replaces it. For example, "6" sets spanCount to 6 and shows "6" in
                            // the subheading. A non-numeric value such as "x" sets spanCount to 4
                            // while the subheading still shows "x". When configs is null,
                            // spanCount keeps its earlier value.
                            Configs configs = OttApi.getAppConfigs();
                            String profilePinLengthFromConfig = "4";
                            if (configs != null) {
                                String pinLengthValue = configs.getParentalControlPinLength(); //Retrieve profile pin length
                                if (pinLengthValue != null && pinLengthValue.trim().length() > 0) profilePinLengthFromConfig = pinLengthValue;

                                if(profilePinLengthFromConfig!=null && profilePinLengthFromConfig.trim().length()>0){
                                    try {
                                        fragment.spanCount = Integer.parseInt(profilePinLengthFromConfig);
                                    } catch (NumberFormatException e) {
                                        fragment.spanCount = 4;
                                    }
                                }
                            }

                            // The subheading is formatted with the raw config string, not with the
                            // parsed spanCount.
                            String subheadingStr = fragment.getString(R.string.enter_profile_pin, profilePinLengthFromConfig);


                            subheading.setText(subheadingStr);

                            profileLogo.setVisibility(View.VISIBLE);


                            // The error field stays invisible until something sets it visible.
                            fragment.subtitleView = (TextView) fragment.loadingDialog.findViewById(com.vimtv.R.id.errorField);
                            fragment.subtitleView.setVisibility(View.INVISIBLE);

                            // The length filter caps pinField at spanCount characters; it is
                            // skipped when spanCount is zero or negative.
                            if(fragment.spanCount>0 && pinField!=null) {
                                pinField.setFilters(new InputFilter[] {
                                        new InputFilter.LengthFilter(fragment.spanCount)
                                });
                            }

                            Button leftButtonView = (Button) fragment.loadingDialog.findViewById(com.vimtv.R.id.action_left);
                            Button rightButtonView = (Button) fragment.loadingDialog.findViewById(com.vimtv.R.id.action_right);
                            leftButtonView.setText(fragment.hostActivity.getResources().getString(R.string.action_back));
                            rightButtonView.setText(fragment.hostActivity.getResources().getString(R.string.continue_text));

                            // Back is handled by DialogClickListener with code 1. Continue passes
                            // this profile's id to PinSubmitClickListener with code 2.
                            leftButtonView.setOnClickListener(new DialogClickListener(fragment, 1));
                            rightButtonView.setOnClickListener(new PinSubmitClickListener(fragment, updatedProfileId, 2));

                            keyboardLayout = fragment.loadingDialog.findViewById(R.id.keyboardView);

                            keyboardContainer = (RelativeLayout) fragment.loadingDialog.findViewById(R.id.keyboardLayout);
                            keyboardContainer.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(fragment.getResources(), com.vimtv.R.drawable.background_keyboard_container, null));
                            // The container height is changed to _63sdp on its existing layout
                            // params before the dialog is shown.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) keyboardContainer.getLayoutParams();
                            layoutParams.height = (int) fragment.getResources().getDimension(R.dimen._63sdp);
                            // KeyboardFactory builds the on-screen keyboard with a PinKeyListener
                            // bound to pinField, and its view is added into the keyboardView
                            // container.
                            View kbView = KeyboardFactory.create(fragment.getActivity(), new PinKeyListener(fragment, pinField, 29, null)).buildView(1);
                            keyboardLayout.addView(kbView);

                            // show() runs only after every view is set up; an exception anywhere
                            // above reaches the catch and the dialog is not shown.
                            fragment.loadingDialog.show();
                        } catch (Exception exp) {
                        }

                    }else{
                        // An unlocked profile skips the PIN and is activated at once while the
                        // loading state is on.
                        fragment.setLoading(true);
                        UserProfilesFragment.activateProfile(fragment, pl.getProfileId(), null);
                    }
                }

                // Posted for every accepted click, whichever branch ran, with a delay of 1000 ms
                // on the calling thread's looper.
                new Handler().postDelayed(new UiTask(this, 2), 1000);
            }


        }

    }

    /**
     * Selection events cause no action.
     */
    @Override
    public void onItemSelected(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item,
                                androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        androidx.leanback.widget.Row listRow = (androidx.leanback.widget.Row) row;
    }

    /**
     * A second constructor; the ProfileListener argument is not stored.
     */
    public ProfileItemClickListener(UserProfilesFragment fragment, ProfileListener bookCardPresenter) {
        this.fragment = fragment;
    }
}
