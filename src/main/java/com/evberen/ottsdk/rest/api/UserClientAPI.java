/*
 * Maps each user-account call to a Retrofit method that returns an unstarted Call of raw Gson
 * JsonObject, so callers read the fields themselves. POST methods take a ready-built RequestBody
 * that is sent unchanged, so its bytes and content type are set by the caller. GET methods carry
 * their inputs as query parameters. Methods marked @Url ignore the relative paths and go to the
 * address they are given. Several names appear twice as overloads on one path that differ only in
 * which parameters are sent.
 */
package com.evberen.ottsdk.rest.api;

import com.google.gson.JsonObject;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit service for user accounts: sign-in, sign-up, OTP, profiles, devices, preferences. Paths are relative to the client's base URL.
 */
public interface UserClientAPI {

    /**
     * Retrofit takes the Content-Type header from rb's own media type and adds no fields to the
     * body.
     */
    @POST("service/api/v1/user/activatePackages")
    Call<JsonObject> activatePackages(@Body RequestBody rb);

    @POST("service/api/v1/user/activatePartner")
    Call<JsonObject> activatePartner(@Body RequestBody rb);

    @POST("service/api/v1/user/activateUserProfile")
    Call<JsonObject> activateUserProfile(@Body RequestBody rb);

    /**
     * favourite is a primitive int, so it is always sent as decimal text. A null contentId,
     * parentId or contentTypeId leaves that key out.
     */
    @GET("service/api/v1/user/addToRemoveFromFavourites")
    Call<JsonObject> addToRemoveFromFavourites(@Query("contentId") String contentId, @Query("favourite") int favourite, @Query("parentId") String parentId, @Query("contentTypeId") String contentTypeId);

    /**
     * Both the user id and the OTP travel as query parameters, so both appear in the request URL.
     */
    @GET("service/api/v1/user/authenticateUser")
    Call<JsonObject> authenticateUser(@Query("userId") String userId, @Query("otp") String otp);

    @POST("service/api/v1/user/changePassword")
    Call<JsonObject> changePassword(@Body RequestBody rb);

    @POST("service/api/v1/user/changePasswordEnc")
    Call<JsonObject> changePasswordEnc(@Body RequestBody rb);

    @POST("service/api/v1/user/createUserProfile")
    Call<JsonObject> createUserProfile(@Body RequestBody rb);

    @POST("service/api/v1/user/createUserProfileLock")
    Call<JsonObject> createUserProfileLock(@Body RequestBody rb);

    @POST("service/api/v1/user/delinkDevice")
    Call<JsonObject> delinkDevice(@Body RequestBody rb);

    /**
     * An absolute streamLinkUrl replaces the base URL entirely, while a relative one is resolved
     * against it. Each poll needs a fresh Call, since a Call can run only once.
     */
    @GET
    Call<JsonObject> doStreamPoll(@Url String streamLinkUrl);

    /**
     * Combines both styles: expressoToken goes in the URL query, and rb is the request body.
     */
    @POST("service/api/v1/user/expressoRegistration")
    Call<JsonObject> expressoRegistration(@Query("expressoToken") String expressoToken, @Body RequestBody rb);

    @GET("service/api/v1/user/fetchQuestionsList")
    Call<JsonObject> fetchQuestionsList(@Query("type") String type, @Query("questionId") String questionId);

    /**
     * Takes no arguments, so the request carries only the path plus whatever the underlying HTTP
     * client adds.
     */
    @GET("service/api/v1/user/fetchUserProfilesList")
    Call<JsonObject> fetchUserProfilesList();

    @POST("service/api/v1/user/generateOTP")
    Call<JsonObject> generateOTP(@Body RequestBody rb);

    @GET("service/api/v1/user/generatePasscode")
    Call<JsonObject> generatePasscode();

    @GET("service/api/v1/user/generateQRCode")
    Call<JsonObject> generateQRCode(@Query("qrCode") String qrCode);

    @GET("service/api/v1/user/getActiveStreamSessions")
    Call<JsonObject> getActiveStreamSessions(@Query("playAsset") String playAsset);

    /**
     * pageNumber is always present, so page 0 is sent as "0" rather than being omitted.
     */
    @GET("service/api/v1/user/getFavourite")
    Call<JsonObject> getFavourite(@Query("contentPathNetworkId") String contentPathNetworkId, @Query("pageNumber") int pageNumber);

    @GET("service/api/v1/user/getFingerPrintData")
    Call<JsonObject> getFingerPrintData();

    /**
     * A primitive long, so profileId is always in the query, even when it is 0.
     */
    @GET("service/api/v1/user/getGdprConsentStatus")
    Call<JsonObject> getGdprConsentStatus(@Query("profileId") long profileId);

    @GET("service/api/v1/user/getGenreContent")
    Call<JsonObject> getGenreContent(@Query("genre") String genre, @Query("language") String language);

    @GET("service/api/v1/user/getGenres")
    Call<JsonObject> getGenres();

    @GET("service/api/v1/user/getMyQuestions")
    Call<JsonObject> getMyQuestions(@Query("pageNo") String pageNo, @Query("fromDate") String fromDate, @Query("toDate") String toDate);

    @GET("service/api/v1/user/getOfferDetails")
    Call<JsonObject> getOfferDetails(@Query("packageId") String packageId);

    @GET("service/api/v1/user/getPollQuestion")
    Call<JsonObject> getPollQuestion();

    @GET("service/api/v1/user/getPollResult")
    Call<JsonObject> getPollResult();

    /**
     * The caller supplies the whole address. An absolute URL here bypasses the base URL.
     */
    @GET
    Call<JsonObject> getSigninWithPasscodeDetails(@Url String url);

    @GET
    Call<JsonObject> getSubscribeUpgradeJsonData(@Url String url);

    @GET("service/api/v1/user/getUserActiveSessions")
    Call<JsonObject> getUserActiveSessions();

    @GET("service/api/v1/user/getUserAdditionalDetails")
    Call<JsonObject> getUserAdditionalDetails();

    @GET("service/api/v1/user/getUserFavourites")
    Call<JsonObject> getUserFavourites();

    /**
     * Same path as the no-argument overload, plus both paging values, which are always sent
     * because they are primitives.
     */
    @GET("service/api/v1/user/getUserFavourites")
    Call<JsonObject> getUserFavourites(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @GET("service/api/v1/user/getUserInfo")
    Call<JsonObject> getUserInfo();

    /**
     * Called with a null msisdn, this builds the same URL as the no-argument getUserInfo.
     */
    @GET("service/api/v1/user/getUserInfo")
    Call<JsonObject> getUserInfo(@Query("msisdn") String msisdn);

    @POST("service/api/v1/user/getUserInfoEnc")
    Call<JsonObject> getUserInfoEnc(@Body RequestBody rb);

    @GET("service/api/v1/user/getUserLinkedDevices")
    Call<JsonObject> getUserLinkedDevices();

    /**
     * Reaches a separate endpoint from getUserLinkedDevices and passes its input in the body
     * instead of the query.
     */
    @POST("service/api/v1/user/getUserLinkedDevicesWithBody")
    Call<JsonObject> getUserLinkedDevicesWithBody(@Body RequestBody rb);

    @GET("service/api/v1/user/getUserProfileForm")
    Call<JsonObject> getUserProfileForm(@Query("fromDate") String fromDate, @Query("toDate") String toDate);

    @GET("service/api/v1/user/getUserSubscriptionOffers")
    Call<JsonObject> getUserSubscriptionOffers();

    @POST("service/api/v1/user/loginEnc")
    Call<JsonObject> loginEnc(@Body RequestBody rb);

    @POST("service/api/v1/user/loginUser")
    Call<JsonObject> loginUser(@Body RequestBody rb);

    @POST("service/api/v1/user/logout")
    Call<JsonObject> logout(@HeaderMap Map<String, String> headers);

    /**
     * loginkey is the only input and goes in the URL query.
     */
    @GET("service/api/v1/user/logoutSession")
    Call<JsonObject> logoutSession(@Query("loginkey") String loginkey);

    @Multipart
    @POST("service/api/v1/user/postQuestion")
    Call<JsonObject> postQuestion(@Part("question") RequestBody question, @Part("description") RequestBody description, @Part("category") RequestBody category);

    /**
     * The unnamed file part must be a MultipartBody.Part that carries its own name and headers. A
     * null file drops the part and still sends the text fields.
     */
    @Multipart
    @POST("service/api/v1/user/postQuestion")
    Call<JsonObject> postQuestion(@Part("question") RequestBody question, @Part("description") RequestBody description, @Part("category") RequestBody category, @Part("subCategory") RequestBody subCategory, @Part MultipartBody.Part file);

    @POST("service/api/v1/user/registerUser")
    Call<JsonObject> registerUser(@Body RequestBody rb);

    @POST("service/api/v1/user/registerUserEnc")
    Call<JsonObject> registerUserEnc(@Body RequestBody rb);

    /**
     * A separate endpoint from registerUser; the two differ only in path, and the body format is
     * up to the caller.
     */
    @POST("service/api/v1/user/registerUserV2")
    Call<JsonObject> registerUserV2(@Body RequestBody rb);

    @POST("service/api/v1/user/registerUserWithOtp")
    Call<JsonObject> registerUserWithOtp(@Body RequestBody rb);

    @POST("service/api/v1/user/registerWithSocialLogin")
    Call<JsonObject> registerWithSocialLogin(@Body RequestBody rb);

    /**
     * Mirrors getActiveStreamSessions with the same playAsset key but a different path. Passing
     * the same value targets the same asset.
     */
    @GET("service/api/v1/user/removeActiveStreamSession")
    Call<JsonObject> removeActiveStreamSession(@Query("playAsset") String playAsset);

    @POST("service/api/v1/user/resendOTP")
    Call<JsonObject> resendOTP(@Body RequestBody rb);

    @GET("service/api/v1/user/sendClickData")
    Call<JsonObject> sendClickData(@Query("path") String path);

    @POST("service/api/v1/user/sendMyrecoEvents")
    Call<JsonObject> sendMyrecoEvents(@Body RequestBody rb);

    @POST("service/api/v1/user/sendNotificationToken")
    Call<JsonObject> sendNotificationToken(@Body RequestBody rb);

    @POST("service/api/v1/user/signInWithPasscode")
    Call<JsonObject> signInWithPasscode(@Body RequestBody rb);

    @POST("service/api/v1/user/signUPWithPayment")
    Call<JsonObject> signUPWithPayment(@Body RequestBody rb);

    @POST("service/api/v1/user/signUPWithPaymentComplete")
    Call<JsonObject> signUPWithPaymentComplete(@Body RequestBody rb);

    @POST("service/api/v1/user/signUPWithPaymentCompleteEnc")
    Call<JsonObject> signUPWithPaymentCompleteEnc(@Body RequestBody rb);

    @POST("service/api/v1/user/signUPWithPaymentEnc")
    Call<JsonObject> signUPWithPaymentEnc(@Body RequestBody rb);

    /**
     * Sends no parameters, so any client key must come from what the HTTP client attaches.
     */
    @GET("service/api/v1/user/signinWithClientKey")
    Call<JsonObject> signinWithClientKey();

    @POST("service/api/v1/user/signupComplete")
    Call<JsonObject> signupComplete(@Body RequestBody rb);

    @POST("service/api/v1/user/signupCompleteEnc")
    Call<JsonObject> signupCompleteEnc(@Body RequestBody rb);

    @POST("service/api/v1/user/signupValidate")
    Call<JsonObject> signupValidate(@Body RequestBody rb);

    @POST("service/api/v1/user/signupValidateEnc")
    Call<JsonObject> signupValidateEnc(@Body RequestBody rb);

    @POST("service/api/v1/user/socialLogin")
    Call<JsonObject> socialLogin(@Body RequestBody rb);

    /**
     * The path spelling is what the server receives. Changing it, even to match socialLogin,
     * changes the URL called.
     */
    @POST("service/api/v1/user/socilaLoginEnc")
    Call<JsonObject> socilaLoginEnc(@Body RequestBody rb);

    /**
     * A GET with only profileId in the query: the consent is submitted without a body.
     */
    @GET("service/api/v1/user/submitGdprConsent")
    Call<JsonObject> submitGdprConsent(@Query("profileId") long profileId);

    @POST("service/api/v1/user/submitInstallReferrerDetails")
    Call<JsonObject> submitInstallReferrerDetails(@Body RequestBody rb);

    @POST("service/api/v1/user/submitPollAnswer")
    Call<JsonObject> submitPollAnswer(@Body RequestBody rb);

    /**
     * rating is a primitive int and always sent. A null feedback or genreId is omitted from the
     * query.
     */
    @GET("service/api/v1/user/submitUserFeeback")
    Call<JsonObject> submitUserFeeback(@Query("feedback") String feedback, @Query("rating") int rating, @Query("genreId") String genreId);

    /**
     * flag is always present in the query, including when it is 0.
     */
    @GET("service/api/v1/user/tivoCancelFlow")
    Call<JsonObject> tivoCancelFlow(@Query("flag") int flag);

    @GET("service/api/v1/user/updateContentRating")
    Call<JsonObject> updateContentRating(@Query("contentId") String contentId, @Query("rating") String rating);

    @POST("service/api/v1/user/updateEmail")
    Call<JsonObject> updateEmail(@Body RequestBody rb);

    @POST("service/api/v1/user/updateMobile")
    Call<JsonObject> updateMobile(@Body RequestBody rb);

    @POST("service/api/v1/user/updatePassword")
    Call<JsonObject> updatePassword(@Body RequestBody rb);

    /**
     * duration is a primitive int and always sent. A null path drops only the path key.
     */
    @GET("service/api/v1/user/updateUnifySeriesRecord")
    Call<JsonObject> updateUnifySeriesRecord(@Query("path") String path, @Query("duration") int duration);

    @POST("service/api/v1/user/updateUserDisplayPreferences")
    Call<JsonObject> updateUserDisplayPreferences(@Body RequestBody rb);

    /**
     * arg1 is always sent. A null contentId leaves that key out.
     */
    @GET("service/api/v1/user/updateUserFavourites")
    Call<JsonObject> updateUserFavourites(@Query("contentId") String contentId, @Query("arg1") int arg1);

    @POST("service/api/v1/user/updateUserPreferences")
    Call<JsonObject> updateUserPreferences(@Body RequestBody rb);

    @POST("service/api/v1/user/updateUserProfile")
    Call<JsonObject> updateUserProfile(@Body RequestBody rb);

    @POST("service/api/v1/user/updateUserProfileLock")
    Call<JsonObject> updateUserProfileLock(@Body RequestBody rb);

    @POST("service/api/v1/user/userAuthenticateSSO")
    Call<JsonObject> userAuthenticateSSO(@Body RequestBody rb);

    /**
     * Like updateContentRating, but rating is an int here rather than a String, and the content
     * key is contentPath.
     */
    @GET("service/api/v1/user/userLiked")
    Call<JsonObject> userLiked(@Query("contentPath") String contentPath, @Query("rating") int rating);

    @POST("service/api/v1/user/validatePasscode")
    Call<JsonObject> validatePasscode(@Body RequestBody rb);

    @GET("service/api/v1/user/validateUser")
    Call<JsonObject> validateUser(@Query("email") String email);

    /**
     * userProfileId is a boxed Long, so null omits the key, unlike the primitive profile ids used
     * elsewhere.
     */
    @GET("service/api/v1/user/validateUserProfilePin")
    Call<JsonObject> validateUserProfilePin(@Query("userProfileId") Long userProfileId, @Query("passPin") String passPin);

    @POST("service/api/v1/user/verifyEmailOTP")
    Call<JsonObject> verifyEmailOTP(@Body RequestBody rb);

    @POST("service/api/v1/user/verifyMobileOTP")
    Call<JsonObject> verifyMobileOTP(@Body RequestBody rb);

    /**
     * Third OTP check next to verifyEmailOTP and verifyMobileOTP. All three only post the caller's
     * body to their own path.
     */
    @POST("service/api/v1/user/verifyOTP")
    Call<JsonObject> verifyOTP(@Body RequestBody rb);
}
