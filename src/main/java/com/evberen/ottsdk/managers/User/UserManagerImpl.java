/*
 * Implements the SDK's account operations: login, registration, sessions, profiles, preferences,
 * favourites, OTPs, polls and payment sign-up. Each public method builds a JSON or multipart body,
 * creates a UserClientAPI service and passes the call with a ResponseType to requestAPI.
 * requestAPI checks connectivity and enqueues a clone of the call with a callback from
 * getCallback, which turns a 200 body into the model, string or JSON value that type calls for,
 * and writes login results into PreferenceManager. A body reporting 401, or -4 on
 * UserObjectResponse, clears the stored user, runs generateSession and sends the same request once
 * more over OkHttp; getOkHttpCallback handles that second answer and delivers it on the main
 * thread. The pending language and time-zone fields link the update methods that set them to the
 * response handlers that persist them.
 */
package com.evberen.ottsdk.managers.User;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.SharedHelpers;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evberen.ottsdk.OttSDK;
import com.vimtv.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.model.ActivatePartner;
import com.evberen.ottsdk.model.ActivatePartnerSuccess;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.FingerPrint;
import com.evberen.ottsdk.model.OTP;
import com.evberen.ottsdk.model.Passcode;
import com.evberen.ottsdk.model.QRCode;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.ActivatePackage;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.ottsdk.model.user.ClientKeyResponse;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.ExpressoRegistrationResponse;
import com.evberen.ottsdk.model.user.PasscodeDetails;
import com.evberen.ottsdk.model.user.PublishedQuestions;
import com.evberen.ottsdk.model.user.Questions;
import com.evberen.ottsdk.model.user.UserAdditionalDetails;
import com.evberen.ottsdk.model.user.UserAuthSSO;
import com.evberen.ottsdk.model.user.UserAuthSSORequestBody;
import com.evberen.ottsdk.model.user.UserAuthentication;
import com.evberen.ottsdk.model.user.UserLinkedDevices;
import com.evberen.ottsdk.model.user.UserLinkedDevicesWithVersion;
import com.evberen.ottsdk.model.user.UserOfferDetails;
import com.evberen.ottsdk.model.user.UserProfile;
import com.evberen.ottsdk.model.user.UserProfileForm;
import com.evberen.ottsdk.model.user.UserResponse;
import com.evberen.ottsdk.model.user.UserSubscriptionOffer;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.api.UserClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.DeviceUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;
import com.evberen.ottsdk.utils.SessionListener;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagerImpl implements UserManager {

    /**
     * Log tag used by the OttLog calls and by the SharedHelpers logging helpers throughout the
     * class. It is public and not final, so code holding the instance can change the tag that
     * later log lines carry.
     */
    public String TAG = UserManagerImpl.class.getSimpleName();
    /**
     * Application context used for connectivity checks, string resources in error messages, the
     * DataHelper and RestAdapter instances, and the CipherUtils transformations that wrap the
     * encrypted request bodies.
     */
    private Context context;
    /**
     * Persistent store shared with the rest of the SDK. The response handlers write the logged-in
     * user, additional details, preferred languages and time zone here; generateSession writes the
     * session id and info and reads the device, tenant and product fields it sends.
     */
    private PreferenceManager preferenceManager;
    /**
     * RestAdapter fetched once in the constructor and used to create most Retrofit services. The
     * session-renewal retry also asks it for an OkHttp client by host. Some methods call
     * RestAdapter.getInstance(context) again instead of using this field.
     */
    private RestAdapter mRestAdapter;
    /**
     * In-flight calls for the passcode-details and install-referrer requests only, keyed by a
     * fixed prefix plus call.toString(). Each entry is put just before enqueue and removed in both
     * onResponse and onFailure with a key rebuilt from the call the callback receives, so removal
     * depends on that call giving the same string.
     */
    private Map<String, Object> callMap;
    /**
     * Single listener set through sessionListener(); each call replaces the one before. It stays
     * null until set, and both 401 handlers check for null before calling onSessionExpired.
     */
    private SessionListener mSessionListener;
    /**
     * Language list waiting for server confirmation. The language-update methods set it before
     * their request goes out, and a UserLanguagePreferenceResponse handler writes it to
     * PreferenceManager and then resets it to "". With one field, two overlapping updates share
     * it, so the first reply stores whichever value was set last.
     */
    private String userPreferedLanguage = "";
    /**
     * Time zone waiting for confirmation, kept the same way as the pending language but set only
     * by updateUserTimeZonePreference and consumed only by the UserTimeZonePreferenceResponse
     * branches.
     */
    private String userPreferedTimeZone = "";

    /**
     * Keeps the context and preference manager for the life of the instance and starts with an
     * empty callMap. No request is made until a public method is called.
     */
    public UserManagerImpl(Context context, PreferenceManager preferenceManager) {
        this.context = context;
        this.preferenceManager = preferenceManager;
        this.callMap = new HashMap<>();
        mRestAdapter = RestAdapter.getInstance(context);
    }

    /**
     * Single entry point for every request that uses the shared response handling. With no
     * connection it reports code 1 with the check-internet string and sends nothing. Otherwise it
     * enqueues a clone, not the call itself. A Retrofit Call may be executed only once, so the
     * clone leaves the passed call untouched and gives the callback a fresh call whose request the
     * retry path can send again. The UserCallback is passed raw, so the result type is whatever
     * getCallback casts for the given ResponseType.
     */
    private <T, U> void requestAPI(Call<T> call, ResponseType type, UserCallback callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, callback, error);
            return;
        }
        call.clone().enqueue(getCallback(type, callback));
    }

    /**
     * Builds the Retrofit callback that turns a response into a callback result in three stages. A
     * non-200 status fails with the HTTP code and message. A 200 body is parsed by a DataHelper
     * method picked by type, and that parser may itself return an Error when the server reports
     * one inside the body. A non-Error result is then converted to the value expected for the
     * type. Unlike getOkHttpCallback, this callback posts nothing to a Handler.
     */
    private <T, U> Callback<T> getCallback(ResponseType type, UserCallback<U> userCallback) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Logged at error level for every response, successful ones included.
                OttLog.error(TAG, "code:" + response.code());
                // Only 200 enters parsing. Any other status, including other 2xx codes such as 201
                // or 204, goes straight to onFailure at the bottom with the HTTP code and reason
                // text.
                if (response.code() == 200) {
                    Object responseArrayObject;
                    // The parser follows the expected shape. List types yield a JSONArray, the
                    // encrypted types go through getEncryptedResponseJsonData, the consent and
                    // favourite types keep the raw JSON object, and all others use
                    // getResponseObject. The success switch below casts to JSONArray or JSONObject
                    // to match, so moving a type between groups here needs the matching change
                    // there.
                    switch (type) {
                        case UserLinkedDevicesResponse:
                        case UserFavouritesListResponse:
                        case ActiveStreamSession:
                        case QuestionsListResponse:
                        case UserProfileFormResponse:
                        case UserProfileResponse:
                            responseArrayObject = DataHelper.getInstance(context).getResponseArrayObject(response.body().toString());
                            break;
                        // The versioned linked-devices reply is an object, not an array, so it
                        // uses getResponseObject even though the unversioned linked-devices type
                        // above is parsed as an array.
                        case UserLinkedDevicesResponseV2:
                            responseArrayObject = DataHelper.getInstance(context).getResponseObject(response.body().toString());
                            break;
                        case EncryptedLoginResponse:
                        case EncryptedRegisterResponse:
                        case EncryptedSocialLoginResponse:
                        case EncryptedSocialRegisterResponse:
                        case EncryptedChangePasswordResponse:
                        case EncryptedUserinfoResponse:
                        case EncryptedUserValidationResponse:
                        case EncryptedUserSignUPWithPaymentResponse:
                        case EncryptedUserSignUPWithPaymentCompleteResponse:
                        case EncryptedActivatePackageResponse:
                            responseArrayObject = DataHelper.getInstance(context).getEncryptedResponseJsonData(response.body().toString());
                            break;
                        case GdprConsentResponse:
                        case FavouriteResponce:
                            responseArrayObject = DataHelper.getInstance(context).getJsonObjectFromResponse(response.body().toString());
                            break;
                        default:
                            responseArrayObject = DataHelper.getInstance(context).getResponseObject(response.body().toString());
                            break;
                    }
                    // An Error here is a failure reported inside a 200 body, not a transport
                    // failure. Its code decides between a plain failure and the session-renewal
                    // path.
                    if (responseArrayObject instanceof Error) {
                        Error error = (Error) responseArrayObject;
                        OttLog.error(TAG, "Error code:" + error.getCode());
                        // Plain failure for every code except 401, and except -4 when the request
                        // expects a UserObjectResponse. Example: code 500 on any type fails at
                        // once, and -4 on ServermessageResponse fails at once. -4 on
                        // UserObjectResponse (login, user info, registration, passcode sign-in)
                        // and 401 on any type go to session renewal instead.
                        if (error.getCode() != 401 && (error.getCode() != -4 || !type.equals(ResponseType.UserObjectResponse))) {
                            userCallback.onFailure(error);
                        } else {
                            // session expired: clear the user, generate a new session and retry the request
                            if (preferenceManager.getLoggedUser() != null) {
                                // The listener is told only when a user was stored, so a session
                                // with no logged-in user is renewed without an expiry
                                // notification.
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null) {
                                    mSessionListener.onSessionExpired(error);
                                }
                            }
                            RestAdapter.enableCache(false);
                            // The caller's callback is held until the session request finishes. A
                            // session failure is reported in place of the first error. On success
                            // the same request is sent once more. generateSession reports success
                            // only after its language push ends, so the second attempt waits for
                            // that round trip as well.
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error sessionError) {
                                    userCallback.onFailure(sessionError);
                                }

                                @Override
                                public void onSuccess(SessionInfo sessionInfo) {
                                    // The client is reset before the second attempt so it is
                                    // rebuilt after the new session id has been stored. The same
                                    // Request object is then sent on the OkHttp client for its
                                    // host, wrapped by FirebasePerfOkHttpClient for network
                                    // tracing. The outcome goes to getOkHttpCallback, which never
                                    // sends again, so an expired session costs at most one extra
                                    // attempt.
                                    RestAdapter.getInstance(context).resetClient();
                                    FirebasePerfOkHttpClient.enqueue(mRestAdapter.getHttpClient(call.request().url().host()).newCall(call.request()).clone(),
                                            getOkHttpCallback(type, userCallback));
                                }
                            });
                        }
                    } else {
                        // From here the parsed value is a JSONArray or a JSONObject. Each type
                        // maps it to the value its UserCallback was declared with. The casts to U
                        // are unchecked, so a caller whose callback type does not match its
                        // ResponseType fails only where it uses the value.
                        OttLog.error(TAG, "Not Error Instance");
                        switch (type) {
                            case UserLinkedDevicesResponse:
                                // List types are converted with getDataFromArray into the model
                                // class for the type. The result goes to callbacks declared with
                                // lists of that class, such as getUserLinkedDevices'
                                // List<UserLinkedDevices>.
                                userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, UserLinkedDevices.class));
                                break;
                            case UserFavouritesListResponse:
                                userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, Section.SectionData.class));
                                break;
                            case ActiveStreamSession:
                                userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, ActiveStreamSessions.class));
                                break;
                            case QuestionsListResponse:
                                userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, Questions.class));
                                break;
                            case UserProfileFormResponse:
                                userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, UserProfileForm.class));
                                break;
                            case UserProfileResponse:
                                userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, UserProfile.class));
                                break;
                            case UserLinkedDevicesResponseV2:
                                userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, UserLinkedDevicesWithVersion.class));
                                break;
                            // Each login or registration reply in this group stores the unwrapped
                            // JSON text as the logged-in user before the caller is told, so a
                            // caller reading getLoggedUser inside onSuccess already sees the new
                            // user. The stored text is the full server object, not the mapped
                            // User.
                            case EncryptedLoginResponse:
                            case EncryptedRegisterResponse:
                            case EncryptedSocialLoginResponse:
                            case EncryptedSocialRegisterResponse:
                            case EncryptedUserinfoResponse:
                            case EncryptedUserSignUPWithPaymentResponse:
                                preferenceManager.setLoggedInUser(responseArrayObject.toString());
                                userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, User.class));
                                break;
                            // Message-only replies pass on the server's "message" string, and a
                            // body without it still counts as success through onEmptySuccess.
                            // Example: {"message":"Updated"} gives onSuccess("Updated"), while
                            // {"status":true} gives onEmptySuccess().
                            case EncryptedChangePasswordResponse:
                            case UserPreferencesResponse:
                            case ServermessageResponse:
                            case UpdatePasswordResponse:
                            case NotificationTokenResponse:
                            case UpdateUserRating:
                            case sendClickDataResponse:
                                try {
                                    userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                } catch (JSONException e) {
                                    userCallback.onEmptySuccess();
                                }
                                break;
                            // The stored user is replaced only when the body carries a
                            // "userDetails" object. getJSONObject throws for a missing or
                            // non-object key, the exception is ignored, and the earlier stored
                            // user stays. The caller still receives the whole object mapped to
                            // UserResponse.
                            case EncryptedUserValidationResponse:
                                if (responseArrayObject instanceof JSONObject) {
                                    try {
                                        if (((JSONObject) responseArrayObject).getJSONObject("userDetails") != null) {
                                            preferenceManager.setLoggedInUser(((JSONObject) responseArrayObject).getJSONObject("userDetails").toString());
                                        }
                                    } catch (JSONException ignored) {
                                    }
                                }
                                userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, UserResponse.class));
                                break;
                            // Both payment-completion types store the nested "loginResponse"
                            // object, when present, as the logged-in user. getUserResponseData
                            // then parses the raw body string again and is handed the callback, so
                            // that helper, not this switch, calls onSuccess or onFailure.
                            case EncryptedUserSignUPWithPaymentCompleteResponse:
                            case UserSignUPWithPaymentCompleteResponse:
                                if (responseArrayObject instanceof JSONObject) {
                                    try {
                                        preferenceManager.setLoggedInUser(((JSONObject) responseArrayObject).getJSONObject("loginResponse").toString());
                                    } catch (JSONException ignored) {
                                    }
                                }
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, SignUPWithPaymentResponse.class);
                                break;
                            // Package activation maps the already unwrapped object to
                            // ActivatePackage and stores nothing.
                            case EncryptedActivatePackageResponse:
                                userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, ActivatePackage.class));
                                break;
                            case GdprConsentResponse:
                                try {
                                    // The boolean "status" is passed on as the string "true" or
                                    // "false". If "status" is missing or cannot be read as a
                                    // boolean, the caller receives a failure.
                                    if (((JSONObject) responseArrayObject).getBoolean("status")) {
                                        userCallback.onSuccess((U) "true");
                                    } else {
                                        userCallback.onSuccess((U) "false");
                                    }
                                } catch (JSONException e) {
                                    userCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_unknown)));
                                }
                                break;
                            // Registration through this flow also logs the user in. The nested
                            // "loginResponse" is stored first, and then getUserResponseData parses
                            // the raw body into the registration response model and calls the
                            // callback itself.
                            case UserExpressoRegistrationResponse:
                                if (responseArrayObject instanceof JSONObject) {
                                    try {
                                        preferenceManager.setLoggedInUser(((JSONObject) responseArrayObject).getJSONObject("loginResponse").toString());
                                    } catch (JSONException ignored) {
                                    }
                                }
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, ExpressoRegistrationResponse.class);
                                break;
                            // Same "userDetails" storage rule as the encrypted validation case,
                            // but the caller's result comes from getUserResponseData working on
                            // the raw body.
                            case UserValidationResponse:
                                if (responseArrayObject instanceof JSONObject) {
                                    try {
                                        if (((JSONObject) responseArrayObject).getJSONObject("userDetails") != null) {
                                            preferenceManager.setLoggedInUser(((JSONObject) responseArrayObject).getJSONObject("userDetails").toString());
                                        }
                                    } catch (JSONException ignored) {
                                    }
                                }
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, UserResponse.class);
                                break;
                            // Client-key sign-in stores nothing in PreferenceManager. The raw body
                            // is mapped to ClientKeyResponse by getUserResponseData.
                            case ClientKeyResponse:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, ClientKeyResponse.class);
                                break;
                            // The whole parsed object becomes the stored user, unlike the
                            // validation cases that store only a nested part. This is the type
                            // used by login, registration, passcode sign-in and user info, and the
                            // only type for which -4 starts session renewal above.
                            case UserObjectResponse:
                                preferenceManager.setLoggedInUser(responseArrayObject.toString());
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, User.class);
                                break;
                            // Additional details are kept under their own preference, apart from
                            // the logged-in user, so fetching them never replaces the stored user.
                            case UserAdditionalDetailsObjectResponse:
                                preferenceManager.setLoggedInUserAdditionDetails(responseArrayObject.toString());
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, UserAdditionalDetails.class);
                                break;
                            case OfferDetailsResponse:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, UserOfferDetails.class);
                                break;
                            case UserSignUPWithPaymentResponse:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, User.class);
                                break;
                            case RemoveStreamSession:
                            case StreamPollResponse:
                            case UserProfileActivate:
                            case UserProfilePinValidate:
                            case UserProfileCreate:
                            case UserProfileUpdate:
                                // For these types a missing "message" falls back to
                                // onEmptySuccess, as in the group above.
                                try {
                                    userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                } catch (JSONException e) {
                                    userCallback.onEmptySuccess();
                                }
                                break;
                            case UserLanguagePreferenceResponse:
                                // Stores the pending language list only now that the server has
                                // accepted it, then resets the field to "" so a later response
                                // cannot store it twice. If the request was sent without setting
                                // the field, the stored
                                // languages become whatever the field holds at that moment, which
                                // is "" when nothing is pending.
                                preferenceManager.setPreferedLanguages(userPreferedLanguage);
                                userPreferedLanguage = "";
                                // Unlike the message-only groups, a missing "message" here is
                                // swallowed and neither onSuccess nor onEmptySuccess runs, even
                                // though the language has already been stored.
                                try {
                                    userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                } catch (JSONException ignored) {
                                }
                                break;
                            // Time-zone replies follow the same pattern as the language case. The
                            // pending zone is stored when the server answers 200 without an error
                            // and then cleared. A missing "message" gets no callback.
                            case UserTimeZonePreferenceResponse:
                                preferenceManager.setUserPreferedTimezone(userPreferedTimeZone);
                                userPreferedTimeZone = "";
                                try {
                                    userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                } catch (JSONException ignored) {
                                }
                                break;
                            // Logout has two paths keyed on the stored device id. With id 105 the
                            // user and session id are only cleared locally. For any other id the
                            // cache is disabled, preferred languages are cleared and a new session
                            // is requested; generateSession clears the stored user itself once
                            // that session arrives. onSuccess does not wait for it, and both
                            // session callbacks are empty, so the caller is not told whether the
                            // new session was obtained.
                            case LogoutmessageResponse:
                                try {
                                    if (preferenceManager.getYuppDeviceId() == 105) {
                                        preferenceManager.setLoggedInUser("");
                                        preferenceManager.setSessionId("");
                                        userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                    } else {
                                        RestAdapter.enableCache(false);
                                        preferenceManager.setPreferedLanguages("");
                                        generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                            @Override
                                            public void onFailure(Error sessionError) {
                                            }

                                            @Override
                                            public void onSuccess(SessionInfo sessionInfo) {
                                            }
                                        });
                                        userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                    }
                                } catch (JSONException ignored) {
                                }
                                break;
                            // Genre lists are passed on as the raw JSONArray under "genre"; the
                            // next case does the same with "contentName". If the key is missing
                            // the exception is swallowed and no callback method runs.
                            case GenreResponse:
                                try {
                                    userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getJSONArray("genre"));
                                } catch (JSONException ignored) {
                                }
                                break;
                            case GenreContentResponse:
                                try {
                                    userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getJSONArray("contentName"));
                                } catch (JSONException ignored) {
                                }
                                break;
                            case PublishedQuestionsResponse:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, PublishedQuestions.class);
                                break;
                            case generatePasscodeResponse:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, Passcode.class);
                                break;
                            case generateQRCodeResponse:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, QRCode.class);
                                break;
                            case GenerateOTPmessageResponse:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, OTP.class);
                                break;
                            case TivoCancelFlowResponse:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, Section.SectionData.class);
                                break;
                            case UserAuthenticate:
                                userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, UserAuthentication.class));
                                break;
                            case UserSubscriptionOfferResponse:
                                userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, UserSubscriptionOffer.class));
                                break;
                            // Fingerprint data is mapped from the plain JSON object into
                            // FingerPrint without touching preferences.
                            case FingerPrintResponce:
                                userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, FingerPrint.class));
                                break;
                            // Partner activation and SSO results are parsed from the raw body by
                            // getUserResponseData, which calls the callback itself.
                            case activatePartner:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, ActivatePartnerSuccess.class);
                                break;
                            case UserAuthSSOResponse:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, UserAuthSSO.class);
                                break;
                            case activatePackage:
                                DataHelper.getInstance(context).getEncryptedResponseJsonData(response.body().toString());
                                break;
                            // Favourites go out as the JSONObject built by
                            // getJsonObjectFromResponse, without mapping to a model, matching
                            // getFavourites' UserCallback<JSONObject>.
                            case FavouriteResponce:
                                userCallback.onSuccess((U) responseArrayObject);
                                break;
                            // Poll questions, results and answers all share this type and receive
                            // the parsed object's JSON text, so the caller parses it again.
                            case PollResponse:
                                userCallback.onSuccess((U) responseArrayObject.toString());
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // Example: a 404 reaches the caller as Error(404, "Not Found"), with the
                    // reason taken from the HTTP status line.
                    userCallback.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                OttLog.error(TAG, "on failure : " + t.getMessage());
                userCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
            }
        };
    }

    /**
     * Handles the single second attempt made after a session renewal. It repeats getCallback's
     * parsing and type mapping, but OkHttp calls it on a background thread. Each delivery is
     * therefore posted to the main looper unless it is already running there. There is no Retrofit
     * converter on this path, so the body is read here as a string.
     */
    private <T, U> okhttp3.Callback getOkHttpCallback(ResponseType type, UserCallback<U> userCallback) {
        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                OttLog.error(TAG, "on failure : " + e.getMessage());
                // Posted to the main looper so the caller's failure handling runs on the main
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The IOException itself is not passed on; timeouts, lookup failures and
                        // refused connections all reach the caller as the same timeout message.
                        userCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                OttLog.error(TAG, "code:" + response.code());
                if (response.code() == 200) {
                    // An OkHttp body can be read only once, so it is read here into res, and both
                    // the parser and every getUserResponseData call below work from this string.
                    String res = response.body().string();
                    Object responseArrayObject;
                    // Parser choice per type follows the same grouping as in getCallback, applied
                    // to the text already read.
                    switch (type) {
                        case UserLinkedDevicesResponse:
                        case UserFavouritesListResponse:
                        case ActiveStreamSession:
                        case QuestionsListResponse:
                        case UserProfileFormResponse:
                        case UserProfileResponse:
                            responseArrayObject = DataHelper.getInstance(context).getResponseArrayObject(res);
                            break;
                        case UserLinkedDevicesResponseV2:
                            responseArrayObject = DataHelper.getInstance(context).getResponseObject(res);
                            break;
                        case EncryptedLoginResponse:
                        case EncryptedRegisterResponse:
                        case EncryptedSocialLoginResponse:
                        case EncryptedSocialRegisterResponse:
                        case EncryptedChangePasswordResponse:
                        case EncryptedUserinfoResponse:
                        case EncryptedUserSignUPWithPaymentResponse:
                        case EncryptedUserSignUPWithPaymentCompleteResponse:
                        case EncryptedActivatePackageResponse:
                            responseArrayObject = DataHelper.getInstance(context).getEncryptedResponseJsonData(res);
                            break;
                        case GdprConsentResponse:
                        case FavouriteResponce:
                            responseArrayObject = DataHelper.getInstance(context).getJsonObjectFromResponse(res);
                            break;
                        default:
                            responseArrayObject = DataHelper.getInstance(context).getResponseObject(res);
                            break;
                    }
                    // As in getCallback, an Error here comes from inside a 200 body; the branches
                    // below choose between another renewal and a plain failure.
                    if (responseArrayObject instanceof Error) {
                        Error error = (Error) responseArrayObject;
                        OttLog.error(TAG, "Error code:" + error.getCode());
                        // Unlike getCallback, only 401 restarts the session here. A -4 on
                        // UserObjectResponse is delivered as a plain failure. A 401 here means the
                        // retried request was refused again, so the session is regenerated but the
                        // request is not sent again; the caller receives the error.
                        if (error.getCode() == 401) {
                            // session expired: clear the user, generate a new session and retry the request
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null) {
                                    mSessionListener.onSessionExpired(error);
                                }
                            }
                            RestAdapter.enableCache(false);
                            // A failed session request replaces the first error in what the caller
                            // receives, as in getCallback.
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error sessionError) {
                                    // Whichever thread the session callback arrives on, the
                                    // caller's onFailure is moved to the main looper; the check
                                    // only avoids a needless post when it is already there.
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        OttLog.error(TAG, "Current thread is Main thread");
                                        userCallback.onFailure(sessionError);
                                    } else {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                userCallback.onFailure(sessionError);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onSuccess(SessionInfo sessionInfo) {
                                    // The client is reset after the new session is stored. The
                                    // request has already been retried once, so the error is
                                    // reported instead.
                                    RestAdapter.getInstance(context).resetClient();
                                    userCallback.onFailure(error);
                                }
                            });
                        } else if (Looper.myLooper() == Looper.getMainLooper()) {
                            OttLog.error(TAG, "Current thread is Main thread");
                            userCallback.onFailure(error);
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    userCallback.onFailure(error);
                                }
                            });
                        }
                    } else {
                        OttLog.error(TAG, "Not Error Instance");
                        // The success switch appears twice below: once run directly when already
                        // on the main thread, and once inside a posted Runnable. A new
                        // ResponseType must be added to both, and to getCallback, to be handled on
                        // every path.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            OttLog.error(TAG, "Current thread is Main thread");
                            switch (type) {
                                case UserLinkedDevicesResponse:
                                    userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, UserLinkedDevices.class));
                                    break;
                                case UserFavouritesListResponse:
                                    userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, Section.SectionData.class));
                                    break;
                                case ActiveStreamSession:
                                    userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, ActiveStreamSessions.class));
                                    break;
                                case QuestionsListResponse:
                                    userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, Questions.class));
                                    break;
                                case UserProfileFormResponse:
                                    userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, UserProfileForm.class));
                                    break;
                                case UserProfileResponse:
                                    userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, UserProfile.class));
                                    break;
                                case UserLinkedDevicesResponseV2:
                                    userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, UserLinkedDevicesWithVersion.class));
                                    break;
                                case EncryptedLoginResponse:
                                case EncryptedRegisterResponse:
                                case EncryptedSocialLoginResponse:
                                case EncryptedSocialRegisterResponse:
                                case EncryptedUserinfoResponse:
                                case EncryptedUserSignUPWithPaymentResponse:
                                    // Stored before the caller is told, as in getCallback, so
                                    // getLoggedUser already reflects the new user inside
                                    // onSuccess.
                                    preferenceManager.setLoggedInUser(responseArrayObject.toString());
                                    userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, User.class));
                                    break;
                                case EncryptedChangePasswordResponse:
                                case RemoveStreamSession:
                                case StreamPollResponse:
                                case UpdateUserRating:
                                case sendClickDataResponse:
                                case UserPreferencesResponse:
                                case NotificationTokenResponse:
                                case UserProfileCreate:
                                case UserProfileUpdate:
                                case UserProfileActivate:
                                case UserProfilePinValidate:
                                    // A missing "message" falls back to onEmptySuccess for every
                                    // type in this group, as in getCallback.
                                    try {
                                        userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        userCallback.onEmptySuccess();
                                    }
                                    break;
                                // Same "userDetails" storage rule as in getCallback: only a
                                // present object replaces the stored user.
                                case EncryptedUserValidationResponse:
                                    if (responseArrayObject instanceof JSONObject) {
                                        try {
                                            if (((JSONObject) responseArrayObject).getJSONObject("userDetails") != null) {
                                                preferenceManager.setLoggedInUser(((JSONObject) responseArrayObject).getJSONObject("userDetails").toString());
                                            }
                                        } catch (JSONException ignored) {
                                        }
                                    }
                                    userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, UserResponse.class));
                                    break;
                                case EncryptedUserSignUPWithPaymentCompleteResponse:
                                case UserSignUPWithPaymentCompleteResponse:
                                    if (responseArrayObject instanceof JSONObject) {
                                        try {
                                            preferenceManager.setLoggedInUser(((JSONObject) responseArrayObject).getJSONObject("loginResponse").toString());
                                        } catch (JSONException ignored) {
                                        }
                                    }
                                    // getUserResponseData is given res, the body text already
                                    // read, because the OkHttp body cannot be read a second time.
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, SignUPWithPaymentResponse.class);
                                    break;
                                case GdprConsentResponse:
                                    try {
                                        if (((JSONObject) responseArrayObject).getBoolean("status")) {
                                            userCallback.onSuccess((U) "true");
                                        } else {
                                            userCallback.onSuccess((U) "false");
                                        }
                                    } catch (JSONException e) {
                                        userCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_unknown)));
                                    }
                                    break;
                                case UserExpressoRegistrationResponse:
                                    if (responseArrayObject instanceof JSONObject) {
                                        try {
                                            preferenceManager.setLoggedInUser(((JSONObject) responseArrayObject).getJSONObject("loginResponse").toString());
                                        } catch (JSONException ignored) {
                                        }
                                    }
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, ExpressoRegistrationResponse.class);
                                    break;
                                case UserValidationResponse:
                                    if (responseArrayObject instanceof JSONObject) {
                                        try {
                                            if (((JSONObject) responseArrayObject).getJSONObject("userDetails") != null) {
                                                preferenceManager.setLoggedInUser(((JSONObject) responseArrayObject).getJSONObject("userDetails").toString());
                                            }
                                        } catch (JSONException ignored) {
                                        }
                                    }
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserResponse.class);
                                    break;
                                case UserObjectResponse:
                                    preferenceManager.setLoggedInUser(responseArrayObject.toString());
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, User.class);
                                    break;
                                case UserAdditionalDetailsObjectResponse:
                                    preferenceManager.setLoggedInUserAdditionDetails(responseArrayObject.toString());
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserAdditionalDetails.class);
                                    break;
                                case OfferDetailsResponse:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserOfferDetails.class);
                                    break;
                                case UserSignUPWithPaymentResponse:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, User.class);
                                    break;
                                // The pending language is stored on this path too, so a language
                                // update whose first attempt hit an expired session still saves
                                // its value when the second attempt succeeds.
                                case UserLanguagePreferenceResponse:
                                    preferenceManager.setPreferedLanguages(userPreferedLanguage);
                                    userPreferedLanguage = "";
                                    try {
                                        userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException ignored) {
                                    }
                                    break;
                                case UserTimeZonePreferenceResponse:
                                    preferenceManager.setUserPreferedTimezone(userPreferedTimeZone);
                                    userPreferedTimeZone = "";
                                    try {
                                        userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException ignored) {
                                    }
                                    break;
                                case ServermessageResponse:
                                case UpdatePasswordResponse:
                                    try {
                                        userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        userCallback.onEmptySuccess();
                                    }
                                    break;
                                // Same two logout paths keyed on device id 105 as in getCallback,
                                // here run directly on the main thread.
                                case LogoutmessageResponse:
                                    try {
                                        if (preferenceManager.getYuppDeviceId() == 105) {
                                            preferenceManager.setLoggedInUser("");
                                            preferenceManager.setSessionId("");
                                            userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                        } else {
                                            preferenceManager.setPreferedLanguages("");
                                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                                @Override
                                                public void onFailure(Error sessionError) {
                                                }

                                                @Override
                                                public void onSuccess(SessionInfo sessionInfo) {
                                                }
                                            });
                                            userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getString("message"));
                                        }
                                    } catch (JSONException ignored) {
                                    }
                                    break;
                                case GenreResponse:
                                    try {
                                        userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getJSONArray("genre"));
                                    } catch (JSONException ignored) {
                                    }
                                    break;
                                case GenreContentResponse:
                                    try {
                                        userCallback.onSuccess((U) ((JSONObject) responseArrayObject).getJSONArray("contentName"));
                                    } catch (JSONException ignored) {
                                    }
                                    break;
                                case PublishedQuestionsResponse:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, PublishedQuestions.class);
                                    break;
                                case generatePasscodeResponse:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, Passcode.class);
                                    break;
                                case generateQRCodeResponse:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, QRCode.class);
                                    break;
                                case GenerateOTPmessageResponse:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, OTP.class);
                                    break;
                                case TivoCancelFlowResponse:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, Section.SectionData.class);
                                    break;
                                case UserAuthenticate:
                                    userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, UserAuthentication.class));
                                    break;
                                case UserSubscriptionOfferResponse:
                                    userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, UserSubscriptionOffer.class));
                                    break;
                                case activatePartner:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, ActivatePartnerSuccess.class);
                                    break;
                                case UserAuthSSOResponse:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserAuthSSO.class);
                                    break;
                                // Package activation on this path is mapped to ActivatePackage
                                // from the body text by getUserResponseData, which calls the
                                // callback.
                                case activatePackage:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, ActivatePackage.class);
                                    break;
                                case FavouriteResponce:
                                    userCallback.onSuccess((U) responseArrayObject);
                                    break;
                                case PollResponse:
                                    userCallback.onSuccess((U) responseArrayObject.toString());
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // responseObject is a copy taken because responseArrayObject is
                            // assigned in several switch branches, so it is not effectively final,
                            // which an anonymous Runnable needs in order to capture it.
                            OttLog.error(TAG, "Current thread is Not Main thread");
                            Object responseObject = responseArrayObject;
                            // Posting moves the preference writes and the callback to the main
                            // thread, so they run after this OkHttp callback has returned.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // This copy of the switch runs later on the main thread; keep
                                    // it in step with the one above and with getCallback.
                                    switch (type) {
                                        case UserLinkedDevicesResponse:
                                            userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, UserLinkedDevices.class));
                                            break;
                                        case UserFavouritesListResponse:
                                            userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, Section.SectionData.class));
                                            break;
                                        case ActiveStreamSession:
                                            userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, ActiveStreamSessions.class));
                                            break;
                                        case QuestionsListResponse:
                                            userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, Questions.class));
                                            break;
                                        case UserProfileFormResponse:
                                            userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, UserProfileForm.class));
                                            break;
                                        case UserProfileResponse:
                                            userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, UserProfile.class));
                                            break;
                                        case UserLinkedDevicesResponseV2:
                                            userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, UserLinkedDevicesWithVersion.class));
                                            break;
                                        case EncryptedLoginResponse:
                                        case EncryptedRegisterResponse:
                                        case EncryptedSocialLoginResponse:
                                        case EncryptedSocialRegisterResponse:
                                        case EncryptedUserinfoResponse:
                                        case EncryptedUserSignUPWithPaymentResponse:
                                            // The preference write happens inside the Runnable, on
                                            // the main thread, just before onSuccess, keeping the
                                            // same store-then-notify order as the other paths.
                                            preferenceManager.setLoggedInUser(responseObject.toString());
                                            userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, User.class));
                                            break;
                                        case EncryptedChangePasswordResponse:
                                        case RemoveStreamSession:
                                        case StreamPollResponse:
                                        case UpdateUserRating:
                                        case sendClickDataResponse:
                                        case UserPreferencesResponse:
                                        case NotificationTokenResponse:
                                        case UserProfileCreate:
                                        case UserProfileUpdate:
                                        case UserProfileActivate:
                                        case UserProfilePinValidate:
                                            try {
                                                userCallback.onSuccess((U) ((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                userCallback.onEmptySuccess();
                                            }
                                            break;
                                        case EncryptedUserValidationResponse:
                                            if (responseObject instanceof JSONObject) {
                                                try {
                                                    if (((JSONObject) responseObject).getJSONObject("userDetails") != null) {
                                                        preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("userDetails").toString());
                                                    }
                                                } catch (JSONException ignored) {
                                                }
                                            }
                                            userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, UserResponse.class));
                                            break;
                                        case EncryptedUserSignUPWithPaymentCompleteResponse:
                                        case UserSignUPWithPaymentCompleteResponse:
                                            if (responseObject instanceof JSONObject) {
                                                try {
                                                    preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("loginResponse").toString());
                                                } catch (JSONException ignored) {
                                                }
                                            }
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, SignUPWithPaymentResponse.class);
                                            break;
                                        case GdprConsentResponse:
                                            try {
                                                if (((JSONObject) responseObject).getBoolean("status")) {
                                                    userCallback.onSuccess((U) "true");
                                                } else {
                                                    userCallback.onSuccess((U) "false");
                                                }
                                            } catch (JSONException e) {
                                                userCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_unknown)));
                                            }
                                            break;
                                        case UserExpressoRegistrationResponse:
                                            if (responseObject instanceof JSONObject) {
                                                try {
                                                    preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("loginResponse").toString());
                                                } catch (JSONException ignored) {
                                                }
                                            }
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, ExpressoRegistrationResponse.class);
                                            break;
                                        case UserValidationResponse:
                                            if (responseObject instanceof JSONObject) {
                                                try {
                                                    if (((JSONObject) responseObject).getJSONObject("userDetails") != null) {
                                                        preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("userDetails").toString());
                                                    }
                                                } catch (JSONException ignored) {
                                                }
                                            }
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserResponse.class);
                                            break;
                                        case UserObjectResponse:
                                            preferenceManager.setLoggedInUser(responseObject.toString());
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, User.class);
                                            break;
                                        case UserAdditionalDetailsObjectResponse:
                                            preferenceManager.setLoggedInUserAdditionDetails(responseObject.toString());
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserAdditionalDetails.class);
                                            break;
                                        case OfferDetailsResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserOfferDetails.class);
                                            break;
                                        case UserSignUPWithPaymentResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, User.class);
                                            break;
                                        // The pending language is read when the Runnable runs, not
                                        // when the reply arrived, so a language update started in
                                        // between would be the one stored.
                                        case UserLanguagePreferenceResponse:
                                            preferenceManager.setPreferedLanguages(userPreferedLanguage);
                                            userPreferedLanguage = "";
                                            try {
                                                userCallback.onSuccess((U) ((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException ignored) {
                                            }
                                            break;
                                        case UserTimeZonePreferenceResponse:
                                            preferenceManager.setUserPreferedTimezone(userPreferedTimeZone);
                                            userPreferedTimeZone = "";
                                            try {
                                                userCallback.onSuccess((U) ((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException ignored) {
                                            }
                                            break;
                                        case ServermessageResponse:
                                        case UpdatePasswordResponse:
                                            try {
                                                userCallback.onSuccess((U) ((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                userCallback.onEmptySuccess();
                                            }
                                            break;
                                        case LogoutmessageResponse:
                                            try {
                                                if (preferenceManager.getYuppDeviceId() == 105) {
                                                    preferenceManager.setLoggedInUser("");
                                                    preferenceManager.setSessionId("");
                                                    userCallback.onSuccess((U) ((JSONObject) responseObject).getString("message"));
                                                } else {
                                                    preferenceManager.setPreferedLanguages("");
                                                    generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                                        @Override
                                                        public void onFailure(Error sessionError) {
                                                        }

                                                        @Override
                                                        public void onSuccess(SessionInfo sessionInfo) {
                                                        }
                                                    });
                                                    userCallback.onSuccess((U) ((JSONObject) responseObject).getString("message"));
                                                }
                                            } catch (JSONException ignored) {
                                            }
                                            break;
                                        case GenreResponse:
                                            try {
                                                userCallback.onSuccess((U) ((JSONObject) responseObject).getJSONArray("genre"));
                                            } catch (JSONException ignored) {
                                            }
                                            break;
                                        case GenreContentResponse:
                                            try {
                                                userCallback.onSuccess((U) ((JSONObject) responseObject).getJSONArray("contentName"));
                                            } catch (JSONException ignored) {
                                            }
                                            break;
                                        case PublishedQuestionsResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, PublishedQuestions.class);
                                            break;
                                        case generatePasscodeResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, Passcode.class);
                                            break;
                                        case generateQRCodeResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, QRCode.class);
                                            break;
                                        case GenerateOTPmessageResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, OTP.class);
                                            break;
                                        case TivoCancelFlowResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, Section.SectionData.class);
                                            break;
                                        case UserAuthenticate:
                                            userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, UserAuthentication.class));
                                            break;
                                        case UserSubscriptionOfferResponse:
                                            userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, UserSubscriptionOffer.class));
                                            break;
                                        case FingerPrintResponce:
                                            userCallback.onSuccess((U) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, FingerPrint.class));
                                            break;
                                        case activatePartner:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, ActivatePartnerSuccess.class);
                                            break;
                                        case UserAuthSSOResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserAuthSSO.class);
                                            break;
                                        case activatePackage:
                                            DataHelper.getInstance(context).getEncryptedResponseJsonData(response.body().toString());
                                            break;
                                        case FavouriteResponce:
                                            userCallback.onSuccess((U) responseObject);
                                            break;
                                        case PollResponse:
                                            userCallback.onSuccess((U) responseObject.toString());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // The response is closed first to release the connection. code() and message()
                    // still work afterwards because they come from the status line, not the body,
                    // so the posted Runnable can read them.
                    response.close();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            userCallback.onFailure(new Error(response.code(), response.message()));
                        }
                    });
                }
            }
        };
    }

    /**
     * Pushes the display language held by the SDK-wide preference manager to the server after a
     * new session is created. Nothing is sent when the SDK instance, its preference manager or the
     * stored language is null. The result is ignored apart from logging an empty success through
     * EmptyResponseLogger. updateUserDisplayPreference also resets the stored config request time
     * to 0.
     */
    private void updateUserDisplayLanguagePreference() {
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null) {
            String displayLanguage = OttSDK.getInstance().getPreferenceManager().getDisplayLanguage();
            if (displayLanguage == null) {
                return;
            }
            updateUserDisplayPreference(displayLanguage, new UserCallback<String>() {
                @Override
                public void onFailure(Error error) {
                }

                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onEmptySuccess() {
                    EmptyResponseLogger.logEmptyResponse(this);
                }
            });
        }
    }

    /**
     * Finishes generateSession by reporting the session to statusCallback, first pushing the
     * stored language choice when exactly one language is stored. Example: "ENG" is sent through
     * updateUserPreferences and success is reported when that request ends; "ENG,HIN" or "" skip
     * the request and report at once. The session counts as successful even if the language
     * request fails, because the session was already stored.
     */
    private void updateUserLanguagePreference(StatusManager.StatusCallback<SessionInfo> statusCallback, SessionInfo sessionInfo) {
        String preferedLanguages;
        if (OttSDK.getInstance() != null) {
            preferedLanguages = OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages();
        } else {
            preferedLanguages = "";
        }
        // The stored list is logged before the single-language test decides whether to send it.
        SharedHelpers.logSdkDebug("SDK prefered Language  : ", preferedLanguages, TAG);
        // a single stored language is pushed to the server before reporting the new session
        if (preferedLanguages != null && preferedLanguages.length() >= 1 && !preferedLanguages.contains(",")) {
            updateUserPreferences(preferedLanguages, new UserCallback<String>() {
                @Override
                public void onFailure(Error error) {
                    // A failed language sync still reports the session as ready; only the
                    // preference push failed, not the session itself.
                    statusCallback.onSuccess(sessionInfo);
                }

                @Override
                public void onSuccess(String response) {
                    statusCallback.onSuccess(sessionInfo);
                }

                @Override
                public void onEmptySuccess() {
                    statusCallback.onSuccess(sessionInfo);
                }
            });
            // The return keeps the direct call below from running too; statusCallback is left to
            // the language request's callbacks.
            return;
        }
        statusCallback.onSuccess(sessionInfo);
    }

    /**
     * Sends content id, favourite flag, parent id and content type id as call arguments to one
     * endpoint. The flag is passed on unchecked, and the reply is a message string or an empty
     * success.
     */
    @Override
    public void addToRemoveFromFavourites(String contentId, int favourite, String parentId, String contentTypeId, UserCallback<String> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.addToRemoveFromFavourites(contentId, favourite, parentId, contentTypeId), ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Adds a favourite through updateUserFavourites with flag 1; removeUserFavourite uses the same
     * endpoint with 2.
     */
    @Override
    public void addUserFavourite(String contentId, UserCallback<String> userCallback) {
        // check internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }

        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        Call<JsonObject> userFavourites = userClientAPI.updateUserFavourites(contentId, 1);
        requestAPI(userFavourites, ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Sends the user id and OTP as call arguments with no local checks beyond requestAPI's
     * connectivity test. The reply is mapped to UserAuthentication, and nothing is stored in
     * preferences.
     */
    @Override
    public void authenticateUser(String userId, String otp, UserCallback<UserAuthentication> userCallback) {
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.authenticateUser(userId, otp), ResponseType.UserAuthenticate, userCallback);
    }

    /**
     * Serialises the request model with DataHelper.getJSONObjectFromData and sends it as the JSON
     * body. The reply is parsed by getUserResponseData into UserAuthSSO without storing a user.
     */
    @Override
    public void authenticateUserWithSSO(UserAuthSSORequestBody body, UserCallback<UserAuthSSO> userCallback) {
        String jSONObjectFromData = DataHelper.getInstance(context).getJSONObjectFromData(body).toString();
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jSONObjectFromData);
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.userAuthenticateSSO(rb), ResponseType.UserAuthSSOResponse, userCallback);
    }

    @Override
    public void changePassword(String mobileEmail, String oldPassword, String newPassword, UserCallback<String> userCallback) {
        JSONObject messageToSend = new JSONObject();
        try {
            if (ValidatorUtils.isNumber(mobileEmail.toString()))
                messageToSend.put("mobile", mobileEmail);
            else
                messageToSend.put("email", mobileEmail);

            messageToSend.put("oldPassword", oldPassword);
            messageToSend.put("newPassword", newPassword);
        } catch (JSONException e) {
        }
        // only the field names are logged, never the passwords
        OttLog.error(TAG, "changepwd object : " + messageToSend.names());
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.changePassword(rb), ResponseType.UpdatePasswordResponse, userCallback);
    }


    @Override
    public void changePasswordEnc(String email, String oldPassword, String newPassword, UserCallback<String> userCallback) {
        if (email == null) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_emailormobilerequired;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
        } else if (oldPassword != null && oldPassword.length() >= 1 && newPassword != null && newPassword.length() >= 1) {
            JSONObject messageToSend = new JSONObject();
            try {
                if (ValidatorUtils.isNumber(email))
                    messageToSend.put("mobile", email);
                else
                    messageToSend.put("email", email);
                messageToSend.put("oldPassword", oldPassword);
                messageToSend.put("newPassword", newPassword);
            } catch (JSONException e) {
            }
            if (context == null) {
                Error error = SharedHelpers.errorWithCode(1);
                int resourceId = R.string.error_unknown;
                SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
                return;
            }
            // The encrypted requests share one envelope. "data" holds the payload JSON text and
            // "metadata" holds {"request": <server path>}, each passed through CipherUtils with
            // the flag true and the context. The matching Encrypted response type makes
            // getCallback read the reply through getEncryptedResponseJsonData.
            JSONObject metadata = new JSONObject();
            JSONObject jsonBody = new JSONObject();
            try {
                metadata.put("request", "change/password");
                jsonBody.put("data", CipherUtils.getobfuscatedData(messageToSend.toString(), true, context));
                jsonBody.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
                OttLog.error(TAG, "metadata : " + jsonBody.get("metadata"));
            } catch (JSONException e2) {
            }
            RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
            UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
            requestAPI(userClientAPI.changePasswordEnc(rb), ResponseType.EncryptedChangePasswordResponse, userCallback);
        } else {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_validpassword;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
        }
    }

    /**
     * Posts the caller's JSON unchanged; the reply is the server message or an empty success. A
     * null jsonObject throws NullPointerException at toString before any request is made.
     */
    @Override
    public void createUserProfile(JSONObject jsonObject, UserCallback<String> userCallback) {
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.createUserProfile(rb), ResponseType.UserProfileCreate, userCallback);
    }

    /**
     * Same as createUserProfile but posted to the profile-lock endpoint; it shares the
     * UserProfileCreate handling, including the empty-success fallback.
     */
    @Override
    public void createUserProfileLock(JSONObject jsonObject, UserCallback<String> userCallback) {
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.createUserProfileLock(rb), ResponseType.UserProfileCreate, userCallback);
    }

    /**
     * Sends box_id and device_type in a JSON body; the reply is a message string or an empty
     * success. No stored device state is changed here.
     */
    @Override
    public void delinkUserDevice(String boxId, int deviceType, UserCallback<String> userCallback) {
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("box_id", boxId);
            messageToSend.put("device_type", deviceType);
        } catch (JSONException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.delinkDevice(rb), ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Password login with the header-enrichment and force flags taken from the caller. Those flags
     * reach the body only for the tenant build types that login() lists. No promotional-offer
     * parameters are sent.
     */
    @Override
    public void doForceLogin(String loginId, String loginkey, boolean isHEReturn, boolean forceLogin, UserCallback<User> userCallback) {
        this.login(loginId, loginkey, Constants.LOGIN_PASSWORD, isHEReturn, forceLogin, null, userCallback);
    }

    /**
     * Checks connectivity and a non-empty key locally, failing with code 1 and the invalid-token
     * string. It then sends the key as login_id with the mode as a number and the type. The reply
     * goes through UserObjectResponse, so it becomes the stored user and a -4 error starts session
     * renewal.
     */
    @Override
    public void doSocialLogin(String loginKey, String loginType, int loginMode, UserCallback<User> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        if (loginKey == null || loginKey.length() < 1) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_invalidtoken;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("login_id", loginKey);
            messageToSend.put("login_mode", loginMode);
            messageToSend.put("login_type", loginType);
        } catch (JSONException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.socialLogin(rb), ResponseType.UserObjectResponse, userCallback);

    }

    /**
     * Same checks and fields as doSocialLogin, except login_mode is sent as a string, so 3 becomes
     * "3". The body is wrapped in the CipherUtils envelope with request signin/v1, and the
     * unwrapped reply is stored as the logged-in user.
     */
    @Override
    public void doSocialLoginEnc(String loginKey, String loginType, int loginMode, UserCallback<User> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        if (loginKey == null || loginKey.length() < 1) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_invalidtoken;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("login_id", loginKey);
            messageToSend.put("login_mode", "" + loginMode);
            messageToSend.put("login_type", loginType);
        } catch (JSONException e) {
        }
        JSONObject metadata = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        try {
            metadata.put("request", "signin/v1");
            jsonBody.put("data", CipherUtils.getobfuscatedData(messageToSend.toString(), true, context));
            jsonBody.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
            OttLog.error(TAG, "metadata : " + jsonBody.get("metadata"));
        } catch (JSONException e2) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.socilaLoginEnc(rb), ResponseType.EncryptedSocialLoginResponse, userCallback);

    }

    @Override
    public void doStreamPoll(String streamLinkUrl, UserCallback<String> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.doStreamPoll(streamLinkUrl), ResponseType.StreamPollResponse, userCallback);
    }

    /**
     * Registers with a token passed as a call argument and a JSON body holding the mobile number
     * and, only when not blank, the package code. A null phone number leaves mobileNumber out,
     * because org.json's put removes a key given null. A null token is sent as "". On success the
     * nested loginResponse is stored as the logged-in user.
     */
    @Override
    public void expressoRegistration(String expressoToken, String phoneNumber, String packageCode, UserCallback<ExpressoRegistrationResponse> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("mobileNumber", phoneNumber);
            if (packageCode != null && packageCode.trim().length() > 0)
                jsonBody.put("packageCode", packageCode);
        } catch (JSONException | NullPointerException e) {
        }
        if (expressoToken == null || expressoToken.trim().length() < 0)
            expressoToken = "";
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.expressoRegistration(expressoToken, rb), ResponseType.UserExpressoRegistrationResponse, userCallback);

    }

    /**
     * Asks for the offer details of one package id; getUserResponseData maps the reply to
     * UserOfferDetails.
     */
    @Override
    public void fetchOfferDetails(String packageId, UserCallback<UserOfferDetails> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.getOfferDetails(packageId), ResponseType.OfferDetailsResponse, userCallback);
    }

    /**
     * Passes type and question id straight to the call. The reply must be a JSON array, and it
     * becomes a list of Questions.
     */
    @Override
    public void fetchQuestionsList(String type, String questionId, UserCallback<List<Questions>> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.fetchQuestionsList(type, questionId), ResponseType.QuestionsListResponse, userCallback);
    }

    /**
     * Reads the account's profiles as a JSON array mapped to UserProfile; the -4 renewal rule does
     * not apply to this type.
     */
    @Override
    public void fetchUserProfilesList(UserCallback<List<UserProfile>> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.fetchUserProfilesList(), ResponseType.UserProfileResponse, userCallback);
    }

    /**
     * The parameter named context shadows the field, which is why the error path uses this.context
     * for resources while the body sends the parameter under "context". A null loginId fails
     * locally with code 1. Otherwise a numeric id goes as "mobile" and any other as "email".
     */
    @Override
    public void generateOTP(String loginId, String context, UserCallback<OTP> userCallback) {
        if (loginId == null) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_emailormobilerequired;
            SharedHelpers.reportFailure(this.context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        JSONObject messageToSend = new JSONObject();
        try {
            if (ValidatorUtils.isNumber(loginId))
                messageToSend.put("mobile", loginId);
            else
                messageToSend.put("email", loginId);

            messageToSend.put("context", context);

        } catch (JSONException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI;
        // The four tenant build types listed send OTP requests through getOTPClient. Every other
        // build, and a missing SDK instance, use the regular API client. resendOTP makes the same
        // choice.
        if (OttSDK.getInstance() != null && (OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_UAT || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_LIVE || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_BETA || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_FUSION))
            userClientAPI = mRestAdapter.getOTPClient().create(UserClientAPI.class);
        else
            userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.generateOTP(rb), ResponseType.GenerateOTPmessageResponse, userCallback);
    }

    /**
     * Requests a new passcode with no arguments; getUserResponseData maps the reply to Passcode.
     */
    @Override
    public void generatePasscode(UserCallback<Passcode> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.generatePasscode(), ResponseType.generatePasscodeResponse, userCallback);
    }

    /**
     * Sends the QR code value as a call argument; the reply is mapped to QRCode.
     */
    @Override
    public void generateQRCode(String qrCode, UserCallback<QRCode> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.generateQRCode(qrCode), ResponseType.generateQRCodeResponse, userCallback);
    }

    /**
     * Requests a new session for this device and stores it. It enqueues directly instead of using
     * requestAPI, so there is no connectivity check and no renewal retry, and a failing session
     * request cannot start another renewal. On success it clears the stored user, session id and
     * info, stores the new id and the whole SessionInfo as Gson JSON, resets the client and pushes
     * the display language. statusCallback hears of success only after
     * updateUserLanguagePreference has finished.
     */
    public void generateSession(StatusManager.StatusCallback<SessionInfo> statusCallback) {
        OttLog.error(TAG, "box id : " + preferenceManager.getDeviceUniqueId());
        OttLog.error(TAG, "deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));
        RestAdapter.enableCache(false);
        String timeZone = null;
        if (OttSDK.getInstance() != null) {
            timeZone = OttSDK.getInstance().getTimeZone();
        }
        // The client version comes from the SDK preference file under "client_app_version" and is
        // sent as "NA" when never stored; the time zone is null when there is no SDK instance.
        String version = PreferencesUtils.getString(context, PreferencesUtils.SDK_PREFERENCE_NAME, "client_app_version", "NA");
        StatusClientAPI statusClientAPI = (StatusClientAPI) SharedHelpers.createApiService(context, StatusClientAPI.class);
        // The device unique id, the device type id as a decimal string, tenant code, device
        // subtype, product code, display language, time zone and version are passed in this order
        // to getSession.
        Call<SessionInfo> getSession = statusClientAPI.getSession(preferenceManager.getDeviceUniqueId(), Integer.toString(preferenceManager.getYuppDeviceId()), preferenceManager.getTenantCode(),
                preferenceManager.getDeviceSubType(), preferenceManager.getProductCode(), preferenceManager.getDisplayLanguage(), timeZone, version);
        getSession.enqueue(new Callback<SessionInfo>() {
            @Override
            public void onFailure(Call<SessionInfo> call, Throwable t) {
                statusCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<SessionInfo> call, Response<SessionInfo> response) {
                // A 200 with a null body counts as a failure and falls through to onFailure below
                // carrying code 200.
                if (response != null && response.code() == 200) {
                    SessionInfo resp = response.body();
                    if (resp != null) {
                        OttLog.error(TAG, "generate session : " + response.code());
                        OttLog.error(TAG, "generate session : " + response.toString());
                        // The old values are cleared before the new ones are written, so a user
                        // logged in under the previous session is never left paired with the new
                        // session id.
                        preferenceManager.setLoggedInUser("");
                        preferenceManager.setSessionId("");
                        preferenceManager.setSessionInfo("");
                        preferenceManager.setSessionId(resp.getSession().getSessionId());
                        preferenceManager.setSessionInfo(new Gson().toJson(response.body()));
                        OttLog.error(TAG, "generate session : " + preferenceManager.toString());
                        // Reset after the new session id is stored, so the clients for the two
                        // preference requests that follow are built after the change.
                        mRestAdapter.resetClient();
                        updateUserDisplayLanguagePreference();
                        updateUserLanguagePreference(statusCallback, response.body());
                        return;
                    }
                }
                statusCallback.onFailure(new Error(response.code(), response.message()));
            }
        });
    }

    /**
     * Lists active stream sessions for a play asset; the reply must be a JSON array mapped to
     * ActiveStreamSessions.
     */
    @Override
    public void getActiveStreamSessions(String playAsset, UserCallback<List<ActiveStreamSessions>> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.getActiveStreamSessions(playAsset), ResponseType.ActiveStreamSession, userCallback);
    }

  /**
   * Pages through favourites by content path or network id and page number. The only connectivity
   * check is requestAPI's, and the caller receives the raw JSONObject.
   */
  @Override
    public void getFavourites(String contentPathNetworkId, int pageNumber, UserCallback<JSONObject> userCallback)
    {
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.getFavourite(contentPathNetworkId,pageNumber),ResponseType.FavouriteResponce,userCallback);
    }

    /**
     * Fetches fingerprint data with no arguments; the reply object is mapped to FingerPrint.
     */
    @Override
    public void getFingerPrintListner(UserCallback<FingerPrint> userCallback) {
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.getFingerPrintData(), ResponseType.FingerPrintResponce, userCallback);
    }

    /**
     * Reads the consent state of one profile; the caller receives the string "true" or "false"
     * taken from the reply's "status" flag.
     */
    @Override
    public void getGdprConsentStatus(long profileId, UserCallback<String> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.getGdprConsentStatus(profileId), ResponseType.GdprConsentResponse, userCallback);
    }

    /**
     * Sends genre and language as call arguments and hands back the reply's "contentName"
     * JSONArray.
     */
    @Override
    public void getGenreContent(String genre, String language, UserCallback<JSONArray> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.getGenreContent(genre, language), ResponseType.GenreContentResponse, userCallback);
    }

    /**
     * Returns the reply's "genre" JSONArray. A reply without that key produces no callback.
     */
    @Override
    public void getGenres(UserCallback<JSONArray> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.getGenres(), ResponseType.GenreResponse, userCallback);
    }

    /**
     * Sends page number and date range as strings, unparsed and unchecked, and maps the reply to
     * PublishedQuestions.
     */
    @Override
    public void getMyQuestions(String pageNo, String fromDate, String toDate, UserCallback<PublishedQuestions> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.getMyQuestions(pageNo, fromDate, toDate), ResponseType.PublishedQuestionsResponse, userCallback);
    }

    /**
     * The poll question and poll result calls both receive the reply's JSON text as a string.
     */
    @Override
    public void getPollQuestions(UserCallback<String> userCallback) {
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.getPollQuestion(), ResponseType.PollResponse, userCallback);
    }

    @Override
    public void getPollResults(UserCallback<String> userCallback) {
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.getPollResult(), ResponseType.PollResponse, userCallback);
    }

    /**
     * Loads a JSON document from the URL configured as the passcode JSON in the app
     * configurations, not from the user API. A missing SDK instance, missing configuration or
     * blank URL fails at once with API_REQUEST_FAILED and the no-URL string. It bypasses
     * requestAPI, so there is no session renewal, and the body is mapped directly to
     * PasscodeDetails.
     */
    @Override
    public void getSigninWithPasscodeDetails(final UserCallback<PasscodeDetails> userCallback) {
        // check internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }

        Configs configs = OttSDK.getInstance() != null ? OttSDK.getInstance().getApplicationManager().getAppConfigurations() : null;
        String url = configs != null && configs.getPasscodeJson() != null && configs.getPasscodeJson().trim().length() > 0 ? configs.getPasscodeJson() : null;
        if (url == null || url.length() < 1) {
            userCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_no_url)));
            return;
        }
        UserClientAPI userClientAPI = RestAdapter.getInstance(context).getRetrofit().create(UserClientAPI.class);
        Call<JsonObject> signwithpasscodedata = userClientAPI.getSigninWithPasscodeDetails(url);
        // The call stays in callMap while in flight under "signinwithpasscode" plus its string
        // form; both callback methods remove it with the same key.
        callMap.put("signinwithpasscode" + signwithpasscodedata.toString(), signwithpasscodedata);
        signwithpasscodedata.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("signinwithpasscode" + call.toString());
                userCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callMap.remove("signinwithpasscode" + call.toString());
                if (response.code() == 200) {
                    OttLog.error(TAG, "signiwithpasscode data : " + response.toString());
                    // getJsonObjectFromResponse turns the Gson JsonObject's text into an org.json
                    // object, which getDataFromJSONObject maps to PasscodeDetails.
                    Object responseJson = DataHelper.getInstance(context).getJsonObjectFromResponse(response.body().toString());
                    userCallback.onSuccess((PasscodeDetails) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseJson, PasscodeDetails.class));
                }
                else
                    userCallback.onFailure(new Error(response.code(),response.message()));
            }
        });
    }

    /**
     * Same loading and mapping as getSigninWithPasscodeDetails, but the caller supplies the URL,
     * the call is not tracked in callMap, and the result is still typed PasscodeDetails. A null or
     * empty URL fails locally with the no-URL string.
     */
    @Override
    public void getSubscribeUpgradeJsonData(String url, final UserCallback<PasscodeDetails> userCallback) {
        // check internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        if (url == null || url.length() < 1) {
            userCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_no_url)));
            return;
        }
        RestAdapter restAdapter = RestAdapter.getInstance(context);
        UserClientAPI userClientAPI = restAdapter.getRetrofit().create(UserClientAPI.class);
        userClientAPI.getSubscribeUpgradeJsonData(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                userCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    OttLog.error(TAG, "subscribe upgrade json data : " + response.toString());
                    Object responseJson = DataHelper.getInstance(context).getJsonObjectFromResponse(response.body().toString());
                    userCallback.onSuccess((PasscodeDetails) DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseJson, PasscodeDetails.class));
                }
                else
                    userCallback.onFailure(new Error(response.code(),response.message()));
            }
        });
    }

    /**
     * Lists active sessions through the same array-to-UserLinkedDevices mapping as
     * getUserLinkedDevices; only the endpoint differs.
     */
    @Override
    public void getUserActiveSessions(UserCallback<List<UserLinkedDevices>> userCallback) {
        UserClientAPI mUserClientAPI=mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(mUserClientAPI.getUserActiveSessions(),ResponseType.UserLinkedDevicesResponse,userCallback);


    }

    /**
     * Turns the cache off and rebuilds the client before creating the request, so the service
     * comes from the rebuilt client. On success the details are stored as the additional-details
     * preference and mapped to UserAdditionalDetails.
     */
    @Override
    public void getUserAdditionalDetails(UserCallback<UserAdditionalDetails> userCallback) {
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(context).resetClient();
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        Call<JsonObject> userAdditionaldetails = userClientAPI.getUserAdditionalDetails();
        SharedHelpers.appendAndLog(userAdditionaldetails, new StringBuilder("user additional details : "), TAG);
        requestAPI(userAdditionaldetails, ResponseType.UserAdditionalDetailsObjectResponse, userCallback);
    }

    /**
     * Unpaged favourites list; the overload below adds page number and size. Both expect a JSON
     * array mapped to Section.SectionData.
     */
    @Override
    public void getUserFavourites(UserCallback<List<Section.SectionData>> userCallback)
    {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.getUserFavourites(), ResponseType.UserFavouritesListResponse, userCallback);
    }

    @Override
    public void getUserFavourites(int pageNumber, int pageSize, UserCallback<List<Section.SectionData>> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.getUserFavourites(pageNumber, pageSize), ResponseType.UserFavouritesListResponse, userCallback);
    }

    /**
     * Fetches the logged-in user's record after turning the cache off and rebuilding the client.
     * For the three tenant build types tested, the request goes to the OTP client with the value
     * from getMsisdnFromHeader. All other builds call the API client without arguments. The reply
     * becomes the stored user, and a -4 error starts session renewal.
     */
    @Override
    public void getUserInfo(UserCallback<User> userCallback) {
        // bypass the response cache for this call
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(context).resetClient();
        Call<JsonObject> userInfo;
        OttSDK ottSDK = OttSDK.getInstance();
        if (ottSDK != null && null != ottSDK.getTenantBuildType() && (ottSDK.getTenantBuildType() == TenantBuildType.AIRTEL_LANKA_BETA ||
                ottSDK.getTenantBuildType() == TenantBuildType.AIRTEL_LANKA_LIVE ||
                ottSDK.getTenantBuildType() == TenantBuildType.AIRTEL_LANKA_FUSION)) {
            String msisdn = preferenceManager.getMsisdnFromHeader();
            UserClientAPI userClientAPI = mRestAdapter.getOTPClient().create(UserClientAPI.class);
            userInfo = userClientAPI.getUserInfo(msisdn);
        }
        else
        {
            UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
            userInfo = userClientAPI.getUserInfo();
        }
        SharedHelpers.appendAndLog(userInfo, new StringBuilder("user info : "), TAG);
        requestAPI(userInfo, ResponseType.UserObjectResponse, userCallback);
    }

    /**
     * Encrypted form of the user-info request. "data" is an empty string, and only the metadata
     * naming user/info passes through CipherUtils. Cache and client are reset after the body is
     * built, and the unwrapped reply is stored as the logged-in user.
     */
    @Override
    public void getUserInfoEnc(UserCallback<User> userCallback) {
        JSONObject metadata = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        try {
            metadata.put("request", "user/info");
            jsonBody.put("data", "");
            jsonBody.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
            OttLog.error(TAG, "metadata : " + jsonBody.get("metadata"));
        } catch (JSONException e2) {
        }
        // bypass the response cache for this call
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(context).resetClient();
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        UserClientAPI userClientAPI1 = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI1.getUserInfoEnc(rb), ResponseType.EncryptedUserinfoResponse, userCallback);
    }

    /**
     * Linked devices as a JSON array mapped to UserLinkedDevices.
     */
    @Override
    public void getUserLinkedDevices(UserCallback<List<UserLinkedDevices>> userCallback) {
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.getUserLinkedDevices(), ResponseType.UserLinkedDevicesResponse, userCallback);
    }

    /**
     * Only the mobile number passes through CipherUtils and goes in as "identifier" in an
     * otherwise plain body with version and identifierType. The reply is a single object mapped to
     * UserLinkedDevicesWithVersion, not a list.
     */
    @Override
    public void getUserLinkedDevicesWithVersion(int version, String mobileNumber, String deviceType, UserCallback<UserLinkedDevicesWithVersion> userCallback) {
        String number = CipherUtils.getobfuscatedData(mobileNumber, true, context);
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("version", version);
            messageToSend.put("identifierType", deviceType);
            messageToSend.put("identifier", number);
        } catch (JSONException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI1 = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI1.getUserLinkedDevicesWithBody(rb), ResponseType.UserLinkedDevicesResponseV2, userCallback);
    }


    /**
     * Sends the date range unchanged; the reply is an array mapped to UserProfileForm.
     */
    @Override
    public void getUserProfileForm(String fromDate, String toDate, UserCallback<List<UserProfileForm>> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.getUserProfileForm(fromDate, toDate), ResponseType.UserProfileFormResponse, userCallback);
    }

    /**
     * Maps the reply object to UserSubscriptionOffer; there is no local connectivity check beyond
     * requestAPI's.
     */
    @Override
    public void getUserSubscriptionOffer(UserCallback<UserSubscriptionOffer> userCallback) {
        UserClientAPI mUserClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(mUserClientAPI.getUserSubscriptionOffers(),ResponseType.UserSubscriptionOfferResponse,userCallback);


    }

    /**
     * A null id fails with the email-or-mobile string, and a null or empty key with the
     * valid-password string, both with code 1 and no request. The payload carries key, id,
     * password login mode as a string and device fields inside the CipherUtils envelope with
     * request signin. Unlike login(), no tenant-specific fields are added and the endpoint is
     * fixed.
     */
    @Override
    public void loginEnc(String loginId, String loginKey, UserCallback<User> userCallback) {
        if (loginId == null) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_emailormobilerequired;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
        } else if (loginKey == null || loginKey.length() < 1) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_validpassword;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
        } else {
            JSONObject messageToSend = new JSONObject();
            try {
                messageToSend.put("login_key", loginKey);
                messageToSend.put("login_id", loginId);
                messageToSend.put("login_mode", "" + Constants.LOGIN_PASSWORD);
                messageToSend.put("os_version", DeviceUtils.os_version);
                messageToSend.put("app_version", DeviceUtils.app_version);
                messageToSend.put("manufacturer", DeviceUtils.deviceManufacturer);
            } catch (JSONException ignored) {
            }
            if (context == null) {
                Error error = SharedHelpers.errorWithCode(1);
                int resourceId = R.string.error_unknown;
                SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
                return;
            }
            JSONObject metadata = new JSONObject();
            JSONObject jsonBody = new JSONObject();
            try {
                metadata.put("request", "signin");
                jsonBody.put("data", CipherUtils.getobfuscatedData(messageToSend.toString(), true, context));
                jsonBody.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
                OttLog.error(TAG, "metadata : " + jsonBody.get("metadata"));
            } catch (JSONException e2) {
            }
            RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
            UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
            requestAPI(userClientAPI.loginEnc(rb), ResponseType.EncryptedLoginResponse, userCallback);
        }
    }

    /**
     * The integer OTP becomes the login key as text, so 42 is sent as "42"; a code with leading
     * zeros cannot keep them as an int. It is sent with OTP login mode and header enrichment off.
     */
    @Override
    public void loginWithOTP(String loginId, int otp, Boolean forceLogin, UserCallback<User> userCallback) {
        this.login(loginId, "" + otp, Constants.LOGIN_OTP, false, forceLogin, null, userCallback);
    }

    /**
     * Sends the content-type header from Constants as an explicit header map. The reply takes the
     * logout path in the response handlers, which clears local state and, for any device id other
     * than 105, requests a new session.
     */
    @Override
    public void logout(UserCallback<String> userCallback) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", String.valueOf(Constants.CONTENT_TYPE_URL_ENCODED));
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.logout(headers), ResponseType.LogoutmessageResponse, userCallback);

    }

    /**
     * Sends the login key as a call argument and returns the server message. Unlike logout, no
     * local user or session state is cleared.
     */
    @Override
    public void logoutSession(String loginkey, UserCallback<String> userCallback) {
        UserClientAPI mUserClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(mUserClientAPI.logoutSession(loginkey),ResponseType.ServermessageResponse,userCallback);


    }

    /**
     * Builds a multipart upload for a support question. A blank or null path fails locally with
     * the valid-path string. The file at path is attached as "attached-file" under its own file
     * name, the subcategory is sent as given, and question, description and category are text
     * parts with null replaced by "".
     */
    @Override
    public void postQuestion(String question, String description, String category, String path, String subCategory, UserCallback<String> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        if (path == null || path.trim().length() == 0) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_validpath;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }

        MultipartBody.Part body = null;
        RequestBody rbsubcategory = null;

        if (path != null && path.trim().length() > 0) {
            File file = new File(path);

            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("attached-file", file.getName(), reqFile);

            rbsubcategory = RequestBody.create(MediaType.parse("multipart/form-data"), subCategory);
        }

        RequestBody rbquestion = RequestBody.create(MediaType.parse("multipart/form-data"), question == null ? "" : question);
        RequestBody rbdescription = RequestBody.create(MediaType.parse("multipart/form-data"), description == null ? "" : description);
        RequestBody rbcategory = RequestBody.create(MediaType.parse("multipart/form-data"), category == null ? "" : category);


        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.postQuestion(rbquestion, rbdescription, rbcategory, rbsubcategory, body), ResponseType.ServermessageResponse, userCallback);

    }

    /**
     * Validates the login id and key, then routes a numeric id to the mobile field and any other
     * to email of the five-field registerUser. Example: ("9876543210", "pw", ...) calls
     * registerUser(null, "9876543210", "pw", firstName, lastName, cb). The parameters are declared
     * last name before first name, and the call passes firstName first to match the target's
     * order.
     */
    @Override
    public void registerUser(String loginId, String loginKey, String lastName, String firstName, UserCallback<User> userCallback) {
        int resourceId;
        if (loginId == null) {
            Error error = SharedHelpers.errorWithCode(1);
            resourceId = R.string.error_emailormobilerequired;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
        } else if (loginKey == null || loginKey.length() < 1) {
            Error error = SharedHelpers.errorWithCode(1);
            resourceId = R.string.error_validpassword;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
        } else {
            if (ValidatorUtils.isNumber(loginId))
                registerUser(null, loginId, loginKey, firstName, lastName, userCallback);
            else
                registerUser(loginId, null, loginKey, firstName, lastName, userCallback);
        }
    }
    /**
     * Needs at least one of email and mobile, failing locally when both are null, and a non-empty
     * password. Email, mobile and user name are added only when non-empty, and referral id and
     * type when non-null. So an empty email with a valid mobile passes and sends only the mobile.
     * The payload goes with request signup, and the reply is stored as the logged-in user.
     */
    @Override
    public void registerUserEnc(String email, String mobile, String loginKey, String uname, String referalId, String referralType, UserCallback<User> userCallback) {
        if ((email == null) && (mobile == null)) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_emailormobilerequired;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
        } else if (loginKey == null || loginKey.length() < 1) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_validpassword;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
        } else {
            JSONObject messageToSend = new JSONObject();
            try {
                messageToSend.put("password", loginKey);
                if ((mobile != null) && (mobile.length() > 0)) {
                    messageToSend.put("mobile", mobile);
                }
                if ((email != null) && (email.length() > 0)) {
                    messageToSend.put("email", email);
                }
                if ((uname != null) && (uname.length() > 0)) {
                    messageToSend.put("userName", uname);
                }
                messageToSend.put("os_version", DeviceUtils.os_version);
                messageToSend.put("app_version", DeviceUtils.app_version);
                messageToSend.put("manufacturer", DeviceUtils.deviceManufacturer);
                if (referalId != null) {
                    messageToSend.put("referal_id", referalId);
                }
                if (referralType != null) {
                    messageToSend.put("referral_type", referralType);
                }
            } catch (JSONException e) {
            }
            if (context == null) {
                Error error = SharedHelpers.errorWithCode(1);
                int resourceId = R.string.error_context;
                SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
                return;
            }
            JSONObject metadata = new JSONObject();
            JSONObject jsonBody = new JSONObject();
            try {
                metadata.put("request", "signup");
                jsonBody.put("data", CipherUtils.getobfuscatedData(messageToSend.toString(), true, context));
                jsonBody.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
            } catch (JSONException e2) {
            }
            RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
            UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
            requestAPI(userClientAPI.registerUserEnc(rb), ResponseType.EncryptedRegisterResponse, userCallback);
        }
    }

    /**
     * Sends a plain registration body. Email is added only when non-empty but mobile whenever
     * non-null, so an empty mobile string is sent as "". The header-enrichment flag is added only
     * for the four tenant build types listed. No local validation is done, and the reply becomes
     * the stored user.
     */
    @Override
    public void registerUserV2(String email, String mobile, String password, String firstName, String lastName, boolean isHEReturning, UserCallback<User> userCallback) {
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("password", password);
            if ((email != null) && (email.length() > 0)) {
                messageToSend.put("email", email);
            }
            if ((mobile != null)) {
                messageToSend.put("mobile", mobile);
            }
            messageToSend.put("os_version", DeviceUtils.os_version);
            messageToSend.put("app_version", DeviceUtils.app_version);
            messageToSend.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (firstName != null) {
                messageToSend.put("first_name", firstName);
            }
            if (lastName != null) {
                messageToSend.put("last_name", lastName);
            }

            if (OttSDK.getInstance() != null && OttSDK.getInstance() != null && OttSDK.getInstance().getTenantBuildType() != null) {
                switch (OttSDK.getInstance().getTenantBuildType()) {
                    case MOBITEL_BETA:
                    case MOBITEL_LIVE:
                    case MOBITEL_UAT:
                    case MOBITEL_FUSION:
                        messageToSend.put("is_header_enrichment", isHEReturning);
                }
            }
        } catch (JSONException | NullPointerException ignored) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.registerUserV2(rb), ResponseType.UserObjectResponse, userCallback);
    }

    /**
     * Completes an OTP registration with mobile, reference id and OTP, the last two as numbers;
     * the reply becomes the stored user.
     */
    @Override
    public void registerUserWithOtp(String mobile, int referenceId, int otp, UserCallback<User> userCallback) {
        // check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("mobile", mobile);
            messageToSend.put("reference_id", referenceId);
            messageToSend.put("otp", otp);
        } catch (JSONException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.registerUserWithOtp(rb), ResponseType.UserObjectResponse, userCallback);
    }
    /**
     * Sends profile fields plus an "other_login" object whose one key is the provider name,
     * matched case-insensitively against the three supported names and holding the login key. An
     * unrecognised or null login type leaves "other_login" as {}. Email and mobile are sent only
     * when non-empty, user and real names whenever non-null.
     */
    @Override
    public void registerWithSocialLogin(String uname, String mailId, String mobileNum, String loginKey, String loginType, String firstName, String lastName, UserCallback<User> userCallback) {
        //check for intrnet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        JSONObject messageToSend = new JSONObject();
        try {
            if ((mailId != null) && (mailId.length() > 0))
                messageToSend.put("email", mailId);
            if ((mobileNum != null) && (mobileNum.length() > 0))
                messageToSend.put("mobile", mobileNum);
            if (uname != null)
                messageToSend.put("userName", uname);

            if (firstName != null)
                messageToSend.put("first_name", firstName);

            if (lastName != null)
                messageToSend.put("last_name", lastName);

            JSONObject loginInfo = new JSONObject();
            if (loginType != null) {
                if (loginType.equalsIgnoreCase("facebook"))
                    loginInfo.put("facebook", loginKey);
                else if (loginType.equalsIgnoreCase("google"))
                    loginInfo.put("google", loginKey);
                else if (loginType.equalsIgnoreCase("twitter"))
                    loginInfo.put("twitter", loginKey);
            }
            messageToSend.put("other_login", loginInfo);
            messageToSend.put("login_mode", Constants.SOCIAL_LOGIN);
        } catch (JSONException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.registerWithSocialLogin(rb), ResponseType.UserObjectResponse, userCallback);

    }

    /**
     * Same body as registerWithSocialLogin, wrapped in the CipherUtils envelope with request
     * signup/v1 and posted to the encrypted social endpoint that doSocialLoginEnc also uses; the
     * unwrapped reply is stored as the logged-in user.
     */
    @Override
    public void registerWithSocialLoginEnc(String uname, String mailId, String mobileNum, String loginKey, String loginType, String firstName, String lastName, UserCallback<User> userCallback) {
        //check for intrnet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        JSONObject messageToSend = new JSONObject();
        try {
            if ((mailId != null) && (mailId.length() > 0))
                messageToSend.put("email", mailId);
            if ((mobileNum != null) && (mobileNum.length() > 0))
                messageToSend.put("mobile", mobileNum);
            if (uname != null)
                messageToSend.put("userName", uname);

            if (firstName != null)
                messageToSend.put("first_name", firstName);

            if (lastName != null)
                messageToSend.put("last_name", lastName);

            JSONObject loginInfo = new JSONObject();
            if (loginType != null) {
                if (loginType.equalsIgnoreCase("facebook"))
                    loginInfo.put("facebook", loginKey);
                else if (loginType.equalsIgnoreCase("google"))
                    loginInfo.put("google", loginKey);
                else if (loginType.equalsIgnoreCase("twitter"))
                    loginInfo.put("twitter", loginKey);
            }
            messageToSend.put("other_login", loginInfo);
            messageToSend.put("login_mode", Constants.SOCIAL_LOGIN);
        } catch (JSONException e) {
        }
        JSONObject metadata = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        try {
            metadata.put("request", "signup/v1");
            jsonBody.put("data", CipherUtils.getobfuscatedData(messageToSend.toString(), true, context));
            jsonBody.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
            OttLog.error(TAG, "metadata : " + jsonBody.get("metadata"));
        } catch (JSONException e2) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.socilaLoginEnc(rb), ResponseType.EncryptedSocialRegisterResponse, userCallback);

    }

    /**
     * Uses the same updateUserFavourites endpoint as addUserFavourite, with flag 2 instead of 1.
     */
    @Override
    public void removeUserFavourite(String contentId, UserCallback<String> userCallback) {
        // check internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        Call<JsonObject> userFavourites = userClientAPI.updateUserFavourites(contentId, 2);
        requestAPI(userFavourites, ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Removes one play asset's stream session; the reply is the message or an empty success.
     */
    @Override
    public void removedStreamActiveSession(String playAsset, UserCallback<String> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.removeActiveStreamSession(playAsset), ResponseType.RemoveStreamSession, userCallback);
    }

    /**
     * Sends only the reference id; a null Long leaves reference_id out of the body. The OTP client
     * is chosen the same way as in generateOTP.
     */
    @Override
    public void resendOTP(Long referId, UserCallback<String> userCallback) {
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("reference_id", referId);

        } catch (JSONException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI;
        if (OttSDK.getInstance() != null && (OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_UAT || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_LIVE || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_BETA || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_FUSION)) {
            userClientAPI = mRestAdapter.getOTPClient().create(UserClientAPI.class);
        } else {
            userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        }
        requestAPI(userClientAPI.resendOTP(rb), ResponseType.ServermessageResponse, userCallback);

    }

    /**
     * Sends the content path as a call argument; the reply is the message or an empty success.
     */
    @Override
    public void sendClickData(String path, UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, callback, error);
            return;
        }
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("content_path", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.sendClickData(path), ResponseType.sendClickDataResponse, callback);

    }

    /**
     * A null body fails locally with code 404 and the fields-missing string; otherwise the
     * caller's JSON is posted unchanged.
     */
    @Override
    public void sendMyrecoEvents(JSONObject jsonBody, UserCallback<String> userCallback) {
        if(jsonBody == null){
            Error error = new Error();
            error.setCode(404);
            int resourceId =R.string.error_fields_missing;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.sendMyrecoEvents(rb), ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Registers a push token for this device. A null token or device fails locally with code 1 and
     * a message chosen in the order shown. The box id comes from the stored device unique id.
     */
    @Override
    public void sendNotificationToken(String userId,String deviceToken, Device yuppDeviceId,UserCallback<String> userCallback) {
            String userIdToSend = userId;
        if (context == null || yuppDeviceId == null || deviceToken == null) {
            Error error = new Error();
            error.setCode(1);
            if (context == null) {

                error.setMessage(context.getResources().getString(R.string.error_context));

            } else if (deviceToken == null || deviceToken.trim().length() < 1) {

                error.setMessage(context.getResources().getString(R.string.error_invalidtoken));

            } else if (yuppDeviceId == null) {

                error.setMessage(context.getResources().getString(R.string.error_nodeviceid));

            }
            userCallback.onFailure(error);
            return;
        }
        // A missing user id is sent as "-1". Example: null and "" both become "-1", while "u1" is
        // sent as "u1".
        if (userIdToSend == null || userIdToSend.length() == 0)
            userIdToSend = "-1";
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("userId", userIdToSend);
            messageToSend.put("token", deviceToken);
            messageToSend.put("boxId", preferenceManager.getDeviceUniqueId());
            messageToSend.put("deviceType", yuppDeviceId);
        } catch (JSONException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.sendNotificationToken(rb), ResponseType.NotificationTokenResponse, userCallback);

    }

    /**
     * Replaces any earlier listener; passing null stops expiry notifications, because both 401
     * handlers skip a null listener.
     */
    @Override
    public void sessionListener(final SessionListener sessionListener) {
        this.mSessionListener = sessionListener;
    }

    /**
     * The key is not put in a body; it goes to getApiClient(clientKey), which builds the client
     * for this call. A null or empty key fails locally with the invalid-passcode string. The reply
     * is mapped to ClientKeyResponse, and no user is stored.
     */
    @Override
    public void signinWithClientKey(String clientKey, UserCallback<ClientKeyResponse> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        if (clientKey == null || clientKey.length() < 1) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_invalidpasscode;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = mRestAdapter.getApiClient(clientKey).create(UserClientAPI.class);
        requestAPI(userClientAPI.signinWithClientKey(), ResponseType.ClientKeyResponse, userCallback);
    }

    /**
     * Sends the passcode as "token" with login mode 1. On success the reply becomes the stored
     * logged-in user, and a -4 error starts session renewal.
     */
    @Override
    public void signinWithPasscode(String passcode, UserCallback<User> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        if (passcode == null || passcode.length() < 1) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_invalidpasscode;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("token", passcode);
            messageToSend.put("login_mode", 1);
        } catch (JSONException | NullPointerException ignored) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.signInWithPasscode(rb), ResponseType.UserObjectResponse, userCallback);
    }

    /**
     * Posts the caller's JSON unchanged; a "userDetails" object in the reply replaces the stored
     * user.
     */
    @Override
    public void signupComplete(JSONObject jsonObject, UserCallback<UserResponse> userCallback) {
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.signupComplete(rb), ResponseType.UserValidationResponse, userCallback);
    }

    /**
     * Wraps the caller's JSON with request signup/complete; a "userDetails" object in the
     * unwrapped reply becomes the stored user.
     */
    @Override
    public void signupCompleteEnc(JSONObject jsonObject, UserCallback<UserResponse> userCallback) {
        JSONObject metadata = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        try {
            metadata.put("request", "signup/complete");
            jsonBody.put("data", CipherUtils.getobfuscatedData(jsonObject.toString(), true, context));
            jsonBody.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
        } catch (JSONException | NullPointerException e2) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.signupCompleteEnc(rb), ResponseType.EncryptedUserValidationResponse, userCallback);
    }

    /**
     * Adds OS version, app version and manufacturer to the caller's object, plus version 1 for the
     * six tenant build types listed, then posts it. A null object is replaced by an empty one, so
     * only those fields are sent. The caller's object is changed in place.
     */
    @Override
    public void signupValidate(JSONObject jsonObject, UserCallback<UserResponse> userCallback) {
        if (jsonObject == null) jsonObject = new JSONObject();
        try {
            jsonObject.put("os_version", DeviceUtils.os_version);
            jsonObject.put("app_version", DeviceUtils.app_version);
            jsonObject.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getTenantBuildType() != null) {
                switch (OttSDK.getInstance().getTenantBuildType()) {
                    case TSAT_LIVE:
                    case TSAT_BETA:
                    case TSAT_FUSION:
                    case AASTHA_LIVE:
                    case AASTHA_BETA:
                    case AASTHA_FUSION:
                        jsonObject.put("version", 1);
                }
            }
        } catch (JSONException | NullPointerException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.signupValidate(rb), ResponseType.UserValidationResponse, userCallback);
    }

    /**
     * Adds the same fields as signupValidate to the caller's object, changing it in place, and
     * wraps it with request signup/validate; a "userDetails" reply replaces the stored user.
     */
    @Override
    public void signupValidateEnc(JSONObject jsonObject, UserCallback<UserResponse> userCallback) {
        JSONObject metadata = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonObject.put("os_version", DeviceUtils.os_version);
            jsonObject.put("app_version", DeviceUtils.app_version);
            jsonObject.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getTenantBuildType() != null) {
                switch (OttSDK.getInstance().getTenantBuildType()) {
                    case TSAT_LIVE:
                    case TSAT_BETA:
                    case TSAT_FUSION:
                    case AASTHA_LIVE:
                    case AASTHA_BETA:
                    case AASTHA_FUSION:
                        jsonObject.put("version", 1);
                }
            }
            metadata.put("request", "signup/validate");
            jsonBody.put("data", CipherUtils.getobfuscatedData(jsonObject.toString(), true, context));
            jsonBody.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
        } catch (JSONException | NullPointerException e2) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.signupValidateEnc(rb), ResponseType.EncryptedUserValidationResponse, userCallback);
    }

    /**
     * Posts email, password and device fields to the same endpoint as signupWithPayment, adding
     * recaptcha_token only when it is non-null and non-empty. The reply is mapped to User by
     * getUserResponseData and, unlike the login types, is not stored.
     */
    @Override
    public void signupWithCaptcha(String email, String password, String recaptchaToken, UserCallback<User> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("email", email);
            messageToSend.put("password", password);
            messageToSend.put("os_version", DeviceUtils.os_version);
            messageToSend.put("app_version", DeviceUtils.app_version);
            messageToSend.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (recaptchaToken != null && !recaptchaToken.equals(""))
                messageToSend.put("recaptcha_token", recaptchaToken);
        } catch (JSONException ignored) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.signUPWithPayment(rb), ResponseType.UserSignUPWithPaymentResponse, userCallback);
    }

    /**
     * A non-blank referral code is sent as device_linked_userid; a blank or null code is left out.
     * The reply is mapped to User without being stored.
     */
    @Override
    public void signupWithPayment(String email, String password, String referralCode, UserCallback<User> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("email", email);
            messageToSend.put("password", password);
            messageToSend.put("os_version", DeviceUtils.os_version);
            messageToSend.put("app_version", DeviceUtils.app_version);
            messageToSend.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (referralCode != null && referralCode.trim().length() > 0)
                messageToSend.put("device_linked_userid", referralCode);
        } catch (JSONException ignored) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.signUPWithPayment(rb), ResponseType.UserSignUPWithPaymentResponse, userCallback);
    }

    /**
     * Sends reference_id at the top level and packages, gateway and transaction id inside a nested
     * "params" object; a "loginResponse" in the reply becomes the stored user.
     */
    @Override
    public void signupWithPaymentComplete(int paymentReference, String packages, String gateway, String transactionId, UserCallback<SignUPWithPaymentResponse> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }

        JSONObject paramsMessage = new JSONObject();
        JSONObject messageToSend = new JSONObject();
        try {
            paramsMessage.put("packages", packages);
            paramsMessage.put("gateway", gateway);
            paramsMessage.put("transactionId", transactionId);
            messageToSend.put("reference_id", paymentReference);
            messageToSend.put("params", paramsMessage);
        } catch (JSONException ignored) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.signUPWithPaymentComplete(rb), ResponseType.UserSignUPWithPaymentCompleteResponse, userCallback);
    }

    /**
     * Same body as signupWithPaymentComplete, wrapped with request signup/payment/complete and
     * read back through the encrypted parser.
     */
    @Override
    public void signupWithPaymentCompleteEnc(int paymentReference, String packages, String gateway, String transactionId, UserCallback<SignUPWithPaymentResponse> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }

        JSONObject paramsMessage = new JSONObject();
        JSONObject messageToSend = new JSONObject();
        JSONObject metadata = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        try {

            paramsMessage.put("packages", packages);
            paramsMessage.put("gateway", gateway);
            paramsMessage.put("transactionId", transactionId);
            messageToSend.put("reference_id", paymentReference);
            messageToSend.put("params", paramsMessage);
            metadata.put("request", "signup/payment/complete");
            jsonBody.put("data", CipherUtils.getobfuscatedData(messageToSend.toString(), true, context));
            jsonBody.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
        } catch (JSONException ignored) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.signUPWithPaymentCompleteEnc(rb), ResponseType.EncryptedUserSignUPWithPaymentCompleteResponse, userCallback);
    }

    /**
     * Same body as signupWithPayment, wrapped with request signup/payment. The unwrapped reply is
     * stored as the logged-in user, which the plain variant does not do.
     */
    @Override
    public void signupWithPaymentEnc(String email, String password, String referralCode, UserCallback<User> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        JSONObject messageToSend = new JSONObject();
        JSONObject metadata = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        try {
            messageToSend.put("email", email);
            messageToSend.put("password", password);
            messageToSend.put("os_version", DeviceUtils.os_version);
            messageToSend.put("app_version", DeviceUtils.app_version);
            messageToSend.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (referralCode != null && referralCode.trim().length() > 0)
                messageToSend.put("device_linked_userid", referralCode);
            metadata.put("request", "signup/payment");
            jsonBody.put("data", CipherUtils.getobfuscatedData(messageToSend.toString(), true, context));
            jsonBody.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
        } catch (JSONException ignored) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.signUPWithPaymentEnc(rb), ResponseType.EncryptedUserSignUPWithPaymentResponse, userCallback);
    }

    /**
     * Submits consent for one profile; the reply's "status" flag comes back as "true" or "false",
     * and an unreadable flag becomes a failure.
     */
    @Override
    public void submitGdprConsent(long profileId, UserCallback<String> userCallback) {
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.submitGdprConsent(profileId), ResponseType.GdprConsentResponse, userCallback);
    }

    /**
     * Posts referrer details through the referrer client, bypassing requestAPI, so there is no
     * connectivity check and no session renewal. A null object is sent as {}. On 200 the body is
     * converted to a JSONObject; if that conversion fails the caller gets onSuccess(null), not a
     * failure.
     */
    @Override
    public void submitInstallReferrerDetails(JSONObject jsonObject, final UserCallback<JSONObject> referrerdetailscallback) {
        if (jsonObject == null)
            jsonObject = new JSONObject();
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RestAdapter restAdapter = RestAdapter.getInstance(context);
        UserClientAPI userClientAPI = restAdapter.getReferrerClient().create(UserClientAPI.class);
        Call<JsonObject> submitReferrerAPI = userClientAPI.submitInstallReferrerDetails(rb);
        callMap.put("appinstallreferrer" + submitReferrerAPI.toString(), submitReferrerAPI);
        submitReferrerAPI.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("appinstallreferrer" + call.toString());
                referrerdetailscallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callMap.remove("appinstallreferrer" + call.toString());
                if (response != null && response.code() == 200) {
                    JSONObject object;
                    try {
                        // The Gson JsonObject prints as JSON text, which org.json parses again
                        // into the object the caller receives.
                        object = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        object = null;
                    }
                    referrerdetailscallback.onSuccess(object);
                } else
                    referrerdetailscallback.onFailure(new Error(response.code(), response.message()));
            }
        });
    }


    /**
     * A null answer is sent as {}; the reply's JSON text comes back as a string.
     */
    @Override
    public void submitPollAnswer(JSONObject jsonValue, UserCallback<String> userCallback) {
        if (jsonValue == null)
            jsonValue = new JSONObject();
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonValue.toString());
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.submitPollAnswer(rb), ResponseType.PollResponse, userCallback);
    }

    /**
     * Sends feedback text, rating and genre id as call arguments; the reply is a message string.
     */
    @Override
    public void submitUserFeedback(String feedback, int rating, String genreId, UserCallback<String> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.submitUserFeeback(feedback, rating, genreId), ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Sends the integer flag as a call argument and maps the reply to Section.SectionData through
     * getUserResponseData.
     */
    @Override
    public void tivoCancelFlow(int flag, UserCallback<Section.SectionData> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.tivoCancelFlow(flag), ResponseType.TivoCancelFlowResponse, userCallback);
    }

    /**
     * Sends content id and rating as call arguments; the reply is the message or an empty success.
     */
    @Override
    public void updateContentRating(String contentId, String rating, UserCallback<String> userCallback) {
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("path", contentId);
            messageToSend.put("rating", rating);
        } catch (JSONException e) {
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.updateContentRating(contentId, rating), ResponseType.UpdateUserRating, userCallback);
    }

    /**
     * The email is added only when ValidatorUtils.isValidEmail accepts it. An invalid address is
     * not rejected locally; it is posted as an empty {} body. The reply is mapped to OTP.
     */
    @Override
    public void updateEmail(String email, UserCallback<OTP> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;

        }

        JSONObject messageToSend = new JSONObject();
        try {
            if (ValidatorUtils.isValidEmail(email))
                messageToSend.put("email", email);

        } catch (JSONException e) {
        }
        OttLog.error(TAG, "updateEmail object : " + messageToSend.toString());
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.updateEmail(rb), ResponseType.GenerateOTPmessageResponse, userCallback);
    }

    /**
     * The mobile is added only when ValidatorUtils.isNumber accepts it; otherwise {} is posted.
     * The reply is mapped to OTP.
     */
    @Override
    public void updateMobile(String mobile, UserCallback<OTP> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;

        }

        JSONObject messageToSend = new JSONObject();
        try {
            if (ValidatorUtils.isNumber(mobile))
                messageToSend.put("mobile", mobile);

        } catch (JSONException e) {
        }
        OttLog.error(TAG, "updateMobile object : " + messageToSend.toString());
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.updateMobile(rb), ResponseType.GenerateOTPmessageResponse, userCallback);
    }


    /**
     * Resets a password with an OTP. The identifier goes as mobile or email by the isNumber test,
     * with the new password and the OTP as a number.
     */
    @Override
    public void updatePassword(String mobileEmail, int otp, String newPassword, UserCallback<String> userCallback) {
        JSONObject messageToSend = new JSONObject();
        try {
            if (ValidatorUtils.isNumber(mobileEmail.toString()))
                messageToSend.put("mobile", mobileEmail);
            else
                messageToSend.put("email", mobileEmail);

            messageToSend.put("password", newPassword);
            messageToSend.put("otp", otp);
        } catch (JSONException e) {
        }
        // only the field names are logged, never the password
        OttLog.error(TAG, "updatpwd object : " + messageToSend.names());
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.updatePassword(rb), ResponseType.UpdatePasswordResponse, userCallback);


    }

    /**
     * Sends path and duration as call arguments; the reply is a message string.
     */
    @Override
    public void updateUnifySeriesRecord(String path, int duration, UserCallback<String> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.updateUnifySeriesRecord(path, duration), ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Sends display_lang_code and, before sending, sets the stored config request time to 0.
     * generateSession reaches this method through updateUserDisplayLanguagePreference after every
     * new session.
     */
    @Override
    public void updateUserDisplayPreference(String languageCode, UserCallback<String> userCallback) {
        JSONObject messageToSend = new JSONObject();

        try {
            messageToSend.put("display_lang_code", languageCode);

        } catch (JSONException e) {
        }
        OttLog.error(TAG, "preferencesObject : " + messageToSend.toString());
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        preferenceManager.setConfigRequestTimeinMillis(0L);
        UserClientAPI mUserClientAPI=mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(mUserClientAPI.updateUserDisplayPreferences(rb),ResponseType.ServermessageResponse,userCallback);

    }

    /**
     * Sends language codes and genres together. The language CSV becomes the pending value, which
     * is stored only once the server accepts it.
     */
    @Override
    public void updateUserLanguageGenrePreferences(String languageCodesCSV, String genresListStr, UserCallback<String> userCallback) {

        JSONObject messageToSend = new JSONObject();

        try {
            messageToSend.put("selected_lang_codes", languageCodesCSV);
            messageToSend.put("genre", genresListStr);
        } catch (JSONException e) {
        }
        this.userPreferedLanguage = languageCodesCSV;
        OttLog.error(TAG, "preferencesObject : " + messageToSend.toString());
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI mUserClientAPI=mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(mUserClientAPI.updateUserDisplayPreferences(rb),ResponseType.UserLanguagePreferenceResponse,userCallback);
    }

    /**
     * Posts the caller's JSON to the preferences endpoint; the reply is the message or an empty
     * success.
     */
    @Override
    public void updateUserPreference(JSONObject jsonObject, final UserCallback<String> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.updateUserPreferences(rb), ResponseType.UserPreferencesResponse, userCallback);
    }

    /**
     * Sends the blocked partners and pay-type preference as strings to the preferences endpoint;
     * nothing is stored locally.
     */
    @Override
    public void updateUserPreferences(String blockedPartners, String payType, UserCallback<String> userCallback) {
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("blocked_content_partners", blockedPartners);
            messageToSend.put("pay_type_preference", payType);
        } catch (JSONException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI mUserClientAPI=mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(mUserClientAPI.updateUserPreferences(rb),ResponseType.ServermessageResponse,userCallback);


    }

    /**
     * Posts the caller's JSON unchanged; the reply is the message or an empty success.
     */
    @Override
    public void updateUserProfile(JSONObject jsonObject, UserCallback<String> userCallback) {
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.updateUserProfile(rb), ResponseType.UserProfileUpdate, userCallback);
    }

    /**
     * Posts the caller's JSON unchanged to the profile-lock endpoint.
     */
    @Override
    public void updateUserProfileLock(JSONObject jsonObject, UserCallback<String> userCallback) {
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        // Shares UserProfileUpdate with updateUserProfile, so a missing "message" falls back to
        // onEmptySuccess.
        requestAPI(userClientAPI.updateUserProfileLock(rb), ResponseType.UserProfileUpdate, userCallback);
    }

    /**
     * The time zone becomes the pending value and is written to preferences only when the server
     * answers 200 without an error, so a failed request leaves the stored time zone unchanged.
     */
    @Override
    public void updateUserTimeZonePreference(String timeZone, UserCallback<String> userCallback) {
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("timezone", timeZone);
        } catch (JSONException e) {
        }
        this.userPreferedTimeZone = timeZone;
        OttLog.error(TAG, "preferencesObject : " + messageToSend.toString());
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.updateUserDisplayPreferences(rb), ResponseType.UserTimeZonePreferenceResponse, userCallback);
    }

    /**
     * Sends content path and rating as call arguments; the reply is a message string.
     */
    @Override
    public void userLiked(String contentPath, int rating, UserCallback<String> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.userLiked(contentPath,rating), ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * A null or empty passcode fails locally with the invalid-passcode string; otherwise it is
     * sent under "key", and the reply is a message string.
     */
    @Override
    public void validatePasscode(String passcode, UserCallback<String> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        if (passcode == null || passcode.length() < 1) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_invalidpasscode;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("key", passcode);
        } catch (JSONException | NullPointerException ignored) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.validatePasscode(rb), ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Sends the email as a call argument with no format check; the reply is a message string.
     */
    @Override
    public void validateUser(String email, UserCallback<String> userCallback) {
        //check if there is internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        UserClientAPI mUserClientAPI=mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(mUserClientAPI.validateUser(email),ResponseType.ServermessageResponse,userCallback);


    }

    /**
     * Sends profile id and PIN as call arguments with no local checks.
     */
    @Override
    public void validateUserProfilePin(Long userProfileId, String passPin, UserCallback<String> userCallback) {
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        // UserProfilePinValidate delivers "message" only. If "message" is missing, onEmptySuccess
        // is called.
        requestAPI(userClientAPI.validateUserProfilePin(userProfileId,passPin), ResponseType.UserProfilePinValidate, userCallback);
    }

    /**
     * Sends email and OTP in a JSON body; the reply is a message string.
     */
    @Override
    public void verifyEmailOTP(String email, int otp, UserCallback<String> userCallback) {
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("email", email);
            messageToSend.put("otp", otp);

        } catch (JSONException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.verifyEmailOTP(rb), ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Sends mobile and OTP in a JSON body; the reply is a message string.
     */
    @Override
    public void verifyMobileOTP(String mobile, int otp, UserCallback<String> userCallback) {
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("mobile", mobile);
            messageToSend.put("otp", otp);

        } catch (JSONException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI mUserClientAPI=mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(mUserClientAPI.verifyMobileOTP(rb),ResponseType.ServermessageResponse,userCallback);


    }

    /**
     * isEmailNumber true sends identifierType "email", and false sends "mobile", together with the
     * identifier and the OTP.
     */
    @Override
    public void verifyOTP(String emailOrMobile, int OTP, boolean isEmailNumber, UserCallback<String> userCallback) {

        JSONObject messageToSend = new JSONObject();
        try {
            if (isEmailNumber)
                messageToSend.put("identifierType", "email");
            else
                messageToSend.put("identifierType", "mobile");
            messageToSend.put("identifier", emailOrMobile);
            messageToSend.put("otp", OTP);
        } catch (JSONException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.verifyOTP(rb), ResponseType.ServermessageResponse, userCallback);


    }


    /**
     * Like the other loginWithOTP but passes the promotional-offer choice, so additional_params is
     * added whenever it is non-null.
     */
    @Override
    public void loginWithOTP(String loginId, int otp, Boolean isPromotionalOffers, Boolean forceLogin, UserCallback<User> userCallback) {
        this.login(loginId, "" + otp, Constants.LOGIN_OTP, false, forceLogin, isPromotionalOffers, userCallback);
    }

    /**
     * Builds the same body as login() without the login key, adding login_type and using the mode
     * the caller chose; only a null id is rejected. The tenant switch decides both the extra
     * fields and the endpoint: the listed build types set loginV1 and call socialLogin, and any
     * other build calls loginUser without force_login.
     */
    private void autologin(String loginId, int loginMode, String loginType, boolean isHEReturning, boolean forceLogin, Boolean isPromotionalOffers, UserCallback<User> userCallback) {
        if (loginId == null) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_emailormobilerequired;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
        } else {
            JSONObject messageToSend = new JSONObject();
            boolean loginV1 = false;
            try {
                messageToSend.put("login_type", loginType);
                messageToSend.put("login_id", loginId);
                messageToSend.put("login_mode", loginMode);
                messageToSend.put("os_version", DeviceUtils.os_version);
                messageToSend.put("app_version", DeviceUtils.app_version);
                messageToSend.put("manufacturer", DeviceUtils.deviceManufacturer);

                if (isPromotionalOffers != null) {
                    JSONObject additionalParams = new JSONObject();
                    // additional_params is sent as a JSON string, not a nested object: true gives
                    // the text {"isOptedForPromotions":"true"} as the field's value.
                    additionalParams.put("isOptedForPromotions", isPromotionalOffers ? "true" : "false");
                    messageToSend.put("additional_params", additionalParams.toString());
                }

                // these tenant builds send force_login and go through the social login endpoint
                if (OttSDK.getInstance() != null && OttSDK.getInstance().getTenantBuildType() != null) {
                    switch (OttSDK.getInstance().getTenantBuildType()) {
                        // Only this build type also sends is_header_enrichment. The other groups
                        // send force_login, and one of them also sends version 1.
                        case MOBITEL_BETA:
                            loginV1 = true;
                            messageToSend.put("force_login", forceLogin);
                            messageToSend.put("is_header_enrichment", isHEReturning);
                            break;
                        case MOBITEL_LIVE:
                        case MOBITEL_UAT:
                        case MOBITEL_FUSION:
                            loginV1 = true;
                            messageToSend.put("force_login", forceLogin);
                            break;
                        case TSAT_LIVE:
                        case TSAT_BETA:
                        case TSAT_FUSION:
                        case AASTHA_LIVE:
                        case AASTHA_BETA:
                        case AASTHA_FUSION:
                            loginV1 = true;
                            messageToSend.put("version", 1);
                            messageToSend.put("force_login", forceLogin);
                            break;
                        case VIMTV_UAT:
                        case VIMTV_BETA:
                        case VIMTV_FUSION:
                        case VIMTV_LIVE:
                            loginV1 = true;
                            messageToSend.put("force_login", forceLogin);
                            break;
                    }
                }
            } catch (NullPointerException | JSONException ignored) {
            }
            RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
            UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
            // loginV1 stays false unless a listed tenant case matched, so the endpoint choice
            // follows the build type alone.
            Call<JsonObject> loginCallAPI = loginV1 ? userClientAPI.socialLogin(rb) : userClientAPI.loginUser(rb);
            requestAPI(loginCallAPI, ResponseType.UserObjectResponse, userCallback);
        }
    }



    /**
     * Shared body of the public login, OTP and force-login methods. A null id or an empty key
     * fails locally with code 1. The body carries key, id, mode as a number and device fields. The
     * tenant switch then adds force_login, plus is_header_enrichment or version for some builds,
     * and routes to socialLogin. A build outside the switch sends no force_login and goes to
     * loginUser. The reply is stored as the logged-in user.
     */
    private void login(String loginId, String loginKey, int loginMode, boolean isHEReturning, boolean forceLogin, Boolean isPromotionalOffers, UserCallback<User> userCallback) {
        if (loginId == null) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_emailormobilerequired;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
        } else if (loginKey == null || loginKey.length() < 1) {
            Error error = SharedHelpers.errorWithCode(1);
            int resourceId = R.string.error_validpassword;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
        } else {
            JSONObject messageToSend = new JSONObject();
            boolean loginV1 = false;
            try {
                messageToSend.put("login_key", loginKey);
                messageToSend.put("login_id", loginId);
                messageToSend.put("login_mode", loginMode);
                messageToSend.put("os_version", DeviceUtils.os_version);
                messageToSend.put("app_version", DeviceUtils.app_version);
                messageToSend.put("manufacturer", DeviceUtils.deviceManufacturer);
                if (isPromotionalOffers != null) {
                    JSONObject additionalParams = new JSONObject();
                    additionalParams.put("isOptedForPromotions", isPromotionalOffers ? "true" : "false");
                    messageToSend.put("additional_params", additionalParams.toString());
                }

                // these tenant builds send force_login and go through the social login endpoint
                if (OttSDK.getInstance() != null && OttSDK.getInstance().getTenantBuildType() != null) {
                    switch (OttSDK.getInstance().getTenantBuildType()) {
                        case MOBITEL_BETA:
                            loginV1 = true;
                            messageToSend.put("force_login", forceLogin);
                            messageToSend.put("is_header_enrichment", isHEReturning);
                            break;
                        case MOBITEL_LIVE:
                        case MOBITEL_UAT:
                        case MOBITEL_FUSION:
                            loginV1 = true;
                            messageToSend.put("force_login", forceLogin);
                            break;
                        case TSAT_LIVE:
                        case TSAT_BETA:
                        case TSAT_FUSION:
                        case AASTHA_LIVE:
                        case AASTHA_BETA:
                        case AASTHA_FUSION:
                            loginV1 = true;
                            messageToSend.put("version", 1);
                            messageToSend.put("force_login", forceLogin);
                            break;
                        case VIMTV_UAT:
                        case VIMTV_BETA:
                        case VIMTV_FUSION:
                        case VIMTV_LIVE:
                            loginV1 = true;
                            messageToSend.put("force_login", forceLogin);
                            break;
                    }
                }
            } catch (NullPointerException | JSONException ignored) {
            }
            RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
            UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
            Call<JsonObject> loginCallAPI = loginV1 ? userClientAPI.socialLogin(rb) : userClientAPI.loginUser(rb);
            requestAPI(loginCallAPI, ResponseType.UserObjectResponse, userCallback);
        }
    }


    /**
     * Sends the codes as selected_lang_codes and makes them the pending language, written to
     * preferences when the reply arrives. updateUserLanguagePreference uses this to push a single
     * stored language after a new session.
     */
    @Override
    public void updateUserPreferences(String productIds, UserCallback<String> userCallback) {
        JSONObject messageToSend = new JSONObject();
        try {

            messageToSend.put("selected_lang_codes", productIds);
        } catch (JSONException e) {
        }
        this.userPreferedLanguage = productIds;
        OttLog.error(TAG, "preferencesObject : " + messageToSend.toString());
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI mUserClientAPI=mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(mUserClientAPI.updateUserDisplayPreferences(rb),ResponseType.UserLanguagePreferenceResponse,userCallback);


    }

    /**
     * Sends one arbitrary key and value to the display-preferences endpoint. A null value leaves
     * the key out and sends {}.
     */
    @Override
    public void updateUserPreference(String key, String value, UserCallback<String> userCallback) {

        JSONObject messageToSend = new JSONObject();

        try {
            messageToSend.put(key, value);

        } catch (JSONException e) {
        }
        OttLog.error(TAG, "preferencesObject : " + messageToSend.toString());
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI mUserClientAPI=mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(mUserClientAPI.updateUserDisplayPreferences(rb),ResponseType.ServermessageResponse,userCallback);

    }

    /**
     * A null object is sent as {}; otherwise the caller's JSON goes unchanged.
     */
    @Override
    public void verifyOTP(JSONObject jsonObject, UserCallback<String> userCallback) {

        if (jsonObject == null)
            jsonObject = new JSONObject();
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        UserClientAPI mUserClientAPI=mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(mUserClientAPI.verifyOTP(rb),ResponseType.ServermessageResponse,userCallback);

    }

    /**
     * Plain registration, also used by the id-routing registerUser. It sends the password always,
     * email when non-empty, mobile when non-null, names when non-null, and the device fields. The
     * reply is stored as the logged-in user.
     */
    @Override
    public void registerUser(String email, String mobile, String password, String firstName, String lastName, UserCallback<User> userCallback) {
        JSONObject messageToSend = new JSONObject();

        try {
            messageToSend.put("password", password);
            if ((email != null) && (email.length() > 0)) {
                messageToSend.put("email", email);
            }
            if ((mobile != null)) {
                messageToSend.put("mobile", mobile);
            }
            messageToSend.put("os_version", DeviceUtils.os_version);
            messageToSend.put("app_version", DeviceUtils.app_version);
            messageToSend.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (firstName != null) {
                messageToSend.put("first_name", firstName);
            }
            if (lastName != null) {
                messageToSend.put("last_name", lastName);
            }
        } catch (JSONException ignored) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.registerUser(rb), ResponseType.UserObjectResponse, userCallback);
    }

    /**
     * Completes OTP registration from the reference id alone, adding the device fields that the
     * mobile-number variant does not send.
     */
    @Override
    public void registerUserWithOtp(int referenceId, int otp, UserCallback<User> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }

        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("reference_id", referenceId);
            messageToSend.put("otp", otp);
            messageToSend.put("os_version", DeviceUtils.os_version);
            messageToSend.put("app_version", DeviceUtils.app_version);
            messageToSend.put("manufacturer", DeviceUtils.deviceManufacturer);
        } catch (JSONException e) {
        }


        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.registerUserWithOtp(rb), ResponseType.UserObjectResponse, userCallback);

    }


    @Override
    public void updateUserPreferences(JSONObject jsonObject, final UserCallback<String> userCallback) {
        // jsonObject must not be null. The pending language is taken from its
        // "selected_lang_codes", or kept as the stored value when that key is absent.
        this.userPreferedLanguage = jsonObject.optString("selected_lang_codes", preferenceManager.getPreferedeLanguages());
        OttLog.error(TAG, "preferencesObject : " + jsonObject.toString());

        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
        UserClientAPI mUserClientAPI=mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(mUserClientAPI.updateUserDisplayPreferences(rb),ResponseType.UserLanguagePreferenceResponse,userCallback);


    }


    /**
     * Text-only support question. Question, description and category are sent as multipart text
     * parts with null replaced by "", and no file is attached.
     */
    @Override
    public void postQuestion(String question, String description, String supportCategory, UserCallback<String> userCallback) {
        //check for internet
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }

        RequestBody rbquestion = RequestBody.create(MediaType.parse("multipart/form-data"), question ==null?"":question);
        RequestBody rbdescription = RequestBody.create(MediaType.parse("multipart/form-data"), description==null?"":description);
        RequestBody rbcategory = RequestBody.create(MediaType.parse("multipart/form-data"),supportCategory==null?"":supportCategory);

        UserClientAPI userClientAPI = (UserClientAPI) SharedHelpers.createApiService(context, UserClientAPI.class);
        requestAPI(userClientAPI.postQuestion(rbquestion,rbdescription,rbcategory), ResponseType.ServermessageResponse, userCallback);

    }



    /**
     * Sends reference_key when it is not blank and reference_id otherwise, never both. Example:
     * key "abc" sends reference_key "abc", while key "  " sends reference_id. The caller's details
     * object becomes "params", and a null details leaves params out.
     */
    @Override
    public void signupWithPaymentComplete(int paymentReference, String referenceKey, JSONObject details, UserCallback<SignUPWithPaymentResponse> userCallback) {

        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }


        JSONObject messageToSend = new JSONObject();
        try {
            if(referenceKey != null && referenceKey.trim().length() > 0 ) {
                messageToSend.put("reference_key", referenceKey);
            }else
                messageToSend.put("reference_id", paymentReference);
            messageToSend.put("params", details);

        } catch (JSONException ignored) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.signUPWithPaymentComplete(rb), ResponseType.UserSignUPWithPaymentCompleteResponse, userCallback);



    }



    /**
     * Same reference_key or reference_id choice and params as the plain variant, wrapped with
     * request signup/payment/complete and read back through the encrypted parser.
     */
    @Override
    public void signupWithPaymentCompleteEnc(int paymentReference, String referenceKey, JSONObject details, UserCallback<SignUPWithPaymentResponse> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }

        JSONObject messageToSend = new JSONObject();
        JSONObject metadata = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        try {

            if(referenceKey != null && referenceKey.trim().length() > 0 ) {
                messageToSend.put("reference_key", referenceKey);
            }else
            messageToSend.put("reference_id", paymentReference);
            messageToSend.put("params", details);
            metadata.put("request", "signup/payment/complete");
            jsonBody.put("data", CipherUtils.getobfuscatedData(messageToSend.toString(), true, context));
            jsonBody.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
        } catch (JSONException ignored) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.signUPWithPaymentCompleteEnc(rb), ResponseType.EncryptedUserSignUPWithPaymentCompleteResponse, userCallback);


    }


    /**
     * Same body as the five-field registerUser, plus is_header_enrichment for the four tenant
     * build types listed.
     */
    @Override
    public void registerUser(String email, String mobile, String password, String firstName, String lastName, boolean isHEReturning, UserCallback<User> userCallback) {
        JSONObject messageToSend = new JSONObject();

        try {
            messageToSend.put("password", password);
            if ((email != null) && (email.length() > 0)) {
                messageToSend.put("email", email);
            }
            if ((mobile != null)) {
                messageToSend.put("mobile", mobile);
            }
            messageToSend.put("os_version", DeviceUtils.os_version);
            messageToSend.put("app_version", DeviceUtils.app_version);
            messageToSend.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (firstName != null) {
                messageToSend.put("first_name", firstName);
            }
            if (lastName != null) {
                messageToSend.put("last_name", lastName);
            }
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getTenantBuildType() != null) {
                switch (OttSDK.getInstance().getTenantBuildType()) {
                    case MOBITEL_BETA:
                    case MOBITEL_LIVE:
                    case MOBITEL_UAT:
                    case MOBITEL_FUSION:
                        messageToSend.put("is_header_enrichment", isHEReturning);
                }
            }
        } catch (JSONException | NullPointerException ignored) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.registerUser(rb), ResponseType.UserObjectResponse, userCallback);
    }



    /**
     * Auto-login with AUTO_LOGIN mode, the caller's login type and header enrichment off; no login
     * key is needed or sent.
     */
    @Override
    public void autologin(String loginId, String type, Boolean forceLogin, UserCallback<User> userCallback) {
        this.autologin(loginId, Constants.AUTO_LOGIN, type, false, forceLogin, null, userCallback);
    }

    /**
     * Password login with header enrichment off and no promotional-offer parameters.
     */
    @Override
    public void login(String loginId, String loginkey, Boolean forceLogin, UserCallback<User> userCallback) {
        this.login(loginId, loginkey, Constants.LOGIN_PASSWORD, false, forceLogin, null, userCallback);
    }

    /**
     * Password login with the caller's header-enrichment flag, which reaches the body only for the
     * build type that sends it.
     */
    @Override
    public void login(String loginId, String loginkey, boolean isHEReturning, Boolean forceLogin, UserCallback<User> userCallback) {
        this.login(loginId, loginkey, Constants.LOGIN_PASSWORD, isHEReturning, forceLogin, null, userCallback);
    }

    /**
     * Registration with user name and referral fields. Email and mobile are sent only when
     * non-empty, and user name and referral fields whenever non-null.
     */
    @Override
    public void registerUser(String email, String mobile, String password, String userName, String referId, String referredBy, UserCallback<User> userCallback) {
        JSONObject messageToSend = new JSONObject();
        try {
            messageToSend.put("password", password);
            if (email != null && email.length() > 0) {
                messageToSend.put("email", email);
            }
            if (mobile != null && mobile.length() > 0)
                messageToSend.put("mobile", mobile);

            messageToSend.put("os_version", DeviceUtils.os_version);
            messageToSend.put("app_version", DeviceUtils.app_version);
            messageToSend.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (userName != null)
                messageToSend.put("userName", userName);
            if (referId != null)
                messageToSend.put("referal_id", referId);
            if (referredBy != null)
                messageToSend.put("referral_type", referredBy);
        } catch (JSONException ignored) {
        }

        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageToSend.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.registerUser(rb), ResponseType.UserObjectResponse, userCallback);
    }

    /**
     * Sends the package ids in the CipherUtils envelope with request activate/packages, through
     * CipherUtils.getInstance(). The unwrapped reply is mapped to ActivatePackage.
     */
    @Override
    public void activatePackages(String productIds, UserCallback<ActivatePackage> userCallback) {
        JSONObject messageToSend = new JSONObject();
        JSONObject metadata = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        try {
            messageToSend.put("packageIds", productIds);
            metadata.put("request", "activate/packages");
            jsonBody.put("data", CipherUtils.getInstance().getobfuscatedData(messageToSend.toString(), true, context));
            jsonBody.put("metadata", CipherUtils.getInstance().getobfuscatedData(metadata.toString(), true, context));
        } catch (JSONException e) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        UserClientAPI mUserClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(mUserClientAPI.activatePackages(rb), ResponseType.EncryptedActivatePackageResponse, userCallback);
    }

    /**
     * Serialises the partner request model to JSON with DataHelper and maps the reply to
     * ActivatePartnerSuccess through getUserResponseData.
     */
    @Override
    public void activatePartner(ActivatePartner partnerRequest, UserCallback<ActivatePartnerSuccess> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            int resourceId =R.string.error_checkinternet;
            SharedHelpers.reportFailure(context.getResources(), resourceId, error, userCallback, error);
            return;
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), DataHelper.getInstance(context).getJSONObjectFromData(partnerRequest).toString());
        UserClientAPI mUserClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(mUserClientAPI.activatePartner(rb), ResponseType.activatePartner, userCallback);
    }

    /**
     * Selects a profile by id. The passCode is added only when non-null, so a profile can be
     * activated with no passCode in the body.
     */
    @Override
    public void activateUserProfile(int id, String key, UserCallback<String> userCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("profileId", id);
            if (key != null )
                jsonObject.put("passCode", key);
        } catch (JSONException ignored) {
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        UserClientAPI userClientAPI = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.activateUserProfile(rb), ResponseType.UserProfileActivate, userCallback);
    }

    /**
     * Reads the user from PreferenceManager. The response handlers write it on login and
     * registration and clear it on session expiry, new sessions and logout, so the value follows
     * the last such response handled.
     */
    @Override
    public User getLoggedUser() {
        return preferenceManager.getLoggedUser();
    }

}
