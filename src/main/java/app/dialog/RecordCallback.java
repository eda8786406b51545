/*
 * Receives the answer to a form submission made by SubmitClickListener and updates the dialog and
 * stored preferences from it. Both callbacks return early if the dialog fragment is no longer
 * added, then hide the progress bar that the submit click showed. A failure shows an error dialog
 * when an error object is present. A non-null success result stores flags in AppPreferences
 * derived from the submitted value, then clears the overlay's layouts and renders the bottom
 * template in them. A fuller set of flags is stored when the overlay tag is Live_TV.
 */
package app.dialog;

import android.view.View;

import app.analytics3.AppPreferences;
import app.dialogs.ErrorDialogs;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

public class RecordCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final SubmitClickListener owner;
    /**
     * Holds the form value that was submitted, not the server response; the preference flags are
     * parsed from it.
     */
    public final String url;

    public RecordCallback(SubmitClickListener owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!owner.overlay.dialogFragment.isAdded())
            return;
        owner.overlay.dialogFragment.setProgressVisible(false, owner.overlay.progressBar);
        if(error!=null)
            ErrorDialogs.showError(error, owner.overlay.dialogFragment.activity, 0);
    }

    @Override
    public void onSuccess(Object data) {
        // The result must be a String or null, and the cast runs before the isAdded check.
        String result = (String) data;
        if (!owner.overlay.dialogFragment.isAdded())
            return;
        owner.overlay.dialogFragment.setProgressVisible(false, owner.overlay.progressBar);
        // A null result leaves the progress bar hidden but changes no preferences and keeps the
        // current layouts.
        if (result != null) {
            AppPreferences appPreferences = AppPreferences.getInstance(owner.overlay.dialogFragment.activity);
            if (owner.overlay.tag.equalsIgnoreCase("Live_TV")) {
                // The refresh flag is set for any non-null result on this path, whatever the
                // submitted value looks like.
                appPreferences.putBoolean("pref_key_tv_guide_refresh", true);
                if (url != null && !url.equalsIgnoreCase("")) {
                    if (url.contains(":") || url.contains(";")) {
                        String[] colonSegments = null;
                        try {
                            colonSegments = url.split(":");
                        } catch (Exception unused) {
                        }
                        String[] semicolonSegments = null;
                        boolean seriesSegmentFound = false;

                        if (url.contains(";")) {
                            semicolonSegments = url.split(";");

                            if (semicolonSegments != null) {
                                for (int i = 0; i < semicolonSegments.length; i++) {
                                    // Only a whole ";" segment equal to contentType:series counts;
                                    // for p;contentType:series;q:1 the second segment matches.
                                    if (semicolonSegments[i].equalsIgnoreCase("contentType:series")) {
                                        seriesSegmentFound = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // Continuing that example, the ":" split gives p;contentType, series;q and
                        // 1, so checkResult is 1 and the series flag is set only through the ";"
                        // match.
                        String checkResult = colonSegments != null ? colonSegments[colonSegments.length - 1] : null;
                        // The series flag is true when seriesSegmentFound is set or when the last ":"
                        // segment equals "series" ignoring case. Otherwise it is false.
                        if (seriesSegmentFound || !(checkResult == null || checkResult.equalsIgnoreCase("") || !checkResult.equalsIgnoreCase("series"))) {
                            // Both branches write the flag, so a value left by an earlier
                            // submission is always replaced.
                            appPreferences.putBoolean("pref_key_tv_guide_series", true);
                        } else {
                            appPreferences.putBoolean("pref_key_tv_guide_series", false);
                        }

                        // The second segment's leading digit selects the record action
                        String checkStr = colonSegments[1];
                        // In the same example the second ":" segment is series;q, which starts
                        // with none of 0, 3 or 4, so the action becomes start. A value such as
                        // a:4x:series with the record-section flag set instead only requests a
                        // reload and leaves the stored action unchanged.
                        if (checkStr.startsWith("0")) {
                            appPreferences.putString("pref_key_tv_guide_record_action", "stop");
                        } else if (checkStr.startsWith("3") || checkStr.startsWith("4")) {
                            if (appPreferences.getBoolean("pref_key_my_record_section")) {
                                appPreferences.putBoolean("pref_key_my_record_section_reload", true);
                            } else {
                                appPreferences.putString("pref_key_tv_guide_record_action", "stop");
                            }
                        } else {
                            appPreferences.putString("pref_key_tv_guide_record_action", "start");
                        }
                    }
                }
                // The raw value is stored even when it is null, empty or has no separator; in that
                // case only the refresh flag and this string are written.
                appPreferences.putString("pref_key_tv_guide_record", url);

                // The containers are emptied, and the header, button and radio areas hidden,
                // before loadBottomRenderingTemplate fills them again.
                owner.overlay.contentLayout.removeAllViewsInLayout();
                owner.overlay.headerLayout.removeAllViewsInLayout();
                owner.overlay.formLayout.removeAllViewsInLayout();
                owner.overlay.buttonLayout.removeAllViewsInLayout();
                owner.overlay. radioLayout.removeAllViewsInLayout();
                owner.overlay.headerLayout.setVisibility(View.GONE);
                owner.overlay.buttonLayout.setVisibility(View.GONE);
                owner.overlay. radioLayout.setVisibility(View.GONE);
                owner.overlay.dialogFragment.loadBottomRenderingTemplate(owner.overlay.titleView, owner.overlay.descriptionView, owner.overlay.iconView, owner.overlay.contentLayout, owner.overlay.headerLayout, owner.overlay.formLayout, owner.overlay.buttonLayout, owner.overlay.radioLayout, owner.overlay.progressBar, owner.overlay.secondaryText, owner.overlay.footerLayout, owner.overlay.extraLayout, owner.overlay.footerTitle, owner.overlay.footerText, owner.overlay.footerSubtitle, owner.overlay.bottomLayout);

            } else {
                String checkResult = null;
                if (url != null && !url.equalsIgnoreCase("") && url.contains(":")) {
                    String[] colonSegments = url.split(":");
                    checkResult = colonSegments[colonSegments.length - 1];
                    String checkStr = colonSegments[1];
                    // Outside Live_TV only the reload flag can change, and unlike the Live_TV path
                    // a leading 0 also triggers it; with the record-section flag unset, nothing is
                    // stored.
                    if ((checkStr.startsWith("0") || checkStr.startsWith("3") || checkStr.startsWith("4")) && appPreferences.getBoolean("pref_key_my_record_section")) {
                        appPreferences.putBoolean("pref_key_my_record_section_reload", true);
                    }
                }
                owner.overlay.contentLayout.removeAllViewsInLayout();
                owner.overlay.headerLayout.removeAllViewsInLayout();
                owner.overlay.formLayout.removeAllViewsInLayout();
                owner.overlay.buttonLayout.removeAllViewsInLayout();
                owner.overlay. radioLayout.removeAllViewsInLayout();
                owner.overlay.headerLayout.setVisibility(View.GONE);
                owner.overlay.buttonLayout.setVisibility(View.GONE);
                owner.overlay. radioLayout.setVisibility(View.GONE);
                owner.overlay.dialogFragment.loadBottomRenderingTemplate(owner.overlay.titleView, owner.overlay.descriptionView, owner.overlay.iconView, owner.overlay.contentLayout, owner.overlay.headerLayout, owner.overlay.formLayout, owner.overlay.buttonLayout, owner.overlay.radioLayout, owner.overlay.progressBar, owner.overlay.secondaryText, owner.overlay.footerLayout, owner.overlay.extraLayout, owner.overlay.footerTitle, owner.overlay.footerText, owner.overlay.footerSubtitle, owner.overlay.bottomLayout);
            }
        }
    }
}
