/*
 * Shows the sign-in-with-passcode screen and drives its requests. onAttach reads the target screen
 * type, the origin and the passcode timing settings. onActivityCreated binds the views, asks for
 * description texts through PasscodeDetailsCallback and derives siteUrl. It then logs out any
 * signed-in user and calls requestPasscode, whose reply goes to PasscodeSignInRequestCallback. The
 * handler, refreshRunnable and the stopped flag are shared refresh state, which onDestroy and
 * PasscodeSignInCallback both stop. The root view hides on pause and reappears on resume only
 * while this fragment tops its stack.
 */
package app.signin;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.vimtv.R;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.systemfeatures.SystemFeatures;
import com.evberen.ottsdk.model.user.Configs;

import app.analytics3.AppPreferences;
import app.analytics3.OttApi;
import app.constants.ScreenType;
import app.dispatch.ViewClickHandler;
import app.packages.UiTask;
import app.ui.BaseScreenFragment;

public class PasscodeSignInFragment extends BaseScreenFragment {
    public static final int defaultFlag = 0;
    /**
     * Assigned in onAttach, and both createDescriptionView and onActivityCreated use it, so they
     * need the fragment attached.
     */
    public FragmentActivity hostActivity;
    public AppCompatImageView computerScreenImage;
    public Configs configs;
    /**
     * Stays null unless the arguments say "player" or "details_page", ignoring case.
     */
    public String comingFrom;
    public AppCompatButton generateButton;
    public long lastPollTime = 0;
    public ImageView backgroundImage;

    /**
     * Held in milliseconds and replaced by the passcode pull_interval in seconds times 1000 when
     * system features supply one, so 5 becomes 5000.
     */
    public long pollIntervalMs = 10000;
    public PreferenceManager preferenceManager;
    public AppCompatTextView passcodeExpireText;
    public AppCompatTextView passcodeText;
    public AppCompatImageView qrCodeImage;
    /**
     * Stays null when there are no arguments or no "screen_type_target" entry, since casting null
     * succeeds.
     */
    public ScreenType screenType;
    public String siteUrl;
    /**
     * Set true on destroy and by PasscodeSignInCallback when sign-in fails or the fragment is
     * detached. The -105 failure sets it back to false.
     */
    public boolean stopped = false;
    public final Handler handler = new Handler();
    /**
     * Every stop path passes this same instance to handler.removeCallbacks, which cancels its
     * pending posts.
     */
    public final Runnable refreshRunnable = new UiTask(this, 9);
    /**
     * Held in milliseconds, with a default of 60000, and replaced by expiry_duration in seconds
     * times 1000 when configured.
     */
    public long expiryDurationMs = 60000;
    public View rootView;
    public Typeface typeface;

    // Builds a description line; the first "%n" starts a highlighted part and the second one ends it.
    public static View createDescriptionView(PasscodeSignInFragment fragment, String text) {
        TextView view = new AppCompatTextView(fragment.hostActivity, null);
        // Weight 1 lets lines in the same row share the remaining space.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        params.setMargins(0, 10, 10, 0);
        view.setLayoutParams(params);
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(fragment.getResources().getColor(R.color.us_white_smoke_3));
        view.setTypeface(fragment.typeface);
        // For example, "Open %nthe site%n" becomes "Open <br/><font color='yellow'>the
        // site</font>.", which renders as a line break, then yellow text followed by a period.
        if (text.contains("%n")) {
            view.setText(Html.fromHtml(text.replaceFirst("%n", "<br/><font color='yellow'>").replaceFirst("%n", "</font>.")));
        } else {
            view.setText(text);
        }
        // getDimensionPixelSize already converts the resource to pixels, so the size is set in PX
        // units to avoid scaling it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(2131166381));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
        getResources();
        AppPreferences.getInstance(hostActivity);
        // The font is loaded from assets on each attach and reused by every description view.
        typeface = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/font_style_book.ttf");
        preferenceManager = OttApi.getPreferenceManager();
        Bundle arguments = getArguments();
        if (arguments != null) {

            try {
                screenType = (ScreenType) arguments.getSerializable("screen_type_target");
                if (arguments.containsKey("coming_from") && arguments.getString("coming_from") != null && (arguments.getString("coming_from").equalsIgnoreCase("player") || arguments.getString("coming_from").equalsIgnoreCase("details_page"))) {
                    comingFrom = arguments.getString("coming_from");
                }
            } catch (Exception ignored) {
                // Reached when the stored value is not a ScreenType: the cast throws and the
                // screen falls back to plain sign-in.
                screenType = ScreenType.SIGNIN;
            }
            try {
                ScreenType sourceScreenType = (ScreenType) arguments.getSerializable("screen_type_source");
            } catch (Exception ignored) {
                ScreenType fallbackScreenType = ScreenType.SIGNIN;
            }
        }

        // Any feature level may be absent, and the null checks keep the defaults whenever one is
        // missing.
        SystemFeatures systemFeaturesData = OttApi.getPreferenceManager().getSystemFeaturesData();
        Features systemFeatures = null;
        if (systemFeaturesData != null) {
            systemFeatures = systemFeaturesData.getSystemFeatures();
        }
        if (systemFeatures != null && systemFeatures.getPasscode() != null && systemFeatures.getPasscode().getFields() != null) {
            if (systemFeatures.getPasscode().getFields().getPull_interval() != null) {
                pollIntervalMs = systemFeatures.getPasscode().getFields().getPull_interval() * 1000;
            }
            if (systemFeatures.getPasscode().getFields().getExpiry_duration() != null) {
                expiryDurationMs = systemFeatures.getPasscode().getFields().getExpiry_duration() * 1000;
            }
            if (systemFeatures.getPasscode().getFields().getLength() != null) {
                systemFeatures.getPasscode().getFields().getLength().intValue();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_sign_in_with_passcode, viewGroup, false);
        bindEmptyViews(rootView);
        // The screen starts with applyBackground on, and requestPasscode turns it on again for
        // each new request.
        applyBackground(true);
        return rootView;
    }

    /**
     * Called from onPause and onResume. INVISIBLE keeps the layout's space, unlike GONE.
     */
    public final void setRootVisible(boolean visible) {

        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        backgroundImage = rootView.findViewById(R.id.background_image);
        generateButton = rootView.findViewById(R.id.passcode_generate);
        // Focus starts on the generate button, whose clicks go to ViewClickHandler.
        generateButton.requestFocus();
        generateButton.setOnClickListener(new ViewClickHandler(this, 24));
        TextView textView = rootView.findViewById(R.id.title);
        TextView textView2 = rootView.findViewById(R.id.mobile_title);
        TextView textView3 = rootView.findViewById(R.id.qrcode_title);
        LinearLayout linearLayout = rootView.findViewById(R.id.pcDescLayout);
        LinearLayout linearLayout2 = rootView.findViewById(R.id.qrDescLayout);
        LinearLayout linearLayout3 = rootView.findViewById(R.id.mobile_desclayout);
        passcodeText = rootView.findViewById(R.id.passcode);
        passcodeExpireText = rootView.findViewById(R.id.passcode_expire_text);
        qrCodeImage = rootView.findViewById(R.id.qr_code);
        computerScreenImage = rootView.findViewById(R.id.computer_screen);
        // The callback receives the three titles and their description layouts to fill once the
        // details arrive.
        PasscodeDetailsCallback passcodeDetailsCallback = new PasscodeDetailsCallback(this, textView, linearLayout, textView2, linearLayout3, textView3, linearLayout2);
        OttApi.getSdk().getUserManager().getSigninWithPasscodeDetails(passcodeDetailsCallback);
        if (OttApi.getAppConfigs() != null) {
            configs = OttApi.getAppConfigs();
            String landingPageImageUrl = configs.getLandingPageImageUrl();
            if (landingPageImageUrl != null && !landingPageImageUrl.isEmpty()) {
                // The URL only decides whether a background loads at all; the image loaded is the
                // bundled bg_landing_screen drawable, faded in.
                Glide.with(hostActivity).load(R.drawable.bg_landing_screen).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(backgroundImage);
            }
            // A site URL without a trailing slash gets "/" appended. A non-blank passcode URL then
            // replaces siteUrl outright, trimmed and without the slash rule.
            if (configs.getSiteURL() != null && !configs.getSiteURL().trim().isEmpty()) {
                siteUrl = configs.getSiteURL();
                if (!configs.getSiteURL().endsWith("/")) {
                    siteUrl = siteUrl + "/";
                }
                if (configs != null && configs.getPasscodeUrl() != null && configs.getPasscodeUrl().trim().length() > 0) {
                    siteUrl = configs.getPasscodeUrl().trim();
                } else if (!siteUrl.endsWith("/")) {
                    siteUrl = siteUrl + "/";
                }
            }
        }
        // onAttach sets this too, and the check covers a preference manager that was still null
        // there.
        if (preferenceManager == null) {
            preferenceManager = OttApi.getPreferenceManager();
        }
        // A signed-in user is logged out through SignOutCallback before the new passcode is
        // requested.
        if (preferenceManager.getLoggedUser() != null) {
            SignOutCallback signOutCallback = new SignOutCallback(this);
            OttApi.getSdk().getUserManager().logout(signOutCallback);
        }
        requestPasscode();
        ((FragmentHelperActivity) hostActivity).hideProgressBar();
    }

    /**
     * Each call hides the expiry text and asks for a new passcode; PasscodeSignInRequestCallback
     * handles the answer.
     */
    public final void requestPasscode() {
        applyBackground(true);
        passcodeExpireText.setVisibility(View.GONE);
        PasscodeSignInRequestCallback passcodeRequestCallback = new PasscodeSignInRequestCallback(this);
        OttApi.getSdk().getUserManager().generatePasscode(passcodeRequestCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The country name and code preferences are emptied and the refresh is stopped, but only
        // when onAttach ran and set hostActivity.
        if (hostActivity != null) {
            AppPreferences instance = AppPreferences.getInstance(hostActivity);
            instance.putString("pref_key_country_name", "");
            instance.putString("pref_key_country_code", "");
            stopped = true;
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setRootVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hostActivity != null) {
            FragmentActivity activity = hostActivity;
            // The view becomes visible again only when this fragment is on top of the host's
            // stack; otherwise it stays as onPause left it.
            if (activity instanceof MainActivity && ((MainActivity) activity).isTopOfBackStack(this)) {
                setRootVisible(true);
            } else if ((activity instanceof FragmentHelperActivity) && ((FragmentHelperActivity) activity).isTopOfStack(this)) {
                setRootVisible(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When no error layout is showing, back does nothing here.
        if (isErrorLayoutVisible()) {
            hideErrorLayout();
        }
    }
}
