/*
 * Holds string keys and numeric codes shared across the SDK as static fields, with no methods or
 * other state. Fields marked final with constant initializers are compile-time constants, which
 * the Java compiler copies into every class that reads them. The fields without final are read at
 * run time, and any code can reassign them.
 */
package com.evberen.ottsdk.constants;

public class Constants {

    public static final String IS_PLAY_STORE_BUILD = "is_play_store_build";

    public static final String DEEPLINK = "deeplink";
    public static final String DETAILS = "details";
    public static final String BRAND_NAME = "brand_name";
    public static final String LIVE_TV = "livetv";
    public static final String PLAYER = "player";
    public static final String REMOTE_CHANNEL_TEMPLATE = "remote_channel_template_value";
    public static final String REMOTE_CHANNEL_LIST = "remote_channel_list";
    /**
     * Unlike the snake_case keys around it, this is the standard HTTP header name, used verbatim.
     */
    public static final String CACHE_CONTROL = "Cache-Control";

    /**
     * This field is not final, so a reassignment anywhere changes the value every later reader
     * sees.
     */
    public static int API_REQUEST_FAILED = 100000;

    public static final String IS_DEBUG_ENABLED = "is_debug_enabled";

    public static String PRODUCT = "ott";

    public static String INITIAL_INFO = "initial_info";
    public static String LOCATION_INFO = "location_info";
    public static String USER_INFO = "user_info";
    public static String USER_INFO_ENC = "user_info_enc";
    public static String USER_ADDITIONAL_DETAILS = "user_additional_details";
    public static String RESPONSE_OBJECT_RESPONSE = "response";
    public static String CONFIG_INFO = "configuration_info";
    public static String STATIC_INFO = "static_info";
    public static String SESSION_INFO = "session_info";
    public static String SESSION_Id = "session_id";
    public static String CONFIG_REQUEST_TIME = "configuration_request_time";

    public static String DISPLAY_LANGUAGE = "display_language";
    public static String PREFERED_LANGUAGE = "prefered_language";
    public static String PREFERED_MULTI_LANGUAGE = "prefered_multi_language";
    public static String PREFERED_TIMEZONE = "prefered_timezone";

    public static String COUNTRY_LIST = "country_list";
    public static String COUNTRY_ICON = "country_icon";
    public static String COUNTRY_NAME = "country_name";
    public static String COUNTRY_ISD_CODE = "country_isd_code";
    public static String FILTERS_LIST = "filters_list";
    public static String SHOWCASEGUIDE = "showcase_";
    public static String MSISDN_FROM_HEADER = "msisdn_from_header";

    public static Long DAY_TIME_IN_MILLIS = 60 * 60 * 1000l;

    /**
     * This is the standard MIME type for a form body sent as name=value pairs joined by &.
     */
    public static String CONTENT_TYPE_URL_ENCODED = "application/x-www-form-urlencoded";

    public static String SYSTEM_FEATURES_INFO = "system_features_info";

    public static String INITIAL_LAUNCH = "intial_launch";

    /**
     * LOGIN_PASSWORD, LOGIN_OTP, SOCIAL_LOGIN and AUTO_LOGIN are distinct codes (1, 2, 5, 7).
     * Because they are non-final, they are not constant expressions and cannot be used as switch
     * case labels.
     */
    public static int LOGIN_PASSWORD = 1;

    public static int LOGIN_OTP = 2;

    public static int SOCIAL_LOGIN = 5;
    public static int AUTO_LOGIN = 7;

}
