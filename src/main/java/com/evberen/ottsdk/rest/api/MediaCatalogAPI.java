/*
 * Declares the catalog calls as a Retrofit service: GET calls carry their arguments as query
 * parameters, POST calls send a caller-built OkHttp RequestBody, and @Url calls reach an address
 * given at call time. Most calls return a Call typed as a Gson JsonObject; a few return
 * ResponseBody or String. The relative paths have no leading slash, so Retrofit resolves them
 * under the base URL's path. Overloads that share a path differ only in which query parameters
 * they append.
 */
package com.evberen.ottsdk.rest.api;

import com.google.gson.JsonObject;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit service for catalog: pages, sections, EPG, streams, search, playlists, templates. Paths are relative to the client's base URL.
 */
public interface MediaCatalogAPI {

    /**
     * operationType is a primitive int, so it is always sent, 0 included; playListId and contentId
     * are omitted when null.
     */
    @GET("service/api/v1/catalog/addOrRemoveItemOfPlayList")
    Call<JsonObject> addOrRemoveItemOfPlayList(@Query("playListId") String playListId, @Query("contentId") String contentId, @Query("operationType") int operationType);

    /**
     * append is a primitive boolean, so it is always sent as true or false.
     */
    @GET("service/api/v1/catalog/addToPlayList")
    Call<JsonObject> addToPlayList(@Query("id") String id, @Query("type") String type, @Query("append") boolean append);

    /**
     * A RequestBody parameter bypasses Retrofit's converters, so the caller chooses its content
     * type and bytes.
     */
    @POST("service/api/v1/catalog/deleteContentFromContinueWatch")
    Call<JsonObject> deleteContentFromContinueWatch(@Body RequestBody body);

    @GET("service/api/v1/catalog/getBottomTemplateWithCode")
    Call<JsonObject> getBottomTemplateWithCode(@Query("path") String path);

    /**
     * Adds code and timeStamp to the path-only form; the long timeStamp is always appended, so
     * omission is not an option.
     */
    @GET("service/api/v1/catalog/getBottomTemplateWithCodeAndPath")
    Call<JsonObject> getBottomTemplateWithCodeAndPath(@Query("path") String path, @Query("code") String code, @Query("timeStamp") long timeStamp);

    @GET("service/api/v1/catalog/getBottomTemplates")
    Call<JsonObject> getBottomTemplates();

    @GET("service/api/v1/catalog/getColdTivoSearchResults")
    Call<JsonObject> getColdTivoSearchResults();

    @GET("service/api/v1/catalog/getColdTivoSearchSuggestions")
    Call<JsonObject> getColdTivoSearchSuggestions();

    @GET("service/api/v1/catalog/getColdTivoTrendingSearchesSuggestions")
    Call<JsonObject> getColdTivoTrendingSearchesSuggestions();

    @GET("service/api/v1/catalog/getContentFilters")
    Call<JsonObject> getContentFilters(@Query("filterCode") String filterCode);

    @GET("service/api/v1/catalog/getContentFiltersWithImages")
    Call<JsonObject> getContentFiltersWithImages();

    /**
     * Typed as String rather than JsonObject, so the client needs a converter that yields raw
     * text, or Retrofit rejects the method when the call is created.
     */
    @GET("service/api/v1/catalog/getCurrentEpochTime")
    Call<String> getCurrentEpochTime();

    /**
     * ResponseBody comes back unconverted; the caller must read and close it, or the connection
     * stays held.
     */
    @GET("service/api/v1/catalog/getDateTime")
    Call<ResponseBody> getDateTime();

    @GET("service/api/v1/catalog/getDeeplinkInfo")
    Call<JsonObject> getDeeplinkInfo(@Query("id") String id);

    /**
     * Same path as the one-argument form; this overload adds isFlag, which is then always sent.
     */
    @GET("service/api/v1/catalog/getDeeplinkInfo")
    Call<JsonObject> getDeeplinkInfo(@Query("id") String id, @Query("isFlag") boolean isFlag);

    /**
     * POSTs the given body to a license URL supplied at call time; with an absolute URL the base
     * URL plays no part, and the reply stays raw bytes in a ResponseBody.
     */
    @POST
    Call<ResponseBody> getDynamicDrmLicense(@Url String licenseUrl, @Body RequestBody body);

    /**
     * channelIds, the time strings and fields are dropped from the URL when null, while the three
     * int offsets are always sent, including 0.
     */
    @GET("service/api/v1/catalog/getEPG")
    Call<JsonObject> getEPG(@Query("channelIds") String channelIds, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("offset") int offset, @Query("channelOffset") int channelOffset, @Query("epgOffset") int epgOffset, @Query("fields") String fields);

    @GET("service/api/v1/catalog/getEPGChannelsData")
    Call<JsonObject> getEPGChannelsData(@Query("offset") int offset, @Query("status") String status, @Query("sourceCodes") String sourceCodes);

    @GET("service/api/v1/catalog/getEPGPrograms")
    Call<JsonObject> getEPGPrograms(@Query("channelIds") String channelIds, @Query("fields") String fields, @Query("startTime") String startTime, @Query("endTime") String endTime);

    @GET("service/api/v1/catalog/getFormData")
    Call<JsonObject> getFormData(@Query("id") String id, @Query("type") String type);

    /**
     * pageIndex and pageSize are boxed, so passing null leaves them out of the query.
     */
    @GET("service/api/v1/catalog/getGroupListsData")
    Call<JsonObject> getGroupListsData(@Query("id") String id, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    /**
     * Fetches whatever address the caller polls, as a raw ResponseBody; each polled body must be
     * closed.
     */
    @GET
    Call<ResponseBody> getLocalNowPollingRequest(@Url String pollingUrl);

    @GET("service/api/v1/catalog/getMonthWeeksInfo")
    Call<JsonObject> getMonthWeeksInfo(@Query("month") String month);

    /**
     * The query key is literally arg0, whatever the caller's value means.
     */
    @GET("service/api/v1/catalog/getMonthsInfo")
    Call<JsonObject> getMonthsInfo(@Query("arg0") String arg0);

    @GET("service/api/v1/catalog/getNextEPGVideo")
    Call<JsonObject> getNextEPGVideo(@Query("epgId") String epgId, @Query("maxCount") int maxCount, @Query("videoIndex") int videoIndex);

    @GET("service/api/v1/catalog/getNextProgramContentPage")
    Call<JsonObject> getNextProgramContentPage(@Query("channelCode") String channelCode, @Query("minutes") int minutes);

    @GET("service/api/v1/catalog/getNextVideo")
    Call<JsonObject> getNextVideo(@Query("rowId") String rowId, @Query("nextVideoCount") int nextVideoCount);

    /**
     * Four getPageContent overloads hit one path: a string rowCount with or without pageFilter, or
     * a long timeStamp with or without filter; the overload chosen decides which keys the server
     * sees.
     */
    @GET("service/api/v1/catalog/getPageContent")
    Call<JsonObject> getPageContent(@Query("path") String path, @Query("rowCount") String rowCount);

    @GET("service/api/v1/catalog/getPageContent")
    Call<JsonObject> getPageContent(@Query("path") String path, @Query("rowCount") String rowCount, @Query("pageFilter") String pageFilter);

    @GET("service/api/v1/catalog/getPageContent")
    Call<JsonObject> getPageContent(@Query("path") String path, @Query("timeStamp") long timeStamp);

    @GET("service/api/v1/catalog/getPageContent")
    Call<JsonObject> getPageContent(@Query("path") String path, @Query("timeStamp") long timeStamp, @Query("filter") String filter);

    @GET("service/api/v1/catalog/getPageContentByCount")
    Call<JsonObject> getPageContentByCount(@Query("path") String path, @Query("pageRowCount") String pageRowCount);

    /**
     * This overload sends the key row_count, while the two-argument form sends pageRowCount; keys
     * go out exactly as annotated.
     */
    @GET("service/api/v1/catalog/getPageContentByCount")
    Call<JsonObject> getPageContentByCount(@Query("path") String path, @Query("row_count") String row_count, @Query("filter") String filter, @Query("timeStamp") long timeStamp);

    /**
     * Section paging by path and sectionId; the int pageIndex and pageSize are always sent, while
     * a null sort or filter is omitted.
     */
    @GET("service/api/v1/catalog/getPageSectionContent")
    Call<JsonObject> getPageSectionContent(@Query("path") String path, @Query("sectionId") String sectionId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("sort") String sort, @Query("filter") String filter);

    /**
     * Adds isDynamic to the six-argument form, and it is always sent.
     */
    @GET("service/api/v1/catalog/getPageSectionContent")
    Call<JsonObject> getPageSectionContent(@Query("path") String path, @Query("sectionId") String sectionId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("sort") String sort, @Query("filter") String filter, @Query("isDynamic") boolean isDynamic);

    /**
     * Identifies the page by contentPageId instead of path and puts displayLimit before the paging
     * values; argument order follows the declaration, not the URL.
     */
    @GET("service/api/v1/catalog/getPageSectionContent")
    Call<JsonObject> getPageSectionContent(@Query("contentPageId") String contentPageId, @Query("sectionId") String sectionId, @Query("displayLimit") int displayLimit, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("sort") String sort, @Query("filter") String filter);

    /**
     * currentTimeMillis is sent as a string, and the Boolean flags are boxed, so a null
     * isAdDisabled or isCastDevice is left out rather than sent as false.
     */
    @GET("service/api/v1/catalog/getPlayerContent")
    Call<JsonObject> getPlayerContent(@Query("path") String path, @Query("code") String code, @Query("streamType") String streamType, @Query("networkType") String networkType, @Query("currentTimeMillis") String currentTimeMillis, @Query("isAdDisabled") Boolean isAdDisabled, @Query("isCastDevice") Boolean isCastDevice, @Query("platform") String platform);

    @GET("service/api/v1/catalog/getPlaylistNextVideo")
    Call<JsonObject> getPlaylistNextVideo(@Query("playlistId") String playlistId, @Query("rowId") String rowId, @Query("nextVideoCount") int nextVideoCount);

    @GET("service/api/v1/catalog/getPlaylists")
    Call<JsonObject> getPlaylists(@Query("path") String path, @Query("requestName") String requestName);

    @GET("service/api/v1/catalog/getPlaylistsData")
    Call<JsonObject> getPlaylistsData(@Query("id") String id, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize, @Query("sort") String sort);

    @GET("service/api/v1/catalog/getSearchResults")
    Call<JsonObject> getSearchResults(@Query("queryString") String queryString);

    /**
     * The key is sent as queryStringm, exactly as annotated; from and limit are boxed and omitted
     * when null.
     */
    @GET("service/api/v1/catalog/getSearchResultsByCategory")
    Call<JsonObject> getSearchResultsByCategory(@Query("queryStringm") String queryStringm, @Query("from") Integer from, @Query("limit") Integer limit);

    /**
     * source_provider and sourceProvider are separate keys; each is appended only when its
     * argument is non-null.
     */
    @GET("service/api/v1/catalog/getSearchResultsBySorting")
    Call<JsonObject> getSearchResultsBySorting(@Query("source_provider") String source_provider, @Query("queryString") String queryString, @Query("offset") Integer offset, @Query("sourceProvider") String sourceProvider);

    /**
     * Adds source and sort to the four-argument form, placed between offset and sourceProvider in
     * argument order.
     */
    @GET("service/api/v1/catalog/getSearchResultsBySorting")
    Call<JsonObject> getSearchResultsBySorting(@Query("source_provider") String source_provider, @Query("queryString") String queryString, @Query("offset") Integer offset, @Query("source") String source, @Query("sort") String sort, @Query("sourceProvider") String sourceProvider);

    @GET("service/api/v1/catalog/getSearchSuggestions")
    Call<JsonObject> getSearchSuggestions(@Query("queryString") String queryString);

    @POST("service/api/v1/catalog/getStreamContentEnc")
    Call<JsonObject> getStreamContentEnc(@Body RequestBody body);

    /**
     * offset and limit are boxed and dropped when null; the three-argument overload also sends id.
     */
    @GET("service/api/v1/catalog/getTivoHomeScreenSections")
    Call<JsonObject> getTivoHomeScreenSections(@Query("offset") Integer offset, @Query("limit") Integer limit);

    @GET("service/api/v1/catalog/getTivoHomeScreenSections")
    Call<JsonObject> getTivoHomeScreenSections(@Query("offset") Integer offset, @Query("limit") Integer limit, @Query("id") String id);

    @GET("service/api/v1/catalog/getTivoPageSectionContent")
    Call<JsonObject> getTivoPageSectionContent(@Query("path") String path, @Query("startIndex") int startIndex);

    /**
     * Adds an always-sent count to the two-argument form; startIndex is always sent in both.
     */
    @GET("service/api/v1/catalog/getTivoPageSectionContent")
    Call<JsonObject> getTivoPageSectionContent(@Query("path") String path, @Query("startIndex") int startIndex, @Query("count") int count);

    @GET("service/api/v1/catalog/getTivoSearchResults")
    Call<JsonObject> getTivoSearchResults(@Query("queryString") String queryString, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("stretchGoalFilter") String stretchGoalFilter);

    @GET("service/api/v1/catalog/getTvGuideChannelFromGenresData")
    Call<JsonObject> getTvGuideChannelFromGenresData(@Query("genreName") String genreName, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("service/api/v1/catalog/getTvGuideChannelGenreCountData")
    Call<JsonObject> getTvGuideChannelGenreCountData(@Query("regionCode") String regionCode);

    @GET("service/api/v1/catalog/getUploadCategories")
    Call<JsonObject> getUploadCategories();

    @POST("service/api/v1/catalog/getUploadDetails")
    Call<JsonObject> getUploadDetails(@Body RequestBody body);

    /**
     * All four values are strings, so each one is omitted when null.
     */
    @GET("service/api/v1/catalog/getUserEPGData")
    Call<JsonObject> getUserEPGData(@Query("epgData") String epgData, @Query("channelIds") String channelIds, @Query("channelGenre") String channelGenre, @Query("startTime") String startTime);

    @POST("service/api/v1/catalog/getUserWatchList")
    Call<JsonObject> getUserWatchList(@Body RequestBody body);

    @GET("service/api/v1/catalog/getV3SearchSuggestions")
    Call<JsonObject> getV3SearchSuggestions(@Query("queryString") String queryString);

    @GET("service/api/v1/catalog/getViAppSectionsContent")
    Call<JsonObject> getViAppSectionsContent(@Query("path") String path);

    /**
     * Fetches section JSON from a caller-supplied address, which replaces the base URL when
     * absolute.
     */
    @GET
    Call<JsonObject> getViAppSectionsJson(@Url String sectionApiUrl);

    @GET("service/api/v1/catalog/getViewingOptions")
    Call<JsonObject> getViewingOptions(@Query("path") String path);

    @POST("service/api/v1/catalog/offlineDownloadSalientDelete")
    Call<JsonObject> offlineDownloadSalientDelete(@Body RequestBody body);

    @POST("service/api/v1/catalog/pushPlayerEvent")
    Call<JsonObject> pushPlayerEvent(@Body RequestBody body);

    @GET("service/api/v1/catalog/refreshPageData")
    Call<JsonObject> refreshPageData(@Query("path") String path);

    @GET("service/api/v1/catalog/removeFromPlayList")
    Call<JsonObject> removeFromPlayList(@Query("id") String id);

    /**
     * Hits a caller-built URL and keeps the reply raw; the body must still be closed, even if it
     * goes unread.
     */
    @GET
    Call<ResponseBody> sendDistroPixelAnalyticEvents(@Url String pixelIdUrl);

    /**
     * The reply is read as a JsonObject, so a non-JSON reply fails conversion and reaches the
     * callback's onFailure.
     */
    @GET
    Call<JsonObject> sendKlikkCPStreamEvents(@Url String eventUrl);

    @POST("service/api/v1/catalog/sendUserRecordingsToTivoSearch")
    Call<JsonObject> sendUserRecordingsToTivoSearch(@Body RequestBody body);

    /**
     * Both values are primitives, so the timestamp and the flag are always sent.
     */
    @GET("service/api/v1/catalog/setMonthlyPlannerUserData")
    Call<JsonObject> setMonthlyPlannerUserData(@Query("timestamp") long timestamp, @Query("isSelected") boolean isSelected);

    @POST("service/api/v1/catalog/submitData")
    Call<JsonObject> submitData(@Body RequestBody body);

    @POST("service/api/v1/catalog/submitFormData")
    Call<JsonObject> submitFormData(@Body RequestBody body);

    @POST("service/api/v1/catalog/updateOfflineDownload")
    Call<JsonObject> updateOfflineDownload(@Body RequestBody body);

    /**
     * This form sends only expression; the three-argument form adds path and javaRegExp, each
     * omitted when null.
     */
    @GET("service/api/v1/catalog/updateRecording")
    Call<JsonObject> updateRecording(@Query("expression") String expression);

    @GET("service/api/v1/catalog/updateRecording")
    Call<JsonObject> updateRecording(@Query("path") String path, @Query("javaRegExp") String javaRegExp, @Query("expression") String expression);

    @POST("service/api/v1/catalog/updateUploadDetails")
    Call<JsonObject> updateUploadDetails(@Body RequestBody body);
}
