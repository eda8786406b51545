/*
 * Routes a click to one of several screens, choosing the behavior by the kind number given at
 * construction and casting target to the type that kind expects. A kind paired with a target of
 * another type throws ClassCastException on the first click, so the two must be created together.
 * Each branch reads and writes the target's public fields directly, notifies adapters, logs
 * analytics and opens screens through NavigationHelper. Kinds 3 to 6 and 8 to 13 have their own
 * cases, and every other value falls to the sign-up continue button handling.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vimtv.R;
import com.evberen.ott.SettingsInfoFragment;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.ottsdk.model.StaticContent.SearchStaticMenus;

import java.util.HashMap;

import app.ui.listeners.ButtonActionListener;
import app.settings.DeviceItemViewHolder;
import app.settings.MenuViewHolder;
import app.settings.SettingsFragment;
import app.settings.SignOutClickListener;
import app.signin.OtpSignInFragment;
import app.signup.SignUpStepOneFragment;
import app.packages.PackagesFragment;
import app.packages.PaymentSuccessFragment;
import app.packages.UiTask;
import app.constants.DialogType;
import app.constants.PlanAction;
import app.constants.ScreenType;
import app.ui.DetailsFragment;
import app.ui.ItemViewHolder;
import app.ui.LandingFragment;
import app.ui.SearchFragment;
import app.ui.TextViewHolder;
import app.analytics3.AnalyticsTracker;
import app.analytics3.AnalyticsProperties;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.PlatformNames;


/**
 * One instance serves one target; kind and target are final, so a view that needs a different
 * action gets a new dispatcher.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3:
                SplashActivity splashscreen = (SplashActivity) this.target;
                int launchState = SplashActivity.ZERO;
                // Each click reruns the splash screen's network check and initialization.
                splashscreen.checkNetworkAndInit();
                return;
            case 4:
                // The row's presenter source must be a DetailsFragment, whose tabIndex holds the
                // selected tab.
                ItemViewHolder loadItemPresenter = (ItemViewHolder) this.target;
                // The old row is notified before tabIndex changes and the new row after.
                // Both rebind this way; reversing the order would refresh only the new row.
                loadItemPresenter.presenter.notifyItemChanged(((DetailsFragment) loadItemPresenter.presenter.source).tabIndex);
                ((DetailsFragment) loadItemPresenter.presenter.source).tabIndex = loadItemPresenter.getAdapterPosition();
                loadItemPresenter.presenter.notifyItemChanged(((DetailsFragment) loadItemPresenter.presenter.source).tabIndex);
                return;
            case 5:
                LandingFragment landingFragment = (LandingFragment) this.target;
                // The view id picks one of three landing buttons: sign in, passcode sign in, or
                // sign up, and any other id does nothing. Each path logs the button's label,
                // pauses the fragment, opens the helper screen with INRODUCTION as origin and 110,
                // then hides the landing actions.
                int viewId = view.getId();
                if (viewId != R.id.signin_action_button) {
                    if (viewId != R.id.signin_passcode_action_button) {
                        if (viewId == R.id.signup_action_button) {
                            AnalyticsTracker.trackClick("button", landingFragment.signUpButton.getText().toString());
                            LogcatLogger.log("Registration Flow ", " Landing Page : new user . Navigating to USP page");
                            // Sign-up and sign-in navigate only when the fragment is attached to
                            // an activity, and sign-up passes no comingFrom value.
                            if (landingFragment.getActivity() != null) {
                                landingFragment.onPause();
                                NavigationHelper.openFragmentHelperWithPlan(landingFragment.activity, ScreenType.SIGN_UP_FIRST_STEP, ScreenType.INRODUCTION, null, 110, null, null);
                                landingFragment.setActionsVisible(false);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    AnalyticsTracker.trackClick("button", landingFragment.passcodeButton.getText().toString());
                    // isPasscodeButtonFocused is true here and false on the sign-in path, set before
                    // navigating.
                    landingFragment.isPasscodeButtonFocused = true;
                    landingFragment.onPause();
                    PlatformNames.getInstance();
                    // Anonymous analytics properties are built before the passcode screen opens,
                    // while on the sign-in path they are built after navigation.
                    AnalyticsProperties.getInstance().buildAnonymousProperties();
                    NavigationHelper.openFragmentHelperWithPlan(landingFragment.activity, ScreenType.SIGNIN_PASSCODE, ScreenType.INRODUCTION, null, 110, landingFragment.comingFrom, null);
                    landingFragment.setActionsVisible(false);
                    return;
                }
                AnalyticsTracker.trackClick("button", landingFragment.signInButton.getText().toString());
                if (landingFragment.getActivity() != null) {
                    landingFragment.isPasscodeButtonFocused = false;
                    landingFragment.onPause();
                    NavigationHelper.openFragmentHelperWithPlan(landingFragment.getActivity(), ScreenType.SIGNIN, ScreenType.INRODUCTION, null, 110, landingFragment.comingFrom, null);
                    landingFragment.setActionsVisible(false);
                    PlatformNames.getInstance();
                    AnalyticsProperties.getInstance().buildAnonymousProperties();
                    return;
                }
                return;
            case 6:
                TextViewHolder textViewHolder = (TextViewHolder) this.target;
                // Runs only when the current focusedIndex is a valid index into staticMenus; the
                // menu state is refreshed before focusedIndex moves to the clicked position.
                if (textViewHolder.owner.fragment.focusedIndex >= 0 && textViewHolder.owner.fragment.focusedIndex < textViewHolder.owner.fragment.staticMenus.size()) {
                    textViewHolder.owner.fragment.refreshMenuState(true);
                    textViewHolder.owner.fragment.focusedIndex = textViewHolder.getAdapterPosition();
                    SearchFragment searchFragment = textViewHolder.owner.fragment;
                    // The clicked menu's code becomes the active selection, e.g. clicking position
                    // 2 reads staticMenus.get(2).getCode().
                    searchFragment.selectedMenuCode = ((SearchStaticMenus) searchFragment.staticMenus.get(searchFragment.focusedIndex)).getCode();
                    textViewHolder.owner.fragment.isSearching = true;
                    // Old results and search state are cleared before the new search starts, and
                    // notifyDataSetChanged then rebinds every menu row.
                    textViewHolder.owner.fragment.results.clear();
                    textViewHolder.owner.fragment.resetSearchState();
                    textViewHolder.owner.fragment.performSearch();
                    textViewHolder.owner.notifyDataSetChanged();
                    return;
                }
                return;
            case 8:
                app.packages.TextViewHolder partnerViewHolder = (app.packages.TextViewHolder) this.target;
                ((PackagesFragment) partnerViewHolder.owner.owner).selectedTabIndex = partnerViewHolder.getAdapterPosition();
                PackagesFragment packagesFragment = (PackagesFragment) partnerViewHolder.owner.owner;
                // The tab's own packages are asked for under the overlay.
                packagesFragment.applyBackground(true);
                // The partner's Integer id is sent as its decimal string, e.g. id 12 becomes "12".
                packagesFragment.requestPackages(String.valueOf(((PartnerList) packagesFragment.partners.get(packagesFragment.selectedTabIndex)).getId().intValue()));
                partnerViewHolder.owner.notifyDataSetChanged();
                return;
            case 9:
                PaymentSuccessFragment paymentSuccessFragment = (PaymentSuccessFragment) this.target;
                // After a successful payment inside a FragmentHelperActivity, the activity
                // finishes with RESULT_OK for its caller; from any other host the main activity is
                // opened instead. Without success the host goes back.
                if (paymentSuccessFragment.paymentSuccess) {
                    FragmentActivity hostActivity = paymentSuccessFragment.hostActivity;
                    if (hostActivity instanceof FragmentHelperActivity) {
                        new Intent();
                        paymentSuccessFragment.hostActivity.setResult(Activity.RESULT_OK);
                        paymentSuccessFragment.hostActivity.finish();
                    } else {
                        NavigationHelper.openMainActivity(hostActivity, false);
                    }
                } else if (paymentSuccessFragment.screenType == ScreenType.HOME ||
                        paymentSuccessFragment.screenType == ScreenType.PLAYER) {
                    paymentSuccessFragment.hostActivity.onBackPressed();
                } else {
                    paymentSuccessFragment.hostActivity.onBackPressed();
                }
                return;
            case 10:
                DeviceItemViewHolder deviceItemViewHolder = (DeviceItemViewHolder) this.target;
                ButtonActionListener buttonActionListener = deviceItemViewHolder.adapter.listener;
                // Clicks are dropped when the adapter has no listener; otherwise the logout button
                // and the row's position are passed on.
                if (buttonActionListener != null) {
                    buttonActionListener.onButtonClick(deviceItemViewHolder.logoutButton, deviceItemViewHolder.getAdapterPosition());
                    return;
                }
                return;
            case 11:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                PlatformNames.getInstance();
                AnalyticsProperties.getInstance().buildBasicProperties();
                // The dialog's message is carried under the "dialog_key_message" key, and
                // SignOutClickListener receives the fragment as the dialog's button listener.
                HashMap<String, String> properties = new HashMap<>();
                properties.put("dialog_key_message", settingsFragment.hostActivity.getResources().getString(R.string.do_you_want_logout));
                NavigationHelper.showCustomDialog(settingsFragment.hostActivity, DialogType.DIALOG_LOGOUT_POPUP, properties, null, new SignOutClickListener(settingsFragment));
                return;
            case 12:
                MenuViewHolder menuViewHolder = (MenuViewHolder) this.target;
                // Clicks count only while the adapter is enabled; selectedPosition is stored
                // before the range check, so a position of -1 is still recorded.
                if (menuViewHolder.adapter.enabled) {
                    menuViewHolder.adapter.fragment.selectedPosition = menuViewHolder.getAdapterPosition();
                    if (menuViewHolder.getAdapterPosition() > -1 && menuViewHolder.getAdapterPosition() < menuViewHolder.adapter.fragment.navItems.length) {
                        // A navItems entry that ScreenType.fromValue recognizes switches the
                        // settings screen in place, while an unrecognized one opens a
                        // SettingsInfoFragment titled with that entry.
                        ScreenType screenType = ScreenType.fromValue(menuViewHolder.adapter.fragment.navItems[menuViewHolder.getAdapterPosition()]);
                        String menuItem = menuViewHolder.adapter.fragment.menuItems[menuViewHolder.getAdapterPosition()];
                        if (screenType != null) {
                            menuViewHolder.adapter.fragment.updateScreen(screenType);
                            AnalyticsTracker.trackSettingsCategory(menuItem);
                        } else {
                            SettingsInfoFragment info = new SettingsInfoFragment();
                            Bundle extras = new Bundle();
                            extras.putBoolean("active_screens_settings", true);
                            extras.putString("screentitle", menuViewHolder.adapter.fragment.navItems[menuViewHolder.getAdapterPosition()]);
                            menuViewHolder.adapter.fragment.trackMenuSelection(menuViewHolder.adapter.fragment.navItems[menuViewHolder.getAdapterPosition()]);
                            info.setArguments(extras);
                            // The child fragment manager is fetched once and then cached on the
                            // fragment.
                            if (menuViewHolder.adapter.fragment.childFragmentManager == null) {
                                menuViewHolder.adapter.fragment.childFragmentManager = menuViewHolder.adapter.fragment.getChildFragmentManager();
                            }
                            FragmentTransaction transaction = menuViewHolder.adapter.fragment.childFragmentManager.beginTransaction();
                            // The entry string doubles as the fragment tag, and replace removes
                            // whatever occupies fragmentContainer.
                            transaction.replace(R.id.fragmentContainer, info, menuViewHolder.adapter.fragment.navItems[menuViewHolder.getAdapterPosition()]);
                            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            transaction.commit();
                            // A UiTask of kind 4 runs about 100 ms later on this thread's looper,
                            // after the transaction has been committed.
                            new Handler().postDelayed(new UiTask(menuViewHolder, 4), 100L);
                        }
                    }
                }
                return;
            case 13:
                OtpSignInFragment otpSignInFragment = (OtpSignInFragment) this.target;
                // A new passcode is requested only while the expiry message is showing; a null or
                // hidden view makes the click do nothing.
                if (otpSignInFragment.passcodeExpireText != null && otpSignInFragment.passcodeExpireText.getVisibility() == View.VISIBLE) {
                    PlatformNames.getInstance();
                    AnalyticsProperties.getInstance().buildAnonymousProperties();
                    otpSignInFragment.requestPasscode();
                    return;
                }
                return;
            default:
                // Any kind without its own case lands here, so the target must then be a
                // SignUpStepOneFragment; only the continue button with a non-null host reacts.
                final SignUpStepOneFragment continueListener = (SignUpStepOneFragment) this.target;
                if (view.getId() == R.id.continue_action_button && continueListener.hostActivity != null) {
                    if (continueListener.hostActivity instanceof FragmentHelperActivity) {
                        // Both branches pass REGISTER_WITH_PLAN under "plan_action_type" and
                        // disable continue afterwards.
                        Bundle packageOptions = new Bundle();
                        packageOptions.putSerializable("plan_action_type", PlanAction.REGISTER_WITH_PLAN);
                        ((FragmentHelperActivity) continueListener.hostActivity).openScreen(ScreenType.PACKAGE, packageOptions);
                        continueListener.setContinueEnabled(false);
                    } else {
                        // Outside a FragmentHelperActivity the packages screen is added directly
                        // as a PackagesFragment with a null partner and origin.
                        PlanAction planAction = PlanAction.REGISTER_WITH_PLAN;
                        TextView anchor = NavigationHelper.searchTextView;
                        final Bundle outputArguments = new Bundle();
                        outputArguments.putSerializable("plan_action_type", planAction);
                        outputArguments.putParcelable("partner_item", null);
                        outputArguments.putString("coming_from", null);
                        FragmentManager fm = continueListener.hostActivity.getSupportFragmentManager();
                        // In this branch the host is never a FragmentHelperActivity, so the
                        // container is main_browse_fragment for MainActivity and 0 for any other
                        // host.
                        int containerId = continueListener.hostActivity instanceof FragmentHelperActivity ? R.id.fragment_helper_layout : continueListener.hostActivity instanceof MainActivity ? R.id.main_browse_fragment : 0;

                        FragmentTransaction t = fm.beginTransaction();
                        final PackagesFragment fragment = new PackagesFragment();
                        fragment.setArguments(outputArguments);
                        // Adding rather than replacing keeps the current screen underneath, and
                        // the back stack entry lets back remove the packages fragment.
                        t.add(containerId, fragment, "navigation_package");
                        t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        t.addToBackStack("navigation_package");
                        t.commit();
                        continueListener.setContinueEnabled(false);
                    }
                }
                return;
        }
    }
}
