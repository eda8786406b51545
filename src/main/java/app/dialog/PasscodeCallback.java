/*
 * Shows the passcode instructions that come back from a user request, with an optional browser
 * section and an optional QR section. A failure opens an error dialog, and an empty success is
 * only logged. On success, the three sections are hidden first and then shown depending on which
 * parts of PasscodeDetails are present. All view work runs inside a try block, and the root layout
 * is revealed afterward whatever happens in it.
 */
package app.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.analytics3.OttApi;
import app.dispatch.ViewClickHandler;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.PasscodeDetails;
import app.dialogs.ErrorDialogs;

import java.util.List;

public class PasscodeCallback implements UserManager.UserCallback {
    public final TextView titleView;
    public final CustomDialogFragment dialogFragment;
    public final AppCompatButton actionButton;
    public final ProgressBar progressBar;
    public final AppCompatImageView qrImage;
    public final RelativeLayout rootLayout;
    public final LinearLayout qrTextContainer;

    public final LinearLayout browserContainer;
    public final LinearLayout footerLayout;
    public final View divider;

    /**
     * Only the views and the fragment are kept; the three title and footer strings are not stored.
     */
    public PasscodeCallback(CustomDialogFragment dialogFragment, ProgressBar progressBar, LinearLayout browserContainer, View divider, LinearLayout footerLayout, TextView titleView, LinearLayout qrTextContainer, AppCompatImageView qrImage, AppCompatButton btnGotIt, String purchaseTitle, String footerSubtitle, String footerText, RelativeLayout rootLayout) {

        this.dialogFragment = dialogFragment;
        this.progressBar = progressBar;
        this.browserContainer = browserContainer;
        this.divider = divider;
        this.footerLayout = footerLayout;
        this.titleView = titleView;
        this.qrTextContainer = qrTextContainer;
        this.qrImage = qrImage;
        this.actionButton = btnGotIt;
        this.rootLayout = rootLayout;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        dialogFragment.setProgressVisible(false, progressBar);
        if(dialogFragment.activity!=null){
            ErrorDialogs.showError(error, dialogFragment.activity, 0);
        }

    }

    @Override
    public void onSuccess(Object userObject) {

        PasscodeDetails passCodeDetails = (PasscodeDetails)userObject;

        // A null result leaves the progress bar showing and the root layout hidden.
        if (passCodeDetails != null) {

            dialogFragment.setProgressVisible(false, progressBar);

            try {

                // All three sections start hidden and are shown again further down, depending on
                // which details exist.
                browserContainer.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);

                if (passCodeDetails.getBrowser() != null) {
                    PasscodeDetails.Browser browserDetails = passCodeDetails.getBrowser();
                    // A title that is missing or empty shows as blank text.
                    String title = (browserDetails != null) && (browserDetails.getTitle() != null) && (browserDetails.getTitle().isEmpty() == false) ? browserDetails.getTitle() : "";
                    titleView.setText(title);
                    browserContainer.setTextAlignment(7);
                if (browserDetails.getSubTitle() != null) {
                    List<String> subTitles = browserDetails.getSubTitle();
                    for (int i = 0;i < subTitles.size();++i) {
                        // One description view is appended for each subtitle line, in list order.
                        browserContainer.addView(CustomDialogFragment.createDescriptionView(dialogFragment, subTitles.get(i)));
                    }
                    }
                }

                if (passCodeDetails.getQrCode() != null) {

                    PasscodeDetails.QrCode qrCodeDetails = passCodeDetails.getQrCode();

                    String title = "";

                    if ((qrCodeDetails != null) && (qrCodeDetails.getTitle() != null)) {
                        title = qrCodeDetails.getTitle();
                    }


                    qrTextContainer.setTextAlignment(7);
                    if ((qrCodeDetails != null) && (qrCodeDetails.getSubTitle() != null)) {
                        List<String> subTitles = qrCodeDetails.getSubTitle();
                        for (int i = 0;i < subTitles.size();++i) {
                            qrTextContainer.addView(CustomDialogFragment.createDescriptionView(dialogFragment, subTitles.get(i)));
                        }
                    }
                }

                // With both sections, the QR image loads from the QR target path or, failing that,
                // the site URL from the app configs, or an empty string. With only the browser
                // section, the divider and footer stay hidden. With only the QR section, all three
                // views stay hidden and no image is loaded.
                if ((passCodeDetails.getBrowser() != null) && (passCodeDetails.getQrCode() != null)) {

                    browserContainer.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.VISIBLE);

                    String url = "";

                    if ((passCodeDetails.getQrCode() != null) && (passCodeDetails.getQrCode().getTargetPath() != null)) {

                        url = passCodeDetails.getQrCode().getTargetPath();

                    } else {

                        Configs configs = OttApi.getAppConfigs();
                        url = ((configs != null) && (configs.getSiteURL() != null)) ? configs.getSiteURL() : "";
                    }

                    dialogFragment.loadImage(qrImage, url);

                } else if (passCodeDetails.getBrowser() != null) {

                    browserContainer.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }

                actionButton.requestFocus();

                // If the response has no button text, the label falls back to "GOT IT".
                if (passCodeDetails.getButtonText() != null) {
                    actionButton.setText(passCodeDetails.getButtonText());
                } else {
                    actionButton.setText("GOT IT");
                }

                actionButton.setOnClickListener(new ViewClickHandler(PasscodeCallback.this,14));

            } catch (Exception ignored) {

            }

            // This runs even if the try block stopped early, so a partly filled layout can still
            // be shown.
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
