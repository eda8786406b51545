/*
 * Handles the reply to a form submission, reaching the fragment and views through the click
 * listener's FormDialogCallback. Failure hides the progress bar and shows an error dialog. A
 * non-null success message sets the TV guide refresh and record flags, stores the submitted value,
 * decides the series flag from that value and closes the dialog.
 */
package app.dialog;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;

import app.analytics3.AppPreferences;
import app.dialogs.ErrorDialogs;

public class FormSubmitCallback implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * The same string that was sent as form data; it is stored whole under
     * pref_key_tv_guide_record and scanned for a series marker.
     */
    public final String submitUrl;
    public final FormSubmitClickListener submitHolder;

    public FormSubmitCallback(FormSubmitClickListener submitHolder, String submitUrl) {
        this.submitHolder = submitHolder;
        this.submitUrl = submitUrl;
    }


    @Override
    public void onFailure(final Error error) {
        if (submitHolder.holder.fragment.isAdded()) {
            submitHolder.holder.fragment.setProgressVisible(false, submitHolder.holder.progressBar);
            if (error != null) {
                ErrorDialogs.showError(error, this.submitHolder.holder.fragment.activity, 0);
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        // A null message only hides the progress bar and leaves the dialog open, while an empty
        // message still counts as success.
        String message = (String) result;
        if (this.submitHolder.holder.fragment.isAdded()) {
            this.submitHolder.holder.fragment.setProgressVisible(false, this.submitHolder.holder.progressBar);
            if (message != null) {
                AppPreferences appPreferences = AppPreferences.getInstance(this.submitHolder.holder.fragment.activity);
                appPreferences.putBoolean("pref_key_tv_guide_refresh", true);
                appPreferences.putBoolean("pref_key_player_start_record", true);
                // The series flag is rewritten only when the value contains a colon or a
                // semicolon; otherwise it keeps its previous value.
                if (this.submitUrl != null && !this.submitUrl.equalsIgnoreCase("") &&
                        (this.submitUrl.contains(":") || this.submitUrl.contains(";"))) {
                    String[] array = null;
                    try {
                        array = this.submitUrl.split(":");
                    } catch (Exception e) {
                        // array stays null and the last segment is not checked
                    }

                    // the submitted value marks a series recording either as a "contentType:series" part or as its last segment
                    boolean seriesFound = false;
                    // Example: for id:42;contentType:series, the semicolon split yields
                    // contentType:series and sets seriesFound.
                    if (this.submitUrl.contains(";")) {
                        String array2[] = this.submitUrl.split(";");
                        if (array2 != null) {
                            for (int i=0; i<array2.length; i++) {
                                if (array2[i].equalsIgnoreCase("contentType:series")) {
                                    seriesFound = true;
                                    break;
                                }
                            }
                        }
                    }

                    // The last colon segment also decides. For ch:7:series it is series, and for
                    // id:42;contentType:series the colon split ends in series as well.
                    String val = null;
                    if (array != null) {
                        val = array[array.length-1];
                    }

                    // Matching ignores case; any other last segment, with no contentType:series
                    // part, stores false.
                    if (seriesFound || (val != null && !val.equalsIgnoreCase("") && val.equalsIgnoreCase("series"))) {
                        appPreferences.putBoolean("pref_key_tv_guide_series", true);
                    } else {
                        appPreferences.putBoolean("pref_key_tv_guide_series", false);
                    }
                }
                // Runs for every non-null message, including values without a separator.
                appPreferences.putString("pref_key_tv_guide_record", this.submitUrl);
                // The dialog closes only after all preferences are written.
                if (this.submitHolder.holder.fragment.dialog != null) {
                    this.submitHolder.holder.fragment.dialog.dismiss();
                }
            }
        }
    }
}
