/*
 * Receives the result of the bottom-banner template request and fills the popup's views from it.
 * onSuccess and onFailure both stop when the fragment has no activity, hide the progress bar, and
 * fall back to showError when there is nothing to show. setText shows a view only when it gets
 * non-empty text. Both click listeners call cancelTimer first, and they dismiss the popup unless
 * the primary button finds a deeplink to fetch.
 */
package listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Error;

import app.analytics3.ResultCallback;

/**
 * Fills the bottom banner popup (dialog type 36) from its template: the name goes into the message,
 * the subtitle (or else the description) into the subtitle, the button label into the first button
 * and the close label into the second. The first button opens the template's "watchnow" deeplink;
 * the second closes the popup. On failure the error title is shown instead.
 */
public class BannerTemplateCallback implements ResultCallback {
    public final CustomDialogFragment dialogFragment;
    public final ProgressBar progressBar;
    public final TextView messageView;
    public final TextView subtitleView;
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;
    public final AppCompatTextView errorTitle;

    public BannerTemplateCallback(CustomDialogFragment dialogFragment, ProgressBar progressBar, TextView messageView,
                                  TextView subtitleView, AppCompatButton primaryButton, AppCompatButton secondaryButton,
                                  AppCompatTextView errorTitle) {
        this.dialogFragment = dialogFragment;
        this.progressBar = progressBar;
        this.messageView = messageView;
        this.subtitleView = subtitleView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.errorTitle = errorTitle;
    }

    @Override
    public void onSuccess(Object response) {
        // A fragment no longer attached to an activity is left alone, so the views of a screen
        // that is gone are never touched.
        if (dialogFragment.getActivity() == null) {
            return;
        }
        dialogFragment.setProgressVisible(false, progressBar);
        // Another response type, a null response or missing data all end in showError(null), which
        // makes the error title visible with whatever text it already holds.
        final BottomTemplateInfo templateInfo = response instanceof BottomTemplateInfo ? (BottomTemplateInfo) response : null;
        BottomTemplateInfo.TemplateInfo info = templateInfo != null ? templateInfo.getData() : null;
        if (info == null) {
            showError(null);
            return;
        }
        if (errorTitle != null) {
            errorTitle.setVisibility(View.GONE);
        }
        setText(messageView, info.getName());
        // An empty subtitle counts as missing, e.g. subtitle "" with description "Live now" shows
        // "Live now"; if both are empty the view is hidden.
        setText(subtitleView, info.getSubtitle() != null && !info.getSubtitle().isEmpty() ? info.getSubtitle() : info.getDescription());
        if (primaryButton != null) {
            // Without a button label the layout's own text stays, but the button is still shown
            // and given the focus.
            if (info.getButton() != null && !info.getButton().isEmpty()) {
                primaryButton.setText(info.getButton());
            }
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setOnClickListener(view -> {
                dialogFragment.cancelTimer();
                // When no watchnow target is found, the primary button closes the popup just like
                // the second one.
                String target = CustomDialogFragment.getDeeplinkTarget(dialogFragment, templateInfo, "watchnow");
                if (target != null) {
                    dialogFragment.fetchDeeplink(target, target, dialogFragment.targetPath);
                } else if (dialogFragment.dialog != null) {
                    dialogFragment.dialog.dismiss();
                }
            });
            primaryButton.requestFocus();
        }
        if (secondaryButton != null) {
            // The second button is shown only with a non-empty close label; unlike the first, it
            // is hidden otherwise.
            if (info.getClose() != null && !info.getClose().isEmpty()) {
                secondaryButton.setText(info.getClose());
                secondaryButton.setVisibility(View.VISIBLE);
            } else {
                secondaryButton.setVisibility(View.GONE);
            }
            secondaryButton.setOnClickListener(view -> {
                dialogFragment.cancelTimer();
                if (dialogFragment.dialog != null) {
                    dialogFragment.dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onFailure(Error errors) {
        if (dialogFragment.getActivity() == null) {
            return;
        }
        dialogFragment.setProgressVisible(false, progressBar);
        // A missing error or empty message keeps the error title's current text and only makes it
        // visible.
        showError(errors != null ? errors.getMessage() : null);
    }

    private void showError(String message) {
        if (errorTitle != null) {
            if (message != null && !message.isEmpty()) {
                errorTitle.setText(message);
            }
            errorTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null view is skipped, so the callback works with layouts that lack some of these views.
     */
    private static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (text != null && !text.isEmpty()) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
