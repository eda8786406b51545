package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Pump;

/** The Login-with-Amazon screen; the sign-in service stand-in answers as a user who cancels. */
@RunWith(RobolectricTestRunner.class)
public class LoginWithAmazonActivityTest {

    /** Pressing the Amazon button asks for authorisation; a cancel tells the user and leaves the screen signed out. */
    @Test
    public void cancelledAuthorisationLeavesTheScreenSignedOut() {
        LoginWithAmazonActivity activity = Robolectric.buildActivity(LoginWithAmazonActivity.class).setup().get();
        activity.findViewById(R.id.login_with_amazon).performClick();
        assertTrue(Pump.until(() -> "Authorization cancelled".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals(View.VISIBLE, activity.loginButton.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(activity.getString(R.string.default_message), activity.profileInfoView.getText().toString());
    }
}
