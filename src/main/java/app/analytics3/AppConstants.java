package app.analytics3;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

/**
 * Shared static keys, values and flags.
 */
public abstract class AppConstants {

    /**
     * Every field here except sharedCache is a non-final static, so any caller can reassign it for
     * the whole process.
     */
    public static String sourceManageDevices = "source_manage_devices";

    public static boolean firstFeatureEnabled = true;    
    public static boolean secondFeatureEnabled = true;    
    public static boolean thirdFeatureEnabled = true;    
    public static boolean fourthFeatureEnabled = true;    
    public static boolean fifthFeatureEnabled = true;    

    public static int maxRetryCount = 3;

    public static String defaultViewAll = "viewAll";

    public static String emptyString = "";

    public static boolean firstStateFlag;
    public static boolean secondStateFlag;
    public static boolean thirdStateFlag;
    public static boolean fourthStateFlag;
    public static boolean fifthStateFlag = true;
    public static boolean sixthStateFlag;

    public static int invalidIndex = -1;

    /**
     * 2500 ms is 2.5 seconds.
     */
    public static int timeoutMillis = 2500;

    /**
     * Boxed Integers; -1 and 0 lie inside the Integer cache, so valueOf returns shared instances
     * for them.
     */
    public static Integer defaultIntegerMinusOne = -1;
    public static Integer defaultIntegerZero = 0;   

    /** The device brand, lowercased at class-load time. */
    public static String deviceBrand = Build.BRAND.toLowerCase(Locale.ROOT);

    /**
     * Only the reference is final. The raw HashMap's contents stay mutable and unsynchronized, so
     * any access from more than one thread needs outside locking.
     */
    public static final HashMap sharedCache = new HashMap<>();

    public static int requestCodeA = 114;

    public static int requestCodeB = 117;

    public static long cacheDurationLong = 9000000L;

    /**
     * 60000 ms is one minute.
     */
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
     * Holds a non-ASCII bullet character, so source and display encodings must keep it intact.
     */
    public static String recordingLabel = "• REC";

    public static String cardDefaultFocusKey = "card_default_focus";

    public static boolean seventeenthStateFlag = false; 

    public static String filtersListKey = "filtersList";

    public static String filtersTypeKey = "filtersType";

    public static String filtersSelectionKey = "filtersSelection";

    /**
     * A Boolean can be reassigned to null, and unboxing it then throws NullPointerException.
     */
    public static Boolean nullableBooleanHolder = false;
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
     * Stream type values are lowercase; String.equals comparisons against them are case-sensitive.
     */
    public static String liveStreamType = "live";

    public static String epgStreamType = "epg";

    public static String channelStreamType = "channel";

    public static String tvodStreamType = "tvod";

    public static String svodStreamType = "svod";

    public static String avodStreamType = "avod";

    public static String saveMobileNumberKey = "save_mobile_number";

    public static String saveOtpKey = "save_otp";

}
