/*
 * Mobile-number sign-in screen that takes its input from an on-screen keyboard. onAttach caches
 * the activity, resources, preferences and the target and source screen types from the arguments.
 * onCreateView inflates and binds the views, builds the keyboard, fills in the stored number and
 * applies optional texts from the app configs. onActivityCreated then attaches the keyboard, logs
 * out any signed-in user and wires the two action buttons. Key presses reach onKeyClick and are
 * added by appendKey, which only lets a digit above 5 start the number; onPause and onResume
 * detach and reattach the field's text watcher.
 */
package app.signin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SignInTextWatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.user.Configs;

import app.ui.BaseScreenFragment;
import androidx.core.content.res.ResourcesCompat;
import app.dispatch.ViewClickHandler;
import app.dialog.Helpers;
import app.keyboard.KeyboardFactory;
import app.keyboard.OnKeyClickListener;
import app.constants.ScreenType;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignInFragment extends BaseScreenFragment implements OnKeyClickListener {

    /**
     * Set in onAttach; it stays null until the fragment is attached.
     */
    public FragmentActivity activity;

    public View rootView;
    public Resources resources;
    public AppPreferences prefs;

    /**
     * Taken from the keyboard layout in onCreateView; its height is set from keyboardHeight in
     * onActivityCreated.
     */
    public RelativeLayout.LayoutParams keyboardLayoutParams;
    public LinearLayout keyboardContainer;
    public RecyclerView keyboardView;
    public AppCompatTextView countryMobileCode;
    public AppCompatImageView countryFlagIcon;
    public AppCompatImageView userNameFocusIndicator;
    public AppCompatTextView inputFieldHint;
    public LinearLayout helpLayout;
    public AppCompatTextView troubleSigningIn;
    public PreferenceManager preferenceManager;
    /**
     * Number sent for sign-up validation. It must be non-null when fetchSignupTokenAndTriggerV2
     * runs, and an empty value falls back to the logged-in user's phone number.
     */
    public String pendingValue;
    public boolean pendingFlag;
    /**
     * Stays "" when there are no arguments, but becomes null in onAttach if the arguments lack
     * "coming_from".
     */
    public String comingFrom = "";
    /**
     * The last error toast is kept so that the next one cancels it instead of queueing behind it.
     */
    public android.widget.Toast toast = null;
    /**
     * Height in pixels, read in onAttach from a dimension resource and truncated to int.
     */
    public int keyboardHeight;

    public AppCompatTextView userNameFieldLabel;
    public EditText userNameField;

    public AppCompatTextView userNameErrorField;
    public RelativeLayout nonLinkedContainer, linkedContainer;
    public RelativeLayout mainLayout;
    public AppCompatButton actionLeft, actionRight;
    public AppCompatTextView fragmentHeading;
    public TextView subHeading;
    /**
     * Set back to "2" in onActivityCreated each time the view is created.
     */
    public String screenMode="2";
    public ScreenType targetScreen;
    public ScreenType sourceScreen;
    public String backLabel;
    public String updateLabel;
    public Configs configs;

    public boolean keyboardEnabled = true;

    /**
     * At most one watcher is attached to userNameField; it is null while the fragment is paused.
     */
    private SignInTextWatcher userNameWatcher;

    /**
     * true makes the root view visible and both action buttons focusable. false makes the root
     * INVISIBLE, so it still takes up layout space, and takes focus away from the buttons. Null
     * views are skipped.
     */
    public void setActionsVisible(boolean trailerFocused) {
        if(trailerFocused) {
            if(rootView != null)
                rootView.setVisibility(View.VISIBLE);
            if (actionLeft != null)
                actionLeft.setFocusable(true);
            if (actionRight != null)
                actionRight.setFocusable(true);
        } else {
            if(rootView != null)
                rootView.setVisibility(View.INVISIBLE);
            if (actionLeft != null)
                actionLeft.setFocusable(false);
            if (actionRight != null)
                actionRight.setFocusable(false);
        }
    }
    /**
     * Appends the key label to the end of the field's text and moves the cursor to the end.
     */
    public final void appendKey(EditText edittext, CharSequence c) {
        String prevText = edittext.getText().toString();
        // An empty field only takes a first label that parses to an integer above 5. For example
        // "9" is appended, while "5" or " " only shows the invalid-number toast. Once the field
        // holds text, any label is appended.
        if (Helpers.getTextLength(edittext) == 0) {
            int firstDigit;
            try {
                firstDigit = Integer.parseInt(c.toString());
            } catch (NumberFormatException e) {
                // A label that is not a number counts as 0, so it can never start the number.
                firstDigit = 0;
            }
            if (firstDigit > 5) {
                edittext.setText(prevText + c);
                edittext.setSelection(edittext.getText().length());
            } else {
                // Toast failures are swallowed, so a rejected first key never throws out of the
                // key handler.
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = android.widget.Toast.makeText(activity, R.string.error_valid_mobile_number, Toast.LENGTH_SHORT);
                    toast.show();

                } catch (Exception ignored) {

                }
            }
        } else {
            edittext.setText(prevText + c);
            edittext.setSelection(edittext.getText().length());
        }
    }
    @Override
    public void onKeyClick(Keyboard.Key key) {
        // Dispatches on the key's first code only. The no-op codes and the three '@' codes are
        // handled before the general default.
        switch (key.codes[0]) {
            case 123123:
                break;
            case Keyboard.KEYCODE_SHIFT:
                break;
            case 32: // SPACE
                // Space, delete and ordinary keys only act while the focus indicator shows that
                // the number field is selected.
                if (userNameFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendKey(userNameField, " ");
                }
                break;
            case Keyboard.KEYCODE_DELETE:
                if (userNameFocusIndicator.getVisibility() == View.VISIBLE) {
                    String prev = userNameField.getText().toString();
                    // Delete on an empty field changes nothing, but the cursor is still put at the
                    // end.
                    if (prev.length() > 0) {
                        userNameField.setText(prev.substring(0, prev.length() - 1));
                    }
                    userNameField.setSelection(userNameField.getText().length());
                }
                break;
            case 54319:
            case 54320:
            // These three codes are not gated on the focus indicator. For example, "abc@x" is cut
            // to "abc" and then gets the key label appended, which appendKey only accepts on an
            // empty field when the label parses to an integer above 5.
            case 54321: {
                // Drop the text from the last '@' before appending the key label
                String prev = userNameField.getText().toString();
                int dotIndex = prev.lastIndexOf('@');
                // An '@' at index 0 is not cut, because the test needs an index above 0.
                if (dotIndex > 0) {
                    String newUsername = prev.substring(0, prev.lastIndexOf('@'));
                    userNameField.setText(newUsername);
                }
                CharSequence c = key.label;
                appendKey(userNameField, c);
            }
            break;

            default:
                // All other keys add their label, so the label, not the code, is what ends up in
                // the field.
                if (userNameFocusIndicator.getVisibility() == View.VISIBLE) {
                    CharSequence c = key.label;
                    appendKey(userNameField, c);
                }
                break;
        }
    }

    /**
     * The number has no account yet (the OTP request failed with -4 or -1000): it is validated for
     * sign-up, and the answer opens the OTP verification of the sign-up. The encrypted call is used
     * when the encrypt-APIs feature lists signup as "true".
     */
    public final void fetchSignupTokenAndTriggerV2() {
        // Uses pendingValue when it is non-empty, otherwise the logged-in user's phone number,
        // which then must exist.
        StringBuilder mobile = new StringBuilder(pendingValue.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : pendingValue);
        // Only the first hyphen is removed: "12-34-56" becomes "1234-56".
        if (mobile.indexOf("-") > -1) {
            mobile.deleteCharAt(mobile.indexOf("-"));
        }
        JSONObject request = new JSONObject();
        try {
            request.put("mobile", mobile.toString());
        } catch (org.json.JSONException ignored) {
        }
        com.evberen.ottsdk.model.systemfeatures.Fields encrypt = null;
        PreferenceManager preferenceManager = OttApi.getPreferenceManager();
        // Any null link in the system-features chain leaves encrypt null, which picks the plain
        // signupValidate call.
        if (preferenceManager != null && preferenceManager.getSystemFeaturesData() != null
                && preferenceManager.getSystemFeaturesData().getSystemFeatures() != null
                && preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null) {
            encrypt = preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields();
        }
        // The comparison ignores case, so "TRUE" also selects the encrypted call. Both branches
        // report to a SignupResponseCallback bound to this fragment.
        if (encrypt != null && encrypt.getSignup() != null && encrypt.getSignup().equalsIgnoreCase("true")) {
            OttApi.getSdk().getUserManager().signupValidateEnc(request, new SignupResponseCallback(this));
        } else {
            OttApi.getSdk().getUserManager().signupValidate(request, new SignupResponseCallback(this));
        }
    }

    /**
     * Tag for the debug and log lines of this fragment.
     */
    public final String logTag = SignInFragment.class.getSimpleName();

    public SignInFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Relies on onCreateView having created the keyboard, its container and every view used
        // below.
        super.onActivityCreated(savedInstanceState);
        screenMode="2";
        keyboardContainer.addView(keyboardView);
        keyboardView.requestFocus();
        // keyboardHeight was read in onAttach, which always runs before this callback.
        keyboardLayoutParams.height = keyboardHeight;

        userNameErrorField.setVisibility(View.INVISIBLE);
        // Reloaded here in case the value cached in onAttach was null.
        if(preferenceManager == null){
            preferenceManager = OttApi.getPreferenceManager();
        }

        // A signed-in user is logged out first, and SignInLogoutCallback handles the answer. In
        // that case the two containers keep their inflated visibility here.
        if (preferenceManager.getLoggedUser() != null) {
            OttApi.getSdk().getUserManager().logout(new SignInLogoutCallback(this));
        } else {
            linkedContainer.setVisibility(View.GONE);
            nonLinkedContainer.setVisibility(View.VISIBLE);
        }
        // The country code and flag are always set to the fixed India values, whatever was stored
        // before.
        countryMobileCode.setText(getString(R.string.india_country_code2));
        countryFlagIcon.setImageResource(R.drawable.india_flag);
        mainLayout.setVisibility(View.VISIBLE);
        ((FragmentHelperActivity)activity).hideProgressBar();
        // Undoes the applyBackground(true) call made while the view was being built in
        // onCreateView.
        applyBackground(false);

        // Both buttons share the one clickListener, which tells them apart itself.
        actionLeft.setOnClickListener(clickListener);
        actionRight.setOnClickListener(clickListener);

    }


    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the labels and preferences cached here are ready
        // when the views are built.
        activity = getActivity();
        resources = getResources();
        prefs = AppPreferences.getInstance(activity);
        preferenceManager = OttApi.getPreferenceManager();
        // getDimension returns pixels as a float; the cast drops the fraction.
        keyboardHeight = (int) resources.getDimension(2131165594);

        Bundle bundle = getArguments();
        // With no arguments, targetScreen and sourceScreen stay null and comingFrom keeps "".
        if (bundle != null) {
            try {
                // A value of the wrong type throws a ClassCastException and falls back to SIGNIN.
                // A missing key casts null without error and leaves the field null.
                targetScreen = (ScreenType) bundle.getSerializable("screen_type_target");
            } catch (Exception e) {
                targetScreen = ScreenType.SIGNIN;
            }
            try {
                sourceScreen = (ScreenType) bundle.getSerializable("screen_type_source");
            } catch (Exception e) {
                sourceScreen = ScreenType.SIGNIN;
            }

            comingFrom = bundle.getString("coming_from");
        }
        // backLabel is kept in a field because onCreateView puts it on the left button.
        backLabel = getString(R.string.action_back);
        String nextLabel = getString(R.string.action_next);
        String signInLabel = getString(R.string.action_sing_in);
        int focusedColor = resources.getColor(R.color.header_edit_text_color_focused);
        int nonFocusedColor = resources.getColor(R.color.header_edit_text_color_normal);
    }

    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        LogcatLogger.debug(logTag, "#onCreateView");
        // Inflated without attaching to the container, so the fragment manager can add it itself.
        rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);
        bindEmptyViews(rootView);
        // Set to true while the screen is built; onActivityCreated and onResume set it back to
        // false.
        applyBackground(true);
        // The inherited keyListener field points at this fragment, so key events come back to
        // onKeyClick.
        keyListener = this;

        mainLayout =  rootView.findViewById(R.id.main_layout);
        userNameFocusIndicator =  rootView.findViewById(R.id.userNameFocusIndicator);
        inputFieldHint =  rootView.findViewById(R.id.inputFieldHint);

        nonLinkedContainer =  rootView.findViewById(R.id.nonLinkedUserContainer);
        linkedContainer =  rootView.findViewById(R.id.linkedUserContainer);

        countryFlagIcon =  rootView.findViewById(R.id.countryFlagIcon);
        RelativeLayout countryCodeContainer = rootView.findViewById(R.id.countryCodeContainer);
        countryMobileCode =  rootView.findViewById(R.id.countryMobileCode);
        troubleSigningIn=rootView.findViewById(R.id.trouble_Signing_in);
        helpLayout=rootView.findViewById(R.id.help_layout);


        userNameFieldLabel = rootView.findViewById(R.id.userNameFieldLabel);
        userNameField = rootView.findViewById(R.id.userNameField);
        userNameErrorField =  rootView.findViewById(R.id.userNameErrorField);

        actionLeft = rootView.findViewById(R.id.action_left);
        actionRight = rootView.findViewById(R.id.action_right);

        fragmentHeading =  rootView.findViewById(R.id.fragment_heading);
        subHeading =  rootView.findViewById(R.id.sub_heading);
        // keyboard layout
        RelativeLayout keyboardlayout =  rootView.findViewById(R.id.keyboardLayout);
        Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.background_keyboard_container, null);
        keyboardlayout.setBackground(drawable);
        keyboardLayoutParams = (RelativeLayout.LayoutParams) keyboardlayout.getLayoutParams();
        keyboardContainer = rootView.findViewById(R.id.keyboardView);
        // The keyboard is only created here; onActivityCreated adds it to keyboardContainer.
        keyboardView = KeyboardFactory.getInstance(activity, this).createKeyboard(1);

        // Covers the case where onAttach got no preferences instance.
        if (prefs == null)
            prefs = AppPreferences.getInstance(activity);

        updateLabel = getString(R.string.action_update);
        String proceedLabel = getString(R.string.action_proceed);
        // Default left label; the config buttons below may replace it.
        actionLeft.setText(backLabel);

        // A previously stored number is filled in, so the user can send it again without retyping.
        String mobileNumber = AppPreferences.getInstance(activity).getString("user_mobile_number");
        if(mobileNumber!=null && mobileNumber.length()>0)
            userNameField.setText(mobileNumber);

        String helpUrl = AppPreferences.getInstance(activity).getString("help_web_page_url");
        // The help area shows only for a non-empty stored URL, and the URL text itself is what is
        // displayed.
        if(helpUrl!=null &&  !helpUrl.isEmpty()){
            helpLayout.setVisibility(View.VISIBLE);
            LogcatLogger.log("help_web_apge",helpUrl);
            troubleSigningIn.setText(helpUrl+"");
        }
        else {
            helpLayout.setVisibility(View.GONE);
        }

        //For showing page info at the fragments
        configs = OttApi.getAppConfigs();
        // The page-info texts are applied only when the configs exist and getOtppageinfo() is
        // non-empty; the JSON read below comes from getSigninPageInfo().
        if (configs!=null && !configs.getOtppageinfo().equalsIgnoreCase("") && !configs.getOtppageinfo().isEmpty()){

            String data = configs.getSigninPageInfo();
            // Any parse error is swallowed, and the texts applied before the failure stay.
            try {
                JSONObject object = new JSONObject(data);
                // "buttons" is read first, so if it is missing the JSONException skips every text
                // override, including the title.
                JSONArray buttonsArray = object.getJSONArray("buttons");
                String title;
                if (object.has("title")){
                    // Each optional text is applied only when present and non-empty; otherwise the
                    // layout's default text stays.
                    if (!object.getString("title").isEmpty() && !object.getString("title").equalsIgnoreCase("") && object.getString("title").length()>0){
                        title = object.getString("title");
                        fragmentHeading.setText(title);
                    }
                }
                String mydefautSubtitle;
                if (object.has("subtitle")){
                    if (!object.getString("subtitle").isEmpty() && !object.getString("subtitle").equalsIgnoreCase("") && object.getString("subtitle").length()>0){
                        mydefautSubtitle = object.getString("subtitle");
                        subHeading.setText(mydefautSubtitle);
                    }
                }
                String keyboardTitle;
                if (object.has("keyboardTitle")){
                    if (!object.getString("keyboardTitle").isEmpty() && !object.getString("keyboardTitle").equalsIgnoreCase("") && object.getString("keyboardTitle").length()>0){
                        keyboardTitle = object.getString("keyboardTitle");
                        inputFieldHint.setText(keyboardTitle);
                    }
                }
                String mobileNumberTitle;
                if (object.has("mobilenumberTitle")){
                    if (!object.getString("mobilenumberTitle").isEmpty() && !object.getString("mobilenumberTitle").equalsIgnoreCase("") && object.getString("mobilenumberTitle").length()>0){
                        mobileNumberTitle = object.getString("mobilenumberTitle");
                        userNameFieldLabel.setText(mobileNumberTitle);
                    }
                }
                // Every entry may set both buttons, so when several entries carry texts, the last
                // non-empty one wins for each button.
                for (int i = 0; i < buttonsArray.length(); i++) {
                    JSONObject jsonObject1 = buttonsArray.getJSONObject(i);
                    String buttonText1="";
                    String buttonText2 ="";
                    if (jsonObject1.has("buttonText1")){
                        if (!jsonObject1.getString("buttonText1").isEmpty() && !jsonObject1.getString("buttonText1").equalsIgnoreCase("") && jsonObject1.getString("buttonText1").length()>0){
                            buttonText1 = jsonObject1.getString("buttonText1");
                            actionLeft.setText(buttonText1);
                            Log.d("SignInButtons",buttonText1+"");
                        }
                    }
                    if (jsonObject1.has("buttonText2")){
                        if (!jsonObject1.getString("buttonText2").isEmpty() && !jsonObject1.getString("buttonText2").equalsIgnoreCase("") && jsonObject1.getString("buttonText2").length()>0){
                            buttonText2 = jsonObject1.getString("buttonText2");
                            actionRight.setText(buttonText2);
                            Log.d("SignInButtons",buttonText2+"");

                        }

                    }
                }
            } catch (Exception e) {
            }
        }


        return rootView;
    }


    @Override
    public void onDestroy() {
        // The stored country name and code are reset to empty strings when the fragment is
        // destroyed, so a later screen does not pick them up.
        super.onDestroy();
        if (activity != null) {
            AppPreferences preferences = AppPreferences.getInstance(activity);
            preferences.putString("pref_key_country_name", "");
            preferences.putString("pref_key_country_code", "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogcatLogger.log(logTag, "#onPause");
        // Detaching here stops the watcher from reacting to text changes while the screen is not
        // in front.
        if (userNameWatcher != null) {
            userNameField.removeTextChangedListener(userNameWatcher);
            userNameWatcher = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        String text = userNameField.getText().toString();
        // The host also calls onResume without onPause when a screen above is popped.
        userNameField.removeTextChangedListener(userNameWatcher);
        // A fresh watcher is attached on each resume; the removal above keeps it to a single
        // instance even without a matching onPause.
        userNameWatcher = new SignInTextWatcher(this, 2);
        userNameField.addTextChangedListener(userNameWatcher);
        if(activity!=null) {
            // The actions are shown only when this fragment is on top of either host's stack;
            // otherwise their visibility is left as it was.
            if (activity instanceof MainActivity && ((MainActivity) activity).isTopOfBackStack(this)) {
                setActionsVisible(true);
            } else if (activity instanceof FragmentHelperActivity && ((FragmentHelperActivity) activity).isTopOfStack(this)) {
                setActionsVisible(true);
            }
            applyBackground(false);
            // The right action and the keyboard are enabled again on every resume.
            actionRight.setEnabled(true);
            keyboardEnabled = true;
        }
    }

    @Override
    public void requestInitialFocus() {
        // The right action button gets the first focus when the screen opens.
        actionRight.requestFocus();
    }
    /**
     * Instance initializers run before the constructor body, so this listener exists before
     * onActivityCreated attaches it.
     */
    public View.OnClickListener clickListener =new ViewClickHandler(this, 23);

    /**
     * Turned off (false) while another screen is opened on top of this one in the same container,
     * so that D-pad navigation does not reach this screen's views; on again with true.
     */
    public void setFocusEnabled(boolean enabled) {
        // A root view that is not a ViewGroup is left as it is, and the call does nothing.
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).setDescendantFocusability(enabled
                    ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }
}
