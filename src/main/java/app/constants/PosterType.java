/*
 * Names the poster layouts a row can use, each with a string in value, and indexes them by string
 * in valueMap. fromValue resolves a layout name in three steps: it checks a few aliases
 * case-insensitively, then does an exact map lookup, and falls back to SHEET_POSTER.
 */
package app.constants;

import app.util.SharedHelpers;
import com.evberen.ott.ui.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

public enum PosterType {
    PINUP_POSTER("pinup_poster"),
    BAND_POSTER("band_poster"),
    CONTENT_POSTER("content_poster"),
    SHEET_POSTER("sheet_poster"),
    ROLLER_POSTER("roller_poster"),
    INFO_POSTER("info_poster"),
    BOX_POSTER("box_poster"),
    ICON_POSTER("icon_poster"),
    COMMON_POSTER("common_poster"),
    LIVE_POSTER("live_poster"),
    MENU_POSTER("menu_poster"),
    CONTENT_PAN_POSTER("content_pan_poster"),
    PACKAGE_CHANNELS_POSTER("Channels"),
    PACKAGE_MOVIES_POSTER("Movies"),
    OVERLAY_POSTER("overlay_poster"),
    CHANNEL_POSTER("channel_poster"),
    NETWORK_POSTER("network_poster"),
    MOVIE_RECOMMENDATIONS_POSTER("movie_companion_poster"),
    BANNER("banner"),
    VOICE_SEARCH("voice_search"),
    PARTNER_POSTER("partner_poster"),
    SQUARE_POSTER("square_poster"),
    TOP10_POSTER("top10_poster"),
    CIRCULAR_POSTER("circle_poster"),
    SQUARE_POSTER2("square_poster2"),
    ROLLER_POSTER2("roller_poster_2"),
    SHEET_POSTER_2("sheet_poster_2");
    /**
     * Static fields initialize after the enum constants, so the constructors cannot use this map;
     * it is filled only in the static block below.
     */
    public static Map valueMap = new HashMap();
    public String value;

    PosterType(String value){
        this.value = value;
    }

    static {
        for (PosterType posterType : PosterType.values()){
            valueMap.put(posterType.value, posterType);

        }
    }

    // Some names map to another poster type; unknown names fall back to SHEET_POSTER
    public static  PosterType fromValue(String value){
        PosterType posterType = SQUARE_POSTER;
        SharedHelpers.logDebug("getPosterType: ", value, "map");
        String compressData = MainActivity.lastDeepLink;

        // value must be non-null, since equalsIgnoreCase is called on it. Aliases: square_poster2
        // gives SQUARE_POSTER rather than SQUARE_POSTER2, roller_poster_2 gives ROLLER_POSTER,
        // top10_movies_poster gives ROLLER_POSTER2 and top10_overlay_poster gives TOP10_POSTER.
        if(value.equalsIgnoreCase("square_poster")) {
            return posterType;
        }else if(value.equalsIgnoreCase("circle_poster")) {
            return PosterType.CIRCULAR_POSTER;
        }else if(value.equalsIgnoreCase("square_poster2")) {
            return posterType;
        }else if(value.equalsIgnoreCase("roller_poster_2")) {
            return PosterType.ROLLER_POSTER;
        }else if(value.equalsIgnoreCase("top10_movies_poster")) {
            return PosterType.ROLLER_POSTER2;
        }else if(value.equalsIgnoreCase("top10_overlay_poster")){
            return  PosterType.TOP10_POSTER;
        }else if(value.equalsIgnoreCase("sheet_poster_2")){
            return PosterType.SHEET_POSTER_2;
        }else if(valueMap.get(value)==null){
            return PosterType.SHEET_POSTER;
        }
        return  (PosterType) valueMap.get(value);

    }
}
