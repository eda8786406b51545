/*
 * Opens a web-view popup dialog over the fragment's activity when clicked. The dialog gets a
 * single "url" entry, looked up from the app configs at click time, and neither branch passes it a
 * result listener.
 */
package app.signup;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import app.constants.DialogType;
import app.analytics3.AppConstants;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;

// Mode 0 opens the terms and conditions page, any other mode the privacy policy page.
public final class PolicyClickListener implements View.OnClickListener {
    public final int mode;
    public final SignUpFormFragment fragment;

    public PolicyClickListener(SignUpFormFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private final void openPolicyPage(View view) {
        HashMap dialogParams;
        // Both branches share this dialog type and differ only in which configured URL they pass.
        DialogType dialogType = DialogType.DIALOG_WEBVIEW_POPUP;
        switch (this.mode) {
            case 0:
                dialogParams = new HashMap();
                String str = AppConstants.sourceManageDevices;
                dialogParams.put("url", OttApi.getAppConfigs().getTermsConditionsPageUrl());
                // The activity is cast to FragmentActivity, so the hosting activity must be one
                // for the dialog to open.
                NavigationHelper.showCustomDialog((FragmentActivity) this.fragment.activity, dialogType, dialogParams, null, null);
                return;
            default:
                dialogParams = new HashMap();
                str = AppConstants.sourceManageDevices;
                dialogParams.put("url", OttApi.getAppConfigs().getPrivacyPolicyPageUrl());
                NavigationHelper.showCustomDialog((FragmentActivity) this.fragment.activity, dialogType, dialogParams, null, null);
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        openPolicyPage(view);
    }
}
