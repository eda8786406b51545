/*
 * Starts FragmentHelperActivity on the sign-up screen with configs that set both the privacy and
 * the terms page URLs. It then clicks the privacy link and checks the WebView popup tagged
 * dialog_webview_popup. Robolectric's shadowOf exposes the last URL the WebView was asked to load.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.constants.ScreenType;
import app.settings.Screens;
import testsupport.AppStart;
import testsupport.Pump;

/** The privacy policy link of the sign-up form opens the configured page in a WebView popup. */
@RunWith(RobolectricTestRunner.class)
public class WebViewDialogFragmentTest {

    @Test
    public void privacyLinkOpensThePolicyPage() {
        // Both URLs are configured, so the assertion shows that the privacy link picks the privacy
        // URL and not the terms one.
        Screens.withConfigs("\"privacyPolicyPageUrl\":\"http://localhost/privacy\",\"termsConditionsPageUrl\":\"http://localhost/terms\"", "");
        AppStart.throughSplash();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHelperActivity.class);
        // The target and source screen types tell the helper activity which form to show (SIGNUP),
        // opened from LANDING.
        intent.putExtra("screen_type_target", ScreenType.SIGNUP);
        intent.putExtra("screen_type_source", ScreenType.LANDING);
        FragmentHelperActivity helper = Robolectric.buildActivity(FragmentHelperActivity.class, intent).setup().get();
        Pump.run(300);
        helper.findViewById(R.id.privacy_policy_hyper_link).performClick();
        Pump.run(300);
        WebViewDialogFragment page = (WebViewDialogFragment) helper.getSupportFragmentManager().findFragmentByTag("dialog_webview_popup");
        assertEquals("http://localhost/privacy", shadowOf(page.webView).getLastLoadedUrl());
        // The page is expected to load with JavaScript enabled in the WebView settings.
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
    }
}
