/*
 * Fills a sign-in, subscribe or free watch-now prompt in a dialog fragment from the result of a
 * template request. onSuccess casts the result to BottomTemplateInfo, hides the progress bar and
 * sets the title, subtitle and primary button from its string flags. A free watch-now flag then
 * overrides the title and subtitle and shows a secondary button tied to the first network's
 * content. A null result, or onFailure, hides the spinner and the primary button and shows the
 * message view instead.
 */
package app.dialog;

import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;

import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.PlatformNames;
import app.analytics3.ResultCallback;

import java.util.List;
import java.util.Objects;

public class TemplateInfoCallback implements ResultCallback {
    public final CustomDialogFragment fragment;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;
    public final AppCompatTextView messageView;

    public TemplateInfoCallback(
            @NonNull CustomDialogFragment fragment,
            @NonNull ProgressBar progressBar,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull AppCompatButton primaryButton,
            @NonNull AppCompatButton secondaryButton,
            @NonNull AppCompatTextView messageView
    ) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.messageView = messageView;
    }

    @Override
    public void onSuccess(Object result) {
        // Drops the result when the fragment is not attached, so no view or resource of a detached
        // fragment is touched.
        if (!fragment.isAdded()) return;
        if (result != null) {
            BottomTemplateInfo info = (BottomTemplateInfo) result;
            progressBar.setVisibility(View.GONE);
            LogcatLogger.log("TAG", "INFO :: " + info.getData().getShow_signin());
            // The check ignores case, so "TRUE" also matches. The subscribe flag is checked only
            // when show_signin is not "true", so sign-in wins if both are set.
            if (info.getData().getShow_signin().equalsIgnoreCase("true")) {
                titleView.setText("You have not signed in");
                subtitleView.setText("Please sign in to continue");
                primaryButton.setText(fragment.getResources().getString(R.string.sign_in));
                // Sizes are in pixels because getDimension already converts the resource to
                // pixels. The float is truncated to int.
                primaryButton.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (int) fragment.activity.getResources().getDimension(2131166360)
                );
                // The third argument is 0 here and 1 in the subscribe branch, the only difference
                // between the two listeners built.
                primaryButton.setOnClickListener(new SignInOrSubscribeListener(this, info, 0));
                Objects.requireNonNull(PlatformNames.getInstance());
                primaryButton.requestFocus();
            } else if (info.getData().getShow_subscribe().equalsIgnoreCase("true")) {
                titleView.setText("You are not subscribed to access this content.");
                subtitleView.setText("Please subscribe to watch");
                primaryButton.setText(fragment.getResources().getString(R.string.subscribe_to_watch));
                primaryButton.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (int) fragment.activity.getResources().getDimension(2131166360)
                );
                primaryButton.setOnClickListener(new SignInOrSubscribeListener(this, info, 1));
                Objects.requireNonNull(PlatformNames.getInstance());
                primaryButton.requestFocus();
            }
            // Checked independently of the branches above. When set, it replaces their title and
            // subtitle but leaves the primary button's text and listener as they were.
            if (info.getData().getShow_watchnow_free() != null
                    && info.getData().getShow_watchnow_free().equalsIgnoreCase("true")) {
                DeeplinkInfo deeplinkInfo = null;
                int networkId;
                List<NetworkInfo> networkInfoList = NavigationHelper.parseNetworkInfoList(info.getData().getDeeplink_info());
                // Only the first entry is used. A null or empty list, or a null first entry,
                // leaves networkId at 0 and deeplinkInfo null, so contentCode and contentType
                // become null.
                if (networkInfoList != null && networkInfoList.size() > 0 && networkInfoList.get(0) != null) {
                    networkId = networkInfoList.get(0).getNetworkId();
                    deeplinkInfo = networkInfoList.get(0).getDeeplinkInfo();
                } else {
                    networkId = 0;
                }
                String contentCode = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
                String contentType = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;
                // A networkId of 0 from the fallback is passed through like any other id.
                Networks networks = NavigationHelper.getNetworkById(networkId);
                titleView.setText(fragment.activity.getString(R.string.existing_subscribe_title));
                subtitleView.setText(fragment.activity.getString(R.string.existing_subscribe_sub_title));
                secondaryButton.setText(fragment.getResources().getString(R.string.exisitng_subscribe));
                secondaryButton.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (int) fragment.activity.getResources().getDimension(2131166360)
                );
                // This callback shows the secondary button only on this path and never hides it.
                secondaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setOnClickListener(new PlanClickListener(this, info, contentCode, contentType, networks));
                Objects.requireNonNull(PlatformNames.getInstance());
                // Focus stays on the primary button even though the secondary button was just
                // shown.
                primaryButton.requestFocus();
            }
        } else {
            // A null result gets the same layout as a failure, but the message view keeps its
            // existing text.
            progressBar.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            primaryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded()) return;
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        primaryButton.setVisibility(View.GONE);
        // If there is no message, the view keeps whatever text it already had.
        if (error != null && error.getMessage() != null) {
            messageView.setText(error.getMessage());
        }
    }
}
