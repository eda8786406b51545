/*
 * Holds one shared, mutable set of analytics context values: where content was opened from, the
 * carousel and position it sat in, and descriptive fields of the content itself. Every field is
 * public, so callers either assign directly, as PageNavigationCallback does with backgroundImage,
 * or go through a setter that also writes the new value to logcat at error level under the tag
 * MyRecoMANAGER. getInstance creates the single instance on its first call, and values persist
 * until something overwrites them.
 */
package app.analytics3;

import android.util.Log;

import com.evberen.ottsdk.OttSDK;

// ==================== DATA MANAGER ====================

public  class RecommendationManager {
    /**
     * Created by getInstance on first use; being public and static it can also be assigned
     * directly, and setting it to null makes the next getInstance build a fresh object with all
     * defaults.
     */
    public static RecommendationManager instance;
    
    /**
     * Filled from OttSDK.getInstance when the object is constructed.
     */
    public OttSDK sdk;

    /**
     * String fields start as "" rather than null, so readers can compare or concatenate them
     * without a null check until a setter is given null.
     */
    public String sourceDetailsForAnalytics = "", subSourceDetailsForAnalytics = "", carouselTitle = "",
            sourceForAnalytics = "", contentRating = "", contentTitle = "", contentPartnerName = "",
            contentLanguage = "",contentTvShowName = "", contentID = "", contentType = "", contentTag = "", contentGenre = "",
            contentModel = "", contentSeason = "", contentEpisode = "", contentCast = "", contentYear = "",
            contentDirector = "", contentDescription = "";

    /**
     * -1 marks a position that has not been set yet; setCarouselPosition and setContentPosition
     * overwrite it.
     */
    public int carouselPosition = -1;
    public int contentPosition = -1;
    /**
     * Written by PageNavigationCallback on each successful page load: the page's first background
     * image, or "" when it has none.
     */
    public String backgroundImage = "";
    /**
     * Row number of the carousel (1 for the top banners), set together with carouselPosition.
     */
    public int carouselId = -1;
    /** Title of the audio track last picked in the player's track dialog. */
    public String audioLanguageTitle = "";
    /** Source and source details saved while a trailer screen is open, restored when it closes. */
    public String previousSourceForAnalytics = "", previousSourceDetailsForAnalytics = "";
    /**
     * These fields have no setters and are only ever changed by direct assignment.
     */
    public String deepLinkSource = "", menuType = "", originName = "", screenName = "",
            tab = "", mediaId = "", partnerCode = "", creationTempId = "";
    
    public RecommendationManager() {
        if (sdk == null)
            sdk = OttSDK.getInstance();
    }
    
    /**
     * The first call builds the instance and its sdk reference; later calls return that same
     * object, so a value set from one screen is seen by the next.
     */
    public static RecommendationManager getInstance() {
        if (instance == null) {
            instance = new RecommendationManager();
        }
        return instance;
    }
   
    
    // ==================== CAROUSEL SETTERS ====================

    public   void setCarouselPosition(int carouselPosition) {
        // Each setter logs the incoming value, null included, before storing it; nothing is
        // validated or trimmed, so a null argument replaces the "" default.
        android.util.Log.e("MyRecoMANAGER", "setCarouselPosition : " + carouselPosition);
        this.carouselPosition = carouselPosition;
    }

    public   void setCarouselTitle(String carouselTitle) {
        android.util.Log.e("MyRecoMANAGER", "setCarouselTitle : " + carouselTitle);
        this.carouselTitle = carouselTitle;
    }

    // ==================== CONTENT SETTERS ====================

    public   void setContentGenre(String contentGenre) {
        android.util.Log.e("MyRecoMANAGER", "setContentGenre : " + contentGenre);
        this.contentGenre = contentGenre;
    }

    public   void setContentID(String contentID) {
        android.util.Log.e("MyRecoMANAGER", "setContentID : " + contentID);
        this.contentID = contentID;
    }

    public   void setContentLanguage(String contentLanguage) {
        android.util.Log.e("MyRecoMANAGER", "setContentLanguage : " + contentLanguage);
        this.contentLanguage = contentLanguage;
    }

    public   void setContentModel(String contentModel) {
        android.util.Log.e("MyRecoMANAGER", "setContentModel : " + contentModel);
        this.contentModel = contentModel;
    }

    public   void setContentPartnerName(String contentPartnerName) {
        android.util.Log.e("MyRecoMANAGER", "setContentPartnerName : " + contentPartnerName);
        this.contentPartnerName = contentPartnerName;
    }

    public   void setContentPosition(int contentPosition) {
        android.util.Log.e("MyRecoMANAGER", "setContentPosition : " + contentPosition);
        this.contentPosition = contentPosition;
    }

    public   void setContentTag(String contentTag) {
        android.util.Log.e("MyRecoMANAGER", "setContentTag : " + contentTag);
        this.contentTag = contentTag;
    }

    public   void setContentTitle(String contentTitle) {
        android.util.Log.e("MyRecoMANAGER", "setContentTitle : " + contentTitle);
        this.contentTitle = contentTitle;
    }

    public   void setContentTvShowName(String contentTvShowName) {
        android.util.Log.e("MyRecoMANAGER", "setContentTvShowName : " + contentTvShowName);
        this.contentTvShowName = contentTvShowName;
    }

    public   void setContentType(String contentType) {
        android.util.Log.e("MyRecoMANAGER", "setContentType : " + contentType);
        this.contentType = contentType;
    }

    public   void setCarouselId(int carouselId) {
        android.util.Log.e("MyRecoMANAGER", "setCarouselId : " + carouselId);
        this.carouselId = carouselId;
    }

    public   void setContentDescription(String contentDescription) {
        android.util.Log.e("MyRecoMANAGER", "setContentDescription : " + contentDescription);
        this.contentDescription = contentDescription;
    }

    // ==================== SOURCE SETTERS ====================

    public   void setSourceDetailsForAnalytics(String sourceDetailsForAnalytics) {
        // Each call replaces the earlier value outright; nothing here resets the source fields, so
        // an old source stays until a new one is set.
        android.util.Log.e("MyRecoMANAGER", "setSourceDetailsForAnalytics : " + sourceDetailsForAnalytics);
        this.sourceDetailsForAnalytics = sourceDetailsForAnalytics;
    }

    public   void setSourceForAnalytics(String sourceForAnalytics) {
        android.util.Log.e("MyRecoMANAGER", "setSourceForAnalytics : " + sourceForAnalytics);
        this.sourceForAnalytics = sourceForAnalytics;
    }

    public   void setSubSourceDetailsForAnalytics(String subSourceDetailsForAnalytics) {
        android.util.Log.e("MyRecoMANAGER", "setSubSourceDetailsForAnalytics : " + subSourceDetailsForAnalytics);
        this.subSourceDetailsForAnalytics = subSourceDetailsForAnalytics;
    }

}
