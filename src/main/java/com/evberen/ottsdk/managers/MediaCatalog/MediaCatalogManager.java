/*
 * Declares the media catalog calls of the SDK: page and section content, stream details, programme
 * guide data, search, playlists, forms, recordings, uploads and player or analytics events. Most
 * calls are asynchronous and answer through a MediaCatalogCallback whose type argument fixes the
 * decoded result. getImageAbsolutePath returns its String directly, generateSession uses
 * StatusManager's callback, and cancel, cancelAll and sessionListener take no callback. Many
 * operations come as overloads that differ only in extra parameters, so the argument types select
 * the overload.
 */
package com.evberen.ottsdk.managers.MediaCatalog;

import com.evberen.ottsdk.model.Error;
import com.google.gson.JsonObject;
import com.evberen.ottsdk.ContentFilterWithImage;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.model.AWSMap;
import com.evberen.ottsdk.model.BottomTemplate;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentFilter;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.EPG;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.model.FormData;
import com.evberen.ottsdk.model.MonthWeeksInfo;
import com.evberen.ottsdk.model.MonthsInfo;
import com.evberen.ottsdk.model.NextProgramsList;
import com.evberen.ottsdk.model.OfflineDownload;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PlayLists;
import com.evberen.ottsdk.model.SearchCategoryData;
import com.evberen.ottsdk.model.SearchSortingData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.TivoColdSearchResults;
import com.evberen.ottsdk.model.TivoColdSearchSuggestions;
import com.evberen.ottsdk.model.TivoColdTrendingSearchResults;
import com.evberen.ottsdk.model.TivoHomePageSectionsResult;
import com.evberen.ottsdk.model.TvGuideChannelGenresCount;
import com.evberen.ottsdk.model.TvGuideChannelsFromGenres;
import com.evberen.ottsdk.model.UploadCategoryItem;
import com.evberen.ottsdk.model.UserPrograms;
import com.evberen.ottsdk.model.ViewEvent;
import com.evberen.ottsdk.model.WatchOptions;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.EPGForTV;
import com.evberen.ottsdk.utils.SessionListener;
import java.util.List;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Operations of MediaCatalogManager; MediaCatalogManagerImpl implements them and OttSDK creates it.
 */
public interface MediaCatalogManager {

    /**
     * Result of an asynchronous call: onSuccess with the decoded body, or onFailure with the error.
     */
    interface MediaCatalogCallback<T> {
        void onSuccess(T response);

        /**
         * Error is the SDK model class from the import above, not java.lang.Error.
         */
        void onFailure(Error error);
    }

    void getPageContent(String path, boolean isUserLoggedIn, MediaCatalogCallback<ContentPage> mediaCatalogCallback);

    void getPageSectionContent(String path, String sectionId, int pageIndex, int pageSize, String sort, String filter, MediaCatalogCallback<List<Section.SectionData>> mediaCatalogCallback);

    /**
     * Takes the same arguments as the previous overload plus isDynamic, and answers with a List of
     * PageData instead of Section.SectionData.
     */
    void getPageSectionContent(String path, String sectionId, int pageIndex, int pageSize, String sort, String filter, boolean isDynamic, MediaCatalogCallback<List<PageData>> mediaCatalogCallback);

    /**
     * isAdDisabled and isCastDevice are boxed Booleans, so callers may pass null where a primitive
     * boolean would not compile.
     */
    void getStreamContentEnc(String contentId, String userId, String streamingType, String format, Boolean isAdDisabled, Boolean isCastDevice, String platform, MediaCatalogCallback<StreamResponse> mediaCatalogCallback);

    void getPageContent(String path, MediaCatalogCallback<ContentPage> metaDataMediaCatalogCallback);

    /**
     * Has the same parameter types as getPageContent(String, String, callback) just below; only
     * the method name tells them apart.
     */
    void getPageContentByCount(String path, String rowCount, MediaCatalogCallback<ContentPage> metaDataMediaCatalogCallback);

    void getPageContent(String path, String rowCount, MediaCatalogCallback<ContentPage> metaDataMediaCatalogCallback);

    /**
     * A literal null as the second argument does not compile, because it fits both this String
     * form and the Integer form below and neither is more specific. Cast the null to String or
     * Integer to choose one.
     */
    void getPageContent(String path, String rowCount, String filter, MediaCatalogCallback<ContentPage> metaDataMediaCatalogCallback);

    void getPageContent(String path, Integer row_count, String filter, String pay_load, MediaCatalogCallback<ContentPage> metaDataMediaCatalogCallback);

    void getPageContent(String path, Integer rowCount, String filter, MediaCatalogCallback<ContentPage> metaDataMediaCatalogCallback);

    /**
     * This call and the next two take identical parameters. They differ only in the result, which
     * is delivered as a raw String here, as an EPG model, or as an EPGForTV model.
     */
    void getEPGResponse(String channelIds, String startTime, String endTime, int offset, int channelOffset, int epgOffset, String fields, MediaCatalogCallback<String> epgResponseCallback);

    void getEPG(String channelIds, String startTime, String endTime, int offset, int channelOffset, int epgOffset, String fields, MediaCatalogCallback<EPG> epgResponseCallback);

    void getEPGForTV(String channelIds, String startTime, String endTime, int offset, int channelOffset, int epgOffset, String fields, MediaCatalogCallback<EPGForTV> epgResponseCallback);

    void getEPGChannels(int offset, String status, String sourceCodes, MediaCatalogCallback<EPGUserChannels> epgChannelResponseCallback);

    void getEPGPrograms(String channelIds, String fields, String startTime, String endTime, MediaCatalogCallback<EPGProgramsData> epgProgramResponseCallback);

    void getTvGuideChannelFromGenres(String genreName, int pageIndex, int pageSize, MediaCatalogCallback<TvGuideChannelsFromGenres> tvGuideChannelCallback);

    void getTvGuideChannelGenreCount(String regionCode, MediaCatalogCallback<TvGuideChannelGenresCount> tvGuideChannelGenreCountCallback);

    void getUserEPGData(String epgData, String channelIds, String channelGenre, String startTime, MediaCatalogCallback<UserPrograms> userPrograms);

    /**
     * Takes a String type key, unlike cancelAll, which takes none.
     */
    void cancel(String type);

    void cancelAll();

    void pushPlayerEvent(String type, MediaCatalogCallback<String> mediaCatalogCallback);

    /**
     * Overload taking a ViewEvent object instead of a plain type string.
     */
    void pushPlayerEvent(ViewEvent vEvent, MediaCatalogCallback<String> mediaCatalogCallback);

    void getSearchResults(String queryString, MediaCatalogCallback<List<Card>> searchCardsCallback);

    /**
     * The final modifiers on these parameters are not part of the method signature, so
     * implementations may declare the same parameters without them.
     */
    void getSearchSuggestions(final String queryString, boolean isV3Search, final MediaCatalogCallback<List<String>> searchSuggestionCallback);

    void getDeeplinkInfo(String id, MediaCatalogCallback<DeeplinkInfo> mediaCatalogCallback);

    /**
     * Adds a boolean flag to the single-argument form above.
     */
    void getDeeplinkInfo(String id, boolean isFlag, MediaCatalogCallback<DeeplinkInfo> mediaCatalogCallback);

    /**
     * Answers with the same StreamResponse as getStreamContentEnc. This call takes a path, code,
     * stream type and network type, where that one takes content and user identifiers plus a
     * format.
     */
    void getStreamContent(String path, String code, String streamType, String networkType, Boolean isAdDisabled, Boolean isCastDevice, String platform, MediaCatalogCallback<StreamResponse> mediaCatalogCallback);

    void getUploadDetailsEnc(MediaCatalogCallback<AWSMap> mediaCatalogCallback);

    void getNextProgramContentPage(String channelCode, int minutes, MediaCatalogCallback<NextProgramsList> mediaCatalogCallback);

    void getViewingOptions(String path, MediaCatalogCallback<WatchOptions> watchOptionsMediaCatalogCallback);

    void getLatestProgramData(String path, MediaCatalogCallback<ContentPage> mediaCatalogCallback);

    /**
     * This call and the next both deliver a String.
     */
    void getDateTime(final MediaCatalogCallback<String> timeResponseCallback);

    void getCurrenEpochTime(final MediaCatalogCallback<String> mediaCatalogCallback);

    void getPlaylists(String path, String requestName, MediaCatalogCallback<List<PlayLists>> playListsMediaCatalogCallback);

    /**
     * Playlist and group data are paged by pageIndex and pageSize, and each answers with one
     * Section.SectionData.
     */
    void getPlaylistsData(String id, int pageIndex, int pageSize, String sort, MediaCatalogManager.MediaCatalogCallback<Section.SectionData> callback);

    void getGroupListsData(String id, int pageIndex, int pageSize, MediaCatalogManager.MediaCatalogCallback<Section.SectionData> callback);

    void getAllBottomTemplates(MediaCatalogCallback<List<BottomTemplate>> playListsMediaCatalogCallback);

    void getFormData(String id, String type, MediaCatalogCallback<FormData> formDataMediaCatalogCallback);

    void getBottomTemplate(String path, MediaCatalogCallback<BottomTemplate> bottomTemplateMediaCatalogCallback);

    void getBottomTemplateInfo(String path, String code, MediaCatalogCallback<BottomTemplateInfo> bottomTemplateInfoMediaCatalogCallback);

    void getBottomTemplateInfoJsonString(String path, String code, MediaCatalogCallback<JSONObject> bottomTemplateInfoJsonMediaCatalogCallback);

    /**
     * The next-video calls also answer with one Section.SectionData. They are sized by a count and
     * keyed by playlist and row, by row only, or by guide entry with an index.
     */
    void getPlaylistNextVideo(String playlistId, String rowId, int nextVideoCount, MediaCatalogCallback<Section.SectionData> sectionDataMediaCatalogCallback);

    void getNextVideo(String rowId, int nextVideoCount, MediaCatalogCallback<Section.SectionData> sectionDataMediaCatalogCallback);

    void getNextEPGVideo(String epgId, int videoIndex, int maxCount, MediaCatalogCallback<Section.SectionData> sectionDataMediaCatalogCallback);

    void addOrRemoveItemOfPlayList(String playListId, String contentId, int operationType, MediaCatalogCallback<String> mediaCatalogCallback);

    void addToPlayList(String id, String type, boolean append, MediaCatalogCallback<String> mediaCatalogCallback);

    void removeFromPlayList(String id, MediaCatalogCallback<String> mediaCatalogCallback);

    /**
     * The request body goes in as an org.json JSONArray.
     */
    void getWatchList(JSONArray requestBody, MediaCatalogCallback<List<Section.SectionData>> resultCatalogCallBack);

    void updateRecording(String path, String javaRegExp, String expression, MediaCatalogCallback<String> mediaCatalogCallback);

    /**
     * Single-argument form of the update; the overload above also takes a path and a javaRegExp.
     */
    void updateRecording(String expression, MediaCatalogCallback<String> mediaCatalogCallback);

    void submitData(String code, String path, String key, String value, MediaCatalogCallback<String> mediaCatalogCallback);

    void submitFormData(String code, String path, String key, String value, MediaCatalogCallback<String> mediaCatalogCallback);

    /**
     * Synchronous: the absolute path comes back as the return value, not through a callback.
     */
    String getImageAbsolutePath(String relativePath);

    /**
     * Reports through StatusManager.StatusCallback rather than MediaCatalogCallback.
     */
    void generateSession(final StatusManager.StatusCallback<SessionInfo> statusServiceCallback);

    /**
     * This call and the next three hand over an okhttp ResponseBody or a Gson JsonObject rather
     * than a decoded model, so the receiver parses the body itself.
     */
    void sendDistroPixelAnalyticEvents(String pixelIdUrl, final MediaCatalogCallback<ResponseBody> mediaCatalogCallback);

    void sendKlikkCPStreamEvents(String eventUrl, final MediaCatalogCallback<JsonObject> mediaCatalogCallback);

    void getDynamicDrmLicense(String licenseUrl, JSONObject requestObject, final MediaCatalogCallback<ResponseBody> mediaCatalogCallback);

    void getLocalNowPollingRequest(String pollingUrl, final MediaCatalogCallback<ResponseBody> metaDataMediaCatalogCallback);

    /**
     * apiClientType is a plain int passed alongside the isV2 flag; the JSON form below takes only
     * the flag.
     */
    void getViAppSectionsContent(String path, boolean isV2, int apiClientType, MediaCatalogCallback<JsonObject> mediaCatalogCallback);

    void getViAppSectionsJson(boolean isV2, final MediaCatalogCallback<JsonObject> mediaCatalogCallback);

    void sendUserRecordingsToTivoSearch(final MediaCatalogCallback<String> mediaCatalogCallback);

    /**
     * Registers a SessionListener; unlike most calls here it takes no callback.
     */
    void sessionListener(SessionListener sessionListener);

    /**
     * The date goes in as a long timestamp, and the choice goes in as isSelected.
     */
    void setMonthlyPlannerUserData(long timestamp, boolean isSelected, MediaCatalogCallback<String> mediaCatalogCallback);

    void getMonthsInfo(MediaCatalogCallback<MonthsInfo> mediaCatalogCallback);

    void getMonthWeeksInfo(String month, MediaCatalogCallback<MonthWeeksInfo> mediaCatalogCallback);

    void getContentFilters(String filterCode, MediaCatalogCallback<List<ContentFilter>> mediaCatalogCallback);

    void getContentFiltersWithImage(MediaCatalogCallback<List<ContentFilterWithImage>> mediaCatalogCallback);

    void getUploadCategories(MediaCatalogCallback<List<UploadCategoryItem>> mediaCatalogCallback);

    void updateUploadDetails(JSONObject requestObject, MediaCatalogCallback<String> mediaCatalogCallback);

    void offlineDownloadSalientDelete(JSONObject requestObject, MediaCatalogCallback<OfflineDownload> mediaCatalogCallback);

    void updateOfflineDownload(JSONObject requestObject, MediaCatalogCallback<String> mediaCatalogCallback);

    void deleteContentFromContinueWatch(JSONObject requestObject, MediaCatalogCallback<String> mediaCatalogCallback);

    /**
     * offset and limit are boxed Integers, so callers can pass null.
     */
    void getTivoHomePageSections(Integer offset, Integer limit, String id, final MediaCatalogCallback<TivoHomePageSectionsResult> mediaCatalogCallback);

    /**
     * Paged by startIndex and count rather than by pageIndex and pageSize.
     */
    void getTivoPageSectionContent(String path, int startIndex, int count, MediaCatalogCallback<Section.SectionData> mediaCatalogCallback);

    void getColdTivoSearchResults(final MediaCatalogCallback<TivoColdSearchResults> mediaCatalogCallback);

    void getColdTivoTrendingSearchesSuggestions(final MediaCatalogCallback<TivoColdTrendingSearchResults> mediaCatalogCallback);

    void getColdTivoSearchSuggestions(final MediaCatalogCallback<TivoColdSearchSuggestions> mediaCatalogCallback);

    /**
     * Adds a String filter to a query paged by boxed offset and limit, and answers with
     * SearchSortingData.
     */
    void getTivoSearchResults(String queryString, Integer offset, Integer limit, String stretchGoalFilter, final MediaCatalogCallback<SearchSortingData> searchSortingDataMediaCatalogCallback);

    /**
     * Like getPageSectionContent, but takes a contentPageId and an extra displayLimit ahead of the
     * paging arguments.
     */
    void getUnifyPageSectionContent(String contentPageId, String sectionId, int displayLimit, int pageIndex, int pageSize, String sort, String filter, MediaCatalogCallback<List<Section.SectionData>> mediaCatalogCallback);

    /**
     * from and limit are boxed Integers; the result is a List of SearchCategoryData.
     */
    void getSearchResultsByCategory(String queryStringm, Integer from, Integer limit, MediaCatalogCallback<List<SearchCategoryData>> searchSuggestionCallback);

    /**
     * Answers with the same SearchSortingData type as the paged query search, but narrows by
     * source, sort and sourceProvider.
     */
    void getSearchResultsBySorting(String queryString, Integer offset, String source, String sort, String sourceProvider, MediaCatalogCallback<SearchSortingData> searchSuggestionCallback);
}
