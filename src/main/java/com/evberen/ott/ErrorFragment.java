/*
 * Screen fragment that shows an error message passed in through its arguments. When a navigation
 * path and a screen type are both present, the error is shown with an action that navigates to
 * that path. Otherwise a header update carrying the message and an empty focus handler is posted
 * to the UI thread of the base class's activity. Nothing is shown unless arguments exist and a
 * host activity was captured when the fragment was attached.
 */
package com.evberen.ott;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;

import app.constants.ScreenType;

import app.analytics3.AppConstants;

import app.ui.BaseScreenFragment;
import app.ui.HeaderUpdater;

import navigation.NavigateAction;

import app.focus.FocusHandler;

public class ErrorFragment extends BaseScreenFragment {
    public static final int DEFAULT_INDEX = 0;
    public FragmentActivity hostActivity;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured at attach time because onCreateView checks it before showing any error.
        this.hostActivity = getActivity();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_error, viewGroup, false);
        bindEmptyViews(viewInflate);
        if (getArguments() != null) {
            String constants = AppConstants.sourceManageDevices;
            String inputString = getArguments().getString("inputString");
            String string = getArguments().getString("nav_from_path");
            ScreenType screenType = (ScreenType) getArguments().getSerializable("screen_type");
            String string2 = getArguments().getString("coming_from");
            if (this.hostActivity != null) {
                // A null path, an empty path or a missing screen type leaves no complete
                // navigation target, so the plain header update is used instead.
                if (string == null || string.equalsIgnoreCase("") || screenType == null) {
                    FocusHandler serializerAdapter = new FocusHandler() { };
                    // This is the activity field inherited from the base class, not hostActivity,
                    // and the header update is posted only when it is set.
                    Activity activity = this.activity;
                    if (activity != null) {
                        activity.runOnUiThread(new HeaderUpdater(this, true, inputString, "", serializerAdapter, 1));
                    }
                } else {
                    showError(true, inputString, "", new NavigateAction(this, string, screenType, string2));
                }
            }
        }
        return viewInflate;
    }

    @Override // app.ui.BaseScreenFragment
    public void handleBack() {
        if (canClose()) {
            close();
        }
    }
}
