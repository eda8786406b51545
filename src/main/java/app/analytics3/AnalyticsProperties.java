/*
 * Builds the property maps for app analytics events from the logged-in SDK user and from a set of
 * content context strings, and sends most of them through AnalyticsTracker as tool 3. A single
 * shared instance from getInstance carries those context strings, such as series, genre, season
 * and banner, between screens. Screens set them before buildVideoPlayProperties reads them, and
 * flush resets them to empty. Nearly every builder starts from the same trio: user_type from the
 * user's category, ott_sms_id from the external id, and platform from AppConfig.device. When no
 * user is logged in, the helpers fall back to -1 or "-1".
 */
package app.analytics3;

import android.app.Activity;

import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;
import java.util.List;

public class AnalyticsProperties {
    /**
     * Context values start as empty strings rather than null. buildVideoPlayProperties turns a
     * blank seriesName, mediaType, genre or channelPartner into "-1", but it puts bannerTitle in
     * as it stands.
     */
    public String mediaType="", seriesName="", channelPartner="", contentType="", seasonNumber="", episodeNumber="", genre="", bannerTitle="", channelName="", profileId="";
    public OttSDK ottSdk;
    public static AnalyticsProperties instance;
    /**
     * The SDK instance is taken once here, and every later ottSdk read in this class goes through
     * this field.
     */
    public AnalyticsProperties() {
        if (ottSdk == null) {
            ottSdk = OttSDK.getInstance();
        }
    }
    /**
     * The first call creates the instance and later calls return it, so context fields set by one
     * caller are seen by every later builder call.
     */
    public static AnalyticsProperties getInstance() {
        if (instance == null) {
            instance = new AnalyticsProperties();
        }
        return instance;
    }

    /**
     * AppConfig.device is FIRETV on devices whose manufacturer contains "amazon" and ANDROIDTV
     * otherwise, so this yields "FireTV" or "AndroidTV". A device value matching none of the four
     * branches would give null.
     */
    public static String getPlatformName() {
        String platformName = null;
        if (AppConfig.device == Device.FIRETV) {
            platformName = "FireTV";
        } else if (AppConfig.device == Device.ANDROIDTV) {
            platformName = "AndroidTV";
        } else if (AppConfig.device == Device.PATCHWALLTV) {
            platformName = "PatchWallTv";
        } else if (AppConfig.device == Device.STBBOX) {
            platformName = "stbbox";
        }

        return platformName;
    }

    public HashMap buildMenuClickProperties(String menuName, String bannerTitle) {
        HashMap eventProperties = new HashMap();
        User user = OttApi.getPreferenceManager().getLoggedUser();
        String userType = null;
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            userType = user.getClevertap().getCustomerType();
        }
        // The category is mapped to a name, for example no logged user gives -1, which maps to
        // "Anonymous". The "-1" string is used only when that name is empty.
        eventProperties.put("user_type", (!getUserTypeName(getLoggedUserCategory()).isEmpty()) ? getUserTypeName(getLoggedUserCategory()) : "-1");
        eventProperties.put("ott_sms_id", getLoggedUserExternalId());
        eventProperties.put("platform", getPlatformName());
        eventProperties.put("menu_button", menuName);
        // A null or empty title is reported as "-1", so the key is present in every menu or banner
        // event.
        if (bannerTitle != null && !bannerTitle.isEmpty())
            eventProperties.put("banner_title", bannerTitle);
        else eventProperties.put("banner_title", "-1");

        return eventProperties;
    }

    /**
     * Channel partner events carry the partner string as passed, together with the shared
     * user_type, ott_sms_id and platform keys.
     */
    public HashMap buildChannelPartnerProperties(String channelPartner) {
        HashMap eventProperties = new HashMap();
        User user = OttApi.getPreferenceManager().getLoggedUser();
        String userType = null;
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            userType = user.getClevertap().getCustomerType();
        }
        eventProperties.put("user_type", (!getUserTypeName(getLoggedUserCategory()).isEmpty()) ? getUserTypeName(getLoggedUserCategory()) : "-1");
        eventProperties.put("channel_partner", channelPartner);
        eventProperties.put("ott_sms_id", getLoggedUserExternalId());
        eventProperties.put("platform", getPlatformName());

        return eventProperties;
    }

    public HashMap buildSearchProperties(String searchQuery, String searchCategory) {
        HashMap eventProperties = new HashMap();
        User user = OttApi.getPreferenceManager().getLoggedUser();
        String userType = null;
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            userType = user.getClevertap().getCustomerType();
        }
        eventProperties.put("user_type", (!getUserTypeName(getLoggedUserCategory()).isEmpty()) ? getUserTypeName(getLoggedUserCategory()) : "-1");
        eventProperties.put("ott_sms_id", getLoggedUserExternalId());
        eventProperties.put("platform", getPlatformName());
        eventProperties.put("search_query", searchQuery);
        eventProperties.put("search_category", searchCategory);
        return eventProperties;
    }

    public HashMap buildProfileProperties() {
        HashMap eventProperties = new HashMap();
        User user = OttApi.getPreferenceManager().getLoggedUser();
        String userType = null;
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            userType = user.getClevertap().getCustomerType();
        }
        eventProperties.put("user_type", (!getUserTypeName(getLoggedUserCategory()).isEmpty()) ? getUserTypeName(getLoggedUserCategory()) : "-1");
        // profile_name stays empty when no user is logged in, when profiles are not supported, or
        // when the profile list or profile id is null.
        String profileName = "";
        if (ottSdk.getPreferenceManager().getLoggedUser() != null)
        {
            if(AppConfig.userProfilesSupported)
            {
                User changedUser = ottSdk.getPreferenceManager().getLoggedUser();
                List<User.ProfileParentalDetails> profileParentalDetailsList = changedUser.getProfileParentalDetails();
                // check if profile is not null
                if(profileParentalDetailsList!=null)
                {
                    int currentProfileId = -1;
                    //check if profile id is not null
                    if(changedUser.getProfileId()!=null)
                    {
                        // The unboxed profile id is compared with each detail's id. If several
                        // details match, the last one's name wins. For example, id 7 with details
                        // 3 and 7 gives the name of detail 7.
                        currentProfileId = changedUser.getProfileId();
                        for (User.ProfileParentalDetails pp: changedUser.getProfileParentalDetails()) {
                            if(pp.getProfileId()==currentProfileId) {
                                //set profile name from matching profile detail
                                profileName = pp.getName();
                            }
                        }
                    }
                }
            }
            else
                profileName = "";
        }
        eventProperties.put("profile_name", profileName);
        // getPreferredLanguages is called up to three times here. A null result leaves
        // profile_language out, and an empty string is reported as "All".
        if(getPreferredLanguages()!=null) {
            eventProperties.put("profile_language", !getPreferredLanguages().isEmpty() ? getPreferredLanguages() : "All");
        }

        eventProperties.put("ott_sms_id", getLoggedUserExternalId());
        eventProperties.put("platform", getPlatformName());

        return eventProperties;
    }

    /**
     * Only fixed values and the platform are used, with no SDK or user reads, so this map can be
     * built before any login.
     */
    public HashMap buildAnonymousProperties() {
        HashMap eventProperties = new HashMap();

        eventProperties.put("platform", getPlatformName());

        try {

            eventProperties.put("user_type", "Anonymous User");

        } catch (Exception ex) {
        }
        return eventProperties;
    }

    public HashMap buildBasicProperties() {
        HashMap eventProperties = new HashMap();
        User user = OttApi.getPreferenceManager().getLoggedUser();
        String userType = null;
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            userType = user.getClevertap().getCustomerType();
        }

        eventProperties.put("user_type", (!getUserTypeName(getLoggedUserCategory()).isEmpty()) ? getUserTypeName(getLoggedUserCategory()) : "-1");

        eventProperties.put("ott_sms_id", getLoggedUserExternalId());
        eventProperties.put("platform", getPlatformName());

        return eventProperties;
    }

    public HashMap buildPlatformProperties() {
        HashMap eventProperties = new HashMap();
        User user = OttApi.getPreferenceManager().getLoggedUser();
        String userType = null;
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            userType = user.getClevertap().getCustomerType();
        }

        eventProperties.put("user_type", (!getUserTypeName(getLoggedUserCategory()).isEmpty()) ? getUserTypeName(getLoggedUserCategory()) : "-1");
        eventProperties.put("platform", getPlatformName());
        return eventProperties;
    }


    /**
     * The result is the basic trio plus the content context fields set on this instance, so those
     * fields must be filled before the call.
     */
    public HashMap buildVideoPlayProperties(long playedDuration, String maxdurationstr, Activity activity) {
        HashMap finalEventProperties = new HashMap();

        HashMap basicProperties = new HashMap();
        User user = OttApi.getPreferenceManager().getLoggedUser();
        String userType = null;
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            userType = user.getClevertap().getCustomerType();
        }

        basicProperties.put("user_type", (!getUserTypeName(getLoggedUserCategory()).isEmpty()) ? getUserTypeName(getLoggedUserCategory()) : "-1");
        basicProperties.put("ott_sms_id", getLoggedUserExternalId());
        basicProperties.put("platform", getPlatformName());

        finalEventProperties.putAll(basicProperties);

        // bannerTitle and the other context fields come from this instance's state, not from the
        // parameters.
        finalEventProperties.put("banner_title", bannerTitle);

        // The maxdurationstr argument is reported under asset_title.
        finalEventProperties.put("asset_title", maxdurationstr);

        finalEventProperties.put("series_name", (seriesName != null && seriesName.trim().length() > 0) ? seriesName : "-1");
        finalEventProperties.put("media_type", (mediaType != null && mediaType.trim().length() > 0) ? mediaType : "-1");
        finalEventProperties.put("genre", (genre != null && genre.trim().length() > 0) ? genre : "-1");
        finalEventProperties.put("channel_partner", (channelPartner != null && channelPartner.trim().length() > 0) ? channelPartner : "-1");

        // The played duration is reported as a percent string. For example, 45 becomes "45%",
        // while -1 or any negative value becomes "-1".
        finalEventProperties.put("video_play_duration", (playedDuration > -1) ? playedDuration + "%" : "-1");
        // Episode and season keys are left out entirely when blank or "-1", rather than sent as
        // "-1" like the other fields.
        if (episodeNumber != null && episodeNumber.trim().length() > 0 && !episodeNumber.equalsIgnoreCase("-1"))
            finalEventProperties.put("episode_number", episodeNumber);
        if (seasonNumber != null && seasonNumber.trim().length() > 0 && !seasonNumber.equalsIgnoreCase("-1"))
            finalEventProperties.put("season_number", (seasonNumber != null && seasonNumber.trim().length() > 0) ? seasonNumber : "-1");

        return finalEventProperties;
    }

    /*
     *  Get "userCategory" of the logged-in user, or -1 when unavailable.
     *  "userCategory" maps to user types
     *      - 1 => "Northwind"
     *      - 2 => "Contoso"
     *      - 3 => "Fabrikam"
     *      - 4 => "Tailspin"
     *      - any other => "Anonymous"
     * */
    public int getLoggedUserCategory() {
        // Each link of the chain is checked before the user's category is unboxed, so a missing
        // SDK, preference manager, user or category all yield -1.
        if (ottSdk != null
                && ottSdk.getPreferenceManager() != null
                && ottSdk.getPreferenceManager().getLoggedUser() != null
                && ottSdk.getPreferenceManager().getLoggedUser().getUserCategory() != null
        ) {
            return ottSdk.getPreferenceManager().getLoggedUser().getUserCategory();
        }
        return -1;
    }

    /*
     *  Get "externalUserId" of the logged-in user, or "-1" when unavailable.
     * */
    public String getLoggedUserExternalId() {
        if (ottSdk != null
                && ottSdk.getPreferenceManager() != null
                && ottSdk.getPreferenceManager().getLoggedUser() != null
                && ottSdk.getPreferenceManager().getLoggedUser().getExternalUserId() != null
        ) {
            // The external id is turned to text with toString; the same null chain as the category
            // applies, with "-1" as the fallback.
            return ottSdk.getPreferenceManager().getLoggedUser().getExternalUserId().toString();
        }
        return "-1";

    }

    /**
     * Three sources are used, depending on login and profile support, and the result may be null.
     */
    public String getPreferredLanguages()
    {
        String langauge;
        // The preference manager is used without a null check here, unlike getLoggedUserCategory.
        if (ottSdk.getPreferenceManager().getLoggedUser() != null)
        {
            if(AppConfig.userProfilesSupported)
            {
                User changedUser = ottSdk.getPreferenceManager().getLoggedUser();
                List<User.ProfileParentalDetails> profileParentalDetailsList = changedUser.getProfileParentalDetails();
                // With profiles supported, "All" is kept unless a profile detail with the user's
                // profile id supplies its languages. When several match, the last match wins.
                langauge = "All";
                // check if profile is not null
                if(profileParentalDetailsList!=null)
                {
                    int currentProfileId = -1;
                    //check if profile id is not null
                    if(changedUser.getProfileId()!=null)
                    {
                        currentProfileId = changedUser.getProfileId();
                        for (User.ProfileParentalDetails pp: changedUser.getProfileParentalDetails()) {
                            if(pp.getProfileId()==currentProfileId) {
                                //set languages from matching profile detail
                                langauge = pp.getLangs();
                            }
                        }
                    }
                }
            }
            else
                langauge = ottSdk.getPreferenceManager().getLoggedUser().getLanguages();
        }
        else
        {
            // With no logged user, the multi-language preference is used first. A null or blank
            // value falls back to the single preferred-languages value.
            langauge = ottSdk.getPreferenceManager().getPreferedMultiLanguages();
            if(langauge==null || langauge.trim().length()==0) langauge = ottSdk.getPreferenceManager().getPreferedeLanguages();
        }
        return langauge;
    }

    /**
     * Categories 1 to 4 map to four fixed names. Any other value, including the -1 fallback of
     * getLoggedUserCategory, gives "Anonymous". The result is therefore never empty.
     */
    public String getUserTypeName(int categoryType) {
        String userType = "Anonymous";
        switch (categoryType) {
            case 1:
                userType = "Northwind";
                break;
            case 2:
                userType = "Contoso";
                break;
            case 3:
                userType = "Fabrikam";
                break;
            case 4:
                userType = "Tailspin";
                break;
        }
        return userType;
    }

    /** The platform name, as getPlatformName gives it. */
    public static String getPlatform() {
        return getPlatformName();
    }

    /**
     * The banner and menu events share one property builder and differ only in event name.
     */
    public void trackBannerClick(String menuName, String bannerTitle) {
        AnalyticsTracker.trackEvent(3, "banner clicked", buildMenuClickProperties(menuName, bannerTitle));
    }

    public void linkClicked(String menuName, String bannerTitle) {
        AnalyticsTracker.trackEvent(3, "menu clicked", buildMenuClickProperties(menuName, bannerTitle));
    }

    /**
     * The partner string is only used to build the map; unlike setChannelPartners, it is not
     * stored and no event is sent.
     */
    public HashMap getChannelPartnerProperties3(String channelPartners) {
        return buildChannelPartnerProperties(channelPartners);
    }

    /** Keeps the selected partners as the channel partner context and reports the selection. */
    public void setChannelPartners(String channelPartners) {
        // The stored value later feeds channel_partner in buildVideoPlayProperties until flush
        // clears it.
        channelPartner = channelPartners;
        AnalyticsTracker.trackEvent(3, "channel partner selected", buildChannelPartnerProperties(channelPartners));
    }

    /**
     * The OTP, resend and passcode events all send the basic trio of user_type, ott_sms_id and
     * platform under different event names.
     */
    public void onOtpRequested() {
        AnalyticsTracker.trackEvent(3, "otp requested", buildBasicProperties());
    }

    public void trackResendOtpLoginEvent() {
        AnalyticsTracker.trackEvent(3, "otp resend requested", buildBasicProperties());
    }

    public void onPasscodeRequested() {
        AnalyticsTracker.trackEvent(3, "passcode requested", buildBasicProperties());
    }

    /**
     * Login success is reported through trackLoginSuccess with the basic properties.
     */
    public void onLoginSuccess() {
        trackLoginSuccess();
    }

    public void trackLoginSuccess() {
        AnalyticsTracker.trackEvent(3, "login success", buildBasicProperties());
    }

    /** Reports the logged user's profile properties after the user info was refreshed. */
    public void updateUserProperties() {
        // The profile map adds profile_name and profile_language to the shared keys.
        AnalyticsTracker.trackEvent(3, "user properties", buildProfileProperties());
    }

    /** Clears the content context fields, so the next screen starts from empty values. */
    public void flush() {
        // Only the context strings are cleared; ottSdk is kept and no event is sent. After this,
        // buildVideoPlayProperties reports "-1" for the blank series, media type, genre and
        // channel partner fields.
        mediaType = "";
        seriesName = "";
        channelPartner = "";
        contentType = "";
        seasonNumber = "";
        episodeNumber = "";
        genre = "";
        bannerTitle = "";
        channelName = "";
        profileId = "";
    }

}
