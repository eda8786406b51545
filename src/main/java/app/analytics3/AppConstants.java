/*
 * Keeps app-wide configuration in public static fields: string keys for bundles and maps, stream
 * and content type names, numeric defaults, and a long run of boolean flags with no logic of their
 * own. Every field except the two HashMap references is non-final, so any code can reassign it,
 * and every later reader sees the new value for the rest of the process. The abstract modifier
 * stops direct instantiation, and nothing here needs an instance because all members are static.
 */
package app.analytics3;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

/**
 * Shared static keys, values and flags.
 */
public abstract class AppConstants {

    public static String sourceManageDevices = "source_manage_devices";

    /**
     * All five start true and, being plain static fields, keep whatever value the last writer set.
     */
    public static boolean firstFeatureEnabled = true;    
    public static boolean secondFeatureEnabled = true;    
    public static boolean thirdFeatureEnabled = true;    
    public static boolean fourthFeatureEnabled = true;    
    public static boolean fifthFeatureEnabled = true;    

    public static int maxRetryCount = 3;

    public static String defaultViewAll = "viewAll";

    public static String emptyString = "";

    /**
     * Fields without an initializer take Java's default of false; in this group only
     * fifthStateFlag starts true.
     */
    public static boolean firstStateFlag;
    public static boolean secondStateFlag;
    public static boolean thirdStateFlag;
    public static boolean fourthStateFlag;
    public static boolean fifthStateFlag = true;
    public static boolean sixthStateFlag;

    /**
     * Being negative, -1 can never equal a zero-based position, so it can stand for no index at
     * all.
     */
    public static int invalidIndex = -1;

    public static int timeoutMillis = 2500;

    /**
     * These are boxed Integers, so they can be set to null, and unboxing a null throws
     * NullPointerException. Compare them with equals, since == on two Integer objects compares
     * references.
     */
    public static Integer defaultIntegerMinusOne = -1;
    public static Integer defaultIntegerZero = 0;   

    /** The device brand, lowercased at class-load time. */
    public static String deviceBrand = Build.BRAND.toLowerCase(Locale.ROOT);

    /**
     * The final modifier fixes only the reference: anyone can still add and remove entries. The
     * map is raw, so it takes any key and value type, and HashMap does no synchronization, so
     * access from several threads needs outside locking.
     */
    public static final HashMap sharedCache = new HashMap<>();

    public static int userRequestCode = 114;

    public static int requestCodeB = 117;

    public static long cacheDurationLong = 9000000L;

    public static long pollIntervalMillis = 60000L;

    public static boolean seventhStateFlag = false;

    public static boolean eighthStateFlag = false;

    public static boolean ninthStateFlag = false;    

    public static boolean tenthStateFlag = false;         

    public static boolean eleventhStateFlag = false;  

    public static boolean twelfthStateFlag = false;
    
    public static boolean thirteenthStateFlag = false;

    public static String templateCodeKey = "template_code";

    public static String cardTargetPathKey = "card_target_path";

    public static boolean fourteenthStateFlag = false; 

    public static boolean fifteenthStateFlag = false; 

    public static boolean sixteenthStateFlag = false;

    /**
     * The bullet is a non-ASCII character, so the source must be compiled with an encoding such as
     * UTF-8 that reads it correctly.
     */
    public static String recordingLabel = "• REC";

    public static String cardDefaultFocusKey = "card_default_focus";

    public static boolean seventeenthStateFlag = false; 

    public static String filtersListKey = "filtersList";

    public static String filtersTypeKey = "filtersType";

    public static String filtersSelectionKey = "filtersSelection";

    /**
     * A Boolean, not a boolean: it can hold null, and unboxing null in a condition throws
     * NullPointerException.
     */
    public static Boolean nullableBooleanHolder = false;
    /**
     * The primitive counterpart to defaultIntegerZero; it cannot be null.
     */
    public static int defaultPrimitiveZero = 0;

    public static Boolean nullableBooleanFalse = false;

    public static String packageMasterKey = "PACKAGE_MASTER";

    public static String packageFeaturesListKey = "PACKAGE_FEATURES_LIST";

    public static String displayButtonsKey = "display_buttons";

    public static String packageDurationSparseArrayKey = "PACKAGE_DURATION_SPARSE_ARRAY";

    public static String itemPageButtonsKey = "item_page_buttons";

    public static String streamTypeKey = "stream_type";

    public static boolean eighteenthStateFlag = false;

    public static boolean nineteenthStateFlag = false;

    public static String emptyStringTwo = "";

    public static boolean twentiethStateFlag = false;

    public static boolean twentyFirstStateFlag = false;

    /**
     * The stream type values are all lowercase, so an exact equals against input in another case
     * will not match.
     */
    public static String liveStreamType = "live";

    public static String epgStreamType = "epg";

    public static String channelStreamType = "channel";

    public static String tvodStreamType = "tvod";

    public static String svodStreamType = "svod";

    public static String avodStreamType = "avod";

    public static String saveMobileNumberKey = "save_mobile_number";

    public static String saveOtpKey = "save_otp";

    /** Bundle keys. */
    public static String ARG_OTP = saveOtpKey;
    /**
     * Both ARG_OTP and this field copy the key's value once, at class initialization. Since
     * neither side is final, reassigning saveMobileNumberKey later leaves ARG_USER_IDENTIFIER
     * holding the old string.
     */
    public static String ARG_USER_IDENTIFIER = saveMobileNumberKey;
    public static String KEY_PAGE_BUTTONS = "key_page_buttons";
    public static String SOURCE_DEVICES = "source_devices";

    /** Content type values as the catalog sends them; compared ignoring case. */
    public static String CONTENT_TYPE_EPISODE = "episode";
    public static String CONTENT_TYPE_SEASON = "season";
    public static String CONTENT_TYPE_TV_SHOW = "tvshow";
    /**
     * Several values repeat earlier literals: episode also sits in CONTENT_TYPE_EPISODE and
     * secondaryContentType, tvshow in four fields, movie in three, and channel and live in two
     * each. Each is a separate non-final field, so reassigning one leaves the others unchanged.
     */
    public static String contentTypeEpisode = "episode";
    public static String contentTypeMovie = "movie";
    public static String contentTypeShow = "tvshow";
    public static String contentTypeOne = "tvshow";
    public static String contentTypeTwo = "series";
    public static String contentTypeThree = "person";
    public static String catchupContentType = "catchup";
    public static String channelContentType = "channel";
    public static String liveContentType = "live";
    public static String primaryContentType = "movie";
    public static String secondaryContentType = "episode";
    public static String tertiaryContentType = "tvshow";
    public static String skippedContentType = "channel";
    public static String otherSkippedContentType = "live";
    public static String comparedContentType = "movie";

    public static String appTag = "VimTV";
    public static String appVariant = "androidtv";
    public static String pageSource = "home";
    public static String defaultString = "";
    public static String trackerKey = "vimtv_player";
    public static String lastViewType = "";
    public static String elementSubtype = "";
    public static String pendingElementSubtype = "";
    public static String pendingDialogTemplate = "";
    /** The title above the player's suggestion row: browse suggestions, browse more or episodes. */
    public static String suggestionsTitle = "";
    public static String popularSectionCodes = "";
    /**
     * The same rules apply as for sharedCache: a final reference to a raw, unsynchronized map
     * whose contents anyone can change.
     */
    public static final HashMap templates = new HashMap<>();

    public static int pageRowCount = 10;
    public static int bannerAutoScrollTime = 5000;
    public static int itemRequestCount = 0;
    public static int launchCounter = 0;
    public static int selectedCategoryPosition = 0;
    public static int selectedBannerPosition = 0;
    public static int selectedGenreIndex = 0;
    public static int genreIndex = 0;
    public static int genreFilterIndex = 0;
    public static int defaultGenreIndex = 0;
    public static int selectedQualityIndex = 0;
    /** Reset to 0 once a language preference update has been handled. */
    public static int languageUpdateStatus = 0;
    public static int languageRequestFlag = 0;
    /** Set when a page error has been shown. */
    public static boolean errorShown = false;
    public static long popupDismissDelayMillis = 5000L;

    /**
     * Static fields are not volatile, so a write on one thread is guaranteed visible to another
     * only after some synchronization between them, or when both run on the same thread.
     */
    public static boolean logsEnabled = false;
    public static boolean isSdkLogEnabled = false;
    public static boolean trackingEnabled = true;
    public static boolean automationActive = false;
    public static boolean showSuggestions = true;
    public static boolean clearReloadOnLogin = false;
    /**
     * Boxed like nullableBooleanFalse, so assigning null makes any later unboxing throw.
     */
    public static Boolean descriptionEnabled = true;
    public static boolean enableFeatureB = true;
    public static boolean enableFeatureC = true;
    public static boolean enableFeatureD = true;
    public static boolean enableFeatureE = true;
    public static boolean enableFeatureF = true;
    /**
     * From here on no field has an initializer, so each starts false and keeps whatever the last
     * assignment left.
     */
    public static boolean flagAUpper;
    /** Set when the settings page is opened from the menu. */
    public static boolean settingsOpened;
    public static boolean flagBUpper;
    public static boolean flagDUpper;
    public static boolean flagFUpper;
    public static boolean flagJ;
    public static boolean flagJUpper;
    public static boolean flagKUpper;
    public static boolean dUpper;
    public static boolean contentType0;
    public static boolean autoPlayTriggered;
    public static boolean browseEpisodesOpened;
    public static boolean controlsShown;
    public static boolean hasRecommendations;
    public static boolean favoriteRemoved;
    public static boolean favouritesChanged;
    public static boolean favouritesUpdated;
    public static boolean focusStartOver;
    public static boolean headerFocusPending;
    public static boolean hideSliderOnRowFocus;
    public static boolean isDeeplinkPending;
    public static boolean isStartOver;
    public static boolean isStartOverAllowed;
    public static boolean isStartOverLive;
    public static boolean isStartOverPlayback;
    public static boolean isTrailer;
    public static boolean liveSwitchPending;
    public static boolean openedFromBanner;
    public static boolean pageReloadRequested;
    public static boolean partnerListOpened;
    public static boolean pendingDeeplinkTemplate;
    public static boolean playFromBeginning;
    public static boolean playTrailer;
    public static boolean playerClickFlag;
    public static boolean playerReloadRequested;
    public static boolean refreshMenuPending;
    public static boolean reloadDetailsPage;
    public static boolean reloadRequired;
    public static boolean restoreFocusPending;
    public static boolean showPendingDialog;
    public static boolean showTemplateDialog;
    public static boolean skipFocusRestore;
    public static boolean startOver;
    public static boolean startOverClicked;
    public static boolean startOverLive;
    public static boolean templateRedirect;
    public static boolean useSidePopup;
    public static boolean viewHasFocus;

}
