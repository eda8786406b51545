/*
 * Turns SDK content objects into what playback needs: a numeric content type, the fields a player
 * screen shows, a stream request and a starting seek position. Results also go into static fields
 * and AppConstants flags, and these persist between calls. The methods mainly act on a
 * ContentPage; other objects get defaults, except that startStream falls back to the explicit ids
 * it is given. Stream requests go to the media catalog manager, which uses the encrypted call when
 * the system features mark stream APIs that way.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.systemfeatures.FeaturesInfo;
import com.evberen.ottsdk.model.systemfeatures.SystemFeatures;

import java.util.List;

public abstract class ContentHelper {

    public static int contentType;
    public static String currentTitle;
    public static String lastPlayedTitle = "";
    public static String lastChannelId ="-1";
    public static String lastContentId ="-1";

    /**
     * Returns 1 for an epg page with isLive set (true or false), 4 for tvshowepisode or
     * web_series_episode, 3 for movie, 2 for epg without isLive, and 0 otherwise, and stores the
     * same value in contentType. Type matching ignores case.
     */
    public static int getContentTypeCode(Object content) {
        if (content instanceof ContentPage) {
            PageInfo pageInfo = ((ContentPage) content).getPageInfo();
            if (pageInfo != null) {
                PageInfo.Attributes attrs = pageInfo.getAttributes();

                if (attrs != null) {
                    String type = attrs.getContentType();
                    if (type != null) {
                        // Sets the flag for epg pages and also for channel pages that have isLive
                        // present. It is only ever set to true here, and a channel page still
                        // returns 0.
                        if ((type.equalsIgnoreCase("epg") || type.equalsIgnoreCase("channel")) && attrs.getIsLive() != null) {
                            AppConstants.contentType0 = true;
                        }

                        // This live epg test must stay before the plain epg branch, which would
                        // otherwise take every epg page as 2.
                        if (type.equalsIgnoreCase("epg") && attrs.getIsLive() != null) {
                            contentType = 1;  // Live TV
                            return 1;
                        } else if (type.equalsIgnoreCase("tvshowepisode") || type.equalsIgnoreCase("web_series_episode")) {
                            contentType = 4;
                            return 4; // Series
                        } else if (type.equalsIgnoreCase("movie")) {
                            contentType = 3;
                            return 3; // Movie
                        } else if (type.equalsIgnoreCase("epg")) {
                            contentType = 2;
                            return 2; // EPG
                        }
                    }
                }
            }
        }

        // Reached for non-ContentPage input, for null page info, attributes or type, and for
        // unmatched types, so contentType is reset to 0.
        contentType = 0;
        return 0; // Default for others
    }

    /**
     * Returns eight strings in the order image, title, subtitle, description, expiry,
     * remoteChannelId, channelId, favourite. Unset values stay empty, both channel ids default to
     * "1", and favourite defaults to "true".
     */
    public static String[] getContentDisplayFields(Object content) {
        String contentImage = "", title = "", subTitle = "", description = "",expValidity = "" , channelId = "1", remoteChannelId = "1" , favouriteVariable = "true" ;

        if (content instanceof ContentPage) {
            ContentPage con2 = (ContentPage) content;
            // An isLive of null or false takes the non-live branch below.
            if(con2.getPageInfo().getAttributes().getIsLive()!=null && con2.getPageInfo().getAttributes().getIsLive()==true){
                List<PageData> pageData2 = con2.getPageData();
                // Every pane of type content is scanned, and later panes overwrite earlier values,
                // so for each field the last matching element wins.
                for (int paneIndex = 0; paneIndex < pageData2.size(); paneIndex++) {
                    PageData item2 = pageData2.get(paneIndex);
                    if (item2.getPaneType().equalsIgnoreCase("content")) {
                        title = item2.getContent().getTitle();
                        List<Content.DataRow> datarow = item2.getContent().getDataRows();
                        for (int rowIndex = 0; rowIndex < datarow.size(); rowIndex++) {
                            List<Content.Elements> elements = datarow.get(rowIndex).getElements();
                            for (int ii = 0; ii < elements.size(); ii++) {
                                Content.Elements element = elements.get(ii);
                                String elementType = element.getElementType();
                                String ccode = element.getContentCode();
                                // In the live branch only elements with content code
                                // live_player_info count, and a text element with subtype title
                                // replaces the pane title set above.
                                if (elementType.equalsIgnoreCase("image")) {
                                    if(ccode.equalsIgnoreCase("live_player_info")){
                                        contentImage = element.getData();
                                    }
                                } else if(elementType.equalsIgnoreCase("text")){
                                    if(ccode.equalsIgnoreCase("live_player_info")){
                                        if (element.getElementSubtype().equalsIgnoreCase("title")) {
                                            title = element.getData();
                                        } else if (element.getElementSubtype().equalsIgnoreCase("subtitle")) {
                                            subTitle = element.getData();
                                        }else if (element.getElementSubtype().equalsIgnoreCase("remoteChannelId")) {
                                            remoteChannelId = element.getData();
                                        } else if (element.getElementSubtype().equalsIgnoreCase("channelId")) {
                                            channelId = element.getData();
                                        }
                                    }
                                } else if (elementType.equalsIgnoreCase("description")) {
                                    if(ccode.equalsIgnoreCase("live_player_info")){
                                        description= element.getData();
                                    }
                                }
                            }
                        }
                    }
                }

            }else {
                List<PageData> pageData = con2.getPageData();
                for (int paneIndex = 0; paneIndex < pageData.size(); paneIndex++) {
                    PageData item = pageData.get(paneIndex);
                    if (item.getPaneType().equalsIgnoreCase("content")) {
                        title = item.getContent().getTitle();
                        List<Content.DataRow> datarow = item.getContent().getDataRows();
                        for (int rowIndex = 0; rowIndex < datarow.size(); rowIndex++) {
                            List<Content.Elements> elements = datarow.get(rowIndex).getElements();
                            for (int ii = 0; ii < elements.size(); ii++) {
                                Content.Elements element = elements.get(ii);
                                String elementType = element.getElementType();
                                String elementSubType = element.getElementSubtype();
                                // In the non-live branch any image element sets the image, so when
                                // there are several images the last one is kept. Only text
                                // elements with subtype subtitle are read.
                                if (elementType.equalsIgnoreCase("image")) {
                                    contentImage = element.getData();
                                } else if (elementType.equalsIgnoreCase("text")) {
                                    if (element.getElementSubtype().equalsIgnoreCase("subtitle")) {
                                        subTitle = element.getData();
                                    }
                                }
                                else if (elementType.equalsIgnoreCase("description")) {
                                    description= element.getData();
                                }
                                else if (elementType.equalsIgnoreCase("marker")) {
                                    // Any of these marker subtypes fills the expiry slot, so a
                                    // later marker of a different listed subtype overwrites an
                                    // earlier one.
                                    if (elementSubType.equalsIgnoreCase("exipiryDays")||elementSubType.equalsIgnoreCase("expires")||
                                            elementSubType.equalsIgnoreCase("expires_day")||elementSubType.equalsIgnoreCase("expires_today")||
                                            elementSubType.equalsIgnoreCase("available_soon_label")||elementSubType.equalsIgnoreCase("expiry")) {
                                        expValidity = element.getData();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Favourite is read only when the buttons, isFavourite and showFavouriteButton are all
            // non-null, and the value is mirrored into AppConstants.nullableBooleanHolder.
            // Otherwise the local keeps its default and the holder keeps its previous value.
            if(con2.getPageButtons()!=null && con2.getPageButtons().getIsFavourite()!=null && con2.getPageButtons().getShowFavouriteButton()!=null) {
                if (!con2.getPageButtons().getIsFavourite()) {
                    favouriteVariable = "false";
                    AppConstants.nullableBooleanHolder = false;
                } else {
                    favouriteVariable = "true";
                    AppConstants.nullableBooleanHolder = true;
                }
            }
        }
        // Updated on every call, to an empty string when the argument is not a ContentPage.
        currentTitle = title;
        return new String[]{contentImage, title, subTitle, description, expValidity  ,remoteChannelId , channelId , favouriteVariable};
    }

    /**
     * Starts a stream request whose result goes to a callback that wraps listener. A ContentPage
     * supplies path and code from its page info; any other object uses contentId and channelId.
     * Before the request, listener.onStateChanged receives a resolved image URL with true.
     */
    public static void startStream(Object content, String contentId,  String channelId,
                                   String contentImage, String abr, String mediaFormat,
                                   StreamResultListener listener)
    {
        // Each link of the chain may be null. A missing link leaves fi null, which selects the
        // unencrypted request.
        PreferenceManager pm = OttApi.getPreferenceManager();
        SystemFeatures sf = (pm != null) ? pm.getSystemFeaturesData() : null;
        Features feats = (sf != null) ? sf.getSystemFeatures() : null;
        FeaturesInfo fi = (feats != null) ? feats.getEncryptApisList() : null;

        if (content instanceof ContentPage) {
            ContentPage con = (ContentPage) content;

            for (int paneIndex = 0; paneIndex < con.getPageData().size(); paneIndex++) {
                PageData item = con.getPageData().get(paneIndex);
                if (item.getPaneType().equalsIgnoreCase("content")) {
                    // Only the first content pane's background image is reported, because the loop
                    // stops there.
                    listener.onStateChanged(OttApi.resolveImagePath(item.getContent().getBackgroundImage()), true);
                    break;
                }
            }
            PageInfo pageInfo = con.getPageInfo();
            // In this branch the image is reported before this check, so a missing catalog manager
            // still updates the listener but starts no stream.
            if(OttApi.getMediaCatalogManager()==null)
                return;
            // The stream flag is a string compared ignoring case, so "TRUE" selects the encrypted
            // call and any other value selects the plain one.
            if (fi != null
                    && fi.getFields() != null
                    && fi.getFields().getStream() != null
                    && fi.getFields().getStream().equalsIgnoreCase("true")) {
                OttApi.getMediaCatalogManager().getStreamContentEnc(pageInfo.getPath(), pageInfo.getCode(), abr, null, true, false, mediaFormat,
                        new StreamCallbackA(listener));

            } else {

                OttApi.getMediaCatalogManager().getStreamContent(pageInfo.getPath(), pageInfo.getCode(), abr, null, true, false, mediaFormat,
                        new StreamCallbackB(listener));
            }
        } else {
            if(OttApi.getMediaCatalogManager()==null)
                return;
            // Here the catalog manager check comes first, so no image is reported when the manager
            // is missing. A null contentImage skips only the image step.
            if (contentImage!=null) {
                String imageUrl = OttApi.resolveImagePath(contentImage);
                listener.onStateChanged(imageUrl, true);
            }
            try {

                if (fi!=null&&fi.getFields()!=null && fi.getFields().getStream()!=null && fi.getFields().getStream().equalsIgnoreCase("true")) {
                    OttApi.getMediaCatalogManager().getStreamContentEnc(contentId, channelId, abr, null, true, false, mediaFormat,
                            new StreamCallbackForwarder(listener));

                } else {
                    OttApi.getMediaCatalogManager().getStreamContent(contentId, channelId, abr, null, true, false, mediaFormat,
                            new StreamCallbackForwarder(listener));
                }
            } catch (Exception e) {
             }
        }
        }

    /**
     * Returns the position to resume from, in milliseconds, or 0 when none applies.
     */
    public static int getSeekPositionMillis(Object content) {
        long seekPositionMillis = 0;

        // A one-shot override: when flagBUpper is set, this call clears it and returns 0, and the
        // next call reads the real position.
        if (AppConstants.flagBUpper) {
            AppConstants.flagBUpper = false;
            return 0;
        }

        if (content instanceof ContentPage) {
            ContentPage page = (ContentPage) content;
            seekPositionMillis = page.getStreamStatus().getSeekPositionInMillis();
        } else if (content instanceof StreamResponse) {
            StreamResponse response = (StreamResponse) content;
            if (response.getStreamStatus() != null) {
                seekPositionMillis = response.getStreamStatus().getSeekPositionInMillis();
            }
        }

        // Non-positive positions become 0, so 90000 stays 90000 and -1 becomes 0. Any object other
        // than ContentPage or StreamResponse also gives 0.
        return seekPositionMillis > 0 ? (int) seekPositionMillis : 0;
    }
}
