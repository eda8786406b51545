/*
 * Implements StatusManager's session creation. generateSession first checks connectivity. It then
 * builds a Retrofit getSession call from values held by the PreferenceManager and the OttSDK
 * singleton, and enqueues it. On a 200 response with a body, the session is saved to preferences
 * and the REST client is reset before the caller's callback receives the SessionInfo. Other
 * outcomes reach the callback as an Error.
 */
package com.evberen.ottsdk.managers.Status;

import android.content.Context;
import android.os.Build;

import app.util.SharedHelpers;
import com.google.gson.Gson;
import com.evberen.ottsdk.OttSDK;
import com.vimtv.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusManagerImp implements StatusManager {

    public String TAG = "StatusManagerImp";

    private Context mContext;
    /**
     * preferenceManager is dereferenced at the start of generateSession, so it must not be null
     * when that method runs.
     */
    private PreferenceManager preferenceManager;

    public StatusManagerImp(Context context, PreferenceManager preferenceManager) {
        this.mContext = context;
        this.preferenceManager = preferenceManager;
    }

    /**
     * Generic enqueue helper. On HTTP 200 it hands the body's toString() text, the ResponseType
     * and the callback to the DataHelper singleton, which then reports the result. Any status
     * other than 200 or 401 reaches onFailure as an Error carrying the HTTP code and message.
     */
    private <U, T> void requestAPI(Call<T> call, final ResponseType type, final StatusCallback<U> statusCallback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> restResponse) {
                if (restResponse.code() == 200) {
                    DataHelper.getInstance(mContext).getStatusManagerResponseData(restResponse.body().toString(),
                            type, statusCallback);
                } else if (restResponse.code() == 401) {
                    // Unauthorized responses are ignored here
                } else {
                    statusCallback.onFailure(new Error(restResponse.code(), restResponse.message()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        });
    }

    @Override
    public void generateSession(final StatusCallback<SessionInfo> statusCallback) {
        Call<SessionInfo> call;
        OttLog.error(TAG, "deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));
        // Fails fast before any request is built: with no connectivity the callback receives error
        // code 1 synchronously, on the calling thread, and the method returns.
        if (!ValidatorUtils.hasInternet(mContext)) {
            Error errorResp = new Error();
            errorResp.setCode(1);
            errorResp.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            statusCallback.onFailure(errorResp);
            return;
        }
        RestAdapter.enableCache(false);
        // Stays null when the OttSDK singleton is absent, and is then passed to getSession as
        // null.
        String tz_id = null;
        if (OttSDK.getInstance() != null) {
            tz_id = OttSDK.getInstance().getTimeZone();
        }

        // Only the five DISH tenant build types use the getSession overload with a trailing brand
        // argument. That argument is OttSDK.brandName when set, otherwise Build.BRAND lower-cased
        // with Locale.ROOT, so the device locale cannot alter the letters (a Turkish locale would
        // turn "I" into a dotless i).
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getTenantBuildType() != null && (OttSDK.getInstance().getTenantBuildType() == TenantBuildType.DISH_LIVE
                || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.DISH_UAT
                || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.DISH_FUSION
                || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.DISH_UAT2
                || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.DISH_BETA)) {
            // "NA" is sent when client_app_version was never stored in the SDK preference file.
            String versionName = PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, "client_app_version", "NA");
            call = ((StatusClientAPI) SharedHelpers.createApiService(mContext, StatusClientAPI.class)).getSession(preferenceManager.getDeviceUniqueId(), Integer.toString(preferenceManager.getYuppDeviceId()), preferenceManager.getTenantCode(), preferenceManager.getDeviceSubType(),
                    preferenceManager.getProductCode(), preferenceManager.getDisplayLanguage(), tz_id, versionName,
                    OttSDK.brandName == null ? Build.BRAND.toLowerCase(Locale.ROOT) : OttSDK.brandName
            );
        } else {
            String versionName = PreferencesUtils.getString(mContext, PreferencesUtils.SDK_PREFERENCE_NAME, "client_app_version", "NA");
            call = ((StatusClientAPI) SharedHelpers.createApiService(mContext, StatusClientAPI.class)).getSession(preferenceManager.getDeviceUniqueId(), Integer.toString(preferenceManager.getYuppDeviceId()), preferenceManager.getTenantCode(), preferenceManager.getDeviceSubType(),
                    preferenceManager.getProductCode(), preferenceManager.getDisplayLanguage(), tz_id, versionName);
        }
        call.enqueue(new Callback<SessionInfo>() {
            @Override
            public void onFailure(Call<SessionInfo> call, Throwable t) {
                // Every transport failure, whatever its cause, is reported as
                // Constants.API_REQUEST_FAILED with the timeout message.
                statusCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, mContext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<SessionInfo> call, retrofit2.Response<SessionInfo> restResponse) {
                SessionInfo sessionInfo = null;
                // The assignment inside the condition captures the body only after the code check
                // passes. A 200 whose body is null falls to the else branch and is reported as
                // failure code 200.
                if (restResponse != null && (restResponse.code() == 200) &&
                        (sessionInfo = restResponse.body()) != null) {
                    OttLog.error(TAG, "generate session : " + restResponse.code());
                    OttLog.error(TAG, "generate session : " + restResponse.toString());
                    // Both session values are stored and the client reset before onSuccess runs,
                    // so code in the callback already sees the new session in preferences.
                    preferenceManager.setSessionInfo(new Gson().toJson(sessionInfo));
                    preferenceManager.setSessionId(sessionInfo.getSession().getSessionId());
                    OttLog.error(TAG, "generate session : " + preferenceManager.toString());
                    RestAdapter.getInstance(mContext).resetClient();
                    statusCallback.onSuccess(restResponse.body());
                } else {
                    statusCallback.onFailure(new Error(restResponse.code(), restResponse.message()));
                }
            }
        });
    }
}
