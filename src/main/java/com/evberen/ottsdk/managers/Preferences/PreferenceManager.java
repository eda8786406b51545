/*
 * Declares the SDK's store of app and user state: location and session info, configuration, static
 * content, countries, languages, the logged-in user, device identifiers, filters, and popup and
 * feature configs. Several setters take a String while the matching getter returns a model object,
 * as with setAppInitialData and getAppInitialData, so conversion happens behind this interface.
 * getAppInitialDataString and getConfigurationDataString return Strings instead. All calls are
 * synchronous and return values directly.
 */
package com.evberen.ottsdk.managers.Preferences;

import android.util.SparseArray;
import com.evberen.ottsdk.model.AppInitialData;
import com.evberen.ottsdk.model.AppLaunchPopupConfig;
import com.evberen.ottsdk.model.Configuration;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.DeviceLimitPopupConfig;
import com.evberen.ottsdk.model.DeviceLogoutPopupConfig;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.InAppReviewModel;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.NonViLoginPopupConfig;
import com.evberen.ottsdk.model.OnBoardingScreensConfig;
import com.evberen.ottsdk.model.PostpaidBillingConfirmationPopup;
import com.evberen.ottsdk.model.RemoteChannel;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.Session;
import com.evberen.ottsdk.model.StaticContent.ContactUs;
import com.evberen.ottsdk.model.StaticContent.Faq;
import com.evberen.ottsdk.model.StaticContent.SearchStaticMenus;
import com.evberen.ottsdk.model.StaticContent.StaticContent;
import com.evberen.ottsdk.model.StaticContent.TermsAndConditions;
import com.evberen.ottsdk.model.StaticContent.WaysToWatch;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.CancelFlowMetaInfo;
import com.evberen.ottsdk.model.payments.JuspayConfig;
import com.evberen.ottsdk.model.systemfeatures.SystemFeatures;
import com.evberen.ottsdk.model.user.FilterItemsList;
import com.evberen.ottsdk.model.user.GuideDisplaySettings;
import com.evberen.ottsdk.model.user.SubscriptionAnimationConfig;
import com.evberen.ottsdk.model.user.TorcAiAdConfig;
import com.evberen.ottsdk.model.user.UserAdditionalDetails;
import com.evberen.ottsdk.model.user.VideoQualitySetting;
import java.util.HashMap;
import java.util.List;

/**
 * Operations of PreferenceManager; PreferenceManagerImp implements them and OttSDK creates it.
 */
public interface PreferenceManager {

    void setAppInitialData(String appInfo);

    String getAppInitialDataString();

    void setSystemFeaturesData(String appInfo);

    SystemFeatures getSystemFeaturesData();

    void setLocationInfo(String locationInfo);

    /**
     * Takes no argument, unlike setLocationIP; the caller does not supply the stored value, and
     * setSearchIP works the same way.
     */
    void setApiIP();

    String getApiIP();

    void setLocationIP(String locationIP);

    String getLocationIP();

    void setSearchIP();

    String getSearchIP();

    LocationInfo getLocationInfo();

    AppInitialData getAppInitialData();

    String getRemoteChannelTemplate();

    void setRemoteChannelTemplate(String appInfo);

    void setRemoteChannelList(List<RemoteChannel> remoteChannelList);

    /**
     * Reports only a boolean; the list itself comes from the getters below.
     */
    boolean checkRemoteChannelList();

    /**
     * Returns a raw SparseArray, so its keys are ints, the element type is unchecked, and callers
     * must cast.
     */
    SparseArray getRemoteChannelList();

    HashMap<String, String> getRemoteChannelNameList();

    void setSessionInfo(String sessionInfo);

    Session getSessionInfo();

    void setStaticContent(String sessionInfo);

    StaticContent getStaticContent();

    void setCountriesList(List<Country> countriesList);

    List<Country> getCountriesList();

    void setCountryName(String coutryName);

    String getCountryName();

    void setCountryIcon(String countryIcon);

    String getCountryIcon();

    void setCountryIsdCode(String countryCode);

    String getCountryIsdCode();

    /**
     * An overload near the end takes a default language argument.
     */
    String getDisplayLanguage();

    void setDisplayLanguage(String displayLanguage);

    String getMsisdnFromHeader();

    void setMsisdnFromHeader(String headerValue);

    void setLoggedInUser(String user);

    User getLoggedUser();

    void setLoggedInUserAdditionDetails(String user);

    UserAdditionalDetails getLoggedInUserAdditionDetails();

    void setPreferedLanguages(String languages);

    /**
     * The getter is spelled getPreferedeLanguages while the setter is setPreferedLanguages, so a
     * search for one name misses the other.
     */
    String getPreferedeLanguages();

    /**
     * Returns this device id as an int, while getDeviceUniqueId returns a String.
     */
    int getYuppDeviceId();

    String getDeviceUniqueId();

    String getDeviceSubType();

    String getSessionId();

    void setSessionId(String sid);

    void setConfigurationData(String json);

    List<Menu> getMenusList();

    Configuration getConfigurationData();

    String getConfigurationDataString();

    HashMap<String, List<Filter.FilterItem>> getFiltersList();

    String getProductCode();

    String getTenantCode();

    /**
     * Guide screen status is kept per profile and keyed by the int profile_id; the setter below
     * takes the same key.
     */
    boolean getGuideScreenStatus(int profile_id);

    void setGuideScreenStatus(int profile_id, boolean status);

    void setFiltersList(HashMap<String, List<Filter.FilterItem>> filters);

    ContactUs getContactUs();

    Faq getFaq();

    PostpaidBillingConfirmationPopup getPostpaidBillingConfirmationPopup();

    PostpaidBillingConfirmationPopup getPostpaidBillingConfirmationPopupV2();

    AppLaunchPopupConfig getAppLaunchPopupConfig();

    /**
     * The V2 form takes deviceType and packageName, which the first form does not.
     */
    AppLaunchPopupConfig getAppLaunchPopupConfigV2(String deviceType,String packageName);

    List<VideoQualitySetting> getVideoQualitySettings();

    NonViLoginPopupConfig getNonViLoginConfig();

    TermsAndConditions getTermsAndConditons();

    WaysToWatch getWaysToWatch();

    FilterItemsList getLanguagesFilterList();

    FilterItemsList getGenresFilterList();

    List<Menu> getHmenus();

    SubscriptionAnimationConfig getSubscriptionAnimationConfig();

    List<ResourceProfile> getResourceProfile();

    List<SearchStaticMenus> getSearchStaticMenus();

    List<SearchStaticMenus> getSearchStaticMenusNew();

    JuspayConfig getEnableJuspayConfig();

    CancelFlowMetaInfo getCancelFlowMetaInfo();

    String getPreferedMultiLanguages();

    void setPreferedMultiLanguages(String preferedMultiLanguages);

    boolean getInitialLaunch();

    void setInitialLaunch(boolean initialLaunch);

    /**
     * Takes a boxed Long, so null is accepted. The matching getter is named
     * getConigRequestTimeinMillis.
     */
    void setConfigRequestTimeinMillis(Long configRequestTimeinMillis);

    Long getConigRequestTimeinMillis();

    DeviceLimitPopupConfig getDeviceLimitPopupConfig();

    DeviceLogoutPopupConfig getDeviceLogoutPopupConfig();

    GuideDisplaySettings getGuideDisplaySettings();

    TorcAiAdConfig getTorcAiInterstetialAdConfig();

    TorcAiAdConfig getTorcAiFooterAdConfig();

    /**
     * This getter and the next three return the nested IpInfo, AnalyticsInfo, ClientInfo and
     * ProductInfo types of LocationInfo.
     */
    LocationInfo.IpInfo getIpInfo();

    LocationInfo.AnalyticsInfo getAnalyticsInfo();

    LocationInfo.ClientInfo getClientInfo();

    LocationInfo.ProductInfo getProductInfo();

    String getLocationCountryCode();

    String getLocationCountryName();

    String getUserPreferedTimezone();

    void setUserPreferedTimezone(String timeZone);

    /**
     * Overload of getDisplayLanguage that takes a defLanguage String.
     */
    String getDisplayLanguage(String defLanguage);

    InAppReviewModel getInAppReview();

    OnBoardingScreensConfig getOnBoardingScreensConfig();
}
