/*
 * Fills a bottom popup dialog with template content once a media catalog request returns, and
 * changes its buttons and analytics according to the popup type. On failure the dialog is
 * dismissed and a short toast is shown. On success the title, subtitle and image are applied
 * first. Then a case-insensitive substring match on popupType picks the cocp, suspend or deeplink
 * layout, or a plain close button. A second, separate check for "secondepisode" can then override
 * the button and subtitle. Last, both buttons are tagged with their labels, the primary click
 * handler is wired, and the content layout is revealed.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import app.analytics3.AnalyticsTracker;
import app.analytics3.OttApi;
import app.dispatch.ViewClickHandler;
import com.bumptech.glide.Glide;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.TrailersAndMoreActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.User;

public class BottomTemplateCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final TextView titleView;
    public final LinearLayout contentLayout;
    public final TextView subtitleView;
    public final CustomDialogFragment dialogFragment;
    public final AppCompatButton secondaryButton;
    public final ProgressBar progressBar;
    public final AppCompatButton primaryButton;
    public final ImageView imageView;
    public final ImageView logoView;
    /**
     * popupType picks the layout branch in onSuccess; targetUrl is only handed to the auto-close
     * timer in the deeplink branch.
     */
    public final String popupType, targetUrl;


    /**
     * These analytics values are used only in the deeplink branch, where they are passed unchanged
     * to AnalyticsTracker.trackPopup.
     */
    public final String analyticsScreen;
    public final String analyticsSource;
    public final String analyticsProvider;
    public final String analyticsMedium;
    public final String analyticsCampaign;
    public final String analyticsContent;
    public final String analyticsTerm;
    public final String analyticsUserId;
    public final String analyticsSessionId;
    public final String analyticsDeviceId;
    public final int analyticsCode;
    public final int analyticsCount;
    public final String analyticsValue;


    public BottomTemplateCallback(CustomDialogFragment dialogFragment, ProgressBar progressBar, TextView titleView, TextView subtitleView, ImageView imageView, String popupType, ImageView logoView, AppCompatButton primaryButton, AppCompatButton secondaryButton
            , String analyticsScreen, String analyticsSource, String analyticsProvider, String analyticsMedium, String analyticsCampaign, String analyticsContent, String analyticsTerm, String analyticsUserId, String analyticsSessionId, String analyticsDeviceId, int analyticsCode, int analyticsCount, String analyticsValue
    ,String targetUrl, LinearLayout contentLayout){

        this.dialogFragment = dialogFragment;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.imageView = imageView;
        this.popupType = popupType;
        this.logoView = logoView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;

        this.analyticsScreen = analyticsScreen;
        this.analyticsSource = analyticsSource;
        this.analyticsProvider = analyticsProvider;
        this.analyticsMedium = analyticsMedium;
        this.analyticsCampaign = analyticsCampaign;
        this.analyticsContent = analyticsContent;
        this.analyticsTerm = analyticsTerm;
        this.analyticsUserId = analyticsUserId;
        this.analyticsSessionId = analyticsSessionId;
        this.analyticsDeviceId = analyticsDeviceId;

        this.analyticsCode = analyticsCode;
        this.analyticsCount = analyticsCount;
        this.analyticsValue = analyticsValue;
        this.targetUrl = targetUrl;
        this.contentLayout = contentLayout;

    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

        // The progress bar is hidden before the null checks, so it is cleared even when there is
        // no dialog or activity to act on.
        dialogFragment.setProgressVisible(false, progressBar);
        if(dialogFragment.dialog!=null)
            dialogFragment.dialog.dismiss();

         if(dialogFragment.activity!=null)
             Toast.makeText(dialogFragment.activity,"Something went wrong",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object data) {

        // Any result other than a BottomTemplateInfo fails this cast with a ClassCastException.
        BottomTemplateInfo bottomInfo = (BottomTemplateInfo)data;

        // If the fragment has no activity, the whole update is skipped: the progress bar stays
        // visible and the content layout stays hidden.
        if(dialogFragment.getActivity()!=null) {



            // The host's background gradient is turned on only while the dialog is showing, and
            // only for the two activity types checked below.
            if(dialogFragment.dialog.isShowing()){

                if ((dialogFragment.activity != null) && (dialogFragment.activity instanceof MainActivity)) {
                    ((MainActivity)dialogFragment.activity).setBackgroundGradientVisible(true);
                }

                if ((dialogFragment.activity != null) && (dialogFragment.activity instanceof TrailersAndMoreActivity)) {
                    ((TrailersAndMoreActivity)dialogFragment.activity).setGradientVisible(true);
                }
            }
            BottomTemplateInfo.TemplateInfo info = bottomInfo.getData();
            // menuName is the selected menu title when the host is MainActivity, and empty
            // otherwise. It goes into the deeplink analytics event and into the secondary button's
            // listener.
            String menuName =
                    dialogFragment.getActivity() != null &&
                            dialogFragment.getActivity() instanceof MainActivity
                            ? ((MainActivity) dialogFragment.getActivity()).getSelectedMenuTitle()
                            : "";
            // The progress bar is hidden before any content is set, so it is gone even when info
            // is null.
            dialogFragment.setProgressVisible(false, progressBar);

            if (info != null) {
                if (titleView != null && info.getName() != null) {
                    titleView.setText(info.getName());
                }

                if (subtitleView != null && info.getSubtitle()!=null) {
                    subtitleView.setText(info.getSubtitle());
                }
                if (imageView != null && info.getImage() != null) {
                    if(dialogFragment.context!=null) {
                        Glide.with(dialogFragment.context)
                                .load(OttApi.resolveImagePath(info.getImage()))
                                .into(imageView);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }

                // Branches are tested in order and the first match wins. For example,
                // "COCP_suspend" takes the cocp branch, and "secondEpisode" matches none of them,
                // so it falls through to the CLOSE button.
                if(popupType.toLowerCase().contains("cocp")) {
                    // The suspend branch reports its event under the same "COCP" category that
                    // this branch uses.
                    CustomDialogFragment.reportSelectionAnalytics(dialogFragment, "COCP","popup displayed","COCP","NA");
                    logoView.setVisibility(View.VISIBLE);
                    if(primaryButton != null && info.getLogout() != null) {
                        primaryButton.requestFocus();
                        primaryButton.setText(info.getLogout());
                        primaryButton.setVisibility(View.VISIBLE);
                        // Only the primary button is shown here; it takes focus and the secondary
                        // button is hidden.
                        secondaryButton.setVisibility(View.GONE);
                    }
                } else if (popupType.toLowerCase().contains("suspend")) {
                    CustomDialogFragment.reportSelectionAnalytics(dialogFragment, "SUSPENDED","popup displayed","COCP","NA");

                    logoView.setVisibility(View.VISIBLE);

                    if(primaryButton != null && info.getButton() != null) {
                        primaryButton.requestFocus();
                        primaryButton.setText(info.getButton());
                        primaryButton.setVisibility(View.VISIBLE);
                        secondaryButton.setVisibility(View.GONE);
                    }
                }
                else if (popupType.toLowerCase().contains("deeplink")) {
                    AnalyticsTracker.trackPopup("app in app redirection popup",
                            "popup displayed",
                            "Redirection consent", "",
                            analyticsScreen, analyticsSource, analyticsProvider,
                            analyticsMedium, analyticsCampaign, analyticsContent,
                            analyticsTerm, analyticsUserId, menuName,
                            analyticsSessionId, analyticsDeviceId, analyticsCode,
                            analyticsCount, analyticsValue);

                    // The logo is hidden for deeplink popups but shown for cocp and suspend
                    // popups.
                    logoView.setVisibility(View.GONE);
                    if (info.getSubtitle() != null) {
                        String heading = info.getSubtitle();

                        // The text from the first "$" to the last "$", including both signs, is
                        // replaced by the phone number. For example, "Linked to $num$" becomes
                        // "Linked to " followed by the number. With no logged-in user or an empty
                        // number, the placeholder stays in the text. Without any "$", the subtitle
                        // keeps the value set earlier.
                        if ( heading != null && !heading.isEmpty() && heading.contains("$")) {
                            User user = OttApi.getPreferenceManager().getLoggedUser();
                            if (heading.contains("$")){
                                // the part between the first and last $ is replaced by the user's phone number
                                String toBeReplaced=heading.substring(heading.indexOf("$"),heading.lastIndexOf("$")+1);
                                if (user!=null && !user.getPhoneNumber().isEmpty()) {
                                    heading=heading.replace(toBeReplaced,user.getPhoneNumber());
                                }
                            }

                            subtitleView.setText(heading);


                        }
                    }

                    if (primaryButton != null && info.getClose() != null) {
                        primaryButton.setText(info.getClose());
                        primaryButton.setVisibility(View.VISIBLE);
                    }

                    // Requesting focus on the secondary button after the primary label is set
                    // leaves the watch-now action focused by default.
                    if (secondaryButton != null && info.getWatchnow() != null) {
                        secondaryButton.setText(info.getWatchnow());
                        secondaryButton.setAllCaps(true);
                        secondaryButton.setVisibility(View.VISIBLE);
                        secondaryButton.requestFocus();
                    }
                    // Auto-close runs only when the show flag equals "true" in any case and a
                    // target duration string is present. The string is parsed as a long, and a
                    // negative value stops the timer from starting. The timer ticks every 1000 and
                    // is stored on the fragment as dismissTimer.
                    if (!TextUtils.isEmpty(info.getShow_auto_close_duration()) && info.getShow_auto_close_duration().equalsIgnoreCase("true") && info.getTarget_auto_close_duration() != null && !info.getTarget_auto_close_duration().isEmpty()) {
                        dialogFragment.autoCloseDuration = Long.valueOf(info.getTarget_auto_close_duration());
                        if (dialogFragment.autoCloseDuration >= 0L) {
                            dialogFragment.dismissTimer = new CountdownWatchNowTimer(dialogFragment, dialogFragment.autoCloseDuration, 1000L, bottomInfo, targetUrl).start();
                        }
                    }
                    // The watch-now listener receives the full template and menuName, so its click
                    // can use the same data shown here.
                    secondaryButton.setOnClickListener(new DialogActionClickListener2(BottomTemplateCallback.this, bottomInfo, menuName));
                }
                else {
                    // Any popup type not matched above gets a fixed "CLOSE" label.
                    primaryButton.setText("CLOSE");
                    primaryButton.setVisibility(View.VISIBLE);
                }

                // This check runs after the branch chain, so it overrides the label that branch
                // set. For example, "secondEpisode" first gets "CLOSE" and then the button text
                // from info, and the subtitle is replaced by the description.
                if(popupType.toLowerCase().contains("secondepisode")){
                    if (primaryButton != null && info.getButton() != null) {

                        primaryButton.requestFocus();
                        primaryButton.setVisibility(View.VISIBLE);
                        primaryButton.setText(info.getButton());
                    }
                    if (subtitleView != null && info.getDescription() != null)
                        subtitleView.setText(info.getDescription());
                }

            }
            // Each button's tag holds its current label text, including labels left over from
            // earlier layouts when info is null.
            if(primaryButton.getText().toString()!=null)
                primaryButton.setTag(primaryButton.getText().toString());
            if(secondaryButton.getText().toString()!=null)
                secondaryButton.setTag(secondaryButton.getText().toString());

            // The content layout is made visible only after every field and listener has been set.
            primaryButton.setOnClickListener(new ViewClickHandler(BottomTemplateCallback.this,15));
            contentLayout.setVisibility(View.VISIBLE);
        }
    }
}
