/*
 * Handles clicks for several unrelated screens: the constructor's action picks the branch and
 * decides how target is cast and what index means. Action 0 passes index to a popup's listener, 1
 * opens a banner's destination behind a click lock, 2 joins four PIN fields and activates a
 * profile, 3 works on a track-selection dialog, and any other action applies a video quality
 * choice. Each branch reads and writes only fields of its own target, so a target of the wrong
 * type for its action fails at the cast.
 */
package app.player.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.user.VideoQualitySetting;

import java.util.List;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;

import app.leanback.BannerClickCallback;
import app.leanback.BannerPagerAdapter;
import app.leanback.ResetScrollFlagTask;

import app.packages.UiTask;

import app.settings.VideoQualityFragment;
import app.settings.VideoQualityItem;

import app.ui.UserProfilesFragment;

import player.controls.TrackSelectionDialog;

public class MultiClickListener implements View.OnClickListener{

    /**
     * Fixed at construction; 0 to 3 select their own branches and every other value runs the video
     * quality branch.
     */
    public final int action;
    public final Object target;
    /**
     * Means a popup item position, banner position, profile position, track option or quality
     * position, depending on action.
     */
    public final int index;

    public MultiClickListener(Object target, int index, int action) {
        this.action = action;
        this.target = target;
        this.index = index;
    }



    @Override
    public void onClick(View v) {

        switch (action) {
            case 0:
                // A null result from the reference drops the click without error.
                ItemSelectListener listener = (ItemSelectListener) ((PopupHost) target).listenerRef.get();
                if (listener != null) {
                    listener.onItemSelected(((PopupHost) target).item, index);
                }
            break;
            case 1:
                BannerPagerAdapter adapter = ((BannerPagerAdapter) target);
                if (adapter.scrollLocked) {
                    // Ignore repeated clicks until the flag is reset
                    return;
                }

                // The flag is set before the asynchronous request, so a second click arriving
                // before the delayed reset task runs returns early at the check above.
                adapter.scrollLocked = true;

                Banner banner = (Banner) adapter.banners.get(index);
                String destinationType = banner.getTemplate();
                String destinationId = banner.getTarget().getPath();

                OttApi.getBottomTemplateInfo(destinationType, destinationId, new BannerClickCallback(this, banner, destinationType));

                // Log click action
                String title = "ButtonClicked";
                int position = index;
                // For example, index 3 logs "ButtonClicked3".
                String logMessage = title + position;
                LogcatLogger.debug("d", logMessage);

                // Reset the flag after a delay to prevent rapid clicks
                new Handler().postDelayed(new ResetScrollFlagTask(this), 1000);

            break;

            case 2:
                // Ignore the click while a request is in progress
                if(((UserProfilesFragment) target).progressBar4 != null
                        && ((UserProfilesFragment) target).progressBar4.getVisibility() == View.VISIBLE
                        && ((UserProfilesFragment) target).loadingDialog != null
                        && ((UserProfilesFragment) target).loadingDialog.isShowing()) {
                    return;
                }
                if(((UserProfilesFragment) target).subtitleView != null
                        && ((UserProfilesFragment) target).subtitleView.getVisibility() == View.VISIBLE) {
                    ((UserProfilesFragment) target).subtitleView.setVisibility(View.INVISIBLE);
                }

                // If any of the four fields is missing, the click is ignored with no message.
                if(((UserProfilesFragment) target).firstEditText == null
                        || ((UserProfilesFragment) target).secondEditText == null
                        || ((UserProfilesFragment) target).thirdEditText == null
                        || ((UserProfilesFragment) target).fourthEditText == null) {
                    return ;
                } else {
                    String pin = ((UserProfilesFragment) target).firstEditText.getText().toString()
                            + ((UserProfilesFragment) target).secondEditText.getText().toString()
                            + ((UserProfilesFragment) target).thirdEditText.getText().toString()
                            + ((UserProfilesFragment) target).fourthEditText.getText().toString();

                    // With spanCount 4 and fields "1", "2", "3" and empty, the joined pin "123"
                    // has length 3, so the error text is shown instead of activating.
                    if (pin != null
                            && pin.trim().length() >= ((UserProfilesFragment) target).spanCount) {
                        // The progress bar is shown before activation and is part of the busy
                        // check at the top of this branch.
                        if(((UserProfilesFragment) target).progressBar4 != null){
                            ((UserProfilesFragment) target).progressBar4.setVisibility(View.VISIBLE);
                        }

                        UserProfilesFragment.activateProfile(((UserProfilesFragment) target), index, pin);

                    } else if (((UserProfilesFragment) target).subtitleView != null) {
                        ((UserProfilesFragment) target).subtitleView.setText("Please Enter a Valid PIN ");
                        ((UserProfilesFragment) target).subtitleView.setVisibility(View.VISIBLE);
                    }
                    // Every path through this branch returns, so control never falls into case 3
                    // even though there is no break.
                    return;
                }

            case 3:

                // Only index 2 flips the toggle button, after null checks along the chain; every
                // index then dismisses the dialog if it is showing.
                if(this.index == 2 && ((TrackSelectionDialog) target).playerFragment.activityHelper != null && ((TrackSelectionDialog) target).playerFragment.activityHelper.progressRow != null && ((TrackSelectionDialog) target).playerFragment.activityHelper.progressRow.toggleButton != null) {
                    ToggleButton toggleButton = ((TrackSelectionDialog) target).playerFragment.activityHelper.progressRow.toggleButton;
                    toggleButton.setChecked(!toggleButton.isChecked());
                }

                if(((TrackSelectionDialog) target).dialog.isShowing()){
                    ((TrackSelectionDialog) target).dialog.dismiss();
                }

            break;

            default:

                // The old title is read before selectedQualityIndex is overwritten below; swapping
                // these steps would report the new quality as the old one.
                VideoQualityItem selectedQualityItem = (VideoQualityItem) ((List) ((MultiTypeAdapter) target).items).get(AppConstants.selectedQualityIndex);
                String selectedOldQuality = selectedQualityItem != null ? selectedQualityItem.title.toString() : "";

                // For example, moving from 0 to 2 reads the old title from items[0] and, after
                // this assignment, the new title from items[2].
                AppConstants.selectedQualityIndex = index;

                ((VideoQualityFragment) ((MultiTypeAdapter) target).source).selectedQualityText = ((VideoQualityItem) ((VideoQualityFragment) ((MultiTypeAdapter) target).source).qualities.get(index)).title;
                ((VideoQualityFragment) ((MultiTypeAdapter) target).source).selectedQuality = ((VideoQualitySetting) ((VideoQualityFragment) ((MultiTypeAdapter) target).source).savedQualitySettings.get(index)).getCode();


                // Saves the chosen code and text to preferences so the choice outlasts this
                // fragment.
                AppPreferences preferences = AppPreferences.getInstance(((VideoQualityFragment) ((MultiTypeAdapter) target).source).getActivity());
                preferences.setSelectedQualityCode(((VideoQualityFragment) ((MultiTypeAdapter) target).source).selectedQuality);
                preferences.setSelectedQualityText(((VideoQualityFragment) ((MultiTypeAdapter) target).source).selectedQualityText);

                VideoQualityItem videoQualityItem = (VideoQualityItem) ((List) ((MultiTypeAdapter) target).items).get(AppConstants.selectedQualityIndex);
                String newSelectedQuality = videoQualityItem != null ? videoQualityItem.title.toString() : "";

                // The new title comes first and the old one second, and "menu" is passed as the
                // source.
                AnalyticsTracker.trackPlaybackQualityChanged(newSelectedQuality, selectedOldQuality, "menu");

                // A UiTask with code 6 is posted 100 ms later on a Handler for the current thread.
                new Handler().postDelayed(new UiTask(this, 6),100);

                Toast.makeText(((VideoQualityFragment) ((MultiTypeAdapter) target).source).activity,
                        "Video Quality Changed", Toast.LENGTH_SHORT).show();
            break;
        }

    }
}
