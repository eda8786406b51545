/*
 * Builds analytics event property maps and hands them to a shared AnalyticsClient. It also keeps a
 * small breadcrumb log on a lazily created singleton. Each static track method copies its
 * non-empty arguments into a map under fixed keys and calls trackEvent. trackEvent does nothing
 * until the static tracker field is set; after that it adds device, user, subscription and
 * location fields, lowercases keys and most values, and pushes the event. Alias methods near the
 * end forward to those trackers under other names. The instance part never sends events: it only
 * writes lines to logcat and a bounded deque, and fills a key map.
 */
package app.analytics3;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evberen.ott.OttApplication;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.User;

import network.NetworkUtils;
import app.dialogs.ErrorDialogs;
import push.events.AppDispatchTask;
import app.scheduling.AppTask;
import reporting.AnalyticsClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class AnalyticsTracker {

    public static String deviceToken;
    /**
     * Must be assigned before any event can be sent. trackEvent returns at once while this is
     * null, so events raised earlier are dropped rather than queued.
     */
    public static AnalyticsClient tracker;

    public static String sessionId;
    public static String userAgent;

    /**
     * Each of the four values is added only when non-empty, so an empty or null argument leaves
     * its key out of the event instead of sending a blank.
     */
    public static void trackAudioLanguageChanged(String oldLanguage, String newLanguage, String contentName, String contentType) {
        Map properties = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(oldLanguage))
            properties.put("old language", oldLanguage);

        if (!TextUtils.isEmpty(newLanguage))
            properties.put("new language", newLanguage);

        if (!TextUtils.isEmpty(contentName))
            properties.put("content name", contentName);

        if (!TextUtils.isEmpty(contentType))
            properties.put("content type", contentType);

        // trackEvent only checks its first argument for being non-negative, so 3 here gets the
        // same handling as the 1 and 2 passed elsewhere.
        trackEvent(3, "audio language changed", properties);
    }

    /**
     * A negative position is reported as NA rather than left out. Every string argument, by
     * contrast, is left out when null or empty.
     */
    public static void trackCarouselClicked(
            int carouselPosition,
            String carouselName,
            int contentPosition,
            String contentId,
            String contentName,
            String contentLanguage,
            String contentPartnerName,
            String contentModel,
            String contentTag,
            String contentType,
            String contentGenre,
            int contentDuration,
            String tab,
            String moduleTrackingId,
            String moduleTrackingName) {

        Map properties = new HashMap<String, Object>();

        // Non-negative positions go through ErrorDialogs.appendSum with 1 as the second argument
        // and an empty last argument. A position of -1 skips that call and stores the literal NA.
        properties.put("carousel position", carouselPosition >= 0 ? ErrorDialogs.appendSum(carouselPosition, 1, new StringBuilder(), "") : "NA");
        properties.put("content position", contentPosition >= 0 ? ErrorDialogs.appendSum(contentPosition, 1, new StringBuilder(), "") : "NA");

        if (!TextUtils.isEmpty(contentId))
            properties.put("content id", contentId);

        if (!TextUtils.isEmpty(contentName))
            properties.put("content name", contentName);

        if (!TextUtils.isEmpty(carouselName))
            properties.put("carousel name", carouselName);

        if (!TextUtils.isEmpty(contentLanguage))
            properties.put("content language", contentLanguage);

        if (!TextUtils.isEmpty(contentPartnerName))
            properties.put("content partner name", contentPartnerName);

        if (!TextUtils.isEmpty(contentModel))
            properties.put("content model", contentModel);

        if (!TextUtils.isEmpty(contentTag))
            properties.put("content tag", contentTag);

        if (!TextUtils.isEmpty(contentType)) {
            properties.put("content type", contentType);
        }

        if (!TextUtils.isEmpty(contentGenre)) {
            properties.put("content genre", contentGenre);
        }

        // Duration is stored unconditionally, so 0 is sent as 0 rather than omitted.
        properties.put("content duration", contentDuration);

        if (!TextUtils.isEmpty(tab))
            properties.put("tab", tab);

        if (!TextUtils.isEmpty(moduleTrackingName))
            properties.put("module tracking name", moduleTrackingName);

        if (!TextUtils.isEmpty(moduleTrackingId))
            properties.put("module tracking id", moduleTrackingId);

        // The fully built map is handed over and trackEvent adds further keys to this same object.
        trackEvent(2, "carousel clicked", properties);

    }

    /**
     * The content fields are passed as the string NA, which is non-empty and so is recorded;
     * trackEvent later lowercases it to na. Both positions are -1 and become NA. The module
     * tracking fields are empty and are therefore omitted.
     */
    public static void trackClick(String label, String buttonLabel) {

        trackClickEvent(label, buttonLabel, "NA", "NA", "NA", "NA", "NA", "NA", "NA", "NA", "NA", "NA", "NA", "NA", "NA", -1, -1, "", "");


    }

    /**
     * There are many adjacent String parameters, so argument order matters. Here contentPosition
     * comes before carouselPosition, the reverse of trackPopup and trackVideoStarted.
     */
    public static void trackClickEvent(
            String label,
            String buttonLabel,
            String contentName,
            String contentGenre,
            String contentType,
            String contentLanguage,
            String contentPartnerName,
            String contentId,
            String source,
            String sourceDetails,
            String subSourceDetails,
            String tab,
            String tvShowName,
            String contentModel,
            String contentTag,
            int contentPosition,
            int carouselPosition,
            String moduleTrackingId,
            String moduleTrackingName) {


        // Keys are inserted in no meaningful order, since a HashMap is used and trackEvent copies
        // into another HashMap anyway.
        Map properties = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(moduleTrackingName))
            properties.put("module tracking name", moduleTrackingName);

        if (!TextUtils.isEmpty(moduleTrackingId))
            properties.put("module tracking id", moduleTrackingId);

        if (!TextUtils.isEmpty(tab))
            properties.put("tab", tab);

        if (!TextUtils.isEmpty(label))
            properties.put("click label", label);

        if (!TextUtils.isEmpty(buttonLabel))
            properties.put("button label", buttonLabel);

        if (!TextUtils.isEmpty(source))
            properties.put("source", source);

        if (!TextUtils.isEmpty(sourceDetails))
            properties.put("source details", sourceDetails);

        // The key keeps its leading space. trackEvent lowercases keys but does not trim them, so
        // the space reaches the client as written.
        if (!TextUtils.isEmpty(subSourceDetails))
            properties.put(" sub source details", subSourceDetails);

        properties.put("carousel position", carouselPosition >= 0 ? ErrorDialogs.appendSum(carouselPosition, 1, new StringBuilder(), "") : "NA");
        properties.put("content position", contentPosition >= 0 ? ErrorDialogs.appendSum(contentPosition, 1, new StringBuilder(), "") : "NA");

        if (!TextUtils.isEmpty(contentId))
            properties.put("content id", contentId);

        if (!TextUtils.isEmpty(contentName))
            properties.put("content name", contentName);

        if (!TextUtils.isEmpty(contentLanguage))
            properties.put("content language", contentLanguage);

        if (!TextUtils.isEmpty(contentPartnerName))
            properties.put("content partner name", contentPartnerName);

        if (!TextUtils.isEmpty(contentModel))
            properties.put("content model", contentModel);

        if (!TextUtils.isEmpty(contentTag))
            properties.put("content tag", contentTag);

        if (!TextUtils.isEmpty(contentType))
            properties.put("content type", contentType);

        if (!TextUtils.isEmpty(contentGenre))
            properties.put("content genre", contentGenre);

        if (!TextUtils.isEmpty(tvShowName))
            properties.put("tv show name", tvShowName);

        trackEvent(1, "click event", properties);
    }


    /**
     * Status, failure reason and source are each optional. A call with an empty reason simply
     * lacks that key.
     */
    public static void trackOtpGenerated(String status, String reasonForFailure, String source) {
        Map properties = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(status))
            properties.put("status", status);

        if (!TextUtils.isEmpty(reasonForFailure))
            properties.put("reason for failure", reasonForFailure);

        if (!TextUtils.isEmpty(source))
            properties.put("source", source);

        // Sent with 3 as the tool value, which passes the non-negative check in trackEvent.
        trackEvent(3, "otp generated", properties);
    }

    public static void trackOtpSubmissionClicked(String action) {
        Map properties = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(action))
            properties.put("action", action);

        trackEvent(3, "otp submission page clicked", properties);

    }

    /**
     * The mobile number, when given, goes into the event as a value. trackEvent lowercases values,
     * which leaves digits unchanged.
     */
    public static void trackOtpSubmissionViewed(String mobileNumber) {
        Map properties = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(mobileNumber))
            properties.put("mobile number", mobileNumber);
        trackEvent(3, "otp submission page viewed", properties);
    }


    /**
     * Unlike the click and carousel events, this one has no content tag or module tracking keys.
     * partnerName is stored under the content partner name key.
     */
    public static void trackPopup(
            String popupName,
            String action,
            String label,
            String buttonLabel,
            String contentName,
            String contentGenre,
            String contentType,
            String contentLanguage,
            String partnerName,
            String contentId,
            String source,
            String sourceDetails,
            String tab,
            String tvShowName,
            String contentModel,
            int carouselPosition,
            int contentPosition,
            String carouselName) {

        // Empty strings and nulls are both skipped via TextUtils.isEmpty, while positions always
        // produce a value.
        Map properties = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(popupName))
            properties.put("popup name", popupName);

        if (!TextUtils.isEmpty(label))
            properties.put("label", label);

        if (!TextUtils.isEmpty(action))
            properties.put("action", action);

        if (!TextUtils.isEmpty(buttonLabel))
            properties.put("button label", buttonLabel);

        if (!TextUtils.isEmpty(source))
            properties.put("source", source);

        if (!TextUtils.isEmpty(sourceDetails))
            properties.put("source details", sourceDetails);

        if (!TextUtils.isEmpty(carouselName))
            properties.put("carousel name", carouselName);

        properties.put("carousel position", carouselPosition >= 0 ? ErrorDialogs.appendSum(carouselPosition, 1, new StringBuilder(), "") : "NA");
        properties.put("content position", contentPosition >= 0 ? ErrorDialogs.appendSum(contentPosition, 1, new StringBuilder(), "") : "NA");

        if (!TextUtils.isEmpty(contentId))
            properties.put("content id", contentId);

        if (!TextUtils.isEmpty(contentName))
            properties.put("content name", contentName);

        if (!TextUtils.isEmpty(contentLanguage))
            properties.put("content language", contentLanguage);

        if (!TextUtils.isEmpty(partnerName))
            properties.put("content partner name", partnerName);

        if (!TextUtils.isEmpty(contentModel))
            properties.put("content model", contentModel);

        if (!TextUtils.isEmpty(contentType)) {
            properties.put("content type", contentType);
        }

        if (!TextUtils.isEmpty(contentGenre)) {
            properties.put("content genre", contentGenre);
        }

        if (!TextUtils.isEmpty(tvShowName))
            properties.put("tv show name", tvShowName);

        if (!TextUtils.isEmpty(tab))
            properties.put("tab", tab);

        // The event name popup is lowercased again in trackEvent, which leaves it unchanged.
        trackEvent(3, "popup", properties);
    }

    /**
     * Old and new language lists are sent as single strings, joined however the caller chose. No
     * comparison is made, so an unchanged selection is still reported.
     */
    public static void trackPreferredLanguage(String oldLanguages, String newLanguages, String action, String source, String tab) {
        Map properties = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(oldLanguages))
            properties.put("old languages", oldLanguages);

        if (!TextUtils.isEmpty(newLanguages))
            properties.put("new languages", newLanguages);

        if (!TextUtils.isEmpty(action))
            properties.put("action", action);

        if (!TextUtils.isEmpty(source))
            properties.put("source", source);

        if (!TextUtils.isEmpty(tab))
            properties.put("tab", tab);

        trackEvent(3, "preferred language", properties);
    }

    /**
     * Sends no event itself. It flags a reload in AppPreferences when a host is given, then posts
     * an AppDispatchTask carrying the tab, module and source values with 4 as its last argument.
     */
    public static void scheduleDataReload(androidx.fragment.app.FragmentActivity host, String moduleTrackingName, String moduleTrackingId, String source, String tab) {
        // A null host skips the preference writes, but the delayed task is still posted.
        if (host != null) {
            AppPreferences prefs = AppPreferences.getInstance(host);
            // The reload flag is set true and its called flag reset to false together, so a later
            // reader sees a fresh request not yet handled.
            prefs.put("pref_key_reload_data", true);
            prefs.put("pref_key_reload_data_called", false);
        }

        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, normally the main thread; otherwise the constructor throws. The
        // task runs one second later.
        Handler handler = new Handler();
        handler.postDelayed(new AppDispatchTask(tab, moduleTrackingName, moduleTrackingId, source, 4), 1000);
    }

    /**
     * Uses the same key names for source, mobile number and reason as the registration initiated
     * event, so the two events can be compared.
     */
    public static void trackRegistrationFailed(String mobileNumber, String reason, String source) {
        Map properties = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(source))
            properties.put("source", source);

        if (!TextUtils.isEmpty(mobileNumber))
            properties.put("mobile number", mobileNumber);

        if (!TextUtils.isEmpty(reason))
            properties.put("reason", reason);

        trackEvent(3, "registration failed", properties);
    }

    /**
     * Status and reason are optional here too. The event is sent even when every argument is
     * empty, carrying only the keys trackEvent adds.
     */
    public static void trackRegistrationInitiated(String mobileNumber, String status, String reason, String source) {
        Map properties = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(mobileNumber))
            properties.put("mobile number", mobileNumber);

        if (!TextUtils.isEmpty(status))
            properties.put("status", status);

        if (!TextUtils.isEmpty(reason))
            properties.put("reason", reason);

        if (!TextUtils.isEmpty(source))
            properties.put("source", source);

        trackEvent(3, "registration initiated", properties);
    }

    /**
     * A null or empty category still sends the settings event, just without a category key.
     */
    public static void trackSettingsCategory(String category) {
        Map properties = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(category))
            properties.put("category", category);

        trackEvent(3, "settings", properties);
    }

    /**
     * An empty action still sends the event, carrying only whichever content keys are present.
     */
    public static void trackSubtitlesToggle(String action, String contentName, String contentType) {


        Map properties = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(action))
            properties.put("action", action);

        if (!TextUtils.isEmpty(contentName))
            properties.put("content name", contentName);

        if (!TextUtils.isEmpty(contentType))
            properties.put("content type", contentType);

        trackEvent(3, "subtitles on off", properties);
    }

    /**
     * Sends only a real change. For example, new HD with old SD is sent, but new hd with old HD is
     * not. An empty new selection is never sent, while a null old selection makes equalsIgnoreCase
     * false, so that case is sent.
     */
    public static void trackPlaybackQualityChanged(String newSelection, String oldSelection, String source) {


        // Insertion order is kept here, but trackEvent copies the values into a HashMap before
        // pushing on its normal path.
        Map properties = new LinkedHashMap<String, Object>();

        if (!TextUtils.isEmpty(newSelection))
            properties.put("new selection", newSelection);

        if (!TextUtils.isEmpty(oldSelection))
            properties.put("old selection", oldSelection);

        if (!TextUtils.isEmpty(source))
            properties.put("source", source);

        if (!TextUtils.isEmpty(newSelection) && !newSelection.equalsIgnoreCase(oldSelection)) {
            trackEvent(3, "video playback quality changed", properties);
        }
    }

    /**
     * Builds the start event for any playback. Consumption type is picked in a fixed priority
     * order, and the continue watching image goes through OttApi.getImageUrl before sending.
     */
    public static void trackVideoStarted(
            String continueWatchingContentPath,
            String continueWatchingContentImageUrl,
            String source,
            String sourceDetails,
            String subSourceDetails,
            int carouselPosition,
            int contentPosition,
            String contentId,
            String contentName,
            String contentLanguage,
            String contentPartnerName,
            String contentModel,
            String contentTag,
            String contentType,
            String contentGenre,
            boolean isBackgroundVideo,
            boolean isDownloaded,
            String tvShowName,
            int contentDuration,
            String tab,
            String moduleTrackingName,
            String moduleTrackingId,
            boolean subtitleStatus,
            String subtitleLanguage,
            boolean chromecastEnabled,
            String audioLanguage,
            boolean disableAutoStreaming,
            boolean isAutoStartVideo) {

        // Filled in place; the caller-supplied values are set before trackEvent adds the shared
        // keys.
        Map properties = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(source))
            properties.put("source", source);

        if (!TextUtils.isEmpty(sourceDetails))
            properties.put("source details", sourceDetails);

        if (!TextUtils.isEmpty(subSourceDetails))
            properties.put(" sub source details", subSourceDetails);

        properties.put("carousel position", carouselPosition >= 0 ? ErrorDialogs.appendSum(carouselPosition, 1, new StringBuilder(), "") : "NA");
        properties.put("content position", contentPosition >= 0 ? ErrorDialogs.appendSum(contentPosition, 1, new StringBuilder(), "") : "NA");

        if (!TextUtils.isEmpty(contentId))
            properties.put("content id", contentId);

        if (!TextUtils.isEmpty(contentName))
            properties.put("content name", contentName);

        if (!TextUtils.isEmpty(contentLanguage))
            properties.put("content language", contentLanguage);

        if (!TextUtils.isEmpty(contentPartnerName))
            properties.put("content partner name", contentPartnerName);

        if (!TextUtils.isEmpty(contentModel))
            properties.put("content model", contentModel);

        if (!TextUtils.isEmpty(contentTag))
            properties.put("content tag", contentTag);

        if (!TextUtils.isEmpty(contentType))
            properties.put("content type", contentType);

        if (!TextUtils.isEmpty(contentGenre))
            properties.put("content genre", contentGenre);

        // Priority runs: autoplay flag, then background preview, then an AutoPlay Banner source
        // with auto streaming allowed, then downloaded, then streaming. For example, a downloaded
        // video started with isAutoStartVideo true is reported as autoplay, not download.
        if (isAutoStartVideo)
            properties.put("consumption type", "autoplay");
        else if (isBackgroundVideo) {
            properties.put("consumption type", "previews");
            // A preview overwrites, with this fixed value, any content partner name put earlier.
            properties.put("content partner name", "yvs");
        } else if (!disableAutoStreaming && "AutoPlay Banner".equalsIgnoreCase(source)) {
            properties.put("consumption type", "autoplay");
        } else if (isDownloaded)
            properties.put("consumption type", "download");
        else
            properties.put("consumption type", "streaming");

        if (!TextUtils.isEmpty(tvShowName))
            properties.put("tv show name", tvShowName);

        properties.put("content duration", contentDuration);

        if (!TextUtils.isEmpty(tab))
            properties.put("tab", tab);

        if (!TextUtils.isEmpty(moduleTrackingName))
            properties.put("module tracking name", moduleTrackingName);

        if (!TextUtils.isEmpty(moduleTrackingId))
            properties.put("module tracking id", moduleTrackingId);

        // The subtitle key is always present as on or off. Chromecast enabled appears only when
        // true, never as no.
        if (subtitleStatus)
            properties.put("subtitle", "on");
        else
            properties.put("subtitle", "off");

        if (!TextUtils.isEmpty(subtitleLanguage))
            properties.put("subtitle language", subtitleLanguage);

        if (chromecastEnabled)
            properties.put("chromecast enabled", "yes");

        if (!TextUtils.isEmpty(audioLanguage))
            properties.put("audio language", audioLanguage);

        if (!TextUtils.isEmpty(continueWatchingContentPath))
            properties.put("continue watching path", continueWatchingContentPath);

        if (!TextUtils.isEmpty(continueWatchingContentImageUrl))
            properties.put("continue watching image url", OttApi.getImageUrl(continueWatchingContentImageUrl));

        trackEvent(3, "video started", properties);
    }

    /**
     * Mirrors trackVideoStarted for consumption type and the shared keys. It adds viewing time and
     * completion, which are longs here rather than the int duration of the start event.
     */
    public static void trackVideoStopped(
            String continueWatchingContentPath,
            String continueWatchingContentImageUrl,
            String source,
            String sourceDetails,
            String subSourceDetails,
            int carouselPosition,
            int contentPosition,
            String contentId,
            String contentName,
            String contentLanguage,
            String contentPartnerName,
            String contentModel,
            String contentTag,
            String contentType,
            String contentGenre,
            boolean isBackgroundVideo,
            boolean isDownloaded,
            String tvShowName,
            long contentDuration,
            long durationViewed,
            long completedPercent,
            String tab,
            String moduleTrackingName,
            String moduleTrackingId,
            boolean subtitleStatus,
            String subtitleLanguage,
            boolean chromecastEnabled,
            String audioLanguage,
            boolean disableAutoStreaming,
            boolean isAutoStartVideo) {

        // The same key names as the start event are used, so start and stop events for one title
        // line up.
        Map properties = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(source))
            properties.put("source", source);

        if (!TextUtils.isEmpty(sourceDetails))
            properties.put("source details", sourceDetails);

        if (!TextUtils.isEmpty(subSourceDetails))
            properties.put(" sub source details", subSourceDetails);

        properties.put("carousel position", carouselPosition >= 0 ? ErrorDialogs.appendSum(carouselPosition, 1, new StringBuilder(), "") : "NA");
        properties.put("content position", contentPosition >= 0 ? ErrorDialogs.appendSum(contentPosition, 1, new StringBuilder(), "") : "NA");

        if (!TextUtils.isEmpty(contentId))
            properties.put("content id", contentId);

        if (!TextUtils.isEmpty(contentName))
            properties.put("content name", contentName);

        if (!TextUtils.isEmpty(contentLanguage))
            properties.put("content language", contentLanguage);

        if (!TextUtils.isEmpty(contentPartnerName))
            properties.put("content partner name", contentPartnerName);

        if (!TextUtils.isEmpty(contentModel))
            properties.put("content model", contentModel);

        if (!TextUtils.isEmpty(contentTag))
            properties.put("content tag", contentTag);

        if (!TextUtils.isEmpty(contentType))
            properties.put("content type", contentType);

        if (!TextUtils.isEmpty(contentGenre))
            properties.put("content genre", contentGenre);

        if (isAutoStartVideo)
            properties.put("consumption type", "autoplay");
        else if (isBackgroundVideo) {
            properties.put("consumption type", "previews");
            properties.put("content partner name", "yvs");
        } else if (!disableAutoStreaming && "AutoPlay Banner".equalsIgnoreCase(source))
            properties.put("consumption type", "autoplay");
        else if (isDownloaded)
            properties.put("consumption type", "download");
        else
            properties.put("consumption type", "streaming");

        if (!TextUtils.isEmpty(tvShowName))
            properties.put("tv show name", tvShowName);

        // live content has no fixed length, so completion and duration are not reported
        boolean isLiveStreamType = (contentType != null && (contentType.equalsIgnoreCase(AppConstants.liveStreamType) || contentType.equalsIgnoreCase(AppConstants.epgStreamType) || contentType.equalsIgnoreCase(AppConstants.channelStreamType)));

        // A viewed duration of zero or less is sent as NA, for live and recorded content alike.
        if (durationViewed <= 0)
            properties.put("duration viewed", "NA");
        else
            properties.put("duration viewed", durationViewed);

        // When contentType equals one of the three AppConstants types, ignoring case, completion
        // and duration become NA whatever values were passed. Otherwise completedPercent is sent
        // as given, with no clamping to 0 to 100.
        if (isLiveStreamType) {
            properties.put("% completed", "NA");
            properties.put("content duration", "NA");
        } else {
            properties.put("% completed", completedPercent);
            properties.put("content duration", contentDuration);
        }

        if (!TextUtils.isEmpty(tab))
            properties.put("tab", tab);

        if (!TextUtils.isEmpty(moduleTrackingName))
            properties.put("module tracking name", moduleTrackingName);

        if (!TextUtils.isEmpty(moduleTrackingId))
            properties.put("module tracking id", moduleTrackingId);

        if (subtitleStatus)
            properties.put("subtitle", "on");
        else
            properties.put("subtitle", "off");

        if (!TextUtils.isEmpty(subtitleLanguage))
            properties.put("subtitle language", subtitleLanguage);

        if (chromecastEnabled)
            properties.put("chromecast enabled", "yes");

        if (!TextUtils.isEmpty(audioLanguage))
            properties.put("audio language", audioLanguage);

        if (!TextUtils.isEmpty(continueWatchingContentPath))
            properties.put("continue watching path", continueWatchingContentPath);

        // The image path is converted through OttApi.getImageUrl only when non-empty, so an empty
        // path never reaches that call.
        if (!TextUtils.isEmpty(continueWatchingContentImageUrl))
            properties.put("continue watching image url", OttApi.getImageUrl(continueWatchingContentImageUrl));

        trackEvent(3, "video stopped", properties);
    }


    /**
     * Adds shared context to the caller's map and pushes it under the lowercased event name. The
     * caller's map is modified in place, and the fixed keys put here overwrite any same-named key
     * the caller set. Nothing happens when tracker is null or analyticsTool is negative.
     */
    public static void trackEvent(int analyticsTool, String eventName, Map properties) {
        if (tracker == null)
            return;

        if (analyticsTool >= 0) {
            // Service, platform, os and device type are fixed values sent with every event.
            properties.put("service name", "examplemedia");

            properties.put("Platform", "AndroidTv");
            properties.put("os", "android");
            properties.put("device type", "TV");

            String lang = "";

            // Each getter in the chain is checked, so a missing SDK instance, preference manager
            // or signed-in user leaves the language empty and the key out.
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null
                    && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                lang = OttSDK.getInstance().getPreferenceManager().getLoggedUser().getLanguages();
            }

            if (!TextUtils.isEmpty(lang))
                properties.put("preferred language", lang);

            String activePackName = "";


            // Set true only when a signed-in user exists. It later decides the registered user
            // key, whatever the package data holds.
            boolean isLoggedUser = false;
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null &&
                    OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                User loggedUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                isLoggedUser = true;
                if (loggedUser != null) {
                    if (loggedUser.getAttributes() != null)
                        activePackName = loggedUser.getAttributes().getActivePackName();
                    // Defaults to the first package. The loop moves it to the first package whose
                    // toString text contains the active pack name, ignoring case. With no name or
                    // no match, index 0 is used.
                    int activeIndex = 0;
                    // Any exception during the search is dropped, leaving activeIndex at 0 or at a
                    // match already found.
                    try {
                        if (!TextUtils.isEmpty(activePackName) && loggedUser.getPackages() != null && loggedUser.getPackages().size() > 0) {
                            for (int i = 0; i < loggedUser.getPackages().size(); i++) {
                                if (loggedUser.getPackages().get(i).toString().toLowerCase(Locale.ROOT).contains(activePackName.toLowerCase(Locale.ROOT))) {
                                    activeIndex = i;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                    // Having any package marks the user as paid, using the package chosen above.
                    // Having none marks the user free, with NA for each pack field; the two
                    // updated date keys are sent only in the paid case.
                    if (loggedUser.getPackages() != null && loggedUser.getPackages().size() > 0) {
                        int packId = loggedUser.getPackages().get(activeIndex).getId();
                        String packName = loggedUser.getPackages().get(activeIndex).getName();
                        Long expiryDate = loggedUser.getPackages().get(activeIndex).getExpiryDate();
                        Long effectiveFrom = loggedUser.getPackages().get(activeIndex).getEffectiveFrom();
                        Long currentTimeMillis = System.currentTimeMillis();
                        // Whole days left, from integer division of the remaining milliseconds by
                        // 86,400,000.
                        long subTimeInDays = (expiryDate - currentTimeMillis) / (1000 * 60 * 60 * 24);

                        // a remaining part of at least one hour counts as a further day
                        if ((expiryDate - currentTimeMillis) % (1000 * 60 * 60 * 24) / (1000 * 60 * 60) >= 1) {
                            // For example, 2 days 5 hours left gives 2, then the 5-hour remainder
                            // adds one for 3, while 2 days 30 minutes stays 2. After expiry both
                            // parts are negative, so -1 day -5 hours stays -1.
                            subTimeInDays += 1;
                        }
                        // Dates use the device's default locale and time zone. format accepts the
                        // Long millisecond values because DateFormat takes any Number.
                        SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
                        String validFromDate = formatDate.format(effectiveFrom);
                        String validToDate = formatDate.format(expiryDate);
                        properties.put("movies pack name", packName);
                        properties.put("movies pack id", packId);
                        properties.put("movies pack start date", validFromDate);
                        properties.put("movies pack end date", validToDate);
                        // The updated keys carry the raw millisecond values after a $D_ prefix.
                        // They are the only keys whose values trackEvent does not lowercase, so
                        // the prefix keeps its capital D.
                        properties.put("movies pack start date updated", "$D_" + effectiveFrom);
                        properties.put("movies pack end date updated", "$D_" + expiryDate);
                        // Can be zero or negative once the pack has expired, since no lower bound
                        // is applied.
                        properties.put("movies validity remaining", subTimeInDays);
                        properties.put("movies subscription status", "paid");
                    } else {
                        properties.put("movies subscription status", "free");
                        properties.put("movies pack name", "NA");
                        properties.put("movies pack id", "NA");
                        properties.put("movies pack start date", "NA");
                        properties.put("movies pack end date", "NA");
                        properties.put("movies validity remaining", "NA");
                    }
                    // Added for any signed-in user, paid or free. Any non-null category other than
                    // 1 means POSTPAID, and a null category leaves the key out.
                    properties.put("user id", String.valueOf(loggedUser.getUserId()));
                    if (loggedUser.getUserCategory() != null) {
                        if (loggedUser.getUserCategory() == 1)  // 1 is prepaid
                            properties.put("user phone plan", "PREPAID");
                        else
                            properties.put("user phone plan", "POSTPAID");
                    }
                    // Circle is added only when the attributes object exists and its code is
                    // non-empty.
                    if (loggedUser.getAttributes() != null && !TextUtils.isEmpty(loggedUser.getAttributes().getCircleCode())) {
                        properties.put("circle", loggedUser.getAttributes().getCircleCode());
                    }
                }
            }
            // Location comes from a static field on the application class. When it is null, city
            // and state are both omitted; when present, a missing city or region is sent as NA.
            LocationInfo locationInfo = OttApplication.locationInfo;
            if (locationInfo != null) {
                String city = "NA";
                String state = "NA";
                LocationInfo.IpInfo ipInfo = locationInfo.getIpInfo();
                if (ipInfo != null && ipInfo.getCity() != null) {
                    city = ipInfo.getCity();
                }
                if (ipInfo != null && ipInfo.getRegion() != null) {
                    state = ipInfo.getRegion();
                }
                properties.put("city", city);
                properties.put("state", state);
            }
            if (isLoggedUser) {
                // Values here are capitalised but reach the client lowercased as yes or no after
                // the copy below.
                properties.put("registered user", "Yes");
            } else {
                properties.put("registered user", "No");
            }
            // Copies into a new map: null values are skipped, every key is lowercased, and values
            // are lowercased except the two updated date keys. For example, Platform: AndroidTv
            // becomes platform: androidtv.
            try {
                Map<String, Object> map;
                map = new HashMap<>();
                for (Object key : properties.keySet()) {
                    if (properties.get(key) != null) {
                        if (key.toString().equalsIgnoreCase("movies pack start date updated") || key.toString().equalsIgnoreCase("movies pack end date updated")) {
                            map.put(key.toString().toLowerCase(Locale.ROOT), properties.get(key).toString());
                        } else
                            map.put(key.toString().toLowerCase(Locale.ROOT), properties.get(key).toString().toLowerCase(Locale.ROOT));
                        // A value containing <U+ is also stored, decoded by
                        // NetworkUtils.decodeUnicode, under its original-case key. For a
                        // lower-case key this replaces the entry just written; for a key like
                        // Platform it adds a second entry.
                        if (properties.get(key).toString().contains("<U+")) {
                            map.put(key.toString(), NetworkUtils.decodeUnicode(properties.get(key).toString()));
                        }
                    }
                }

                Log.e("CLEV_EVENT", eventName.toLowerCase(Locale.ROOT) + " : " + map.toString());
                // The event name is lowercased, so Video Started and video started arrive as the
                // same event.
                tracker.pushEvent(eventName.toLowerCase(Locale.ROOT), map);
            } catch (Exception e) {
                Log.e("CLEV_EVENT", eventName.toLowerCase(Locale.ROOT) + " : " + properties);
                tracker.pushEvent(eventName.toLowerCase(Locale.ROOT), properties);
            }

        }


    }

    /**
     * Gathers session fields into an ordered map: the current Date object, fixed platform, source
     * and UTM source values, the app version when non-empty, and the signed-in user id. Returns
     * early, before reading the user, when OttSDK has no instance.
     */
    public static void collectSessionData(Context context) {

        String vimtvVersion = NetworkUtils.getAppVersion(context);


        OttSDK ottSDK = OttSDK.getInstance();
        if (ottSDK == null)
            return;


        User userData = ottSDK.getPreferenceManager().getLoggedUser();

        // With no signed-in user the id stays 0. That still passes the non-negative check below,
        // so user id 0 is recorded.
        int userId = 0;

        if (userData != null)
            userId = userData.getUserId();

        Map properties = new LinkedHashMap<String, Object>();

        Date date = Calendar.getInstance().getTime();
        properties.put("Date", date);

        if (!TextUtils.isEmpty("SAMPLETV Android TV"))
            properties.put("Platform", "SAMPLETV Android TV");

        if (!TextUtils.isEmpty(vimtvVersion))
            properties.put("VIMTV version", vimtvVersion);

        if (!TextUtils.isEmpty("direct"))
            properties.put("UTM Source", "direct");

        if (userId >= 0)
            properties.put("user id", userId);

        if (!TextUtils.isEmpty("Sample Streaming"))
            properties.put("Source", "Sample Streaming");
    }

    /**
     * Uppercases only the first character and leaves the rest as is; for example, movies pack
     * becomes Movies pack. Null or empty gives an empty string, and a string already starting
     * upper-case is returned unchanged.
     */
    public static String capitalizeFirst(String string) {
        if (string == null || string.length() == 0)
            return "";

        char first = string.charAt(0);
        if (Character.isUpperCase(first))
            return string;
        else
            return Character.toUpperCase(first) + string.substring(1);
    }

    /**
     * Posts AppTask.ANALYTICS_TASK to run one second later on the calling thread's Looper. Each
     * call posts again, so two calls run it twice.
     */
    public static void postDelayedAction() {
        Handler delayActionHandler = new Handler();
        delayActionHandler.postDelayed(AppTask.ANALYTICS_TASK, 1000);
    }

    // Breadcrumb log for crash reports: the instance keeps the last lines logged, the user id and
    // custom keys, and writes each line to logcat as well.

    public static AnalyticsTracker instance;

    /**
     * Guarded by the instance lock held in log; reading it from other threads needs the same lock.
     */
    public final ArrayDeque<String> breadcrumbs = new ArrayDeque<>();
    /**
     * Written under the instance lock by setCustomKey and setAttribute. A repeated key replaces
     * its earlier value.
     */
    public final Map<String, String> customKeys = new HashMap<>();
    /**
     * Starts empty and is replaced by whatever setUserId receives, null included.
     */
    public String userId = "";

    /**
     * Lazily creates the single instance. The method is synchronized on the class, so concurrent
     * first calls still create only one.
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Null messages are stored as the text null through String.valueOf. For example, after 65
     * calls the first message is gone and 64 remain.
     */
    public synchronized void log(String message) {
        Log.d("AnalyticsTracker", String.valueOf(message));
        breadcrumbs.addLast(String.valueOf(message));
        // Only the latest 64 lines are kept.
        while (breadcrumbs.size() > 64) {
            breadcrumbs.removeFirst();
        }
    }

    public void logEvent(String message) {
        log(message);
    }

    /**
     * Only adds a breadcrumb. Unlike the static trackEvent overload, it sends nothing to the
     * analytics client.
     */
    public void trackEvent(String message) {
        log(message);
    }

    /**
     * The message appears in logcat twice: once as a warning here and once at debug level inside
     * log.
     */
    public void logWarning(String message) {
        Log.w("AnalyticsTracker", String.valueOf(message));
        log(message);
    }

    /**
     * Not synchronized, unlike log and setCustomKey.
     */
    public void setUserId(String id) {
        userId = id;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    /**
     * Same as setCustomKey; attributes and custom keys share one map.
     */
    public void setAttribute(String key, String value) {
        setCustomKey(key, value);
    }

    // The trackers above under the names the sign-in and details screens call.

    public static void trackButtonClick(String label, String buttonLabel) {
        // Sends the same click event as trackClick, with the content fields set to NA.
        trackClick(label, buttonLabel);
    }

    public static void trackActionClick(String action) {
        // Sends the otp submission page clicked event with this action.
        trackOtpSubmissionClicked(action);
    }

    public static void setPreviousScreen(String mobileNumber) {
        // Sends the otp submission page viewed event with the number. It records no screen.
        trackOtpSubmissionViewed(mobileNumber);
    }

    public static void trackLoginAttempt(String mobileNumber, String status, String reason, String source) {
        // Reported as a registration initiated event, with arguments in the same order.
        trackRegistrationInitiated(mobileNumber, status, reason, source);
    }

    public static void trackButtonEvent(String label, String buttonLabel, String contentName, String contentGenre,
                                        String contentType, String contentLanguage, String contentPartnerName,
                                        String contentId, String source, String sourceDetails, String subSourceDetails,
                                        String tab, String tvShowName, String contentModel, String contentTag,
                                        int contentPosition, int carouselPosition,
                                        String moduleTrackingId, String moduleTrackingName) {
        // Arguments are forwarded in the same order, content position before carousel position.
        trackClickEvent(label, buttonLabel, contentName, contentGenre, contentType, contentLanguage, contentPartnerName,
                contentId, source, sourceDetails, subSourceDetails, tab, tvShowName, contentModel, contentTag,
                contentPosition, carouselPosition, moduleTrackingId, moduleTrackingName);
    }

    public static void trackContentDetails(int carouselPosition, String carouselName, int contentPosition, String contentId,
                                           String contentName, String contentLanguage, String contentPartnerName,
                                           String contentModel, String contentTag, String contentType, String contentGenre,
                                           int contentDuration, String tab, String moduleTrackingId, String moduleTrackingName) {
        // Sent as a carousel clicked event, with all fifteen values passed through unchanged.
        trackCarouselClicked(carouselPosition, carouselName, contentPosition, contentId, contentName, contentLanguage,
                contentPartnerName, contentModel, contentTag, contentType, contentGenre, contentDuration, tab,
                moduleTrackingId, moduleTrackingName);
    }

    /**
     * Another name for getInstance; returns the same shared instance.
     */
    public static AnalyticsTracker current() {
        return getInstance();
    }

    /** Records the session data once the tracker is set up. */
    public static void initialize(Context context) {
        // Only calls collectSessionData. It does not set tracker, which must be assigned
        // separately before events are sent.
        collectSessionData(context);
    }
}
