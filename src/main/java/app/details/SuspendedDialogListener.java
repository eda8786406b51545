/*
 * Builds one analytics popup event from details captured once in the constructor. The only runtime
 * inputs are the pressed button and the fragment's current activity, which supplies the menu tab.
 * onButtonClick combines these with the stored content fields and passes them to
 * AnalyticsTracker.trackPopup.
 */
package app.details;

import android.widget.Button;

import com.evberen.ott.ui.activity.MainActivity;

import app.analytics3.AnalyticsTracker;

/**
 * Listener of the suspended/COCP popup opened from the details page. A button press reports the
 * popup event with the analytics context captured when the popup opened; dismissing reports
 * nothing.
 */
public class SuspendedDialogListener implements dialog.DialogCallback {
    public final SectionDetailsFragment fragment;
    public final String popupName;
    public final String contentName;
    public final String genre;
    public final String contentType;
    public final String language;
    public final String partnerName;
    public final String contentId;
    public final String source;
    public final String sourceDetails;
    public final String tvShowName;
    public final String contentModel;
    public final int carouselPosition;
    public final int contentPosition;
    public final String carouselTitle;

    /**
     * Each value is stored in a final field, so a click reports the context from when the listener
     * was built, even if the caller's variables change later.
     */
    public SuspendedDialogListener(SectionDetailsFragment fragment, String popupName, String contentName, String genre,
                                   String contentType, String language, String partnerName, String contentId,
                                   String source, String sourceDetails, String tvShowName, String contentModel,
                                   int carouselPosition, int contentPosition, String carouselTitle) {
        this.fragment = fragment;
        this.popupName = popupName;
        this.contentName = contentName;
        this.genre = genre;
        this.contentType = contentType;
        this.language = language;
        this.partnerName = partnerName;
        this.contentId = contentId;
        this.source = source;
        this.sourceDetails = sourceDetails;
        this.tvShowName = tvShowName;
        this.contentModel = contentModel;
        this.carouselPosition = carouselPosition;
        this.contentPosition = contentPosition;
        this.carouselTitle = carouselTitle;
    }

    @Override
    public void onButtonClick(Button button, Object payload) {
        // The tab stays empty when the fragment has no activity or is hosted by an activity other
        // than MainActivity. The activity is read at click time.
        String tab = "";
        if (fragment.getActivity() instanceof MainActivity) {
            tab = ((MainActivity) fragment.getActivity()).getSelectedMenuTitle();
        }
        // A null button or null text gives an empty label instead of throwing.
        String buttonLabel = button != null && button.getText() != null ? button.getText().toString() : "";
        // The action and element type are fixed strings. Tab goes between sourceDetails and
        // tvShowName, so the argument order must match trackPopup's parameters.
        AnalyticsTracker.trackPopup(popupName, "button clicked", "button", buttonLabel, contentName, genre,
                contentType, language, partnerName, contentId, source, sourceDetails, tab, tvShowName,
                contentModel, carouselPosition, contentPosition, carouselTitle);
    }

    @Override
    public void onDismiss() {
    }
}
