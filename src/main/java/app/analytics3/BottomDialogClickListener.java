/*
 * Handles clicks in a bottom content dialog. Each click is first reported to AnalyticsTracker with
 * the content details captured at construction. A target path is then chosen, and the click is
 * routed either to NavigationHelper.openPlayer or to a page-content request for other labels. The
 * start-over and trailer modes travel to the player as static AppConstants flags set just before
 * it opens. On dismiss, a stored reload preference can bring back the home fragment; the
 * preference is cleared so this happens once per setting.
 */
package app.analytics3;

import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;

import java.util.HashMap;

import dialog.DialogCallback;
import text.StringUtils2;
import app.constants.ScreenType;

public class BottomDialogClickListener implements DialogCallback {
    public final FragmentActivity activity;
    public final String contentCode;
    public final String contentGenre;
    public final String contentId;
    public final String contentLanguage;
    public final String contentName;
    public final String contentNetwork;
    public final String contentType;
    public final int columnIndex;
    public final String defaultPath;
    public final String fromScreen;
    public final String fromSection;
    public final ScreenType listener;
    public final String pageCode;
    public final String pageTitle;
    public final HashMap params;
    public final String resumeData;
    public final int rowIndex;
    public final String sectionName;

    public BottomDialogClickListener(FragmentActivity activity2, String pageTitle2, String contentId2, String contentType2, String contentName2, String contentLanguage2, String contentGenre2, String contentNetwork2, String contentCode2, int rowIndex2, int columnIndex2, String sectionName2, String defaultPath2, String pageCode2, HashMap params2, String resumeData2, ScreenType listener2, String fromScreen2, String fromSection2) {
        this.activity = activity2;
        this.pageTitle = pageTitle2;
        this.contentId = contentId2;
        this.contentType = contentType2;
        this.contentName = contentName2;
        this.contentLanguage = contentLanguage2;
        this.contentGenre = contentGenre2;
        this.contentNetwork = contentNetwork2;
        this.contentCode = contentCode2;
        this.rowIndex = rowIndex2;
        this.columnIndex = columnIndex2;
        this.sectionName = sectionName2;
        this.defaultPath = defaultPath2;
        this.pageCode = pageCode2;
        this.params = params2;
        this.resumeData = resumeData2;
        this.listener = listener2;
        this.fromScreen = fromScreen2;
        this.fromSection = fromSection2;
    }

    @Override
    public void onButtonClick(Button button, Object selected) {
        String empty = "";
        AppConstants.isTrailer = false;
        FragmentActivity currentActivity = this.activity;
        // A null button, or a button with null text, is reported as an empty string. The menu
        // title is sent only when the activity is a MainActivity.
        AnalyticsTracker.trackPopup("dialog_bottom_rendering", "button clicked", "button", button != null ? button.getText() != null ? button.getText().toString() : empty : empty, this.pageTitle, this.contentId, this.contentType, this.contentName, this.contentLanguage, "hamburger menu", this.contentGenre, currentActivity != null ? currentActivity instanceof MainActivity ? ((MainActivity) currentActivity).getSelectedMenuTitle() : empty : empty, RecommendationManager.getInstance().contentYear, this.contentNetwork, this.contentCode, this.rowIndex, this.columnIndex, this.sectionName);
        String targetPath = this.defaultPath;
        // The button's tag holds a per-button path. A null or empty tag falls back to defaultPath.
        // A tag that is not a String, or a null button, throws inside the try and leaves
        // defaultPath in place.
        try {
            targetPath = (String) button.getTag();
            if (targetPath == null || targetPath.equalsIgnoreCase(empty)) {
                targetPath = this.defaultPath;
            }
        } catch (Exception unused) {
        }
        String tag = NavigationHelper.logTag;
        StringUtils2.logMessage(" local path..", targetPath, tag);
        // A null selection opens the player with an empty resume value, while the labelled cases
        // below pass resumeData.
        if (selected == null) {
            NavigationHelper.openPlayer(this.activity, this.pageCode, empty, targetPath, this.params);
            return;
        }
        LogcatLogger.logInfo(tag, " data is not null");
        // Selections that are not Strings fall through, so only the analytics call happens.
        if (selected instanceof String) {
            AppConstants.isTrailer = false;
            String data = (String) selected;
            // The selection is compared, ignoring case, with the localized resource strings, so it
            // must be the label text as displayed.
            if (data.equalsIgnoreCase(this.activity.getString(R.string.start_over_live))) {
                AppConstants.isStartOverLive = true;
                NavigationHelper.openPlayer(this.activity, this.pageCode, this.resumeData, targetPath, this.params);
            } else if (data.equalsIgnoreCase(this.activity.getString(R.string.start_over))) {
                AppConstants.isStartOver = true;
                NavigationHelper.openPlayer(this.activity, this.pageCode, this.resumeData, targetPath, this.params);
            } else if (data.equalsIgnoreCase(this.activity.getString(R.string.trailer))) {
                AppConstants.isStartOver = false;
                AppConstants.isTrailer = true;
                StringUtils2.logMessage(" targetPath..", targetPath, tag);
                NavigationHelper.openPlayer(this.activity, this.pageCode, this.resumeData, targetPath, this.params);
            } else if (!data.toString().equalsIgnoreCase(button.getText().toString())) {
                FragmentActivity pageActivity = this.activity;
                StringUtils2.logMessage(" else part", data, tag);
                NavigationHelper.getSelectedContentFilter(pageActivity);
                OttApi.getPageContent(data, -1, new PageNavigationCallback(
                    pageActivity,
                    this.pageCode,
                    data,
                    this.params,
                    this.listener,
                    this.fromSection,
                    this.fromScreen
                ));
            }
        }
    }

    @Override
    public void onDismiss() {
        try {
            FragmentActivity currentActivity = this.activity;
            // Skipped once the activity is finishing. Any exception from the preference access or
            // the restore is swallowed, so dismissal itself never throws.
            if (currentActivity != null && !currentActivity.isFinishing()) {
                AppPreferences instance = AppPreferences.getInstance(this.activity);
                // The flag is reset before the restore, so a later dismiss does nothing until
                // something sets it again.
                if (instance.getBoolean("pref_key_my_record_section_reload")) {
                    instance.putBoolean("pref_key_my_record_section_reload", Boolean.valueOf(false));
                    FragmentActivity mainActivity = this.activity;
                    if (mainActivity instanceof MainActivity) {
                        ((MainActivity) mainActivity).restoreHomeFragment();
                    }
                }
            }
        } catch (Exception unused) {
        }
    }
}
