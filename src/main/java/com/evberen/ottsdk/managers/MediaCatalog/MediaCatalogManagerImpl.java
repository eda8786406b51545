/*
 * Sends the SDK's media catalog requests and turns their replies into model objects for the
 * caller's MediaCatalogCallback. Each public method builds a Retrofit call, or a JSON request
 * body, for pages, sections, streams, guide data, search, playlists, templates, uploads or events,
 * and passes it with a ResponseType to requestAPI. requestAPI checks connectivity, records the
 * call in callMap and enqueues it with the callback from getCallback. That callback parses a 200
 * body through DataHelper in two passes: first into a JSONObject, JSONArray, decrypted JSON or
 * Error chosen by the type, then into the model the caller expects. A 401 Error clears the
 * logged-in user, tells the SessionListener and runs generateSession, which stores the new session
 * and updates language preferences. After that the request is sent once more as a plain OkHttp
 * call, whose answer getOkHttpCallback parses the same way and hands back on the main thread.
 */
package com.evberen.ottsdk.managers.MediaCatalog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evberen.ottsdk.ContentFilterWithImage;
import com.evberen.ottsdk.OttSDK;
import com.vimtv.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.Application.AppManagerImp;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.model.AWSMap;
import com.evberen.ottsdk.model.BottomTemplate;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Configuration;
import com.evberen.ottsdk.model.ContentFilter;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.EPG;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.FormData;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.MonthWeeksInfo;
import com.evberen.ottsdk.model.MonthsInfo;
import com.evberen.ottsdk.model.NextProgramsList;
import com.evberen.ottsdk.model.OfflineDownload;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PlayLists;
import com.evberen.ottsdk.model.ResourceProfile;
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
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.UserPrograms;
import com.evberen.ottsdk.model.ViewEvent;
import com.evberen.ottsdk.model.WatchOptions;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.EPGForTV;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.MediaCatalogAPI;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;
import com.evberen.ottsdk.utils.SessionListener;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * One instance owns the bookkeeping shared by every endpoint method: the map of pending calls, the
 * stored query search call, the cached resource profiles and the session listener. Results come
 * back only through the MediaCatalogCallback passed to each method, never as return values, except
 * for getImageAbsolutePath, which works synchronously on the cached profiles.
 */
public class MediaCatalogManagerImpl implements MediaCatalogManager {

    /**
     * Context used for string resources in error messages, for the connectivity check in
     * ValidatorUtils and for every DataHelper.getInstance lookup; it is public and not final, so
     * other classes can read or replace it.
     */
    public Context mcontext;
    /**
     * Holds the logged-in user, device ids, language choices, app configuration and the session id
     * and info that generateSession writes; the same instance is handed to the RestAdapter in the
     * constructor.
     */
    private PreferenceManager preferenceManager;
    /**
     * Shared RestAdapter singleton. Each endpoint picks one of its clients (API, guide, search,
     * config or a separate event client), and the 401 path asks it for the raw OkHttp client of a
     * request's host.
     */
    public RestAdapter mRestAdapter;
    public String TAG = "MediaCatalogManagerImpl";
    /**
     * Built in the constructor over the same context and PreferenceManager; it supplies the
     * resource profiles used for image URLs and the app configurations whose page row count steers
     * two of the getPageContent overloads.
     */
    private AppManager applicationManager;
    /**
     * Cache of image resource profiles. It is refreshed on every call of the first two
     * getPageContent overloads and filled lazily by getImageAbsolutePath only while it is still
     * null, so URLs asked for before any page load still get a prefix.
     */
    private List<ResourceProfile> resourceProfiles;
    /**
     * Set true just before a 401 triggers generateSession and back to false when that renewal
     * fails or succeeds on the resend path; it stays true when the device id 57 branch reports the
     * original error instead.
     */
    private boolean sessionRequestInprocess = false;
    /**
     * Calls in flight, keyed by the ResponseType name followed by the call's toString().
     * requestAPI adds an entry, and both callback factories remove it when a result or failure
     * arrives; cancel and cancelAll look calls up here.
     */
    private Map<String, Object> callMap;
    /**
     * Most recent call made by the paged query search with offset, limit and filter; the next such
     * search cancels it first. Several other search and recording methods set it to null, after
     * which the next query search cancels nothing.
     */
    public Call<JsonObject> tivoSearchCall = null;

    /**
     * Receives onSessionExpired when a 401 arrives while a user is logged in; it is set through
     * sessionListener() and may be null, in which case the notification is skipped.
     */
    private SessionListener mSessionListener;

    /**
     * Wires the shared RestAdapter to the given PreferenceManager and turns response caching on.
     * RestAdapter.enableCache is static, so this affects every client of the adapter; within this
     * class getPlaylists, getPlaylistsData, the 401 path and generateSession turn it off again and
     * only this constructor turns it on.
     */
    public MediaCatalogManagerImpl(Context context, PreferenceManager preferenceManager) {
        this.mcontext = context;
        this.mRestAdapter = RestAdapter.getInstance(context);
        this.mRestAdapter.setPreferenceManager(preferenceManager);
        this.preferenceManager = preferenceManager;
        this.applicationManager = new AppManagerImp(mcontext, preferenceManager);
        sessionRequestInprocess = false;
        RestAdapter.enableCache(true);
        callMap = new HashMap<>();
    }

    /**
     * Common entry for most endpoints. It records the call, fails at once with code 1 and the
     * check-internet message when there is no connection, and otherwise enqueues the call with the
     * callback built for the given ResponseType. T is the Retrofit body type and U the type the
     * caller's callback receives; nothing ties them together, so each ResponseType must match the
     * model the callback expects, or the casts inside the callback fail at run time.
     */
    private <T, U> void requestAPI(Call<T> call, ResponseType type, MediaCatalogCallback<U> dataMediaCatalogCallback) {
        if (call != null) {
            // Joining the enum name with the call's string form gives two pending calls of the
            // same type separate entries; cancel must be given this full key, not the type name
            // alone.
            callMap.put(type.name() + call.toString(), call);
        }
        OttLog.error(TAG, "request url :" + call);
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(error);
            return;
        }
        mRestAdapter.resetClient();
        // A Retrofit call can run only once, so only a call that has already run is cloned.
        // Otherwise the call passed in is enqueued itself, so callMap holds the running call.
        Call<T> newCall = call.isExecuted() ? call.clone() : call;
        newCall.enqueue(getCallback(type, dataMediaCatalogCallback));
    }

    /**
     * Builds the Retrofit callback that turns a 200 reply into the caller's model. onResponse
     * works in two passes: the first switch only parses the body text into an intermediate object
     * (JSONObject, JSONArray, decrypted JSON, the raw body, or an Error when DataHelper finds an
     * error reply), and the second switch converts that object into the model class for the type.
     * A 401 Error renews the session and resends the request through getOkHttpCallback; any other
     * status or Error goes straight to onFailure.
     */
    private <T, U> Callback<T> getCallback(ResponseType type, MediaCatalogCallback dataMediaCatalogCallback) {
        return new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (call != null) {
                    callMap.remove(String.valueOf(type) + call.toString());
                }
                OttLog.error(TAG, "on failure : " + t.getMessage() + " : type : " + type);
                // A canceled call fails with the message Canceled, as OkHttp reports it, and that
                // case is dropped silently, so callers whose calls were canceled, by cancelAll or
                // by a newer query search, get no callback at all. Every other failure, such as a
                // timeout or a refused connection, is reported as API_REQUEST_FAILED with the
                // timeout text, whatever the Throwable said.
                if (!"Canceled".equalsIgnoreCase(t.getMessage()))
                    dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<T> call, final retrofit2.Response<T> response) {
                OttLog.error(TAG, "code:" + response.code());
                if (call != null) {
                    callMap.remove(String.valueOf(type) + call.toString());
                }

                // Only HTTP 200 goes through parsing; any other status skips both switches and
                // reaches the caller as an Error carrying that status code and reason phrase.
                if (response.code() == 200) {
                    Object object = null;
                    if (type != null && type.name() != null) {
                        // First pass: chooses how DataHelper reads the body text.
                        // getResponseObject is used for replies holding one object and
                        // getResponseArrayObject for list replies; either may return an Error
                        // instead, which the block after the switch checks before any cast is
                        // made.
                        switch (type) {

                            // This type keeps a bare JSONObject built without DataHelper, so no
                            // Error is ever produced for it; if the text does not parse, object
                            // stays null and the second pass reports the resulting exception as a
                            // failure.
                            case Response:
                                try {
                                    object = new JSONObject(response.body().toString());
                                } catch (Exception ignore) {
                                }
                                break;
                            // These types all arrive as a single JSON object. Several of them are
                            // converted again from the raw body text by getMediaResponseData in
                            // the second pass, so for those this pass mainly serves to detect an
                            // Error reply before that happens.
                            case TivoHomePageSectionsResult:
                            case TivoColdSearchResults:
                            case TivoColdTrendingSearchSuggestions:
                            case TivoColdSearchSuggestionResults:
                            case UpdateRecordingResponse:
                            case PlayerResponse:
                            case SubmitResponse:
                            case deleteContentFromContinueWatchingResponse:
                            case SubmitFormResponse:
                            case PlayListActionResponse:
                            case ServermessageResponse:
                            case NextVideoResponse:
                            case TivoPageSectionResponse:
                            case SearchSortingResults:
                                object = DataHelper.getInstance(mcontext).getResponseObject(response.body().toString());
                                break;
                            case NextProgramResponse:
                                object = DataHelper.getInstance(mcontext).getResponseObject(response.body().toString());
                                break;
                            case DeeplinkInfoResponse:
                                object = DataHelper.getInstance(mcontext).getResponseObject(response.body().toString());
                                break;
                            // Types whose payload is a JSON array. The second pass casts object to
                            // JSONArray for them, so moving a type out of these array groups
                            // requires changing that cast as well.
                            case PageDynamicSectionResponse:
                                object = DataHelper.getInstance(mcontext).getResponseArrayObject(response.body().toString());
                                break;
                            case UserWatchListResponse:
                            case SearchCategoryResults:
                            case SearchResultsResponse:
                            case PageSectionResponse:
                                object = DataHelper.getInstance(mcontext).getResponseArrayObject(response.body().toString());
                                break;
                            case TVGuideChannelGenreResponse:
                                object = DataHelper.getInstance(mcontext).getResponseObject(response.body().toString());
                                break;
                            case TVGuideChannelGenreCountResponse:
                                object = DataHelper.getInstance(mcontext).getResponseObject(response.body().toString());
                                break;
                            case FormDataResponse:
                                object = DataHelper.getInstance(mcontext).getResponseObject(response.body().toString());
                                break;
                            // Playlists, templates, upload categories and both kinds of filters
                            // are array replies and are mapped element-wise in the second pass
                            // through getDataFromArray with their model class.
                            case PlayListResponse:
                            case AllBottomTemplates:
                            case UploadCategoriesResponse:
                            case ContentFiltersResponse:
                            case ContentFiltersWithImageResponse:
                                object = DataHelper.getInstance(mcontext).getResponseArrayObject(response.body().toString());
                                break;
                            case offlineDownloadSalientDelete:
                                object = DataHelper.getInstance(mcontext).getResponseObject(response.body().toString());
                                break;
                            // The offline-update, upload-update and group-list replies are read as
                            // the whole JSON object by getJsonObjectFromResponse; the two update
                            // types then read its boolean status field in the second pass.
                            case updateOfflineDownload:
                                object = DataHelper.getInstance(mcontext).getJsonObjectFromResponse(response.body().toString());
                                break;
                            // Encrypted replies are decoded here by DataHelper; the stream reply
                            // becomes a StreamResponse and the upload-details reply a map model in
                            // the second pass, both from the decoded object rather than the raw
                            // text.
                            case EncryptedStreamResponse:
                            case EncryptedUploadDetailsResponse:
                                object = DataHelper.getInstance(mcontext).getEncryptedResponseJsonData(response.body().toString());
                                break;
                            case UploadUpdateDetailsResponse:
                                object = DataHelper.getInstance(mcontext).getJsonObjectFromResponse(response.body().toString());
                                break;
                            case GroupListsDataResponse:
                                object = DataHelper.getInstance(mcontext).getJsonObjectFromResponse(response.body().toString());
                                break;
                            // This body is already a parsed Gson JsonObject from Retrofit, so it
                            // is passed through untouched and cast back to JsonObject in the
                            // second pass; it is the only type that skips text parsing.
                            case ViAppSectionsResponse:
                                object = response.body();
                                break;
                            // Any type not listed, PageResponse, the viewing-options, month and
                            // EPG types among them, is read as a single-object reply here and
                            // sorted out in the second pass.
                            default:
                                object = DataHelper.getInstance(mcontext).getResponseObject(response.body().toString());
                                break;
                        }
                    } else {
                        // Without a type the reply is still read as an object and, after the Error
                        // check, reparsed and delivered as a ContentPage.
                        object = DataHelper.getInstance(mcontext).getResponseObject(response.body().toString());
                    }

                    // DataHelper returns an Error instead of data when the reply describes a
                    // failure, even inside an HTTP 200; only code 401 is treated specially, every
                    // other code is passed on.
                    if (object instanceof Error) {
                        OttLog.error(TAG, "Error code:" + ((Error) object).getCode());
                        if (((Error) object).getCode() == 401) {
                            //Re-initiate session
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");

                                if (mSessionListener != null)
                                    mSessionListener.onSessionExpired((Error) object);
                            }
                            // The Error is kept in a final local so it can still be reported from
                            // inside the anonymous session callback when the device id branch
                            // declines to resend.
                            final Object object_error = object;
                            // Caching is switched off and the client rebuilt before the new
                            // session is requested, so both the renewal and the resend run with
                            // caching disabled.
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            sessionRequestInprocess = true;
                            // generateSession clears the stored session, fetches a new one and
                            // calls back here; if the renewal fails, its Error is passed to the
                            // caller in place of the original 401.
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error error) {
                                    sessionRequestInprocess = false;
                                    dataMediaCatalogCallback.onFailure(error);
                                }

                                @Override
                                public void onSuccess(SessionInfo dataRepsonse) {
                                    // When the stored device id is 57 the request is not sent
                                    // again, and the caller gets the original 401 Error even
                                    // though the session was renewed.
                                    if (preferenceManager.getYuppDeviceId() == 57) {
                                        dataMediaCatalogCallback.onFailure((Error) object_error);
                                    } else {
                                        sessionRequestInprocess = false;
                                        RestAdapter.getInstance(mcontext).resetClient();
                                        // The original request is rebuilt as a plain OkHttp call
                                        // on the client for the same host and enqueued through the
                                        // Firebase Performance wrapper. Its answer is handled by
                                        // getOkHttpCallback with the same type and caller
                                        // callback, not by this Retrofit callback, so Retrofit's
                                        // converter is bypassed and the body is parsed from text.
                                        FirebasePerfOkHttpClient.enqueue(mRestAdapter.getHttpClient(call.request().url().host()).newCall(call.request()).clone(), getOkHttpCallback(type, dataMediaCatalogCallback));
                                    }
                                }
                            });
                        } else {
                            // Errors other than 401 reach the caller unchanged, with DataHelper's
                            // code and message.
                            dataMediaCatalogCallback.onFailure((Error) object);
                        }
                    } else {
                        OttLog.error(TAG, "Not Error Instance");
                        // Second pass: turns the intermediate object into the caller's type. Cases
                        // that call onSuccess with a cast rely on the first pass having produced a
                        // JSONObject or JSONArray; cases that call getMediaResponseData reparse
                        // the raw body text and hand the callback to DataHelper, which is left to
                        // report the result.
                        if (type != null && type.name() != null) {
                            switch (type) {
                                // Write-style replies yield a message that may be a plain value or
                                // a nested object: {"message":"Saved"} gives Saved, and
                                // {"message":{"message":"Saved"}} gives the inner Saved. A reply
                                // without the field becomes a failure carrying the JSON exception
                                // text.
                                case UpdateRecordingResponse:
                                case SubmitFormResponse:
                                case SubmitResponse:
                                case deleteContentFromContinueWatchingResponse:
                                    try {
                                        Object o = ((JSONObject) object).get("message");
                                        if (o instanceof JSONObject) {
                                            o = ((JSONObject) o).getString("message");
                                        }
                                        dataMediaCatalogCallback.onSuccess(o);
                                    } catch (Exception e) {
                                        dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                    }
                                    break;
                                // Group and playlist item pages are reparsed from the body text by
                                // getMediaResponseData with SectionData as the model, so the
                                // first-pass object only served the Error check.
                                case GroupListsDataResponse:
                                case PlayListsDataResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, Section.SectionData.class);
                                    break;
                                case UserWatchListResponse:
                                    // The JSONArray from the first pass is passed to
                                    // getDataFromArray with the model class, and its result goes
                                    // to onSuccess unchanged.
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, Section.SectionData.class));
                                    break;
                                case SearchSortingResults:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, SearchSortingData.class);
                                    break;
                                case SearchCategoryResults:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, SearchCategoryData.class));
                                    break;
                                case FormDataResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, FormData.class);
                                    break;
                                // Viewing options reach this point through the default first-pass
                                // branch as a JSONObject and are mapped to WatchOptions.
                                case ViewingOptionsResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, WatchOptions.class));
                                    break;
                                // Besides the mapped BottomTemplateInfo, the raw data JSONObject
                                // is attached through setTemplateResponseJson. A reply without
                                // data keeps the mapped model without it, and a null model from
                                // DataHelper is still passed to onSuccess.
                                case BottomTemplateInfoResponse:
                                    BottomTemplateInfo bottomTemplateInfo = (BottomTemplateInfo) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, BottomTemplateInfo.class);
                                    if (bottomTemplateInfo != null) {
                                        try {
                                            bottomTemplateInfo.setTemplateResponseJson(((JSONObject) object).getJSONObject("data"));
                                        } catch (Exception ignore) {
                                        }
                                    }
                                    dataMediaCatalogCallback.onSuccess(bottomTemplateInfo);
                                    break;
                                // The JSON variant of the template info request hands back the
                                // whole reply object without any mapping.
                                case BottomTemplateInfoResponseJson:
                                    dataMediaCatalogCallback.onSuccess((JSONObject) object);
                                    break;
                                case BottomTemplate:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, BottomTemplate.class));
                                    break;
                                case AllBottomTemplates:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, BottomTemplate.class));
                                    break;
                                // Only the response field is delivered, with whatever JSON type it
                                // holds. If the first pass left object null, the call on it throws
                                // and the exception text is reported as API_REQUEST_FAILED.
                                case Response:
                                    try {
                                        dataMediaCatalogCallback.onSuccess(((JSONObject) object).get("response"));
                                    } catch (Exception e) {
                                        dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                    }
                                    break;
                                // The decoded object is mapped to the map model by DataHelper,
                                // which also receives the callback and reports the outcome itself.
                                case EncryptedUploadDetailsResponse:
                                    DataHelper.getInstance(mcontext).getMapDataFromJSONObject((JSONObject) object, dataMediaCatalogCallback, AWSMap.class);
                                    break;
                                // The boolean status becomes the string true or false. When status
                                // is missing or not a boolean, the exception is caught and neither
                                // callback method runs.
                                case UploadUpdateDetailsResponse:
                                    try {
                                        if (((JSONObject) object).getBoolean("status")) {
                                            dataMediaCatalogCallback.onSuccess("true");
                                        } else {
                                            dataMediaCatalogCallback.onSuccess("false");
                                        }
                                    } catch (Exception e) {
                                    }
                                    break;
                                // Month and week lists for the planner are single objects mapped
                                // straight to MonthsInfo and MonthWeeksInfo.
                                case MonthsInfoResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, MonthsInfo.class));
                                    break;
                                case MonthWeeksInfoResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, MonthWeeksInfo.class));
                                    break;
                                case UploadCategoriesResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, UploadCategoryItem.class));
                                    break;
                                case PlayListResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, PlayLists.class));
                                    break;
                                case SearchResultsResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, Card.class));
                                    break;
                                case PageDynamicSectionResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, PageData.class));
                                    break;
                                case DeeplinkInfoResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, DeeplinkInfo.class));
                                    break;
                                // Next programs and deep-link info are read as objects in the
                                // first pass and mapped here without reparsing.
                                case NextProgramResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, NextProgramsList.class));
                                    break;
                                case NextVideoResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, Section.SectionData.class);
                                    break;
                                case TivoPageSectionResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, Section.SectionData.class);
                                    break;
                                case TivoHomePageSectionsResult:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, TivoHomePageSectionsResult.class);
                                    break;
                                case TivoColdSearchResults:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, TivoColdSearchResults.class);
                                    break;
                                case PageSectionResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, Section.SectionData.class));
                                    break;
                                // The reply's message string is delivered; without it the
                                // exception is caught and neither callback method runs. The
                                // server-message case below follows the same rule.
                                case PlayListActionResponse:
                                    try {
                                        dataMediaCatalogCallback.onSuccess(((JSONObject) object).getString("message"));
                                    } catch (Exception e) {
                                    }
                                    break;

                                case ServermessageResponse:
                                    try {
                                        dataMediaCatalogCallback.onSuccess(((JSONObject) object).getString("message"));
                                    } catch (Exception e) {
                                    }
                                    break;

                                case ContentFiltersResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, ContentFilter.class));
                                    break;
                                case ContentFiltersWithImageResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, ContentFilterWithImage.class));
                                    break;
                                // The decoded stream reply maps to StreamResponse; the plain
                                // player reply further down reparses the body text into the same
                                // model instead.
                                case EncryptedStreamResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, StreamResponse.class));
                                    break;
                                case PlayerResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, StreamResponse.class);
                                    break;
                                // Cast back from the pass-through in the first switch; the caller
                                // receives the Gson JsonObject that Retrofit produced.
                                case ViAppSectionsResponse:
                                    dataMediaCatalogCallback.onSuccess((JsonObject) object);
                                    break;
                                // Guide channel, program and user preference replies are single
                                // objects mapped directly to their models.
                                case EPGChannelResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, EPGUserChannels.class));
                                    break;
                                case EPGProgramsResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, EPGProgramsData.class));
                                    break;
                                case EPGUserProgramPrefResponse:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, UserPrograms.class));
                                    break;
                                case offlineDownloadSalientDelete:
                                    dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, OfflineDownload.class));
                                    break;
                                case updateOfflineDownload:
                                    try {
                                        if (((JSONObject) object).getBoolean("status")) {
                                            dataMediaCatalogCallback.onSuccess("true");
                                        } else {
                                            dataMediaCatalogCallback.onSuccess("false");
                                        }
                                    } catch (Exception ignore) {
                                    }
                                    break;
                                // EPG, guide genre and the search-related types below are all
                                // reparsed from the body text by getMediaResponseData, each with
                                // its own model class.
                                case EPGForTVResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, EPGForTV.class);
                                    break;
                                case EPGResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, EPG.class);
                                    break;
                                // The direct EPG type returns the body's string form with no
                                // mapping; getEPGResponse relies on it.
                                case EPGResponseDirect:
                                    dataMediaCatalogCallback.onSuccess(response.body().toString());
                                    break;
                                case TVGuideChannelGenreResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, TvGuideChannelsFromGenres.class);
                                    break;
                                case TVGuideChannelGenreCountResponse:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, TvGuideChannelGenresCount.class);
                                    break;
                                case TivoColdTrendingSearchSuggestions:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, TivoColdTrendingSearchResults.class);
                                    break;
                                case TivoColdSearchSuggestionResults:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, TivoColdSearchSuggestions.class);
                                    break;
                                // Any type with no case here, PageResponse included, is reparsed
                                // from the body text as a ContentPage.
                                default:
                                    DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, ContentPage.class);
                                    break;
                            }
                        } else {
                            DataHelper.getInstance(mcontext).getMediaResponseData(response.body().toString(), dataMediaCatalogCallback, ContentPage.class);
                        }
                    }

                } else {
                    dataMediaCatalogCallback.onFailure(new Error(response.code(), response.message()));
                }
            }
        };
    }

    /**
     * Callback for the plain OkHttp resend made after a session renewal. OkHttp runs it on its own
     * worker thread, so results are moved to the Android main looper when they arrive on another
     * thread. It repeats getCallback's two passes on the body text, and its 401 handling renews
     * the session again but never resends.
     */
    private <T, U> okhttp3.Callback getOkHttpCallback(ResponseType type, MediaCatalogCallback dataMediaCatalogCallback) {
        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (call != null) {
                    callMap.remove(String.valueOf(type) + call.toString());
                }
                OttLog.error(TAG, "on failure : " + e.getMessage());
                // A Handler on the main looper is created for this event and the failure posted to
                // it; the message is always the timeout text, whatever the IOException was.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                OttLog.error(TAG, "code:" + response.code());
                response.headers();
                if (call != null) {
                    callMap.remove(String.valueOf(type) + call.toString());
                }
                if (response.code() == 200) {
                    // An OkHttp body can be read only once, so its text is kept in res and reused
                    // by both passes and by every getMediaResponseData call below.
                    String res = response.body().string();
                    Object object = null;
                    if (type != null && type.name() != null) {
                        // First pass, with the same role as in getCallback: res becomes a
                        // JSONObject, JSONArray, decrypted JSON or an Error depending on the type.
                        switch (type) {
                            case Response:
                                try {
                                    object = new JSONObject(res);
                                } catch (Exception ignore) {
                                }
                                break;
                            case TivoHomePageSectionsResult:
                            case TivoColdSearchResults:
                            case TivoColdTrendingSearchSuggestions:
                            case TivoColdSearchSuggestionResults:
                            case UpdateRecordingResponse:
                            case SubmitResponse:
                            case SubmitFormResponse:
                            case PlayListActionResponse:
                            case ServermessageResponse:
                            case NextVideoResponse:
                            case TivoPageSectionResponse:
                                object = DataHelper.getInstance(mcontext).getResponseObject(res);
                                break;
                            case NextProgramResponse:
                                object = DataHelper.getInstance(mcontext).getResponseObject(res);
                                break;
                            case DeeplinkInfoResponse:
                                object = DataHelper.getInstance(mcontext).getResponseObject(res);
                                break;
                            case PageDynamicSectionResponse:
                                object = DataHelper.getInstance(mcontext).getResponseArrayObject(res);
                                break;
                            case UserWatchListResponse:
                            case SearchCategoryResults:
                            case SearchResultsResponse:
                            case PageSectionResponse:
                                object = DataHelper.getInstance(mcontext).getResponseArrayObject(res);
                                break;
                            case PlayerResponse:
                                object = DataHelper.getInstance(mcontext).getResponseObject(res);
                                break;
                            case TVGuideChannelGenreResponse:
                                object = DataHelper.getInstance(mcontext).getResponseObject(res);
                                break;
                            case TVGuideChannelGenreCountResponse:
                            case FormDataResponse:
                                object = DataHelper.getInstance(mcontext).getResponseObject(res);
                                break;
                            case PlayListResponse:
                            case AllBottomTemplates:
                            case UploadCategoriesResponse:
                            case ContentFiltersResponse:
                            case ContentFiltersWithImageResponse:
                                object = DataHelper.getInstance(mcontext).getResponseArrayObject(res);
                                break;
                            case offlineDownloadSalientDelete:
                                object = DataHelper.getInstance(mcontext).getResponseObject(res);
                                break;
                            case updateOfflineDownload:
                                object = DataHelper.getInstance(mcontext).getJsonObjectFromResponse(res);
                                break;
                            case EncryptedStreamResponse:
                            case EncryptedUploadDetailsResponse:
                                object = DataHelper.getInstance(mcontext).getEncryptedResponseJsonData(res);
                                break;
                            case UploadUpdateDetailsResponse:
                                object = DataHelper.getInstance(mcontext).getJsonObjectFromResponse(res);
                                break;
                            case GroupListsDataResponse:
                                object = DataHelper.getInstance(mcontext).getJsonObjectFromResponse(res);
                                break;
                            case SearchSortingResults:
                                object = DataHelper.getInstance(mcontext).getResponseObject(res);
                                break;
                            default:
                                object = DataHelper.getInstance(mcontext).getResponseObject(res);
                                break;
                        }
                    } else {
                        object = DataHelper.getInstance(mcontext).getResponseObject(res);
                    }

                    // Same Error handling as in getCallback; a 401 clears the user, informs the
                    // listener and renews the session once more before reporting.
                    if (object instanceof Error) {
                        OttLog.error(TAG, "Error code:" + ((Error) object).getCode());
                        if (((Error) object).getCode() == 401) {
                            //Re-initiate session
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");

                                if (mSessionListener != null)
                                    mSessionListener.onSessionExpired((Error) object);
                            }
                            final Object object_error = object;
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            sessionRequestInprocess = true;
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(final Error error) {
                                    sessionRequestInprocess = false;
                                    // The renewal failure is given to the caller directly when
                                    // already on the main thread and posted there otherwise.
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        OttLog.error(TAG, "Current thread is Main thread");
                                        dataMediaCatalogCallback.onFailure(error);
                                        return;
                                    } else {
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                dataMediaCatalogCallback.onFailure(error);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onSuccess(SessionInfo sessionInfo) {
                                    // With device id 57 the stored 401 is reported just like in
                                    // the branch below, so both outcomes end in failure; only this
                                    // branch leaves sessionRequestInprocess set to true.
                                    if (preferenceManager.getYuppDeviceId() == 57) {
                                        dataMediaCatalogCallback.onFailure((Error) object_error);
                                    } else {
                                        sessionRequestInprocess = false;
                                        RestAdapter.getInstance(mcontext).resetClient();
                                        // The request has already been sent again once, so this
                                        // second 401 is reported instead of another resend.
                                        dataMediaCatalogCallback.onFailure((Error) object_error);
                                    }
                                }
                            });

                        } else {
                            // Non-401 errors follow the same thread rule: called inline when the
                            // current looper is the main one, posted to the main looper otherwise.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                OttLog.error(TAG, "Current thread is Main thread");
                                dataMediaCatalogCallback.onFailure((Error) object);
                            } else {
                                // Copied into an effectively final local so the posted Runnable
                                // can capture it, as Java requires for anonymous classes.
                                Object finalObject = object;
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataMediaCatalogCallback.onFailure((Error) finalObject);
                                    }
                                });
                            }
                        }
                    } else {
                        OttLog.error(TAG, "Not Error Instance");
                        // The success path is written out twice, once inline for the main thread
                        // and once inside a posted Runnable for any other thread; a change to a
                        // case belongs in both copies and in getCallback's second pass.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            OttLog.error(TAG, "Current thread is Main thread");
                            if (type != null && type.name() != null) {
                                switch (type) {
                                    case UpdateRecordingResponse:
                                    case SubmitFormResponse:
                                    case SubmitResponse:
                                    case deleteContentFromContinueWatchingResponse:
                                        try {
                                            Object o = ((JSONObject) object).get("message");
                                            if (o instanceof JSONObject) {
                                                o = ((JSONObject) o).getString("message");
                                            }
                                            dataMediaCatalogCallback.onSuccess(o);
                                        } catch (Exception e) {
                                            dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                        }
                                        break;
                                    case GroupListsDataResponse:
                                    case PlayListsDataResponse:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                        break;
                                    case UserWatchListResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, Section.SectionData.class));
                                        break;
                                    case SearchSortingResults:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, SearchSortingData.class);
                                        break;
                                    case SearchCategoryResults:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, SearchCategoryData.class));
                                        break;
                                    case FormDataResponse:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, FormData.class);
                                        break;
                                    case BottomTemplateInfoResponse:
                                        BottomTemplateInfo bottomTemplateInfo = (BottomTemplateInfo) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, BottomTemplateInfo.class);
                                        if (bottomTemplateInfo != null) {
                                            try {
                                                bottomTemplateInfo.setTemplateResponseJson(((JSONObject) object).getJSONObject("data"));
                                            } catch (Exception ignore) {
                                            }
                                        }
                                        dataMediaCatalogCallback.onSuccess(bottomTemplateInfo);
                                        break;
                                    case BottomTemplateInfoResponseJson:
                                        dataMediaCatalogCallback.onSuccess((JSONObject) object);
                                        break;
                                    case BottomTemplate:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, BottomTemplate.class));
                                        break;

                                    case AllBottomTemplates:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, BottomTemplate.class));
                                        break;
                                    // Unlike getCallback, a null object here, from text that did
                                    // not parse as JSON, delivers the raw text as the success
                                    // value instead of failing.
                                    case Response:
                                        try {
                                            if (object != null)
                                                dataMediaCatalogCallback.onSuccess(((JSONObject) object).get("response"));
                                            else
                                                dataMediaCatalogCallback.onSuccess(res);
                                        } catch (Exception e) {
                                            dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                        }
                                        break;
                                    case EncryptedUploadDetailsResponse:
                                        DataHelper.getInstance(mcontext).getMapDataFromJSONObject((JSONObject) object, dataMediaCatalogCallback, AWSMap.class);
                                        break;
                                    case UploadUpdateDetailsResponse:
                                        try {
                                            if (((JSONObject) object).getBoolean("status")) {
                                                dataMediaCatalogCallback.onSuccess("true");
                                            } else {
                                                dataMediaCatalogCallback.onSuccess("false");
                                            }
                                        } catch (Exception e) {
                                        }
                                        break;

                                    case MonthsInfoResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, MonthsInfo.class));
                                        break;
                                    case MonthWeeksInfoResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, MonthWeeksInfo.class));
                                        break;
                                    case UploadCategoriesResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, UploadCategoryItem.class));
                                        break;
                                    case PlayListResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, PlayLists.class));
                                        break;
                                    case SearchResultsResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, Card.class));
                                        break;
                                    case PageDynamicSectionResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, PageData.class));
                                        break;
                                    case DeeplinkInfoResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, DeeplinkInfo.class));
                                        break;
                                    case NextProgramResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, NextProgramsList.class));
                                        break;
                                    case NextVideoResponse:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                        break;
                                    case TivoPageSectionResponse:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                        break;
                                    case TivoHomePageSectionsResult:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, TivoHomePageSectionsResult.class);
                                        break;
                                    case TivoColdSearchResults:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, TivoColdSearchResults.class);
                                        break;
                                    case PageSectionResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, Section.SectionData.class));
                                        break;
                                    case PlayListActionResponse:
                                        try {
                                            dataMediaCatalogCallback.onSuccess(((JSONObject) object).getString("message"));
                                        } catch (Exception e) {
                                        }
                                        break;

                                    case ServermessageResponse:
                                        try {
                                            dataMediaCatalogCallback.onSuccess(((JSONObject) object).getString("message"));
                                        } catch (Exception e) {
                                        }
                                        break;

                                    case ContentFiltersResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, ContentFilter.class));
                                        break;
                                    case ContentFiltersWithImageResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) object, ContentFilterWithImage.class));
                                        break;
                                    case EncryptedStreamResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, StreamResponse.class));
                                        break;
                                    case PlayerResponse:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, StreamResponse.class);
                                        break;
                                    case EPGChannelResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, EPGUserChannels.class));
                                        break;
                                    case EPGProgramsResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, EPGProgramsData.class));
                                        break;
                                    case EPGUserProgramPrefResponse:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, UserPrograms.class));
                                        break;
                                    case offlineDownloadSalientDelete:
                                        dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) object, OfflineDownload.class));
                                        break;
                                    case updateOfflineDownload:
                                        try {
                                            if (((JSONObject) object).getBoolean("status")) {
                                                dataMediaCatalogCallback.onSuccess("true");
                                            } else {
                                                dataMediaCatalogCallback.onSuccess("false");
                                            }
                                        } catch (Exception ignore) {
                                        }
                                        break;
                                    case EPGForTVResponse:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, EPGForTV.class);
                                        break;
                                    case EPGResponse:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, EPG.class);
                                        break;
                                    case EPGResponseDirect:
                                        dataMediaCatalogCallback.onSuccess(res);
                                        break;
                                    case TVGuideChannelGenreResponse:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, TvGuideChannelsFromGenres.class);
                                        break;
                                    case TVGuideChannelGenreCountResponse:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, TvGuideChannelGenresCount.class);
                                        break;
                                    case TivoColdTrendingSearchSuggestions:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, TivoColdTrendingSearchResults.class);
                                        break;
                                    case TivoColdSearchSuggestionResults:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, TivoColdSearchSuggestions.class);
                                        break;
                                    default:
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, ContentPage.class);
                                        break;
                                }
                            } else {
                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, ContentPage.class);
                            }
                        } else {
                            OttLog.error(TAG, "Current thread is Not Main thread");
                            // finalObject lets the posted Runnable use the parsed object; res is
                            // already effectively final and needs no copy.
                            Object finalObject = object;
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (type != null && type.name() != null) {
                                        switch (type) {
                                            case UpdateRecordingResponse:
                                            case SubmitFormResponse:
                                            case SubmitResponse:
                                            case deleteContentFromContinueWatchingResponse:
                                                try {
                                                    Object o = ((JSONObject) finalObject).get("message");
                                                    if (o instanceof JSONObject) {
                                                        o = ((JSONObject) o).getString("message");
                                                    }
                                                    dataMediaCatalogCallback.onSuccess(o);
                                                } catch (Exception e) {
                                                    dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                                }
                                                break;
                                            case GroupListsDataResponse:
                                            case PlayListsDataResponse:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                                break;
                                            case UserWatchListResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) finalObject, Section.SectionData.class));
                                                break;
                                            case SearchSortingResults:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, SearchSortingData.class);
                                                break;
                                            case SearchCategoryResults:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) finalObject, SearchCategoryData.class));
                                                break;
                                            case FormDataResponse:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, FormData.class);
                                                break;
                                            case ViewingOptionsResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) finalObject, WatchOptions.class));
                                                break;
                                            case BottomTemplateInfoResponse:
                                                BottomTemplateInfo bottomTemplateInfo = (BottomTemplateInfo) DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) finalObject, BottomTemplateInfo.class);
                                                if (bottomTemplateInfo != null) {
                                                    try {
                                                        bottomTemplateInfo.setTemplateResponseJson(((JSONObject) finalObject).getJSONObject("data"));
                                                    } catch (Exception ignore) {
                                                    }
                                                }
                                                dataMediaCatalogCallback.onSuccess(bottomTemplateInfo);
                                                break;
                                            case BottomTemplateInfoResponseJson:
                                                dataMediaCatalogCallback.onSuccess((JSONObject) finalObject);
                                                break;
                                            case BottomTemplate:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) finalObject, BottomTemplate.class));
                                                break;
                                            case AllBottomTemplates:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) finalObject, BottomTemplate.class));
                                                break;
                                            case Response:
                                                try {
                                                    if (finalObject != null)
                                                        dataMediaCatalogCallback.onSuccess(((JSONObject) finalObject).get("response"));
                                                    else
                                                        dataMediaCatalogCallback.onSuccess(res);
                                                } catch (Exception e) {
                                                    dataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                                }
                                                break;
                                            case EncryptedUploadDetailsResponse:
                                                DataHelper.getInstance(mcontext).getMapDataFromJSONObject((JSONObject) finalObject, dataMediaCatalogCallback, AWSMap.class);
                                                break;
                                            case UploadUpdateDetailsResponse:
                                                try {
                                                    if (((JSONObject) finalObject).getBoolean("status")) {
                                                        dataMediaCatalogCallback.onSuccess("true");
                                                    } else {
                                                        dataMediaCatalogCallback.onSuccess("false");
                                                    }
                                                } catch (Exception e) {
                                                }
                                                break;

                                            case MonthsInfoResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) finalObject, MonthsInfo.class));
                                                break;
                                            case MonthWeeksInfoResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) finalObject, MonthWeeksInfo.class));
                                                break;
                                            case UploadCategoriesResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) finalObject, UploadCategoryItem.class));
                                                break;
                                            case PlayListResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) finalObject, PlayLists.class));
                                                break;
                                            case SearchResultsResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) finalObject, Card.class));
                                                break;
                                            case PageDynamicSectionResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) finalObject, PageData.class));
                                                break;
                                            case DeeplinkInfoResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) finalObject, DeeplinkInfo.class));
                                                break;
                                            case NextProgramResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) finalObject, NextProgramsList.class));
                                                break;
                                            case NextVideoResponse:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                                break;
                                            case TivoPageSectionResponse:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, Section.SectionData.class);
                                                break;
                                            case TivoHomePageSectionsResult:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, TivoHomePageSectionsResult.class);
                                                break;
                                            case TivoColdSearchResults:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, TivoColdSearchResults.class);
                                                break;
                                            case PageSectionResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) finalObject, Section.SectionData.class));
                                                break;
                                            case PlayListActionResponse:
                                                try {
                                                    dataMediaCatalogCallback.onSuccess(((JSONObject) finalObject).getString("message"));
                                                } catch (Exception e) {
                                                }
                                                break;

                                            case ServermessageResponse:
                                                try {
                                                    dataMediaCatalogCallback.onSuccess(((JSONObject) finalObject).getString("message"));
                                                } catch (Exception e) {
                                                }
                                                break;

                                            case ContentFiltersResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) finalObject, ContentFilter.class));
                                                break;
                                            case ContentFiltersWithImageResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromArray((JSONArray) finalObject, ContentFilterWithImage.class));
                                                break;
                                            case EncryptedStreamResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) finalObject, StreamResponse.class));
                                                break;
                                            case PlayerResponse:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, StreamResponse.class);
                                                break;
                                            case EPGChannelResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) finalObject, EPGUserChannels.class));
                                                break;
                                            case EPGProgramsResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) finalObject, EPGProgramsData.class));
                                                break;
                                            case EPGUserProgramPrefResponse:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) finalObject, UserPrograms.class));
                                                break;
                                            case offlineDownloadSalientDelete:
                                                dataMediaCatalogCallback.onSuccess(DataHelper.getInstance(mcontext).getDataFromJSONObject((JSONObject) finalObject, OfflineDownload.class));
                                                break;
                                            case updateOfflineDownload:
                                                try {
                                                    if (((JSONObject) finalObject).getBoolean("status")) {
                                                        dataMediaCatalogCallback.onSuccess("true");
                                                    } else {
                                                        dataMediaCatalogCallback.onSuccess("false");
                                                    }
                                                } catch (Exception ignore) {
                                                }
                                                break;
                                            case EPGForTVResponse:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, EPGForTV.class);
                                                break;
                                            case EPGResponse:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, EPG.class);
                                                break;
                                            case EPGResponseDirect:
                                                dataMediaCatalogCallback.onSuccess(res);
                                                break;
                                            case TVGuideChannelGenreResponse:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, TvGuideChannelsFromGenres.class);
                                                break;
                                            case TVGuideChannelGenreCountResponse:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, TvGuideChannelGenresCount.class);
                                                break;
                                            case TivoColdTrendingSearchSuggestions:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, TivoColdTrendingSearchResults.class);
                                                break;
                                            case TivoColdSearchSuggestionResults:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, TivoColdSearchSuggestions.class);
                                                break;
                                            default:
                                                DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, ContentPage.class);
                                                break;
                                        }
                                    } else {
                                        DataHelper.getInstance(mcontext).getMediaResponseData(res, dataMediaCatalogCallback, ContentPage.class);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // The unread body is closed before the failure is posted; the status code and
                    // message stay readable afterwards because they belong to the Response, not to
                    // its body.
                    response.close();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dataMediaCatalogCallback.onFailure(new Error(response.code(), response.message()));
                        }
                    });

                }
            }
        };
    }

    /**
     * Loads a page by path. When the caller says a user is logged in and the app configuration has
     * a positive page row count, the row-count endpoint is used; otherwise the plain page endpoint
     * with the current time. Example: row count "8" gives getPageContentByCount(path, "8"); "0", a
     * missing value or "eight" (NumberFormatException, caught) all fall back to
     * getPageContent(path, timeStamp). The reply is reparsed into ContentPage by the default case
     * of getCallback.
     */
    @Override
    public void getPageContent(String path, boolean isUserLoggedIn, MediaCatalogCallback<ContentPage> mediaCatalogCallback) {
        // Refreshes the profile cache that getImageAbsolutePath uses to resolve the page's image
        // paths.
        resourceProfiles = applicationManager.getResourceProfiles();
        if (preferenceManager.getLoggedUser() == null) {
            preferenceManager.getPreferedeLanguages();
        }

        // Milliseconds since the epoch, sent with the plain page request so successive requests
        // usually differ in this value; the row-count request carries none.
        long timeStamp = System.currentTimeMillis();
        Configs configs = null;
        if (isUserLoggedIn) {
            try {
                configs = null;
                if (applicationManager != null) {
                    configs = applicationManager.getAppConfigurations();
                }
                if (configs != null && configs.getPageRowCount() != null && Integer.parseInt(configs.getPageRowCount()) > 0) {
                    requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentByCount(path, configs.getPageRowCount()), ResponseType.PageResponse, mediaCatalogCallback);
                } else {
                    requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, timeStamp), ResponseType.PageResponse, mediaCatalogCallback);
                }
            } catch (NumberFormatException e) {
                requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, timeStamp), ResponseType.PageResponse, mediaCatalogCallback);
            }
        } else {
            try {
                requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, timeStamp), ResponseType.PageResponse, mediaCatalogCallback);
            } catch (NumberFormatException e) {
                requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, timeStamp), ResponseType.PageResponse, mediaCatalogCallback);
            }
        }
    }

    /**
     * Paged list of one section's items; the reply is a JSON array mapped element-wise to
     * SectionData.
     */
    @Override
    public void getPageSectionContent(String path, String sectionId, int pageIndex, int pageSize, String sort, String filter, MediaCatalogCallback<List<Section.SectionData>> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageSectionContent(path, sectionId, pageIndex, pageSize, sort, filter), ResponseType.PageSectionResponse, mediaCatalogCallback);
    }

    /**
     * Same endpoint with the dynamic flag; the array reply is mapped to PageData instead of
     * SectionData.
     */
    @Override
    public void getPageSectionContent(String path, String sectionId, int pageIndex, int pageSize, String sort, String filter, boolean isDynamic, MediaCatalogCallback<List<PageData>> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageSectionContent(path, sectionId, pageIndex, pageSize, sort, filter, isDynamic), ResponseType.PageDynamicSectionResponse, mediaCatalogCallback);
    }

    /**
     * Requests a stream through the encrypted endpoint. The parameters are packed into one JSON
     * object, that object and a metadata object naming the page/stream request are each passed
     * through CipherUtils, and the two results are posted under data and metadata. The reply is
     * decoded by DataHelper in getCallback and mapped to StreamResponse.
     */
    @Override
    public void getStreamContentEnc(String contentId, String userId, String streamingType, String format, Boolean isAdDisabled, Boolean isCastDevice, String platform, MediaCatalogCallback<StreamResponse> mediaCatalogCallback) {
        // A null content id fails with code 1 and the valid-path message; only when the id is
        // present but the context is null is the context message chosen.
        if (mcontext == null || contentId == null) {
            Error error = new Error();
            error.setCode(1);
            if (contentId == null) {
                error.setMessage(mcontext.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(mcontext.getResources().getString(R.string.error_context));
            }

            mediaCatalogCallback.onFailure(error);
            return;
        }
        // Null flags default to false, and both flags are sent as strings: isAdDisabled null gives
        // include_ads "false", true gives "true".
        if (isAdDisabled == null) isAdDisabled = false;
        if (isCastDevice == null) isCastDevice = false;
        JSONObject dataObc = new JSONObject();
        JSONObject metadataObc = new JSONObject();
        JSONObject payLoadObc = new JSONObject();
        try {
            // Field names differ from parameter names: contentId goes out as path, userId as code,
            // format as network_type and platform as pin.
            dataObc.put("path", contentId);
            dataObc.put("code", userId);
            dataObc.put("stream_type", streamingType);
            dataObc.put("network_type", format);
            dataObc.put("include_ads", isAdDisabled + "");
            dataObc.put("is_casted", isCastDevice + "");
            dataObc.put("pin", platform);

            metadataObc.put("request", "page/stream");

            // CipherUtils gets the JSON text, the flag true and the context; its output string is
            // what the server receives for each of the two parts.
            payLoadObc.put("data", CipherUtils.getobfuscatedData(dataObc.toString(), true, mcontext));
            payLoadObc.put("metadata", CipherUtils.getobfuscatedData(metadataObc.toString(), true, mcontext));

        } catch (JSONException ignore) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), payLoadObc.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getStreamContentEnc(body), ResponseType.EncryptedStreamResponse, mediaCatalogCallback);
    }

    /**
     * Plain page request with a time parameter, reparsed into ContentPage; like the logged-in
     * overload it refreshes resource profiles first, but it never consults the configured row
     * count.
     */
    @Override
    public void getPageContent(String path, MediaCatalogCallback<ContentPage> metaDataMediaCatalogCallback) {
        resourceProfiles = applicationManager.getResourceProfiles();
        if (preferenceManager.getLoggedUser() == null) {
            preferenceManager.getPreferedeLanguages();
        }
        long timeStamp = System.currentTimeMillis();
        try {
            requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, timeStamp), ResponseType.PageResponse, metaDataMediaCatalogCallback);
        } catch (NumberFormatException e) {
            requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, timeStamp), ResponseType.PageResponse, metaDataMediaCatalogCallback);
        }
    }

    /**
     * Requests a page limited to rowCount rows, passed through as a string without being parsed
     * here.
     */
    @Override
    public void getPageContentByCount(String path, String rowCount, MediaCatalogCallback<ContentPage> metaDataMediaCatalogCallback) {
        long timeStamp = System.currentTimeMillis();
        try {
            requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentByCount(path, rowCount), ResponseType.PageResponse, metaDataMediaCatalogCallback);
        } catch (NumberFormatException e) {
            requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, timeStamp), ResponseType.PageResponse, metaDataMediaCatalogCallback);
        }
    }

    /**
     * Passes rowCount straight to the two-string plain page call, with no time parameter and no
     * configuration lookup.
     */
    @Override
    public void getPageContent(String path, String rowCount, MediaCatalogCallback<ContentPage> metaDataMediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, rowCount), ResponseType.PageResponse, metaDataMediaCatalogCallback);
    }

    /**
     * Page request with a row count and a third value that falls back to the configured page row
     * count when the caller gives none.
     */
    @Override
    public void getPageContent(String path, String rowCount, String filter, MediaCatalogCallback<ContentPage> metaDataMediaCatalogCallback) {
        String pageFilter = null;
        Configs configs = null;
        try {
            if (applicationManager != null) {
                configs = applicationManager.getAppConfigurations();
            }
            // Without an explicit value, fall back to the configured page row count
            pageFilter = filter == null && configs != null && configs.getPageRowCount() != null && Integer.parseInt(configs.getPageRowCount()) > 0 ? configs.getPageRowCount() : filter;
        } catch (NumberFormatException | NullPointerException ignore) {
        }

        // Worked cases for the value sent last: filter "x" is sent as is without reading the
        // configuration; filter null with a configured "10" sends "10"; filter null with "0", no
        // configuration, or "ten" (exception caught) sends null.
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, rowCount, pageFilter), ResponseType.PageResponse, metaDataMediaCatalogCallback);
    }

    /**
     * Chooses between the row-count and plain page endpoints from an Integer count, always sending
     * the current time. Example: row_count 12 calls getPageContentByCount(path, "12", filter,
     * timeStamp); null, 0 or -3 call getPageContent(path, timeStamp, filter). Both filter branches
     * pass the same value, so a null filter is simply sent as null.
     */
    public void getPageContent(String path, Integer row_count, String filter, String pay_load, MediaCatalogCallback<ContentPage> metaDataMediaCatalogCallback) {
        long timeStamp = System.currentTimeMillis();
        try {
            if (row_count != null && row_count > 0) {
                if (filter != null) {
                    requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentByCount(path, row_count + "", filter, timeStamp), ResponseType.PageResponse, metaDataMediaCatalogCallback);
                } else {
                    requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentByCount(path, row_count + "", null, timeStamp), ResponseType.PageResponse, metaDataMediaCatalogCallback);
                }
            } else {
                if (filter != null) {
                    requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, timeStamp, filter), ResponseType.PageResponse, metaDataMediaCatalogCallback);
                } else {
                    requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, timeStamp, null), ResponseType.PageResponse, metaDataMediaCatalogCallback);
                }
            }
        } catch (NumberFormatException e) {
            requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, timeStamp, filter), ResponseType.PageResponse, metaDataMediaCatalogCallback);
        }
    }

    /**
     * Delegates to the five-argument overload with a null payload; the filter is passed on
     * unchanged.
     */
    @Override
    public void getPageContent(String path, Integer rowCount, String filter, MediaCatalogCallback<ContentPage> metaDataMediaCatalogCallback) {
        getPageContent(path, rowCount, filter == null ? null : filter, null, metaDataMediaCatalogCallback);
    }

    /**
     * Same EPG endpoint as getEPG and getEPGForTV; the three differ only in the ResponseType,
     * which here returns the body text unmapped.
     */
    @Override
    public void getEPGResponse(String channelIds, String startTime, String endTime, int offset, int channelOffset, int epgOffset, String fields, MediaCatalogCallback<String> epgResponseCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getEPG(channelIds, startTime, endTime, offset, channelOffset, epgOffset, fields), ResponseType.EPGResponseDirect, epgResponseCallback);
    }

    /**
     * EPG window for the given channels and times, reparsed from the body into EPG by
     * getMediaResponseData.
     */
    @Override
    public void getEPG(String channelIds, String startTime, String endTime, int offset, int channelOffset, int epgOffset, String fields, MediaCatalogCallback<EPG> epgResponseCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getEPG(channelIds, startTime, endTime, offset, channelOffset, epgOffset, fields), ResponseType.EPGResponse, epgResponseCallback);
    }

    /**
     * Same request as getEPG, reparsed into the EPGForTV model instead.
     */
    @Override
    public void getEPGForTV(String channelIds, String startTime, String endTime, int offset, int channelOffset, int epgOffset, String fields, MediaCatalogCallback<EPGForTV> epgResponseCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getEPG(channelIds, startTime, endTime, offset, channelOffset, epgOffset, fields), ResponseType.EPGForTVResponse, epgResponseCallback);
    }

    /**
     * Connectivity is checked here before the call is built and again inside requestAPI; the reply
     * maps to EPGUserChannels.
     */
    @Override
    public void getEPGChannels(int offset, String status, String sourceCodes, MediaCatalogCallback<EPGUserChannels> epgChannelResponseCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            epgChannelResponseCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getEPGChannelsData(offset, status, sourceCodes), ResponseType.EPGChannelResponse, epgChannelResponseCallback);
    }

    /**
     * Uses the guide client rather than the main API client; the programs reply maps to
     * EPGProgramsData.
     */
    @Override
    public void getEPGPrograms(String channelIds, String fields, String startTime, String endTime, MediaCatalogCallback<EPGProgramsData> epgProgramResponseCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            epgProgramResponseCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getGuideClient().create(MediaCatalogAPI.class).getEPGPrograms(channelIds, fields, startTime, endTime), ResponseType.EPGProgramsResponse, epgProgramResponseCallback);
    }

    /**
     * Channels of one genre, paged by index and size, reparsed into TvGuideChannelsFromGenres.
     */
    @Override
    public void getTvGuideChannelFromGenres(String genreName, int pageIndex, int pageSize, MediaCatalogCallback<TvGuideChannelsFromGenres> tvGuideChannelCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            tvGuideChannelCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getTvGuideChannelFromGenresData(genreName, pageIndex, pageSize), ResponseType.TVGuideChannelGenreResponse, tvGuideChannelCallback);
    }

    /**
     * Channel counts per genre for a region code, reparsed into TvGuideChannelGenresCount.
     */
    @Override
    public void getTvGuideChannelGenreCount(String regionCode, MediaCatalogCallback<TvGuideChannelGenresCount> tvGuideChannelGenreCountCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            tvGuideChannelGenreCountCallback.onFailure(error);
            return;
        }

        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getTvGuideChannelGenreCountData(regionCode), ResponseType.TVGuideChannelGenreCountResponse, tvGuideChannelGenreCountCallback);
    }

    /**
     * User program preferences for the given EPG data, channels, genre and start time, mapped to
     * UserPrograms.
     */
    @Override
    public void getUserEPGData(String epgData, String channelIds, String channelGenre, String startTime, MediaCatalogCallback<UserPrograms> userPrograms) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            userPrograms.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getUserEPGData(epgData, channelIds, channelGenre, startTime), ResponseType.EPGUserProgramPrefResponse, userPrograms);
    }

    /**
     * Cancels one pending call by its callMap key, the ResponseType name followed by the call's
     * string form. The entry is not removed here; it is removed when the call's failure callback
     * runs, and that callback stays silent because the message is Canceled.
     */
    @Override
    public void cancel(String type) {
        Call requestedCall = ((Call) callMap.get(type));
        requestedCall.cancel();
    }

    /**
     * Cancels every pending call in callMap, and callers get no failure callback for them because
     * getCallback drops Canceled failures. Calls enqueued outside requestAPI are not in the map
     * and keep running.
     */
    @Override
    public void cancelAll() {
        for (String type : callMap.keySet()) {
            OttLog.error("Cancel request", "type" + type);
            Call requestedCall = ((Call) callMap.get(type));
            requestedCall.cancel();
        }
    }

    /**
     * Sends player events given as JSON array text. Each element is enriched with the logged-in
     * user id, the country in its configured alphabetic form, postal code, product, device type
     * and region segment, and the array is posted through the adapter's separate event client. The
     * reply's message string is the result.
     */
    @Override
    public void pushPlayerEvent(String type, MediaCatalogCallback<String> mediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            mediaCatalogCallback.onFailure(error);
            return;
        }
        JSONArray jsonArray = null;
        try {
            // Text that is not a JSON array fails the outer try and reaches the caller as
            // API_REQUEST_FAILED with the parse message; nothing is sent.
            jsonArray = new JSONArray(type);
            // An exception inside the loop is swallowed: the failing element may be left half
            // enriched, later elements get no added fields, and the request still goes out.
            try {
                LocationInfo.IpInfo ipInfo = null;
                User user = null;
                // Without an SDK instance neither user nor IP info is available, so userId,
                // country, postalCode and segment are left out, while product and deviceType are
                // still written as empty strings.
                if (OttSDK.getInstance() != null) {
                    user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                    ipInfo = OttSDK.getInstance().getPreferenceManager().getIpInfo();
                }

                int j = 0;
                while (j < jsonArray.length()) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    if (user != null) {
                        jsonObject.put("userId", "" + user.getUserId());
                    }
                    if (ipInfo != null) {
                        jsonObject.put("country", getAlphaCountryCode(ipInfo.getCountryCode()));
                        jsonObject.put("postalCode", ipInfo.getPostalCode());
                    }
                    String product = "";
                    if (OttSDK.getInstance() != null) {
                        product = OttSDK.getInstance().getTenantBuildType().toString();
                    }
                    // Only the part of the tenant build type before the first underscore is kept:
                    // ABC_UAT gives ABC, and a value without an underscore is sent whole.
                    if (product.contains("_")) {
                        product = product.substring(0, product.indexOf("_"));
                        jsonObject.put("product", product);
                    } else {
                        jsonObject.put("product", product);
                    }

                    String deviceType = "";
                    if (OttSDK.getInstance() != null) {
                        deviceType = OttSDK.getInstance().getClientType().toUpperCase();
                    }
                    // The client type is upper-cased; one client type is replaced by a fixed
                    // longer label, every other one is sent as it is.
                    if (deviceType.equalsIgnoreCase("FIRETV")) {
                        jsonObject.put("deviceType", "AMAZONFIRETV");
                    } else {
                        jsonObject.put("deviceType", deviceType);
                    }
                    if (ipInfo != null) jsonObject.put("segment", ipInfo.getRegion());
                    j++;
                }
            } catch (Exception ignore) {
            }
        } catch (Exception ignore1) {
            // Only a failure to parse the array reaches this catch, since enrichment errors are
            // caught inside; the caller is told and the method returns before building a body.
            mediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, ignore1.getMessage()));
            return;
        }

        // The parsed element objects were changed in place by put, so serializing the array again
        // sends the enriched events.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
        requestAPI(mRestAdapter.getTivoApiClient().create(MediaCatalogAPI.class).pushPlayerEvent(body), ResponseType.ServermessageResponse, mediaCatalogCallback);
    }

    /**
     * Wraps one event in a single-element list and serializes it with Gson, so the delegate
     * receives a one-item JSON array; connectivity is checked again there.
     */
    @Override
    public void pushPlayerEvent(ViewEvent vEvent, MediaCatalogCallback<String> mediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            mediaCatalogCallback.onFailure(error);
            return;
        }

        List<ViewEvent> vEventlist = new ArrayList<>();
        vEventlist.add(vEvent);
        String type = new Gson().toJson(vEventlist);
        pushPlayerEvent(type, mediaCatalogCallback);
    }

    /**
     * Card search through the search client; the array reply is mapped to Card.
     */
    @Override
    public void getSearchResults(String queryString, MediaCatalogCallback<List<Card>> searchCardsCallback) {
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResults(queryString), ResponseType.SearchResultsResponse, searchCardsCallback);
    }

    /**
     * Suggestion strings for a query. It enqueues its own callback instead of using requestAPI, so
     * the call is not in callMap and cannot be canceled through cancel or cancelAll.
     */
    @Override
    public void getSearchSuggestions(final String queryString, boolean isV3Search, final MediaCatalogCallback<List<String>> searchSuggestionCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            searchSuggestionCallback.onFailure(error);
            return;
        }
        // The flag picks the v3 suggestions endpoint or the plain one; both run on the search
        // client.
        Call<JsonObject> call = (isV3Search) ? mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getV3SearchSuggestions(queryString) : mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchSuggestions(queryString);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                searchSuggestionCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                OttLog.error(TAG, "Config data: " + response.code());
                OttLog.error(TAG, "Config data : " + response.toString());
                if (response.code() == 200) {
                    // The reply is read as an array of strings; an error reply comes back from the
                    // same helper as an Error.
                    Object object = DataHelper.getInstance(mcontext).getResponseArrayObject(response.body().toString());
                    if (object instanceof Error) {
                        if (((Error) object).getCode() == 401) {
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");

                                if (mSessionListener != null)
                                    mSessionListener.onSessionExpired((Error) object);
                            }
                            // After a 401 the session is renewed without disabling the cache
                            // first; on success the whole method runs again with the same
                            // arguments, which builds a new call and a fresh callback.
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onSuccess(SessionInfo dataRepsonse) {
                                    // As in getCallback, device id 57 receives the original 401
                                    // Error instead of a repeated request.
                                    if (preferenceManager.getYuppDeviceId() == 57) {
                                        searchSuggestionCallback.onFailure((Error) object);
                                    } else {
                                        RestAdapter.getInstance(mcontext).resetClient();
                                        getSearchSuggestions(queryString, isV3Search, searchSuggestionCallback);
                                    }
                                }

                                @Override
                                public void onFailure(Error error) {
                                    searchSuggestionCallback.onFailure(error);
                                }

                            });
                        } else {
                            searchSuggestionCallback.onFailure((Error) object);
                        }
                    } else {
                        // getDataFromStringArray converts the array, and its result is cast to a
                        // String list without a type check.
                        List<String> dataList = (List<String>) DataHelper.getInstance(mcontext).getDataFromStringArray((JSONArray) object);
                        searchSuggestionCallback.onSuccess(dataList);
                    }
                } else {
                    searchSuggestionCallback.onFailure(new Error(response.code(), response.message()));
                }
            }
        });
    }

    /**
     * Deep-link lookup by id, mapped to DeeplinkInfo.
     */
    @Override
    public void getDeeplinkInfo(String id, MediaCatalogCallback<DeeplinkInfo> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getDeeplinkInfo(id), ResponseType.DeeplinkInfoResponse, mediaCatalogCallback);
    }

    /**
     * Same lookup with an extra flag passed to the API.
     */
    @Override
    public void getDeeplinkInfo(String id, boolean isFlag, MediaCatalogCallback<DeeplinkInfo> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getDeeplinkInfo(id, isFlag), ResponseType.DeeplinkInfoResponse, mediaCatalogCallback);
    }

    /**
     * Unencrypted stream request: parameters go on the call as they are, with the current time as
     * a string and a null ad flag turned into false; the body is reparsed into StreamResponse.
     */
    @Override
    public void getStreamContent(String path, String code, String streamType, String networkType, Boolean isAdDisabled, Boolean isCastDevice, String platform, MediaCatalogCallback<StreamResponse> mediaCatalogCallback) {
        if (isAdDisabled == null) isAdDisabled = false;
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPlayerContent(path, code, streamType, networkType, System.currentTimeMillis() + "", isAdDisabled, isCastDevice, platform), ResponseType.PlayerResponse, mediaCatalogCallback);
    }

    /**
     * Asks for upload details through the encrypted endpoint: the same request name goes into both
     * the data and the metadata object, and each is passed through CipherUtils. Connectivity is
     * checked only inside requestAPI; the decoded reply is mapped to the map model.
     */
    @Override
    public void getUploadDetailsEnc(MediaCatalogCallback<AWSMap> mediaCatalogCallback) {
        JSONObject dataObc = new JSONObject();
        JSONObject metadataObc = new JSONObject();
        JSONObject payLoadObc = new JSONObject();
        try {
            dataObc.put("data", "aws/credentials");

            metadataObc.put("request", "aws/credentials");

            payLoadObc.put("data", CipherUtils.getobfuscatedData(dataObc.toString(), true, mcontext));
            payLoadObc.put("metadata", CipherUtils.getobfuscatedData(metadataObc.toString(), true, mcontext));

        } catch (JSONException ignore) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), payLoadObc.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getUploadDetails(body), ResponseType.EncryptedUploadDetailsResponse, mediaCatalogCallback);
    }

    /**
     * Next programs for a channel code and a minutes value, mapped to NextProgramsList.
     */
    @Override
    public void getNextProgramContentPage(String channelCode, int minutes, MediaCatalogCallback<NextProgramsList> mediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            mediaCatalogCallback.onFailure(error);
            return;
        }

        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getNextProgramContentPage(channelCode, minutes), ResponseType.NextProgramResponse, mediaCatalogCallback);
    }

    /**
     * Watch options for a path, mapped to WatchOptions through the default first-pass branch.
     */
    @Override
    public void getViewingOptions(String path, MediaCatalogCallback<WatchOptions> watchOptionsMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            watchOptionsMediaCatalogCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getViewingOptions(path), ResponseType.ViewingOptionsResponse, watchOptionsMediaCatalogCallback);
    }

    /**
     * Refreshes page data for a path through the guide client and reparses it into ContentPage; a
     * null path fails with the valid-path message.
     */
    @Override
    public void getLatestProgramData(String path, MediaCatalogCallback<ContentPage> mediaCatalogCallback) {
        if (mcontext == null || path == null) {
            Error error = new Error();
            error.setCode(1);
            if (path == null) {
                error.setMessage(mcontext.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(mcontext.getResources().getString(R.string.error_context));
            }

            mediaCatalogCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getGuideClient().create(MediaCatalogAPI.class).refreshPageData(path), ResponseType.PageResponse, mediaCatalogCallback);
    }


    /**
     * Reads the server time from the Date header of the reply. The status is not checked, and a
     * reply without the header passes null to onSuccess. The call bypasses requestAPI, so it is
     * neither checked for connectivity nor tracked in callMap.
     */
    @Override
    public void getDateTime(final MediaCatalogCallback<String> timeResponseCallback) {
        mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getDateTime().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response != null) {
                    Headers responseHeaders = response.headers();
                    String timeString = responseHeaders.get("Date");

                    timeResponseCallback.onSuccess(timeString);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                timeResponseCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            }
        });
    }

    @Override
    public void getCurrenEpochTime(final MediaCatalogCallback<String> mediaCatalogCallback) {
        mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getCurrentEpochTime().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                long timestamp = 0;
                if (response != null) {
                    // A reply without a body throws here, and the local System.currentTimeMillis()
                    // value is delivered as decimal text instead, so the caller always gets some
                    // time on a response.
                    try {
                        mediaCatalogCallback.onSuccess(response.body().toString());
                    } catch (NullPointerException e) {
                        timestamp = System.currentTimeMillis();
                        mediaCatalogCallback.onSuccess(timestamp + "");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Error error = new Error();
                error.setCode(1);
                error.setMessage(mcontext.getResources().getString(R.string.error_timeout));

                mediaCatalogCallback.onFailure(error);
            }
        });
    }

    /**
     * Playlists for a path and request name, array reply mapped to PlayLists. Caching is turned
     * off first, and since the switch is static it stays off for later requests.
     */
    @Override
    public void getPlaylists(String path, String requestName, MediaCatalogCallback<List<PlayLists>> playListsMediaCatalogCallback) {
        RestAdapter.enableCache(false);
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPlaylists(path, requestName), ResponseType.PlayListResponse, playListsMediaCatalogCallback);
    }

    /**
     * Items of one playlist; a page index or size of zero or less is sent as null, e.g. pageIndex
     * 0 with pageSize 20 sends null and 20. Caching is turned off and the reply reparsed into
     * SectionData.
     */
    @Override
    public void getPlaylistsData(String id, int pageIndex, int pageSize, String sort, MediaCatalogManager.MediaCatalogCallback<Section.SectionData> callback) {
        RestAdapter.enableCache(false);
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPlaylistsData(id, (pageIndex > 0 ? Integer.valueOf(pageIndex) : null), (pageSize > 0 ? Integer.valueOf(pageSize) : null), sort), ResponseType.PlayListsDataResponse, callback);
    }

    /**
     * Group list items with the same null rule for non-positive paging values; the caching switch
     * is left as it is.
     */
    @Override
    public void getGroupListsData(String id, int pageIndex, int pageSize, MediaCatalogManager.MediaCatalogCallback<Section.SectionData> callback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getGroupListsData(id, (pageIndex > 0 ? Integer.valueOf(pageIndex) : null), (pageSize > 0 ? Integer.valueOf(pageSize) : null)), ResponseType.GroupListsDataResponse, callback);
    }

    /**
     * All templates in one array reply, mapped to BottomTemplate.
     */
    @Override
    public void getAllBottomTemplates(MediaCatalogCallback<List<BottomTemplate>> playListsMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            playListsMediaCatalogCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getBottomTemplates(), ResponseType.AllBottomTemplates, playListsMediaCatalogCallback);
    }

    /**
     * Form definition by id and type, reparsed into FormData.
     */
    @Override
    public void getFormData(String id, String type, MediaCatalogCallback<FormData> formDataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            formDataMediaCatalogCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getFormData(id, type), ResponseType.FormDataResponse, formDataMediaCatalogCallback);
    }

    /**
     * One template by code, mapped to BottomTemplate through the default first-pass branch.
     */
    @Override
    public void getBottomTemplate(String path, MediaCatalogCallback<BottomTemplate> bottomTemplateMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            bottomTemplateMediaCatalogCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getBottomTemplateWithCode(path), ResponseType.BottomTemplate, bottomTemplateMediaCatalogCallback);
    }

    /**
     * Template info for a path and code with a time parameter; the BottomTemplateInfoResponse case
     * in getCallback keeps the raw data object on the model.
     */
    @Override
    public void getBottomTemplateInfo(String path, String code, MediaCatalogCallback<BottomTemplateInfo> bottomTemplateInfoMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            bottomTemplateInfoMediaCatalogCallback.onFailure(error);
            return;
        }
        long timeStamp = System.currentTimeMillis();
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getBottomTemplateWithCodeAndPath(path, code, timeStamp), ResponseType.BottomTemplateInfoResponse, bottomTemplateInfoMediaCatalogCallback);
    }

    /**
     * Same request as getBottomTemplateInfo, but the caller gets the whole reply JSONObject
     * unmapped.
     */
    @Override
    public void getBottomTemplateInfoJsonString(String path, String code, MediaCatalogCallback<JSONObject> bottomTemplateInfoJsonMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            bottomTemplateInfoJsonMediaCatalogCallback.onFailure(error);
            return;
        }
        long timeStamp = System.currentTimeMillis();
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getBottomTemplateWithCodeAndPath(path, code, timeStamp), ResponseType.BottomTemplateInfoResponseJson, bottomTemplateInfoJsonMediaCatalogCallback);
    }

    /**
     * Next items after a row within a playlist, asking for nextVideoCount of them, reparsed into
     * SectionData.
     */
    @Override
    public void getPlaylistNextVideo(String playlistId, String rowId, int nextVideoCount, MediaCatalogCallback<Section.SectionData> sectionDataMediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPlaylistNextVideo(playlistId, rowId, nextVideoCount), ResponseType.NextVideoResponse, sectionDataMediaCatalogCallback);
    }

    /**
     * Next items after a row, reparsed into SectionData.
     */
    @Override
    public void getNextVideo(String rowId, int nextVideoCount, MediaCatalogCallback<Section.SectionData> sectionDataMediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getNextVideo(rowId, nextVideoCount), ResponseType.NextVideoResponse, sectionDataMediaCatalogCallback);
    }

    /**
     * The API method receives maxCount before videoIndex, the reverse of this method's parameter
     * order.
     */
    @Override
    public void getNextEPGVideo(String epgId, int videoIndex, int maxCount, MediaCatalogCallback<Section.SectionData> sectionDataMediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getNextEPGVideo(epgId, maxCount, videoIndex), ResponseType.NextVideoResponse, sectionDataMediaCatalogCallback);
    }

    /**
     * Adds or removes one playlist item according to operationType; the reply's message string is
     * the result, and a reply without one produces no callback.
     */
    @Override
    public void addOrRemoveItemOfPlayList(String playListId, String contentId, int operationType, MediaCatalogCallback<String> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).addOrRemoveItemOfPlayList(playListId, contentId, operationType), ResponseType.PlayListActionResponse, mediaCatalogCallback);
    }

    /**
     * Adds content to a playlist with the append flag passed through; the result is the reply
     * message.
     */
    @Override
    public void addToPlayList(String id, String type, boolean append, MediaCatalogCallback<String> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).addToPlayList(id, type, append), ResponseType.PlayListActionResponse, mediaCatalogCallback);
    }


    /**
     * Removes a playlist entry by id; the result is the reply message.
     */
    @Override
    public void removeFromPlayList(String id, MediaCatalogCallback<String> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).removeFromPlayList(id), ResponseType.PlayListActionResponse, mediaCatalogCallback);
    }

    /**
     * Posts the given JSON array as the body; a null array fails at once with the watch-list error
     * message and nothing is sent. The array reply is mapped to SectionData.
     */
    @Override
    public void getWatchList(JSONArray requestBody, MediaCatalogCallback<List<Section.SectionData>> resultCatalogCallBack) {
        if (requestBody == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_userwatchlist));

            resultCatalogCallBack.onFailure(error);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getUserWatchList(body), ResponseType.UserWatchListResponse, resultCatalogCallBack);
    }

    /**
     * Recording updates go through the search client; the result is the message extracted as in
     * the write-reply case of getCallback.
     */
    @Override
    public void updateRecording(String path, String javaRegExp, String expression, MediaCatalogCallback<String> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).updateRecording(path, javaRegExp, expression), ResponseType.UpdateRecordingResponse, mediaCatalogCallback);
    }

    @Override
    public void updateRecording(String expression, MediaCatalogCallback<String> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).updateRecording(expression), ResponseType.UpdateRecordingResponse, mediaCatalogCallback);
    }

    /**
     * Posts one field for a path and code as {"path":path,"code":code,"fields":{key:value}}; e.g.
     * key age with value 30 gives fields {"age":"30"}. A JSONException while building is ignored,
     * and the body is sent as built so far.
     */
    @Override
    public void submitData(String code, String path, String key, String value, MediaCatalogCallback<String> mediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            mediaCatalogCallback.onFailure(error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectChild = new JSONObject();
        try {
            jsonObjectChild.put(key, value);
            jsonObject.put("path", path);
            jsonObject.put("code", code);
            jsonObject.put("fields", jsonObjectChild);
        } catch (JSONException ignore) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).submitData(body), ResponseType.SubmitResponse, mediaCatalogCallback);
    }

    /**
     * Same body layout as submitData, sent to the form endpoint; the result is the reply message
     * as well.
     */
    @Override
    public void submitFormData(String code, String path, String key, String value, MediaCatalogCallback<String> mediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            mediaCatalogCallback.onFailure(error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectChild = new JSONObject();
        try {
            jsonObjectChild.put(key, value);
            jsonObject.put("path", path);
            jsonObject.put("code", code);
            jsonObject.put("fields", jsonObjectChild);
        } catch (JSONException ignore) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).submitFormData(body), ResponseType.SubmitFormResponse, mediaCatalogCallback);
    }

    /**
     * Turns a stored image path into a URL using the resource profiles. Null, empty and
     * http-prefixed paths come back unchanged, as does any path when no profile is known. A path
     * of the form code,rest uses the profile whose code matches ignoring case, then the default
     * profile, then the first; a path without a comma uses the default profile, then the first.
     */
    @Override
    public String getImageAbsolutePath(String relativePath) {
        if (relativePath == null || TextUtils.isEmpty(relativePath)) {
            return relativePath;
        }

        if (relativePath.startsWith("http")) {
            return relativePath;
        }

        // Fills the cache when no page load has done so; if the manager still returns null or an
        // empty list, the path comes back unchanged.
        if (resourceProfiles == null) {
            resourceProfiles = applicationManager.getResourceProfiles();
        }
        if (resourceProfiles == null || resourceProfiles.size() < 1) {
            return relativePath;
        }
        int profilesTotalCount = resourceProfiles.size(), index = 0;
        if (relativePath.contains(",")) {
            // "<profileCode>,<path>": prefer the matching profile, then the default one, then the first
            String[] splitArray = relativePath.split(",", 2);
            if (splitArray != null && splitArray.length >= 2) {
                for (index = 0; index < profilesTotalCount; index++) {
                    if (resourceProfiles.get(index).getCode().equalsIgnoreCase(splitArray[0])) {
                        return resourceProfiles.get(index).getUrlPrefix() + splitArray[1];
                    }
                }
                for (index = 0; index < profilesTotalCount; index++) {
                    if (resourceProfiles.get(index).getIsDefault()) {
                        return resourceProfiles.get(index).getUrlPrefix() + splitArray[1];
                    }
                }
                return resourceProfiles.get(0).getUrlPrefix() + splitArray[1];
            }
        } else {
            // Example: "img/a.jpg" with profiles X and Y, where only Y is default, gives Y's
            // prefix followed by img/a.jpg; with no default profile, X's prefix is used.
            for (index = 0; index < profilesTotalCount; index++) {
                if (resourceProfiles.get(index).getIsDefault()) {
                    return resourceProfiles.get(index).getUrlPrefix() + relativePath;
                }
            }
            return resourceProfiles.get(0).getUrlPrefix() + relativePath;
        }

        return relativePath;
    }


    /**
     * Starts a fresh session. Stored user, session id and session info are cleared and caching
     * turned off before the request, so after a failed request no old session remains stored. On a
     * 200 reply with a body the new session id and the whole SessionInfo as Gson JSON are stored,
     * the client is rebuilt, and the language preferences are pushed before the callback hears of
     * success.
     */
    public void generateSession(final StatusManager.StatusCallback<SessionInfo> statusServiceCallback) {
        OttLog.error(TAG, "box id : " + preferenceManager.getDeviceUniqueId());
        OttLog.error(TAG, "deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));

        preferenceManager.setLoggedInUser("");
        preferenceManager.setSessionId("");
        preferenceManager.setSessionInfo("");
        RestAdapter.enableCache(false);

        String timeFormat = null;
        if (OttSDK.getInstance() != null) {
            timeFormat = OttSDK.getInstance().getTimeZone();
        }

        // Client app version from the SDK preferences, NA when it was never saved.
        String clientAppVersion = PreferencesUtils.getString(mcontext, PreferencesUtils.SDK_PREFERENCE_NAME, "client_app_version", "NA");
        // The session request uses the config-request client from another RestAdapter.getInstance
        // overload, not the API client whose session is being replaced.
        StatusClientAPI api = (StatusClientAPI) RestAdapter.getInstance(mcontext, null, null).createConfigRequest(StatusClientAPI.class);
        api.getSession(preferenceManager.getDeviceUniqueId(), Integer.toString(preferenceManager.getYuppDeviceId()), preferenceManager.getTenantCode(), preferenceManager.getDeviceSubType(), preferenceManager.getProductCode(), preferenceManager.getDisplayLanguage(), timeFormat, clientAppVersion).enqueue(new Callback<SessionInfo>() {
            @Override
            public void onFailure(Call<SessionInfo> call, Throwable t) {
                statusServiceCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<SessionInfo> call, retrofit2.Response<SessionInfo> response) {
                // Any status other than 200, or a missing body, ends in failure with that status
                // and message, and nothing is stored.
                if (response == null || response.code() != 200 || response.body() == null) {
                    statusServiceCallback.onFailure(new Error(response.code(), response.message()));
                    return;
                }
                OttLog.error(TAG, "generate session : " + response.code());
                OttLog.error(TAG, "generate session : " + response.toString());
                preferenceManager.setSessionId(response.body().getSession().getSessionId());
                preferenceManager.setSessionInfo(new Gson().toJson(response.body()));
                OttLog.error(TAG, "generate session : " + preferenceManager.toString());
                // Rebuilt after the new session id is stored and before the language updates,
                // which are requests of their own.
                RestAdapter.getInstance(mcontext).resetClient();
                updateUserDisplayLanguagePreference();
                // Success reaches the caller only from updateUserLanguagePreference, so the 401
                // resend waits for that step to finish.
                updateUserLanguagePreference(statusServiceCallback, response.body());
            }
        });
    }

    /**
     * Maps a country code through the configuration's alphabetic country code table, stored as
     * JSON object text. Example: with table {"AB":"ABC"}, AB gives ABC; a code absent from the
     * table, a missing table or text that does not parse returns the input unchanged.
     */
    private String getAlphaCountryCode(String countryCode) {
        String alphaCode = countryCode;
        if (preferenceManager != null) {
            Configuration configurationData = preferenceManager.getConfigurationData();
            if (configurationData != null) {
                if (configurationData.getConfigs() != null) {
                    if (configurationData.getConfigs().getAlphaCountryCodes() != null) {
                        try {
                            JSONObject alphaJsonObject = new JSONObject(configurationData.getConfigs().getAlphaCountryCodes());
                            alphaCode = alphaJsonObject.getString(countryCode);
                        } catch (JSONException ignore) {
                        }
                    }
                }
            }
        }
        return alphaCode;
    }

    /**
     * Pushes the locally chosen display language to the server and ignores the outcome; nothing is
     * sent when none is stored.
     */
    private void updateUserDisplayLanguagePreference() {

        String localPrefDisplayLang = OttSDK.getInstance().getPreferenceManager().getDisplayLanguage();
        if (null == localPrefDisplayLang){
            return;
        }

        OttSDK.getInstance().getUserManager().updateUserDisplayPreference(localPrefDisplayLang, new UserManager.UserCallback<String>() {

            @Override
            public void onSuccess(String dataRepsonse) {
            }

            @Override
            public void onFailure(Error error) {
            }

            @Override
            public void onEmptySuccess() {
                EmptyResponseLogger.logEmptyResponse(this);
            }
        });
    }

    /**
     * Pushes a single preferred language to the server, then reports the session success whether
     * the update worked or not. Nothing is pushed, and success is reported at once, when the value
     * is null, empty or a comma-separated list: "eng" is sent, "eng,hin" is not. If the update
     * answers with an empty success, only a log entry is made and the session callback is not
     * called.
     */
    private void updateUserLanguagePreference(final StatusManager.StatusCallback<SessionInfo> statusServiceCallback, final SessionInfo sessionRespose) {
        String localPrefPreferedLanguages = "";
        if (OttSDK.getInstance() != null) {
            localPrefPreferedLanguages = OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages();
        }

        OttLog.error(TAG, "SDK prefered Language  : " + localPrefPreferedLanguages);
        if (localPrefPreferedLanguages == null || localPrefPreferedLanguages.length() < 1 ||
                localPrefPreferedLanguages.contains(",")) {
            statusServiceCallback.onSuccess(sessionRespose);
            return;
        }

        if (OttSDK.getInstance() != null)
            OttSDK.getInstance().getUserManager().updateUserPreferences(localPrefPreferedLanguages, new UserManager.UserCallback<String>() {

                @Override
                public void onSuccess(String dataRepsonse) {
                    statusServiceCallback.onSuccess(sessionRespose);
                }

                @Override
                public void onFailure(Error error) {
                    statusServiceCallback.onSuccess(sessionRespose);
                }

                @Override
                public void onEmptySuccess() {
                    EmptyResponseLogger.logEmptyResponse(this);
                }
            });
    }

    /**
     * Fires a request to the given pixel URL and returns the raw body on 200; other statuses
     * become an Error with that status, and transport failures an Error with the timeout text.
     */
    @Override
    public void sendDistroPixelAnalyticEvents(String pixelIdUrl, final MediaCatalogCallback<ResponseBody> mediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            mediaCatalogCallback.onFailure(error);
            return;
        }
        mRestAdapter.getApiClient().create(MediaCatalogAPI.class).sendDistroPixelAnalyticEvents(pixelIdUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response != null && response.code() == 200) {
                    mediaCatalogCallback.onSuccess(response.body());
                } else if (response != null) {
                    mediaCatalogCallback.onFailure(new Error(response.code(), response.message()));
                } else {
                    mediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, "Pixel request failed"));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            }
        });
    }

    /**
     * Sends a stream event to a full URL and returns the Gson JsonObject body on 200; unlike the
     * pixel request there is no connectivity check here.
     */
    @Override
    public void sendKlikkCPStreamEvents(String eventUrl, final MediaCatalogCallback<JsonObject> mediaCatalogCallback) {
        mRestAdapter.getApiClient().create(MediaCatalogAPI.class).sendKlikkCPStreamEvents(eventUrl).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.code() == 200) {
                    mediaCatalogCallback.onSuccess(response.body());
                } else {
                    mediaCatalogCallback.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            }
        });
    }

    /**
     * Posts the request object as JSON to the given license URL and returns the raw body on 200;
     * the caller receives the ResponseBody and with it the duty to read or close it.
     */
    @Override
    public void getDynamicDrmLicense(String licenseUrl, JSONObject requestObject, final MediaCatalogCallback<ResponseBody> mediaCatalogCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestObject.toString());
        mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getDynamicDrmLicense(licenseUrl, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response != null && response.code() == 200) {
                    mediaCatalogCallback.onSuccess(response.body());
                } else if (response != null) {
                    mediaCatalogCallback.onFailure(new Error(response.code(), response.message()));
                } else {
                    mediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, "Api request failed"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            }
        });
    }

    /**
     * Polls a full URL through the config-request client and returns the raw body on 200,
     * bypassing requestAPI and callMap.
     */
    @Override
    public void getLocalNowPollingRequest(String pollingUrl, final MediaCatalogCallback<ResponseBody> metaDataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            metaDataMediaCatalogCallback.onFailure(error);
            return;
        }
        MediaCatalogAPI api = (MediaCatalogAPI) RestAdapter.getInstance(mcontext, null, null).createConfigRequest(MediaCatalogAPI.class);
        api.getLocalNowPollingRequest(pollingUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response != null && response.code() == 200) {
                    metaDataMediaCatalogCallback.onSuccess(response.body());
                } else {
                    metaDataMediaCatalogCallback.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                metaDataMediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            }
        });
    }

    /**
     * Fetches a sections path on the client chosen by the version flag and client type; the Gson
     * JsonObject body is passed through unchanged.
     */
    @Override
    public void getViAppSectionsContent(String path, boolean isV2, int apiClientType, MediaCatalogCallback<JsonObject> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient(isV2, apiClientType).create(MediaCatalogAPI.class).getViAppSectionsContent(path), ResponseType.ViAppSectionsResponse, mediaCatalogCallback);
    }

    /**
     * Reads the section API URL for the requested version from the app's initial data. When it is
     * missing or empty, the caller gets a failure with the timeout message and no request is made;
     * otherwise the reply's JsonObject is returned on 200.
     */
    @Override
    public void getViAppSectionsJson(boolean isV2, final MediaCatalogCallback<JsonObject> mediaCatalogCallback) {
        String sectionApiUrl = null;
        if (preferenceManager != null && preferenceManager.getAppInitialData() != null) {
            if (isV2 && !TextUtils.isEmpty(preferenceManager.getAppInitialData().getViAppSectionApiUrlV2())) {
                sectionApiUrl = preferenceManager.getAppInitialData().getViAppSectionApiUrlV2();
            } else if (!isV2 && !TextUtils.isEmpty(preferenceManager.getAppInitialData().getViAppSectionApiUrl())) {
                sectionApiUrl = preferenceManager.getAppInitialData().getViAppSectionApiUrl();
            }
        }
        if (sectionApiUrl == null) {
            mediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            return;
        }
        mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getViAppSectionsJson(sectionApiUrl).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.code() == 200) {
                    mediaCatalogCallback.onSuccess(response.body());
                } else {
                    mediaCatalogCallback.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mediaCatalogCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mcontext.getResources().getString(R.string.error_timeout)));
            }
        });
    }

    /**
     * Posts an empty JSON object {} through the search client; the reply's response field is the
     * result. Clearing the stored search call means a following query search will not cancel
     * whatever call was stored before.
     */
    @Override
    public void sendUserRecordingsToTivoSearch(final MediaCatalogCallback<String> mediaCatalogCallback) {
        tivoSearchCall = null;
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            mediaCatalogCallback.onFailure(error);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject().toString());
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).sendUserRecordingsToTivoSearch(body), ResponseType.Response, mediaCatalogCallback);
    }

    /**
     * Replaces the listener used on 401; passing null stops expiry notifications.
     */
    @Override
    public void sessionListener(SessionListener sessionListener) {
        this.mSessionListener = sessionListener;
    }

    /**
     * Marks a planner timestamp as selected or not; the result is the reply message.
     */
    @Override
    public void setMonthlyPlannerUserData(long timestamp, boolean isSelected, MediaCatalogCallback<String> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).setMonthlyPlannerUserData(timestamp, isSelected), ResponseType.ServermessageResponse, mediaCatalogCallback);
    }

    /**
     * Month list for the planner, requested with the fixed key monthly_planner_months and mapped
     * to MonthsInfo.
     */
    @Override
    public void getMonthsInfo(MediaCatalogCallback<MonthsInfo> mediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            mediaCatalogCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getMonthsInfo("monthly_planner_months"), ResponseType.MonthsInfoResponse, mediaCatalogCallback);
    }

    /**
     * Weeks of one month, mapped to MonthWeeksInfo; connectivity is checked only inside
     * requestAPI.
     */
    @Override
    public void getMonthWeeksInfo(String month, MediaCatalogCallback<MonthWeeksInfo> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getMonthWeeksInfo(month), ResponseType.MonthWeeksInfoResponse, mediaCatalogCallback);
    }

    /**
     * Filters for a filter code, array reply mapped to ContentFilter.
     */
    @Override
    public void getContentFilters(String filterCode, MediaCatalogCallback<List<ContentFilter>> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getContentFilters(filterCode), ResponseType.ContentFiltersResponse, mediaCatalogCallback);
    }

    /**
     * Filters with images, array reply mapped to ContentFilterWithImage.
     */
    @Override
    public void getContentFiltersWithImage(MediaCatalogCallback<List<ContentFilterWithImage>> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getContentFiltersWithImages(), ResponseType.ContentFiltersWithImageResponse, mediaCatalogCallback);
    }

    /**
     * Upload categories through the search client, array reply mapped to UploadCategoryItem.
     */
    @Override
    public void getUploadCategories(MediaCatalogCallback<List<UploadCategoryItem>> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getUploadCategories(), ResponseType.UploadCategoriesResponse, mediaCatalogCallback);
    }

    /**
     * Posts the given object; the result is the string true or false taken from the reply's
     * status.
     */
    @Override
    public void updateUploadDetails(JSONObject requestObject, MediaCatalogCallback<String> mediaCatalogCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).updateUploadDetails(body), ResponseType.UploadUpdateDetailsResponse, mediaCatalogCallback);
    }

    /**
     * Posts the given object; the reply object maps to OfflineDownload.
     */
    @Override
    public void offlineDownloadSalientDelete(JSONObject requestObject, MediaCatalogCallback<OfflineDownload> mediaCatalogCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).offlineDownloadSalientDelete(body), ResponseType.offlineDownloadSalientDelete, mediaCatalogCallback);
    }

    /**
     * Posts the given object; the result is true or false from the status field, as for upload
     * updates.
     */
    @Override
    public void updateOfflineDownload(JSONObject requestObject, MediaCatalogCallback<String> mediaCatalogCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).updateOfflineDownload(body), ResponseType.updateOfflineDownload, mediaCatalogCallback);
    }

    /**
     * Removes content from continue watching; the result is the message extracted as for other
     * write replies.
     */
    @Override
    public void deleteContentFromContinueWatch(JSONObject requestObject, MediaCatalogCallback<String> mediaCatalogCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).deleteContentFromContinueWatch(body), ResponseType.deleteContentFromContinueWatchingResponse, mediaCatalogCallback);
    }

    /**
     * Home screen sections with paging; an id selects the three-argument endpoint and a null id
     * the two-argument one. The reply is reparsed into the home sections result model.
     */
    @Override
    public void getTivoHomePageSections(Integer offset, Integer limit, String id, final MediaCatalogCallback<TivoHomePageSectionsResult> mediaCatalogCallback) {
        tivoSearchCall = null;
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            mediaCatalogCallback.onFailure(error);
            return;
        }
        requestAPI((id != null) ?
                mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getTivoHomeScreenSections(offset, limit, id) :
                mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getTivoHomeScreenSections(offset, limit), ResponseType.TivoHomePageSectionsResult, mediaCatalogCallback);
    }

    /**
     * A count of 0 or more selects the endpoint with a count, e.g. count 0 sends 0; -1 or lower
     * omits it and sends only the start index.
     */
    @Override
    public void getTivoPageSectionContent(String path, int startIndex, int count, MediaCatalogCallback<Section.SectionData> mediaCatalogCallback) {
        requestAPI((count > -1) ?
                mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getTivoPageSectionContent(path, startIndex, count) :
                mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getTivoPageSectionContent(path, startIndex), ResponseType.TivoPageSectionResponse, mediaCatalogCallback);
    }

    /**
     * Search results without a query, from the search client; it clears the stored query search
     * call first.
     */
    @Override
    public void getColdTivoSearchResults(final MediaCatalogCallback<TivoColdSearchResults> mediaCatalogCallback) {
        tivoSearchCall = null;
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            mediaCatalogCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getColdTivoSearchResults(), ResponseType.TivoColdSearchResults, mediaCatalogCallback);
    }

    /**
     * Trending search suggestions from the search client, with the same clearing of the stored
     * query search call.
     */
    @Override
    public void getColdTivoTrendingSearchesSuggestions(final MediaCatalogCallback<TivoColdTrendingSearchResults> mediaCatalogCallback) {
        tivoSearchCall = null;
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            mediaCatalogCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getColdTivoTrendingSearchesSuggestions(), ResponseType.TivoColdTrendingSearchSuggestions, mediaCatalogCallback);
    }

    /**
     * Suggestions shown before typing, from the search client; it also clears the stored query
     * search call.
     */
    @Override
    public void getColdTivoSearchSuggestions(final MediaCatalogCallback<TivoColdSearchSuggestions> mediaCatalogCallback) {
        tivoSearchCall = null;
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            mediaCatalogCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getColdTivoSearchSuggestions(), ResponseType.TivoColdSearchSuggestionResults, mediaCatalogCallback);
    }

    /**
     * Query search with paging and a filter. Any earlier query search still running is canceled,
     * and because Canceled failures are dropped its caller never hears back; the new call is
     * stored so the next search can cancel it in turn.
     */
    @Override
    public void getTivoSearchResults(String queryString, Integer offset, Integer limit, String stretchGoalFilter, final MediaCatalogCallback<SearchSortingData> searchSortingDataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            searchSortingDataMediaCatalogCallback.onFailure(error);
            return;
        }
        // A negative offset becomes null: -1 is sent as null, while 0 stays 0.
        if (offset != null && offset < 0) offset = null;
        try {
            // Drop any search still in flight so only the latest query answers
            if (tivoSearchCall != null) {
                tivoSearchCall.cancel();
                if (tivoSearchCall.isCanceled()) {
                    OttLog.error(TAG, "Request was successfully canceled : " + tivoSearchCall.request().url());
                } else {
                    OttLog.error(TAG, "Request was not canceled or already completed : " + tivoSearchCall.request().url());
                }
                tivoSearchCall = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while canceling or logging the old call is printed and logged, and the
            // new search proceeds anyway.
            OttLog.error(TAG, "tivoSearchCall Exception : " + tivoSearchCall);
        }
        // Stored before requestAPI enqueues it, so a search started right after this one finds and
        // cancels it.
        tivoSearchCall = mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getTivoSearchResults(queryString, offset, limit, stretchGoalFilter);
        requestAPI(tivoSearchCall, ResponseType.SearchSortingResults, searchSortingDataMediaCatalogCallback);
    }

    /**
     * Section content of a page with a display limit as well as paging; the array reply is mapped
     * to SectionData like getPageSectionContent.
     */
    @Override
    public void getUnifyPageSectionContent(String contentPageId, String sectionId, int displayLimit, int pageIndex, int pageSize, String sort, String filter, MediaCatalogCallback<List<Section.SectionData>> mediaCatalogCallback) {
        requestAPI(mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageSectionContent(contentPageId, sectionId, displayLimit, pageIndex, pageSize, sort, filter), ResponseType.PageSectionResponse, mediaCatalogCallback);
    }

    /**
     * Category search; a negative from or limit becomes null, e.g. from -5 and limit 10 send null
     * and 10.
     */
    @Override
    public void getSearchResultsByCategory(String queryStringm, Integer from, Integer limit, MediaCatalogCallback<List<SearchCategoryData>> searchSuggestionCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            searchSuggestionCallback.onFailure(error);
            return;
        }
        if (from != null && from < 0) from = null;
        if (limit != null && limit < 0) limit = null;
        requestAPI(mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResultsByCategory(queryStringm, from, limit), ResponseType.SearchCategoryResults, searchSuggestionCallback);
    }

    /**
     * Sorted search with an offset; a negative offset becomes null.
     */
    @Override
    public void getSearchResultsBySorting(String queryString, Integer offset, String source, String sort, String sourceProvider, MediaCatalogCallback<SearchSortingData> searchSuggestionCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));

            searchSuggestionCallback.onFailure(error);
            return;
        }
        if (offset != null && offset < 0) offset = null;
        // The first path value is search for the tenant build types listed in the switch and
        // service for every other type, or when there is no SDK instance or build type.
        String source_provider = "service";
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getTenantBuildType() != null) {
            switch (OttSDK.getInstance().getTenantBuildType()) {
                case DISH_LIVE:
                case DISH_UAT:
                case DISH_UAT2:
                case DISH_BETA:
                case DISH_FUSION:
                case FRNDLYTV_LIVE:
                case FRNDLYTV_UAT:
                case FRNDLYTV_BETA:
                case FRNDLYTV_BETA2:
                case VIMTV_BETA:
                case VIMTV_FUSION:
                case VIMTV_UAT:
                case VIMTV_LIVE: {
                    source_provider = "search";
                    break;
                }
                default:
                    source_provider = "service";
                    break;
            }
        }
        // A blank or null source selects the overload without source and sort, so sort is dropped
        // too.
        requestAPI((source != null && !source.trim().isEmpty()) ?
                mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResultsBySorting(source_provider, queryString, offset, source, sort, sourceProvider) :
                mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResultsBySorting(source_provider, queryString, offset, sourceProvider), ResponseType.SearchSortingResults, searchSuggestionCallback);
    }
}
