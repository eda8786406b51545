/*
 * Hosts a sequence of screens, each a fragment shown in one container, and returns a result to the
 * activity that launched it. At launch, onCreate sets the layout and initActivity reads the target
 * screen and other extras from the intent, then calls openScreen. openScreen first stops the
 * fragment already shown from taking focus, then adds or replaces a fragment chosen by the screen
 * type's ordinal, and mostly pushes a back-stack entry. Key-down events go to the shown fragment
 * before normal dispatch, and onBackPressed uses the shown fragment's type and comingFrom to
 * decide what back does. It can finish with RESULT_OK or RESULT_CANCELED, let the screen handle
 * back itself, or pop the back stack, with a press-again-to-exit step once the stack is empty.
 * fragmentManager is set only in initActivity, so onBackPressed relies on onCreate having run.
 */
package com.evberen.ott.ui.activity;

import text.StringUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vimtv.R;

import app.epg.NewEpgFragment;

import java.util.ArrayList;

import app.constants.ScreenType;

import app.analytics3.AppConfig;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;

import app.callbacks.ActivityFragmentListener;
import app.callbacks.FinishRunnable;

import app.ui.BaseScreenFragment;
import app.ui.DetailsFragment;
import app.ui.LandingFragment;
import app.ui.OffersPlansFragment;
import app.ui.PageCallback;
import app.ui.PartnerDetailsFragment;
import app.ui.SearchFragment;
import app.ui.UserProfilesFragment;

import app.packages.PackagesFragment;
import app.packages.PaymentFragment;
import packages.PaymentStatusFragment;
import app.packages.PaymentSuccessOrFailureFragment;

import app.settings.ActiveDevicesFragment;
import app.settings.SettingsFragment;

import app.signin.ForgotPasswordFragment;
import app.signin.OtpSignInFragment;
import app.signin.OtpVerificationFragment;
import app.signin.PasscodeSignInFragment;
import app.signin.SignInFragment;

import app.onboarding.LanguageFragment;

import app.signup.SignUpFormFragment;
import app.signup.SignUpStepOneFragment;

/**
 * Callers learn how the flow ended through setResult, which onBackPressed and onActivityResult set
 * to RESULT_OK or RESULT_CANCELED before finishing.
 */
public class FragmentHelperActivity extends BaseActivity {
    public Fragment currentFragment;
    /**
     * Set in initActivity to the support fragment manager; onBackPressed reads it directly and
     * stays null until onCreate has run.
     */
    public FragmentManager fragmentManager;
    public View gradientBackground;
    /**
     * Screen to open at launch, read from the "screen_type_target" extra; it stays null when the
     * intent has no extras, and then openScreen adds nothing.
     */
    public ScreenType targetScreen;
    /**
     * Set by the first back press that finds the back stack empty; a press while it is true lets
     * the default back handling run. A FinishRunnable is posted with mode 1 three seconds after it
     * is set.
     */
    public boolean exitPending = false;
    public ProgressBar progressBar;
    public String logTag = FragmentHelperActivity.class.getSimpleName();
    /**
     * Only read by isTopOfStack; nothing in this class adds to it, so while it stays empty
     * isTopOfStack returns true for any fragment.
     */
    public final ArrayList fragmentStack = new ArrayList();
    /**
     * Set on every back press and never reset in this class.
     */
    public boolean backPressed = false;

    /**
     * Origin of the launch, read from the "coming_from" extra and compared case-insensitively
     * against "settings" and "details_page". Bundle.getString gives null when the extra is absent,
     * which is why onBackPressed null-checks it.
     */
    public String comingFrom = "";

    /**
     * Passes each key-down to the fragment in the container first, and on the devices screen
     * consumes D-pad moves that would take focus out of the grid.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
            // The cast requires that every fragment placed in the container extends
            // BaseScreenFragment; when the container is empty, null casts to null and the call is
            // skipped.
            BaseScreenFragment baseFragment = (BaseScreenFragment) fragment;
            if (baseFragment != null) {
                // The fragment sees the event even when the checks below then consume it; key-up
                // events are never passed to it here.
                baseFragment.handleKeyEvent(event);
            }

            if (fragment instanceof ActiveDevicesFragment) {
                ActiveDevicesFragment device = (ActiveDevicesFragment) fragment;

                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Treats the child at index devices.size() - 1 as the last tile; with 3
                    // devices that is child 2. With no devices the index is -1, getChildAt returns
                    // null, and nothing is consumed.
                    if (device.devicesGrid != null &&
                            device.devicesGrid.getChildAt(device.devices.size() - 1) != null) {
                        View lastItem = device.devicesGrid.getChildAt(device.devices.size() - 1);
                        if (lastItem.hasFocus()) {
                            // Returning true stops focus from moving down past the last tile.
                            return true; // Consume key here
                        }
                    }
                }

                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Left is consumed whenever focus is anywhere inside the grid, so focus never
                    // moves out of it sideways.
                    if (device.devicesGrid != null && device.devicesGrid.hasFocus()) {
                        return true; // Consume key here
                    }
                }
            }
        }

        // Key-up events and key-downs not consumed above take the normal activity path.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is logged; the activity reacts only to RESULT_OK with one of the two
        // request codes below.
        LogcatLogger.info(logTag, "#Helper onActivityResult Result code= " + resultCode + " requestCode= " + requestCode);
        // check for the results
        if (resultCode == RESULT_OK) {
            // Request code 111 with data opens the payment success screen, passing the returned
            // extras.
            if (requestCode == 111 && data != null) {
                Bundle result = data.getExtras();
                NavigationHelper.showPaymentSuccess(FragmentHelperActivity.this, result);
            }
            // Request code 110 passes RESULT_OK on to this activity's caller and posts a
            // FinishRunnable with mode 0 on a Handler 10 ms later, so it runs after this callback
            // returns.
            if (requestCode == 110) {
                setResult(RESULT_OK);
                new Handler().postDelayed(new FinishRunnable(FragmentHelperActivity.this, 0), 10);
            }
        }
    }

    @Override
    public void onBackPressed() {
        StringUtils2.logMessage(StringUtils2.wrap("true "), comingFrom, "onBackPressed");
        // Set before any branch, so it is recorded even when the activity finishes.
        backPressed = true;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        if (fragment != null) {
            if (fragment instanceof SearchFragment) {
                // From search, unless it was opened from settings, the whole task is closed. A
                // null comingFrom skips this, and execution still continues to the back-stack
                // handling below.
                if (comingFrom != null && !comingFrom.equalsIgnoreCase("settings"))
                    finishAffinity();
            }
            if (fragment instanceof OffersPlansFragment) {
                OffersPlansFragment offersPlans = (OffersPlansFragment) fragment;
                // Posts a PageCallback with mode 1 for the plans screen to the UI thread, then
                // continues to the back-stack handling below.
                OttApi.runOnUi(new PageCallback(offersPlans, 1));
            }
            if (fragment instanceof PackagesFragment) {
                // Opened from the details page, back ends the flow with RESULT_OK at once.
                // Otherwise, with only this entry on the stack, the activity finishes with
                // RESULT_CANCELED but still falls through to the code below.
                if (comingFrom != null && comingFrom.equalsIgnoreCase("details_page")) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                else if (fragmentManager.getBackStackEntryCount() == 1) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            } else if (fragment instanceof PaymentStatusFragment) {
                // Same details_page rule as packages: finish with RESULT_OK and stop.
                if (comingFrom != null && comingFrom.equalsIgnoreCase("details_page")) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
            } else if (fragment instanceof PaymentSuccessOrFailureFragment) {
                if (comingFrom != null && comingFrom.equalsIgnoreCase("details_page")) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
            } else if (fragment instanceof LanguageFragment) {
                LanguageFragment languages = (LanguageFragment) fragment;
                boolean languageUpdated = false;
                // When the language screen was opened from landing or OTP verification, the
                // previous selection is saved again and back stops here without popping. Any other
                // screen type, or a null one, falls through to the pop.
                if (languages.screenType != null
                        && (languages.screenType.value.equalsIgnoreCase(ScreenType.LANDING.value)
                        || languages.screenType.value.equalsIgnoreCase(ScreenType.OTP_VERIFY.value))) {
                    languages.saveLanguages(languages.previousSelection);
                    languageUpdated = true;
                }
                if (languageUpdated) {
                    return;
                }
            } else if (fragment instanceof PaymentFragment) {
                // Reads the static instance rather than the fragment found above, so this requires
                // that instance to be the one being shown.
                PaymentFragment payment = PaymentFragment.instance;
                // While the link view is visible, back returns to the payment options inside the
                // screen instead of leaving it.
                if (payment.linkVisible) {
                    payment.showPaymentSection(payment.OPTIONS_STATE);
                    return;
                }
            }
            if (fragment instanceof OtpVerificationFragment) {
                // We need complete fragment to be destroyed here
                try {
                    // Any exception from the removal is swallowed so the default back handling
                    // below still runs.
                    FragmentManager transaction = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = transaction.beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                    fragment.onDestroy();
                } catch (Exception e) {
                }
                super.onBackPressed();
                return;
            } else if (fragment instanceof OtpSignInFragment) {
                // With only the sign-in entry on the stack the activity finishes with
                // RESULT_CANCELED, yet the removal and default back below still run.
                if (fragmentManager.getBackStackEntryCount() == 1) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                try {
                    FragmentManager transaction = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = transaction.beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                    fragment.onDestroy();
                } catch (Exception e) {
                }

                super.onBackPressed();
                return;
            }
        }
        // Trying to pop fragment manager
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            LogcatLogger.debug(logTag, "danasignin22...");
            setResult(RESULT_CANCELED);
            finish();
        } else {
            LogcatLogger.debug(logTag, "danasignin33...");
            getSupportFragmentManager().popBackStack();
        }
        // Reads the count after the pop request above; an empty stack starts the
        // press-again-to-exit flow.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            LogcatLogger.debug(logTag, "danasignin44...");
            // Second press while the exit is pending: the shown fragment is removed and the
            // activity's default back handling runs.
            if (exitPending) {
                LogcatLogger.debug(logTag, "danasignin55...");
                if (fragment != null) {
                    try {
                        FragmentManager transaction = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = transaction.beginTransaction();
                        fragmentTransaction.remove(fragment);
                        fragmentTransaction.commit();
                        fragment.onDestroy();
                    } catch (Exception e) {
                    }
                }
                super.onBackPressed();
            } else {
                LogcatLogger.debug(logTag, "danasignin66...");
                // First press: a toast asks for another press, and a FinishRunnable with mode 1 is
                // posted 3000 ms later.
                exitPending = true;
                Toast.makeText(this, getResources().getString(R.string.press_back), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new FinishRunnable(FragmentHelperActivity.this, 1), 3000);
            }
        } else {
            LogcatLogger.debug(logTag, "danasignin77...");
            if (fragment instanceof ActiveDevicesFragment) {
                // From the devices screen, back resets the linked OTP sign-in screen. Its resend
                // timer is cancelled, the pending user id, key and OTP are cleared, the resend
                // button is shown, the hint and OTP field are hidden, and refreshContent is
                // called.
                OtpSignInFragment otpSignIn = ((ActiveDevicesFragment) fragment).listener2;
                if (otpSignIn != null) {
                    // stop the running timer and reset the OTP views
                    CountDownTimer timer = otpSignIn.resendTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    otpSignIn.userId = -1L;
                    otpSignIn.pendingKey = null;
                    otpSignIn.pendingOtp = null;
                    otpSignIn.resendButton.setVisibility(View.VISIBLE);
                    otpSignIn.otpHintText.setText("");
                    otpSignIn.otpHintText.setVisibility(View.INVISIBLE);
                    otpSignIn.otpField.setVisibility(View.GONE);
                    otpSignIn.refreshContent();
                }
            } else {
                // Runs the queued pop now, so the fragment below is in place before this method
                // returns.
                fragmentManager.executePendingTransactions();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("DELAY_DEBUG", "onCreate 86");
        LogcatLogger.info(logTag, "#onCreate");
        // The layout must be set before initActivity, which looks up the progress bar and the
        // fragment container.
        setContentView(R.layout.actvity_fragment_helper);
        gradientBackground = findViewById(R.id.background_Gradient);

        // Also sets fragmentManager, which onBackPressed uses without a null check.
        initActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogcatLogger.debug(logTag, "#onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogcatLogger.info(logTag, "#onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogcatLogger.info(logTag, "#onResume");
    }

    /**
     * Shows the progress bar, registers a back-stack listener with mode 0, reads the launch extras
     * and opens the target screen; openScreen hides the bar again when it is done.
     */
    private void initActivity() {
        Log.e("DELAY_DEBUG", "initActivity 391");
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new ActivityFragmentListener(FragmentHelperActivity.this, 0));
        // getting bundle values from intent of parent activity
        Bundle bundle = getIntent().getExtras();
        // Without extras, targetScreen keeps its current value (null on a fresh start), and
        // openScreen then adds nothing.
        if (bundle != null) {
            // A failed cast from an extra of the wrong type falls back to the sign-in screen; any
            // values read before the failure are kept.
            try {
                // get the source and target screen values to open a particular screen
                targetScreen = (ScreenType) bundle.getSerializable("screen_type_target");
                ScreenType sourceScreen = (ScreenType) bundle.getSerializable("screen_type_source");
                comingFrom = bundle.getString("coming_from");
                String defaultLang = bundle.getString("defaultLanguages");
            } catch (Exception e) {
                //navigate to sign in in case of any exception
                targetScreen = ScreenType.SIGNIN;
            }
        }
        Log.e("DELAY_DEBUG", "initActivity 428");
        // The bundle may be null here; openScreen then adds no fragment and only hides the
        // progress bar.
        openScreen(targetScreen, bundle);
    }

    /**
     * Logic to initialise the screens based on screen type
     *
     */
    public void openScreen(final ScreenType screenType, Bundle bundle) {
        // take the focus away from the fragment that is currently shown
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        // The fragment left underneath stops taking focus, so D-pad moves stay on the new screen.
        // Packages is the one case that uses the two-argument form, with true and false.
        if (fragment instanceof LandingFragment) {
            ((LandingFragment) fragment).setFocusEnabled(false);
        } else if (fragment instanceof SignInFragment) {
            ((SignInFragment) fragment).setFocusEnabled(false);
        } else if (fragment instanceof OtpVerificationFragment) {
            // For OTP verification the content is hidden and both buttons are made unfocusable,
            // each one only when it is not null.
            OtpVerificationFragment otpVerification = (OtpVerificationFragment) fragment;
            View contentView = otpVerification.contentView;
            if (contentView != null) {
                contentView.setVisibility(View.INVISIBLE);
            }
            Button verifyButton = otpVerification.rightButton;
            if (verifyButton != null) {
                verifyButton.setFocusable(false);
            }
            Button resendButton = otpVerification.resendButton;
            if (resendButton != null) {
                resendButton.setFocusable(false);
            }
        } else if (fragment instanceof UserProfilesFragment) {
            ((UserProfilesFragment) fragment).setFocusEnabled(false);
        } else if (fragment instanceof DetailsFragment) {
            ((DetailsFragment) fragment).setFocusEnabled(false);
        } else if (fragment instanceof NewEpgFragment) {
            ((NewEpgFragment) fragment).setFocusEnabled(false);
        } else if (fragment instanceof SettingsFragment) {
            ((SettingsFragment) fragment).setFocusEnabled(false);
        } else if (fragment instanceof PackagesFragment) {
            ((PackagesFragment) fragment).setFocusEnabled(true, false);
        } else if (fragment instanceof PaymentFragment) {
            ((PaymentFragment) fragment).setFocusEnabled(false);
        } else if (fragment instanceof PaymentSuccessOrFailureFragment) {
            ((PaymentSuccessOrFailureFragment) fragment).setFocusEnabled(false);
        }
        // Both a screen type and a bundle are needed; a null bundle opens nothing, even for the
        // two cases below that do not pass it on.
        if (screenType != null && bundle != null) {
            FragmentTransaction transaction;
            // cases are the ordinals of the screen type
            switch (screenType.ordinal()) {
                // Most cases add the new fragment on top and push a back-stack entry. Add keeps
                // the fragment below in the container so focus can return to it after a pop, while
                // replace removes it until its entry is popped.
                case 0:
                    currentFragment = new SignInFragment();
                    currentFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack("navigation_sing_in");
                    // commit is asynchronous, so the fragment is not yet attached when openScreen
                    // returns.
                    transaction.commit();
                    break;
                case 1:
                    currentFragment = new PasscodeSignInFragment();
                    currentFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_helper_layout, currentFragment, null);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack("navigation_landing");
                    transaction.commit();
                    break;
                case 2:
                    currentFragment = new OtpSignInFragment();
                    currentFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_helper_layout, currentFragment, null);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack("navigation_landing");
                    transaction.commit();
                    break;
                // The tag "navigation_package" is shared by cases 8, 9 and 16, both as the
                // fragment tag and as the back-stack name.
                case 8:
                    currentFragment = new PackagesFragment();
                    currentFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_package");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack("navigation_package");
                    transaction.commit();
                    break;
                case 9:
                    currentFragment = new PaymentStatusFragment();
                    currentFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_package");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack("navigation_package");
                    transaction.commit();
                    break;
                case 10:
                    currentFragment = new PaymentFragment();
                    currentFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack(ScreenType.PAYMENTS.value);
                    transaction.commit();
                    break;
                case 12:
                    currentFragment = new PaymentSuccessOrFailureFragment();
                    currentFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack(ScreenType.PAYMENT_SUCCESS_FAILURE.value);
                    transaction.commit();
                    break;
                case 16:
                    currentFragment = new OffersPlansFragment();
                    currentFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_package");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack("navigation_package");
                    transaction.commit();
                    break;
                case 19:
                    currentFragment = new LanguageFragment();
                    currentFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack(ScreenType.LANGUAGES.value);
                    transaction.commit();
                    break;
                // Settings commits with commitAllowingStateLoss, so the commit does not throw if
                // state was already saved. It also uses a local variable, so currentFragment is
                // not updated.
                case 34:
                    Fragment settingsFragment = new SettingsFragment();
                    settingsFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, settingsFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack(ScreenType.SETTINGS.value);
                    transaction.commitAllowingStateLoss();
                    break;
                // On Android TV this case replaces the container with OTP sign-in; on other
                // devices it adds the landing screen.
                case 49:
                    if (AppConfig.isAndroidTv) {
                        Log.e("DELAY_DEBUG", "addFragment 469");
                        LogcatLogger.debug(logTag, "sign in fragment for androidTV" + screenType + "BuildConfig.FLAVORsamplestreamandroidtv");

                        currentFragment = new OtpSignInFragment();
                        currentFragment.setArguments(bundle);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragment_helper_layout, currentFragment, null);
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        transaction.addToBackStack("signin v2");
                        transaction.commit();

                    } else {
                        currentFragment = new LandingFragment();
                        currentFragment.setArguments(bundle);
                        transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.fragment_helper_layout, currentFragment);
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        transaction.addToBackStack("navigation_landing");
                        transaction.commit();
                    }

                    break;
                case 58:
                    currentFragment = new SignUpFormFragment();
                    currentFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_sign");
                    transaction.addToBackStack("navigation_sign");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                    break;
                case 64:
                    currentFragment = new OtpVerificationFragment();
                    currentFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack(ScreenType.FORGOT_PASSWORD.value);
                    transaction.commit();
                    break;
                case 79:
                    // Forgot password here and sign-up step one (case 92) get no arguments; for
                    // them the bundle only serves the null check above.
                    currentFragment = new ForgotPasswordFragment();
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack(ScreenType.FORGOT_PASSWORD.value);
                    transaction.commit();
                    break;
                case 92:
                    currentFragment = new SignUpStepOneFragment();
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_sign_up_step_one");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack("navigation_sign_up_step_one");
                    transaction.commit();
                    break;
                case 103:
                    currentFragment = new PartnerDetailsFragment();
                    currentFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack(ScreenType.PARTNERS_DETAILS.value);
                    transaction.commit();
                    break;
                // Search replaces the container without adding a back-stack entry, so the
                // back-stack count does not change.
                case 107:
                    currentFragment = new SearchFragment();
                    currentFragment.setArguments(bundle);
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_helper_layout, currentFragment, null);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                    break;
                // Ordinals not listed open nothing; only the progress bar is hidden.
                default:
                    break;
            }
        }
        // hide the progress bar
        hideProgressBar();
    }

    /**
     * Returns true when fragmentStack is empty; otherwise it returns true only if the fragment
     * equals the last element.
     */
    public boolean isTopOfStack(Fragment fragment) {
        if (fragmentStack.size() < 1)
            return true;// Single fragment
        return fragment.equals(fragmentStack.get(fragmentStack.size() - 1));
    }

    /**
     * Hides the progress bar
     */
    public void hideProgressBar() {
        // Does nothing before initActivity has found the bar.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Showing sets the gradient_overlay colour again on each call; hiding uses GONE, so the view
     * takes no layout space.
     */
    public void setGradientVisible(boolean show) {
        if (gradientBackground != null) {
            if (show) {
                gradientBackground.setVisibility(View.VISIBLE);
                gradientBackground.setBackgroundColor(getResources().getColor(R.color.gradient_overlay));
            } else {
                gradientBackground.setVisibility(View.GONE);
            }
        }
    }

    /** Opens a screen of this activity; flags are not used by any screen. */
    public void onscreenOpen(ScreenType screenType, Bundle bundle, int flags) {
        openScreen(screenType, bundle);
    }

    /** Back from a screen's own button: the same as the remote's back key. */
    public void goBack() {
        onBackPressed();
    }
}
