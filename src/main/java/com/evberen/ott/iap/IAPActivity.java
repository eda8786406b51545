/*
 * Purchase screen activity that reads a package id and account credentials from its launch extras.
 * When the extras leave the email or password missing or empty, it falls back to the sign-up email
 * and password stored in app preferences. Most other extras are read and their values discarded.
 * The package id is finally placed in a set at the end of onCreate.
 */
package com.evberen.ott.iap;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;

import java.util.HashSet;

import app.constants.PlanAction;

import app.analytics3.AppPreferences;

public class IAPActivity extends FragmentActivity {
    public String userEmail;
    public String userPassword;
    /**
     * Defaults to empty, so the set built at the end of onCreate holds an empty string when no
     * package id extra is given.
     */
    public String iapPackageId = "";
    public AppPreferences prefs = null;

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_iap);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The activity must be started with extras: getExtras returns null for an intent without
        // them, and the first containsKey call would then throw.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("iap_package_id")) {
            this.iapPackageId = extras.getString("iap_package_id");
        }
        if (extras.containsKey("package_id")) {
            extras.getString("package_id");
        }
        if (extras.containsKey("iap_is_free_trial")) {
            extras.getBoolean("iap_is_free_trial");
        }
        if (extras.containsKey("signup_reference_id")) {
            extras.getString("signup_reference_id");
        }
        if (extras.containsKey("iap_package_name")) {
            extras.getString("iap_package_name");
        }
        if (extras.containsKey("iap_package_currency")) {
            extras.getString("iap_package_currency");
        }
        if (extras.containsKey("iap_package_currency_value")) {
            extras.getString("iap_package_currency_value");
        }
        if (extras.containsKey("iap_payment_context")) {
            PlanAction planAction = (PlanAction) extras.getSerializable("iap_payment_context");
        }
        if (extras.containsKey("pref_key_user_email_id")) {
            this.userEmail = extras.getString("pref_key_user_email_id");
        }
        if (extras.containsKey("pref_key_user_password_id")) {
            this.userPassword = extras.getString("pref_key_user_password_id");
        }
        // The preferences instance is fetched once per activity instance and reused for both
        // fallbacks.
        if (this.prefs == null) {
            this.prefs = AppPreferences.getInstance(this);
        }
        // Each fallback has its own try, so a failure reading the email still lets the password
        // fallback run; a failed read leaves the field unchanged.
        try {
            String email = this.userEmail;
            // Null and empty both count as missing, e.g. an email extra of an empty string is
            // replaced by the stored sign-up email.
            if (email == null || email.equalsIgnoreCase("")) {
                this.userEmail = this.prefs.getString("pref_key_sign_up_email_id");
            }
        } catch (Exception e) {
        }
        try {
            String password = this.userPassword;
            if (password == null || password.equalsIgnoreCase("")) {
                this.userPassword = this.prefs.getString("pref_key_sign_up_pwd_id");
            }
        } catch (Exception e2) {
        }
        HashSet hashSet = new HashSet();
        hashSet.add(this.iapPackageId);
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onResume() {
        super.onResume();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onStart() {
        super.onStart();
    }
}
