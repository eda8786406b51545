/*
 * An activity that inflates its layout and initialises the SDK once per process. After the SDK
 * reports success, it requests the mobile number resolved from request headers and logs it when it
 * is not null.
 */
package com.evberen.ottsdk;

import com.vimtv.R;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.util.SharedHelpers;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.utils.OttLog;

public class MainActivity extends FragmentActivity {


    private void initSDK(){

        // Guarded by the static instance, so recreating the activity does not start a second
        // initialisation.
        if (OttSDK.sInstance == null) {
            OttSDK.init(this, Device.MOBILE, TenantBuildType.MOBITEL_BETA, 1, new OttSDK.OttSDKCallback<String>() {

                @Override
                public void onSuccess(String msg) {
                    OttLog.error("On success", "on success : " +msg );

                    // getInstance is only used inside the success callback, after init has
                    // reported success.
                    OttSDK.getInstance().getApplicationManager().getMsisdnFromHeader(new AppManager.AppManagerCallback<String>() {
                        @Override
                        public void onSuccess(String authToken) {
                            if(authToken!=null)
                            SharedHelpers.logSdkDebug("on success : ", authToken, "mobilenumber");
                        }

                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {

                        }
                    });

                }

                @Override
                public void onProgressChanged(double progress) {
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    OttLog.error("On failure", "on failure");

                }
            });
            // Logging is turned on right after init is started, without waiting for its callbacks.
            OttSDK.setLogEnabled(true);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs after setContentView, so the layout is in place before SDK callbacks arrive.
        initSDK();




    }
}
