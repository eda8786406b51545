/*
 * Fills the passcode sign-in screen's three instruction sections (browser, mobile and QR code)
 * from a PasscodeDetails response. The owning fragment hands over a title view and a container for
 * each section. onSuccess sets each title, appends one description view per subtitle built by
 * PasscodeSignInFragment.createDescriptionView, loads the browser image into the owner's
 * computerScreenImage with Glide, and puts the button text on the owner's generateButton. A
 * section is skipped when its part of the response is absent. onFailure does nothing, and an empty
 * success is only logged.
 */
package app.signin;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.PasscodeDetails;

import java.util.List;
import java.util.Objects;

public class PasscodeDetailsCallback implements UserManager.UserCallback {

    public final PasscodeSignInFragment owner;

    public final TextView browserTitle;
    public final LinearLayout browserContainer;
    public final TextView mobileTitle;
    public final LinearLayout mobileContainer;
    public final TextView qrTitle;
    public final LinearLayout qrContainer;

    public PasscodeDetailsCallback(
            PasscodeSignInFragment owner,
            TextView browserTitle, LinearLayout browserContainer,
            TextView mobileTitle, LinearLayout mobileContainer,
            TextView qrTitle, LinearLayout qrContainer
    ) {
        this.owner = owner;
        this.browserTitle = browserTitle;
        this.browserContainer = browserContainer;
        this.mobileTitle = mobileTitle;
        this.mobileContainer = mobileContainer;
        this.qrTitle = qrTitle;
        this.qrContainer = qrContainer;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast runs before the try block, so data that is not a PasscodeDetails throws a
        // ClassCastException that is not wrapped below.
        PasscodeDetails details = (PasscodeDetails) data;

        try {
            if (details != null && details.getBrowser() != null) {

                PasscodeDetails.Browser browser = details.getBrowser();
                // A missing browser title shows as an empty string, not "null".
                String title = browser != null && browser.getTitle() != null ? browser.getTitle() : "";
                browserTitle.setText(title);

                if (browser.getSubTitle() != null) {
                    List<String> subtitles = browser.getSubTitle();
                    for (int i = 0; i < subtitles.size(); i++) {
                        // The containers are not cleared first, so each onSuccess call appends
                        // another set of description views after any already there.
                        browserContainer.addView(PasscodeSignInFragment.createDescriptionView(owner, subtitles.get(i)));
                    }
                }

                if (browser.getImageUrl() != null) {
                    String imageUrl = browser.getImageUrl() != null ? browser.getImageUrl() : "";
                    // The owner's activity is the Glide context, so the owner must be attached to
                    // an activity by the time this response arrives.
                    Glide.with(owner.activity)
                            .load(imageUrl)
                            .into(owner.computerScreenImage);
                }
            }

            if (details != null && details.getMobile() != null) {

                PasscodeDetails.Mobile mobile = details.getMobile();
                String mobileTitleText = mobile != null && mobile.getTitle() != null ? mobile.getTitle() : "";
                mobileTitle.setText(mobileTitleText);

                if (mobile != null && mobile.getSubTitle() != null) {
                    List<String> subtitles = mobile.getSubTitle();
                    for (int i = 0; i < subtitles.size(); i++) {
                        mobileContainer.addView(PasscodeSignInFragment.createDescriptionView(owner, subtitles.get(i)));
                    }
                }

                if (mobile != null && mobile.getImageUrl() != null) {
                    Objects.requireNonNull(owner);
                }
            }

            if (details != null && details.getQrCode() != null) {

                PasscodeDetails.QrCode qrCode = details.getQrCode();
                String qrTitleText = qrCode != null ? qrCode.getTitle() : "";
                qrTitle.setText(qrTitleText);

                if (qrCode.getSubTitle() != null) {
                    List<String> subtitles = qrCode.getSubTitle();
                    for (int i = 0; i < subtitles.size(); i++) {
                        qrContainer.addView(PasscodeSignInFragment.createDescriptionView(owner, subtitles.get(i)));
                    }
                }
            }

            // Set generate button text
            if (details != null && details.getButtonText() != null) {
                // Without button text in the response, the generate button keeps the text it
                // already has.
                owner.generateButton.setText(details.getButtonText());
            }

        } catch (Exception e) {
            // Any exception raised while filling the views is rethrown unchecked, with the
            // original as its cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * A failed request leaves every section with its titles and containers unchanged.
     */
    @Override
    public void onFailure(Error error) {
    }

    @Override
    public void onEmptySuccess() {
        // An empty response is only logged; no view is touched.
        EmptyResponseLogger.logEmptyResponse(this);
    }
}
