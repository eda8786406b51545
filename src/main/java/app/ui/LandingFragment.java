/*
 * Builds the sign-in landing screen: it inflates the layout, shows or hides the passcode option
 * from system feature data, and routes every action button to one shared ClickDispatcher. When the
 * app configs carry a static page path tagged intro or introNew, it asks the media catalog for
 * that page, and LandingPageCallback later fills in texts, buttons and background; otherwise
 * applyBackground(false) runs at once. onPause and onResume toggle the actions' visibility and
 * focusability. They restore the actions only while this fragment is on top of its host activity's
 * stack, and they re-obtain the SDK instance when it is lost.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.vimtv.R;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.user.Configs;

import app.analytics3.AppConstants;
import app.analytics3.AppConfig;
import app.analytics3.OttApi;
import app.ui2.ClickDispatcher;

public class LandingFragment extends BaseScreenFragment {
    public static final int NO_SOURCE = 0;
    public FragmentActivity activity5;
    public ImageView backgroundImage;
    public OttSDK ottSdk;
    public String introPagePath = "";

    public View rootView;
    public AppCompatButton signInButton, signUpButton, passcodeButton;
    public TextView titleText, subtitleText, orText, signUpHeading;
    public ImageView logoImage;
    public Bundle bundle;
    public String comingFrom;
    /**
     * Chooses which button setActionsVisible(true) focuses: the passcode button when true, the
     * sign-in button otherwise.
     */
    public boolean isPasscodeButtonFocused = false;
    /**
     * Read by LandingPageCallback, which loads the page's background image only when this is null
     * or empty.
     */
    public String landingImageUrl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity5 = getActivity();
        bundle = getArguments();
        // comingFrom is kept only for player or details_page, matched ignoring case; any other
        // value or a missing key leaves it null.
        if (bundle != null) {
            String sourceCode = AppConstants.sourceManageDevices;
            if (bundle.containsKey("coming_from") && bundle.getString("coming_from") != null &&
                    (bundle.getString("coming_from").equalsIgnoreCase("player")
                            || bundle.getString("coming_from").equalsIgnoreCase("details_page"))) {
                comingFrom = bundle.getString("coming_from");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_landing, container, false);
        bindEmptyViews(rootView);
        backgroundImage = rootView.findViewById(R.id.background_image);
        logoImage = rootView.findViewById(R.id.logo);
        orText = rootView.findViewById(R.id.or_textView);
        signUpButton = rootView.findViewById(R.id.signup_action_button);
        // actionClickListener is a field initializer, so it already exists when onCreateView
        // assigns it here.
        signUpButton.setOnClickListener(actionClickListener);
        signInButton = rootView.findViewById(R.id.signin_action_button);
        signInButton.setOnClickListener(actionClickListener);
        ottSdk = OttSDK.getInstance();
        if (ottSdk == null) {
            ottSdk = OttSDK.getNewInstance(getActivity(), AppConfig.device);
        }
        Features features = null;
        if (OttApi.getPreferenceManager().getSystemFeaturesData() != null && OttApi.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null) {
            features = OttApi.getPreferenceManager().getSystemFeaturesData().getSystemFeatures();
        }
        // Every link of the feature chain must be non-null and is_enabled must be true. This code
        // only ever sets passcodeEnabled to true and never clears it.
        if (features != null && features.getPasscode() != null && features.getPasscode().getFields() != null && features.getPasscode().getFields().getIs_enabled() != null && features.getPasscode().getFields().getIs_enabled()) {
            AppConfig.passcodeEnabled = true;
        }
        passcodeButton = rootView.findViewById(R.id.signin_passcode_action_button);
        passcodeButton.setVisibility(AppConfig.passcodeEnabled ? View.VISIBLE : View.GONE);
        orText.setVisibility(AppConfig.passcodeEnabled ? View.VISIBLE : View.GONE);
        titleText = rootView.findViewById(R.id.title_textView);
        subtitleText = rootView.findViewById(R.id.subtitle_textView);
        // Hide Sign-up heading from view
        signUpHeading = rootView.findViewById(R.id.signup_heading_text);
        signUpHeading.setVisibility(View.GONE);
        passcodeButton.setOnClickListener(actionClickListener);
        // The subtitle wraps at half the screen width, e.g. 960 pixels on a 1920-pixel-wide
        // display.
        subtitleText.setMaxWidth(getActivity().getResources().getDisplayMetrics().widthPixels / 2);
        if (!AppConfig.mobileOnlySignIn) {
            signInButton.setText(activity5.getResources().getString(R.string.sing_in_with_email_mobile));
        }

        Configs configs = OttApi.getAppConfigs();
        String staticPath = configs.getStaticPagePaths();
        landingImageUrl = configs.getLandingPageImageUrl();
        // A non-empty landing image URL loads the bundled bg_landing_screen drawable; when the URL
        // is missing, the background is left to the intro page's image in LandingPageCallback.
        if (landingImageUrl == null || landingImageUrl.isEmpty()) {
        } else
            Glide.with(activity5).load(R.drawable.bg_landing_screen).into(backgroundImage);

        if (staticPath != null && staticPath.trim().length() > 0) {
            // Entries are comma-separated key:value pairs; e.g. "USP:/usp,intro:/pages/intro"
            // gives introPagePath "/pages/intro". The inner loop overwrites introPagePath for each
            // part, so the last colon-separated part wins, and entries without a colon are
            // ignored.
            String[] split = staticPath.split(",");

            for (int i = 0; i < split.length; i++) {
                if (split[i].contains(":")) {
                    String[] splitInner = split[i].split(":");
                    for (int j = 0; j < splitInner.length; j++) {
                        String key = splitInner[0];
                        if (key.equalsIgnoreCase("intro") || key.equalsIgnoreCase("introNew")) {
                            introPagePath = splitInner[j];
                        } else if (key.equalsIgnoreCase("USP")) {
                            String uspPagePath = splitInner[j];
                        }
                    }
                }
            }

            if (introPagePath != null && introPagePath.trim().length() > 0) {
                // The page is fetched asynchronously; texts and buttons change only once
                // LandingPageCallback receives it.
                OttApi.getMediaCatalogManager().getPageContent(introPagePath, true, new LandingPageCallback(this));
            } else {
                applyBackground(false);
            }
        } else {
            applyBackground(false);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        setActionsVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Actions return only when this fragment is on top of MainActivity's back stack or
        // FragmentHelperActivity's stack; under any other host they stay hidden after resume.
        if (activity5 != null && activity5 instanceof MainActivity && ((MainActivity) activity5).isTopOfBackStack(this)) {
            setActionsVisible(true);
            ottSdk = OttSDK.getInstance();
            if (ottSdk == null) {
                // If neither an existing nor a new SDK instance is available, OttApi.initSdk is
                // called as a last resort.
                if (OttSDK.getNewInstance(getActivity(), AppConfig.device) == null) {
                    OttApi.initSdk(getActivity(), null);
                }
            }
        } else if (activity5 != null && activity5 instanceof FragmentHelperActivity && ((FragmentHelperActivity) activity5).isTopOfStack(this)) {
            setActionsVisible(true);
            ottSdk = OttSDK.getInstance();
            if (ottSdk == null) {
                if (OttSDK.getNewInstance(getActivity(), AppConfig.device) == null) {
                    OttApi.initSdk(getActivity(), null);
                }
            }
        }
    }

    public void setActionsVisible(boolean visible) {
        if (visible) {
            // The visible branch uses rootView without a null check, so onCreateView must have run
            // first.
            rootView.setVisibility(View.VISIBLE);
            if (passcodeButton != null)

                passcodeButton.setFocusable(true);
            if (signInButton != null)

                signInButton.setFocusable(true);
            if (isPasscodeButtonFocused) {
                if (passcodeButton != null)

                    passcodeButton.requestFocus();
            } else {
                if (signInButton != null)

                    signInButton.requestFocus();
            }
        } else {
            if (rootView != null)

                rootView.setVisibility(View.INVISIBLE);
            if (passcodeButton != null)

                passcodeButton.setFocusable(false);
            if (signInButton != null)

                signInButton.setFocusable(false);
        }

    }

    public View.OnClickListener actionClickListener = new ClickDispatcher(this, 5);

    /** Leaves the landing screen: its host activity is finished. */
    public void navigateBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void handleBackPress() {
        // Back is handled only while the error layout shows; otherwise this method does nothing.
        if (isErrorLayoutVisible()) {
            navigateBack();
            return;
        }
    }

}
