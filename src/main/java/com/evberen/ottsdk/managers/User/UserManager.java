/*
 * Declares the user-account operations of the SDK: sign-in and registration flows, OTP and
 * passcode handling, profiles, favourites, preferences, linked devices, questions and feedback.
 * Every method except getLoggedUser returns void and delivers its outcome later through a
 * UserCallback whose type argument is the payload that call yields. getLoggedUser is the single
 * synchronous member. Many operations come as overloads told apart by arity or argument types, and
 * several also have an Enc-suffixed counterpart, so a caller selects the variant by name and
 * argument list.
 */
package com.evberen.ottsdk.managers.User;

import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.ActivatePartner;
import com.evberen.ottsdk.model.ActivatePartnerSuccess;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.FingerPrint;
import com.evberen.ottsdk.model.OTP;
import com.evberen.ottsdk.model.Passcode;
import com.evberen.ottsdk.model.QRCode;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.ActivatePackage;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.ottsdk.model.user.ClientKeyResponse;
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
import com.evberen.ottsdk.utils.SessionListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface UserManager {

        /**
         * Nested in an interface, UserCallback is implicitly public and static and declares no
         * default methods. Every implementation must therefore supply all three methods, even when
         * a caller only cares about onSuccess.
         */
        interface UserCallback<T> {
                /**
                 * T is fixed per operation, for example String for resendOTP and List<UserProfile>
                 * for fetchUserProfilesList.
                 */
                void onSuccess(T object);

                /**
                 * Within this file Error means the imported com.evberen.ottsdk.model.Error,
                 * because a single-type import shadows java.lang.Error.
                 */
                void onFailure(Error errorResponse);

                /**
                 * Takes no argument, unlike onSuccess, so no payload of type T accompanies it.
                 */
                void onEmptySuccess();
        }

        void sessionListener(SessionListener sessionListener);

        /**
         * userId is a boxed Long, so null compiles as an argument. Any code that unboxes it would
         * then throw NullPointerException.
         */
        void resendOTP(Long userId, UserCallback<String> callback);

        void createUserProfile(JSONObject content, UserCallback<String> callback);

        void fetchUserProfilesList(UserCallback<List<UserProfile>> callback);

        void activateUserProfile(int profileId, String pin, UserCallback<String> callback);

        void doStreamPoll(String juspayId, UserCallback<String> userCallback);

        void getPollQuestions(UserCallback<String> callback);

        void doSocialLogin(String identityProvider, String appId, int appType, UserCallback<User> callback);

        /**
         * The two boolean flags are positional and of the same type, so swapping xMobile and
         * forceLogin still compiles.
         */
        void doForceLogin(String userNameOrMobileNumber, String password, boolean xMobile, boolean forceLogin, UserCallback<User> userCallback);

        void getGdprConsentStatus(long profileId, UserCallback<String> callback);

        void submitGdprConsent(long profileId, UserCallback<String> callback);

        void activatePackages(String session, UserCallback<ActivatePackage> callback);

        void expressoRegistration(String email, String clientKey, String clientCode, UserCallback<ExpressoRegistrationResponse> callback);

        void postQuestion(String question, String email, String name, UserCallback<String> callback);

        /**
         * Told apart from the three-string overload above by the extra mobile and category
         * arguments; both use a String callback.
         */
        void postQuestion(String question, String email, String name, String mobile, String category, UserCallback<String> callback);

        void updateEmail(String email, UserCallback<OTP> callback);

        void updateMobile(String email, UserCallback<OTP> callback);

        /**
         * otp is an int, so an entered code with leading zeros such as "0042" arrives as 42.
         * Callers must parse the typed digits to int first, and a code longer than ten digits
         * cannot be represented.
         */
        void verifyEmailOTP(String mobile, int otp, UserCallback<String> callback);

        void verifyMobileOTP(String email, int otp, UserCallback<String> callback);

        void authenticateUser(String emailOrMobile, String session, UserCallback<UserAuthentication> callback);

        void validateUser(String username, UserCallback<String> callback);

        void createUserProfileLock(JSONObject content, UserCallback<String> callback);

        void generatePasscode(UserCallback<Passcode> callback);

        void submitUserFeedback(String email, int rating, String feedback, UserCallback<String> callback);

        /**
         * The callback receives an org.json JSONObject rather than a model class, so callers parse
         * the fields themselves.
         */
        void getFavourites(String productCode, int rating, UserCallback<JSONObject> callback);

        void addUserFavourite(String contentId, UserCallback<String> callback);

        void fetchQuestionsList(String mobileNumberOrEmail, String profileLock, UserCallback<List<Questions>> callback);

        void validatePasscode(String passcode, UserCallback<String> callback);

        /**
         * This overload takes separate arguments; the other verifyOTP overload takes a single
         * JSONObject. Both report with a String callback.
         */
        void verifyOTP(String email, int otp, boolean xmobile, UserCallback<String> callback);

        void updateUserProfile(JSONObject profileForm, UserCallback<String> callback);

        void updateUserProfileLock(JSONObject profileForm, UserCallback<String> callback);

        void updateContentRating(String contentId, String rating, UserCallback<String> callback);

        void activatePartner(ActivatePartner object, UserCallback<ActivatePartnerSuccess> callback);

        /**
         * firstLogin is a boxed Boolean, so null is a third possible value besides true and false.
         * A four-argument call always resolves here, because the other login overload takes five
         * arguments: a primitive flag followed by its own Boolean.
         */
        void login(String app_id, String json, Boolean firstLogin, UserCallback<User> callback);

        void login(String app_id, String json, boolean passwordOrMismo, Boolean check, UserCallback<User> callback);

        void signupWithCaptcha(String app_id, String json, String qrcode, UserCallback<User> callback);

        void signinWithPasscode(String passcode, UserCallback<User> callback);

        void signinWithClientKey(String clientKey, UserCallback<ClientKeyResponse> callback);

        /**
         * The four registerUser overloads differ by their leading arguments before the callback.
         * They take four strings, five strings, five strings plus a boolean, or six strings.
         */
        void registerUser(String json, String app_id, String user_data, String password, UserCallback<User> callback);

        void registerUser(String json, String app_id, String user_data, String password, String password1, UserCallback<User> callback);

        void registerUser(String json, String app_id, String user_data, String password, String password1, boolean b, UserCallback<User> callback);

        void registerUser(String json, String app_id, String user_data, String password, String password1, String password2, UserCallback<User> callback);

        void signupWithPayment(String email, String password, String json, UserCallback<User> callback);

        /**
         * The other signupWithPaymentComplete overload replaces signature and repeatPassword with
         * a JSONObject. The arity difference keeps calls unambiguous, and the same holds for the
         * two Enc variants.
         */
        void signupWithPaymentComplete(int orderId, String paymentId, String signature, String repeatPassword, UserCallback<SignUPWithPaymentResponse> callback);

        /**
         * isAuthTokenToBeRefreshed is boxed, so null compiles here as well.
         */
        void autologin(String deviceuniquename, String email, Boolean isAuthTokenToBeRefreshed, UserCallback<User> callback);

        void verifyOTP(JSONObject json, UserCallback<String> callback);

        /**
         * Unlike the overload below, this one carries currentOTP as a String, which keeps leading
         * zeros. emailOtp and price stay ints.
         */
        void registerUserWithOtp(String currentOTP, int emailOtp, int price, UserCallback<User> callback);

        void registerUserWithOtp(int id, int currentOTP, UserCallback<User> callback);

        void sendClickData(String json, UserCallback<String> callback);

        void generateOTP(String mobile, String otpType, UserCallback<OTP> callback);

        void generateQRCode(String sessionId, UserCallback<QRCode> callback);

        void getGenres(UserCallback<JSONArray> callback);

        /**
         * Two-string form; the JSONObject overload below covers the same operation with a
         * structured form.
         */
        void updateUserPreference(String genreContentKey, String userEmailOrMobileNumber, UserCallback<String> callback);

        void updateUserPreference(JSONObject profileForm, UserCallback<String> callback);

        /**
         * The device is identified by the Device enum rather than by a raw number.
         */
        void sendNotificationToken(String securityPassword, String userId, Device deviceId, UserCallback<String> callback);

        void getUserInfo(UserCallback<User> callback);

        void changePassword(String userId, String password, String mobile, UserCallback<String> callback);

        void updatePassword(String mobile, int countryCode, String oldPassword, UserCallback<String> callback);

        void getUserFavourites(UserCallback<List<Section.SectionData>> callback);

        void logout(UserCallback<String> callback);

        void logoutSession(String sessionId, UserCallback<String> callback);

        void getUserAdditionalDetails(UserCallback<UserAdditionalDetails> callback);

        void signupValidate(JSONObject json, UserCallback<UserResponse> callback);

        void signupComplete(JSONObject json, UserCallback<UserResponse> callback);

        void sendMyrecoEvents(JSONObject profileForm, UserCallback<String> callback);

        void getUserLinkedDevices(UserCallback<List<UserLinkedDevices>> callback);

        /**
         * initialcount and maxcount are passed as Strings, so numeric counts must be converted
         * with String.valueOf or similar before the call.
         */
        void getUserLinkedDevicesWithVersion(int profileid_searchString, String initialcount, String maxcount, UserCallback<UserLinkedDevicesWithVersion> callback);

        void delinkUserDevice(String usernameoremail, int deviceId, UserCallback<String> callback);

        void getSigninWithPasscodeDetails(UserCallback<PasscodeDetails> callback);

        void getSubscribeUpgradeJsonData(String propertyCode, UserCallback<PasscodeDetails> callback);

        void registerWithSocialLogin(String json, String identityProvider, String appId, String referenceLeadId, String referralCode, String userException, String additionalParams, UserCallback<User> callback);

        void registerWithSocialLoginEnc(String json, String identityProvider, String appId, String referenceLeadId, String referralCode, String userException, String additionalParams, UserCallback<User> callback);

        void getUserSubscriptionOffer(UserCallback<UserSubscriptionOffer> callback);

        void fetchOfferDetails(String identityProvider, UserCallback<UserOfferDetails> callback);

        void getUserActiveSessions(UserCallback<List<UserLinkedDevices>> callback);

        void removedStreamActiveSession(String usernameoremail, UserCallback<String> callback);

        void getMyQuestions(String profileId, String questionId, String userEmailOrMobile, UserCallback<PublishedQuestions> callback);

        void submitPollAnswer(JSONObject response, UserCallback<String> callback);

        void getPollResults(UserCallback<String> callback);

        /**
         * Calling updateUserPreferences(null, callback) does not compile, because a null literal
         * fits both this JSONObject overload and the single-String overload below. A null argument
         * must be cast to pick one.
         */
        void updateUserPreferences(JSONObject settings, UserCallback<String> callback);

        void getUserProfileForm(String propertyCode, String deviceType, UserCallback<List<UserProfileForm>> callback);

        void updateUserPreferences(String settingId, String key, UserCallback<String> callback);

        void updateUserPreferences(String settings, UserCallback<String> callback);

        void updateUserLanguageGenrePreferences(String languages, String genres, UserCallback<String> callback);

        void userLiked(String contentId, int likeType, UserCallback<String> callback);

        void updateUserTimeZonePreference(String setThreshold, UserCallback<String> callback);

        void updateUnifySeriesRecord(String password, int propertyId, UserCallback<String> callback);

        /**
         * otp is an int, with the same leading-zero loss as the other int OTP parameters.
         * rememberMe is a boxed Boolean that may be null.
         */
        void loginWithOTP(String emailOrMobile, int otp, Boolean rememberMe, UserCallback<User> callback);

        /**
         * Same as the overload above with an added boxed agreementType; two Boolean arguments in a
         * row can be swapped without a compile error.
         */
        void loginWithOTP(String emailOrMobile, int otp, Boolean rememberMe, Boolean agreementType, UserCallback<User> callback);

        void getActiveStreamSessions(String tenantCode, UserCallback<List<ActiveStreamSessions>> callback);

        void getGenreContent(String callId, String callSource, UserCallback<JSONArray> callback);

        void tivoCancelFlow(int json, UserCallback<Section.SectionData> callback);

        /**
         * Takes only the identifier and password, unlike the login overloads, which take an app id
         * and a JSON string.
         */
        void loginEnc(String emailOrMobile, String password, UserCallback<User> callback);

        void signupValidateEnc(JSONObject json, UserCallback<UserResponse> callback);

        void signupCompleteEnc(JSONObject json, UserCallback<UserResponse> callback);

        void getUserInfoEnc(UserCallback<User> callback);

        void registerUserEnc(String json, String password, String confirmPassword, String emailOrMobile, String locale, String referralCode, UserCallback<User> callback);

        void changePasswordEnc(String userId, String password, String mobile, UserCallback<String> callback);

        void signupWithPaymentEnc(String email, String password, String json, UserCallback<User> callback);

        void signupWithPaymentCompleteEnc(int orderId, String paymentId, String signature, String repeatPassword, UserCallback<SignUPWithPaymentResponse> callback);

        void getFingerPrintListner(UserCallback<FingerPrint> callback);

        void authenticateUserWithSSO(UserAuthSSORequestBody body, UserCallback<UserAuthSSO> callback);

        void doSocialLoginEnc(String identityProvider, String appId, int appType, UserCallback<User> callback);

        void signupWithPaymentCompleteEnc(int orderId, String paymentId, JSONObject alternateIDs, UserCallback<SignUPWithPaymentResponse> callback);

        void signupWithPaymentComplete(int orderId, String paymentId, JSONObject alternateIDs, UserCallback<SignUPWithPaymentResponse> callback);

        void submitInstallReferrerDetails(JSONObject json, UserCallback<JSONObject> callback);

        void updateUserDisplayPreference(String activeUserSession, UserCallback<String> callback);

        /**
         * Paged form of the parameterless getUserFavourites, with the same
         * List<Section.SectionData> callback. offset and limit are ints chosen by the caller.
         */
        void getUserFavourites(int offset, int limit, UserCallback<List<Section.SectionData>> callback);

        void addToRemoveFromFavourites(String session, int memberId, String service, String type, UserCallback<String> callback);

        void removeUserFavourite(String activeSessionId, UserCallback<String> callback);

        /**
         * profileId is a boxed Long here, while activateUserProfile takes an int and the GDPR
         * methods take a primitive long. Narrowing a long above Integer.MAX_VALUE (2147483647) to
         * int wraps it to a negative value, so conversions between these methods need care.
         */
        void validateUserProfilePin(Long profileId, String pin, UserCallback<String> callback);

        /**
         * autoLogin is a primitive boolean, so unlike the boxed flags elsewhere it cannot be null.
         */
        void registerUserV2(String json, String password, String confirmPassword, String emailOrMobile, String locale, boolean autoLogin, UserCallback<User> callback);

        /**
         * The signed-in user as stored in the preferences, or null when no one is signed in.
         */
        User getLoggedUser();
}
