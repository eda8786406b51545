package com.evberen.ottsdk.managers.Preferences;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import app.util.SharedHelpers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.constants.Constants;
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
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.DeviceUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceManagerImp implements PreferenceManager{

    private static final String TAG = "PreferenceManagerImp";

    /**
     * Every preference read and write goes through this context; some parsing getters check it for
     * null before reading.
     */
    private Context mContext;
    /**
     * Shared RestAdapter instance that maps stored JSON objects onto model classes for the
     * session, location, user, configuration and initial-data getters.
     */
    private RestAdapter mRestAdapter;
    /**
     * Device id that picks branches in getAppInitialData, getDeviceUniqueId and getDeviceSubType;
     * the one-argument constructor leaves it 0, which takes each switch's default path.
     */
    private  int deviceId;
    /**
     * Parsed sections of the stored configuration, each filled on first successful read by its
     * getter and set back to null by setConfigurationData.
     */
    private DeviceLimitPopupConfig deviceLimitPopupConfig;
    private DeviceLogoutPopupConfig deviceLogoutPopupConfig;
    private NonViLoginPopupConfig nonViLoginPopupConfigData;
    private OnBoardingScreensConfig onBoardingScreensConfig;
    private SubscriptionAnimationConfig subscriptionAnimationConfigData;

    /**
     * Builds an instance with no device id, so deviceId stays 0 and getDeviceUniqueId returns
     * null.
     */
    public PreferenceManagerImp(Context context){
        mContext = context;
        mRestAdapter = RestAdapter.getInstance(context);
    }
    /**
     * Parsed form of the stored configuration JSON, filled by getConfigurationData and cleared
     * when new configuration text is written.
     */
    private Configuration configuration;
    /**
     * Parsed system features, filled by getSystemFeaturesData and cleared by
     * setSystemFeaturesData.
     */
    private SystemFeatures systemFeatures;
    /**
     * Parsed in-app review settings from the configuration, filled by getInAppReview and cleared
     * by setConfigurationData.
     */
    private InAppReviewModel inAppReviewModel;

    /**
     * The id text must be a decimal integer, since Integer.parseInt throws NumberFormatException
     * otherwise; "47", for example, sets deviceId to 47.
     */
    public PreferenceManagerImp(Context context,String YuppDeviceId) {
        mContext = context;
        deviceId = Integer.parseInt(YuppDeviceId);
        mRestAdapter = RestAdapter.getInstance(context);
    }

    @Override
    public void setAppInitialData(String appInfo) {
        SharedHelpers.logSdkDebug("set Initial data : ",appInfo,TAG);
        // The text is stored unparsed; getAppInitialData picks the device-specific object out of
        // it only when read.
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.INITIAL_INFO,appInfo);
    }

    @Override
    public String getAppInitialDataString() {
        return PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.INITIAL_INFO,"");
    }

    @Override
    public void setSystemFeaturesData(String appInfo) {
        SharedHelpers.logSdkDebug("SystemFeatures data : ",appInfo,TAG);
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.SYSTEM_FEATURES_INFO,appInfo);
        systemFeatures = null;
    }

    @Override
    public SystemFeatures getSystemFeaturesData() {
        // Once parsed, the features object is returned until new data is stored.
        // setSystemFeaturesData writes storage and clears this field.
        if (systemFeatures != null)
            return systemFeatures;
        // This local shadows the field; the field is assigned only after a successful conversion
        // below.
        SystemFeatures systemFeatures = null;
        JSONObject appInitialJsonObject = null;
        try {
            // With nothing stored the default "" makes the JSONObject constructor throw, the
            // exception is swallowed, and the method returns null without caching anything, so the
            // next call tries again.
            if (mContext != null)
                appInitialJsonObject = new JSONObject(PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.SYSTEM_FEATURES_INFO,""));
        } catch (JSONException e) {
        }
        if(null!=appInitialJsonObject){
            systemFeatures = (SystemFeatures) mRestAdapter.getDataFromJSONObject(appInitialJsonObject,SystemFeatures.class);
            this.systemFeatures = systemFeatures;
        }
        return systemFeatures;
    }

    /**
     * Turns the platform API level into an OS label for the device-40 sub-type: three specific API
     * levels get fixed labels and any other level gives "API Level " plus the number, so level 30
     * gives "API Level 30".
     */
    private String getFireOS() {
        String androidOS;
        try {
            switch (Build.VERSION.SDK_INT) {
                case Build.VERSION_CODES.LOLLIPOP_MR1:
                    androidOS = "Fire OS 5";
                    break;
                case Build.VERSION_CODES.N_MR1:
                    androidOS = "Fire OS 6";
                    break;
                case Build.VERSION_CODES.P:
                    androidOS = "Fire OS 7";
                    break;
                default:
                    androidOS = "API Level " + Build.VERSION.SDK_INT;
                    break;
            }
        } catch (Exception e) {
            // Any failure while reading the build level leaves an empty label in the sub-type
            // string.
            androidOS = "";
        }
        return androidOS;
    }

    @Override
    public void setLocationInfo(String locationInfo) {
        SharedHelpers.logSdkDebug("Initial data : ",locationInfo,TAG);
        // Stored as raw text; getLocationInfo and the location getters below parse it on each
        // call.
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.LOCATION_INFO,locationInfo);
    }

    @Override
    public void setApiIP() {

    }

    @Override
    public String getApiIP() {
        return null;
    }

    @Override
    public void setLocationIP(String locationIP) {

    }

    @Override
    public String getLocationIP() {
        return null;
    }

    @Override
    public void setSearchIP() {

    }

    @Override
    public String getSearchIP() {
        return null;
    }

    @Override
    public LocationInfo getLocationInfo() {
        // No parsed copy is kept, so each call, including each call from getIpInfo and the other
        // location getters, reads and parses the stored text again.
        LocationInfo locationInfo = null;
        JSONObject locationJsonObject = null;
        try {
            if (mContext != null)
                locationJsonObject = new JSONObject(PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.LOCATION_INFO,""));
        } catch (JSONException e) {
        }
        if(null!=locationJsonObject)
            locationInfo = (LocationInfo) mRestAdapter.getDataFromJSONObject(locationJsonObject,LocationInfo.class);
        return locationInfo;
    }

    @Override
    public AppInitialData getAppInitialData() {
        // The stored initial data can hold one sub-object per device family; the switch below
        // chooses the key from deviceId and, if that key is missing or its read throws, the whole
        // object is converted instead.
        JSONObject json = null;
        try {
            String appInitialInfo = PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.INITIAL_INFO,"");
            json = new JSONObject(appInitialInfo);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
        // Example: with deviceId 47 and stored text {"androidtv":{...}}, only the inner object is
        // converted; with deviceId 47 and no such key, the switch breaks and the whole JSON is
        // converted below.
        switch(deviceId){
            case 40: {
                try{
                    if(json.has("amazontv"))
                        return (AppInitialData)mRestAdapter.getDataFromJSONObject(json.getJSONObject("amazontv"),AppInitialData.class);
                }catch(JSONException | NullPointerException ignored){

                }
                break;
            }
            // These three ids share one key, so all three receive the same initial data.
            case 43:
            case 47:
            case 78:{
                try{
                    if(json.has("androidtv"))
                        return (AppInitialData)mRestAdapter.getDataFromJSONObject(json.getJSONObject("androidtv"),AppInitialData.class);
                }catch(JSONException | NullPointerException ignored){

                }
                break;
            }
            // Id 11 reads the "android" object, and id 105 below reads "android_sdk"; both log the
            // same message when the key is present.
            case 11:{
                try{
                    if(json.has("android"))
                    {
                        OttLog.error("AppInitJson", "Init json had android");
                        return (AppInitialData)mRestAdapter.getDataFromJSONObject(json.getJSONObject("android"),AppInitialData.class);

                    }
                }catch(JSONException | NullPointerException ignored){

                }
                break;
            }

            case 105:{
                try{
                    if(json.has("android_sdk"))
                    {
                        OttLog.error("AppInitJson", "Init json had android");
                        return (AppInitialData)mRestAdapter.getDataFromJSONObject(json.getJSONObject("android_sdk"),AppInitialData.class);

                    }
                }catch(JSONException | NullPointerException ignored){

                }
                break;
            }
            // Every other id, including the 0 left by the one-argument constructor, looks for a
            // "default" object.
            default:{
                try{
                    if(json.has("default"))
                        return (AppInitialData)mRestAdapter.getDataFromJSONObject(json.getJSONObject("default"),AppInitialData.class);
                }catch(JSONException | NullPointerException ignored){

                }
                break;
            }
        }
        OttLog.error("AppInitJson", "Init json don't have  device based objects");

        // Reached when the chosen key is absent or reading it threw, so the top-level object
        // itself is treated as the initial data.
        return (AppInitialData)mRestAdapter.getDataFromJSONObject(json,AppInitialData.class);

    }


    @Override
    public String getRemoteChannelTemplate() {
        // Raw template text kept under its own literal key with an empty default.
        return PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,"remote_channel_template_value","");
    }

    @Override
    public void setRemoteChannelTemplate(String appInfo) {
        SharedHelpers.logSdkDebug("Remote channels : ",appInfo,TAG);
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,"remote_channel_template_value",appInfo);
    }

    @Override
    public void setRemoteChannelList(List<RemoteChannel> remoteChannelList) {
        OttLog.error(TAG,"Remote channels : "+remoteChannelList);
        Gson gson = new Gson();
        // The list is stored as Gson JSON text and read back by getRemoteChannelList and
        // getRemoteChannelNameList.
        String remoteChannels = gson.toJson(remoteChannelList);
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,"remote_channel_list",remoteChannels);
    }

    @Override
    public boolean checkRemoteChannelList() {
        // Only checks that some text is stored under the key; the text is not parsed, so any
        // non-empty value counts as present.
        String remoteChannels = PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,"remote_channel_list","");
        if(remoteChannels!=null && !remoteChannels.isEmpty())
            return true;
        else
            return false;
    }

    @Override
    public SparseArray getRemoteChannelList() {
        Gson gson = new Gson();
        String remoteChannels = PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,"remote_channel_list","");
        // The TypeToken keeps the generic element type so Gson builds RemoteChannel objects rather
        // than maps.
        Type type = new TypeToken<List<RemoteChannel>>(){}.getType();
        List<RemoteChannel> remotechannelList = new ArrayList<>();

        // Gson returns null for the empty default, which the size check below turns into an empty
        // result.
        remotechannelList = gson.fromJson(remoteChannels, type);
        SparseArray<RemoteChannel> remoteChannelSparseArray = new SparseArray<>();
        if(remotechannelList!=null && remotechannelList.size() > 0){
            for(RemoteChannel remoteChannel:remotechannelList){
                // Entries are keyed by remote channel id; if two channels share an id,
                // SparseArray.put keeps the later one.
                remoteChannelSparseArray.put(remoteChannel.getRemoteChannelId(),remoteChannel);
            }
        }
        return remoteChannelSparseArray;
    }

    public HashMap<String, String> getRemoteChannelNameList() {
        Gson gson = new Gson();
        // Reads the same key as getRemoteChannelList, but from the preference file named by the
        // literal here rather than from the SDK_PREFERENCE_NAME constant.
        String remoteChannels = PreferencesUtils.getString(mContext,"OttSDKPreferences","remote_channel_list","");
        Type type = new TypeToken<List<RemoteChannel>>(){}.getType();
        List<RemoteChannel> remotechannelList = gson.fromJson(remoteChannels, type);
        HashMap<String,String> remoteChannelNames=new HashMap<>();
        if (remotechannelList != null) {
            for (RemoteChannel remotechannel:remotechannelList) {
                // Maps channel name to target path; a repeated name keeps the target path of the
                // later channel in the list.
                remoteChannelNames.put(remotechannel.getChannelName(),remotechannel.getTargetPath());
            }
        }
        return remoteChannelNames;
    }
    @Override
    public void setSessionInfo(String sessionInfo) {
        SharedHelpers.logSdkDebug("Session Info : ",sessionInfo,TAG);
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.SESSION_INFO,sessionInfo);
    }

    @Override
    public Session getSessionInfo() {
        JSONObject sessionJsonObject = null;
        try {
            // Unlike most getters here, this read passes no default value.
            sessionJsonObject = new JSONObject(PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.SESSION_INFO));
        } catch (JSONException e) {

        }
        return (Session) mRestAdapter.getDataFromJSONObject(sessionJsonObject,Session.class);
    }

    @Override
    public void setStaticContent(String sessionInfo) {
        // Static content is stored as one JSON text; the ContactUs, Faq, terms and ways-to-watch
        // getters each parse all of it again through getStaticContent.
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.STATIC_INFO,sessionInfo);
    }

    @Override
    public StaticContent getStaticContent() {
        StaticContent staticContent = null;
        JSONObject locationJsonObject = null;
        try {
            if (mContext != null)
                locationJsonObject = new JSONObject(PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.STATIC_INFO,""));
        } catch (JSONException e) {
        }
        if(null!=locationJsonObject)
            staticContent = (StaticContent) mRestAdapter.getDataFromJSONObject(locationJsonObject,StaticContent.class);
        return staticContent;
    }

    @Override
    public void setCountriesList(List<Country> countriesList) {
        Gson gson = new Gson();
        // Stored as Gson JSON text; getCountriesList parses it back with a TypeToken for the
        // generic list type.
        String countries = gson.toJson(countriesList);
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.COUNTRY_LIST,countries);
    }

    @Override
    public List<Country> getCountriesList() {
        Gson gson = new Gson();
        String countries = PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.COUNTRY_LIST,"");
        Type type = new TypeToken<List<Country>>(){}.getType();
        // With nothing stored, Gson returns null for the empty default rather than an empty list.
        return gson.fromJson(countries,type);
    }

    @Override
    public void setCountryName(String coutryName) {
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.COUNTRY_NAME,coutryName);
    }

    @Override
    public String getCountryName() {
        return PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.COUNTRY_NAME,"");
    }

    @Override
    public void setCountryIcon(String countryIcon) {
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.COUNTRY_ICON,countryIcon);
    }

    @Override
    public String getCountryIcon() {
        return PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.COUNTRY_ICON,"");
    }

    @Override
    public void setCountryIsdCode(String countryCode) {
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.COUNTRY_ISD_CODE,countryCode);
    }

    @Override
    public String getCountryIsdCode() {
        return PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.COUNTRY_ISD_CODE,"");
    }

    @Override
    public String getDisplayLanguage() {
        // Falls back to "eng" when nothing is stored; the overload further down lets the caller
        // choose the fallback.
        return PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.DISPLAY_LANGUAGE,"eng");
    }

    @Override
    public void setDisplayLanguage(String displayLanguage) {
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.DISPLAY_LANGUAGE,displayLanguage);
    }

    @Override
    public String getMsisdnFromHeader() {
        return PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.MSISDN_FROM_HEADER,"");
    }

    @Override
    public void setMsisdnFromHeader(String headerValue) {
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.MSISDN_FROM_HEADER,headerValue);
    }

    @Override
    public void setLoggedInUser(String user) {
        // With the flag on, the JSON is passed through CipherUtils and written under the encrypted
        // key; the plain key is not touched in this branch, and getLoggedUser clears it when it
        // migrates.
        if(OttSDK.isUserInfoEncrypted) {
            PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.USER_INFO_ENC, CipherUtils.getobfuscatedData(user, true, mContext));
        }
        else {
            PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.USER_INFO, user);
        }
    }

    @Override
    public User getLoggedUser() {
        JSONObject userJObj = null;
        try {
            // The flag decides which key is read, so it must match the mode used when the user was
            // saved, apart from the migration path below.
            if(OttSDK.isUserInfoEncrypted) {
                String encStr = PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.USER_INFO_ENC,"");
                if(!TextUtils.isEmpty(encStr))
                    userJObj = new JSONObject(CipherUtils.getobfuscatedData(encStr,false,mContext));
                else{
                    // Migration path: the encrypted entry is empty, so the plain entry is written
                    // back in encrypted form before the plain key is blanked, which keeps the data
                    // from being lost if a step in between fails.
                    String plainTxtStr = PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.USER_INFO,"");
                    //encrypt and save
                    setLoggedInUser(plainTxtStr);
                    PreferencesUtils.putString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.USER_INFO,"");
                    //reset pref info
                    userJObj = new JSONObject(plainTxtStr);
                }
            }
            else
                userJObj = new JSONObject(PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.USER_INFO, ""));

        } catch (JSONException e) {
            // Any malformed or empty user JSON ends here, so callers see null rather than an
            // exception.
            return null;
        }
        return (User) mRestAdapter.getDataFromJSONObject(userJObj,User.class);
    }

    @Override
    public void setLoggedInUserAdditionDetails(String user) {
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.USER_ADDITIONAL_DETAILS,user);
    }

    @Override
    public UserAdditionalDetails getLoggedInUserAdditionDetails() {
        JSONObject userJObj = null;
        try {
            // No cached copy; an empty or malformed entry returns null through the catch.
            userJObj = new JSONObject(PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.USER_ADDITIONAL_DETAILS, ""));
        } catch (JSONException e) {
            return null;
        }
        return (UserAdditionalDetails) mRestAdapter.getDataFromJSONObject(userJObj,UserAdditionalDetails.class);
    }

    @Override
    public void setPreferedLanguages(String languages) {
        SharedHelpers.logSdkDebug("set pref lang : ",languages,TAG);
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.PREFERED_LANGUAGE,languages);
    }

    @Override
    public String getPreferedeLanguages() {
        // Reads the stored value once just for the log line, independent of the value actually
        // returned.
        OttLog.error(TAG,"get pref lang : "+PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.PREFERED_LANGUAGE,""));
        // A logged-in user's languages take precedence over the stored preference; each
        // getLoggedUser call re-reads and parses the user entry, up to three times here, and a
        // user with no languages gives "".
        if(getLoggedUser() != null){
            return getLoggedUser().getLanguages()!=null ? getLoggedUser().getLanguages() : "";
        }
        else{
            // Used only when no user can be read, for example before login or when the user JSON
            // is malformed.
            return PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.PREFERED_LANGUAGE,"");
        }
    }

    @Override
    public int getYuppDeviceId() {
        return deviceId;
    }

    @Override
    public String getDeviceUniqueId() {
        // Ids 11 and 105 use ANDROID_ID, id 57 uses the build serial as is, and the four ids below
        // prefer the serial; every other id, including 0, falls through to null.
        switch (getYuppDeviceId()){
            case 11:
            case 105:
                return  Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            case 57:
                return Build.SERIAL;
            case 40:
            case 43:
            case 47:
            case 78:
                try {
                    String serialno = Build.SERIAL;
                    // The serial is used only when it is non-null, non-empty and not "unknown" in
                    // any letter case; otherwise, or on any exception, ANDROID_ID is returned.
                    if(serialno == null)
                        return  Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    else
                        return serialno.length() != 0 && !serialno.equalsIgnoreCase("unknown") ? serialno : Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    return  Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
        }
        return null;
    }

    @Override
    public String getDeviceSubType() {
        // Builds a comma-separated sub-type: ids 11, 43 and 47 give model, OS version and app
        // version; id 40 puts the getFireOS label in the middle; id 105 gives a fixed name; any
        // other id gives model and app version only.
        switch (getYuppDeviceId()){
            case 11:
            case 43:
            case 47:
                return Build.MODEL+","+ DeviceUtils.os_version+","+ DeviceUtils.app_version;
            case 40:
                return Build.MODEL+","+getFireOS()+","+DeviceUtils.app_version;
            case 105:
                return "android_sdk";

        }
        return Build.MODEL+","+ DeviceUtils.app_version;
    }

    @Override
    public String getSessionId() {
        String sid;
        // Empty string when no session id has been stored.
        sid = PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.SESSION_Id,"");
        SharedHelpers.logSdkDebug("get Sid :",sid,TAG);
        return sid;
    }

    /**
     * set sid
     */
    @Override
    public void setSessionId(String sid) {
        SharedHelpers.logSdkDebug("Set Sid :",sid,TAG);
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.SESSION_Id,sid);
    }

    /**
     * set configurations
     */
    @Override
    public void setConfigurationData(String json) {
        SharedHelpers.logSdkDebug("Config data : ",json,TAG);
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME, Constants.CONFIG_INFO,json);
        // Dropping the parsed configuration makes the next getConfigurationData re-parse the new
        // JSON. The popup, animation, review and onboarding objects built from it are dropped
        // as well.
        configuration=null;
        deviceLimitPopupConfig = null;
        deviceLogoutPopupConfig = null;
        nonViLoginPopupConfigData = null;
        onBoardingScreensConfig = null;
        subscriptionAnimationConfigData = null;
        inAppReviewModel = null;
    }

    /**
     * get configurations menus
     */
    @Override
    public List<Menu> getMenusList() {
        // Uses the cached configuration when available and returns its menu list only when that
        // list is non-empty.
        Configuration configuration = getConfigurationData();
        if(null!=configuration && configuration.getMenus()!=null && configuration.getMenus().size() > 0){
            List<Menu> menuList = configuration.getMenus();
            return menuList;
        }
        // With no usable menus the stored configuration request time is set to 0, the same value
        // getConigRequestTimeinMillis returns when nothing was ever stored, and null is returned.
        setConfigRequestTimeinMillis(Long.valueOf(0));
        return null;
    }

    /**
     * get configurations data
     */
    @Override
    public Configuration getConfigurationData() {
        // Only a successful parse is cached, so while the stored text is empty or malformed every
        // call reads and parses it again.
        if (configuration != null)
            return configuration;
        Configuration configuration = null;
        JSONObject configurationJsonObject=null;
        try {
            if (mContext != null)
             configurationJsonObject = new JSONObject(PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.CONFIG_INFO, ""));
        }catch (JSONException e){
        }
        if(null!=configurationJsonObject) {
            configuration = (Configuration) mRestAdapter.getDataFromJSONObject(configurationJsonObject, Configuration.class);
            this.configuration = configuration;
        }
        return configuration;
    }

    @Override
    public String getConfigurationDataString() {
        // Returns the raw stored text, without parsing or caching, with an empty default.
        return PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.CONFIG_INFO, "");
    }

    /**
     * get filters list
     */
    @Override
    public HashMap<String, List<Filter.FilterItem>> getFiltersList() {
        Gson gson = new Gson();
        // Stored as Gson JSON text by setFiltersList; with nothing stored Gson returns null.
        String filters = PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.FILTERS_LIST,"");
        Type type = new TypeToken<HashMap<String, List<Filter.FilterItem>>>(){}.getType();
        return gson.fromJson(filters,type);
    }

    /**
     * get product code
     */
    @Override
    public String getProductCode() {
        // Re-parses the initial data on each call and returns "" when it or its product field is
        // null.
        AppInitialData appInitialData = getAppInitialData();
        if(null!=appInitialData && appInitialData.getProduct()!=null){
            return appInitialData.getProduct();
        }
        return "";
    }

    /**
     * get tenant code
     */
    @Override
    public String getTenantCode() {
        // Same approach as getProductCode: "" when the initial data or its tenant code is missing.
        AppInitialData appInitialData = getAppInitialData();
        if(null!=appInitialData && appInitialData.getTenantCode()!=null){
            return appInitialData.getTenantCode();
        }
        return "";
    }

    @Override
    public boolean getGuideScreenStatus(int profile_id) {
        // One flag per profile, keyed by the constant plus the profile id, so profile 3 uses the
        // constant followed by "3"; unset flags read as false.
        return PreferencesUtils.getBoolean(mContext,PreferencesUtils.SDK_PREFERENCE_NAME, Constants.SHOWCASEGUIDE+profile_id,false);
    }

    @Override
    public void setGuideScreenStatus(int profile_id, boolean status) {
        PreferencesUtils.putBoolean(mContext,PreferencesUtils.SDK_PREFERENCE_NAME, Constants.SHOWCASEGUIDE+profile_id,status);
    }

    /**
     * set filters list
     */
    @Override
    public void setFiltersList(HashMap<String, List<Filter.FilterItem>> filters) {
        Gson gson = new Gson();
        String filtersList = gson.toJson(filters);
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME, Constants.FILTERS_LIST,filtersList);
    }

    @Override
    public ContactUs getContactUs(){
        // Each of these static-content accessors parses the whole stored static content again and
        // returns null when it or the requested section is missing.
        StaticContent staticContent = getStaticContent();
        if(null!=staticContent && staticContent.getContactUs()!=null){
            return staticContent.getContactUs();
        }
        return null;
    }


    @Override
    public Faq getFaq(){
        StaticContent staticContent = getStaticContent();
        if(null!=staticContent && staticContent.getFaq()!=null){
            return staticContent.getFaq();
        }
        return null;
    }

    @Override
    public PostpaidBillingConfirmationPopup getPostpaidBillingConfirmationPopup(){
        // The configuration keeps some sections as nested JSON text; this getter parses the
        // postpaid popup text on every call with no cached copy, and malformed text yields null.
        Configuration configuration = getConfigurationData();
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getPostPaidBillPopup()!=null){
            String postpaidBillPopup = configuration.getConfigs().getPostPaidBillPopup();
            JSONObject postpaidBillPopupJsonObject = null;
            try {
                postpaidBillPopupJsonObject = new JSONObject(postpaidBillPopup);
                return (PostpaidBillingConfirmationPopup) DataHelper.getInstance(mContext).getDataFromJSONObject(postpaidBillPopupJsonObject,PostpaidBillingConfirmationPopup.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
    @Override
    public PostpaidBillingConfirmationPopup getPostpaidBillingConfirmationPopupV2(){
        // Same parsing as the method above but from the separate V2 configuration entry.
        Configuration configuration = getConfigurationData();
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getPostPaidBillPopupV2()!=null){
            String postpaidBillPopupV2 = configuration.getConfigs().getPostPaidBillPopupV2();
            JSONObject postpaidBillPopupjsonObjectV2 = null;
            try {
                postpaidBillPopupjsonObjectV2 = new JSONObject(postpaidBillPopupV2);
                return (PostpaidBillingConfirmationPopup) DataHelper.getInstance(mContext).getDataFromJSONObject(postpaidBillPopupjsonObjectV2 ,PostpaidBillingConfirmationPopup.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public AppLaunchPopupConfig getAppLaunchPopupConfig(){
        Configuration configuration = getConfigurationData();
        // Parsed on each call from the app-launch popup entry; missing or malformed text gives
        // null.
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getApplaunchVimtvAppInstallPopup()!=null){
            String applaunchPopup = configuration.getConfigs().getApplaunchVimtvAppInstallPopup();
            JSONObject applaunchPopupJsonObject = null;
            try {
                applaunchPopupJsonObject = new JSONObject(applaunchPopup);
                return (AppLaunchPopupConfig) DataHelper.getInstance(mContext).getDataFromJSONObject(applaunchPopupJsonObject, AppLaunchPopupConfig.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
    @Override
    public AppLaunchPopupConfig getAppLaunchPopupConfigV2(String deviceType,String packageName){
        Configuration configuration = getConfigurationData();
        JSONObject  applaunchPopupJsonObject= null;
        AppLaunchPopupConfig appLaunchPopupConfig = null;
        // The V2 entry is a JSON object keyed by device type or package name; device type is
        // checked first, so when both keys exist the device-type entry wins.
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getApplaunchVimtvAppInstallPopupV2()!=null){
            String applaunchPopup = configuration.getConfigs().getApplaunchVimtvAppInstallPopupV2();
            try {
                  JSONObject jsonObject = new JSONObject(applaunchPopup);
                if (jsonObject.has(deviceType)){
                    applaunchPopupJsonObject = jsonObject.getJSONObject(deviceType);
                } else if (jsonObject.has(packageName)) {
                    applaunchPopupJsonObject = jsonObject.getJSONObject(packageName);
                } else {
                    // Neither key present leaves the result null.
                    applaunchPopupJsonObject = null;
                }

                if (applaunchPopupJsonObject != null) {
                    appLaunchPopupConfig = (AppLaunchPopupConfig) DataHelper.getInstance(mContext)
                            .getDataFromJSONObject(applaunchPopupJsonObject, AppLaunchPopupConfig.class);
                }

            } catch (JSONException e) {

            }
        }
        return appLaunchPopupConfig;
    }


    /**
     * get video quality settings
     */
    @Override
    public List<VideoQualitySetting> getVideoQualitySettings() {
        Configuration configuration = getConfigurationData();
        // The entry is a JSON array converted item by item into a VideoQualitySetting list;
        // malformed text gives null.
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getVideoQualitySettings()!=null){
            String videoQuality = configuration.getConfigs().getVideoQualitySettings();
            JSONArray videoQualityArray = null;
            try {
                videoQualityArray = new JSONArray(videoQuality);
                return DataHelper.getInstance(mContext).getDataFromArray(videoQualityArray,VideoQualitySetting.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public NonViLoginPopupConfig getNonViLoginConfig() {
        // Returns the copy parsed earlier; it stays until setConfigurationData clears it, and
        // failed parses are not stored.
        if(nonViLoginPopupConfigData!=null){
            return nonViLoginPopupConfigData;
        }
        Configuration configuration = getConfigurationData();
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getNonViLoginPopup()!=null){
            String nonViLogin = configuration.getConfigs().getNonViLoginPopup();
            JSONObject nonViLoginVal = null;
            try {
                nonViLoginVal = new JSONObject(nonViLogin);
                nonViLoginPopupConfigData = (NonViLoginPopupConfig) DataHelper.getInstance(mContext).getDataFromJSONObject(nonViLoginVal, NonViLoginPopupConfig.class);
                return nonViLoginPopupConfigData;
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public TermsAndConditions getTermsAndConditons(){
        // Parses the static content afresh and returns its terms section, or null when either is
        // missing.
        StaticContent staticContent = getStaticContent();
        if(null!=staticContent && staticContent.getTermsAndConditions()!=null){
            return staticContent.getTermsAndConditions();
        }
        return null;
    }

    @Override
    public WaysToWatch getWaysToWatch(){
        StaticContent staticContent = getStaticContent();
        if(null!=staticContent && staticContent.getWaysToWatch()!=null){
            return staticContent.getWaysToWatch();
        }
        return null;
    }

    /**
     * get languages list
     */
    @Override
    public FilterItemsList getLanguagesFilterList() {
        Configuration configuration = getConfigurationData();
        // The languages filter entry is a JSON object converted to FilterItemsList on every call;
        // the genres getter below does the same with its own entry.
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getFilterLanguagesList()!=null){
            String language = configuration.getConfigs().getFilterLanguagesList();
            JSONObject languageObj = null;
            try {
                languageObj = new JSONObject(language);
                return (FilterItemsList) DataHelper.getInstance(mContext).getDataFromJSONObject(languageObj, FilterItemsList.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * get genres list
     */
    @Override
    public FilterItemsList getGenresFilterList() {
        Configuration configuration = getConfigurationData();
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getFilterGenresList()!=null){
            String genres = configuration.getConfigs().getFilterGenresList();
            JSONObject genresObjects = null;
            try {
                genresObjects = new JSONObject(genres);
                return (FilterItemsList) DataHelper.getInstance(mContext).getDataFromJSONObject(genresObjects, FilterItemsList.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
    @Override
    public List<Menu> getHmenus(){
        Configuration configuration = getConfigurationData();
        // The entry is a JSON array of menus, separate from the top-level menus used by
        // getMenusList.
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getHmenu()!=null){
            String hmenus = configuration.getConfigs().getHmenu();
            JSONArray hmenusArray = null;
            try {
                hmenusArray = new JSONArray(hmenus);
                return DataHelper.getInstance(mContext).getDataFromArray(hmenusArray,Menu.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
    @Override
    public SubscriptionAnimationConfig getSubscriptionAnimationConfig() {
        // Kept in subscriptionAnimationConfigData after the first successful parse;
        // setConfigurationData clears it.
        if(subscriptionAnimationConfigData!=null){
            return subscriptionAnimationConfigData;
        }
        Configuration configuration = getConfigurationData();
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getSubscriptionAnimationConfig()!=null){
            String subsAnimConfig = configuration.getConfigs().getSubscriptionAnimationConfig();
            JSONObject subsAnimConfigObj = null;
            try {
                subsAnimConfigObj = new JSONObject(subsAnimConfig);
                subscriptionAnimationConfigData = (SubscriptionAnimationConfig) DataHelper.getInstance(mContext).getDataFromJSONObject(subsAnimConfigObj, SubscriptionAnimationConfig.class);
                return subscriptionAnimationConfigData;
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public List<ResourceProfile> getResourceProfile(){
        Configuration configuration = getConfigurationData();
        if(null!=configuration && configuration.getResourceProfile()!=null){
            // The second getConfigurationData call returns the same cached object checked just
            // above.
            return getConfigurationData().getResourceProfile();
        }
        return null;
    }

    @Override
    public List<SearchStaticMenus> getSearchStaticMenus(){
        Configuration configuration = getConfigurationData();
        // Parsed on each call as a JSON array; the getSearchStaticMenusNew method below reads a
        // different entry into the same item type.
        if(null!=configuration && configuration.getConfigs()!=null && configuration.getConfigs().getSearchStaticMenus()!=null){
            String menus = configuration.getConfigs().getSearchStaticMenus();
            JSONArray menuArray = null;
            try {
                menuArray = new JSONArray(menus);
                return DataHelper.getInstance(mContext).getDataFromArray(menuArray,SearchStaticMenus.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public List<SearchStaticMenus> getSearchStaticMenusNew(){
        Configuration configuration = getConfigurationData();
        if(null!=configuration && configuration.getConfigs()!=null && configuration.getConfigs().getSearchStaticMenusNew()!=null){
            String menus = configuration.getConfigs().getSearchStaticMenusNew();
            JSONArray menuArray = null;
            try {
                menuArray = new JSONArray(menus);
                return DataHelper.getInstance(mContext).getDataFromArray(menuArray,SearchStaticMenus.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
    /**
     * get juspay configs
     */
    @Override
    public JuspayConfig getEnableJuspayConfig() {
        Configuration configuration = getConfigurationData();
        // The entry is converted to JuspayConfig on every call; missing or malformed text gives
        // null.
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getEnablejuspayconfigjson()!=null){
            String enablejuspayconfigjson = configuration.getConfigs().getEnablejuspayconfigjson();
            JSONObject enablejuspayconfigjsonObj = null;
            try {
                enablejuspayconfigjsonObj = new JSONObject(enablejuspayconfigjson);
                return (JuspayConfig) DataHelper.getInstance(mContext).getDataFromJSONObject(enablejuspayconfigjsonObj, JuspayConfig.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * get cancel flow meta info configs
     */
    @Override
    public CancelFlowMetaInfo getCancelFlowMetaInfo() {
        Configuration configuration = getConfigurationData();
        // Converted to CancelFlowMetaInfo on every call; missing or malformed text gives null.
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getCancelFlowMetaInfo()!=null){
            String cancelFlowMetaInfo = configuration.getConfigs().getCancelFlowMetaInfo();
            JSONObject cancelFlowMetaInfoObj = null;
            try {
                cancelFlowMetaInfoObj = new JSONObject(cancelFlowMetaInfo);
                return (CancelFlowMetaInfo) DataHelper.getInstance(mContext).getDataFromJSONObject(cancelFlowMetaInfoObj, CancelFlowMetaInfo.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String getPreferedMultiLanguages() {
        OttLog.error(TAG,"get pref lang : "+PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.PREFERED_MULTI_LANGUAGE,""));
        // Unlike getPreferedeLanguages, this reads only the stored value and never consults the
        // logged-in user.
        return PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.PREFERED_MULTI_LANGUAGE,"");
    }

    @Override
    public void setPreferedMultiLanguages(String preferedMultiLanguages) {
        SharedHelpers.logSdkDebug("set pref lang : ",preferedMultiLanguages,TAG);
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.PREFERED_MULTI_LANGUAGE,preferedMultiLanguages);

    }

    @Override
    public boolean getInitialLaunch() {
        // Reads false until something stores a value.
        return PreferencesUtils.getBoolean(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.INITIAL_LAUNCH,false);
    }

    @Override
    public void setInitialLaunch(boolean initialLaunch) {
        PreferencesUtils.putBoolean(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.INITIAL_LAUNCH,initialLaunch);
    }

    @Override
    public void setConfigRequestTimeinMillis(Long configRequestTimeinMillis) {
        OttLog.error(TAG,"Config Tequest time : "+configRequestTimeinMillis);
        // Stored as a long; getMenusList writes 0 here when the configuration has no menus.
        PreferencesUtils.putLong(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.CONFIG_REQUEST_TIME,configRequestTimeinMillis);
    }

    @Override
    public Long getConigRequestTimeinMillis() {
        // Returns 0 when no request time has been stored.
        return PreferencesUtils.getLong(mContext,PreferencesUtils.SDK_PREFERENCE_NAME, Constants.CONFIG_REQUEST_TIME,Long.valueOf(0));
    }

    @Override
    public DeviceLimitPopupConfig getDeviceLimitPopupConfig() {
        // The field shadowed by the local below is filled only when parsing succeeds. Once set, it
        // is kept until the next setConfigurationData call.
        if (deviceLimitPopupConfig != null)
            return deviceLimitPopupConfig;
        DeviceLimitPopupConfig deviceLimitPopupConfig = null;
        Configuration configuration = getConfigurationData();
        if (null != configuration && configuration.getConfigs() != null && configuration.getConfigs().getDeviceLimitPopup() != null) {
            String deviceLimitPopup = configuration.getConfigs().getDeviceLimitPopup();
            JSONObject deviceLimitPopupObj = null;
            try {
                deviceLimitPopupObj = new JSONObject(deviceLimitPopup);
                deviceLimitPopupConfig = (DeviceLimitPopupConfig) DataHelper.getInstance(mContext).getDataFromJSONObject(deviceLimitPopupObj, DeviceLimitPopupConfig.class);
                this.deviceLimitPopupConfig = deviceLimitPopupConfig;
            } catch (JSONException e) {
                return null;
            }
        }
        return deviceLimitPopupConfig;
    }

    @Override
    public DeviceLogoutPopupConfig getDeviceLogoutPopupConfig() {
        // Follows the same caching as getDeviceLimitPopupConfig but reads the logout popup entry.
        if (deviceLogoutPopupConfig != null)
            return deviceLogoutPopupConfig;
        DeviceLogoutPopupConfig deviceLogoutPopupConfig = null;
        Configuration configuration = getConfigurationData();
        if (null != configuration && configuration.getConfigs() != null && configuration.getConfigs().getDeviceLogoutPopup() != null) {
            String deviceLimitPopup = configuration.getConfigs().getDeviceLogoutPopup();
            JSONObject deviceLimitPopupObj = null;
            try {
                deviceLimitPopupObj = new JSONObject(deviceLimitPopup);
                deviceLogoutPopupConfig = (DeviceLogoutPopupConfig) DataHelper.getInstance(mContext).getDataFromJSONObject(deviceLimitPopupObj, DeviceLogoutPopupConfig.class);
                this.deviceLogoutPopupConfig = deviceLogoutPopupConfig;
            } catch (JSONException e) {
                return null;
            }
        }
        return deviceLogoutPopupConfig;
    }

    @Override
    public GuideDisplaySettings getGuideDisplaySettings() {
        Configuration configuration = getConfigurationData();
        // Not cached: the guide display entry is parsed again on each call.
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getGuideDisplaySettings()!=null){
            String guideDisplaySettings = configuration.getConfigs().getGuideDisplaySettings();
            JSONObject guideDisplaySettingsObj = null;
            try {
                guideDisplaySettingsObj = new JSONObject(guideDisplaySettings);
                return (GuideDisplaySettings) DataHelper.getInstance(mContext).getDataFromJSONObject(guideDisplaySettingsObj, GuideDisplaySettings.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
    @Override
    public TorcAiAdConfig getTorcAiInterstetialAdConfig() {
        Configuration configuration = getConfigurationData();
        // Parsed on each call from the interstitial ad entry; the footer getter below reads its
        // own entry into the same type.
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getTorcaiInterstitialAdConfigV1()!=null){
            String torcaiInterstitialAdConfigV1 = configuration.getConfigs().getTorcaiInterstitialAdConfigV1();
            JSONObject torcaiInterstitialAdConfigObj = null;
            try {
                torcaiInterstitialAdConfigObj = new JSONObject(torcaiInterstitialAdConfigV1);
                return (TorcAiAdConfig) DataHelper.getInstance(mContext).getDataFromJSONObject(torcaiInterstitialAdConfigObj, TorcAiAdConfig.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public TorcAiAdConfig getTorcAiFooterAdConfig() {
        Configuration configuration = getConfigurationData();
        if(null!=configuration && configuration.getConfigs() !=null && configuration.getConfigs().getTorctorcaiFooterAdConfigV1()!=null){
            String torctorcaiFooterAdConfigV1 = configuration.getConfigs().getTorctorcaiFooterAdConfigV1();
            JSONObject torctorcaiFooterAdConfigObj = null;
            try {
                torctorcaiFooterAdConfigObj = new JSONObject(torctorcaiFooterAdConfigV1);
                return (TorcAiAdConfig) DataHelper.getInstance(mContext).getDataFromJSONObject(torctorcaiFooterAdConfigObj, TorcAiAdConfig.class);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public LocationInfo.IpInfo getIpInfo() {
        // Each of these location accessors parses the stored location info again and returns null
        // when it or the requested part is missing.
        LocationInfo locationInfo=getLocationInfo();
        if(locationInfo!=null && locationInfo.getIpInfo()!=null){
            return locationInfo.getIpInfo();
        }
        return null;
    }

    @Override
    public LocationInfo.AnalyticsInfo getAnalyticsInfo() {
        LocationInfo locationInfo=getLocationInfo();
        if(locationInfo!=null && locationInfo.getAnalyticsInfo()!=null){
            return locationInfo.getAnalyticsInfo();
        }
        return null;
    }

    @Override
    public LocationInfo.ClientInfo getClientInfo() {
        LocationInfo locationInfo=getLocationInfo();
        if(locationInfo!=null && locationInfo.getClientInfo()!=null){
            return locationInfo.getClientInfo();
        }
        return null;
    }

    @Override
    public LocationInfo.ProductInfo getProductInfo() {
        LocationInfo locationInfo=getLocationInfo();
        if(locationInfo!=null && locationInfo.getProductInfo()!=null){
            return locationInfo.getProductInfo();
        }
        return null;
    }

    @Override
    public String getLocationCountryCode() {
        return getLocationInfo().getIpInfo().getCountryCode();
    }

    @Override
    public String getLocationCountryName() {
        return getLocationInfo().getIpInfo().getCountry();
    }

    @Override
    public String getUserPreferedTimezone() {
        return PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.PREFERED_TIMEZONE,"");
    }

    @Override
    public void setUserPreferedTimezone(String timeZone) {
        PreferencesUtils.putString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.PREFERED_TIMEZONE,timeZone);
    }

    @Override
    public String getDisplayLanguage(String defLanguage) {
        // A null argument falls back to "eng", the same default as the no-argument overload.
        return PreferencesUtils.getString(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,Constants.DISPLAY_LANGUAGE,defLanguage==null?"eng":defLanguage);

    }

    @Override
    public InAppReviewModel getInAppReview() {
        // Cached until setConfigurationData clears it; if parsing fails nothing is stored, so the
        // next call tries again.
        if (inAppReviewModel != null)
            return inAppReviewModel;
        InAppReviewModel inAppReviewObj = null;
        Configuration configuration = getConfigurationData();
        if (null != configuration && configuration.getConfigs() != null && configuration.getConfigs().getInAppReview() != null) {
            String inAppReviewString = configuration.getConfigs().getInAppReview();
            JSONObject inAppReviewObjJSON = null;
            try {
                inAppReviewObjJSON = new JSONObject(inAppReviewString);
                inAppReviewObj = (InAppReviewModel) DataHelper.getInstance(mContext).getDataFromJSONObject(inAppReviewObjJSON, InAppReviewModel.class);
                inAppReviewModel = inAppReviewObj;
            } catch (JSONException e) {
                return null;
            }
        }
        return inAppReviewObj;
    }
    @Override
    public OnBoardingScreensConfig getOnBoardingScreensConfig() {
        // Same caching as getInAppReview: the field is set only after a successful conversion and
        // is cleared when new configuration text is written.
        if (onBoardingScreensConfig != null)
            return onBoardingScreensConfig;
        OnBoardingScreensConfig onBoardingScreensConfig = null;
        Configuration configuration = getConfigurationData();
        if (null != configuration && configuration.getConfigs() != null && configuration.getConfigs().getOnBoardingScreensPopup() != null) {
            String onBoardingScreensPopup = configuration.getConfigs().getOnBoardingScreensPopup();
            JSONObject onBoardingScreensPopupObj = null;
            try {
                onBoardingScreensPopupObj = new JSONObject(onBoardingScreensPopup);
                onBoardingScreensConfig = (OnBoardingScreensConfig) DataHelper.getInstance(mContext).getDataFromJSONObject(onBoardingScreensPopupObj, OnBoardingScreensConfig.class);
                this.onBoardingScreensConfig = onBoardingScreensConfig;
            } catch (JSONException e) {
                return null;
            }
        }
        return onBoardingScreensConfig;
    }
}
