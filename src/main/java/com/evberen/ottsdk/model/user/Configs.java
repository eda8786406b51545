/*
 * Carries the app-wide settings that Gson reads from one JSON object into a plain bean. Each field
 * is bound to a JSON key by @SerializedName, mostly also marked @Expose, and is read back through
 * a getter. A setter lets other code overwrite it. Nearly every value is kept as the raw text sent
 * over the wire: URLs, flags, counts, durations, regular expressions and whole embedded JSON
 * documents. Parsing and meaning are therefore left to callers. The exceptions are three
 * int/Integer fields and two boolean fields that Gson converts while parsing, plus a few getters
 * that derive a value on read. Instances hold no static or shared state and need no call order
 * beyond filling a field before reading it.
 */
package com.evberen.ottsdk.model.user;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Relies on the implicit no-argument constructor, so Gson runs field initializers before reading
 * keys. Any key absent from the JSON keeps its initial value: null for String and Integer fields,
 * 0 or false for primitives, and "false" for the lottie flag. Keys with no matching field are
 * skipped silently. When written back with toJson, null fields are left out unless the Gson
 * instance was built with serializeNulls().
 */
public class Configs {


    @SerializedName("aboutUsPageUrl")
    @Expose
    private String aboutUsPageUrl;
    /**
     * URL text is stored exactly as sent, with no validation, trimming or scheme check. A
     * malformed value only fails at the point where a caller tries to open or parse it.
     */
    @SerializedName("accountUrl")
    @Expose
    private String accountUrl;
    /**
     * Holds embedded JSON as text, so the key's value must arrive as a JSON string. Gson's String
     * adapter accepts strings, numbers and booleans, but throws on a nested object or array, which
     * fails the whole Configs parse rather than just this field.
     */
    @SerializedName("activateTvPopupJson")
    @Expose
    private String activateTvPopupJson;
    /**
     * Stored independently of the settings variant below; neither getter falls back to the other
     * when one key is missing and reads as null.
     */
    @SerializedName("activeScreensTitleFromPlayer")
    @Expose
    private String activeScreensTitleFromPlayer;
    @SerializedName("activeScreensTitleFromSettings")
    @Expose
    private String activeScreensTitleFromSettings;
    @SerializedName("adVmapId")
    @Expose
    private String adVmapId;
    /**
     * Flag kept as text rather than boolean. A JSON true is stored as "true", and a quoted "yes"
     * stays "yes". The class never interprets it, so each caller's string comparison decides which
     * values count as on.
     */
    @SerializedName("allowPaymentCoupons")
    @Expose
    private String allowPaymentCoupons;
    /**
     * A whole list carried in one string. No splitting happens in this class, so the delimiter is
     * whatever the producer and the callers agree on.
     */
    @SerializedName("allowedCountriesList")
    @Expose
    private String allowedCountriesList;
    /**
     * Numeric limit kept as text. A JSON number such as 3000000 is stored as "3000000", and the
     * getter does no parsing or range check.
     */
    @SerializedName("allowedMaxHdStreamBitrate")
    @Expose
    private String allowedMaxHdStreamBitrate;
    /**
     * Independent of the HD limit above; nothing in this class orders or compares the two values,
     * so an HD limit below this one is accepted as sent.
     */
    @SerializedName("allowedMaxStreamBitrate")
    @Expose
    private String allowedMaxStreamBitrate;
    /**
     * Duration with no unit stated in this class, stored verbatim. Any unit conversion and any
     * default for a null value live with the caller.
     */
    @SerializedName("allowedPendingInAppReTryDuration")
    @Expose
    private String allowedPendingInAppReTryDuration;
    /**
     * Kept as text like the other durations. An absent key gives null, so callers need their own
     * default before parsing it.
     */
    @SerializedName("allowedStreamInactiveDuration")
    @Expose
    private String allowedStreamInactiveDuration;
    @SerializedName("alphaCountryCodes")
    @Expose
    private String alphaCountryCodes;
    /**
     * Stored separately from siteURL; this class never substitutes one for the other when either
     * is null or empty.
     */
    @SerializedName("alternativeSiteUrl")
    @Expose
    private String alternativeSiteUrl;
    @SerializedName("amazonApsAudioDescriptor")
    @Expose
    private String amazonApsAudioDescriptor;
    @SerializedName("amazonApsProvider")
    @Expose
    private String amazonApsProvider;
    @SerializedName("amazonLoginShowMobileUi")
    @Expose
    private String amazonLoginShowMobileUi;
    @SerializedName("amazonPaymentCancelInfoMessage")
    @Expose
    private String amazonPaymentCancelInfoMessage;
    @SerializedName("amazonPaymentUnsubscribeMessage")
    @Expose
    private String amazonPaymentUnsubscribeMessage;
    @SerializedName("amazonPaymentUpgradeMessage")
    @Expose
    private String amazonPaymentUpgradeMessage;
    @SerializedName("amazonSubscriptionUpgradeMsg")
    @Expose
    private String amazonSubscriptionUpgradeMsg;
    /**
     * Distinct from the androidtv variant further down. The class does not pick between device
     * variants, so the caller chooses which getter fits the device.
     */
    @SerializedName("androidBuyMessage")
    @Expose
    private String androidBuyMessage;
    @SerializedName("androidSettingsRedirectionUrl")
    @Expose
    private String androidSettingsRedirectionUrl;
    @SerializedName("androidSignupRedirectionUrl")
    @Expose
    private String androidSignupRedirectionUrl;
    @SerializedName("androidUpgradeMessage")
    @Expose
    private String androidUpgradeMessage;
    @SerializedName("androidtvBuyMessage")
    @Expose
    private String androidtvBuyMessage;
    @SerializedName("androidtvNoPlanMessageDescription")
    @Expose
    private String androidtvNoPlanMessageDescription;
    @SerializedName("androidtvNoPlanMessageText")
    @Expose
    private String androidtvNoPlanMessageText;
    @SerializedName("apiFailedErrorMessage")
    @Expose
    private String apiFailedErrorMessage;
    @SerializedName("appConfigurationErrorMessage")
    @Expose
    private String appConfigurationErrorMessage;
    /**
     * Kept alongside its V2 sibling with separate accessors. Unlike the pixel URL pair, nothing
     * here falls back from the V2 key to this one or the reverse.
     */
    @SerializedName("applaunchVimtvAppInstallPopup")
    @Expose
    private String applaunchVimtvAppInstallPopup;
    /**
     * Read only through its own getter; an empty or missing value here does not cause the older
     * key above to be used.
     */
    @SerializedName("applaunchVimtvAppInstallPopupV2")
    @Expose
    private String applaunchVimtvAppInstallPopupV2;
    /**
     * Size limit held as text with no unit in this class. A JSON number such as 5 becomes "5", and
     * parsing it is left to the caller.
     */
    @SerializedName("attachmentMaxSize")
    @Expose
    private String attachmentMaxSize;
    /**
     * Accepted formats arrive as one string; no list is built here, so the format of the separator
     * is fixed only by producer and callers.
     */
    @SerializedName("attachmentSupportFormat")
    @Expose
    private String attachmentSupportFormat;
    @SerializedName("audioDescriptorProvider")
    @Expose
    private String audioDescriptorProvider;
    /**
     * Key and field are both fully lower-case. Because Gson's key matching is case-sensitive, a
     * producer sending autoLoginPriority would leave this field null.
     */
    @SerializedName("autologinpriority")
    @Expose
    private String autologinpriority;
    /**
     * Seconds value per the key, kept as text. It is null when absent, so callers must supply
     * their own default before parsing.
     */
    @SerializedName("backupStreamDelaySecs")
    @Expose
    private String backupStreamDelaySecs;
    @SerializedName("bannerAdUnitIdAndroid")
    @Expose
    private String bannerAdUnitIdAndroid;
    @SerializedName("bannerAdUnitIdPlayerAndroid")
    @Expose
    private String bannerAdUnitIdPlayerAndroid;
    /**
     * Kept as raw text, unlike the carousel transition time, which has a parsing getter. Callers
     * of getBannersautoscrolltime handle a null or non-numeric value themselves.
     */
    @SerializedName("bannersautoscrolltime")
    @Expose
    private String bannersautoscrolltime;
    @SerializedName("basicPlanButtonText")
    @Expose
    private String basicPlanButtonText;
    @SerializedName("basicPlanMessageDescription")
    @Expose
    private String basicPlanMessageDescription;
    @SerializedName("basicPlanMessageText")
    @Expose
    private String basicPlanMessageText;
    @SerializedName("buttonRecord")
    @Expose
    private String buttonRecord;
    @SerializedName("buttonStopRecord")
    @Expose
    private String buttonStopRecord;
    @SerializedName("callingNumber")
    @Expose
    private String callingNumber;
    @SerializedName("cancelFlowMetaInfo")
    @Expose
    private String cancelFlowMetaInfo;
    @SerializedName("cancelFlowRedirectionUrl")
    @Expose
    private String cancelFlowRedirectionUrl;
    /**
     * Its getter sits further down beside the onboarding accessors, while its setter stays in
     * alphabetical order; both touch only this field.
     */
    @SerializedName("cancelSubscriptionInfo")
    @Expose
    private String cancelSubscriptionInfo;
    @SerializedName("cardDetailsTitle")
    @Expose
    private String cardDetailsTitle;
    @SerializedName("catchup")
    @Expose
    private String catchup;
    /**
     * Day count kept as text, for example 7 arrives as "7". No upper or lower bound is enforced
     * here.
     */
    @SerializedName("catchupTvMaxDays")
    @Expose
    private String catchupTvMaxDays;
    /**
     * Flag stored as text; an absent key reads as null rather than false, so a null check must
     * come before any comparison.
     */
    @SerializedName("changePlanAvailable")
    @Expose
    private String changePlanAvailable;
    @SerializedName("channelRecommendationText")
    @Expose
    private String channelRecommendationText;
    @SerializedName("checkBoxMessage")
    @Expose
    private String checkBoxMessage;
    @SerializedName("checkoutIsLive")
    @Expose
    private String checkoutIsLive;
    @SerializedName("checkoutPublicKey")
    @Expose
    private String checkoutPublicKey;
    @SerializedName("chromecastId")
    @Expose
    private String chromecastId;
    @SerializedName("claimOfferFailure")
    @Expose
    private String claimOfferFailure;
    @SerializedName("claimOfferSuccess")
    @Expose
    private String claimOfferSuccess;
    @SerializedName("complianceReport")
    @Expose
    private String complianceReport;
    @SerializedName("contactUsPageUrl")
    @Expose
    private String contactUsPageUrl;
    /**
     * Held as text, while languageMaxCount further down is a parsed int. The two limits come from
     * separate keys, and nothing in this class links them.
     */
    @SerializedName("contentLanguagesMaxLimit")
    @Expose
    private String contentLanguagesMaxLimit;
    @SerializedName("cookiePolicyPageUrl")
    @Expose
    private String cookiePolicyPageUrl;
    @SerializedName("crashcourseDurationText")
    @Expose
    private String crashcourseDurationText;
    /**
     * The upper-case field name binds to the camel-case key through the annotation. The accessors
     * follow the field spelling (getDEMO_GATEWAY_ERROR_MESSAGE), not the key spelling.
     */
    @SerializedName("demoGatewayErrorMessage")
    @Expose
    private String DEMO_GATEWAY_ERROR_MESSAGE;
    @SerializedName("dealCityAndroidLicense")
    @Expose
    private String dealCityAndroidLicense;
    @SerializedName("dealCityUrlMobile")
    @Expose
    private String dealCityUrlMobile;
    @SerializedName("deeplinkurl")
    @Expose
    private String deeplinkurl;
    /**
     * Language defaults arrive as one string; no splitting or de-duplication happens in this
     * class.
     */
    @SerializedName("defaultLanguages")
    @Expose
    private String defaultLanguages;
    @SerializedName("defaultMobileBanner")
    @Expose
    private String defaultMobileBanner;
    @SerializedName("defaultPagePath")
    @Expose
    private String defaultPagePath;
    @SerializedName("defaultTabletBanner")
    @Expose
    private String defaultTabletBanner;
    @SerializedName("defaultTvBanner")
    @Expose
    private String defaultTvBanner;
    @SerializedName("demoPackFeatureText")
    @Expose
    private String demoPackFeatureText;
    @SerializedName("detailPlayerPagePlayIconPrefixEnabled")
    @Expose
    private String detailPlayerPagePlayIconPrefixEnabled;
    @SerializedName("deviceLimitPopup")
    @Expose
    private String deviceLimitPopup;
    @SerializedName("deviceLogoutPopup")
    @Expose
    private String deviceLogoutPopup;
    @SerializedName("dialCode")
    @Expose
    private String dialCode;
    /**
     * Negative-sense flag kept as text. An absent key gives null rather than false, so a caller
     * must test for the disabling value itself instead of assuming one.
     */
    @SerializedName("disableLanguageBar")
    @Expose
    private String disableLanguageBar;
    @SerializedName("disableSigninPasscode")
    @Expose
    private String disableSigninPasscode;
    /**
     * Numeric limit stored as text. It is separate from contentLanguagesMaxLimit and
     * languageMaxCount, and no check keeps the three consistent.
     */
    @SerializedName("displayLanguagesMaxLimit")
    @Expose
    private String displayLanguagesMaxLimit;
    /**
     * Tab configuration kept as one opaque string. Any list or JSON inside is parsed by callers,
     * and the same applies to the three displayTabs keys that follow.
     */
    @SerializedName("displayTabsForCatchupSectionSelectedTab")
    @Expose
    private String displayTabsForCatchupSectionSelectedTab;
    @SerializedName("displayTabsForChannelDetails")
    @Expose
    private String displayTabsForChannelDetails;
    @SerializedName("displayTabsForChannelPerDayDetails")
    @Expose
    private String displayTabsForChannelPerDayDetails;
    @SerializedName("displayTabsForGrouplistDetails")
    @Expose
    private String displayTabsForGrouplistDetails;
    /**
     * Older of two pixel URL keys. Callers reach it only through getDistroPixelUrl, which prefers
     * the V2 value whenever that one is non-empty.
     */
    @SerializedName("distroPixelUrl")
    @Expose
    private String distroPixelUrl;
    /**
     * Takes priority in getDistroPixelUrl whenever it is non-empty. Neither pixel field has a
     * setter in this class, so only deserialization fills them.
     */
    @SerializedName("distroPixelUrlV2")
    @Expose
    private String distroPixelUrlV2;
    @SerializedName("dvrExceededStreamButtonText")
    @Expose
    private String dvrExceededStreamButtonText;
    @SerializedName("dvrExceededStreamFailureMessage")
    @Expose
    private String dvrExceededStreamFailureMessage;
    /**
     * Feature flag as text; whether "true", "1" or another value enables it depends entirely on
     * how callers compare the string.
     */
    @SerializedName("enableBitrateFeature")
    @Expose
    private String enableBitrateFeature;
    @SerializedName("enableClosedcaptions")
    @Expose
    private String enableClosedcaptions;
    @SerializedName("enableGoogleInappupdate")
    @Expose
    private String enableGoogleInappupdate;
    @SerializedName("enableNdvr")
    @Expose
    private String enableNdvr;
    /**
     * Enable flag kept apart from the offline expiry and limit keys below; nothing here ignores
     * those limits when the flag is off.
     */
    @SerializedName("enableOfflineDownloads")
    @Expose
    private String enableOfflineDownloads;
    @SerializedName("enableOtpResendBtnIn")
    @Expose
    private String enableOtpResendBtnIn;
    @SerializedName("enabledMobileNumberLogin")
    @Expose
    private String enabledMobileNumberLogin;
    @SerializedName("enabledSplashScreenVideo")
    @Expose
    private String enabledSplashScreenVideo;
    @SerializedName("enablejuspayconfigjson")
    @Expose
    private String enablejuspayconfigjson;
    /**
     * One of three separate encrypt flags, for auth, package and stream. Each is read on its own,
     * and none implies the others in this class.
     */
    @SerializedName("encryptAuthApi")
    @Expose
    private String encryptAuthApi;
    @SerializedName("encryptPackageApi")
    @Expose
    private String encryptPackageApi;
    @SerializedName("encryptStreamApi")
    @Expose
    private String encryptStreamApi;
    /**
     * Kept as text, so 300 arrives as "300". Parsing and any conversion from seconds are left to
     * callers.
     */
    @SerializedName("externalBrowserValidityTimeInSec")
    @Expose
    private String externalBrowserValidityTimeInSec;
    @SerializedName("externalWebsiteUrl")
    @Expose
    private String externalWebsiteUrl;
    @SerializedName("faqPageUrl")
    @Expose
    private String faqPageUrl;
    @SerializedName("faqUrlAmazon")
    @Expose
    private String faqUrlAmazon;
    @SerializedName("favbuttontxt")
    @Expose
    private String favbuttontxt;
    @SerializedName("favouriteMenuTargetPath")
    @Expose
    private String favouriteMenuTargetPath;
    @SerializedName("favouritesTargetPath")
    @Expose
    private String favouritesTargetPath;
    /**
     * Genre filter values carried in one string; any list structure inside is built by callers,
     * not here.
     */
    @SerializedName("filterGenresList")
    @Expose
    private String filterGenresList;
    /**
     * Same single-string form as the genre list above, read through its own accessor.
     */
    @SerializedName("filterLanguagesList")
    @Expose
    private String filterLanguagesList;
    @SerializedName("flexiPlanRedirectionUrl")
    @Expose
    private String flexiPlanRedirectionUrl;
    @SerializedName("flexiPlanUrl")
    @Expose
    private String flexiPlanUrl;
    @SerializedName("flexiPlanWebSiteUrl")
    @Expose
    private String flexiPlanWebSiteUrl;
    @SerializedName("flexiSigninUrl")
    @Expose
    private String flexiSigninUrl;
    @SerializedName("forgotPasswordHeadings")
    @Expose
    private String forgotPasswordHeadings;
    @SerializedName("forgotPasswordViaWebportal")
    @Expose
    private String forgotPasswordViaWebportal;
    @SerializedName("forwardRestrictionMessage")
    @Expose
    private String forwardRestrictionMessage;
    @SerializedName("freeEpisodeNudgeTargetPath")
    @Expose
    private String freeEpisodeNudgeTargetPath;
    @SerializedName("freeTrialFeatureMessage")
    @Expose
    private String freeTrialFeatureMessage;
    @SerializedName("freetrialPromotionText")
    @Expose
    private String freetrialPromotionText;
    @SerializedName("googleInAppConsumableSku")
    @Expose
    private String googleInAppConsumableSku;
    @SerializedName("googleInAppNonConsumableSku")
    @Expose
    private String googleInAppNonConsumableSku;
    @SerializedName("googleInAppSubscriptionSku")
    @Expose
    private String googleInAppSubscriptionSku;
    @SerializedName("googleInAppUpdateConfig")
    @Expose
    private String googleInAppUpdateConfig;
    @SerializedName("grievanceRedressalUrl")
    @Expose
    private String grievanceRedressalUrl;
    @SerializedName("guideDisplaySettings")
    @Expose
    private String guideDisplaySettings;
    @SerializedName("guideLoadErrorMessage")
    @Expose
    private String guideLoadErrorMessage;
    /**
     * Time value stored as text with no parsing getter; a null value means the key was absent.
     */
    @SerializedName("guideReloadTimeWhenPowerOff")
    @Expose
    private String guideReloadTimeWhenPowerOff;
    /**
     * Holds embedded JSON as a string. The key must therefore be sent quoted, since a raw JSON
     * object here makes Gson throw during the Configs parse.
     */
    @SerializedName("helpJsonString")
    @Expose
    private String helpJsonString;
    @SerializedName("helpPageUrl")
    @Expose
    private String helpPageUrl;
    @SerializedName("helpPageUrlWeb")
    @Expose
    private String helpPageUrlWeb;
    /**
     * Raw text that getHerocarouselTransistionTime turns into an int, with -1 for an absent or
     * unparsable value. Serialization with toJson still writes this raw text, not the parsed
     * number.
     */
    @SerializedName("herocarouselTransistionTime")
    @Expose
    private String herocarouselTransistionTime;
    @SerializedName("hideChannelRecommendationText")
    @Expose
    private String hideChannelRecommendationText;
    @SerializedName("hideEpgRecommendationText")
    @Expose
    private String hideEpgRecommendationText;
    @SerializedName("hideMainMenu")
    @Expose
    private String hideMainMenu;
    @SerializedName("hideMovieRecommendationText")
    @Expose
    private String hideMovieRecommendationText;
    @SerializedName("hideWebseriesRecommendationText")
    @Expose
    private String hideWebseriesRecommendationText;
    /**
     * Stored independently of hmenuNewui below; no accessor chooses between them, so callers
     * decide which one applies.
     */
    @SerializedName("hmenu")
    @Expose
    private String hmenu;
    @SerializedName("hmenuNewui")
    @Expose
    private String hmenuNewui;
    @SerializedName("hmnImagePath")
    @Expose
    private String hmnImagePath;
    @SerializedName("hmnNetworkPath")
    @Expose
    private String hmnNetworkPath;
    @SerializedName("homePageTestUrl")
    @Expose
    private String homePageTestUrl;
    @SerializedName("homePageTopButton")
    @Expose
    private String homePageTopButton;
    @SerializedName("homeTestButtonText")
    @Expose
    private String homeTestButtonText;
    /**
     * Duration text paired with the button and message strings below. The class keeps all three
     * separate and does no timing itself.
     */
    @SerializedName("idleDurationLive")
    @Expose
    private String idleDurationLive;
    @SerializedName("idleDurationLiveButtonText")
    @Expose
    private String idleDurationLiveButtonText;
    @SerializedName("idleDurationLiveExceededMessage")
    @Expose
    private String idleDurationLiveExceededMessage;
    @SerializedName("imageUrlForPaymentInstructions")
    @Expose
    private String imageUrlForPaymentInstructions;
    @SerializedName("imageversion")
    @Expose
    private String imageversion;
    @SerializedName("inAppReview")
    @Expose
    private String inAppReview;
    @SerializedName("instructionsForPayment")
    @Expose
    private String instructionsForPayment;
    @SerializedName("interstitialStaticPopup")
    @Expose
    private String interstitialStaticPopup;
    @SerializedName("introVideoUrl")
    @Expose
    private String introVideoUrl;
    @SerializedName("introVideoVersion")
    @Expose
    private String introVideoVersion;
    @SerializedName("introimageurl")
    @Expose
    private String introimageurl;
    /**
     * The name carries an "is" prefix, but the value is a String, so the accessor is
     * getIsCallSupported rather than a boolean isX getter; the same holds for the isX fields that
     * follow.
     */
    @SerializedName("isCallSupported")
    @Expose
    private String isCallSupported;
    @SerializedName("isFacebookLoginSupported")
    @Expose
    private String isFacebookLoginSupported;
    @SerializedName("isOTPAutoDetect")
    @Expose
    private String isOTPAutoDetect;
    @SerializedName("isOTPSupported")
    @Expose
    private String isOTPSupported;
    @SerializedName("isOtpSkippable")
    @Expose
    private String isOtpSkippable;
    @SerializedName("isPictureInPictureEnabled")
    @Expose
    private String isPictureInPictureEnabled;
    @SerializedName("isSkipIntroEnabled")
    @Expose
    private String isSkipIntroEnabled;
    @SerializedName("isSocialMediaSharingSupported")
    @Expose
    private String isSocialMediaSharingSupported;
    @SerializedName("isTopMenuAndroidtv")
    @Expose
    private String isTopMenuAndroidtv;
    @SerializedName("isTopMenuTv")
    @Expose
    private String isTopMenuTv;
    @SerializedName("jioStoreAppLink")
    @Expose
    private String jioStoreAppLink;
    @SerializedName("juspayCbIgnoreStatusList")
    @Expose
    private String juspayCbIgnoreStatusList;
    @SerializedName("klikkVideoAnalyticsUrl")
    @Expose
    private String klikkVideoAnalyticsUrl;
    @SerializedName("landingPageImageMobileUrl")
    @Expose
    private String landingPageImageMobileUrl;
    @SerializedName("landingPageImageUrl")
    @Expose
    private String landingPageImageUrl;
    /**
     * Primitive int, so an absent key or a JSON null leaves 0. Gson also accepts a quoted number
     * such as "4", but a non-numeric string makes the whole parse fail instead of falling back.
     */
    @SerializedName("languageMaxCount")
    @Expose
    private int languageMaxCount;
    @SerializedName("languageSelectionText")
    @Expose
    private String languageSelectionText;
    @SerializedName("liveChannelScrollInfo")
    @Expose
    private String liveChannelScrollInfo;
    /**
     * Seconds values for the live-now timing are kept as text. This key and the two that follow
     * all need parsing by the caller.
     */
    @SerializedName("liveNowDelayTimeInSecs")
    @Expose
    private String liveNowDelayTimeInSecs;
    @SerializedName("liveNowRandomNumberMaxInSecs")
    @Expose
    private String liveNowRandomNumberMaxInSecs;
    @SerializedName("liveProgressBarRefreshInSecs")
    @Expose
    private String liveProgressBarRefreshInSecs;
    /**
     * Channel limit as text; for example 500 arrives as "500", and no cap is enforced in this
     * class.
     */
    @SerializedName("livetvChannelsMaxLimit")
    @Expose
    private String livetvChannelsMaxLimit;
    @SerializedName("lmsApiUrl")
    @Expose
    private String lmsApiUrl;
    @SerializedName("lmsEntryUrl")
    @Expose
    private String lmsEntryUrl;
    @SerializedName("lmsUserNotAvailable")
    @Expose
    private String lmsUserNotAvailable;
    @SerializedName("localAdStream")
    @Expose
    private String localAdStream;
    /**
     * Interval stored as text without a unit suffix in the key. It is separate from
     * pollIntervalInMillis, and nothing here converts between the two.
     */
    @SerializedName("localNowPollingInterval")
    @Expose
    private String localNowPollingInterval;
    @SerializedName("localNowPollingUrl")
    @Expose
    private String localNowPollingUrl;
    @SerializedName("lsdkViAppSectionCacheDuration")
    @Expose
    private String lsdkViAppSectionCacheDuration;
    @SerializedName("manageProfilesMessageTv")
    @Expose
    private String manageProfilesMessageTv;
    /**
     * Count kept as text; a caller parsing it needs its own fallback for a null or non-numeric
     * value.
     */
    @SerializedName("maxBannersInPage")
    @Expose
    private String maxBannersInPage;
    /**
     * Bit-rate limit as text. It is a separate key from the two allowed-bitrate limits above, and
     * no check relates them.
     */
    @SerializedName("maxBitRate")
    @Expose
    private String maxBitRate;
    @SerializedName("maxDvrDisplayText")
    @Expose
    private String maxDvrDisplayText;
    /**
     * Independent of otpMaxLength further down. The two keys differ only in word order, and
     * nothing here reconciles them if they disagree.
     */
    @SerializedName("maxOTPLength")
    @Expose
    private String maxOTPLength;
    /**
     * Boxed Integer, so an absent key or a JSON null reads back as null rather than 0. Callers
     * unboxing it need a null check first.
     */
    @SerializedName("maxSessionCount")
    private Integer maxSessionCount;
    /**
     * Parsed as a long by getMaxdvrtime. A value beyond int range, such as 3000000000, survives
     * there, whereas the int-parsing getters would return -1.
     */
    @SerializedName("maxdvrtime")
    @Expose
    private String maxdvrtime;
    /**
     * Kept as raw text, unlike the next-video percentage and seconds, which have parsing getters.
     */
    @SerializedName("minDurationToShowUpnext")
    @Expose
    private String minDurationToShowUpnext;
    @SerializedName("movieDetailsRecommendationText")
    @Expose
    private String movieDetailsRecommendationText;
    @SerializedName("moviePlayerRecommendationText")
    @Expose
    private String moviePlayerRecommendationText;
    /**
     * The key has a capital F (movieFolioButtonsInfo) while the field and its accessors use a
     * lower-case f. Only the annotation string matters for parsing.
     */
    @SerializedName("movieFolioButtonsInfo")
    @Expose
    private String moviefolioButtonsInfo;
    /**
     * Limit kept as text; the sibling maxLimit keys for other content types follow the same
     * pattern and are all parsed by callers.
     */
    @SerializedName("moviesMaxLimit")
    @Expose
    private String moviesMaxLimit;
    @SerializedName("myPurchasesTargetPathMobiles")
    @Expose
    private String myPurchasesTargetPathMobiles;
    @SerializedName("myPurchasesTargetPathTv")
    @Expose
    private String myPurchasesTargetPathTv;
    @SerializedName("networkSwitchPopupMsg")
    @Expose
    private String networkSwitchPopupMsg;
    /**
     * Parsed by getNextVideoDisplayPercentage with no clamping, so "150" comes back as 150 and
     * "-5" as -5.
     */
    @SerializedName("nextVideoDisplayPercentage")
    @Expose
    private String nextVideoDisplayPercentage;
    /**
     * Parsed by getNextVideoDisplaySeconds. Its setter sits after the display-type accessors
     * rather than next to its getter.
     */
    @SerializedName("nextVideoDisplaySeconds")
    @Expose
    private String nextVideoDisplaySeconds;
    /**
     * Display type stays raw text; the class does not check that it matches either the percentage
     * or the seconds value.
     */
    @SerializedName("nextVideoDisplayType")
    @Expose
    private String nextVideoDisplayType;
    @SerializedName("noPlanButtonText")
    @Expose
    private String noPlanButtonText;
    @SerializedName("noPlanMessageDescription")
    @Expose
    private String noPlanMessageDescription;
    @SerializedName("noPlanMessageText")
    @Expose
    private String noPlanMessageText;
    @SerializedName("noRecordedData")
    @Expose
    private String noRecordedData;
    @SerializedName("nonViLoginPopup")
    @Expose
    private String nonViLoginPopup;
    /**
     * Hours as text. It is stored separately from the expiry in days below, and no conversion
     * links the two.
     */
    @SerializedName("offlineContentExpiryTagInHours")
    @Expose
    private String offlineContentExpiryTagInHours;
    @SerializedName("offlineDownloadExpiryDays")
    @Expose
    private String offlineDownloadExpiryDays;
    /**
     * Download limit kept as text; callers parse it and decide what a null value means.
     */
    @SerializedName("offlineDownloadsLimit")
    @Expose
    private String offlineDownloadsLimit;
    /**
     * The key carries a V2 suffix that the field drops, and the accessors are named ...Popup. All
     * three names refer to this one value.
     */
    @SerializedName("onBoardingScreensV2")
    @Expose
    private String onBoardingScreens;

    @SerializedName("orangeSmsCode")
    @Expose
    private String orangeSmsCode;
    @SerializedName("orangeSmsText")
    @Expose
    private String orangeSmsText;
    /**
     * Paired with otpMinLength below. No check in this class ensures min is at most max; for
     * example, "4" and "6" are stored as given.
     */
    @SerializedName("otpMaxLength")
    @Expose
    private String otpMaxLength;
    @SerializedName("otpMinLength")
    @Expose
    private String otpMinLength;
    @SerializedName("otpSource")
    @Expose
    private String otpSource;
    @SerializedName("otppageinfo")
    @Expose
    private String otppageinfo;
    /**
     * Reached through two accessor pairs, differing only in the case of "p". Both pairs read and
     * write this same field, so a write through one is seen by the other.
     */
    @SerializedName("packageAnnualSaveOffer")
    @Expose
    private String packageAnnualSaveOffer;
    @SerializedName("packageFreeTrailDescription")
    @Expose
    private String packageFreeTrailDescription;
    @SerializedName("packageOtpMandatory")
    @Expose
    private String packageOtpMandatory;
    @SerializedName("packageProceedToSignup")
    @Expose
    private String packageProceedToSignup;
    @SerializedName("packagePromotionMessage")
    @Expose
    private String packagePromotionMessage;
    @SerializedName("packagename")
    @Expose
    private String packagename;
    /**
     * Limit text; no parsing is done here, as with the other maxLimit keys.
     */
    @SerializedName("packagesMaxLimit")
    @Expose
    private String packagesMaxLimit;
    /**
     * Row count as text. A JSON number such as 10 arrives as "10" and is parsed by the caller.
     */
    @SerializedName("pageRowCount")
    @Expose
    private String pageRowCount;
    @SerializedName("parentalControlMessageTv")
    @Expose
    private String parentalControlMessageTv;
    /**
     * PIN length kept as text; nothing here checks that it is a positive number.
     */
    @SerializedName("parentalControlPinLength")
    @Expose
    private String parentalControlPinLength;
    @SerializedName("parentalControlPopupMessage")
    @Expose
    private String parentalControlPopupMessage;
    /**
     * Embedded JSON kept as a string; a raw object under this key fails the Gson parse.
     */
    @SerializedName("passcodeJson")
    @Expose
    private String passcodeJson;
    @SerializedName("passcodeUrl")
    @Expose
    private String passcodeUrl;
    @SerializedName("passwordPageTitle")
    @Expose
    private String passwordPageTitle;
    /**
     * Pattern text is stored uncompiled. An invalid pattern only surfaces when a caller compiles
     * it with java.util.regex, which throws PatternSyntaxException.
     */
    @SerializedName("passwordRegEx")
    @Expose
    private String passwordRegEx;
    /**
     * Separate from idleDurationLive above; the paused and unpaused cases are two keys, and
     * neither defaults to the other here.
     */
    @SerializedName("pauseIdleDurationLive")
    @Expose
    private String pauseIdleDurationLive;
    @SerializedName("pauseIdleDurationLiveExceededButtonMessage")
    @Expose
    private String pauseIdleDurationLiveExceededButtonMessage;
    @SerializedName("pauseIdleDurationLiveExceededMessage")
    @Expose
    private String pauseIdleDurationLiveExceededMessage;
    @SerializedName("payPerViewMoviesMaxLimit")
    @Expose
    private String payPerViewMoviesMaxLimit;
    @SerializedName("paymentStatusPageUrl")
    @Expose
    private String paymentStatusPageUrl;
    /**
     * Timeout text with no unit fixed in this class; parsing and units are up to callers.
     */
    @SerializedName("paymentTimeout")
    @Expose
    private String paymentTimeout;
    @SerializedName("paymentmessages")
    @Expose
    private String paymentmessages;
    @SerializedName("paymentsimageurl")
    @Expose
    private String paymentsimageurl;
    @SerializedName("paymentsimageversion")
    @Expose
    private String paymentsimageversion;
    @SerializedName("paymentstatusurl")
    @Expose
    private String paymentstatusurl;
    @SerializedName("pendingInAppReTryFailureMessage1")
    @Expose
    private String pendingInAppReTryFailureMessage1;
    @SerializedName("pendingInAppReTryFailureMessage2")
    @Expose
    private String pendingInAppReTryFailureMessage2;
    @SerializedName("pendingInAppReTrySuccessfulMessage")
    @Expose
    private String pendingInAppReTrySuccessfulMessage;
    /**
     * Flag kept apart from the device list below; the class never combines the two.
     */
    @SerializedName("playLastChannelOnLaunch")
    @Expose
    private String playLastChannelOnLaunch;
    @SerializedName("playLastChannelOnLaunchDevices")
    @Expose
    private String playLastChannelOnLaunchDevices;
    @SerializedName("playStoreLink")
    @Expose
    private String playStoreLink;
    @SerializedName("pnData")
    @Expose
    private String pnData;
    /**
     * Milliseconds per the key, but stored as text. A JSON 30000 becomes "30000", and callers
     * parse it, for example with Long.parseLong.
     */
    @SerializedName("pollIntervalInMillis")
    @Expose
    private String pollIntervalInMillis;

    @SerializedName("popularSectionCodes")
    @Expose
    private String popularSectionCodes;
    @SerializedName("postPaidBillPopup")
    @Expose
    private String postPaidBillPopup;
    /**
     * Separate from postPaidBillPopup above, with its own accessors and no fallback between them.
     */
    @SerializedName("postPaidBillPopupV2")
    @Expose
    private String postPaidBillPopupV2;
    @SerializedName("previewEndMsg")
    @Expose
    private String previewEndMsg;
    @SerializedName("pricePointDisclaimer")
    @Expose
    private String pricePointDisclaimer;
    /**
     * Zone and offset below are independent strings. Nothing keeps the offset consistent with the
     * zone.
     */
    @SerializedName("primaryTimeZone")
    @Expose
    private String primaryTimeZone;
    @SerializedName("primaryTimeZoneOffset")
    @Expose
    private String primaryTimeZoneOffset;
    @SerializedName("privacyPolicyPageUrl")
    @Expose
    private String privacyPolicyPageUrl;
    @SerializedName("recordElementCode")
    @Expose
    private String recordElementCode;
    @SerializedName("recordFormUpgradeControl")
    @Expose
    private String recordFormUpgradeControl;
    @SerializedName("recordStatusRecorded")
    @Expose
    private String recordStatusRecorded;
    @SerializedName("recordStatusRecording")
    @Expose
    private String recordStatusRecording;
    @SerializedName("recordStatusScheduled")
    @Expose
    private String recordStatusScheduled;
    @SerializedName("redeemVoucher")
    @Expose
    private String redeemVoucher;
    @SerializedName("redeemVoucherLink")
    @Expose
    private String redeemVoucherLink;
    /**
     * Limit as text; counting resends against it happens outside this class.
     */
    @SerializedName("resendOtpLimit")
    @Expose
    private String resendOtpLimit;
    @SerializedName("rewindRestrictionMessage")
    @Expose
    private String rewindRestrictionMessage;
    @SerializedName("rokuGuideChannelImagePath")
    @Expose
    private String rokuGuideChannelImagePath;
    @SerializedName("rokuHmnNetworkIds")
    @Expose
    private String rokuHmnNetworkIds;
    @SerializedName("rokuPaymentCancelInfoMessage")
    @Expose
    private String rokuPaymentCancelInfoMessage;
    @SerializedName("rokuPaymentUnsubscribeMessage")
    @Expose
    private String rokuPaymentUnsubscribeMessage;
    @SerializedName("rokuPaymentUpgradeMessage")
    @Expose
    private String rokuPaymentUpgradeMessage;
    @SerializedName("rpayLiveId")
    @Expose
    private String rpayLiveId;
    @SerializedName("rpayTestId")
    @Expose
    private String rpayTestId;
    @SerializedName("salesTaxText")
    @Expose
    private String salesTaxText;
    @SerializedName("savedCardsImagePath")
    @Expose
    private String savedCardsImagePath;
    @SerializedName("searchReplaceString")
    @Expose
    private String searchReplaceString;
    @SerializedName("searchStaticMenus")
    @Expose
    private String searchStaticMenus;
    /**
     * Separate from searchStaticMenus above; neither getter falls back to the other.
     */
    @SerializedName("searchStaticMenusNew")
    @Expose
    private String searchStaticMenusNew;
    /**
     * Boxed Integer: null when absent, unlike languageMaxCount, which is a primitive and defaults
     * to 0.
     */
    @SerializedName("sectionPageCount")
    @Expose
    private Integer sectionPageCount;
    /**
     * Section list carried as one string with no splitting here.
     */
    @SerializedName("sectionsToBeRefreshed")
    @Expose
    private String sectionsToBeRefreshed;
    @SerializedName("settingMenuOptionTv")
    @Expose
    private String settingMenuOptionTv;
    @SerializedName("shofolioButtonsInfo")
    @Expose
    private String shofolioButtonsInfo;
    @SerializedName("showAvailablecontent")
    @Expose
    private String showAvailablecontent;
    @SerializedName("showBannerPartnerIcon")
    @Expose
    private String showBannerPartnerIcon;
    @SerializedName("showBannerTitle")
    @Expose
    private String showBannerTitle;
    @SerializedName("showBanners")
    @Expose
    private String showBanners;
    @SerializedName("showCancelPackage")
    @Expose
    private String showCancelPackage;
    @SerializedName("showChannelRecommendationText")
    @Expose
    private String showChannelRecommendationText;
    @SerializedName("showCrashcoursePacks")
    @Expose
    private String showCrashcoursePacks;
    @SerializedName("showCtAppInbox")
    @Expose
    private String showCtAppInbox;
    @SerializedName("showDealCityAndroid")
    @Expose
    private String showDealCityAndroid;
    @SerializedName("showEpgRecommendationText")
    @Expose
    private String showEpgRecommendationText;
    @SerializedName("showFaqPageAmazon")
    @Expose
    private String showFaqPageAmazon;
    @SerializedName("showGuideDayshiftShortcuts")
    @Expose
    private String showGuideDayshiftShortcuts;
    @SerializedName("showMovieRecommendationText")
    @Expose
    private String showMovieRecommendationText;
    @SerializedName("showOrderSummaryChkBox")
    @Expose
    private String showOrderSummaryChkBox;
    @SerializedName("showPackages")
    @Expose
    private String showPackages;
    @SerializedName("showPackagesInfo")
    @Expose
    private String showPackagesInfo;
    /**
     * Primitive boolean filled from the lower-case key. Gson reads a JSON true or false here, and
     * also a quoted string, which it turns into true only for "true" in any letter case. An absent
     * key leaves false.
     */
    @SerializedName("showsearchsuggestions")
    @Expose
    private boolean showSearchSuggestions;
    @SerializedName("showSignup")
    @Expose
    private String showSignup;
    @SerializedName("showSonicDealcityAndroid")
    @Expose
    private String showSonicDealcityAndroid;
    @SerializedName("showStreamBitRate")
    @Expose
    private String showStreamBitRate;
    /**
     * Boolean like the search-suggestion flag; the key is all lower-case, while the field is
     * camel-case.
     */
    @SerializedName("showtoolbarfilter")
    @Expose
    private boolean showToolbarFilter;
    /**
     * Unlike its boolean neighbour above, this flag is a String, so its accessor is
     * getShowToolbarSearch and callers compare text.
     */
    @SerializedName("showToolbarSearch")
    @Expose
    private String showToolbarSearch;
    @SerializedName("showWatermark")
    @Expose
    private String showWatermark;
    @SerializedName("showWebseriesRecommendationText")
    @Expose
    private String showWebseriesRecommendationText;
    @SerializedName("showvimtvappinstalledpopup")
    @Expose
    private String showvimtvappinstalledpopup;
    @SerializedName("signUpFeatureData")
    @Expose
    private String signUpFeatureData;
    /**
     * Mandatory-OTP flags exist as separate keys for sign-in, sign-up, packages and streams. Each
     * is read on its own, and none implies another here.
     */
    @SerializedName("signinOtpMandatory")
    @Expose
    private String signinOtpMandatory;
    @SerializedName("signinPageInfo")
    @Expose
    private String signinPageInfo;
    @SerializedName("signinTitle")
    @Expose
    private String signinTitle;
    @SerializedName("signinWithCodePageData")
    @Expose
    private String signinWithCodePageData;
    @SerializedName("signupFreeTrailDescription")
    @Expose
    private String signupFreeTrailDescription;
    @SerializedName("signupFreeTrailDescriptionAmazon")
    @Expose
    private String signupFreeTrailDescriptionAmazon;
    @SerializedName("signupHmnAddonPromotion")
    @Expose
    private String signupHmnAddonPromotion;
    @SerializedName("signupInfoData")
    @Expose
    private String signupInfoData;
    @SerializedName("signupOtpMandatory")
    @Expose
    private String signupOtpMandatory;
    @SerializedName("signupPackagePromotion")
    @Expose
    private String signupPackagePromotion;
    @SerializedName("signupTitle")
    @Expose
    private String signupTitle;
    /**
     * Site URL text as sent; alternativeSiteUrl is kept separately and is not used as a fallback.
     */
    @SerializedName("siteURL")
    @Expose
    private String siteURL;
    @SerializedName("siteUrlErrorState")
    @Expose
    private String siteUrlErrorState;
    @SerializedName("siteUrlSuccessState")
    @Expose
    private String siteUrlSuccessState;
    @SerializedName("splashimageurl")
    @Expose
    private String splashimageurl;
    /**
     * The key lacks the Json suffix that the field and accessors carry; only the annotation string
     * decides the key.
     */
    @SerializedName("splashscreenloadertext")
    @Expose
    private String splashscreenloadertextJson;
    @SerializedName("startOverTextMessage")
    @Expose
    private String startOverTextMessage;
    @SerializedName("staticPagePaths")
    @Expose
    private String staticPagePaths;
    /**
     * Each stream error message variant is its own key; no getter picks a variant, so the caller
     * chooses one of the four.
     */
    @SerializedName("streamErrMsg1Eng")
    @Expose
    private String streamErrMsg1Eng;
    @SerializedName("streamErrMsg1Pot")
    @Expose
    private String streamErrMsg1Pot;
    @SerializedName("streamErrMsg2Eng")
    @Expose
    private String streamErrMsg2Eng;
    @SerializedName("streamErrMsg2Pot")
    @Expose
    private String streamErrMsg2Pot;
    @SerializedName("streamInactiveButtonText")
    @Expose
    private String streamInactiveButtonText;
    @SerializedName("streamInactiveMessage")
    @Expose
    private String streamInactiveMessage;
    /**
     * Duration text with no parsing getter; null when the key is absent.
     */
    @SerializedName("streamInactivePopupDuration")
    @Expose
    private String streamInactivePopupDuration;
    @SerializedName("streamOtpMandatory")
    @Expose
    private String streamOtpMandatory;
    @SerializedName("stripeKey")
    @Expose
    private String stripeKey;
    /**
     * Configuration carried as one string; any structure inside is parsed by callers.
     */
    @SerializedName("subscriptionAnimationConfig")
    @Expose
    private String subscriptionAnimationConfig;
    @SerializedName("subscriptionUrl")
    @Expose
    private String subscriptionUrl;
    /**
     * The support* keys that follow are independent feature flags kept as text. Each getter
     * returns its own raw value, and an absent key yields null, which callers must map to their
     * own default.
     */
    @SerializedName("supportAppleLogin")
    @Expose
    private String supportAppleLogin;
    @SerializedName("supportAppsFlyer")
    @Expose
    private String supportAppsFlyer;
    @SerializedName("supportBannerAds")
    @Expose
    private String supportBannerAds;
    @SerializedName("supportCatchupTv")
    @Expose
    private String supportCatchupTv;
    @SerializedName("supportChromecast")
    @Expose
    private String supportChromecast;
    @SerializedName("supportCleverTap")
    @Expose
    private String supportCleverTap;
    @SerializedName("supportCoachScreen")
    @Expose
    private String supportCoachScreen;
    @SerializedName("supportFirebase")
    @Expose
    private String supportFirebase;
    @SerializedName("supportGoogleLogin")
    @Expose
    private String supportGoogleLogin;
    @SerializedName("supportInterstitialAds")
    @Expose
    private String supportInterstitialAds;
    @SerializedName("supportLivetv")
    @Expose
    private String supportLivetv;
    @SerializedName("supportLivetvEpg")
    @Expose
    private String supportLivetvEpg;
    @SerializedName("supportLocalAds")
    @Expose
    private String supportLocalAds;
    @SerializedName("supportMoengage")
    @Expose
    private String supportMoengage;
    @SerializedName("supportMovies")
    @Expose
    private String supportMovies;
    @SerializedName("supportMultipleDisplayLanguages")
    @Expose
    private String supportMultipleDisplayLanguages;
    @SerializedName("supportMyreco")
    @Expose
    private String supportMyreco;
    @SerializedName("supportNativeAds")
    @Expose
    private String supportNativeAds;
    @SerializedName("supportPayPerViewMovies")
    @Expose
    private String supportPayPerViewMovies;
    @SerializedName("supportTvshows")
    @Expose
    private String supportTvshows;
    @SerializedName("supportVideoAds")
    @Expose
    private String supportVideoAds;
    @SerializedName("supportVideos")
    @Expose
    private String supportVideos;
    @SerializedName("swagUploadSupport")
    @Expose
    private String swagUploadSupport;
    @SerializedName("takeAtestButtonText")
    @Expose
    private String takeAtestButtonText;
    @SerializedName("taxMessage")
    @Expose
    private String taxMessage;
    @SerializedName("tenantCode")
    @Expose
    private String tenantCode;
    @SerializedName("tenantLogo")
    @Expose
    private String tenantLogo;
    @SerializedName("tenantName")
    @Expose
    private String tenantName;
    @SerializedName("tenantSchema")
    @Expose
    private String tenantSchema;
    @SerializedName("termsConditionsPageUrl")
    @Expose
    private String termsConditionsPageUrl;
    /**
     * Colour list carried as a single string; no parsing into colour values happens here.
     */
    @SerializedName("themeColoursList")
    @Expose
    private String themeColoursList;
    @SerializedName("tivoStationIdPrefix")
    @Expose
    private String tivoStationIdPrefix;
    /**
     * The only field with an initializer. It stays "false" when the key is absent, but a JSON null
     * replaces it with null.
     */
    @SerializedName("toolbar_subscirbed_lottie_enabled")
    @Expose
    private String toolbarSubscirbedLottieEnabled="false";
    @SerializedName("torcaiInterstitialAdConfigV1")
    @Expose
    private String torcaiInterstitialAdConfigV1;
    /**
     * The key reads torcaiFooterAdConfigV1, while the field and accessors are spelled
     * torctorcai...; parsing goes by the key.
     */
    @SerializedName("torcaiFooterAdConfigV1")
    @Expose
    private String torctorcaiFooterAdConfigV1;
    @SerializedName("trailerSubscriptionOverlay")
    @Expose
    private String trailerSubscriptionOverlay;
    @SerializedName("tvAccountPlans")
    @Expose
    private String tvAccountPlans;
    @SerializedName("tvguide")
    @Expose
    private String tvguide;
    @SerializedName("tvshowDetailsRecommendationText")
    @Expose
    private String tvshowDetailsRecommendationText;
    @SerializedName("tvshowPlayerRecommendationText")
    @Expose
    private String tvshowPlayerRecommendationText;
    /**
     * Episode limit as text, parsed by callers like the other maxLimit keys.
     */
    @SerializedName("tvshowsTotalEpisodesMaxLimit")
    @Expose
    private String tvshowsTotalEpisodesMaxLimit;
    @SerializedName("ulLaunchPopup")
    @Expose
    private String ulLaunchPopup;
    @SerializedName("unCheckBoxerrorMsgEng")
    @Expose
    private String unCheckBoxerrorMsgEng;
    @SerializedName("unCheckBoxerrorMsgPot")
    @Expose
    private String unCheckBoxerrorMsgPot;
    @SerializedName("updateCardDetails")
    @Expose
    private String updateCardDetails;
    @SerializedName("useNewGuideAndroid")
    @Expose
    private String useNewGuideAndroid;
    @SerializedName("useNewGuideFiretv")
    @Expose
    private String useNewGuideFiretv;
    @SerializedName("userAlreadyExistErrorMessageForAmazon")
    @Expose
    private String userAlreadyExistErrorMessageForAmazon;
    @SerializedName("uspPageImageMobileUrl")
    @Expose
    private String uspPageImageMobileUrl;
    @SerializedName("uspPageImageUrl")
    @Expose
    private String uspPageImageUrl;
    @SerializedName("uspPageNewImageUrl")
    @Expose
    private String uspPageNewImageUrl;
    /**
     * Stored uncompiled like passwordRegEx; a bad pattern only fails when a caller compiles it.
     */
    @SerializedName("validMobileRegex")
    @Expose
    private String validMobileRegex;
    /**
     * The key spells Signup with a lower-case u, while the field uses SignUp; only the key must
     * match the JSON.
     */
    @SerializedName("verifyCaptchaOnSignupPage")
    @Expose
    private String verifyCaptchaOnSignUpPage;
    /**
     * The field name starts with a capital V, so its setter assigns it without this.; the capital
     * sets the field apart from the lower-case parameter.
     */
    @SerializedName("verifyCaptchaOnAddCard")
    @Expose
    private String VerifyCaptchaOnAddCard;
    @SerializedName("verifyCaptchaOnUpdateCard")
    @Expose
    private String VerifyCaptchaOnUpdateCard;
    /**
     * Settings carried as one string; any structure inside is parsed by callers.
     */
    @SerializedName("videoQualitySettings")
    @Expose
    private String videoQualitySettings;
    /**
     * Limit as text, following the other maxLimit keys.
     */
    @SerializedName("videosMaxLimit")
    @Expose
    private String videosMaxLimit;
    @SerializedName("viewallBgimageUrl")
    @Expose
    private String viewallBgimageUrl;
    @SerializedName("vimtvdeeplinkbaseurl")
    @Expose
    private String vimtvdeeplinkbaseurl;
    @SerializedName("voucherCodeParams")
    @Expose
    private String voucherCodeParams;
    /**
     * Kept apart from the showWatermark flag; neither value is checked against the other here.
     */
    @SerializedName("waterMarkInfoOnPlayer")
    @Expose
    private String waterMarkInfoOnPlayer;
    @SerializedName("webPaymentCancelInfoMessage")
    @Expose
    private String webPaymentCancelInfoMessage;
    @SerializedName("webPaymentUpgradeMessage")
    @Expose
    private String webPaymentUpgradeMessage;
    @SerializedName("welcomeVideoUrl")
    @Expose
    private String welcomeVideoUrl;


    /**
     * Plain accessors follow. Getters return the stored value unchanged, including null for an
     * absent key, and setters overwrite it without validation or parsing.
     */
    public String getAboutUsPageUrl() {
        return aboutUsPageUrl;
    }

    /**
     * Any text, including null or empty, is accepted; the same holds for every String setter in
     * this class.
     */
    public void setAboutUsPageUrl(String aboutUsPageUrl) {
        this.aboutUsPageUrl = aboutUsPageUrl;
    }

    public String getAccountUrl() {
        return accountUrl;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public String getActivateTvPopupJson() {
        return activateTvPopupJson;
    }

    public void setActivateTvPopupJson(String activateTvPopupJson) {
        this.activateTvPopupJson = activateTvPopupJson;
    }

    public String getActiveScreensTitleFromPlayer() {
        return activeScreensTitleFromPlayer;
    }

    public void setActiveScreensTitleFromPlayer(String activeScreensTitleFromPlayer) {
        this.activeScreensTitleFromPlayer = activeScreensTitleFromPlayer;
    }

    public String getActiveScreensTitleFromSettings() {
        return activeScreensTitleFromSettings;
    }

    public void setActiveScreensTitleFromSettings(String activeScreensTitleFromSettings) {
        this.activeScreensTitleFromSettings = activeScreensTitleFromSettings;
    }

    public String getAdVmapId() {
        return adVmapId;
    }

    public void setAdVmapId(String adVmapId) {
        this.adVmapId = adVmapId;
    }

    public String getAllowPaymentCoupons() {
        return allowPaymentCoupons;
    }

    public void setAllowPaymentCoupons(String allowPaymentCoupons) {
        this.allowPaymentCoupons = allowPaymentCoupons;
    }

    public String getAllowedCountriesList() {
        return allowedCountriesList;
    }

    public void setAllowedCountriesList(String allowedCountriesList) {
        this.allowedCountriesList = allowedCountriesList;
    }

    public String getAllowedMaxHdStreamBitrate() {
        return allowedMaxHdStreamBitrate;
    }

    public void setAllowedMaxHdStreamBitrate(String allowedMaxHdStreamBitrate) {
        this.allowedMaxHdStreamBitrate = allowedMaxHdStreamBitrate;
    }

    public String getAllowedMaxStreamBitrate() {
        return allowedMaxStreamBitrate;
    }

    public void setAllowedMaxStreamBitrate(String allowedMaxStreamBitrate) {
        this.allowedMaxStreamBitrate = allowedMaxStreamBitrate;
    }

    public String getAllowedPendingInAppReTryDuration() {
        return allowedPendingInAppReTryDuration;
    }

    public void setAllowedPendingInAppReTryDuration(String allowedPendingInAppReTryDuration) {
        this.allowedPendingInAppReTryDuration = allowedPendingInAppReTryDuration;
    }

    public String getAllowedStreamInactiveDuration() {
        return allowedStreamInactiveDuration;
    }

    public void setAllowedStreamInactiveDuration(String allowedStreamInactiveDuration) {
        this.allowedStreamInactiveDuration = allowedStreamInactiveDuration;
    }

    public String getAlphaCountryCodes() {
        return alphaCountryCodes;
    }

    public void setAlphaCountryCodes(String alphaCountryCodes) {
        this.alphaCountryCodes = alphaCountryCodes;
    }

    public String getAlternativeSiteUrl() {
        return alternativeSiteUrl;
    }

    public void setAlternativeSiteUrl(String alternativeSiteUrl) {
        this.alternativeSiteUrl = alternativeSiteUrl;
    }

    public String getAmazonApsAudioDescriptor() {
        return amazonApsAudioDescriptor;
    }

    public void setAmazonApsAudioDescriptor(String amazonApsAudioDescriptor) {
        this.amazonApsAudioDescriptor = amazonApsAudioDescriptor;
    }

    public String getAmazonApsProvider() {
        return amazonApsProvider;
    }

    public void setAmazonApsProvider(String amazonApsProvider) {
        this.amazonApsProvider = amazonApsProvider;
    }

    public String getAmazonLoginShowMobileUi() {
        return amazonLoginShowMobileUi;
    }

    public void setAmazonLoginShowMobileUi(String amazonLoginShowMobileUi) {
        this.amazonLoginShowMobileUi = amazonLoginShowMobileUi;
    }

    public String getAmazonPaymentCancelInfoMessage() {
        return amazonPaymentCancelInfoMessage;
    }

    public void setAmazonPaymentCancelInfoMessage(String amazonPaymentCancelInfoMessage) {
        this.amazonPaymentCancelInfoMessage = amazonPaymentCancelInfoMessage;
    }

    public String getAmazonPaymentUnsubscribeMessage() {
        return amazonPaymentUnsubscribeMessage;
    }

    public void setAmazonPaymentUnsubscribeMessage(String amazonPaymentUnsubscribeMessage) {
        this.amazonPaymentUnsubscribeMessage = amazonPaymentUnsubscribeMessage;
    }

    public String getAmazonPaymentUpgradeMessage() {
        return amazonPaymentUpgradeMessage;
    }

    public void setAmazonPaymentUpgradeMessage(String amazonPaymentUpgradeMessage) {
        this.amazonPaymentUpgradeMessage = amazonPaymentUpgradeMessage;
    }

    public String getAmazonSubscriptionUpgradeMsg() {
        return amazonSubscriptionUpgradeMsg;
    }

    public void setAmazonSubscriptionUpgradeMsg(String amazonSubscriptionUpgradeMsg) {
        this.amazonSubscriptionUpgradeMsg = amazonSubscriptionUpgradeMsg;
    }

    public String getAndroidBuyMessage() {
        return androidBuyMessage;
    }

    public void setAndroidBuyMessage(String androidBuyMessage) {
        this.androidBuyMessage = androidBuyMessage;
    }

    public String getAndroidSettingsRedirectionUrl() {
        return androidSettingsRedirectionUrl;
    }

    public void setAndroidSettingsRedirectionUrl(String androidSettingsRedirectionUrl) {
        this.androidSettingsRedirectionUrl = androidSettingsRedirectionUrl;
    }

    public String getAndroidSignupRedirectionUrl() {
        return androidSignupRedirectionUrl;
    }

    public void setAndroidSignupRedirectionUrl(String androidSignupRedirectionUrl) {
        this.androidSignupRedirectionUrl = androidSignupRedirectionUrl;
    }

    public String getAndroidUpgradeMessage() {
        return androidUpgradeMessage;
    }

    public void setAndroidUpgradeMessage(String androidUpgradeMessage) {
        this.androidUpgradeMessage = androidUpgradeMessage;
    }

    public String getAndroidtvBuyMessage() {
        return androidtvBuyMessage;
    }

    public void setAndroidtvBuyMessage(String androidtvBuyMessage) {
        this.androidtvBuyMessage = androidtvBuyMessage;
    }

    public String getAndroidtvNoPlanMessageDescription() {
        return androidtvNoPlanMessageDescription;
    }

    public void setAndroidtvNoPlanMessageDescription(String androidtvNoPlanMessageDescription) {
        this.androidtvNoPlanMessageDescription = androidtvNoPlanMessageDescription;
    }

    public String getAndroidtvNoPlanMessageText() {
        return androidtvNoPlanMessageText;
    }

    public void setAndroidtvNoPlanMessageText(String androidtvNoPlanMessageText) {
        this.androidtvNoPlanMessageText = androidtvNoPlanMessageText;
    }

    public String getApiFailedErrorMessage() {
        return apiFailedErrorMessage;
    }

    public void setApiFailedErrorMessage(String apiFailedErrorMessage) {
        this.apiFailedErrorMessage = apiFailedErrorMessage;
    }

    public String getAppConfigurationErrorMessage() {
        return appConfigurationErrorMessage;
    }

    public void setAppConfigurationErrorMessage(String appConfigurationErrorMessage) {
        this.appConfigurationErrorMessage = appConfigurationErrorMessage;
    }

    public String getApplaunchVimtvAppInstallPopup() {
        return applaunchVimtvAppInstallPopup;
    }

    public void setApplaunchVimtvAppInstallPopup(String applaunchVimtvAppInstallPopup) {
        this.applaunchVimtvAppInstallPopup = applaunchVimtvAppInstallPopup;
    }

    public String getApplaunchVimtvAppInstallPopupV2() {
        return applaunchVimtvAppInstallPopupV2;
    }

    public void setApplaunchVimtvAppInstallPopupV2(String applaunchVimtvAppInstallPopupV2) {
        this.applaunchVimtvAppInstallPopupV2 = applaunchVimtvAppInstallPopupV2;
    }

    public String getAttachmentMaxSize() {
        return attachmentMaxSize;
    }

    public void setAttachmentMaxSize(String attachmentMaxSize) {
        this.attachmentMaxSize = attachmentMaxSize;
    }

    public String getAttachmentSupportFormat() {
        return attachmentSupportFormat;
    }

    public void setAttachmentSupportFormat(String attachmentSupportFormat) {
        this.attachmentSupportFormat = attachmentSupportFormat;
    }

    public String getAudioDescriptorProvider() {
        return audioDescriptorProvider;
    }

    public void setAudioDescriptorProvider(String audioDescriptorProvider) {
        this.audioDescriptorProvider = audioDescriptorProvider;
    }

    public String getAutologinpriority() {
        return autologinpriority;
    }

    public void setAutologinpriority(String autologinpriority) {
        this.autologinpriority = autologinpriority;
    }

    public String getBackupStreamDelaySecs() {
        return backupStreamDelaySecs;
    }

    public void setBackupStreamDelaySecs(String backupStreamDelaySecs) {
        this.backupStreamDelaySecs = backupStreamDelaySecs;
    }

    public String getBannerAdUnitIdAndroid() {
        return bannerAdUnitIdAndroid;
    }

    public void setBannerAdUnitIdAndroid(String bannerAdUnitIdAndroid) {
        this.bannerAdUnitIdAndroid = bannerAdUnitIdAndroid;
    }

    public String getBannerAdUnitIdPlayerAndroid() {
        return bannerAdUnitIdPlayerAndroid;
    }

    public void setBannerAdUnitIdPlayerAndroid(String bannerAdUnitIdPlayerAndroid) {
        this.bannerAdUnitIdPlayerAndroid = bannerAdUnitIdPlayerAndroid;
    }

    public String getBannersautoscrolltime() {
        return bannersautoscrolltime;
    }

    public void setBannersautoscrolltime(String bannersautoscrolltime) {
        this.bannersautoscrolltime = bannersautoscrolltime;
    }

    public String getBasicPlanButtonText() {
        return basicPlanButtonText;
    }

    public void setBasicPlanButtonText(String basicPlanButtonText) {
        this.basicPlanButtonText = basicPlanButtonText;
    }

    public String getBasicPlanMessageDescription() {
        return basicPlanMessageDescription;
    }

    public void setBasicPlanMessageDescription(String basicPlanMessageDescription) {
        this.basicPlanMessageDescription = basicPlanMessageDescription;
    }

    public String getBasicPlanMessageText() {
        return basicPlanMessageText;
    }

    public void setBasicPlanMessageText(String basicPlanMessageText) {
        this.basicPlanMessageText = basicPlanMessageText;
    }

    public String getButtonRecord() {
        return buttonRecord;
    }

    public void setButtonRecord(String buttonRecord) {
        this.buttonRecord = buttonRecord;
    }

    public String getButtonStopRecord() {
        return buttonStopRecord;
    }

    public void setButtonStopRecord(String buttonStopRecord) {
        this.buttonStopRecord = buttonStopRecord;
    }

    public String getCallingNumber() {
        return callingNumber;
    }

    public void setCallingNumber(String callingNumber) {
        this.callingNumber = callingNumber;
    }

    public String getCancelFlowMetaInfo() {
        return cancelFlowMetaInfo;
    }

    public void setCancelFlowMetaInfo(String cancelFlowMetaInfo) {
        this.cancelFlowMetaInfo = cancelFlowMetaInfo;
    }

    public String getCancelFlowRedirectionUrl() {
        return cancelFlowRedirectionUrl;
    }

    public void setCancelFlowRedirectionUrl(String cancelFlowRedirectionUrl) {
        this.cancelFlowRedirectionUrl = cancelFlowRedirectionUrl;
    }

    /**
     * Its matching getter sits further down beside the onboarding accessors; both use the same
     * field.
     */
    public void setCancelSubscriptionInfo(String cancelSubscriptionInfo) {
        this.cancelSubscriptionInfo = cancelSubscriptionInfo;
    }

    public String getCardDetailsTitle() {
        return cardDetailsTitle;
    }

    public void setCardDetailsTitle(String cardDetailsTitle) {
        this.cardDetailsTitle = cardDetailsTitle;
    }

    public String getCatchup() {
        return catchup;
    }

    public void setCatchup(String catchup) {
        this.catchup = catchup;
    }

    public String getCatchupTvMaxDays() {
        return catchupTvMaxDays;
    }

    public void setCatchupTvMaxDays(String catchupTvMaxDays) {
        this.catchupTvMaxDays = catchupTvMaxDays;
    }

    public String getChangePlanAvailable() {
        return changePlanAvailable;
    }

    public void setChangePlanAvailable(String changePlanAvailable) {
        this.changePlanAvailable = changePlanAvailable;
    }

    public String getChannelRecommendationText() {
        return channelRecommendationText;
    }

    public void setChannelRecommendationText(String channelRecommendationText) {
        this.channelRecommendationText = channelRecommendationText;
    }

    public String getCheckBoxMessage() {
        return checkBoxMessage;
    }

    public void setCheckBoxMessage(String checkBoxMessage) {
        this.checkBoxMessage = checkBoxMessage;
    }

    public String getCheckoutIsLive() {
        return checkoutIsLive;
    }

    public void setCheckoutIsLive(String checkoutIsLive) {
        this.checkoutIsLive = checkoutIsLive;
    }

    public String getCheckoutPublicKey() {
        return checkoutPublicKey;
    }

    public void setCheckoutPublicKey(String checkoutPublicKey) {
        this.checkoutPublicKey = checkoutPublicKey;
    }

    public String getChromecastId() {
        return chromecastId;
    }

    public void setChromecastId(String chromecastId) {
        this.chromecastId = chromecastId;
    }

    public String getClaimOfferFailure() {
        return claimOfferFailure;
    }

    public void setClaimOfferFailure(String claimOfferFailure) {
        this.claimOfferFailure = claimOfferFailure;
    }

    public String getClaimOfferSuccess() {
        return claimOfferSuccess;
    }

    public void setClaimOfferSuccess(String claimOfferSuccess) {
        this.claimOfferSuccess = claimOfferSuccess;
    }

    public String getComplianceReport() {
        return complianceReport;
    }

    public void setComplianceReport(String complianceReport) {
        this.complianceReport = complianceReport;
    }

    public String getContactUsPageUrl() {
        return contactUsPageUrl;
    }

    public void setContactUsPageUrl(String contactUsPageUrl) {
        this.contactUsPageUrl = contactUsPageUrl;
    }

    public String getContentLanguagesMaxLimit() {
        return contentLanguagesMaxLimit;
    }

    public void setContentLanguagesMaxLimit(String contentLanguagesMaxLimit) {
        this.contentLanguagesMaxLimit = contentLanguagesMaxLimit;
    }

    public String getCookiePolicyPageUrl() {
        return cookiePolicyPageUrl;
    }

    public void setCookiePolicyPageUrl(String cookiePolicyPageUrl) {
        this.cookiePolicyPageUrl = cookiePolicyPageUrl;
    }

    public String getCrashcourseDurationText() {
        return crashcourseDurationText;
    }

    public void setCrashcourseDurationText(String crashcourseDurationText) {
        this.crashcourseDurationText = crashcourseDurationText;
    }

    /**
     * Named after the upper-case field rather than the JSON key demoGatewayErrorMessage.
     */
    public String getDEMO_GATEWAY_ERROR_MESSAGE() {
        return DEMO_GATEWAY_ERROR_MESSAGE;
    }

    public void setDEMO_GATEWAY_ERROR_MESSAGE(String DEMO_GATEWAY_ERROR_MESSAGE) {
        this.DEMO_GATEWAY_ERROR_MESSAGE = DEMO_GATEWAY_ERROR_MESSAGE;
    }

    public String getDealCityAndroidLicense() {
        return dealCityAndroidLicense;
    }

    public void setDealCityAndroidLicense(String dealCityAndroidLicense) {
        this.dealCityAndroidLicense = dealCityAndroidLicense;
    }

    public String getDealCityUrlMobile() {
        return dealCityUrlMobile;
    }

    public void setDealCityUrlMobile(String dealCityUrlMobile) {
        this.dealCityUrlMobile = dealCityUrlMobile;
    }

    public String getDeeplinkurl() {
        return deeplinkurl;
    }

    public void setDeeplinkurl(String deeplinkurl) {
        this.deeplinkurl = deeplinkurl;
    }

    public String getDefaultLanguages() {
        return defaultLanguages;
    }

    public void setDefaultLanguages(String defaultLanguages) {
        this.defaultLanguages = defaultLanguages;
    }

    public String getDefaultMobileBanner() {
        return defaultMobileBanner;
    }

    public void setDefaultMobileBanner(String defaultMobileBanner) {
        this.defaultMobileBanner = defaultMobileBanner;
    }

    public String getDefaultPagePath() {
        return defaultPagePath;
    }

    public void setDefaultPagePath(String defaultPagePath) {
        this.defaultPagePath = defaultPagePath;
    }

    public String getDefaultTabletBanner() {
        return defaultTabletBanner;
    }

    public void setDefaultTabletBanner(String defaultTabletBanner) {
        this.defaultTabletBanner = defaultTabletBanner;
    }

    public String getDefaultTvBanner() {
        return defaultTvBanner;
    }

    public void setDefaultTvBanner(String defaultTvBanner) {
        this.defaultTvBanner = defaultTvBanner;
    }

    public String getDemoPackFeatureText() {
        return demoPackFeatureText;
    }

    public void setDemoPackFeatureText(String demoPackFeatureText) {
        this.demoPackFeatureText = demoPackFeatureText;
    }

    public String getDetailPlayerPagePlayIconPrefixEnabled() {
        return detailPlayerPagePlayIconPrefixEnabled;
    }

    public void setDetailPlayerPagePlayIconPrefixEnabled(String detailPlayerPagePlayIconPrefixEnabled) {
        this.detailPlayerPagePlayIconPrefixEnabled = detailPlayerPagePlayIconPrefixEnabled;
    }

    public String getDeviceLimitPopup() {
        return deviceLimitPopup;
    }

    public void setDeviceLimitPopup(String deviceLimitPopup) {
        this.deviceLimitPopup = deviceLimitPopup;
    }

    public String getDeviceLogoutPopup() {
        return deviceLogoutPopup;
    }

    public void setDeviceLogoutPopup(String deviceLogoutPopup) {
        this.deviceLogoutPopup = deviceLogoutPopup;
    }

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public String getDisableLanguageBar() {
        return disableLanguageBar;
    }

    public void setDisableLanguageBar(String disableLanguageBar) {
        this.disableLanguageBar = disableLanguageBar;
    }

    public String getDisableSigninPasscode() {
        return disableSigninPasscode;
    }

    public void setDisableSigninPasscode(String disableSigninPasscode) {
        this.disableSigninPasscode = disableSigninPasscode;
    }

    public String getDisplayLanguagesMaxLimit() {
        return displayLanguagesMaxLimit;
    }

    public void setDisplayLanguagesMaxLimit(String displayLanguagesMaxLimit) {
        this.displayLanguagesMaxLimit = displayLanguagesMaxLimit;
    }

    public String getDisplayTabsForCatchupSectionSelectedTab() {
        return displayTabsForCatchupSectionSelectedTab;
    }

    public void setDisplayTabsForCatchupSectionSelectedTab(String displayTabsForCatchupSectionSelectedTab) {
        this.displayTabsForCatchupSectionSelectedTab = displayTabsForCatchupSectionSelectedTab;
    }

    public String getDisplayTabsForChannelDetails() {
        return displayTabsForChannelDetails;
    }

    public void setDisplayTabsForChannelDetails(String displayTabsForChannelDetails) {
        this.displayTabsForChannelDetails = displayTabsForChannelDetails;
    }

    public String getDisplayTabsForChannelPerDayDetails() {
        return displayTabsForChannelPerDayDetails;
    }

    public void setDisplayTabsForChannelPerDayDetails(String displayTabsForChannelPerDayDetails) {
        this.displayTabsForChannelPerDayDetails = displayTabsForChannelPerDayDetails;
    }

    public String getDisplayTabsForGrouplistDetails() {
        return displayTabsForGrouplistDetails;
    }

    public void setDisplayTabsForGrouplistDetails(String displayTabsForGrouplistDetails) {
        this.displayTabsForGrouplistDetails = displayTabsForGrouplistDetails;
    }

    /**
     * Returns the V2 pixel URL when it has at least one character, otherwise the older URL. For
     * example, V2 "" with old "u1" gives "u1", and V2 "u2" with old "u1" gives "u2". Both null
     * gives null.
     */
    public String getDistroPixelUrl() {
        // TextUtils.isEmpty treats null and "" as empty, so both fall through. A whitespace-only
        // V2 value such as " " is not empty and is returned as is.
        if (!TextUtils.isEmpty(distroPixelUrlV2))
            return distroPixelUrlV2;

        // Reached when V2 is null or empty; this value may itself be null if neither key was sent.
        return distroPixelUrl;
    }

    public String getDvrExceededStreamButtonText() {
        return dvrExceededStreamButtonText;
    }

    public void setDvrExceededStreamButtonText(String dvrExceededStreamButtonText) {
        this.dvrExceededStreamButtonText = dvrExceededStreamButtonText;
    }

    public String getDvrExceededStreamFailureMessage() {
        return dvrExceededStreamFailureMessage;
    }

    public void setDvrExceededStreamFailureMessage(String dvrExceededStreamFailureMessage) {
        this.dvrExceededStreamFailureMessage = dvrExceededStreamFailureMessage;
    }

    public String getEnableBitrateFeature() {
        return enableBitrateFeature;
    }

    public void setEnableBitrateFeature(String enableBitrateFeature) {
        this.enableBitrateFeature = enableBitrateFeature;
    }

    public String getEnableClosedcaptions() {
        return enableClosedcaptions;
    }

    public void setEnableClosedcaptions(String enableClosedcaptions) {
        this.enableClosedcaptions = enableClosedcaptions;
    }

    public String getEnableGoogleInappupdate() {
        return enableGoogleInappupdate;
    }

    public void setEnableGoogleInappupdate(String enableGoogleInappupdate) {
        this.enableGoogleInappupdate = enableGoogleInappupdate;
    }

    public String getEnableNdvr() {
        return enableNdvr;
    }

    public void setEnableNdvr(String enableNdvr) {
        this.enableNdvr = enableNdvr;
    }

    public String getEnableOfflineDownloads() {
        return enableOfflineDownloads;
    }

    public void setEnableOfflineDownloads(String enableOfflineDownloads) {
        this.enableOfflineDownloads = enableOfflineDownloads;
    }

    public String getEnableOtpResendBtnIn() {
        return enableOtpResendBtnIn;
    }

    public void setEnableOtpResendBtnIn(String enableOtpResendBtnIn) {
        this.enableOtpResendBtnIn = enableOtpResendBtnIn;
    }

    public String getEnabledMobileNumberLogin() {
        return enabledMobileNumberLogin;
    }

    public void setEnabledMobileNumberLogin(String enabledMobileNumberLogin) {
        this.enabledMobileNumberLogin = enabledMobileNumberLogin;
    }

    public String getEnabledSplashScreenVideo() {
        return enabledSplashScreenVideo;
    }

    public void setEnabledSplashScreenVideo(String enabledSplashScreenVideo) {
        this.enabledSplashScreenVideo = enabledSplashScreenVideo;
    }

    public String getEnablejuspayconfigjson() {
        return enablejuspayconfigjson;
    }

    public void setEnablejuspayconfigjson(String enablejuspayconfigjson) {
        this.enablejuspayconfigjson = enablejuspayconfigjson;
    }

    public String getEncryptAuthApi() {
        return encryptAuthApi;
    }

    public void setEncryptAuthApi(String encryptAuthApi) {
        this.encryptAuthApi = encryptAuthApi;
    }

    public String getEncryptPackageApi() {
        return encryptPackageApi;
    }

    public void setEncryptPackageApi(String encryptPackageApi) {
        this.encryptPackageApi = encryptPackageApi;
    }

    public String getEncryptStreamApi() {
        return encryptStreamApi;
    }

    public void setEncryptStreamApi(String encryptStreamApi) {
        this.encryptStreamApi = encryptStreamApi;
    }

    public String getExternalBrowserValidityTimeInSec() {
        return externalBrowserValidityTimeInSec;
    }

    public void setExternalBrowserValidityTimeInSec(String externalBrowserValidityTimeInSec) {
        this.externalBrowserValidityTimeInSec = externalBrowserValidityTimeInSec;
    }

    public String getExternalWebsiteUrl() {
        return externalWebsiteUrl;
    }

    public void setExternalWebsiteUrl(String externalWebsiteUrl) {
        this.externalWebsiteUrl = externalWebsiteUrl;
    }

    public String getFaqPageUrl() {
        return faqPageUrl;
    }

    public void setFaqPageUrl(String faqPageUrl) {
        this.faqPageUrl = faqPageUrl;
    }

    public String getFaqUrlAmazon() {
        return faqUrlAmazon;
    }

    public void setFaqUrlAmazon(String faqUrlAmazon) {
        this.faqUrlAmazon = faqUrlAmazon;
    }

    public String getFavbuttontxt() {
        return favbuttontxt;
    }

    public void setFavbuttontxt(String favbuttontxt) {
        this.favbuttontxt = favbuttontxt;
    }

    public String getFavouriteMenuTargetPath() {
        return favouriteMenuTargetPath;
    }

    public void setFavouriteMenuTargetPath(String favouriteMenuTargetPath) {
        this.favouriteMenuTargetPath = favouriteMenuTargetPath;
    }

    public String getFavouritesTargetPath() {
        return favouritesTargetPath;
    }

    public void setFavouritesTargetPath(String favouritesTargetPath) {
        this.favouritesTargetPath = favouritesTargetPath;
    }

    public String getFilterGenresList() {
        return filterGenresList;
    }

    public void setFilterGenresList(String filterGenresList) {
        this.filterGenresList = filterGenresList;
    }

    public String getFilterLanguagesList() {
        return filterLanguagesList;
    }

    public void setFilterLanguagesList(String filterLanguagesList) {
        this.filterLanguagesList = filterLanguagesList;
    }

    public String getFlexiPlanRedirectionUrl() {
        return flexiPlanRedirectionUrl;
    }

    public void setFlexiPlanRedirectionUrl(String flexiPlanRedirectionUrl) {
        this.flexiPlanRedirectionUrl = flexiPlanRedirectionUrl;
    }

    public String getFlexiPlanUrl() {
        return flexiPlanUrl;
    }

    public void setFlexiPlanUrl(String flexiPlanUrl) {
        this.flexiPlanUrl = flexiPlanUrl;
    }

    public String getFlexiPlanWebSiteUrl() {
        return flexiPlanWebSiteUrl;
    }

    public void setFlexiPlanWebSiteUrl(String flexiPlanWebSiteUrl) {
        this.flexiPlanWebSiteUrl = flexiPlanWebSiteUrl;
    }

    public String getFlexiSigninUrl() {
        return flexiSigninUrl;
    }

    public void setFlexiSigninUrl(String flexiSigninUrl) {
        this.flexiSigninUrl = flexiSigninUrl;
    }

    public String getForgotPasswordHeadings() {
        return forgotPasswordHeadings;
    }

    public void setForgotPasswordHeadings(String forgotPasswordHeadings) {
        this.forgotPasswordHeadings = forgotPasswordHeadings;
    }

    public String getForgotPasswordViaWebportal() {
        return forgotPasswordViaWebportal;
    }

    public void setForgotPasswordViaWebportal(String forgotPasswordViaWebportal) {
        this.forgotPasswordViaWebportal = forgotPasswordViaWebportal;
    }

    public String getForwardRestrictionMessage() {
        return forwardRestrictionMessage;
    }

    public void setForwardRestrictionMessage(String forwardRestrictionMessage) {
        this.forwardRestrictionMessage = forwardRestrictionMessage;
    }

    public String getFreeEpisodeNudgeTargetPath() {
        return freeEpisodeNudgeTargetPath;
    }

    public void setFreeEpisodeNudgeTargetPath(String freeEpisodeNudgeTargetPath) {
        this.freeEpisodeNudgeTargetPath = freeEpisodeNudgeTargetPath;
    }

    public String getFreeTrialFeatureMessage() {
        return freeTrialFeatureMessage;
    }

    public void setFreeTrialFeatureMessage(String freeTrialFeatureMessage) {
        this.freeTrialFeatureMessage = freeTrialFeatureMessage;
    }

    public String getFreetrialPromotionText() {
        return freetrialPromotionText;
    }

    public void setFreetrialPromotionText(String freetrialPromotionText) {
        this.freetrialPromotionText = freetrialPromotionText;
    }

    public String getGoogleInAppConsumableSku() {
        return googleInAppConsumableSku;
    }

    public void setGoogleInAppConsumableSku(String googleInAppConsumableSku) {
        this.googleInAppConsumableSku = googleInAppConsumableSku;
    }

    public String getGoogleInAppNonConsumableSku() {
        return googleInAppNonConsumableSku;
    }

    public void setGoogleInAppNonConsumableSku(String googleInAppNonConsumableSku) {
        this.googleInAppNonConsumableSku = googleInAppNonConsumableSku;
    }

    public String getGoogleInAppSubscriptionSku() {
        return googleInAppSubscriptionSku;
    }

    public void setGoogleInAppSubscriptionSku(String googleInAppSubscriptionSku) {
        this.googleInAppSubscriptionSku = googleInAppSubscriptionSku;
    }

    public String getGoogleInAppUpdateConfig() {
        return googleInAppUpdateConfig;
    }

    public void setGoogleInAppUpdateConfig(String googleInAppUpdateConfig) {
        this.googleInAppUpdateConfig = googleInAppUpdateConfig;
    }

    public String getGrievanceRedressalUrl() {
        return grievanceRedressalUrl;
    }

    public void setGrievanceRedressalUrl(String grievanceRedressalUrl) {
        this.grievanceRedressalUrl = grievanceRedressalUrl;
    }

    public String getGuideDisplaySettings() {
        return guideDisplaySettings;
    }

    public void setGuideDisplaySettings(String guideDisplaySettings) {
        this.guideDisplaySettings = guideDisplaySettings;
    }

    public String getGuideLoadErrorMessage() {
        return guideLoadErrorMessage;
    }

    public void setGuideLoadErrorMessage(String guideLoadErrorMessage) {
        this.guideLoadErrorMessage = guideLoadErrorMessage;
    }

    public String getGuideReloadTimeWhenPowerOff() {
        return guideReloadTimeWhenPowerOff;
    }

    public void setGuideReloadTimeWhenPowerOff(String guideReloadTimeWhenPowerOff) {
        this.guideReloadTimeWhenPowerOff = guideReloadTimeWhenPowerOff;
    }

    public String getHelpJsonString() {
        return helpJsonString;
    }

    public void setHelpJsonString(String helpJsonString) {
        this.helpJsonString = helpJsonString;
    }

    public String getHelpPageUrl() {
        return helpPageUrl;
    }

    public void setHelpPageUrl(String helpPageUrl) {
        this.helpPageUrl = helpPageUrl;
    }

    public String getHelpPageUrlWeb() {
        return helpPageUrlWeb;
    }

    public void setHelpPageUrlWeb(String helpPageUrlWeb) {
        this.helpPageUrlWeb = helpPageUrlWeb;
    }

    /**
     * Parses the stored text with Integer.parseInt and returns -1 when it is null or not a valid
     * int. For example, "5000" gives 5000, "abc" gives -1, and "3000000000" gives -1 because it
     * overflows int.
     */
    public int getHerocarouselTransistionTime() {
        // -1 is the fallback for missing or bad input. A stored "-1" returns the same value, so
        // callers cannot tell the two cases apart.
        int time = -1;
        try {
            // Skips parsing for an absent key. Integer.parseInt(null) would throw and land in the
            // catch, so the result is -1 either way.
            if (herocarouselTransistionTime != null) {
                // Integer.parseInt accepts only an optional sign and decimal digits. "+8" gives 8,
                // while " 8" or "8.0" throw and leave -1.
                time = Integer.parseInt(herocarouselTransistionTime);

            }
        } catch (Exception exp) {
        }
        // Reached on every path, because the catch absorbs any parse exception instead of passing
        // it to the caller.
        return time;
    }

    /**
     * Stores raw text, and the next getter call re-parses it. Setting "5" makes the getter return
     * 5; setting "x" makes it return -1.
     */
    public void setHerocarouselTransistionTime(String herocarouselTransistionTime) {
        this.herocarouselTransistionTime = herocarouselTransistionTime;
    }

    public String getHideChannelRecommendationText() {
        return hideChannelRecommendationText;
    }

    public void setHideChannelRecommendationText(String hideChannelRecommendationText) {
        this.hideChannelRecommendationText = hideChannelRecommendationText;
    }

    public String getHideEpgRecommendationText() {
        return hideEpgRecommendationText;
    }

    public void setHideEpgRecommendationText(String hideEpgRecommendationText) {
        this.hideEpgRecommendationText = hideEpgRecommendationText;
    }

    public String getHideMainMenu() {
        return hideMainMenu;
    }

    public void setHideMainMenu(String hideMainMenu) {
        this.hideMainMenu = hideMainMenu;
    }

    public String getHideMovieRecommendationText() {
        return hideMovieRecommendationText;
    }

    public void setHideMovieRecommendationText(String hideMovieRecommendationText) {
        this.hideMovieRecommendationText = hideMovieRecommendationText;
    }

    public String getHideWebseriesRecommendationText() {
        return hideWebseriesRecommendationText;
    }

    public void setHideWebseriesRecommendationText(String hideWebseriesRecommendationText) {
        this.hideWebseriesRecommendationText = hideWebseriesRecommendationText;
    }

    public String getHmenu() {
        return hmenu;
    }

    public void setHmenu(String hmenu) {
        this.hmenu = hmenu;
    }

    public String getHmenuNewui() {
        return hmenuNewui;
    }

    public void setHmenuNewui(String hmenuNewui) {
        this.hmenuNewui = hmenuNewui;
    }

    public String getHmnImagePath() {
        return hmnImagePath;
    }

    public void setHmnImagePath(String hmnImagePath) {
        this.hmnImagePath = hmnImagePath;
    }

    public String getHmnNetworkPath() {
        return hmnNetworkPath;
    }

    public void setHmnNetworkPath(String hmnNetworkPath) {
        this.hmnNetworkPath = hmnNetworkPath;
    }

    public String getHomePageTestUrl() {
        return homePageTestUrl;
    }

    public void setHomePageTestUrl(String homePageTestUrl) {
        this.homePageTestUrl = homePageTestUrl;
    }

    public String getHomePageTopButton() {
        return homePageTopButton;
    }

    public void setHomePageTopButton(String homePageTopButton) {
        this.homePageTopButton = homePageTopButton;
    }

    public String getHomeTestButtonText() {
        return homeTestButtonText;
    }

    public void setHomeTestButtonText(String homeTestButtonText) {
        this.homeTestButtonText = homeTestButtonText;
    }

    public String getIdleDurationLive() {
        return idleDurationLive;
    }

    public void setIdleDurationLive(String idleDurationLive) {
        this.idleDurationLive = idleDurationLive;
    }

    public String getIdleDurationLiveButtonText() {
        return idleDurationLiveButtonText;
    }

    public void setIdleDurationLiveButtonText(String idleDurationLiveButtonText) {
        this.idleDurationLiveButtonText = idleDurationLiveButtonText;
    }

    public String getIdleDurationLiveExceededMessage() {
        return idleDurationLiveExceededMessage;
    }

    public void setIdleDurationLiveExceededMessage(String idleDurationLiveExceededMessage) {
        this.idleDurationLiveExceededMessage = idleDurationLiveExceededMessage;
    }

    public String getImageUrlForPaymentInstructions() {
        return imageUrlForPaymentInstructions;
    }

    public void setImageUrlForPaymentInstructions(String imageUrlForPaymentInstructions) {
        this.imageUrlForPaymentInstructions = imageUrlForPaymentInstructions;
    }

    public String getImageversion() {
        return imageversion;
    }

    public void setImageversion(String imageversion) {
        this.imageversion = imageversion;
    }

    public String getInAppReview() {
        return inAppReview;
    }

    public void setInAppReview(String inAppReview) {
        this.inAppReview = inAppReview;
    }

    public String getInstructionsForPayment() {
        return instructionsForPayment;
    }

    public void setInstructionsForPayment(String instructionsForPayment) {
        this.instructionsForPayment = instructionsForPayment;
    }

    public String getInterstitialStaticPopup() {
        return interstitialStaticPopup;
    }

    public void setInterstitialStaticPopup(String interstitialStaticPopup) {
        this.interstitialStaticPopup = interstitialStaticPopup;
    }

    public String getIntroVideoUrl() {
        return introVideoUrl;
    }

    public void setIntroVideoUrl(String introVideoUrl) {
        this.introVideoUrl = introVideoUrl;
    }

    public String getIntroVideoVersion() {
        return introVideoVersion;
    }

    public void setIntroVideoVersion(String introVideoVersion) {
        this.introVideoVersion = introVideoVersion;
    }

    public String getIntroimageurl() {
        return introimageurl;
    }

    public void setIntroimageurl(String introimageurl) {
        this.introimageurl = introimageurl;
    }

    public String getIsCallSupported() {
        return isCallSupported;
    }

    public void setIsCallSupported(String isCallSupported) {
        this.isCallSupported = isCallSupported;
    }

    public String getIsFacebookLoginSupported() {
        return isFacebookLoginSupported;
    }

    public void setIsFacebookLoginSupported(String isFacebookLoginSupported) {
        this.isFacebookLoginSupported = isFacebookLoginSupported;
    }

    public String getIsOTPAutoDetect() {
        return isOTPAutoDetect;
    }

    public void setIsOTPAutoDetect(String isOTPAutoDetect) {
        this.isOTPAutoDetect = isOTPAutoDetect;
    }

    public String getIsOTPSupported() {
        return isOTPSupported;
    }

    public void setIsOTPSupported(String isOTPSupported) {
        this.isOTPSupported = isOTPSupported;
    }

    public String getIsOtpSkippable() {
        return isOtpSkippable;
    }

    public void setIsOtpSkippable(String isOtpSkippable) {
        this.isOtpSkippable = isOtpSkippable;
    }

    public String getIsPictureInPictureEnabled() {
        return isPictureInPictureEnabled;
    }

    public void setIsPictureInPictureEnabled(String isPictureInPictureEnabled) {
        this.isPictureInPictureEnabled = isPictureInPictureEnabled;
    }

    public String getIsSkipIntroEnabled() {
        return isSkipIntroEnabled;
    }

    public void setIsSkipIntroEnabled(String isSkipIntroEnabled) {
        this.isSkipIntroEnabled = isSkipIntroEnabled;
    }

    public String getIsSocialMediaSharingSupported() {
        return isSocialMediaSharingSupported;
    }

    public void setIsSocialMediaSharingSupported(String isSocialMediaSharingSupported) {
        this.isSocialMediaSharingSupported = isSocialMediaSharingSupported;
    }

    public String getIsTopMenuAndroidtv() {
        return isTopMenuAndroidtv;
    }

    public void setIsTopMenuAndroidtv(String isTopMenuAndroidtv) {
        this.isTopMenuAndroidtv = isTopMenuAndroidtv;
    }

    public String getIsTopMenuTv() {
        return isTopMenuTv;
    }

    public void setIsTopMenuTv(String isTopMenuTv) {
        this.isTopMenuTv = isTopMenuTv;
    }

    public String getJioStoreAppLink() {
        return jioStoreAppLink;
    }

    public void setJioStoreAppLink(String jioStoreAppLink) {
        this.jioStoreAppLink = jioStoreAppLink;
    }

    public String getJuspayCbIgnoreStatusList() {
        return juspayCbIgnoreStatusList;
    }

    public void setJuspayCbIgnoreStatusList(String juspayCbIgnoreStatusList) {
        this.juspayCbIgnoreStatusList = juspayCbIgnoreStatusList;
    }

    public String getKlikkVideoAnalyticsUrl() {
        return klikkVideoAnalyticsUrl;
    }

    public void setKlikkVideoAnalyticsUrl(String klikkVideoAnalyticsUrl) {
        this.klikkVideoAnalyticsUrl = klikkVideoAnalyticsUrl;
    }

    public String getLandingPageImageMobileUrl() {
        return landingPageImageMobileUrl;
    }

    public void setLandingPageImageMobileUrl(String landingPageImageMobileUrl) {
        this.landingPageImageMobileUrl = landingPageImageMobileUrl;
    }

    public String getLandingPageImageUrl() {
        return landingPageImageUrl;
    }

    public void setLandingPageImageUrl(String landingPageImageUrl) {
        this.landingPageImageUrl = landingPageImageUrl;
    }

    /**
     * Boxes the primitive field, so the result is never null; an absent key reads as 0.
     */
    public Integer getLanguageMaxCount() {
        return languageMaxCount;
    }

    /**
     * The argument is unboxed into the int field, so it must be non-null.
     */
    public void setLanguageMaxCount(Integer languageMaxCount) {
        this.languageMaxCount = languageMaxCount;
    }

    public String getLanguageSelectionText() {
        return languageSelectionText;
    }

    public void setLanguageSelectionText(String languageSelectionText) {
        this.languageSelectionText = languageSelectionText;
    }

    public String getLiveChannelScrollInfo() {
        return liveChannelScrollInfo;
    }

    public void setLiveChannelScrollInfo(String liveChannelScrollInfo) {
        this.liveChannelScrollInfo = liveChannelScrollInfo;
    }

    public String getLiveNowDelayTimeInSecs() {
        return liveNowDelayTimeInSecs;
    }

    public void setLiveNowDelayTimeInSecs(String liveNowDelayTimeInSecs) {
        this.liveNowDelayTimeInSecs = liveNowDelayTimeInSecs;
    }

    public String getLiveNowRandomNumberMaxInSecs() {
        return liveNowRandomNumberMaxInSecs;
    }

    public void setLiveNowRandomNumberMaxInSecs(String liveNowRandomNumberMaxInSecs) {
        this.liveNowRandomNumberMaxInSecs = liveNowRandomNumberMaxInSecs;
    }

    public String getLiveProgressBarRefreshInSecs() {
        return liveProgressBarRefreshInSecs;
    }

    public void setLiveProgressBarRefreshInSecs(String liveProgressBarRefreshInSecs) {
        this.liveProgressBarRefreshInSecs = liveProgressBarRefreshInSecs;
    }

    public String getLivetvChannelsMaxLimit() {
        return livetvChannelsMaxLimit;
    }

    public void setLivetvChannelsMaxLimit(String livetvChannelsMaxLimit) {
        this.livetvChannelsMaxLimit = livetvChannelsMaxLimit;
    }

    public String getLmsApiUrl() {
        return lmsApiUrl;
    }

    public void setLmsApiUrl(String lmsApiUrl) {
        this.lmsApiUrl = lmsApiUrl;
    }

    public String getLmsEntryUrl() {
        return lmsEntryUrl;
    }

    public void setLmsEntryUrl(String lmsEntryUrl) {
        this.lmsEntryUrl = lmsEntryUrl;
    }

    public String getLmsUserNotAvailable() {
        return lmsUserNotAvailable;
    }

    public void setLmsUserNotAvailable(String lmsUserNotAvailable) {
        this.lmsUserNotAvailable = lmsUserNotAvailable;
    }

    public String getLocalAdStream() {
        return localAdStream;
    }

    public void setLocalAdStream(String localAdStream) {
        this.localAdStream = localAdStream;
    }

    public String getLocalNowPollingInterval() {
        return localNowPollingInterval;
    }

    public void setLocalNowPollingInterval(String localNowPollingInterval) {
        this.localNowPollingInterval = localNowPollingInterval;
    }

    public String getLocalNowPollingUrl() {
        return localNowPollingUrl;
    }

    public void setLocalNowPollingUrl(String localNowPollingUrl) {
        this.localNowPollingUrl = localNowPollingUrl;
    }

    public String getLsdkViAppSectionCacheDuration() {
        return lsdkViAppSectionCacheDuration;
    }

    public void setLsdkViAppSectionCacheDuration(String lsdkViAppSectionCacheDuration) {
        this.lsdkViAppSectionCacheDuration = lsdkViAppSectionCacheDuration;
    }

    public String getManageProfilesMessageTv() {
        return manageProfilesMessageTv;
    }

    public void setManageProfilesMessageTv(String manageProfilesMessageTv) {
        this.manageProfilesMessageTv = manageProfilesMessageTv;
    }

    public String getMaxBannersInPage() {
        return maxBannersInPage;
    }

    public void setMaxBannersInPage(String maxBannersInPage) {
        this.maxBannersInPage = maxBannersInPage;
    }

    /**
     * Returns the text as sent. A caller running Integer.parseInt on it must handle
     * NumberFormatException for null or non-numeric values, as the parsing getters in this class
     * do internally.
     */
    public String getMaxBitRate() {
        return maxBitRate;
    }

    public void setMaxBitRate(String maxBitRate) {
        this.maxBitRate = maxBitRate;
    }

    public String getMaxDvrDisplayText() {
        return maxDvrDisplayText;
    }

    public void setMaxDvrDisplayText(String maxDvrDisplayText) {
        this.maxDvrDisplayText = maxDvrDisplayText;
    }

    public String getMaxOTPLength() {
        return maxOTPLength;
    }

    public void setMaxOTPLength(String maxOTPLength) {
        this.maxOTPLength = maxOTPLength;
    }

    /**
     * May return null when the key was absent or null, because the field is a boxed Integer.
     */
    public Integer getMaxSessionCount() {
        return maxSessionCount;
    }

    public void setMaxSessionCount(Integer maxSessionCount) {
        this.maxSessionCount = maxSessionCount;
    }

    /**
     * Parses the stored text as a long and returns -1 when it is null or unparsable. For example,
     * "3600" gives 3600 and "3000000000" gives 3000000000, but "12.5" or "9223372036854775808"
     * give -1.
     */
    public long getMaxdvrtime() {
        // The long fallback mirrors the int getters: -1 covers both missing and bad input, and a
        // stored "-1" is indistinguishable from them.
        long time = -1;
        try {
            // An absent key skips the parse; Long.parseLong(null) would throw into the catch and
            // give the same -1.
            if (maxdvrtime != null) {
                // Long.parseLong rejects surrounding spaces and decimals, so " 60" returns -1
                // rather than 60.
                time = Long.parseLong(maxdvrtime);

            }
        } catch (Exception exp) {
        }
        return time;
    }

    /**
     * Stores text only; the conversion happens on each getMaxdvrtime call, so set("90") then get
     * returns 90.
     */
    public void setMaxdvrtime(String maxdvrtime) {
        this.maxdvrtime = maxdvrtime;
    }

    public String getMinDurationToShowUpnext() {
        return minDurationToShowUpnext;
    }

    public void setMinDurationToShowUpnext(String minDurationToShowUpnext) {
        this.minDurationToShowUpnext = minDurationToShowUpnext;
    }

    public String getMovieDetailsRecommendationText() {
        return movieDetailsRecommendationText;
    }

    public void setMovieDetailsRecommendationText(String movieDetailsRecommendationText) {
        this.movieDetailsRecommendationText = movieDetailsRecommendationText;
    }

    public String getMoviePlayerRecommendationText() {
        return moviePlayerRecommendationText;
    }

    public void setMoviePlayerRecommendationText(String moviePlayerRecommendationText) {
        this.moviePlayerRecommendationText = moviePlayerRecommendationText;
    }

    public String getMoviefolioButtonsInfo() {
        return moviefolioButtonsInfo;
    }

    public void setMoviefolioButtonsInfo(String moviefolioButtonsInfo) {
        this.moviefolioButtonsInfo = moviefolioButtonsInfo;
    }

    public String getMoviesMaxLimit() {
        return moviesMaxLimit;
    }

    public void setMoviesMaxLimit(String moviesMaxLimit) {
        this.moviesMaxLimit = moviesMaxLimit;
    }

    public String getMyPurchasesTargetPathMobiles() {
        return myPurchasesTargetPathMobiles;
    }

    public void setMyPurchasesTargetPathMobiles(String myPurchasesTargetPathMobiles) {
        this.myPurchasesTargetPathMobiles = myPurchasesTargetPathMobiles;
    }

    public String getMyPurchasesTargetPathTv() {
        return myPurchasesTargetPathTv;
    }

    public void setMyPurchasesTargetPathTv(String myPurchasesTargetPathTv) {
        this.myPurchasesTargetPathTv = myPurchasesTargetPathTv;
    }

    public String getNetworkSwitchPopupMsg() {
        return networkSwitchPopupMsg;
    }

    public void setNetworkSwitchPopupMsg(String networkSwitchPopupMsg) {
        this.networkSwitchPopupMsg = networkSwitchPopupMsg;
    }

    /**
     * Parses the percentage text as an int, with -1 when null or unparsable. There is no clamping,
     * so "80" gives 80, "150" gives 150 and "80%" gives -1.
     */
    public int getNextVideoDisplayPercentage() {
        // -1 marks missing or bad input. A caller treating it as "not configured" also treats a
        // stored "-1" that way.
        int count = -1;
        try {
            if (nextVideoDisplayPercentage != null) {
                // A value such as "75.5" fails Integer.parseInt and leaves -1 rather than
                // rounding.
                count = Integer.parseInt(nextVideoDisplayPercentage);

            }
        } catch (Exception exp) {
        }
        return count;
    }

    /**
     * Raw text is stored and re-parsed by the getter on every call.
     */
    public void setNextVideoDisplayPercentage(String nextVideoDisplayPercentage) {
        this.nextVideoDisplayPercentage = nextVideoDisplayPercentage;
    }

    /**
     * Same parsing as the percentage getter. "10" gives 10, while null, "ten" or "2147483648" give
     * -1.
     */
    public int getNextVideoDisplaySeconds() {
        // -1 is returned when the key is absent or its text is not a valid int.
        int count = -1;
        try {
            if (nextVideoDisplaySeconds != null) {
                count = Integer.parseInt(nextVideoDisplaySeconds);

            }
        } catch (Exception exp) {
        }
        return count;
    }

    /**
     * Returns raw text; nothing here checks it against the numeric percentage or seconds values.
     */
    public String getNextVideoDisplayType() {
        return nextVideoDisplayType;
    }

    public void setNextVideoDisplayType(String nextVideoDisplayType) {
        this.nextVideoDisplayType = nextVideoDisplayType;
    }

    /**
     * Setter for the seconds value, placed after the display-type accessors. The getter re-parses
     * whatever text it stores.
     */
    public void setNextVideoDisplaySeconds(String nextVideoDisplaySeconds) {
        this.nextVideoDisplaySeconds = nextVideoDisplaySeconds;
    }

    public String getNoPlanButtonText() {
        return noPlanButtonText;
    }

    public void setNoPlanButtonText(String noPlanButtonText) {
        this.noPlanButtonText = noPlanButtonText;
    }

    public String getNoPlanMessageDescription() {
        return noPlanMessageDescription;
    }

    public void setNoPlanMessageDescription(String noPlanMessageDescription) {
        this.noPlanMessageDescription = noPlanMessageDescription;
    }

    public String getNoPlanMessageText() {
        return noPlanMessageText;
    }

    public void setNoPlanMessageText(String noPlanMessageText) {
        this.noPlanMessageText = noPlanMessageText;
    }

    public String getNoRecordedData() {
        return noRecordedData;
    }

    public void setNoRecordedData(String noRecordedData) {
        this.noRecordedData = noRecordedData;
    }

    public String getNonViLoginPopup() {
        return nonViLoginPopup;
    }

    public void setNonViLoginPopup(String nonViLoginPopup) {
        this.nonViLoginPopup = nonViLoginPopup;
    }

    public String getOfflineContentExpiryTagInHours() {
        return offlineContentExpiryTagInHours;
    }

    public void setOfflineContentExpiryTagInHours(String offlineContentExpiryTagInHours) {
        this.offlineContentExpiryTagInHours = offlineContentExpiryTagInHours;
    }

    public String getOfflineDownloadExpiryDays() {
        return offlineDownloadExpiryDays;
    }

    public void setOfflineDownloadExpiryDays(String offlineDownloadExpiryDays) {
        this.offlineDownloadExpiryDays = offlineDownloadExpiryDays;
    }

    public String getOfflineDownloadsLimit() {
        return offlineDownloadsLimit;
    }

    public void setOfflineDownloadsLimit(String offlineDownloadsLimit) {
        this.offlineDownloadsLimit = offlineDownloadsLimit;
    }

    /**
     * Getter for cancelSubscriptionInfo, kept away from its setter; it returns the raw text or
     * null.
     */
    public String getCancelSubscriptionInfo() {
        return cancelSubscriptionInfo;
    }

    /**
     * Reads the field bound to the onBoardingScreensV2 key; the Popup suffix in the accessor name
     * is not part of the key.
     */
    public String getOnBoardingScreensPopup() {
        return onBoardingScreens;
    }

    /**
     * Writes the field that toJson emits under onBoardingScreensV2.
     */
    public void setOnBoardingScreensPopup(String onBoardingScreens) {
        this.onBoardingScreens = onBoardingScreens;
    }

    public String getOrangeSmsCode() {
        return orangeSmsCode;
    }

    public void setOrangeSmsCode(String orangeSmsCode) {
        this.orangeSmsCode = orangeSmsCode;
    }

    public String getOrangeSmsText() {
        return orangeSmsText;
    }

    public void setOrangeSmsText(String orangeSmsText) {
        this.orangeSmsText = orangeSmsText;
    }

    public String getOtpMaxLength() {
        return otpMaxLength;
    }

    public void setOtpMaxLength(String otpMaxLength) {
        this.otpMaxLength = otpMaxLength;
    }

    public String getOtpMinLength() {
        return otpMinLength;
    }

    public void setOtpMinLength(String otpMinLength) {
        this.otpMinLength = otpMinLength;
    }

    public String getOtpSource() {
        return otpSource;
    }

    public void setOtpSource(String otpSource) {
        this.otpSource = otpSource;
    }

    public String getOtppageinfo() {
        return otppageinfo;
    }

    public void setOtppageinfo(String otppageinfo) {
        this.otppageinfo = otppageinfo;
    }

    public String getPackageAnnualSaveOffer() {
        return packageAnnualSaveOffer;
    }

    public void setPackageAnnualSaveOffer(String packageAnnualSaveOffer) {
        this.packageAnnualSaveOffer = packageAnnualSaveOffer;
    }

    /**
     * Lower-case duplicate of getPackageAnnualSaveOffer; both return the same field.
     */
    public String getpackageAnnualSaveOffer() {
        return packageAnnualSaveOffer;
    }

    /**
     * Lower-case duplicate setter. A write here is visible through getPackageAnnualSaveOffer and
     * the reverse.
     */
    public void setpackageAnnualSaveOffer(String packageAnnualSaveOffer) {
        this.packageAnnualSaveOffer = packageAnnualSaveOffer;
    }

    public String getPackageFreeTrailDescription() {
        return packageFreeTrailDescription;
    }

    public void setPackageFreeTrailDescription(String packageFreeTrailDescription) {
        this.packageFreeTrailDescription = packageFreeTrailDescription;
    }

    public String getPackageOtpMandatory() {
        return packageOtpMandatory;
    }

    public void setPackageOtpMandatory(String packageOtpMandatory) {
        this.packageOtpMandatory = packageOtpMandatory;
    }

    public String getPackageProceedToSignup() {
        return packageProceedToSignup;
    }

    public void setPackageProceedToSignup(String packageProceedToSignup) {
        this.packageProceedToSignup = packageProceedToSignup;
    }

    public String getPackagePromotionMessage() {
        return packagePromotionMessage;
    }

    public void setPackagePromotionMessage(String packagePromotionMessage) {
        this.packagePromotionMessage = packagePromotionMessage;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getPackagesMaxLimit() {
        return packagesMaxLimit;
    }

    public void setPackagesMaxLimit(String packagesMaxLimit) {
        this.packagesMaxLimit = packagesMaxLimit;
    }

    public String getPageRowCount() {
        return pageRowCount;
    }

    public void setPageRowCount(String pageRowCount) {
        this.pageRowCount = pageRowCount;
    }

    public String getParentalControlMessageTv() {
        return parentalControlMessageTv;
    }

    public void setParentalControlMessageTv(String parentalControlMessageTv) {
        this.parentalControlMessageTv = parentalControlMessageTv;
    }

    public String getParentalControlPinLength() {
        return parentalControlPinLength;
    }

    public void setParentalControlPinLength(String parentalControlPinLength) {
        this.parentalControlPinLength = parentalControlPinLength;
    }

    public String getParentalControlPopupMessage() {
        return parentalControlPopupMessage;
    }

    public void setParentalControlPopupMessage(String parentalControlPopupMessage) {
        this.parentalControlPopupMessage = parentalControlPopupMessage;
    }

    public String getPasscodeJson() {
        return passcodeJson;
    }

    public void setPasscodeJson(String passcodeJson) {
        this.passcodeJson = passcodeJson;
    }

    public String getPasscodeUrl() {
        return passcodeUrl;
    }

    public void setPasscodeUrl(String passcodeUrl) {
        this.passcodeUrl = passcodeUrl;
    }

    public String getPasswordPageTitle() {
        return passwordPageTitle;
    }

    public void setPasswordPageTitle(String passwordPageTitle) {
        this.passwordPageTitle = passwordPageTitle;
    }

    /**
     * Returns the pattern uncompiled; callers compile it, and an invalid pattern throws at that
     * point, not here.
     */
    public String getPasswordRegEx() {
        return passwordRegEx;
    }

    public void setPasswordRegEx(String passwordRegEx) {
        this.passwordRegEx = passwordRegEx;
    }

    public String getPauseIdleDurationLive() {
        return pauseIdleDurationLive;
    }

    public void setPauseIdleDurationLive(String pauseIdleDurationLive) {
        this.pauseIdleDurationLive = pauseIdleDurationLive;
    }

    public String getPauseIdleDurationLiveExceededButtonMessage() {
        return pauseIdleDurationLiveExceededButtonMessage;
    }

    public void setPauseIdleDurationLiveExceededButtonMessage(String pauseIdleDurationLiveExceededButtonMessage) {
        this.pauseIdleDurationLiveExceededButtonMessage = pauseIdleDurationLiveExceededButtonMessage;
    }

    public String getPauseIdleDurationLiveExceededMessage() {
        return pauseIdleDurationLiveExceededMessage;
    }

    public void setPauseIdleDurationLiveExceededMessage(String pauseIdleDurationLiveExceededMessage) {
        this.pauseIdleDurationLiveExceededMessage = pauseIdleDurationLiveExceededMessage;
    }

    public String getPayPerViewMoviesMaxLimit() {
        return payPerViewMoviesMaxLimit;
    }

    public void setPayPerViewMoviesMaxLimit(String payPerViewMoviesMaxLimit) {
        this.payPerViewMoviesMaxLimit = payPerViewMoviesMaxLimit;
    }

    public String getPaymentStatusPageUrl() {
        return paymentStatusPageUrl;
    }

    public void setPaymentStatusPageUrl(String paymentStatusPageUrl) {
        this.paymentStatusPageUrl = paymentStatusPageUrl;
    }

    public String getPaymentTimeout() {
        return paymentTimeout;
    }

    public void setPaymentTimeout(String paymentTimeout) {
        this.paymentTimeout = paymentTimeout;
    }

    public String getPaymentmessages() {
        return paymentmessages;
    }

    public void setPaymentmessages(String paymentmessages) {
        this.paymentmessages = paymentmessages;
    }

    public String getPaymentsimageurl() {
        return paymentsimageurl;
    }

    public void setPaymentsimageurl(String paymentsimageurl) {
        this.paymentsimageurl = paymentsimageurl;
    }

    public String getPaymentsimageversion() {
        return paymentsimageversion;
    }

    public void setPaymentsimageversion(String paymentsimageversion) {
        this.paymentsimageversion = paymentsimageversion;
    }

    public String getPaymentstatusurl() {
        return paymentstatusurl;
    }

    public void setPaymentstatusurl(String paymentstatusurl) {
        this.paymentstatusurl = paymentstatusurl;
    }

    public String getPendingInAppReTryFailureMessage1() {
        return pendingInAppReTryFailureMessage1;
    }

    public void setPendingInAppReTryFailureMessage1(String pendingInAppReTryFailureMessage1) {
        this.pendingInAppReTryFailureMessage1 = pendingInAppReTryFailureMessage1;
    }

    public String getPendingInAppReTryFailureMessage2() {
        return pendingInAppReTryFailureMessage2;
    }

    public void setPendingInAppReTryFailureMessage2(String pendingInAppReTryFailureMessage2) {
        this.pendingInAppReTryFailureMessage2 = pendingInAppReTryFailureMessage2;
    }

    public String getPendingInAppReTrySuccessfulMessage() {
        return pendingInAppReTrySuccessfulMessage;
    }

    public void setPendingInAppReTrySuccessfulMessage(String pendingInAppReTrySuccessfulMessage) {
        this.pendingInAppReTrySuccessfulMessage = pendingInAppReTrySuccessfulMessage;
    }

    public String getPlayLastChannelOnLaunch() {
        return playLastChannelOnLaunch;
    }

    public void setPlayLastChannelOnLaunch(String playLastChannelOnLaunch) {
        this.playLastChannelOnLaunch = playLastChannelOnLaunch;
    }

    public String getPlayLastChannelOnLaunchDevices() {
        return playLastChannelOnLaunchDevices;
    }

    public void setPlayLastChannelOnLaunchDevices(String playLastChannelOnLaunchDevices) {
        this.playLastChannelOnLaunchDevices = playLastChannelOnLaunchDevices;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }

    public String getPnData() {
        return pnData;
    }

    public void setPnData(String pnData) {
        this.pnData = pnData;
    }

    /**
     * Returns the text, so callers parse it, for example "30000" into 30000 with Long.parseLong,
     * and handle null for an absent key.
     */
    public String getPollIntervalInMillis() {
        return pollIntervalInMillis;
    }

    public void setPollIntervalInMillis(String pollIntervalInMillis) {
        this.pollIntervalInMillis = pollIntervalInMillis;
    }

    public String getPopularSectionCodes() {
        return popularSectionCodes;
    }

    public void setPopularSectionCodes(String popularSectionCodes) {
        this.popularSectionCodes = popularSectionCodes;
    }

    public String getPostPaidBillPopup() {
        return postPaidBillPopup;
    }

    public void setPostPaidBillPopup(String postPaidBillPopup) {
        this.postPaidBillPopup = postPaidBillPopup;
    }

    public String getPostPaidBillPopupV2() {
        return postPaidBillPopupV2;
    }

    public void setPostPaidBillPopupV2(String postPaidBillPopupV2) {
        this.postPaidBillPopupV2 = postPaidBillPopupV2;
    }

    public String getPreviewEndMsg() {
        return previewEndMsg;
    }

    public void setPreviewEndMsg(String previewEndMsg) {
        this.previewEndMsg = previewEndMsg;
    }

    public String getPricePointDisclaimer() {
        return pricePointDisclaimer;
    }

    public void setPricePointDisclaimer(String pricePointDisclaimer) {
        this.pricePointDisclaimer = pricePointDisclaimer;
    }

    public String getPrimaryTimeZone() {
        return primaryTimeZone;
    }

    public void setPrimaryTimeZone(String primaryTimeZone) {
        this.primaryTimeZone = primaryTimeZone;
    }

    public String getPrimaryTimeZoneOffset() {
        return primaryTimeZoneOffset;
    }

    public void setPrimaryTimeZoneOffset(String primaryTimeZoneOffset) {
        this.primaryTimeZoneOffset = primaryTimeZoneOffset;
    }

    public String getPrivacyPolicyPageUrl() {
        return privacyPolicyPageUrl;
    }

    public void setPrivacyPolicyPageUrl(String privacyPolicyPageUrl) {
        this.privacyPolicyPageUrl = privacyPolicyPageUrl;
    }

    public String getRecordElementCode() {
        return recordElementCode;
    }

    public void setRecordElementCode(String recordElementCode) {
        this.recordElementCode = recordElementCode;
    }

    public String getRecordFormUpgradeControl() {
        return recordFormUpgradeControl;
    }

    public void setRecordFormUpgradeControl(String recordFormUpgradeControl) {
        this.recordFormUpgradeControl = recordFormUpgradeControl;
    }

    public String getRecordStatusRecorded() {
        return recordStatusRecorded;
    }

    public void setRecordStatusRecorded(String recordStatusRecorded) {
        this.recordStatusRecorded = recordStatusRecorded;
    }

    public String getRecordStatusRecording() {
        return recordStatusRecording;
    }

    public void setRecordStatusRecording(String recordStatusRecording) {
        this.recordStatusRecording = recordStatusRecording;
    }

    public String getRecordStatusScheduled() {
        return recordStatusScheduled;
    }

    public void setRecordStatusScheduled(String recordStatusScheduled) {
        this.recordStatusScheduled = recordStatusScheduled;
    }

    public String getRedeemVoucher() {
        return redeemVoucher;
    }

    public void setRedeemVoucher(String redeemVoucher) {
        this.redeemVoucher = redeemVoucher;
    }

    public String getRedeemVoucherLink() {
        return redeemVoucherLink;
    }

    public void setRedeemVoucherLink(String redeemVoucherLink) {
        this.redeemVoucherLink = redeemVoucherLink;
    }

    public String getResendOtpLimit() {
        return resendOtpLimit;
    }

    public void setResendOtpLimit(String resendOtpLimit) {
        this.resendOtpLimit = resendOtpLimit;
    }

    public String getRewindRestrictionMessage() {
        return rewindRestrictionMessage;
    }

    public void setRewindRestrictionMessage(String rewindRestrictionMessage) {
        this.rewindRestrictionMessage = rewindRestrictionMessage;
    }

    public String getRokuGuideChannelImagePath() {
        return rokuGuideChannelImagePath;
    }

    public void setRokuGuideChannelImagePath(String rokuGuideChannelImagePath) {
        this.rokuGuideChannelImagePath = rokuGuideChannelImagePath;
    }

    public String getRokuHmnNetworkIds() {
        return rokuHmnNetworkIds;
    }

    public void setRokuHmnNetworkIds(String rokuHmnNetworkIds) {
        this.rokuHmnNetworkIds = rokuHmnNetworkIds;
    }

    public String getRokuPaymentCancelInfoMessage() {
        return rokuPaymentCancelInfoMessage;
    }

    public void setRokuPaymentCancelInfoMessage(String rokuPaymentCancelInfoMessage) {
        this.rokuPaymentCancelInfoMessage = rokuPaymentCancelInfoMessage;
    }

    public String getRokuPaymentUnsubscribeMessage() {
        return rokuPaymentUnsubscribeMessage;
    }

    public void setRokuPaymentUnsubscribeMessage(String rokuPaymentUnsubscribeMessage) {
        this.rokuPaymentUnsubscribeMessage = rokuPaymentUnsubscribeMessage;
    }

    public String getRokuPaymentUpgradeMessage() {
        return rokuPaymentUpgradeMessage;
    }

    public void setRokuPaymentUpgradeMessage(String rokuPaymentUpgradeMessage) {
        this.rokuPaymentUpgradeMessage = rokuPaymentUpgradeMessage;
    }

    public String getRpayLiveId() {
        return rpayLiveId;
    }

    public void setRpayLiveId(String rpayLiveId) {
        this.rpayLiveId = rpayLiveId;
    }

    public String getRpayTestId() {
        return rpayTestId;
    }

    public void setRpayTestId(String rpayTestId) {
        this.rpayTestId = rpayTestId;
    }

    public String getSalesTaxText() {
        return salesTaxText;
    }

    public void setSalesTaxText(String salesTaxText) {
        this.salesTaxText = salesTaxText;
    }

    public String getSavedCardsImagePath() {
        return savedCardsImagePath;
    }

    public void setSavedCardsImagePath(String savedCardsImagePath) {
        this.savedCardsImagePath = savedCardsImagePath;
    }

    public String getSearchReplaceString() {
        return searchReplaceString;
    }

    public void setSearchReplaceString(String searchReplaceString) {
        this.searchReplaceString = searchReplaceString;
    }

    public String getSearchStaticMenus() {
        return searchStaticMenus;
    }

    public void setSearchStaticMenus(String searchStaticMenus) {
        this.searchStaticMenus = searchStaticMenus;
    }

    public String getSearchStaticMenusNew() {
        return searchStaticMenusNew;
    }

    public void setSearchStaticMenusNew(String searchStaticMenusNew) {
        this.searchStaticMenusNew = searchStaticMenusNew;
    }

    /**
     * May be null when the key was absent, because the field is a boxed Integer.
     */
    public Integer getSectionPageCount() {
        return sectionPageCount;
    }

    public void setSectionPageCount(Integer sectionPageCount) {
        this.sectionPageCount = sectionPageCount;
    }

    public String getSectionsToBeRefreshed() {
        return sectionsToBeRefreshed;
    }

    public void setSectionsToBeRefreshed(String sectionsToBeRefreshed) {
        this.sectionsToBeRefreshed = sectionsToBeRefreshed;
    }

    public String getSettingMenuOptionTv() {
        return settingMenuOptionTv;
    }

    public void setSettingMenuOptionTv(String settingMenuOptionTv) {
        this.settingMenuOptionTv = settingMenuOptionTv;
    }

    public String getShofolioButtonsInfo() {
        return shofolioButtonsInfo;
    }

    public void setShofolioButtonsInfo(String shofolioButtonsInfo) {
        this.shofolioButtonsInfo = shofolioButtonsInfo;
    }

    public String getShowAvailablecontent() {
        return showAvailablecontent;
    }

    public void setShowAvailablecontent(String showAvailablecontent) {
        this.showAvailablecontent = showAvailablecontent;
    }

    public String getShowBannerPartnerIcon() {
        return showBannerPartnerIcon;
    }

    public void setShowBannerPartnerIcon(String showBannerPartnerIcon) {
        this.showBannerPartnerIcon = showBannerPartnerIcon;
    }

    public String getShowBannerTitle() {
        return showBannerTitle;
    }

    public void setShowBannerTitle(String showBannerTitle) {
        this.showBannerTitle = showBannerTitle;
    }

    public String getShowBanners() {
        return showBanners;
    }

    public void setShowBanners(String showBanners) {
        this.showBanners = showBanners;
    }

    public String getShowCancelPackage() {
        return showCancelPackage;
    }

    public void setShowCancelPackage(String showCancelPackage) {
        this.showCancelPackage = showCancelPackage;
    }

    public String getShowChannelRecommendationText() {
        return showChannelRecommendationText;
    }

    public void setShowChannelRecommendationText(String showChannelRecommendationText) {
        this.showChannelRecommendationText = showChannelRecommendationText;
    }

    public String getShowCrashcoursePacks() {
        return showCrashcoursePacks;
    }

    public void setShowCrashcoursePacks(String showCrashcoursePacks) {
        this.showCrashcoursePacks = showCrashcoursePacks;
    }

    public String getShowCtAppInbox() {
        return showCtAppInbox;
    }

    public void setShowCtAppInbox(String showCtAppInbox) {
        this.showCtAppInbox = showCtAppInbox;
    }

    public String getShowDealCityAndroid() {
        return showDealCityAndroid;
    }

    public void setShowDealCityAndroid(String showDealCityAndroid) {
        this.showDealCityAndroid = showDealCityAndroid;
    }

    public String getShowEpgRecommendationText() {
        return showEpgRecommendationText;
    }

    public void setShowEpgRecommendationText(String showEpgRecommendationText) {
        this.showEpgRecommendationText = showEpgRecommendationText;
    }

    public String getShowFaqPageAmazon() {
        return showFaqPageAmazon;
    }

    public void setShowFaqPageAmazon(String showFaqPageAmazon) {
        this.showFaqPageAmazon = showFaqPageAmazon;
    }

    public String getShowGuideDayshiftShortcuts() {
        return showGuideDayshiftShortcuts;
    }

    public void setShowGuideDayshiftShortcuts(String showGuideDayshiftShortcuts) {
        this.showGuideDayshiftShortcuts = showGuideDayshiftShortcuts;
    }

    public String getShowMovieRecommendationText() {
        return showMovieRecommendationText;
    }

    public void setShowMovieRecommendationText(String showMovieRecommendationText) {
        this.showMovieRecommendationText = showMovieRecommendationText;
    }

    public String getShowOrderSummaryChkBox() {
        return showOrderSummaryChkBox;
    }

    public void setShowOrderSummaryChkBox(String showOrderSummaryChkBox) {
        this.showOrderSummaryChkBox = showOrderSummaryChkBox;
    }

    public String getShowPackages() {
        return showPackages;
    }

    public void setShowPackages(String showPackages) {
        this.showPackages = showPackages;
    }

    public String getShowPackagesInfo() {
        return showPackagesInfo;
    }

    public void setShowPackagesInfo(String showPackagesInfo) {
        this.showPackagesInfo = showPackagesInfo;
    }

    /**
     * Boolean accessor uses the is prefix; an absent key yields false.
     */
    public boolean isShowSearchSuggestions() {
        return showSearchSuggestions;
    }

    /**
     * Primitive parameter, so null cannot be stored; toJson writes this back as a JSON boolean
     * under the lower-case key.
     */
    public void setShowSearchSuggestions(boolean showSearchSuggestions) {
        this.showSearchSuggestions = showSearchSuggestions;
    }

    public String getShowSignup() {
        return showSignup;
    }

    public void setShowSignup(String showSignup) {
        this.showSignup = showSignup;
    }

    public String getShowSonicDealcityAndroid() {
        return showSonicDealcityAndroid;
    }

    public void setShowSonicDealcityAndroid(String showSonicDealcityAndroid) {
        this.showSonicDealcityAndroid = showSonicDealcityAndroid;
    }

    public String getShowStreamBitRate() {
        return showStreamBitRate;
    }

    public void setShowStreamBitRate(String showStreamBitRate) {
        this.showStreamBitRate = showStreamBitRate;
    }

    /**
     * Returns the primitive flag; false both when the key was absent and when it was sent as
     * false.
     */
    public boolean isShowToolbarFilter() {
        return showToolbarFilter;
    }

    public void setShowToolbarFilter(boolean showToolbarFilter) {
        this.showToolbarFilter = showToolbarFilter;
    }

    /**
     * Returns text, unlike the boolean toolbar filter accessor above; callers compare strings
     * here.
     */
    public String getShowToolbarSearch() {
        return showToolbarSearch;
    }

    public void setShowToolbarSearch(String showToolbarSearch) {
        this.showToolbarSearch = showToolbarSearch;
    }

    public String getShowWatermark() {
        return showWatermark;
    }

    public void setShowWatermark(String showWatermark) {
        this.showWatermark = showWatermark;
    }

    public String getShowWebseriesRecommendationText() {
        return showWebseriesRecommendationText;
    }

    public void setShowWebseriesRecommendationText(String showWebseriesRecommendationText) {
        this.showWebseriesRecommendationText = showWebseriesRecommendationText;
    }

    public String getShowvimtvappinstalledpopup() {
        return showvimtvappinstalledpopup;
    }

    public void setShowvimtvappinstalledpopup(String showvimtvappinstalledpopup) {
        this.showvimtvappinstalledpopup = showvimtvappinstalledpopup;
    }

    public String getSignUpFeatureData() {
        return signUpFeatureData;
    }

    public void setSignUpFeatureData(String signUpFeatureData) {
        this.signUpFeatureData = signUpFeatureData;
    }

    public String getSigninOtpMandatory() {
        return signinOtpMandatory;
    }

    public void setSigninOtpMandatory(String signinOtpMandatory) {
        this.signinOtpMandatory = signinOtpMandatory;
    }

    public String getSigninPageInfo() {
        return signinPageInfo;
    }

    public void setSigninPageInfo(String signinPageInfo) {
        this.signinPageInfo = signinPageInfo;
    }

    public String getSigninTitle() {
        return signinTitle;
    }

    public void setSigninTitle(String signinTitle) {
        this.signinTitle = signinTitle;
    }

    public String getSigninWithCodePageData() {
        return signinWithCodePageData;
    }

    public void setSigninWithCodePageData(String signinWithCodePageData) {
        this.signinWithCodePageData = signinWithCodePageData;
    }

    public String getSignupFreeTrailDescription() {
        return signupFreeTrailDescription;
    }

    public void setSignupFreeTrailDescription(String signupFreeTrailDescription) {
        this.signupFreeTrailDescription = signupFreeTrailDescription;
    }

    public String getSignupFreeTrailDescriptionAmazon() {
        return signupFreeTrailDescriptionAmazon;
    }

    public void setSignupFreeTrailDescriptionAmazon(String signupFreeTrailDescriptionAmazon) {
        this.signupFreeTrailDescriptionAmazon = signupFreeTrailDescriptionAmazon;
    }

    public String getSignupHmnAddonPromotion() {
        return signupHmnAddonPromotion;
    }

    public void setSignupHmnAddonPromotion(String signupHmnAddonPromotion) {
        this.signupHmnAddonPromotion = signupHmnAddonPromotion;
    }

    public String getSignupInfoData() {
        return signupInfoData;
    }

    public void setSignupInfoData(String signupInfoData) {
        this.signupInfoData = signupInfoData;
    }

    public String getSignupOtpMandatory() {
        return signupOtpMandatory;
    }

    public void setSignupOtpMandatory(String signupOtpMandatory) {
        this.signupOtpMandatory = signupOtpMandatory;
    }

    public String getSignupPackagePromotion() {
        return signupPackagePromotion;
    }

    public void setSignupPackagePromotion(String signupPackagePromotion) {
        this.signupPackagePromotion = signupPackagePromotion;
    }

    public String getSignupTitle() {
        return signupTitle;
    }

    public void setSignupTitle(String signupTitle) {
        this.signupTitle = signupTitle;
    }

    public String getSiteURL() {
        return siteURL;
    }

    public void setSiteURL(String siteURL) {
        this.siteURL = siteURL;
    }

    public String getSiteUrlErrorState() {
        return siteUrlErrorState;
    }

    public void setSiteUrlErrorState(String siteUrlErrorState) {
        this.siteUrlErrorState = siteUrlErrorState;
    }

    public String getSiteUrlSuccessState() {
        return siteUrlSuccessState;
    }

    public void setSiteUrlSuccessState(String siteUrlSuccessState) {
        this.siteUrlSuccessState = siteUrlSuccessState;
    }

    public String getSplashimageurl() {
        return splashimageurl;
    }

    public void setSplashimageurl(String splashimageurl) {
        this.splashimageurl = splashimageurl;
    }

    public String getSplashscreenloadertextJson() {
        return splashscreenloadertextJson;
    }

    public void setSplashscreenloadertextJson(String splashscreenloadertextJson) {
        this.splashscreenloadertextJson = splashscreenloadertextJson;
    }

    public String getStartOverTextMessage() {
        return startOverTextMessage;
    }

    public void setStartOverTextMessage(String startOverTextMessage) {
        this.startOverTextMessage = startOverTextMessage;
    }

    public String getStaticPagePaths() {
        return staticPagePaths;
    }

    public void setStaticPagePaths(String staticPagePaths) {
        this.staticPagePaths = staticPagePaths;
    }

    public String getStreamErrMsg1Eng() {
        return streamErrMsg1Eng;
    }

    public void setStreamErrMsg1Eng(String streamErrMsg1Eng) {
        this.streamErrMsg1Eng = streamErrMsg1Eng;
    }

    public String getStreamErrMsg1Pot() {
        return streamErrMsg1Pot;
    }

    public void setStreamErrMsg1Pot(String streamErrMsg1Pot) {
        this.streamErrMsg1Pot = streamErrMsg1Pot;
    }

    public String getStreamErrMsg2Eng() {
        return streamErrMsg2Eng;
    }

    public void setStreamErrMsg2Eng(String streamErrMsg2Eng) {
        this.streamErrMsg2Eng = streamErrMsg2Eng;
    }

    public String getStreamErrMsg2Pot() {
        return streamErrMsg2Pot;
    }

    public void setStreamErrMsg2Pot(String streamErrMsg2Pot) {
        this.streamErrMsg2Pot = streamErrMsg2Pot;
    }

    public String getStreamInactiveButtonText() {
        return streamInactiveButtonText;
    }

    public void setStreamInactiveButtonText(String streamInactiveButtonText) {
        this.streamInactiveButtonText = streamInactiveButtonText;
    }

    public String getStreamInactiveMessage() {
        return streamInactiveMessage;
    }

    public void setStreamInactiveMessage(String streamInactiveMessage) {
        this.streamInactiveMessage = streamInactiveMessage;
    }

    public String getStreamInactivePopupDuration() {
        return streamInactivePopupDuration;
    }

    public void setStreamInactivePopupDuration(String streamInactivePopupDuration) {
        this.streamInactivePopupDuration = streamInactivePopupDuration;
    }

    public String getStreamOtpMandatory() {
        return streamOtpMandatory;
    }

    public void setStreamOtpMandatory(String streamOtpMandatory) {
        this.streamOtpMandatory = streamOtpMandatory;
    }

    public String getStripeKey() {
        return stripeKey;
    }

    public void setStripeKey(String stripeKey) {
        this.stripeKey = stripeKey;
    }

    public String getSubscriptionAnimationConfig() {
        return subscriptionAnimationConfig;
    }

    public void setSubscriptionAnimationConfig(String subscriptionAnimationConfig) {
        this.subscriptionAnimationConfig = subscriptionAnimationConfig;
    }

    public String getSubscriptionUrl() {
        return subscriptionUrl;
    }

    public void setSubscriptionUrl(String subscriptionUrl) {
        this.subscriptionUrl = subscriptionUrl;
    }

    public String getSupportAppleLogin() {
        return supportAppleLogin;
    }

    public void setSupportAppleLogin(String supportAppleLogin) {
        this.supportAppleLogin = supportAppleLogin;
    }

    public String getSupportAppsFlyer() {
        return supportAppsFlyer;
    }

    public void setSupportAppsFlyer(String supportAppsFlyer) {
        this.supportAppsFlyer = supportAppsFlyer;
    }

    public String getSupportBannerAds() {
        return supportBannerAds;
    }

    public void setSupportBannerAds(String supportBannerAds) {
        this.supportBannerAds = supportBannerAds;
    }

    public String getSupportCatchupTv() {
        return supportCatchupTv;
    }

    public void setSupportCatchupTv(String supportCatchupTv) {
        this.supportCatchupTv = supportCatchupTv;
    }

    public String getSupportChromecast() {
        return supportChromecast;
    }

    public void setSupportChromecast(String supportChromecast) {
        this.supportChromecast = supportChromecast;
    }

    public String getSupportCleverTap() {
        return supportCleverTap;
    }

    public void setSupportCleverTap(String supportCleverTap) {
        this.supportCleverTap = supportCleverTap;
    }

    public String getSupportCoachScreen() {
        return supportCoachScreen;
    }

    public void setSupportCoachScreen(String supportCoachScreen) {
        this.supportCoachScreen = supportCoachScreen;
    }

    public String getSupportFirebase() {
        return supportFirebase;
    }

    public void setSupportFirebase(String supportFirebase) {
        this.supportFirebase = supportFirebase;
    }

    public String getSupportGoogleLogin() {
        return supportGoogleLogin;
    }

    public void setSupportGoogleLogin(String supportGoogleLogin) {
        this.supportGoogleLogin = supportGoogleLogin;
    }

    public String getSupportInterstitialAds() {
        return supportInterstitialAds;
    }

    public void setSupportInterstitialAds(String supportInterstitialAds) {
        this.supportInterstitialAds = supportInterstitialAds;
    }

    public String getSupportLivetv() {
        return supportLivetv;
    }

    public void setSupportLivetv(String supportLivetv) {
        this.supportLivetv = supportLivetv;
    }

    public String getSupportLivetvEpg() {
        return supportLivetvEpg;
    }

    public void setSupportLivetvEpg(String supportLivetvEpg) {
        this.supportLivetvEpg = supportLivetvEpg;
    }

    public String getSupportLocalAds() {
        return supportLocalAds;
    }

    public void setSupportLocalAds(String supportLocalAds) {
        this.supportLocalAds = supportLocalAds;
    }

    public String getSupportMoengage() {
        return supportMoengage;
    }

    public void setSupportMoengage(String supportMoengage) {
        this.supportMoengage = supportMoengage;
    }

    public String getSupportMovies() {
        return supportMovies;
    }

    public void setSupportMovies(String supportMovies) {
        this.supportMovies = supportMovies;
    }

    public String getSupportMultipleDisplayLanguages() {
        return supportMultipleDisplayLanguages;
    }

    public void setSupportMultipleDisplayLanguages(String supportMultipleDisplayLanguages) {
        this.supportMultipleDisplayLanguages = supportMultipleDisplayLanguages;
    }

    public String getSupportMyreco() {
        return supportMyreco;
    }

    public void setSupportMyreco(String supportMyreco) {
        this.supportMyreco = supportMyreco;
    }

    public String getSupportNativeAds() {
        return supportNativeAds;
    }

    public void setSupportNativeAds(String supportNativeAds) {
        this.supportNativeAds = supportNativeAds;
    }

    public String getSupportPayPerViewMovies() {
        return supportPayPerViewMovies;
    }

    public void setSupportPayPerViewMovies(String supportPayPerViewMovies) {
        this.supportPayPerViewMovies = supportPayPerViewMovies;
    }

    public String getSupportTvshows() {
        return supportTvshows;
    }

    public void setSupportTvshows(String supportTvshows) {
        this.supportTvshows = supportTvshows;
    }

    public String getSupportVideoAds() {
        return supportVideoAds;
    }

    public void setSupportVideoAds(String supportVideoAds) {
        this.supportVideoAds = supportVideoAds;
    }

    public String getSupportVideos() {
        return supportVideos;
    }

    public void setSupportVideos(String supportVideos) {
        this.supportVideos = supportVideos;
    }

    public String getSwagUploadSupport() {
        return swagUploadSupport;
    }

    public void setSwagUploadSupport(String swagUploadSupport) {
        this.swagUploadSupport = swagUploadSupport;
    }

    public String getTakeAtestButtonText() {
        return takeAtestButtonText;
    }

    public void setTakeAtestButtonText(String takeAtestButtonText) {
        this.takeAtestButtonText = takeAtestButtonText;
    }

    public String getTaxMessage() {
        return taxMessage;
    }

    public void setTaxMessage(String taxMessage) {
        this.taxMessage = taxMessage;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getTenantLogo() {
        return tenantLogo;
    }

    public void setTenantLogo(String tenantLogo) {
        this.tenantLogo = tenantLogo;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTenantSchema() {
        return tenantSchema;
    }

    public void setTenantSchema(String tenantSchema) {
        this.tenantSchema = tenantSchema;
    }

    public String getTermsConditionsPageUrl() {
        return termsConditionsPageUrl;
    }

    public void setTermsConditionsPageUrl(String termsConditionsPageUrl) {
        this.termsConditionsPageUrl = termsConditionsPageUrl;
    }

    public String getThemeColoursList() {
        return themeColoursList;
    }

    public void setThemeColoursList(String themeColoursList) {
        this.themeColoursList = themeColoursList;
    }

    public String getTivoStationIdPrefix() {
        return tivoStationIdPrefix;
    }

    public void setTivoStationIdPrefix(String tivoStationIdPrefix) {
        this.tivoStationIdPrefix = tivoStationIdPrefix;
    }

    /**
     * Returns "false" when the key was absent, but null if the JSON sent an explicit null.
     */
    public String getToolbarSubscirbedLottieEnabled() {
        return toolbarSubscirbedLottieEnabled;
    }

    /**
     * Passing null replaces the "false" default, after which the getter returns null.
     */
    public void setToolbarSubscirbedLottieEnabled(String toolbarSubscirbedLottieEnabled) {
        this.toolbarSubscirbedLottieEnabled = toolbarSubscirbedLottieEnabled;
    }

    public String getTorcaiInterstitialAdConfigV1() {
        return torcaiInterstitialAdConfigV1;
    }

    public void setTorcaiInterstitialAdConfigV1(String torcaiInterstitialAdConfigV1) {
        this.torcaiInterstitialAdConfigV1 = torcaiInterstitialAdConfigV1;
    }

    /**
     * Accessor spelled after the field torctorcai...; the JSON key it reads is
     * torcaiFooterAdConfigV1.
     */
    public String getTorctorcaiFooterAdConfigV1() {
        return torctorcaiFooterAdConfigV1;
    }

    public void setTorctorcaiFooterAdConfigV1(String torctorcaiFooterAdConfigV1) {
        this.torctorcaiFooterAdConfigV1 = torctorcaiFooterAdConfigV1;
    }

    public String getTrailerSubscriptionOverlay() {
        return trailerSubscriptionOverlay;
    }

    public void setTrailerSubscriptionOverlay(String trailerSubscriptionOverlay) {
        this.trailerSubscriptionOverlay = trailerSubscriptionOverlay;
    }

    public String getTvAccountPlans() {
        return tvAccountPlans;
    }

    public void setTvAccountPlans(String tvAccountPlans) {
        this.tvAccountPlans = tvAccountPlans;
    }

    public String getTvguide() {
        return tvguide;
    }

    public void setTvguide(String tvguide) {
        this.tvguide = tvguide;
    }

    public String getTvshowDetailsRecommendationText() {
        return tvshowDetailsRecommendationText;
    }

    public void setTvshowDetailsRecommendationText(String tvshowDetailsRecommendationText) {
        this.tvshowDetailsRecommendationText = tvshowDetailsRecommendationText;
    }

    public String getTvshowPlayerRecommendationText() {
        return tvshowPlayerRecommendationText;
    }

    public void setTvshowPlayerRecommendationText(String tvshowPlayerRecommendationText) {
        this.tvshowPlayerRecommendationText = tvshowPlayerRecommendationText;
    }

    public String getTvshowsTotalEpisodesMaxLimit() {
        return tvshowsTotalEpisodesMaxLimit;
    }

    public void setTvshowsTotalEpisodesMaxLimit(String tvshowsTotalEpisodesMaxLimit) {
        this.tvshowsTotalEpisodesMaxLimit = tvshowsTotalEpisodesMaxLimit;
    }

    public String getUlLaunchPopup() {
        return ulLaunchPopup;
    }

    public void setUlLaunchPopup(String ulLaunchPopup) {
        this.ulLaunchPopup = ulLaunchPopup;
    }

    public String getUnCheckBoxerrorMsgEng() {
        return unCheckBoxerrorMsgEng;
    }

    public void setUnCheckBoxerrorMsgEng(String unCheckBoxerrorMsgEng) {
        this.unCheckBoxerrorMsgEng = unCheckBoxerrorMsgEng;
    }

    public String getUnCheckBoxerrorMsgPot() {
        return unCheckBoxerrorMsgPot;
    }

    public void setUnCheckBoxerrorMsgPot(String unCheckBoxerrorMsgPot) {
        this.unCheckBoxerrorMsgPot = unCheckBoxerrorMsgPot;
    }

    public String getUpdateCardDetails() {
        return updateCardDetails;
    }

    public void setUpdateCardDetails(String updateCardDetails) {
        this.updateCardDetails = updateCardDetails;
    }

    public String getUseNewGuideAndroid() {
        return useNewGuideAndroid;
    }

    public void setUseNewGuideAndroid(String useNewGuideAndroid) {
        this.useNewGuideAndroid = useNewGuideAndroid;
    }

    public String getUseNewGuideFiretv() {
        return useNewGuideFiretv;
    }

    public void setUseNewGuideFiretv(String useNewGuideFiretv) {
        this.useNewGuideFiretv = useNewGuideFiretv;
    }

    public String getUserAlreadyExistErrorMessageForAmazon() {
        return userAlreadyExistErrorMessageForAmazon;
    }

    public void setUserAlreadyExistErrorMessageForAmazon(String userAlreadyExistErrorMessageForAmazon) {
        this.userAlreadyExistErrorMessageForAmazon = userAlreadyExistErrorMessageForAmazon;
    }

    public String getUspPageImageMobileUrl() {
        return uspPageImageMobileUrl;
    }

    public void setUspPageImageMobileUrl(String uspPageImageMobileUrl) {
        this.uspPageImageMobileUrl = uspPageImageMobileUrl;
    }

    public String getUspPageImageUrl() {
        return uspPageImageUrl;
    }

    public void setUspPageImageUrl(String uspPageImageUrl) {
        this.uspPageImageUrl = uspPageImageUrl;
    }

    public String getUspPageNewImageUrl() {
        return uspPageNewImageUrl;
    }

    public void setUspPageNewImageUrl(String uspPageNewImageUrl) {
        this.uspPageNewImageUrl = uspPageNewImageUrl;
    }

    public String getValidMobileRegex() {
        return validMobileRegex;
    }

    public void setValidMobileRegex(String validMobileRegex) {
        this.validMobileRegex = validMobileRegex;
    }

    public String getVerifyCaptchaOnSignUpPage() {
        return verifyCaptchaOnSignUpPage;
    }

    public void setVerifyCaptchaOnSignUpPage(String verifyCaptchaOnSignUpPage) {
        this.verifyCaptchaOnSignUpPage = verifyCaptchaOnSignUpPage;
    }

    /**
     * Reads the capital-V field bound to the verifyCaptchaOnAddCard key.
     */
    public String getVerifyCaptchaOnAddCard() {
        return VerifyCaptchaOnAddCard;
    }

    /**
     * Assigns without this., which still targets the field because the field name's capital V
     * differs from the parameter name.
     */
    public void setVerifyCaptchaOnAddCard(String verifyCaptchaOnAddCard) {
        VerifyCaptchaOnAddCard = verifyCaptchaOnAddCard;
    }

    public String getVerifyCaptchaOnUpdateCard() {
        return VerifyCaptchaOnUpdateCard;
    }

    /**
     * Same pattern as the add-card setter: the capital-V field is distinct from the lower-case
     * parameter.
     */
    public void setVerifyCaptchaOnUpdateCard(String verifyCaptchaOnUpdateCard) {
        VerifyCaptchaOnUpdateCard = verifyCaptchaOnUpdateCard;
    }

    public String getVideoQualitySettings() {
        return videoQualitySettings;
    }

    public void setVideoQualitySettings(String videoQualitySettings) {
        this.videoQualitySettings = videoQualitySettings;
    }

    public String getVideosMaxLimit() {
        return videosMaxLimit;
    }

    public void setVideosMaxLimit(String videosMaxLimit) {
        this.videosMaxLimit = videosMaxLimit;
    }

    public String getViewallBgimageUrl() {
        return viewallBgimageUrl;
    }

    public void setViewallBgimageUrl(String viewallBgimageUrl) {
        this.viewallBgimageUrl = viewallBgimageUrl;
    }

    public String getVimtvdeeplinkbaseurl() {
        return vimtvdeeplinkbaseurl;
    }

    public void setVimtvdeeplinkbaseurl(String vimtvdeeplinkbaseurl) {
        this.vimtvdeeplinkbaseurl = vimtvdeeplinkbaseurl;
    }

    public String getVoucherCodeParams() {
        return voucherCodeParams;
    }

    public void setVoucherCodeParams(String voucherCodeParams) {
        this.voucherCodeParams = voucherCodeParams;
    }

    public String getWaterMarkInfoOnPlayer() {
        return waterMarkInfoOnPlayer;
    }

    public void setWaterMarkInfoOnPlayer(String waterMarkInfoOnPlayer) {
        this.waterMarkInfoOnPlayer = waterMarkInfoOnPlayer;
    }

    public String getWebPaymentCancelInfoMessage() {
        return webPaymentCancelInfoMessage;
    }

    public void setWebPaymentCancelInfoMessage(String webPaymentCancelInfoMessage) {
        this.webPaymentCancelInfoMessage = webPaymentCancelInfoMessage;
    }

    public String getWebPaymentUpgradeMessage() {
        return webPaymentUpgradeMessage;
    }

    public void setWebPaymentUpgradeMessage(String webPaymentUpgradeMessage) {
        this.webPaymentUpgradeMessage = webPaymentUpgradeMessage;
    }

    public String getWelcomeVideoUrl() {
        return welcomeVideoUrl;
    }

    public void setWelcomeVideoUrl(String welcomeVideoUrl) {
        this.welcomeVideoUrl = welcomeVideoUrl;
    }
}
