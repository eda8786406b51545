/*
 * Sends the SDK's payment and subscription requests through Retrofit and turns each JSON reply
 * into the model class the caller's PaymentCallback expects. Each public method builds a call from
 * query arguments, a plain JSON body, or a body whose data and metadata fields come from
 * CipherUtils. It then passes the call and a ResponseType to requestAPI, which checks connectivity
 * and enqueues a clone with the callback from getCallback. That callback picks a parser and a
 * model class from the ResponseType. A reply parsed to an Error with code 401 runs
 * generateSession, which clears and refills the session values in the PreferenceManager, and the
 * request is then resent through OkHttp with getOkHttpCallback, which posts each result to the
 * main thread.
 */
package com.evberen.ottsdk.managers.Payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evberen.ottsdk.OttSDK;
import com.vimtv.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.PackagePreInfo;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.payments.ActivePackagesResponseV2;
import com.evberen.ottsdk.model.payments.AddOnPackages;
import com.evberen.ottsdk.model.payments.AddOnPackagesV2;
import com.evberen.ottsdk.model.payments.AppliedCoupon;
import com.evberen.ottsdk.model.payments.CCDetails;
import com.evberen.ottsdk.model.payments.CCInfo;
import com.evberen.ottsdk.model.payments.CancelReasons;
import com.evberen.ottsdk.model.payments.CellulantPackageDetails;
import com.evberen.ottsdk.model.payments.InitiateJuspay;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.ottsdk.model.payments.OrderSummaryResponse;
import com.evberen.ottsdk.model.payments.Packages;
import com.evberen.ottsdk.model.payments.PackagesV2;
import com.evberen.ottsdk.model.payments.PackagesV3;
import com.evberen.ottsdk.model.payments.PayBillDetails;
import com.evberen.ottsdk.model.payments.PaymentGateWay;
import com.evberen.ottsdk.model.payments.ProcessJuspay;
import com.evberen.ottsdk.model.payments.RedeemStatus;
import com.evberen.ottsdk.model.payments.TransactionHistory;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.PaymentAPI;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.DisplayMessagesResponse;
import com.evberen.ottsdk.utils.MultipleMessagesResponse;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;
import com.evberen.ottsdk.utils.SessionListener;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no per-request state. The only field that changes after construction is the session
 * listener. Session values live in the PreferenceManager, and the HTTP clients live in the
 * RestAdapter singleton, which generateSession also reaches through RestAdapter.getInstance.
 */
public class PaymentManagerImpl implements PaymentManager {

    /**
     * Tag passed to every OttLog call in this class; it is used as it stands for both the
     * error-level and the debug-level lines.
     */
    public String TAG = "UserManagerImpl";
    /**
     * The RestAdapter singleton, taken once in the constructor. API clients are asked for on each
     * call through getApiClient or getPaymentClient rather than kept in fields here, so each
     * request is built from whatever client the adapter holds at that moment.
     */
    private RestAdapter mRestAdapter;
    /**
     * Source of the device id, device type, tenant, sub-type, product and display-language values
     * sent when a session is created. generateSession also clears and refills the stored session
     * id and session info here, and executePayPalPayment reads the tenant code from it.
     */
    private PreferenceManager preferenceManager;
    /**
     * Stays null until sessionListener is called. The 401 handling notifies it only when a
     * logged-in user is stored, and skips the notice while it is null.
     */
    private SessionListener mSessionListener;

    /**
     * Used for error-message resources, the connectivity check, DataHelper and CipherUtils. Almost
     * every path dereferences it, so it must not be null for those paths to work.
     */
    private Context context;


    /**
     * Only stores its arguments and takes the RestAdapter singleton; no request is made and no
     * session is created until a public method is called.
     */
    public PaymentManagerImpl(Context context, PreferenceManager preferenceManager) {
        this.context = context;
        this.preferenceManager = preferenceManager;
        mRestAdapter = RestAdapter.getInstance(context);
    }

    /**
     * Builds the Retrofit callback that requestAPI attaches to every request. The two switches
     * must agree with each other. A type that the first switch parses as an array must be cast to
     * JSONArray in the second, and one parsed as an object must be cast to JSONObject; otherwise
     * the cast throws ClassCastException. A type that is absent from the second switch gets
     * neither onSuccess nor onFailure. Each model class chosen there must also match the caller's
     * PaymentCallback type, because the callback is used raw.
     */
    private <T, U> Callback<T> getCallback(ResponseType type, PaymentCallback callback) {
        return new Callback<T>() {

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                OttLog.error(TAG, "code:" + Integer.toString(response.code()));
                // Only status 200 is parsed. Any other status, including 201 or 204, goes to the
                // else branch as an Error that carries that status code and the HTTP reason
                // phrase, and the body is not read.
                if (response.code() == 200) {
                    Object object = null;
                    // list responses are parsed as arrays, encrypted ones are decrypted first
                    switch (type) {
                        case PaymentContentResponse:
                        case PaymentResponse:
                        case ActivePackagesResponse:
                        case TransactionHistoryResponse:
                        case addOnPackageResponseV2:
                        case CCdetailsResponse:
                            // response.body() is the Gson JsonObject of the call, and its toString
                            // yields the JSON text, which DataHelper parses again. For these six
                            // list types the result is either an Error or a value that the second
                            // switch casts to JSONArray.
                            object = DataHelper.getInstance(context).getResponseArrayObject(response.body().toString());
                            break;
                        case UpdateCCDetailsResponse:
                        case EncryptedAddNewCardResponse:
                        case EncryptedPaymentOrderIdResponse:
                        case EncryptedChangePackage:
                        case EncryptedUpgradePackage:
                            // These five types come back in encoded form and are decoded by
                            // getEncryptedResponseJsonData. The decoded result is later read as a
                            // JSONObject. Their requests are built from CipherUtils output in the
                            // matching Enc methods, except for the card-details update.
                            object = DataHelper.getInstance(context).getEncryptedResponseJsonData(response.body().toString());
                            break;
                        case JuspayProcessResponse:
                            // Only this type has a parser of its own. The matching initiate type,
                            // JuspayInitiateResponse, goes through the default parser below.
                            object = DataHelper.getInstance(context).getJuspayProcessResponseObject(response.body().toString());
                            break;
                        default:
                            // Every type not named above, including the order, package, coupon,
                            // token and message replies, is parsed as a single JSON object.
                            object = DataHelper.getInstance(context).getResponseObject(response.body().toString());
                            break;
                    }
                    // DataHelper reports a server-side failure by returning an Error in place of
                    // data, so this test must come before any cast to JSONArray or JSONObject.
                    if (object instanceof Error) {
                        final Error error = (Error) object;
                        OttLog.error(TAG, "Error code:" + error.getCode());
                        // 401 is the only code that triggers recovery. Any other error code and
                        // message from the parsed body go straight to onFailure.
                        if (error.getCode() == 401) {
                            // session expired: create a new session and retry the request
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                // The stored user is cleared before the listener is told. The
                                // notice is sent only when a user was stored, so an expiry with no
                                // stored user goes straight to creating a session.
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null) {
                                    mSessionListener.onSessionExpired(error);
                                }
                            }
                            // Caching is a static switch on RestAdapter, so turning it off here
                            // affects every later request made through the adapter. Nothing in
                            // this class turns it back on.
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            // generateSession clears the stored user, the session id and the
                            // session info again before it asks for a new session. A failure there
                            // ends the original call with the session error instead of the 401.
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onSuccess(SessionInfo responseBody) {
                                    // The client is reset a second time after the new session has
                                    // been stored and before getHttpClient is asked for the host's
                                    // client to resend on.
                                    RestAdapter.getInstance(context).resetClient();
                                    // The original request is resent as built, through the OkHttp
                                    // client for its host, with an OkHttp callback. Its result
                                    // therefore arrives on an OkHttp worker thread, which is why
                                    // getOkHttpCallback hands results to the main thread. A resent
                                    // call that again reports 401 starts another session and is
                                    // then answered with that error.
                                    FirebasePerfOkHttpClient.enqueue(mRestAdapter.getHttpClient(call.request().url().host()).newCall(call.request()).clone(), getOkHttpCallback(type, callback));
                                }

                                @Override
                                public void onFailure(Error error) {
                                    // The caller sees the session request's error, for example a
                                    // timeout message with API_REQUEST_FAILED, not the 401 that
                                    // started the recovery.
                                    callback.onFailure(error);
                                }
                            });
                        } else {
                            // Errors with any other code keep the code and message that the server
                            // sent.
                            callback.onFailure(error);
                        }

                    } else {
                        OttLog.error(TAG, "Not Error Instance");
                        // Turns the parsed value into the caller's model. List types go through
                        // getDataFromArray and produce a List of the class. Object types go
                        // through getDataFromJSONObject and produce a single instance.
                        switch (type) {
                            case PaymentResponse:
                                // PaymentResponse serves both getPackages and
                                // getPackagesForContent, so both callers receive a List of
                                // Packages.
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, Packages.class));
                                break;
                            case PaymentContentResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, PackagesV2.class));
                                break;
                            case ActivePackagesResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, ActivePackagesResponse.class));
                                break;
                            case TransactionHistoryResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, TransactionHistory.class));
                                break;
                            case addOnPackageResponseV2:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, AddOnPackagesV2.class));
                                break;
                            case CCdetailsResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, CCDetails.class));
                                break;
                            // OrderIdResponse is shared by the encrypted checkout, every
                            // package-change type, gift packs and payment orders, so a change to
                            // that model affects all of these calls.
                            case EncryptedPaymentOrderIdResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderIdResponse.class));
                                break;

                            // The card-details update comes back encoded and ends as a single
                            // CCInfo, not as a list like CCdetailsResponse.
                            case UpdateCCDetailsResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, CCInfo.class));
                                break;
                            case EncryptedAddNewCardResponse:
                                try {
                                    // Only the message field reaches the caller. A decoded reply
                                    // without that field ends in onFailure with API_REQUEST_FAILED
                                    // and the JSONException text.
                                    callback.onSuccess(((JSONObject) object).getString("message"));
                                } catch (JSONException e) {
                                    callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                }
                                break;
                            // Plain, upgrade, downgrade and both encrypted package-change types
                            // end in the same model. They differ only in how the first switch
                            // decoded the body.
                            case changePackage:
                            case DowngradePackage:
                            case UpgradePackage:
                            case EncryptedChangePackage:
                            case EncryptedUpgradePackage:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderIdResponse.class));
                                break;
                            case ActivePackagesResponseV2:
                                // The V2 active-packages reply is one object, unlike
                                // ActivePackagesResponse, which is read as an array.
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, ActivePackagesResponseV2.class));
                                break;
                            case addOnPackageResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, AddOnPackages.class));
                                break;
                            case PackagePreInfo:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PackagePreInfo.class));
                                break;
                            case cancelSubscriptionReasonsResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, CancelReasons.class));
                                break;
                            // Gift-pack replies are read in exactly the same way as payment-order
                            // replies.
                            case GiftPackResponse:
                            case PaymentOrderResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderIdResponse.class));
                                break;
                            case PaymentOrderSummaryResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderSummaryResponse.class));
                                break;
                            case PaymentStatusResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderStatusResponse.class));
                                break;
                            case PackageGenericResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PackageGeneric.class));
                                break;
                            case PackagesUpgradeDownGrade:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PackagesV3.class));
                                break;
                            case RedeemVoucherResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, RedeemStatus.class));
                                break;
                            case PayBillDetailsResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PayBillDetails.class));
                                break;
                            // Used by resubscribePackage, resubscriptionCheck and addCard.
                            case MultipleMessagesResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, MultipleMessagesResponse.class));
                                break;
                            case DisplayMessagesResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, DisplayMessagesResponse.class));
                                break;
                            case ServermessageResponse:
                                try {
                                    // Used by every endpoint here whose caller expects a plain
                                    // String. Only the message text is handed over, and a reply
                                    // without it fails with the exception text.
                                    callback.onSuccess(((JSONObject) object).getString("message"));
                                } catch (JSONException e) {
                                    callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                }
                                break;
                            case JuspayInitiateResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, InitiateJuspay.class));
                                break;
                            case JuspayProcessResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, ProcessJuspay.class));
                                break;
                            case ApplyCouponResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, AppliedCoupon.class));
                                break;
                            case CellulantPackDetailsResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, CellulantPackageDetails.class));
                                break;
                            case PaymentGateWayResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PaymentGateWay.class));
                                break;
                            case ClientTokenResponse:
                                try {
                                    // Used by getClientToken and getCancelSubscriptionToken. Only
                                    // the token field is handed over, and a reply without it fails
                                    // in the same way as the message cases.
                                    callback.onSuccess(((JSONObject) object).getString("token"));
                                } catch (JSONException e) {
                                    callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                }
                                break;
                        }
                    }
                } else {
                    // response.message() is the HTTP reason phrase, which can be empty, for
                    // example over HTTP/2. In that case the Error carries only the status code.
                    Error error = new Error(response.code(), response.message());
                    callback.onFailure(error);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                OttLog.error(TAG, "on failure : " + t.getMessage());
                // Retrofit calls this for transport failures and for bodies that could not be
                // converted. The Throwable text is only logged, and the caller always gets the
                // timeout message with API_REQUEST_FAILED, whatever the cause.
                Error error = new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout));
                callback.onFailure(error);
            }
        };
    }

    /**
     * Handles a request resent after a 401, which OkHttp delivers on a worker thread. It parses
     * the body with the same parsers as getCallback and posts each outcome to the main Looper
     * through a new Handler. The conversion switch appears twice here, in the direct branch and in
     * the posted Runnable, on top of the one in getCallback. A change to a model mapping therefore
     * has to be made in all three places.
     */
    private <T, U> okhttp3.Callback getOkHttpCallback(ResponseType type, PaymentCallback callback) {
        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                OttLog.error(TAG, "on failure : " + e.getMessage());
                // The timeout text is looked up inside the Runnable, so the resource read and the
                // callback both run on the main thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Error error = new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout));
                        callback.onFailure(error);
                    }
                };
                mainHandler.post(myRunnable);
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                OttLog.error(TAG, "code:" + Integer.toString(response.code()));
                if (response.code() == 200) {
                    Object object = null;
                    // An OkHttp body can be read only once. string() reads it fully and closes it,
                    // so the text is kept in data for whichever parser the switch picks.
                    String data = response.body().string();
                    switch (type) {
                        case PaymentContentResponse:
                        case PaymentResponse:
                        case ActivePackagesResponse:
                        case TransactionHistoryResponse:
                        case addOnPackageResponseV2:
                        case CCdetailsResponse:
                            object = DataHelper.getInstance(context).getResponseArrayObject(data);
                            break;
                        case UpdateCCDetailsResponse:
                        case EncryptedAddNewCardResponse:
                        case EncryptedPaymentOrderIdResponse:
                        case EncryptedChangePackage:
                        case EncryptedUpgradePackage:
                            object = DataHelper.getInstance(context).getEncryptedResponseJsonData(data);
                            break;
                        case JuspayProcessResponse:
                            object = DataHelper.getInstance(context).getJuspayProcessResponseObject(data);
                            break;
                        default:
                            object = DataHelper.getInstance(context).getResponseObject(data);
                            break;
                    }
                    if (object instanceof Error) {
                        final Error error = (Error) object;
                        OttLog.error(TAG, "Error code:" + error.getCode());
                        // A 401 on the resent request still clears the stored user, notifies the
                        // listener and creates another session, in the same way as getCallback.
                        if (error.getCode() == 401) {
                            // session expired: create a new session and retry the request
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null) {
                                    mSessionListener.onSessionExpired(error);
                                }
                            }
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onSuccess(SessionInfo responseBody) {
                                    RestAdapter.getInstance(context).resetClient();
                                    // The error handed over is the final copy of the resend's own
                                    // 401 taken above, not a value from the new session.
                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFailure(error);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(Error error) {
                                    // generateSession reports through a Retrofit callback, which
                                    // may already run on the main Looper. The failure is then
                                    // delivered directly, and it is posted otherwise.
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        OttLog.error(TAG, "Current thread is Main thread");
                                        callback.onFailure(error);
                                    } else {
                                        Handler mainHandler = new Handler(Looper.getMainLooper());
                                        Runnable myRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onFailure(error);
                                            }
                                        };
                                        mainHandler.post(myRunnable);
                                    }
                                }
                            });
                        } else {
                            // OkHttp runs onResponse off the main thread, so the posted branch is
                            // the usual one. The direct branch only matters when this callback is
                            // invoked on the main Looper.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                OttLog.error(TAG, "Current thread is Main thread");
                                callback.onFailure(error);
                            } else {
                                // object is assigned inside a switch and so is not effectively
                                // final. This copy is what lets the anonymous Runnable capture it.
                                Object finalObject = object;
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                Runnable myRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure((Error) finalObject);
                                    }
                                };
                                mainHandler.post(myRunnable);
                            }
                        }
                    } else {
                        OttLog.error(TAG, "Not Error Instance");
                        // This branch converts and reports at once on the current thread, with no
                        // Handler hop.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            OttLog.error(TAG, "Current thread is Main thread");
                            switch (type) {
                                case PaymentResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, Packages.class));
                                    break;
                                case PaymentContentResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, PackagesV2.class));
                                    break;
                                case ActivePackagesResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, ActivePackagesResponse.class));
                                    break;
                                case TransactionHistoryResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, TransactionHistory.class));
                                    break;
                                case addOnPackageResponseV2:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, AddOnPackagesV2.class));
                                    break;
                                case CCdetailsResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, CCDetails.class));
                                    break;
                                case EncryptedPaymentOrderIdResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderIdResponse.class));
                                    break;
                                case UpdateCCDetailsResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, CCInfo.class));
                                    break;
                                case EncryptedAddNewCardResponse:
                                    try {
                                        callback.onSuccess(((JSONObject) object).getString("message"));
                                    } catch (JSONException e) {
                                        callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                    }
                                    break;
                                case changePackage:
                                case DowngradePackage:
                                case UpgradePackage:
                                case EncryptedChangePackage:
                                case EncryptedUpgradePackage:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderIdResponse.class));
                                    break;

                                case ActivePackagesResponseV2:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, ActivePackagesResponseV2.class));
                                    break;
                                case addOnPackageResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, AddOnPackages.class));
                                    break;
                                case PackagePreInfo:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PackagePreInfo.class));
                                    break;
                                case cancelSubscriptionReasonsResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, CancelReasons.class));
                                    break;
                                case GiftPackResponse:
                                case PaymentOrderResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderIdResponse.class));
                                    break;
                                case PaymentOrderSummaryResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderSummaryResponse.class));
                                    break;
                                case PaymentStatusResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderStatusResponse.class));
                                    break;
                                case PackageGenericResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PackageGeneric.class));
                                    break;
                                case PackagesUpgradeDownGrade:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PackagesV3.class));
                                    break;
                                case RedeemVoucherResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, RedeemStatus.class));
                                    break;
                                case PayBillDetailsResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PayBillDetails.class));
                                    break;
                                case MultipleMessagesResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, MultipleMessagesResponse.class));
                                    break;
                                case DisplayMessagesResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, DisplayMessagesResponse.class));
                                    break;
                                case ServermessageResponse:
                                    try {
                                        callback.onSuccess(((JSONObject) object).getString("message"));
                                    } catch (JSONException e) {
                                        callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                    }
                                    break;
                                case JuspayInitiateResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, InitiateJuspay.class));
                                    break;
                                case JuspayProcessResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, ProcessJuspay.class));
                                    break;
                                case ApplyCouponResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, AppliedCoupon.class));
                                    break;
                                case CellulantPackDetailsResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, CellulantPackageDetails.class));
                                    break;
                                case ClientTokenResponse:
                                    try {
                                        callback.onSuccess(((JSONObject) object).getString("token"));
                                    } catch (JSONException e) {
                                        callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                    }
                                    break;
                            }
                        } else {
                            OttLog.error(TAG, "Current thread is Not Main thread");
                            // Only the model conversion and the callback run on the main thread.
                            // The JSON parsing and the Error test have already happened on the
                            // worker thread.
                            Object finalObject = object;
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    switch (type) {
                                        case PaymentResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalObject, Packages.class));
                                            break;
                                        case PaymentContentResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalObject, PackagesV2.class));
                                            break;
                                        case ActivePackagesResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalObject, ActivePackagesResponse.class));
                                            break;
                                        case TransactionHistoryResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalObject, TransactionHistory.class));
                                            break;
                                        case addOnPackageResponseV2:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalObject, AddOnPackagesV2.class));
                                            break;
                                        case CCdetailsResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalObject, CCDetails.class));
                                            break;
                                        case EncryptedPaymentOrderIdResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, OrderIdResponse.class));
                                            break;
                                        case UpdateCCDetailsResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, CCInfo.class));
                                            break;
                                        case EncryptedAddNewCardResponse:
                                            try {
                                                callback.onSuccess(((JSONObject) finalObject).getString("message"));
                                            } catch (JSONException e) {
                                                callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                            }
                                            break;
                                        case changePackage:
                                        case DowngradePackage:
                                        case UpgradePackage:
                                        case EncryptedChangePackage:
                                        case EncryptedUpgradePackage:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, OrderIdResponse.class));
                                            break;
                                        case ActivePackagesResponseV2:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, ActivePackagesResponseV2.class));
                                            break;
                                        case addOnPackageResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, AddOnPackages.class));
                                            break;
                                        case PackagePreInfo:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, PackagePreInfo.class));
                                            break;
                                        case cancelSubscriptionReasonsResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, CancelReasons.class));
                                            break;
                                        case GiftPackResponse:
                                        case PaymentOrderResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, OrderIdResponse.class));
                                            break;
                                        case PaymentOrderSummaryResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, OrderSummaryResponse.class));
                                            break;
                                        case PaymentStatusResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, OrderStatusResponse.class));
                                            break;
                                        case PackageGenericResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, PackageGeneric.class));
                                            break;
                                        case PackagesUpgradeDownGrade:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, PackagesV3.class));
                                            break;
                                        case RedeemVoucherResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, RedeemStatus.class));
                                            break;
                                        case PayBillDetailsResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, PayBillDetails.class));
                                            break;
                                        case MultipleMessagesResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, MultipleMessagesResponse.class));
                                            break;
                                        case DisplayMessagesResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, DisplayMessagesResponse.class));
                                            break;
                                        case ServermessageResponse:
                                            try {
                                                callback.onSuccess(((JSONObject) finalObject).getString("message"));
                                            } catch (JSONException e) {
                                                callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                            }
                                            break;
                                        case JuspayInitiateResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, InitiateJuspay.class));
                                            break;
                                        case JuspayProcessResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, ProcessJuspay.class));
                                            break;
                                        case ApplyCouponResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, AppliedCoupon.class));
                                            break;
                                        case CellulantPackDetailsResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, CellulantPackageDetails.class));
                                            break;
                                        case PaymentGateWayResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, PaymentGateWay.class));
                                            break;
                                        case ClientTokenResponse:
                                            try {
                                                callback.onSuccess(((JSONObject) finalObject).getString("token"));
                                            } catch (JSONException e) {
                                                callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
                                            }
                                            break;
                                    }
                                }
                            };
                            mainHandler.post(myRunnable);
                        }
                    }
                } else {
                    // The body is closed at once because it is never read here. The status code
                    // and reason phrase stay on the Response object and are read later inside the
                    // Runnable on the main thread.
                    response.close();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Error error = new Error(response.code(), response.message());
                            callback.onFailure(error);
                        }
                    };
                    mainHandler.post(myRunnable);
                }
            }
        };
    }


    /**
     * Shared entry point for every request in this class. With no network it fails at once with
     * code 1 and the check-internet message, without enqueuing anything. Several public methods
     * run the same check before they build the body, so for them the test happens twice and fails
     * in the same way.
     */
    private <T, U> void requestAPI(Call<T> request, ResponseType type, PaymentCallback callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        // A Retrofit Call can be executed only once. Enqueuing a clone leaves the caller's call
        // unexecuted, and the clone is the call whose request() the 401 path later resends.
        Call<T> requestClone = request.clone();
        requestClone.enqueue(getCallback(type, callback));
    }

    /**
     * 1. Api call - 1
     * ------- generate session
     * 2. Api call - 2
     * ------- user preferred language updated sent to server
     * 3. Api call - 3
     * -------- Actual api call
     */
    public void generateSession(StatusManager.StatusCallback<SessionInfo> mStatusCallback) {
        // Callers are the 401 branches of getCallback and getOkHttpCallback. The three stored
        // session values are cleared first, so a failed request leaves no old session behind.
        // mStatusCallback gets onFailure from any failed or empty session reply, and onSuccess
        // only from updateUserLanguagePreference.
        OttLog.error(TAG, "box id : " + preferenceManager.getDeviceUniqueId());
        OttLog.error(TAG, "deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));
        preferenceManager.setLoggedInUser("");
        preferenceManager.setSessionId("");
        preferenceManager.setSessionInfo("");

        // Caching is switched off before the session request and is left off afterwards.
        RestAdapter.enableCache(false);
        // mTimeZone stays null when no SDK instance exists and is then passed to getSession as
        // null.
        String mTimeZone = null;
        if (OttSDK.getInstance() != null) {
            mTimeZone = OttSDK.getInstance().getTimeZone();

        }

        StatusClientAPI client = RestAdapter.createAPI(context, StatusClientAPI.class);


        // The client app version comes from the SDK preference file. "NA" is sent when no value
        // was ever stored under client_app_version.
        String mClientAppVersion = PreferencesUtils.getString(context, PreferencesUtils.SDK_PREFERENCE_NAME, "client_app_version", "NA");
        Call<SessionInfo> request1 = client.getSession(preferenceManager.getDeviceUniqueId(), Integer.toString(preferenceManager.getYuppDeviceId()), preferenceManager.getTenantCode(), preferenceManager.getDeviceSubType(), preferenceManager.getProductCode(), preferenceManager.getDisplayLanguage(), mTimeZone, mClientAppVersion);

        request1.enqueue(new Callback<SessionInfo>() {
            @Override
            public void onResponse(Call<SessionInfo> call, Response<SessionInfo> response) {
                // A 200 whose converted body is null still fails, with code 200 and the reason
                // phrase, so mStatusCallback never receives a null SessionInfo.
                if (response != null && response.code() == 200) {
                    SessionInfo sessionInfo = response.body();
                    if (sessionInfo != null) {
                        OttLog.error(TAG, "generate session : " + response.code());
                        OttLog.error(TAG, "generate session : " + response.toString());
                        // The session id is stored on its own, and the whole SessionInfo is stored
                        // as Gson JSON text, so other code can read either form.
                        preferenceManager.setSessionId(sessionInfo.getSession().getSessionId());
                        String json = new Gson().toJson(response.body());
                        preferenceManager.setSessionInfo(json);
                        OttLog.error(TAG, "generate session : " + preferenceManager.toString());
                        // The client is reset only after both values are stored. The
                        // display-language update is then sent without waiting for it, and the
                        // language-preference step decides when mStatusCallback hears of success.
                        RestAdapter.getInstance(context).resetClient();
                        updateUserDisplayLanguagePreference();
                        updateUserLanguagePreference(mStatusCallback, response.body());
                    } else {
                        Error error = new Error(response.code(), response.message());
                        mStatusCallback.onFailure(error);
                    }
                } else {
                    Error error = new Error(response.code(), response.message());
                    mStatusCallback.onFailure(error);
                }
            }

            @Override
            public void onFailure(Call<SessionInfo> call, Throwable t) {
                // Any transport or conversion failure of the session call reports the timeout
                // message with API_REQUEST_FAILED, as the request callbacks do.
                Error error = new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout));
                mStatusCallback.onFailure(error);
            }
        });
    }

    /**
     * Sends the stored display language through the UserManager and ignores the result, so it
     * never delays or fails session creation. With no SDK instance the value stays an empty string
     * rather than null, and the second instance check then stops the call.
     */
    private void updateUserDisplayLanguagePreference() {
        String displaylanguage = "";
        if (OttSDK.getInstance() != null) {
            displaylanguage = OttSDK.getInstance().getPreferenceManager().getDisplayLanguage();
        }

        // Only null stops the update. An empty string is still sent when an SDK instance exists.
        if (displaylanguage == null) {
            return;
        }
        if (OttSDK.getInstance() != null) {
            OttSDK.getInstance().getUserManager().updateUserDisplayPreference(displaylanguage, new UserManager.UserCallback<String>() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFailure(Error error) {

                }

                @Override
                public void onEmptySuccess() {
                    // An empty reply is only logged through EmptyResponseLogger.
                    EmptyResponseLogger.logEmptyResponse(this);
                }
            });
        }
    }

    /**
     * Last step of generateSession. mStatusCallback.onSuccess gets the new SessionInfo whether the
     * preference update succeeds, fails or is skipped, since the session is already stored by
     * then.
     */
    private void updateUserLanguagePreference(StatusManager.StatusCallback<SessionInfo> mStatusCallback, SessionInfo body) {
        String prefferedLanguage = "";
        if (OttSDK.getInstance() != null) {
            prefferedLanguage = OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages();
        }
        OttLog.error(TAG, "SDK prefered Language  : " + prefferedLanguage);

        // The server call is skipped for a null, empty or comma-separated value. For example "x"
        // is sent, while "x,y" or "" goes straight to success.
        if (prefferedLanguage == null || prefferedLanguage.length() < 1 || prefferedLanguage.contains(",")) {
            mStatusCallback.onSuccess(body);
            return;
        }
        if (OttSDK.getInstance() != null) {
            OttSDK.getInstance().getUserManager().updateUserPreferences(prefferedLanguage, new UserManager.UserCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    mStatusCallback.onSuccess(body);
                }

                @Override
                public void onFailure(Error error) {
                    // A failed preference update does not fail the session; the caller still
                    // receives the stored SessionInfo.
                    mStatusCallback.onSuccess(body);
                }

                @Override
                public void onEmptySuccess() {
                    // On an empty reply the result is only logged, and mStatusCallback is not
                    // called on this path.
                    EmptyResponseLogger.logEmptyResponse(this);
                }
            });
        }
    }

    /**
     * Posts the caller's JSON unchanged through the API client and reads the reply as multiple
     * messages. data must not be null, since its toString builds the body.
     */
    @Override
    public void resubscribePackage(JSONObject data, PaymentCallback<MultipleMessagesResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        // The body is the text of data, sent as application/json with UTF-8. Nothing in it is
        // added, removed or checked here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.resubscribePackage(body);
        OttLog.debug(TAG, "change package request url : " + request1.request().url());

        requestAPI(request1, ResponseType.MultipleMessagesResponse, callback);

    }

    /**
     * Same body and reply type as resubscribePackage, but the call is built on the payment client
     * instead of the API client.
     */
    @Override
    public void resubscriptionCheck(JSONObject data, PaymentCallback<MultipleMessagesResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getPaymentClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.resubscriptionCheck(body);
        requestAPI(request1, ResponseType.MultipleMessagesResponse, callback);
    }

    /**
     * Has no connectivity check of its own, so requestAPI's check is the one that applies. The
     * reply is a JSON array converted to a list of ActivePackagesResponse.
     */
    @Override
    public void getActivePackages(PaymentCallback<List<ActivePackagesResponse>> callback) {
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getActivePackages();
        requestAPI(request, ResponseType.ActivePackagesResponse, callback);
    }

    /**
     * Passes the literal 2 to the endpoint and gets back a single ActivePackagesResponseV2 object
     * rather than a list.
     */
    @Override
    public void getActivePackagesV2(PaymentCallback<ActivePackagesResponseV2> callback) {
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getActivePackagesV2(2);
        requestAPI(request, ResponseType.ActivePackagesResponseV2, callback);
    }

    /**
     * id is passed as given, null included. The reply is one AddOnPackages object, whereas the V2
     * method below yields a list of AddOnPackagesV2.
     */
    @Override
    public void getAddOnPackages(Integer id, PaymentCallback<AddOnPackages> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getAddOnPackages(id);
        requestAPI(request, ResponseType.addOnPackageResponse, callback);
    }

    /**
     * Same id handling as getAddOnPackages. The reply is read as an array and converted to a list.
     */
    @Override
    public void getAddOnPackagesV2(Integer id, PaymentCallback<List<AddOnPackagesV2>> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getAddOnPackagesV2(id);
        requestAPI(request, ResponseType.addOnPackageResponseV2, callback);
    }

    /**
     * Both overloads use the API client and the list parser. This one sends no country.
     */
    @Override
    public void getCCDetails(PaymentCallback<List<CCDetails>> callback) {

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getCCDetails();
        requestAPI(request, ResponseType.CCdetailsResponse, callback);
    }

    /**
     * Passes country as given, null included, to the overload of the endpoint that takes it.
     */
    @Override
    public void getCCDetails(String country, PaymentCallback<List<CCDetails>> callback) {

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getCCDetails(country);
        requestAPI(request, ResponseType.CCdetailsResponse, callback);
    }

    /**
     * Needs no arguments. The reply is one CancelReasons object.
     */
    @Override
    public void getCancelSubscriptionReasons(PaymentCallback<CancelReasons> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getCancelSubReasonsList();
        requestAPI(request, ResponseType.cancelSubscriptionReasonsResponse, callback);
    }

    /**
     * The URL is logged before the request is enqueued. The call object is still unexecuted at
     * that point, because requestAPI enqueues a clone of it.
     */
    @Override
    public void getPackagePreInfo(JSONObject data, PaymentCallback<PackagePreInfo> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.getPackagePreInfo(body);
        OttLog.debug(TAG, "change package request url : " + request1.request().url());
        requestAPI(request1, ResponseType.PackagePreInfo, callback);

    }

    /**
     * Same body handling and reply type as getPackagePreInfo, but it calls the sign-up endpoint.
     */
    @Override
    public void getSignupPackagePreInfo(JSONObject data, PaymentCallback<PackagePreInfo> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.getSignupPackagePreInfo(body);

        OttLog.debug(TAG, "change package request url : " + request1.request().url());

        requestAPI(request1, ResponseType.PackagePreInfo, callback);

    }

    /**
     * Has no connectivity check of its own and uses the payment client. The reply is read as
     * multiple messages, while addCardEncrypted returns only a message text.
     */
    @Override
    public void addCard(JSONObject data, PaymentCallback<MultipleMessagesResponse> callback) {

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getPaymentClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.addCard(body);
        requestAPI(request1, ResponseType.MultipleMessagesResponse, callback);
    }

    /**
     * Payment client, plain JSON body. The caller receives only the reply's message text.
     */
    @Override
    public void deleteCard(JSONObject data, PaymentCallback<String> callback) {

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getPaymentClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.deleteCard(body);
        requestAPI(request1, ResponseType.ServermessageResponse, callback);
    }

    /**
     * Payment client. The reply is read as a payment order and converted to OrderIdResponse.
     */
    @Override
    public void getOrderId(JSONObject data, PaymentCallback<OrderIdResponse> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getPaymentClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.getOrderId(body);
        requestAPI(request1, ResponseType.PaymentOrderResponse, callback);
    }

    /**
     * Turns caching off globally and then passes the current time in milliseconds as text. A time
     * of 12345 ms would be sent as "12345", so two status checks in a row do not pass the same
     * value.
     */
    @Override
    public void getOrderStatus(String orderId, PaymentCallback<OrderStatusResponse> callback) {
        RestAdapter.enableCache(false);
        long timeInMillis = System.currentTimeMillis();
        String timeStamp = timeInMillis + "";
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.getOrderStatus(orderId, timeStamp);
        requestAPI(request1, ResponseType.PaymentStatusResponse, callback);
    }

    /**
     * Payment client. The reply becomes an OrderSummaryResponse.
     */
    @Override
    public void getOrderSummary(JSONObject data, PaymentCallback<OrderSummaryResponse> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getPaymentClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.getOrderSummary(body);
        requestAPI(request1, ResponseType.PaymentOrderSummaryResponse, callback);

    }

    /**
     * Sends the caller's JSON to the same completion endpoint as the two methods further down that
     * build their own body, and reads the reply as a payment order.
     */
    @Override
    public void doPaymentCapture(JSONObject data, PaymentCallback<OrderIdResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.completeRazorPayment(body);
        OttLog.debug(TAG, "change package request url : " + request1.request().url());
        requestAPI(request1, ResponseType.PaymentOrderResponse, callback);

    }

    /**
     * Plain JSON through the API client, with no connectivity check of its own. The changePackage
     * type maps the reply to OrderIdResponse.
     */
    @Override
    public void changePackage(JSONObject data, PaymentCallback<OrderIdResponse> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.changePackage(body);
        OttLog.debug(TAG, "change package request url : " + request1.request().url());
        requestAPI(request1, ResponseType.changePackage, callback);
    }

    /**
     * Wraps the caller's JSON instead of sending it directly. data's text goes through CipherUtils
     * into the data field. A metadata object {"request":"change/package"} goes through CipherUtils
     * into the metadata field. The reply is decoded with the encrypted parser.
     */
    @Override
    public void changePackageEnc(JSONObject data, PaymentCallback<OrderIdResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject metaObject = new JSONObject();
        try {
            metaObject.put("request", "change/package");
            jsonObject.put("data", CipherUtils.getobfuscatedData(data.toString(), true, context));
            jsonObject.put("metadata", CipherUtils.getobfuscatedData(metaObject.toString(), true, context));
        } catch (JSONException e) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.changePackageEnc(body);
        OttLog.debug(TAG, "change package request url : " + request1.request().url());
        requestAPI(request1, ResponseType.EncryptedChangePackage, callback);
    }

    /**
     * Identical to changePackage apart from the endpoint it calls.
     */
    @Override
    public void changePackageV2(JSONObject data, PaymentCallback<OrderIdResponse> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.changePackageV2(body);
        OttLog.debug(TAG, "change package request url : " + request1.request().url());
        requestAPI(request1, ResponseType.changePackage, callback);
    }

    /**
     * packageIds is tested before couponCode, so with both null the no-package-ids message is the
     * one used. reason is not checked and is passed as given. The reply is read as display
     * messages.
     */
    @Override
    public void addOnCancelSubscription(Long packageIds, String couponCode, String reason, PaymentCallback<DisplayMessagesResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        if (packageIds == null || couponCode == null) {
            Error error = new Error();
            error.setCode(1);
            if (packageIds == null) {
                error.setMessage(context.getResources().getString(R.string.error_nopackids));
            } else if (couponCode == null) {
                error.setMessage(context.getResources().getString(R.string.error_nocoupon));
            }
            callback.onFailure(error);
            return;
        }

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.addOnCancelSubscription(packageIds, couponCode, reason);
        requestAPI(request, ResponseType.DisplayMessagesResponse, callback);
    }

    /**
     * Same validation as addOnCancelSubscription, but the caller receives only the reply's message
     * text.
     */
    @Override
    public void cancelSubscription(Long packageIds, String couponCode, String reason, PaymentCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        if (packageIds == null || couponCode == null) {
            Error error = new Error();
            error.setCode(1);
            if (packageIds == null) {
                error.setMessage(context.getResources().getString(R.string.error_nopackids));
            } else if (couponCode == null) {
                error.setMessage(context.getResources().getString(R.string.error_nocoupon));
            }
            callback.onFailure(error);
            return;
        }

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.cancelSubscription(packageIds, couponCode, reason);
        requestAPI(request, ResponseType.ServermessageResponse, callback);
    }

    /**
     * Builds {"order_id","error_code","error_message"} from the three arguments and posts it to
     * the completion endpoint. org.json drops a key whose value is null, so a null argument is
     * left out of the body instead of being sent as null.
     */
    @Override
    public void completeRazorPayPaymentOnFailure(String orderId, String errorCode, String errorMessage, PaymentCallback<OrderIdResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("order_id", orderId);
            data.put("error_code", errorCode);
            data.put("error_message", errorMessage);
        } catch (JSONException e) {

        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.completeRazorPayment(body);
        OttLog.debug(TAG, "change package request url : " + request1.request().url());
        requestAPI(request1, ResponseType.PaymentOrderResponse, callback);

    }

    /**
     * key is the name of the JSON field that carries id, so it has to be real text. With key "k"
     * and id "7", the body holds order_id, "k":"7", and two fixed fields for payId and signature.
     */
    @Override
    public void completeRazorPayPayment(String orderId, String key, String id, String payId, String signature, PaymentCallback<OrderIdResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        // The key is trimmed before the length test, so a key made only of spaces fails with the
        // key-missing message.
        if (key == null || key.trim().length() < 1) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_keymissing));
            callback.onFailure(error);
            return;
        }

        JSONObject data = new JSONObject();
        try {
            data.put("order_id", orderId);
            data.put(key, id);
            data.put("razorpay_payment_id", payId);
            data.put("razorpay_signature", signature);
        } catch (JSONException e) {

        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);

        Call<JsonObject> request1 = client.completeRazorPayment(body);
        OttLog.debug(TAG, "change package request url : " + request1.request().url());
        requestAPI(request1, ResponseType.PaymentOrderResponse, callback);
    }

    /**
     * catId is passed as given. The reply becomes one PayBillDetails object.
     */
    @Override
    public void getPayBillNumber(String catId, PaymentCallback<PayBillDetails> callback) {
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getPayBillDetails(catId);
        requestAPI(request, ResponseType.PayBillDetailsResponse, callback);
    }

    /**
     * start and count are passed to the endpoint unchanged, with no range check here. The reply is
     * read as an array of TransactionHistory.
     */
    @Override
    public void getTransactionHistory(int start, int count, PaymentCallback<List<TransactionHistory>> callback) {

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getTransactionHistory(start, count);
        requestAPI(request, ResponseType.TransactionHistoryResponse, callback);
    }

    /**
     * Both values are passed as call arguments, not as a body. The payment result JSON therefore
     * goes as a plain string, and only the reply's message text is returned.
     */
    @Override
    public void getPaymentStatus(String transId, String paymentResultJson, PaymentCallback<String> callback) {

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getPaymentStatus(transId, paymentResultJson);
        requestAPI(request, ResponseType.ServermessageResponse, callback);
    }

    /**
     * Posts the caller's JSON unchanged. The caller receives only the reply's message text.
     */
    @Override
    public void sendPurchaseRequestDetails(JSONObject data, PaymentCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.purchaseRequestDetails(body);
        requestAPI(request, ResponseType.ServermessageResponse, callback);
    }

    /**
     * Takes no arguments and logs the request URL before sending. The reply is a list of Packages.
     */
    @Override
    public void getPackages(PaymentCallback<List<Packages>> callback) {

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.getPackages();
        OttLog.debug(TAG, "payment request url : " + request1.request().url());
        requestAPI(request1, ResponseType.PaymentResponse, callback);
    }


    /**
     * Turns caching off globally before asking. The caller receives only the token field of the
     * reply.
     */
    @Override
    public void getClientToken(String country, PaymentCallback<String> callback) {
        RestAdapter.enableCache(false);
        long timeInMillis = System.currentTimeMillis();
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.getClientToken(country);
        requestAPI(request1, ResponseType.ClientTokenResponse, callback);
    }

    /**
     * agreement chooses both the body and the endpoint. With false, the body has paymentId, status
     * and PayerID and goes to the execute endpoint. With true, PayerID is left out and the
     * agreement endpoint is used. tenantCode is added only when a PreferenceManager was supplied.
     */
    @Override
    public void executePayPalPayment(String paymentId, String payerId, String status, boolean agreement, PaymentCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("paymentId", paymentId);
            jsonObject.put("status", status);
            if (!agreement) {
                jsonObject.put("PayerID", payerId);
            }
            if (preferenceManager != null) {
                jsonObject.put("tenantCode", preferenceManager.getTenantCode());
            }
        } catch (JSONException e) {

        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PaymentAPI client;
        Call<JsonObject> request;
        if (agreement) {
            client = mRestAdapter.getApiClient().create(PaymentAPI.class);
            request = client.agreementPayPalPayment(body);
        } else {
            client = mRestAdapter.getApiClient().create(PaymentAPI.class);
            request = client.executePayPalPayment(body);
        }
        requestAPI(request, ResponseType.ServermessageResponse, callback);
    }

    /**
     * Sends {"receiver_mobile": mobileNo, "packages": packageID}, with the package id as a string.
     * The reply is read as a payment order.
     */
    @Override
    public void giftPack(String mobileNo, String packageID, PaymentCallback<OrderIdResponse> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("receiver_mobile", mobileNo);
            data.put("packages", packageID);
        } catch (JSONException e) {

        }
        OttLog.error(TAG, "updatpwd object : " + data.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.giftPack(body);
        requestAPI(request1, ResponseType.GiftPackResponse, callback);
    }

    /**
     * Builds its API through RestAdapter.createAPI instead of the stored adapter's API client.
     * Card number and pin are passed as call arguments.
     */
    @Override
    public void redeemVoucher(String cardNumber, String cardPin, PaymentCallback<RedeemStatus> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        PaymentAPI client = RestAdapter.createAPI(context, PaymentAPI.class);

        Call<JsonObject> request = client.redeemVoucher(cardNumber, cardPin);
        requestAPI(request, ResponseType.RedeemVoucherResponse, callback);
    }

    /**
     * The same reply handling as getPackages, narrowed by contentId and contentType.
     */
    @Override
    public void getPackagesForContent(String contentId, int contentType, PaymentCallback<List<Packages>> callback) {
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getPackagesForContent(contentId, contentType);
        OttLog.debug(TAG, "payment request url : " + request.request().url());
        requestAPI(request, ResponseType.PaymentResponse, callback);
    }

    /**
     * The reply is one PackageGeneric object, not a list.
     */
    @Override
    public void getPackagesGeneric(String contentId, String channelId, PaymentCallback<PackageGeneric> callback) {
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getPackagesGeneric(contentId, channelId);
        OttLog.debug(TAG, "package Generic request url : " + request.request().url());
        requestAPI(request, ResponseType.PackageGenericResponse, callback);
    }

    /**
     * Unlike getPackagesForContent, which takes the same arguments, this returns a single
     * PackageGeneric.
     */
    @Override
    public void getPackagesForContentV2(String contentId, int contentType, PaymentCallback<PackageGeneric> callback) {
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getPackagesForContentV2(contentId, contentType);
        OttLog.debug(TAG, "payment request url : " + request.request().url());
        requestAPI(request, ResponseType.PackageGenericResponse, callback);
    }

    /**
     * upgrading and referenceId are passed as given. The reply is read as a PackageGeneric.
     */
    @Override
    public void getPackagesToUpgradeDowngrade(String contentId, boolean upgrading, String referenceId, PaymentCallback<PackageGeneric> callback) {
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getPackagesForUpgradeDowngrade(contentId, upgrading, referenceId);
        OttLog.debug(TAG, "package Generic request url : " + request.request().url());
        requestAPI(request, ResponseType.PackageGenericResponse, callback);
    }

    /**
     * The URL is logged at error level. The reply becomes a PackagesV3.
     */
    @Override
    public void getPackagesUpGradeDownGrade(long contentId, boolean upgrading, PaymentCallback<PackagesV3> callback) {
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getPackageUpGradeDownGrade(contentId, upgrading);
        OttLog.error(TAG, "package upgrade down grade url : " + request.request().url());
        requestAPI(request, ResponseType.PackagesUpgradeDownGrade, callback);
    }

    /**
     * Only id is checked, and a null id fails with the no-gateway message. token and planId are
     * passed unchecked as call arguments.
     */
    @Override
    public void changePlan(String token, String planId, String id, PaymentCallback<OrderIdResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        if (id == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_nogateway));
            callback.onFailure(error);
            return;
        }

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.changePlan(token, planId, id);
        requestAPI(request, ResponseType.changePackage, callback);
    }

    /**
     * Same checks as changePlan, but the values go in an encoded body. token becomes order_id,
     * planId becomes package_id and id becomes gateway, with the metadata request set to
     * change/plan. The reply is decoded as EncryptedChangePackage.
     */
    @Override
    public void changePlanEnc(String token, String planId, String id, PaymentCallback<OrderIdResponse> callback) {

        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        if (id == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_nogateway));
            callback.onFailure(error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject metaObject = new JSONObject();
        JSONObject jsonObjectResult = new JSONObject();
        try {
            jsonObject.put("order_id", token);
            jsonObject.put("package_id", planId);
            jsonObject.put("gateway", id);
            metaObject.put("request", "change/plan");
            jsonObjectResult.put("data", CipherUtils.getobfuscatedData(jsonObject.toString(), true, context));
            jsonObjectResult.put("metadata", CipherUtils.getobfuscatedData(metaObject.toString(), true, context));
        } catch (JSONException e) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjectResult.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.changePlanEnc(body);
        requestAPI(request, ResponseType.EncryptedChangePackage, callback);


    }

    /**
     * Posts the caller's JSON unchanged. The reply goes through the same dedicated parser and
     * ProcessJuspay model as processJuspayPayment.
     */
    @Override
    public void changeUpiUpdateMandate(JSONObject data, PaymentCallback<ProcessJuspay> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.changeUpiUpdateMandate(body);
        requestAPI(request, ResponseType.JuspayProcessResponse, callback);
    }

    /**
     * upgrade chooses the trigger, "change_plan" when true and "add_plan" when false. Only an
     * upgrade needs a non-blank planId and packageId, so upgrade false with planId null still
     * sends the request. token and id are never checked.
     */
    @Override
    public void addOrChangePlan(String token, boolean upgrade, String planId, String packageId, String id, PaymentCallback<PackageGeneric> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        if (upgrade && (planId == null || planId.trim().length() < 1 || packageId == null || packageId.trim().length() < 1)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_fields_missing));
            callback.onFailure(error);
            return;
        }

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        String trigger = "add_plan";
        if (upgrade) {
            trigger = "change_plan";
        }
        Call<JsonObject> request = client.addOrChangePlan(token, trigger, planId, packageId, id);
        OttLog.debug(TAG, "package Generic request url : " + request.request().url());
        requestAPI(request, ResponseType.PackageGenericResponse, callback);
    }


    /**
     * Plain JSON body. The UpgradePackage type maps the reply to OrderIdResponse.
     */
    @Override
    public void upgradePackage(JSONObject data, PaymentCallback<OrderIdResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.upgradePackage(body);
        OttLog.debug(TAG, "change package request url : " + request1.request().url());
        requestAPI(request1, ResponseType.UpgradePackage, callback);

    }

    /**
     * Wraps data and {"request":"package/upgrade"} through CipherUtils, in the same way as
     * changePackageEnc. The reply is decoded as EncryptedUpgradePackage.
     */
    @Override
    public void upgradePackageEnc(JSONObject data, PaymentCallback<OrderIdResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject metaObject = new JSONObject();
        try {
            metaObject.put("request", "package/upgrade");
            jsonObject.put("data", CipherUtils.getobfuscatedData(data.toString(), true, context));
            jsonObject.put("metadata", CipherUtils.getobfuscatedData(metaObject.toString(), true, context));
        } catch (JSONException e) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.upgradePackageEnc(body);
        OttLog.debug(TAG, "change package request url : " + request1.request().url());
        requestAPI(request1, ResponseType.EncryptedUpgradePackage, callback);

    }


    /**
     * Plain JSON body. The DowngradePackage type maps the reply to OrderIdResponse.
     */
    @Override
    public void downgradePackage(JSONObject data, PaymentCallback<OrderIdResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.downgradePackage(body);
        OttLog.debug(TAG, "change package request url : " + request1.request().url());
        requestAPI(request1, ResponseType.DowngradePackage, callback);
    }

    /**
     * aid is passed as given. The reply becomes one PaymentGateWay object.
     */
    @Override
    public void getPaymentGateWays(String aid, PaymentCallback<PaymentGateWay> callback) {
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getPaymentGateWay(aid);
        requestAPI(request, ResponseType.PaymentGateWayResponse, callback);
    }

    /**
     * Reuses the client-token reply type, so the caller receives the reply's token field.
     */
    @Override
    public void getCancelSubscriptionToken(PaymentCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getCancelSubscriptionToken();
        requestAPI(request, ResponseType.ClientTokenResponse, callback);

    }

    /**
     * Posts the caller's receipt JSON unchanged. The caller receives only the reply's message
     * text.
     */
    @Override
    public void updateAmazonInAppReceipts(JSONObject data, PaymentCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.updateAmazonReceipts(body);
        requestAPI(request, ResponseType.ServermessageResponse, callback);
    }

    /**
     * Replaces any earlier listener. Passing null turns the expiry notice off, because the 401
     * handling tests for null.
     */
    @Override
    public void sessionListener(SessionListener sessionManagerListner) {
        this.mSessionListener = sessionManagerListner;
    }

    /**
     * The Error object is built first and is used only when validation fails. A null data fails
     * with the valid-path message. This method and getEncryptedOrderId post to the same
     * getOrderIdEnc endpoint, and only the metadata request path differs, here order/checkout.
     */
    @Override
    public void getOrderIdEnc(JSONObject data, PaymentCallback<OrderIdResponse> callback) {
        Error error = new Error();
        error.setCode(1);

        if (context == null || data == null) {
            if (data == null) {
                error.setMessage(context.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(context.getResources().getString(R.string.error_context));
            }
            callback.onFailure(error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject metaObject = new JSONObject();
        try {
            metaObject.put("request", "order/checkout");
            // data's text and the metadata text each go through CipherUtils, and the results
            // become the data and metadata fields of the body.
            jsonObject.put("data", CipherUtils.getobfuscatedData(data.toString(), true, context));
            jsonObject.put("metadata", CipherUtils.getobfuscatedData(metaObject.toString(), true, context));
        } catch (JSONException e) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getOrderIdEnc(body);
        requestAPI(request, ResponseType.EncryptedPaymentOrderIdResponse, callback);
    }

    /**
     * Same validation, body shape, endpoint and reply type as getOrderIdEnc. The metadata request
     * names its own checkout path.
     */
    @Override
    public void getEncryptedOrderId(JSONObject data, PaymentCallback<OrderIdResponse> callback) {

        Error error = new Error();
        error.setCode(1);

        if (context == null || data == null) {
            if (data == null) {
                error.setMessage(context.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(context.getResources().getString(R.string.error_context));
            }
            callback.onFailure(error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject metaObject = new JSONObject();
        try {
            metaObject.put("request", "brain/tree/order/checkout");
            jsonObject.put("data", CipherUtils.getobfuscatedData(data.toString(), true, context));
            jsonObject.put("metadata", CipherUtils.getobfuscatedData(metaObject.toString(), true, context));
        } catch (JSONException e) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getOrderIdEnc(body);
        requestAPI(request, ResponseType.EncryptedPaymentOrderIdResponse, callback);

    }

    /**
     * Same wrapping as the other Enc methods, with metadata request update/payment/profile. The
     * reply is decoded and becomes a CCInfo.
     */
    @Override
    public void updateCCDetailsEnc(JSONObject data, PaymentCallback<CCInfo> callback) {
        Error error = new Error();
        error.setCode(1);

        if (context == null || data == null) {
            if (data == null) {
                error.setMessage(context.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(context.getResources().getString(R.string.error_context));
            }
            callback.onFailure(error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject metaObject = new JSONObject();
        try {
            metaObject.put("request", "update/payment/profile");
            jsonObject.put("data", CipherUtils.getobfuscatedData(data.toString(), true, context));
            jsonObject.put("metadata", CipherUtils.getobfuscatedData(metaObject.toString(), true, context));
        } catch (JSONException e) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.updateCCDetailsEnc(body);
        requestAPI(request, ResponseType.UpdateCCDetailsResponse, callback);
    }

    /**
     * Same wrapping, with metadata request add/card/details. The decoded reply yields only its
     * message text.
     */
    @Override
    public void addCardEncrypted(JSONObject data, PaymentCallback<String> callback) {
        Error error = new Error();
        error.setCode(1);

        if (context == null || data == null) {
            if (data == null) {
                error.setMessage(context.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(context.getResources().getString(R.string.error_context));
            }
            callback.onFailure(error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject metaObject = new JSONObject();
        try {
            metaObject.put("request", "add/card/details");
            jsonObject.put("data", CipherUtils.getobfuscatedData(data.toString(), true, context));
            jsonObject.put("metadata", CipherUtils.getobfuscatedData(metaObject.toString(), true, context));
        } catch (JSONException e) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.addCardEncrypted(body);
        requestAPI(request, ResponseType.EncryptedAddNewCardResponse, callback);
    }

    /**
     * Sends no body. The reply goes through the default object parser and becomes an
     * InitiateJuspay.
     */
    @Override
    public void initiateJuspayPayment(PaymentCallback<InitiateJuspay> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);

        Call<JsonObject> request = client.initiateJustpayPayments();
        requestAPI(request, ResponseType.JuspayInitiateResponse, callback);

    }

    /**
     * Posts the caller's JSON unchanged. The reply goes through the dedicated process parser.
     */
    @Override
    public void processJuspayPayment(JSONObject data, PaymentCallback<ProcessJuspay> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.processJuspayPayment(body);
        requestAPI(request, ResponseType.JuspayProcessResponse, callback);

    }

    /**
     * No arguments. The reply is read as an array of PackagesV2.
     */
    @Override
    public void getPackagesWithContentInfo(PaymentCallback<List<PackagesV2>> callback) {
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getPackagesWithContent();
        OttLog.debug(TAG, "payment request url : " + request.request().url());
        requestAPI(request, ResponseType.PaymentContentResponse, callback);
    }

    /**
     * Narrows the same list reply by contentId and contentType.
     */
    @Override
    public void getPackagesForContentWithContentInfo(String contentId, int contentType, PaymentCallback<List<PackagesV2>> callback) {
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getPackagesForContentWithContent(contentId, contentType);
        OttLog.debug(TAG, "payment request url : " + request.request().url());
        requestAPI(request, ResponseType.PaymentContentResponse, callback);
    }

    /**
     * Validates before building anything. A null or empty id list fails with the no-package-ids
     * message, and a null or blank coupon fails with the no-coupon message, tested in that order.
     * Only requestAPI checks connectivity.
     */
    @Override
    public void applyCoupon(List<Long> packageIds, String couponCode, PaymentCallback<AppliedCoupon> callback) {

        if (context == null || packageIds == null || packageIds.size() < 1 || couponCode == null || couponCode.trim().length() == 0) {
            Error error = new Error();
            error.setCode(1);
            if (context == null) {
                // No resources are available to look up a message without a context.
            } else if (packageIds == null || packageIds.size() < 1) {
                error.setMessage(context.getResources().getString(R.string.error_nopackids));
            } else if (couponCode == null || couponCode.trim().length() == 0) {
                error.setMessage(context.getResources().getString(R.string.error_nocoupon));
            }
            callback.onFailure(error);
            return;
        }

        JSONObject requestOject = new JSONObject();
        try {
            // The list becomes a JSON array, so ids 5 and 7 with coupon "SAVE" produce
            // {"packageIds":[5,7],"couponCode":"SAVE"}.
            requestOject.put("packageIds", new JSONArray(packageIds));
            requestOject.put("couponCode", couponCode);
        } catch (JSONException e) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestOject.toString());
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request1 = client.applyCoupon(body);
        requestAPI(request1, ResponseType.ApplyCouponResponse, callback);
    }

    /**
     * A null id fails with the no-package-ids message. An empty string is still sent. The reply
     * becomes a CellulantPackageDetails.
     */
    @Override
    public void getPackageDetailsForCellulant(String id, PaymentCallback<CellulantPackageDetails> callback) {
        if (id == null) {
            Error error = new Error();
            error.setCode(1);
            if (id == null) {
                error.setMessage(context.getResources().getString(R.string.error_nopackids));
            }
            callback.onFailure(error);
            return;
        }

        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getCellulantPackDetails(id);
        requestAPI(request, ResponseType.CellulantPackDetailsResponse, callback);
    }

    /**
     * Paged form of getPackagesWithContentInfo. start, rows and query are passed as given, and the
     * URL is logged at error level.
     */
    @Override
    public void getPackagesWithContentInfo(int start, int rows, String query, PaymentCallback<List<PackagesV2>> callback) {
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getPackagesWithContent(start, rows, query);
        OttLog.error(TAG, "payment request url : " + request.request().url());
        requestAPI(request, ResponseType.PaymentContentResponse, callback);
    }

    /**
     * The parameters are declared as start, query, rows, and they are passed to the endpoint in
     * that same order.
     */
    @Override
    public void getPackagesForContentWithContentInfo(String contentId, int contentType, int start, String query, int rows, PaymentCallback<List<PackagesV2>> callback) {
        PaymentAPI client = mRestAdapter.getApiClient().create(PaymentAPI.class);
        Call<JsonObject> request = client.getPackagesForContentWithContent(contentId, contentType, start, query, rows);
        OttLog.error(TAG, "payment request url : " + request.request().url());
        requestAPI(request, ResponseType.PaymentContentResponse, callback);
    }


}
