package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J01: the app starts (OttApplication, then the launcher's SplashActivity) and shows its splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsTheSplashLogo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.appLogo).getVisibility());
    }
}
